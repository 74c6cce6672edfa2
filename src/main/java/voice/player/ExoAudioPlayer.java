/*
 * Plays a voice message from a URI through ExoPlayer, with the option of forcing the Ogg
 * extractor. play() requests audio focus, builds or reuses the player and sets a fresh source with
 * playWhenReady. The listener methods inherited from PlayerListenerAdapter then start the
 * once-a-second position ticker and release the player when playback ends. stop() pauses without
 * dropping the source, resume() continues a paused player, and releasePlayer() tears everything
 * down and sends onStopped at most once per callback.
 */
package voice.player;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;

import org.almenex.voice.PlayWith;

import app.core.RcsAppContext;
import phonetype.ScreenUtils;
import toast.ToastUtils;
import com.normevex.jiochatapp.R;

public final class ExoAudioPlayer extends PlayerListenerAdapter implements AudioPlayer {
    public final Context context;
    public PlayerCallback callback;
    /**
     * Bound to the constructing thread's looper; the position ticker is posted here.
     */
    public final Handler handler;
    public ExoPlayer exoPlayer;
    /**
     * Type 0 makes the listener treat this player as an ExoAudioPlayer.
     */
    public final AudioFocusListener audioFocusListener = new AudioFocusListener(this, 0);
    // 0 idle, 1 paused, 2 playing
    public int state = 0;
    public final PlayWith outputRoute;
    public final boolean useOgg;
    public final AudioManager audioManager;
    public final String uri;

    public ExoAudioPlayer(String uri, boolean useOgg) {
        this.useOgg = useOgg;
        this.context = RcsAppContext.instance.getContext();
        this.handler = new Handler();
        this.uri = uri;
        this.audioManager = (AudioManager) this.context.getSystemService("audio");
        // Read once here; in this class it only decides whether the low-volume toast appears.
        this.outputRoute = RcsAppContext.instance.getSettingsManager().getPreferences().getBoolean("USE_HANDSET", false) ? PlayWith.PlayWithPhoneReceiver : PlayWith.PlayWithSpeaker;
    }

    public final void prepareSource() {
        ProgressiveMediaSource source;
        Context context = this.context;
        DefaultDataSource.Factory factory = new DefaultDataSource.Factory(context);
        // Built once and reused by later calls until releasePlayer() drops it.
        if (this.exoPlayer == null) {
            this.exoPlayer = new ExoPlayer.Builder(context, new AudioRenderersFactory(this)).build();
        }
        // useOgg limits extraction to the Ogg extractor; otherwise the factory's default
        // extractors detect the format.
        if (this.useOgg) {
            source = new ProgressiveMediaSource.Factory(factory, OggExtractor.FACTORY).createMediaSource(MediaItem.fromUri(Uri.parse(this.uri)));
        } else {
            source = new ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(Uri.parse(Uri.parse(this.uri).toString())));
        }
        this.exoPlayer.addListener(this);
        // Setting the source again resets the position, so play starts from the beginning.
        this.exoPlayer.setMediaSource(source);
        this.exoPlayer.prepare();
        // playWhenReady starts playback as soon as enough data is buffered, which fires
        // onIsPlayingChanged(true).
        this.exoPlayer.setPlayWhenReady(true);
    }

    public final void releasePlayer() {
        // The callback is notified and then cleared, so a second call, for example release() after
        // playback has ended, reports nothing.
        this.state = 0;
        if (this.exoPlayer != null) {
            try {
                this.exoPlayer.release();
            } catch (Exception unused) {
            }
            this.exoPlayer = null;
        }
        if (this.callback != null) {
            this.audioManager.abandonAudioFocus(this.audioFocusListener);
            ScreenUtils.notifyPlaybackStopped();
            this.callback.onStopped();
            this.callback = null;
        }
    }

    @Override
    public final int getState() {
        return this.state;
    }

    @Override
    public final void play() {
        // music stream, transient focus
        this.audioManager.requestAudioFocus(this.audioFocusListener, 3, 2);
        // The state becomes playing before preparing. If preparing throws, the exception is
        // swallowed and the state stays 2.
        this.state = 2;
        try {
            prepareSource();
            AudioManager audioManager = this.audioManager;
            int streamMaxVolume = audioManager.getStreamMaxVolume(3);
            // Example: volume 4 of a maximum of 15 gives 0.27, which shows the toast when the
            // route is the speaker.
            float volume = ((float) audioManager.getStreamVolume(3)) / streamMaxVolume;
            // warn about a low volume on the speaker
            if (volume <= 0.3d && this.outputRoute == PlayWith.PlayWithSpeaker) {
                ToastUtils.showToast(R.string.chat_voicesmall_toast, this.context);
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public final void release(boolean immediately) {
        // Both modes release at once; the flag is not used.
        releasePlayer();
    }

    @Override
    public final void resume() {
        // A paused player still holds its source, so it plays on from where it was paused.
        if (this.exoPlayer != null && this.state == 1) {
            this.audioManager.requestAudioFocus(this.audioFocusListener, 3, 2);
            this.state = 2;
            this.exoPlayer.setPlayWhenReady(true);
            return;
        }
        // With no player, or a player that isn't paused, play() sets a new source and starts from
        // the beginning.
        play();
    }

    @Override
    public final void setCallback(PlayerCallback playerCallback) {
        this.callback = playerCallback;
    }

    @Override
    public final void stop() {
        // Pause keeps the player and source so resume() can continue; the ticker chain ends
        // because state is no longer 2. The callback is told through onStarted.
        this.audioManager.abandonAudioFocus(this.audioFocusListener);
        Player player = this.exoPlayer;
        if (player != null) {
            player.setPlayWhenReady(false);
            this.state = 1;
            if (this.callback != null) {
                ScreenUtils.notifyPlaybackStopped();
                this.callback.onStarted();
                return;
            }
            return;
        }
        // Without a player there is nothing to pause, so this reports onStopped.
        if (this.callback != null) {
            ScreenUtils.notifyPlaybackStopped();
            this.callback.onStopped();
        }
    }
}
