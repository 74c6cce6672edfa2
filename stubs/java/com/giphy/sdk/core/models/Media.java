package com.giphy.sdk.core.models;

import org.json.JSONObject;

/**
 * Stand-in (the GIF SDK is not served): one GIF of an answer, with its renditions.
 */
public class Media {
    private final Images images;

    public Media(Images images) {
        this.images = images;
    }

    public Images getImages() {
        return images;
    }

    public static Media parse(JSONObject json) {
        return new Media(Images.parse(json.optJSONObject("images")));
    }
}
