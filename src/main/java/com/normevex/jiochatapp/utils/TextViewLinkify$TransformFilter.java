package com.normevex.jiochatapp.utils;

import java.util.regex.Matcher;

/**
 * TransformFilter enables client code to have more control over how matched patterns are
 * represented as URLs.
 */
public interface TextViewLinkify$TransformFilter {
    /**
     * Returns the URL to link to for the given match.
     */
    String transformUrl(Matcher match, String url);
}
