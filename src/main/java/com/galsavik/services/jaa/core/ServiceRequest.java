package com.galsavik.services.jaa.core;

import java.util.List;

/** A component's request: the component's id (its place in the registration) and the messages it sends. */
public class ServiceRequest extends RequestBase {

    public final int serviceId;

    public final List<UpstreamMessage> messages;

    public ServiceRequest(int serviceId, List<UpstreamMessage> messages) {
        this.serviceId = serviceId;
        this.messages = messages;
    }
}
