package com.dorvero.android.ads.errors;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class AdError {
    public String errorCode;
    public String errorDescription;
    public static java.util.Map<String, Object> getErrorCodes() {
        java.util.Map<String, Object> codes = new java.util.HashMap<>();
        for (String code : new String[] {"1001", "1008", "1012", "1013", "2001", "2002"}) {
            AdError error = new AdError();
            error.errorCode = code;
            codes.put(code, error);
        }
        return codes;
     }
    public void setErrorCode(String text) { errorCode = text; }
    public void setErrorDescription(String text) { errorDescription = text; }
}
