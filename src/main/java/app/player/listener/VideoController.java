/*
 * MediaController that routes key events by mode to one of three fragment types. Mode 0 treats the
 * fragment as a VideoFragment, mode 1 as a VideoStoryFragment and any other mode as a
 * VideoStoryFragment2. In every mode the back key finishes the hosting activity; other keys go to
 * the standard MediaController handling.
 */
package app.player.listener;

import android.view.KeyEvent;
import android.widget.MediaController;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import story.StoryFragment;
import story.VideoStoryFragment;
import story.VideoStoryFragment2;

import com.normevex.jiochatapp.ui.activitys.rmc.viewsupport.VideoView;

public final class VideoController extends MediaController {
    public final Fragment fragment;
    /**
     * Must match the fragment's real class, since dispatchKeyEvent casts the fragment by mode.
     */
    public final int mode;

    public VideoController(Fragment fragment, FragmentActivity fragmentActivity, int i) {
        super(fragmentActivity);
        this.mode = i;
        this.fragment = fragment;
    }

    @Override // android.widget.MediaController
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        boolean z = true;
        switch (this.mode) {
            case 0:
                // Key code 4 is KeyEvent.KEYCODE_BACK; mode 0 finishes the activity and consumes
                // the event without consulting the superclass.
                if (keyEvent.getKeyCode() == 4) {
                    VideoFragment videoFragment = (VideoFragment) this.fragment;
                    VideoView videoView = videoFragment.videoView;
                    videoFragment.getActivity().finish();
                } else {
                    z = super.dispatchKeyEvent(keyEvent);
                }
                return z;
            case 1:
                VideoStoryFragment videoStoryFragment = (VideoStoryFragment) this.fragment;
                // With no activity, or one already finishing, mode 1 returns false and does not
                // pass the event on.
                if (!(videoStoryFragment.getActivity() == null || videoStoryFragment.getActivity().isFinishing())) {
                    if (keyEvent.getKeyCode() == 4) {
                        // Before finishing, the StoryFragment tagged horizontal, if present, hides
                        // its previous video; the back event is then still passed to the
                        // superclass.
                        Fragment storyFragment = videoStoryFragment.getActivity().getSupportFragmentManager().findFragmentByTag("horizontal");
                        if (storyFragment != null) {
                            ((StoryFragment) storyFragment).hidePreviousVideo();
                        }
                        videoStoryFragment.getActivity().finish();
                    }
                    return super.dispatchKeyEvent(keyEvent);
                }
                return false;
            default:
                VideoStoryFragment2 storyFragment2 = (VideoStoryFragment2) this.fragment;
                if (storyFragment2.getActivity() == null || storyFragment2.getActivity().isFinishing()) {
                    return false;
                }
                // Unlike mode 1, back here returns true directly after finishing instead of
                // calling the superclass.
                if (keyEvent.getKeyCode() == 4) {
                    storyFragment2.getActivity().finish();
                    return true;
                }
                return super.dispatchKeyEvent(keyEvent);
        }
    }
}
