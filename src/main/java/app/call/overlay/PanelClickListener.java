/*
 * One click handler type for two video-call actions, chosen by the action code. Code 0 swaps the
 * video views; any other code toggles the header and footer. The toggle reads and then flips the
 * fragment's useBottomBar, so successive clicks alternate between sliding the bars out and back
 * in.
 */
package app.call.overlay;

import android.view.View;

public final class PanelClickListener implements View.OnClickListener {
    public final int action;
    public final VideoCallFragment fragment;

    public PanelClickListener(VideoCallFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        VideoCallFragment fragment = this.fragment;
        switch (this.action) {
            case 0: {
                int smallViewWidth = VideoCallFragment.smallViewWidth;
                fragment.switchVideoViews();
                return;
            }
            default:
                fragment.footerView.setVisibility(View.VISIBLE);
                fragment.headerView.setVisibility(View.VISIBLE);
                fragment.headerView.clearAnimation();
                fragment.footerView.clearAnimation();
                // Slide the header and footer out, or back in
                if (fragment.useBottomBar) {
                    fragment.headerView.animate().translationY(-((float) fragment.headerView.getHeight()));
                    fragment.footerView.animate().translationY((float) fragment.footerView.getHeight());
                } else {
                    fragment.headerView.animate().translationY(0.0f);
                    fragment.footerView.animate().translationY(0.0f);
                }
                fragment.useBottomBar = !fragment.useBottomBar;
                // Runs after the flip, so the small view is placed for the new bar state.
                fragment.animateSmallView(true);
                return;
        }
    }
}
