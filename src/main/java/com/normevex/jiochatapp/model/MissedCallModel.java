/*
 * Holds a missed-call count for one user id together with whether the call was audio.
 */
package com.normevex.jiochatapp.model;

public class MissedCallModel {

	private long userId;
	private boolean isAudioCall;
	private int missedCallCount;

	public int getMissedCallCount() {
		return missedCallCount;
	}

	public void setMissedCallCount(int missedCallCount) {
		this.missedCallCount = missedCallCount;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public boolean isAudioCall() {
		return isAudioCall;
	}

	/**
	 * Named setIsAudioCall, while the matching getter is isAudioCall.
	 */
	public void setIsAudioCall(boolean isAudioCall) {
		this.isAudioCall = isAudioCall;
	}

}
