package com.galsavik.jioads.utils;

/**
 * Names and sizes shared by the ads SDK and its publishers.
 */
public final class Constants {
    private Constants() {
    }

    /**
     * Sizes of a dynamic display ad, as "widthxheight".
     */
    public enum DynamicDisplaySize {
        SIZE_300x50("300x50"),
        SIZE_320x50("320x50"),
        SIZE_320x100("320x100"),
        SIZE_300x250("300x250"),
        SIZE_300x600("300x600"),
        SIZE_160x600("160x600"),
        SIZE_728x90("728x90"),
        SIZE_970x90("970x90"),
        SIZE_970x250("970x250");

        private final String dynamicSize;

        DynamicDisplaySize(String dynamicSize) {
            this.dynamicSize = dynamicSize;
        }

        public String getDynamicSize() {
            return dynamicSize;
        }
    }

    /**
     * Sizes of a companion ad container, as "widthxheight".
     */
    public enum CompanionAdSize {
        SIZE_300x250("300x250"),
        SIZE_320x50("320x50"),
        SIZE_728x90("728x90");

        private final String companionAdSize;

        CompanionAdSize(String companionAdSize) {
            this.companionAdSize = companionAdSize;
        }

        public String getCompanionAdSize() {
            return companionAdSize;
        }
    }

    /**
     * Request header names sent to the ad server.
     */
    public enum HeaderKeys {
        Content_Type("Content-Type"),
        JIO_DATA("Ad-Data");

        private final String key;

        HeaderKeys(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * Response header names read from the ad server's answer.
     */
    public enum ResponseHeaderKeys {
        Content_Type("Content-Type"),
        JIO_DATA("Ad-Data");

        private final String responseHeader;

        ResponseHeaderKeys(String responseHeader) {
            this.responseHeader = responseHeader;
        }

        public String getResponseHeader() {
            return responseHeader;
        }
    }
}
