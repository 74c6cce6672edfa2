package com.galsavik.jioads.adinterfaces;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Metadata a publisher gives an ad request (such as "lang" for the content's language); it is
 * sent with the request as "md_" parameters.
 */
public class JioAdsMetadata {
    private final HashMap<String, String> metadata;

    public JioAdsMetadata(Map<String, String> metadata) {
        this.metadata = metadata != null ? new HashMap<>(metadata) : new HashMap<>();
    }

    public HashMap<String, String> getAdMetadata(Context context) {
        return metadata;
    }
}
