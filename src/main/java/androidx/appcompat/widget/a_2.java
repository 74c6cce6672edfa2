package androidx.appcompat.widget;

import voice.player.PlaybackPositionTicker;
import voice.player.VoicePlaybackView;

/**
 * The voice note's timer starter, moved into this package by the program's shrinker
 * ({@code VoicePlaybackView.timerRunnable = new a_2(view)}): b = the timer runs, d = the view.
 * a() (called once the recording started, CallTimerTask 0) counts from zero: the view's time text
 * shows 00:00 and the one-second ticks (CallTimerTask 1) begin; ChatActionHandler.finishVoiceNote
 * stops them.
 */
public final class a_2 {

    public boolean b;
    public final Object d;

    public a_2(VoicePlaybackView view) {
        this.d = view;
    }

    public void a() {
        VoicePlaybackView view = (VoicePlaybackView) d;
        b = true;
        view.elapsedSeconds = 0;
        view.timing = true;
        view.activity.runOnUiThread(new PlaybackPositionTicker(this, 1));
    }
}
