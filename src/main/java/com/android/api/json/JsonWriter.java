package com.android.api.json;

import java.io.Writer;

/**
 * The packers' JSON writer: Gson's streaming writer, which also hands back the Writer it writes
 * to (the packers read a StringWriter's text from it).
 */
public class JsonWriter extends com.google.gson.stream.JsonWriter {

    private final Writer out;

    public JsonWriter(Writer out) {
        super(out);
        this.out = out;
    }

    public Writer getWriter() {
        return out;
    }
}
