package com.giphy.sdk.core.models.enums;

/**
 * Stand-in (the GIF SDK is not served): the kind of media asked for.
 */
public enum MediaType {
    gif
}
