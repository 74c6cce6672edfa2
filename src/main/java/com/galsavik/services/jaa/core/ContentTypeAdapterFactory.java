package com.galsavik.services.jaa.core;

/** The labelled types of the agent's config payload. */
public class ContentTypeAdapterFactory<T> extends NestedTypeEntry<T> {

    private ContentTypeAdapterFactory(Class<T> type) {
        super("", type);
    }

    public static <T> ContentTypeAdapterFactory<T> of(Class<T> type) {
        return new ContentTypeAdapterFactory<>(type);
    }
}
