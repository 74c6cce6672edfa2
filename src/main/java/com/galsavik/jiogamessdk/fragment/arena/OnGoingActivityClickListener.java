/*
 * Routes taps on the ongoing-challenge screen that need an Activity to OnGoingFragment's static
 * handlers, passing the activity stored at construction: 0 play, 1 share, any other code invite.
 */
package com.galsavik.jiogamessdk.fragment.arena;

import android.app.Activity;
import android.view.View;

public final class OnGoingActivityClickListener implements View.OnClickListener {
    /**
     * Passed unchanged to every handler as its second argument.
     */
    public final Activity activity;
    public final OnGoingFragment onGoingFragment;
    public final int action;

    public OnGoingActivityClickListener(OnGoingFragment onGoingFragment, Activity activity, int action) {
        this.onGoingFragment = onGoingFragment;
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View it) {
        switch (action) {
            case 0:
                OnGoingFragment.onPlayClick(onGoingFragment, activity, it);
                break;
            case 1:
                OnGoingFragment.onShareClick(onGoingFragment, activity, it);
                break;
            // Invite is the fallback for every code other than 0 and 1.
            default:
                OnGoingFragment.onInviteClick(onGoingFragment, activity, it);
                break;
        }
    }
}
