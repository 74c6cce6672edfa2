package com.normevex.jiochatapp.config;

public class Const$AudioVideoState {
	/**
	 * Idle is -1 so that every active state is 0 or above.
	 */
	public static final int STATE_IDLE = -1;
	public static final int STATE_RECEIVE_INVITE = 0;
	public static final int STATE_INVITEING = 1;
	public static final int STATE_CONNECTING = 2;
	public static final int STATE_IN_CALL = 3;
	public static final int STATE_CALL_HOLD = 4;
	/**
	 * The ending states come after STATE_IN_CALL, so any check that uses numeric order must take
	 * them into account.
	 */
	public static final int STATE_RECEIVE_INVITE_WHEN_IN_CALL = 5;
	public static final int STATE_END = 6;
	public static final int RECONNECTING = 7;
	public static final int CALL_DECLINED = 8;
	public static final int CALL_NOT_ANSWERED = 9;
}
