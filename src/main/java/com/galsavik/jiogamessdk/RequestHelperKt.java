package com.galsavik.jiogamessdk;

/**
 * Applies the given value to the request options and returns the result.
 */
public final class RequestHelperKt {
    /**
     * Wraps the int in RoundedCorners, applies it through transform on the Glide request options,
     * and returns what transform returns.
     */
    public static com.bumptech.glide.request.BaseRequestOptions sendRequest(int id, com.bumptech.glide.request.RequestOptions glideRequestOptions) {
        return glideRequestOptions.transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(id));
    }
}
