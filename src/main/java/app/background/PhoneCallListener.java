/*
 * Phone state listener that waits for the call to end, then reports it with the stored contact to
 * the receiver and stops the receiver's state listener.
 */
package app.background;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.receiver.VolteToJCReceiver;

public final class PhoneCallListener extends PhoneStateListener {
    public TContact contact;
    public final VolteToJCReceiver receiver;
    public TelephonyManager telephonyManager;

    public PhoneCallListener(VolteToJCReceiver volteToJCReceiver) {
        this.receiver = volteToJCReceiver;
    }

    @Override
    public final void onCallStateChanged(int i, String str) {
        // State 0 is idle: the call is over, so stop listening
        if (i == 0) {
            VolteToJCReceiver.onCallEnded(this.receiver.context, this.contact);
            // Listening with flag 0 (LISTEN_NONE) stops all callbacks; telephonyManager must be
            // assigned before the idle state arrives.
            this.telephonyManager.listen(this.receiver.phoneStateListener, 0);
        }
    }
}
