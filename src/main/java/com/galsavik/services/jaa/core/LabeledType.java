package com.galsavik.services.jaa.core;

/** A type and the label it carries in the agent's JSON. */
public class LabeledType<T> {

    public final String label;

    public final Class<T> type;

    public LabeledType(String label, Class<T> type) {
        this.label = label;
        this.type = type;
    }
}
