package com.galsavik.services.jaa.core;

/** The labelled types of the responses the agent reads. */
public class ResponseAdapterFactory<T> extends LabeledTypeGroup<T> {

    private ResponseAdapterFactory(Class<T> type) {
        super("", type);
    }

    public static <T> ResponseAdapterFactory<T> of(Class<T> type) {
        return new ResponseAdapterFactory<>(type);
    }
}
