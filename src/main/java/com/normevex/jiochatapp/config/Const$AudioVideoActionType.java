package com.normevex.jiochatapp.config;

public class Const$AudioVideoActionType {
	/**
	 * Values start at 4; nothing here defines 1 to 3.
	 */
	public static final int ACTION_TYPE_SWITCH_TO_VIDEO = 4;
	public static final int ACTION_TYPE_SWITCH_TO_AUDIO = 5;
}
