/*
 * Holds a single compile-time debug flag, set to true.
 */
package com.android.api.common;

public class ConnectSetting {
	public static final boolean DEBUG = true;
}
