package com.galsavik.jioads.jioreel.ssai;

import com.galsavik.jioads.network.TrackingResult;

/**
 * Stand-in: the ads SDK's server-side ad insertion session steps (jioreel.ssai.DispatchRunnable
 * 0/1), which no file holds; ad services are not rebuilt, so no ad session is driven.
 */
public final class CallStateListener {

    private CallStateListener() {
    }

    public static void onSignalingMessage(SsaiSessionManager session, String message) {
    }

    public static void onTrackingResult(SsaiSessionManager session, TrackingResult result) {
    }
}
