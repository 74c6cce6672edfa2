/*
 * Runs after DelayedBroadcast's delay and fetches the subscriber id with its context and listener,
 * skipping it when the SDK environment is DISABLE.
 */
package com.dorvero.android.ads.api;

class DelayedCallback implements Runnable {
    final DelayedBroadcast broadcast;

    DelayedCallback(DelayedBroadcast b) {
        broadcast = b;
    }

    public void run() {
        VmaxSdk sdk = broadcast.sdk;
        if (sdk.environment != AddOns.Environment.DISABLE)
            sdk.fetchSubscriberId(broadcast.context, broadcast.listener);
    }
}
