/*
 * Routes taps in the no-internet bottom sheet to NoInternetBSFragment's static handlers: action
 * code 0 retries, and any other code closes the sheet.
 */
package com.galsavik.jiogamessdk.fragment;

import android.view.View;

public final class NoInternetBSClickListener implements View.OnClickListener {
    public final NoInternetBSFragment noInternetFragment;
    /**
     * Fixed at construction, so one instance serves a single button.
     */
    public final int action;

    public NoInternetBSClickListener(NoInternetBSFragment noInternetFragment, int action) {
        this.noInternetFragment = noInternetFragment;
        this.action = action;
    }

    @Override
    public void onClick(View it) {
        switch (action) {
            case 0:
                NoInternetBSFragment.onRetryClick(noInternetFragment, it);
                break;
            default:
                NoInternetBSFragment.onCloseClick(noInternetFragment, it);
                break;
        }
    }
}
