package timer;

import android.os.CountDownTimer;

import com.galsavik.jiowebviewsdk.JioWebViewFragment;

/**
 * The program's merged count-down timers (`new ControlsHideTimer(owner, millis, interval, kind)`):
 * kind 1 is the web page's voice recording limit (JioWebViewFragment: when the time is up the
 * recording stops and is sent). The story screens' kinds 3 (StoryVideoFragment, PlayerEventListener)
 * and 4 (StoryWebFragment) are for their owners to add.
 */
public final class ControlsHideTimer extends CountDownTimer {
    public final Object owner;
    public final int kind;

    public ControlsHideTimer(Object owner, long millisInFuture, long countDownInterval, int kind) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onTick(long millisUntilFinished) {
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
