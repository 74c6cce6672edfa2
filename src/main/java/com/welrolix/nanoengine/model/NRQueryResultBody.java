/*
 * Splits text into a body and an extra data section enclosed in nanorepextradata tags.
 */
package com.welrolix.nanoengine.model;

public class NRQueryResultBody {
    private String body;
    private String extraData;

    private final String startTag = "<nanorepextradata>";
    private final String endTag = "</nanorepextradata>";

    public NRQueryResultBody(String text) {

        // Only the first occurrence of each tag is used, and text must not be null, because
        // indexOf is called on it directly.
        int extraDataStartIndex = text.indexOf(startTag);
        int extraDataEndIndex = text.indexOf(endTag);

        if (extraDataStartIndex != -1 && extraDataEndIndex != -1) {
            int extraDataLength = endTag.length();
            extraData = text.substring(extraDataStartIndex + startTag.length(), extraDataEndIndex);
            // Both tags and their contents are removed. For example,
            // a<nanorepextradata>x</nanorepextradata>b gives body ab and extra data x.
            text = text.substring(0, extraDataStartIndex) + text.substring(extraDataEndIndex + extraDataLength);
        }

        body = text;
    }

    public String getBody() {
        return body;
    }

    public String getExtraData() {
        return extraData;
    }
}
