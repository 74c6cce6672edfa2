package com.normevex.jiochatapp.utils;

/**
 * MatchFilter enables client code to have more control over what is allowed to match and
 * become a link, and what is not.
 */
public interface TextViewLinkify$MatchFilter {
    /**
     * Returns true if the text from start to end may become a link.
     */
    boolean acceptMatch(CharSequence s, int start, int end);
}
