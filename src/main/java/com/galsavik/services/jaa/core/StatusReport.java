package com.galsavik.services.jaa.core;

import java.util.List;

/** The server's operations handed to components since the last request. */
public class StatusReport {

    public final List<ServiceResponse> items;

    public StatusReport(List<ServiceResponse> items) {
        this.items = items;
    }
}
