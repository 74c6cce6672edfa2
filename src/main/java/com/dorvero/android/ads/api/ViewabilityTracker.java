/*
 * Wraps a ViewabilitySession for one ad request and passes target-view changes, playback progress
 * and volume changes on to it. Every call swallows exceptions, so a failing session never reaches
 * the player code that calls these methods.
 */
package com.dorvero.android.ads.api;

import android.content.Context;
import android.view.View;

import com.dorvero.android.ads.viewability.ViewabilitySession;

public class ViewabilityTracker {

    private ViewabilitySession session;
    private Context context;
    private String requestKey;

    public enum VOLUME_EVENTS {
        MUTED, UNMUTED
    }


    /**
     * Package-private: VmaxRequest.getViewabilityTracker creates instances only when a session
     * exists.
     */
    ViewabilityTracker(ViewabilitySession session, Context context, String requestKey) {
        this.session = session;
        this.context = context;
        this.requestKey = requestKey;
    }

    public void changeTargetView(View targetView) {
        try {
            session.setTargetView(targetView);
        } catch (Exception e) {
        }
    }

    public void dispatchEvent(Object player, View targetView, int progress) {
        try {
            // Stays empty if the package lookup fails, so the event is still dispatched.
            String appPackage = "";
            try {
                // Looked up again on every progress event rather than cached.
                appPackage = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
            } catch (Exception e) {
            }
            session.dispatchEvent(player, targetView, progress, appPackage, requestKey);
        } catch (Exception e) {
        }
    }

    public void setPlayerVolume(Object player, float volume) {
        try {
            session.setVolume(player, volume);
        } catch (Exception e) {
        }
    }

    public void setPlayerVolume(Object player, VOLUME_EVENTS event) {
        try {
            session.setVolumeEvent(player, event);
        } catch (Exception e) {
        }
    }

}
