package com.galsavik.jioads.cdnlogging;

/**
 * Which error severities the server asks the SDK to log; all off until the response's flags turn
 * them on.
 */
public final class CdnLogContext {
    public boolean allSeveritiesEnabled;
    public boolean severity2Enabled;
    public boolean severity3Enabled;
    public boolean severity4Enabled;
}
