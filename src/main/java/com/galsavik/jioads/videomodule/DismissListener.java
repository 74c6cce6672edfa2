/*
 * Popup dismiss listener that sends the dismissal to a static handler on either a
 * VideoFocusHandler or a ProfileNewActivity, chosen by an integer code.
 */
package com.galsavik.jioads.videomodule;

import android.widget.PopupWindow;

import com.galsavik.jiogamessdk.activity.ProfileNewActivity;

public final class DismissListener implements PopupWindow.OnDismissListener {
    // Selects which owner is notified of the dismissal.
    public final int action;
    public final Object target;

    public DismissListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onDismiss() {
        // Only code 0 goes to VideoFocusHandler; every other code casts the target to
        // ProfileNewActivity, so a target of the wrong type throws ClassCastException when the
        // popup is dismissed.
        switch (this.action) {
            case 0:
                VideoFocusHandler.onPopupDismissed((VideoFocusHandler) this.target);
                break;
            default:
                ProfileNewActivity.handlePopupDismissed((ProfileNewActivity) this.target);
                break;
        }
    }
}
