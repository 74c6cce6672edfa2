package com.giphy.sdk.core.models.enums;

/**
 * Stand-in (the GIF SDK is not served): the language a search is made in.
 */
public enum LangType {
    hindi("hi");

    private final String lang;

    LangType(String lang) {
        this.lang = lang;
    }

    public String getLang() {
        return lang;
    }
}
