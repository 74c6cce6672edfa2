package app.dravino;

import android.media.MediaPlayer;

import com.normevex.jiochatapp.manager.QuitType;

/**
 * Completion handler for call tones: replays the tone until it has played
 * often enough, then quits the call.
 */
public final class RingbackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int mode;
    public final DraviNoController session;

    public RingbackCompletionListener(DraviNoController session, int mode) {
        super();
        this.mode = mode;
        this.session = session;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        int mode = this.mode;
        DraviNoController session = this.session;
        switch (mode) {
            case 0:
                // retryCount counts replays on the controller and is never reset here. Modes 0
                // and 1 quit once it reaches 6, and mode 2 at 1. The check is ==, so a count
                // already past the limit keeps replaying.
                if (session.retryCount == 6) {
                    session.quitCall(QuitType.NOT_ANSWERED);
                } else if (!mediaPlayer.isPlaying()) {
                    session.retryCount++;
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                }
                return;
            case 1:
                if (session.retryCount == 6) {
                    session.quitCall(QuitType.BUSY);
                } else if (!mediaPlayer.isPlaying()) {
                    session.retryCount++;
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                }
                return;
            case 2:
                if (session.retryCount == 1) {
                    session.quitCall(QuitType.NOT_ANSWERED);
                } else if (!mediaPlayer.isPlaying()) {
                    session.retryCount++;
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                }
                return;
            default:
                // Any other mode quits as REJECTED on the first completion.
                session.quitCall(QuitType.REJECTED);
        }
    }
}
