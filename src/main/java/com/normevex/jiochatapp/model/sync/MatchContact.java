/*
 * Pairs a raw id with a version number, with a toString that prints both under the labels _rawId
 * and _version.
 */
package com.normevex.jiochatapp.model.sync;

public class MatchContact {
    long rawId;
    long version;

    public long getRawId() {
        return rawId;
    }

    public void setRawId(long rawId) {
        this.rawId = rawId;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "MatchingResult [_rawId=" + rawId + ", _version=" + version + "]";
    }
}
