/*
 * Three-way click dispatch for ViewAllActivity: mode 0 handles back, mode 1 the PelvoRix action
 * and any other mode retry, each through a static method given the activity and the view.
 */
package app.arena.listeners;

import android.view.View;

import com.galsavik.jiogamessdk.activity.arena.ViewAllActivity;

public final class ViewAllClickHandler implements View.OnClickListener {
    public final int mode;
    public final ViewAllActivity activity;

    public ViewAllClickHandler(ViewAllActivity viewAllActivity, int i) {
        this.mode = i;
        this.activity = viewAllActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ViewAllActivity.onBackClicked(this.activity, view);
                return;
            case 1:
                ViewAllActivity.onPelvoRixClicked(this.activity, view);
                return;
            // Retry is the fallback, so an unexpected mode value triggers a retry.
            default:
                ViewAllActivity.onRetryClicked(this.activity, view);
                return;
        }
    }
}
