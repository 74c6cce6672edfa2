/*
 * Holds the key and value strings used to build analytics event maps. EventKeys supplies map keys,
 * while EventSeverity and EventSubType supply the values for the event_severity and event_subtype
 * keys. The two enums list a language and message kinds. The fields are static and are read
 * directly by the event builders.
 */
package com.normevex.jiochatapp.utils.analytics;

public class JepAnalyticsUtil {

    /**
     * Two pairs share a string. EVENT_CLIENT_VERSION and USER_CONTEXT_CLIENT_VER are both
     * "user_context_client_ver", and MESSAGE_TYPE and EVENT_MSG_TYPE are both "msg_type". Putting
     * either member of a pair into one map therefore overwrites the other.
     */
    public static class EventKeys
    {
    	public static String EVENT_CLIENT_VERSION
            = "user_context_client_ver";
        public static String EVENT_CLIENT_OS
            = "user_context_os";
        public static String EVENT_USER_PRODUCT
            = "user_product_type";
        public static String EVENT_USER_SOURCE
            = "event_user_source";
        public static String EVENT_MOBILE_NUMBER
            = "mobile_number";
        public static String EVENT_CONVERSATION_ID
            = "conversation_id";
        public static String EVENT_CONTENT
            = "content";
        public static String EVENT_ARTICLE_ID
                = "article_id";
        public static String EVENT_TIMESTAMP
            = "timestamp";
        public static String ERROR_VALUE
            = "error_value";
        public static String JIOCARE_RELEASE_TYPE
            = "user_bot_release_type";
        public static String MESSAGE_TYPE
            = "msg_type";
        public static String EVENT_MSG_TYPE
            = "msg_type";
        public static String EVENT_SEVERITY
            = "event_severity";
        public static String USER_CONTEXT_CLIENT_VER
            = "user_context_client_ver";
        public static String EVENT_SUBTYPE
            = "event_subtype";
        /**
         * Key under which the upper-cased language display name is stored.
         */
        public static String EVENT_LANGUAGE
            = "user_context_lang";
    }

    /**
     * Values for the event_severity key. The NR ones describe conversation outcomes, the CONNECTOR
     * ones connector outcomes.
     */
    public static class EventSeverity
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

    /**
     * Values for the event_subtype key. The pairs are named by direction, so USER-CONNECTOR and
     * CONNECTOR-USER, or USER-NR and NR-USER, distinguish who sent the message.
     */
    public static class EventSubType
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

    /**
     * Contains a single constant, ENGLISH.
     */
    public enum Language
    {
    	ENGLISH;
	
    }

    /**
     * Five media kinds. The event builders write the literal string "TEXT" for the message type
     * rather than a constant from here.
     */
    public enum messageType
    {
    	 TEXT,
    	 IMAGE,
    	 AUDIO,
    	 FILE,
    	 VIDEO;
    }
}
