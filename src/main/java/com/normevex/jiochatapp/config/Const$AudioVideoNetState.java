package com.normevex.jiochatapp.config;

public class Const$AudioVideoNetState {
	/**
	 * Only the ordering 1 to 4 is fixed here; nothing in this class gives each level a meaning.
	 */
	public static final int NET_STATE1 = 1;
	public static final int NET_STATE2 = 2;
	public static final int NET_STATE3 = 3;
	public static final int NET_STATE4 = 4;
}
