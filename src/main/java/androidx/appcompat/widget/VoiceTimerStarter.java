package androidx.appcompat.widget;

import voice.player.PlaybackPositionTicker;
import voice.player.VoicePlaybackView;

/**
 * The voice note's timer starter, moved into this package by the program's shrinker
 * ({@code VoicePlaybackView.timerRunnable = new VoiceTimerStarter(view)}): running = the timer
 * runs, view = the view. start() (called once the recording started, CallTimerTask 0) counts from
 * zero: the view's time text shows 00:00 and the one-second ticks (CallTimerTask 1) begin;
 * ChatActionHandler.finishVoiceNote stops them.
 */
public final class VoiceTimerStarter {

    public boolean running;
    public final Object view;

    public VoiceTimerStarter(VoicePlaybackView view) {
        this.view = view;
    }

    public void start() {
        VoicePlaybackView view = (VoicePlaybackView) this.view;
        running = true;
        view.elapsedSeconds = 0;
        view.timing = true;
        view.activity.runOnUiThread(new PlaybackPositionTicker(this, 1));
    }
}
