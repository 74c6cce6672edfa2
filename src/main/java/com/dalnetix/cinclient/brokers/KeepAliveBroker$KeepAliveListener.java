package com.dalnetix.cinclient.brokers;

abstract public interface KeepAliveBroker$KeepAliveListener extends BaseBroker$BaseBrokerListener {
	public abstract void onKeepAliveOk(int timestamp);

	public abstract void onKeepAliveFailed(byte code);
}
