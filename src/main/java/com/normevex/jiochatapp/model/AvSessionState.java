package com.normevex.jiochatapp.model;

/**
 * Keeps the current and the immediately preceding state. Both start at -1 before any state is set.
 */
public class AvSessionState {
	private int state = -1;
	private int previousState = -1;

	public void setState(int state) {
		// Records the old value first, so setting the same state twice makes previous equal
		// current.
		previousState = this.state;
		this.state = state;
	}

	public int getState() {
		return state;
	}

	public int getPreviousState() {
		return previousState;
	}

	public boolean isConnected() {
		// States 3, 4 and 7 count as connected; every other value, including -1, does not.
		return (state == 3) || (state == 4) || (state == 7);
	}
}
