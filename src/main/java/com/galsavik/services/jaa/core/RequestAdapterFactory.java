package com.galsavik.services.jaa.core;

/** The labelled types of the requests the agent sends. */
public class RequestAdapterFactory<T> extends LabeledTypeGroup<T> {

    private RequestAdapterFactory(Class<T> type) {
        super("", type);
    }

    public static <T> RequestAdapterFactory<T> of(Class<T> type) {
        return new RequestAdapterFactory<>(type);
    }
}
