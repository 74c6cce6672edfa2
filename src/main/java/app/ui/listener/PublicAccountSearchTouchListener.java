/*
 * Handles touches on the public account search screen without consuming them: onTouch always
 * returns false, so the view's own handling still runs. Mode 0 shows the empty view on a press
 * while the search box is empty. Any other mode clears the results on every touch event.
 */
package app.ui.listener;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicAccountSearchActivity;

public final class PublicAccountSearchTouchListener implements View.OnTouchListener {
    public final PublicAccountSearchActivity activity;
    public final int mode;

    public PublicAccountSearchTouchListener(PublicAccountSearchActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (mode) {
            case 0:
                // Action 0 is MotionEvent.ACTION_DOWN, so only the first touch of a gesture is
                // checked.
                if (motionEvent.getAction() == 0) {
                    PublicAccountSearchActivity activity = this.activity;
                    if (TextUtils.isEmpty(activity.searchInput.getText())) {
                        activity.emptyView.setVisibility(View.VISIBLE);
                        activity.recyclerView.setVisibility(View.GONE);
                    }
                }
                break;

            default:
                int i = PublicAccountSearchActivity.DEFAULT_MODE;
                // This runs for every action of the gesture, not just the press.
                activity.resetSearchResults();
                break;
        }
        return false;
    }
}
