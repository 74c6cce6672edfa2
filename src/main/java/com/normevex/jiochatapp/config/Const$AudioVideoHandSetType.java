package com.normevex.jiochatapp.config;

public class Const$AudioVideoHandSetType {
	/**
	 * Values 1 to 3 each name one audio output route.
	 */
	public static final int ACTION_TYPE_SPEAK_MODE_MIC = 1;
	public static final int ACTION_TYPE_SPEAK_MODE_HANDSFREE = 2;
	public static final int ACTION_TYPE_SPEAK_MODE_BLUETOOTH = 3;
}
