/*
 * Sends the stored intent as a broadcast through a PendingIntent, then five seconds later hands
 * this object to DelayedCallback on the main thread. DelayedCallback reads the package-visible
 * fields to fetch the subscriber id.
 */
package com.dorvero.android.ads.api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dorvero.android.ads.common.SubscriberIdListener;

class DelayedBroadcast implements Runnable {

    final VmaxSdk sdk;
    final Context context;
    final Intent intent;
    final SubscriberIdListener listener;

    DelayedBroadcast(VmaxSdk s, Context c, Intent i, SubscriberIdListener l) {
        sdk = s;
        context = c;
        intent = i;
        listener = l;
    }

    public void run() {
        try {
            // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its extras with
            // this intent's.
            PendingIntent pi = PendingIntent.getBroadcast(
                    context, 5003, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            pi.send(5003);
        } catch (Exception e) {
        }
        // Posted on the main thread's Looper; the callback is scheduled even if the send throws.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedCallback(this), 5000L);
    }

}
