package com.normevex.jiochatapp.config;

public class Const$AudioVideoType {
	/**
	 * Even values are audio and odd values are video; 0 and 1 are single calls, 2 and 3 are
	 * multi-party calls.
	 */
	public static final int CALL_TYPE_SINGLE_AUDIO = 0;
	public static final int CALL_TYPE_SINGLE_VIDEO = 1;
	public static final int CALL_TYPE_MULTI_AUDIO = 2;
	public static final int CALL_TYPE_MULTI_VIDEO = 3;
}
