/*
 * Turns telephony broadcasts into calls on an optional PhoneStateListener, app-wide broadcasts
 * through RcsAppContext, and a call state number stored with setPhoneCallState. A SERVICE_STATE
 * broadcast only records its state in a field, which later outgoing-call broadcasts consult; an
 * outgoing call is reported only while that state, the SIM and the active network allow it. Any
 * other action is read as an incoming-call change from TelephonyManager.getCallState.
 * registePhoneStateReceiver builds and registers an instance, and unRegistPhoneStateReceiver
 * removes it.
 */
package com.normevex.jiochatapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.android.api.utils.LogUtil;
import app.core.RcsAppContext;

public class PhoneStateReceiver extends BroadcastReceiver
{
  private static final String LOG_TAG = PhoneStateReceiver.class.getSimpleName();
  /**
   * Last state extra from a SERVICE_STATE broadcast; 0 until one arrives, and kept per receiver
   * instance.
   */
  private int serviceState = 0;

  /**
   * May be null; each callback is guarded by a null check.
   */
  private PhoneStateListener listener;

  public PhoneStateReceiver()
  {
  }

  public PhoneStateReceiver(PhoneStateListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    if (intent.getAction().equals("android.intent.action.SERVICE_STATE")) {
      this.serviceState = intent.getExtras().getInt("state");
    }
    else {
    	if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL"))
        {
          String number = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
          LogUtil.i(LOG_TAG, "call OUT:" + number);
          LogUtil.i(LOG_TAG, "service State:" + this.serviceState);

          try {
            TelephonyManager tm = (TelephonyManager)RcsAppContext.instance.getContext().getSystemService("phone");
            // Values 1, 2 and 3 are ServiceState's out-of-service, emergency-only and power-off
            // states; those, or an absent or unknown SIM, end handling without any report.
            if ((this.serviceState == 1) || (this.serviceState == 2) || (this.serviceState == 3) || (tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT))
            {
              return;
            }if (tm.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN)
              return;
          }
          catch (NoSuchMethodError e)
          {
            // If a telephony method is missing at run time, the SIM checks are skipped and only
            // the network check below decides.
            e.printStackTrace();
          }

          ConnectivityManager cm = (ConnectivityManager)RcsAppContext.instance.getContext().getSystemService("connectivity");
          NetworkInfo info = cm.getActiveNetworkInfo();
          // Type 0 is ConnectivityManager.TYPE_MOBILE, so the report is made only when the active
          // network is mobile; with no active network nothing is sent.
          if ((info != null) && (info.getType() == 0))
          {
            if (this.listener != null) {
              this.listener.onOutgoingCall();
            }
            RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_PHONE_NEW_OUTGOING_CALL", 1048577);
            RcsAppContext.instance.setPhoneCallState(3);
          }
        }
        else {
          // The state comes from TelephonyManager at the moment of receipt, not from the intent's
          // state extra, and uses the context passed in rather than RcsAppContext's.
          switch (((TelephonyManager)context.getSystemService("phone")).getCallState()) {
          case TelephonyManager.CALL_STATE_RINGING:
            String phoneIncoming = intent.getStringExtra("incoming_number");
            LogUtil.i(LOG_TAG, "RINGING :" + phoneIncoming);
            if (this.listener != null) {
              this.listener.onIncomingRing();
            }
            RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_PHONE_INCOMING_RINGING", 1048577);
            RcsAppContext.instance.setPhoneCallState(1);
            break;
          case TelephonyManager.CALL_STATE_OFFHOOK:
            LogUtil.i(LOG_TAG, "incoming OFFHOOK");
            if (this.listener != null) {
              this.listener.onIncomingOffHook();
            }
            RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_PHONE_OFFHOOK", 1048577);
            RcsAppContext.instance.setPhoneCallState(2);
            break;
          case TelephonyManager.CALL_STATE_IDLE:
            LogUtil.i(LOG_TAG, "incoming IDLE");
            if (this.listener != null) {
              this.listener.onIncomingIdle();
            }
            RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_PHONE_IDLE", 1048577);
            RcsAppContext.instance.setPhoneCallState(0);
          }
        }
    }
  }

  public static PhoneStateReceiver registePhoneStateReceiver(Context context, PhoneStateListener listener)
  {
    PhoneStateReceiver receiver = new PhoneStateReceiver(listener);
    receiver.listener = listener;
    // The caller keeps the returned receiver to pass later to unRegistPhoneStateReceiver.
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.intent.action.PHONE_STATE");
    filter.addAction("android.intent.action.NEW_OUTGOING_CALL");

    context.registerReceiver(receiver, filter);
    return receiver;
  }

  public static void unRegistPhoneStateReceiver(Context context, PhoneStateReceiver receiver)
  {
    if (receiver != null)
      try {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that and any other exception is printed and swallowed, and a null receiver
        // is ignored.
        context.unregisterReceiver(receiver);
      } catch (Exception e) {
        e.printStackTrace();
      }
  }

  /**
   * Told of the phone state changes this receiver reads from the system broadcasts: an outgoing
   * call, and an incoming call ringing, answered (off hook) and ended (idle).
   */
  public interface PhoneStateListener
  {
    void onOutgoingCall();

    void onIncomingRing();

    void onIncomingOffHook();

    void onIncomingIdle();
  }
}
