/*
 * Receives device idle-mode change broadcasts, which init registers on API 23 and up, and passes
 * the system PowerManager to IdleModeHelper.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import power.IdleModeHelper;

public final class PowerSaveReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        IdleModeHelper.onIdleModeChanged((PowerManager) context.getSystemService("power"));
    }
}
