package com.giphy.sdk.core.models;

/**
 * Stand-in (the GIF SDK is not served): one rendition of a GIF, its address.
 */
public class Image {
    private final String gifUrl;

    public Image(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public String getGifUrl() {
        return gifUrl;
    }
}
