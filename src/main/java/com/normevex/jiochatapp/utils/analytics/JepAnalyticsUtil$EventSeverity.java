package com.normevex.jiochatapp.utils.analytics;

/**
 * Values for the event severity key; the NR entries are not used by the events built here.
 */
public class JepAnalyticsUtil$EventSeverity
{
	public static String NR_CONVERSATION_STATUS_SUCCESS
        = "NR-SUCCESS";
    public static String NR_CONVERSATION_STATUS_FAILED
        = "NR-ERROR";
    public static String NR_CONVERSATION_NO_NETWORK
        = "NO-NETWORK";
    public static String CONNECTOR_ERROR
        = "CONNECTOR-ERROR";
    public static String CONNECTOR_SUCCESS
        = "CONNECTOR-SUCCESS";
    public static String CLIENT_ERROR
        = "CLIENT_RUNTIME_EXCEPTION_000";
}
