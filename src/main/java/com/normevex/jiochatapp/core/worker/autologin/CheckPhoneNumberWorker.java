/*
 * Asks the server about a phone number for a given country code and area code. checkPhoneNumber
 * builds the request URL on a CheckPhoneNumberHandler, registers this worker as its listener and
 * starts the HTTP exchange. Results come back through the handler callbacks and are forwarded
 * unchanged to the NumberCheckingListener; with a null listener they are dropped. An exception
 * while building or starting the request is logged and reported as onError(null).
 */
package com.normevex.jiochatapp.core.worker.autologin;

import android.content.Context;
import android.content.res.AssetManager;

import com.dalnetix.cinclient.register.autologin.CheckPhoneNumberHandler;

import com.android.api.utils.FinLog;
import com.android.api.utils.SDKVersionUtil;

public class CheckPhoneNumberWorker implements CheckPhoneNumberHandler.CheckPhoneNumberListener {
    private Context context;
    private CheckPhoneNumberWorker.NumberCheckingListener numberCheckingListener;
    private AssetManager assetManager;

    public CheckPhoneNumberWorker(Context context, CheckPhoneNumberWorker.NumberCheckingListener listener) {
        this.context = context;
        this.numberCheckingListener = listener;
        this.assetManager = context.getAssets();
    }

    /**
     * Each call creates its own handler. The worker keeps no per-request state, only the listener,
     * and the built URL is read back solely for the log line.
     */
    public void checkPhoneNumber(int countryCode, int areaCode) {
        String url;
        try {
            CheckPhoneNumberHandler checkPhoneNumberHandler = new CheckPhoneNumberHandler();
            checkPhoneNumberHandler.setListener(this);
            checkPhoneNumberHandler.buildUrl("autologin.example", countryCode, areaCode);
            checkPhoneNumberHandler.httpHandle(6, SDKVersionUtil.hasHoneycomb());
            url = checkPhoneNumberHandler.getUrl();
            FinLog.i("autolaunch", "checkURL: " + url);
        } catch (Exception e) {
            FinLog.i("autolaunch", " error:" + e.getLocalizedMessage());
            onHandleFailed(null);
        }
    }

    @Override
    public void onResponseOk(String countryMCC, String phoneNumber, long version, long timeStamp) {
        if (this.numberCheckingListener != null) {
            this.numberCheckingListener.onResponseOk(countryMCC, phoneNumber, version, timeStamp);
        }
    }

    @Override
    public void onReponseNotSupport() {
        if (this.numberCheckingListener != null) {
            this.numberCheckingListener.onResponseNotSupport();
        }
    }

    /**
     * checkPhoneNumber's catch also calls this directly with null, so listeners must accept a null
     * message.
     */
    @Override
    public void onHandleFailed(String msg) {
        if (this.numberCheckingListener != null) {
            this.numberCheckingListener.onError(msg);
        }
    }

    public interface NumberCheckingListener {
    	void onResponseOk(String countryMCC, String mobileNum, long version, long timestamp);
	
        void onResponseNotSupport();
    
        void onError(String errorMsg);
    }
}
