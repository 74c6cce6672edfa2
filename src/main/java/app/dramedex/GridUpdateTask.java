package app.dramedex;

import com.alvinix.PeerVideoActivity;
import com.alvinix.StaticGridVideoSessionFragment;

/**
 * The video room screen's grid updates, run on its UI thread (PeerVideoActivity's session
 * callbacks, the readable ISessionCallback's): 0 the room's peers changed, so the grid is laid
 * out again (updateVideoViews); 1 the audio/video state changed, so the buttons show it
 * (updateAudioVideoStatus).
 */
public final class GridUpdateTask implements Runnable {
    public final PeerVideoActivity activity;
    public final int kind;

    public GridUpdateTask(PeerVideoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        StaticGridVideoSessionFragment fragment = activity.videoFragment;
        if (fragment == null || activity.isFinishing()) {
            return;
        }
        if (kind == 0) {
            fragment.updateVideoViews();
        } else {
            fragment.updateAudioButton();
            fragment.updateVideoButton();
        }
    }
}
