package com.normevex.jiochatapp.core.worker.autologin;

/**
 * Results of a phone-number check.
 */
public interface CheckPhoneNumberWorker$NumberCheckingListener {
	void onResponseOk(String countryMCC, String mobileNum, long version, long timestamp);
	
    void onResponseNotSupport();
    
    /**
     * errorMsg may be null when the request failed locally.
     */
    void onError(String errorMsg);
}
