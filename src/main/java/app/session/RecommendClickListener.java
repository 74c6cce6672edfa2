package app.session;

import android.media.MediaPlayer;

import app.sound.CallSoundPlayer;

/** The call tone player's own completion listener: a tone that has ended is no longer playing. */
public final class RecommendClickListener implements MediaPlayer.OnCompletionListener {
    public final CallSoundPlayer player;

    public RecommendClickListener(CallSoundPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        player.playing = false;
    }
}
