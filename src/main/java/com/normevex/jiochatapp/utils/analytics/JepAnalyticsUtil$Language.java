package com.normevex.jiochatapp.utils.analytics;

/**
 * Declares a single constant, ENGLISH.
 */
public enum JepAnalyticsUtil$Language
{
	ENGLISH;
	
}
