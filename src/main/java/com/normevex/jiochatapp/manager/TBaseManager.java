/*
 * Abstract base for managers with register and unregister hooks, plus a flag that must be set by
 * hand to record registration.
 */
package com.normevex.jiochatapp.manager;

public abstract class TBaseManager {
	boolean mHasRegister = false;

	public abstract void onRegisterReceiver();

	public abstract void onUnRegisterReceiver();

	public boolean isRegisterReceiver() {
		return mHasRegister;
	}

	public void setRegisterReceiver(boolean b) {
		mHasRegister = b;
	}
}
