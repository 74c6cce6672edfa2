package com.galsavik.services.jaa.core;

/** What a request sends: the request, the status report if any, and the version and file of the config in use. */
public class RequestBody {

    public final ServiceRequest request;

    public final StatusReport report;

    public final int configVersion;

    public final String configFile;

    public RequestBody(ServiceRequest request, int configVersion, String configFile) {
        this(request, null, configVersion, configFile);
    }

    public RequestBody(ServiceRequest request, StatusReport report, int configVersion, String configFile) {
        this.request = request;
        this.report = report;
        this.configVersion = configVersion;
        this.configFile = configFile;
    }
}
