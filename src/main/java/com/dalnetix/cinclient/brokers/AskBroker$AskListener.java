package com.dalnetix.cinclient.brokers;

/**
 * Reports the outcome of getLastLogonTime.
 */
public interface AskBroker$AskListener extends BaseBroker$BaseBrokerListener{
	void onAskResult(boolean success, 
			long ask_code, 
			boolean failByNetwork,
			long sendTime,
			long offlineInterval);//离线时长 ms
}
