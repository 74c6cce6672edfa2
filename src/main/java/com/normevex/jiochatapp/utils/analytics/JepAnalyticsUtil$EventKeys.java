package com.normevex.jiochatapp.utils.analytics;

/**
 * Key names used in analytics event maps.
 */
public class JepAnalyticsUtil$EventKeys
{
	/**
	 * Has the same value as USER_CONTEXT_CLIENT_VER, so either one writes the same map entry.
	 */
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
    /**
     * MESSAGE_TYPE and EVENT_MSG_TYPE share one value and therefore address the same key.
     */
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
    public static String EVENT_LANGUAGE
        = "user_context_lang";
}
