/*
 * Runnable posted to a handler, with two jobs chosen by action. One reports an ExoAudioPlayer's
 * position once a second while it plays. The other shows and starts the recording timer of the
 * VoicePlaybackView held by a VoiceTimerStarter.
 */
package voice.player;

import com.google.android.exoplayer2.Player;

import java.util.concurrent.TimeUnit;
import android.view.View;

public final class PlaybackPositionTicker implements Runnable {
    // 0: report the position of an ExoAudioPlayer, otherwise start the timer of a VoicePlaybackView
    public final int action;
    public final Object object;

    public PlaybackPositionTicker(Object obj, int action) {
        this.action = action;
        this.object = obj;
    }

    @Override
    public final void run() {
        int type = this.action;
        Object obj = this.object;
        switch (type) {
            case 0:
                ExoAudioPlayer exoAudioPlayer = (ExoAudioPlayer) obj;
                Player player = exoAudioPlayer.exoPlayer;
                if (player != null) {
                    long currentPosition = player.getCurrentPosition();
                    TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                    // The minute terms cancel out, leaving the whole seconds of the position, and
                    // one more is reported. Example: 2500 ms gives 2 and reports 3; 65000 ms gives
                    // 65 + 60 - 60 = 65 and reports 66.
                    long seconds = (timeUnit.toSeconds(currentPosition) + (timeUnit.toMinutes(currentPosition) * 60)) - TimeUnit.MINUTES.toSeconds(timeUnit.toMinutes(currentPosition));
                    if (seconds + 1 > 0) {
                        exoAudioPlayer.callback.onProgress((int) (seconds + 1));
                    }
                }
                // keep ticking every second while playing
                if (exoAudioPlayer.state == 2) {
                    // Reposts this same instance; once a pause or release moves state away from 2,
                    // the chain stops at its next run.
                    exoAudioPlayer.handler.postDelayed(this, 1000L);
                    return;
                }
                return;
            default:
                androidx.appcompat.widget.VoiceTimerStarter starter = (androidx.appcompat.widget.VoiceTimerStarter) obj;
                ((VoicePlaybackView) starter.view).timeText.setVisibility(View.VISIBLE);
                ((VoicePlaybackView) starter.view).setActive(false);
                ((VoicePlaybackView) starter.view).timeText.setText("00:00");
                VoicePlaybackView voicePlaybackView = (VoicePlaybackView) starter.view;
                // Resets the display to 00:00 with the send look, then runs tickRunnable one
                // second later, where CallTimerTask keeps counting while timing is true.
                voicePlaybackView.tickHandler.postDelayed(voicePlaybackView.tickRunnable, 1000L);
                return;
        }
    }
}
