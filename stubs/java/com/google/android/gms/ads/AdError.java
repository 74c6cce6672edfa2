package com.google.android.gms.ads;

/**
 * Stand-in for the Play services ads error (an ad service's SDK, not served here): its code and
 * message.
 */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
