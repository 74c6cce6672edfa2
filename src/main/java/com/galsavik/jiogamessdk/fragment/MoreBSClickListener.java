/*
 * Forwards taps in the "more" bottom sheet to MoreBSFragment's static handlers, chosen by the
 * action code set at construction: 0 share, 1 feedback, 2 settings.
 */
package com.galsavik.jiogamessdk.fragment;

import android.view.View;

public final class MoreBSClickListener implements View.OnClickListener {
    public final MoreBSFragment moreFragment;
    public final int action;

    public MoreBSClickListener(MoreBSFragment moreFragment, int action) {
        this.moreFragment = moreFragment;
        this.action = action;
    }

    @Override
    public void onClick(View it) {
        switch (action) {
            case 0:
                MoreBSFragment.onShareClick(moreFragment, it);
                break;
            case 1:
                MoreBSFragment.onFeedbackClick(moreFragment, it);
                break;
            case 2:
                MoreBSFragment.onSettingsClick(moreFragment, it);
                break;
            // Every code other than 0, 1 or 2 goes to the close handler.
            default:
                MoreBSFragment.onCloseClick(moreFragment, it);
                break;
        }
    }
}
