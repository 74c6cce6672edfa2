package com.giphy.sdk.core.models;

import org.json.JSONObject;

/**
 * Stand-in (the GIF SDK is not served): the renditions of one GIF; the chat shows the
 * fixed-height downsampled one.
 */
public class Images {
    private final Image fixedHeightDownsampled;

    public Images(Image fixedHeightDownsampled) {
        this.fixedHeightDownsampled = fixedHeightDownsampled;
    }

    public Image getFixedHeightDownsampled() {
        return fixedHeightDownsampled;
    }

    static Images parse(JSONObject json) {
        JSONObject rendition = json == null ? null : json.optJSONObject("fixed_height_downsampled");
        return new Images(new Image(rendition == null ? null : rendition.optString("url", null)));
    }
}
