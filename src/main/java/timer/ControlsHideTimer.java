package timer;

import android.os.CountDownTimer;

import com.galsavik.jiowebviewsdk.JioWebViewFragment;

import story.StoryVideoFragment;
import story.StoryWebFragment;

/**
 * The program's merged count-down timers (`new ControlsHideTimer(owner, millis, interval, kind)`):
 * kind 1 is the web page's voice recording limit (JioWebViewFragment: when the time is up the
 * recording stops and is sent); kinds 3 (StoryVideoFragment, PlayerEventListener) and 4
 * (StoryWebFragment) drive the story's progress bar.
 */
public final class ControlsHideTimer extends CountDownTimer {
    public final Object owner;
    public final int kind;

    public ControlsHideTimer(Object owner, long millisInFuture, long countDownInterval, int kind) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * Kind 3 keeps the time left for the video story's resume and moves its bar (max = the clip's
     * seconds) by the seconds gone; kind 4 moves the web story's bar (max 45000) by the millis gone.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        switch (kind) {
            case 3:
                ((StoryVideoFragment) owner).remainingMillis = millisUntilFinished;
                ((StoryVideoFragment) owner).progressBar.setProgress((int) (((StoryVideoFragment) owner).progressBar.getMax() - millisUntilFinished / 1000));
                return;
            case 4:
                ((StoryWebFragment) owner).progressBar.setProgress((int) (((StoryWebFragment) owner).TIMER_INTERVAL_DURATION - millisUntilFinished));
                return;
            default:
                return;
        }
    }

    @Override
    public void onFinish() {
        switch (kind) {
            case 1:
                ((JioWebViewFragment) owner).stopRecording();
                return;
            default:
                return;
        }
    }
}
