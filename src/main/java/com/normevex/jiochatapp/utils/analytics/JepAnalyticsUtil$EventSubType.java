package com.normevex.jiochatapp.utils.analytics;

/**
 * Values for the event subtype key; the event builders use the connector, channelling and feedback
 * entries.
 */
public class JepAnalyticsUtil$EventSubType
{
	public static String EVENT_SUBTYPE_USER_CONNECTOR
        = "USER-CONNECTOR";
    public static String EVENT_SUBTYPE_CHANNELING_START
        = "USER-CONNECTOR-CHANNELING-START";
    public static String EVENT_SUBTYPE_CHANNELING_END
        = "USER-CONNECTOR-CHANNELING-END";
    public static String AGENT_FEEDBACK_FAILURE
        = "AGENT-FEEDBACK-FAILURE";
    public static String EVENT_SUBTYPE_CONNECTOR_USER
        = "CONNECTOR-USER";
    public static String EVENT_SUBTYPE_USER_NR
        = "USER-NR";
    public static String EVENT_SUBTYPE_NR_USER
    	= "NR-USER";
}
