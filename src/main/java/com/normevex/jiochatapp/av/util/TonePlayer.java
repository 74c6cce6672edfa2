/*
 * Wraps RtmSoundManager with one method per call-event tone. Every play method first calls
 * stopPlay and then starts the tone for its event. Outgoing ringback and hold pass true as the
 * second argument to the sound manager; declined, timeout, busy, unavailable, join and failure
 * pass false. The last group also forward the caller's completion listener.
 */
package com.normevex.jiochatapp.av.util;

import android.media.MediaPlayer;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.manager.RtmSoundManager;

public class TonePlayer {
    private final RtmSoundManager soundManager;

    public TonePlayer(RtmSoundManager soundManager) {
        this.soundManager = soundManager;
    }

    public void stopPlay() {
        soundManager.stopPlay();
    }

    /**
     * Delegates to the sound manager's separate ring-tone stop, which the play methods do not
     * call.
     */
    public void stopRingTone() {
        soundManager.stopRingTone();
    }

    public void playOutGoing() {
        stopPlay();
        // Outgoing ringback uses playCallRingtone rather than playRingtone and passes no
        // completion listener.
        soundManager.playCallRingtone(R.raw.call_out, true, null);
    }

    public void playIncoming() {
        stopPlay();
        // Incoming calls use the device default ringtone instead of a bundled raw file.
        soundManager.playDefaultRingtone();
    }

    public void playDeclined(MediaPlayer.OnCompletionListener onCompletionListener) {
        stopPlay();
        soundManager.playRingtone(R.raw.call_declined, false, onCompletionListener);
    }

    public void playTimeOut(MediaPlayer.OnCompletionListener onCompletionListener) {
        stopPlay();
        // Time-out uses the same raw tone as declined.
        soundManager.playRingtone(R.raw.call_declined, false, onCompletionListener);
    }

    public void playHold(MediaPlayer.OnCompletionListener onCompletionListener) {
        stopPlay();
        // Hold passes true, like outgoing ringback, while still forwarding the completion
        // listener.
        soundManager.playRingtone(R.raw.call_hold, true, onCompletionListener);
    }

    public void playBusy(MediaPlayer.OnCompletionListener onCompletionListener) {
        stopPlay();
        soundManager.playRingtone(R.raw.jc_call_busy, false, onCompletionListener);
    }

    public void playUnavailable(MediaPlayer.OnCompletionListener onCompletionListener) {
        stopPlay();
        soundManager.playRingtone(R.raw.jc_call_unavailabled, false, onCompletionListener);
    }

    public void playUserEnter(MediaPlayer.OnCompletionListener onCompletionListener) {

        stopPlay();
        soundManager.playRingtone(R.raw.call_join, false, onCompletionListener);
    }

    public void playFailure(MediaPlayer.OnCompletionListener onCompletionListener) {

        stopPlay();
        soundManager.playRingtone(R.raw.av_fail, false, onCompletionListener);
    }

    /**
     * Only stops current playback; no tone is played, and the listener is not used.
     */
    public void playNotAnswered(MediaPlayer.OnCompletionListener onCompletionListener) {

        stopPlay();
    }
}
