/*
 * Turns telephony call-state changes into call-control actions. startListening registers this
 * object for LISTEN_CALL_STATE, and each later change arrives in onCallStateChanged. Mode 0 casts
 * the listener to CallStateListener and calls onCallIdle, onCallRinging or onCallOffHook directly.
 * Any other mode casts it to RoomController and posts a CallControlTask with the matching code to
 * RcsAppContext's main handler. stopListening unregisters by listening for no events, and does
 * nothing if startListening never ran.
 */
package app.dravino;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.background.CallControlTask;
import qa.RoomController;
import app.core.RcsAppContext;

/**
 * Listens for telephony call-state changes; mode 0 forwards them to a
 * {@link CallStateListener}, other modes post a task to the main handler.
 */
public final class AudioRouteController extends PhoneStateListener {
    /**
     * Set only by startListening and null until then, which is why stopListening checks it before
     * unregistering.
     */
    public TelephonyManager telephonyManager;
    /**
     * Chooses the dispatch path; every value other than 0 takes the default branch.
     */
    public final int mode;
    /**
     * Its required type depends on mode: CallStateListener for 0, RoomController otherwise. A
     * mismatch throws ClassCastException at the first call-state change.
     */
    public final Object listener;
    public final Context context;

    public AudioRouteController(Context context, Object listener, int mode) {
        super();
        this.mode = mode;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Both branches do the same thing: fetch the TelephonyManager and register for call-state
     * events. A second call registers this same listener again with the same event mask.
     */
    public final void startListening() {
        switch (mode) {
            case 0:
                telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                telephonyManager.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
                break;
            default:
                telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                telephonyManager.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * Passing 0 (LISTEN_NONE) as the event mask removes this listener from the TelephonyManager.
     */
    public final void stopListening() {
        TelephonyManager telephonyManager;
        switch (mode) {
            case 0:
                telephonyManager = this.telephonyManager;
                if (telephonyManager != null) telephonyManager.listen(this, 0);
                return;
            default:
                telephonyManager = this.telephonyManager;
                if (telephonyManager != null) telephonyManager.listen(this, 0);
        }
        return;
    }

    @Override
    public void onCallStateChanged(int state, String str) {
        // States 0, 1 and 2 are TelephonyManager's CALL_STATE_IDLE, CALL_STATE_RINGING and
        // CALL_STATE_OFFHOOK. Any other value, or a null listener, falls through with no action.
        switch (mode) {
            case 0:
                super.onCallStateChanged(state, str);
                if (state != 0) {
                    if (state != 1) {
                        if (state == 2) {
                            CallStateListener callStateListener = (CallStateListener) listener;
                            if (callStateListener != null) {
                                callStateListener.onCallOffHook();
                                return;
                            }
                        }
                    } else {
                        CallStateListener callStateListener = (CallStateListener) listener;
                        if (callStateListener != null) {
                            callStateListener.onCallRinging();
                            return;
                        }
                    }
                } else {
                    CallStateListener callStateListener = (CallStateListener) listener;
                    if (callStateListener != null) {
                        callStateListener.onCallIdle();
                        return;
                    }
                }

                break;
            default:
                super.onCallStateChanged(state, str);
                if (state != 0) {
                    if (state != 1) {
                        if (state == 2) {
                            // Mode 1 and higher need a qa.RoomController listener. The state is
                            // handed to the main handler as a CallControlTask code (2, 1 or 0,
                            // matching the state), so it is handled on that thread rather than
                            // this callback's.
                            RoomController xmppCallControlListener = (RoomController) listener;
                            if (xmppCallControlListener != null) {
                                // The posted task holds this controller rather than the listener;
                                // the cast above is used only for the null check.
                                RcsAppContext instance = RcsAppContext.instance;
                                instance.mHandler.post(new CallControlTask(this, 2));
                                return;
                            }
                        }
                    } else {
                        RoomController xmppCallControlListener = (RoomController) listener;
                        if (xmppCallControlListener != null) {
                            RcsAppContext instance = RcsAppContext.instance;
                            instance.mHandler.post(new CallControlTask(this, 1));
                            return;
                        }
                    }
                } else {
                    RoomController xmppCallControlListener = (RoomController) listener;
                    if (xmppCallControlListener != null) {
                        RcsAppContext instance = RcsAppContext.instance;
                        instance.mHandler.post(new CallControlTask(this, 0));
                        return;
                    }
                }
        }
    }
}
