package com.galsavik.services.jaa.core;

import java.util.Map;

/** LabeledTypeGroup under the names the agent's config reading uses: the same maps. */
public class NestedTypeEntry<T> extends LabeledTypeGroup<T> {

    public final Map<Class<?>, LabeledType<?>> subtypeToEntry = byType;

    public final Map<String, LabeledType<?>> labelToEntry = byLabel;

    public NestedTypeEntry(String label, Class<T> type) {
        super(label, type);
    }
}
