package com.normevex.jiochatapp.utils.analytics;

/**
 * Message kinds; the events built here send the literal "TEXT" rather than this enum.
 */
public enum JepAnalyticsUtil$messageType
{
	 TEXT,
	 IMAGE,
	 AUDIO,
	 FILE,
	 VIDEO;
}
