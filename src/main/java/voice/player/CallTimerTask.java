/*
 * Runnable with two jobs on a VoicePlaybackView, picked by action: starting the sender's recording
 * for the stored number, or advancing the elapsed-seconds display. The view keeps one instance of
 * each job, as hangUpTask and tickRunnable.
 */
package voice.player;

import android.text.TextUtils;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

public final class CallTimerTask implements Runnable {
    // 0: hand the number to the sender, otherwise advance the elapsed time
    public final int action;
    public final VoicePlaybackView owner;

    public CallTimerTask(VoicePlaybackView voicePlaybackView, int action) {
        this.action = action;
        this.owner = voicePlaybackView;
    }

    @Override
    public final void run() {
        int type = this.action;
        VoicePlaybackView voicePlaybackView = this.owner;
        switch (type) {
            case 0:
                try {
                    // Needs both a sender and a non-empty number, or nothing happens. Any
                    // exception, including one from startRecording, is swallowed.
                    if (voicePlaybackView.sender != null) {
                        String number = voicePlaybackView.number;
                        if (!TextUtils.isEmpty(number)) {
                            voicePlaybackView.sender.startRecording(number);
                            voicePlaybackView.timerRunnable.start();
                        }
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
            default:
                // Each tick adds one second and reposts tickRunnable, so the count goes on every
                // second until timing is false. Example: at 59 the next tick shows the formatted
                // 60.
                if (voicePlaybackView.timing) {
                    int seconds = voicePlaybackView.elapsedSeconds + 1;
                    voicePlaybackView.elapsedSeconds = seconds;
                    String text = ChatTextFormatter.formatDuration(seconds);
                    voicePlaybackView.timeText.setText(text);
                    voicePlaybackView.tickHandler.postDelayed(voicePlaybackView.tickRunnable, 1000L);
                    return;
                }
                return;
        }
    }
}
