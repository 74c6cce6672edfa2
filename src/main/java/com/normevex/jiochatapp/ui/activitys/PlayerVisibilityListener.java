/*
 * Keeps the player screen's buttons in step with ExoPlayer's control view. When the view becomes
 * visible, the activity shows pause or play to match isPlaying() and refreshes its controls. When
 * the view hides, the activity hides its controls too.
 */
package com.normevex.jiochatapp.ui.activitys;

import com.google.android.exoplayer2.ui.PlayerControlView;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerVisibilityListener implements PlayerControlView.VisibilityListener {

    public final InternalVideoPlayerActivity activity;

    public PlayerVisibilityListener(InternalVideoPlayerActivity internalVideoPlayerActivity) {
        this.activity = internalVideoPlayerActivity;
    }

    @Override // com.google.android.exoplayer2.ui.PlayerControlView.VisibilityListener
    public final void onVisibilityChange(int i) {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        // 0 is View.VISIBLE; INVISIBLE and GONE both take the hide branch.
        if (i == 0) {
            if (this.activity.isPlaying()) {
                this.activity.refreshControls();
                this.activity.showPauseButton();
            } else {
                this.activity.showPlayButton();
                this.activity.refreshControls();
            }
        } else {
            this.activity.hideControls();
        }
    }
}
