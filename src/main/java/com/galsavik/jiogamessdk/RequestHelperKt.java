package com.galsavik.jiogamessdk;

/**
 * Applies the given value to the request options and returns the result.
 */
public final class RequestHelperKt {
    /**
     * Passes the int to o4.w_2, applies the result through F on the Glide request options, and
     * returns what F returns.
     */
    public static com.bumptech.glide.request.BaseRequestOptions sendRequest(int id, com.bumptech.glide.request.RequestOptions glideRequestOptions) {
        return glideRequestOptions.transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(id));
    }
}
