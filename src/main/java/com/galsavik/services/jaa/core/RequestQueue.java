package com.galsavik.services.jaa.core;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/** Hands the server's operations to the components and keeps them to report on the next request. */
public final class RequestQueue {

    private static final RequestQueue instance = new RequestQueue();

    private final ArrayList<ServiceResponse> handedOn = new ArrayList<>();

    private RequestQueue() {
    }

    public static RequestQueue getInstance() {
        return instance;
    }

    /** The operations handed on since the last call. */
    public synchronized ArrayList<ServiceResponse> getPendingItems() {
        ArrayList<ServiceResponse> items = new ArrayList<>(handedOn);
        handedOn.clear();
        return items;
    }

    /** The start of the component the operation is for, carrying the operation. */
    public synchronized Intent createIntent(Context context, ServiceResponse response) {
        handedOn.add(response);
        Class component = ComponentManager.getInstance().componentOf(response.serviceId);
        return ComponentManager.intentFor(context, component).putExtra(ComponentManager.EXTRA_OPERATION, response);
    }
}
