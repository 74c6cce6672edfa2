/*
 * Forwards each click to the owner's optional ad event callback, and reports one ad event at the
 * owner's current position.
 */
package com.galsavik.jioads.videomodule;

import com.galsavik.jioads.common.ClickCallback;
import com.galsavik.jioads.videomodule.callback.AdEventCallback;

public final class AdResumeListener implements ClickCallback {
    public final VideoFocusHandler owner;

    public AdResumeListener(VideoFocusHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        AdEventCallback cb = owner.adEventCallback;
        if (cb != null) cb.onAdEvent();
        VideoFocusHandler h = owner;
        if (!h.resumeSent) {
            VideoFocusHandler.notifyAdEvent(h, h.position);
            // This branch runs only while resumeSent is false, so negating it sets it to true and
            // later clicks skip the notification.
            owner.resumeSent = !owner.resumeSent;
        }
    }
}
