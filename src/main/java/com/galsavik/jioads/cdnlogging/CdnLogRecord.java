package com.galsavik.jioads.cdnlogging;

/**
 * Severity of an ad error reported to the SDK's error log.
 */
public enum CdnLogRecord {
    LOW,
    MEDIUM,
    HIGH
}
