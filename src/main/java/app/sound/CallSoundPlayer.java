package app.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * The call tones' player, one per process (DraviNoController makes it; its notifier,
 * ActionHandler kind 0, stops it through stopPlayback). Written from its callers: the fields they
 * set and read, and playTone, which plays a raw tone the way DraviNoController's outgoing ringback
 * does (communication mode, the voice-signalling usage, prepared asynchronously and started by
 * preparedListener). A tone with no listener of its own ends through completionListener.
 */
public final class CallSoundPlayer {
    public static CallSoundPlayer instance;
    public boolean playing;
    public boolean released;
    public Object preparedListener;
    public Object completionListener;
    public Object context;
    public Object audioManager;
    public Object vibrator;
    public Object mediaPlayer;

    public final void playTone(int resId, boolean loop, MediaPlayer.OnCompletionListener listener) {
        Context ctx = (Context) context;
        ((AudioManager) ctx.getSystemService("audio")).setMode(3);
        AssetFileDescriptor descriptor = ctx.getResources().openRawResourceFd(resId);
        if (descriptor == null) {
            return;
        }
        try {
            MediaPlayer player = new MediaPlayer();
            mediaPlayer = player;
            released = false;
            player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            player.setAudioAttributes(new AudioAttributes.Builder().setUsage(2).setContentType(1).build());
            player.setLooping(loop);
            player.setOnCompletionListener(listener != null ? listener : (MediaPlayer.OnCompletionListener) completionListener);
            player.setOnPreparedListener((MediaPlayer.OnPreparedListener) preparedListener);
            playing = true;
            player.prepareAsync();
        } catch (Exception e) {
            playing = false;
        } finally {
            try {
                descriptor.close();
            } catch (Exception e) {
            }
        }
    }
}
