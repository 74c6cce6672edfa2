/*
 * Passes platform call-state callbacks on to a smaller app-level interface. Each change is first
 * recorded in RcsAppContext and then routed to one of three callback methods. Only register
 * fetches the TelephonyManager, so unRegister does nothing unless register ran first.
 */
package com.normevex.jiochatapp.receiver;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.core.RcsAppContext;

public class JCPhoneStateListener extends PhoneStateListener {

    private final Context context;
    /**
     * Inside this class the simple name means the nested interface below, not the platform class,
     * so the callback only receives the three state methods.
     */
    private final PhoneStateListener listener;
    private TelephonyManager telephonyManager;

    public JCPhoneStateListener(Context context, PhoneStateListener callback) {
        this.listener = callback;
        this.context = context;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        // The state is stored before dispatch and even with no callback, so a callback that reads
        // it sees the new value; states other than the three below are recorded but dispatched
        // nowhere.
        RcsAppContext.instance.setPhoneCallState(state);
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                if (this.listener != null) {
                    this.listener.onStateIdle();
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                if (this.listener != null) {
                    this.listener.onStateOffHook();
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                if (this.listener != null) {
                    this.listener.onIncomingRing();
                }
                break;
        }
    }

    public void register() {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(this, LISTEN_CALL_STATE);

    }

    public void unRegister() {
        if (telephonyManager != null) {
            telephonyManager.listen(JCPhoneStateListener.this, LISTEN_NONE);
        }
    }
    public static interface PhoneStateListener {
        public void onStateIdle();

        public void onIncomingRing();

        public void onStateOffHook();
    }
}
