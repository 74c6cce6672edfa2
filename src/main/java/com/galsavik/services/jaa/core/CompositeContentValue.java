package com.galsavik.services.jaa.core;

import java.util.Map;

/** A config value made of named values. */
public class CompositeContentValue extends ContentValue {

    public Map<String, ContentValue> values;

    public ContentValue get(String key) {
        return values == null ? null : values.get(key);
    }
}
