package com.galsavik.jiogamessdk;

/**
 * Applies the given value to the request options and returns the result.
 */
public final class RequestHelperKt {
    /**
     * Passes the int to o4.w_2, applies the result through F on the Glide request options, and
     * returns what F returns.
     */
    public static u4.a_2 sendRequest(int id, u4.g_2 glideRequestOptions) {
        return glideRequestOptions.F(new o4.w_2(id));
    }
}
