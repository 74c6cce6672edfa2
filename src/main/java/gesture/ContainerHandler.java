package gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.core.RcsAppContext;
import com.normevex.jiochatapp.ui.activitys.rmc.PlayVideoActivity;

/**
 * The gesture listeners of the story screens ({@code new ContainerHandler(owner, kind)}). Kind 2 is
 * the story player's: holding a finger on a story pauses it; PlayVideoActivity resumes it when
 * the finger is lifted (NOTIFY_RMC_STORY_RESUME).
 */
public final class ContainerHandler extends GestureDetector.SimpleOnGestureListener {
    public final Object owner;
    public final int kind;

    public ContainerHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        if (kind == 2) {
            PlayVideoActivity activity = (PlayVideoActivity) owner;
            if (activity.storyFragment != null) {
                RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_RMC_STORY_PAUSED", activity.storyFragment.getCurrentPosition(), null);
            }
        }
    }
}
