package com.galsavik.services.jaa.core;

/** LabeledType under the name the agent's config reading uses. */
public class TypeEntry<T> extends LabeledType<T> {

    public TypeEntry(String label, Class<T> type) {
        super(label, type);
    }
}
