package com.normevex.jiochatapp.utils.analytics;

/**
 * Empty holder; its constants live in the separate EventKeys, EventSeverity and EventSubType
 * classes.
 */
public class JepAnalyticsUtil {

}
