/*
 * Forwards platform phone call-state changes to a listener with three methods, after recording the
 * raw state on the app context. register subscribes through TelephonyManager and unRegister
 * cancels the subscription; calling unRegister before register does nothing.
 */
package com.normevex.jiochatapp.av;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.core.RcsAppContext;

public class JCPhoneStateListener extends PhoneStateListener {

  private final PhoneStateListener listener;
  private final Context context;
  private TelephonyManager telephonyManager;

  public JCPhoneStateListener(Context context, PhoneStateListener listener) {
    this.listener = listener;
    this.context = context;
  }

  /**
   * RINGING goes to onIncomingRing, OFFHOOK to onStateOffHook and IDLE to onStateIdle; any other
   * state is only recorded.
   */
  @Override
  public void onCallStateChanged(int state, String incomingNumber) {
    super.onCallStateChanged(state, incomingNumber);
    RcsAppContext app = RcsAppContext.instance;
    app.setPhoneCallState(state);
    switch (state) {
      case TelephonyManager.CALL_STATE_IDLE: {
        if (listener != null) {
          listener.onStateIdle();
        }

        break;
      }
      case TelephonyManager.CALL_STATE_RINGING: {
        if (listener != null) {
          listener.onIncomingRing();
        }
        break;
      }
      case TelephonyManager.CALL_STATE_OFFHOOK:
        if (listener != null) {
          listener.onStateOffHook();
        }
        break;
    }
  }

  public void register() {
    // The manager is kept so unRegister can cancel the same subscription.
    telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    telephonyManager.listen(this, LISTEN_CALL_STATE);
  }

  public void unRegister() {
    if (telephonyManager != null) {
      telephonyManager.listen(this, LISTEN_NONE);
    }
  }

  /**
   * Inside this class the simple name PhoneStateListener refers to this nested interface and not
   * the platform class, so the listener field has this type.
   */
  public interface PhoneStateListener {
    void onIncomingRing();

    void onStateIdle();

    void onStateOffHook();
  }
}
