package com.galsavik.services.jaa.core;

import android.os.Messenger;

import java.net.URL;

/** A request waiting for the request service's worker: who gets the answer, the request, where it goes, gzip, encrypt. */
public final class PendingRequest {

    public final Messenger action;

    public final ServiceRequest target;

    public final URL payload;

    public final boolean options;

    public final boolean extras;

    public PendingRequest(Messenger action, ServiceRequest target, URL payload, boolean options, boolean extras) {
        this.action = action;
        this.target = target;
        this.payload = payload;
        this.options = options;
        this.extras = extras;
    }
}
