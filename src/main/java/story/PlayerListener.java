/*
 * Restarts the owning fragment's current video after a player error, retrying one URL once and
 * allowing another retry when the player reaches the ready state. It reads fragment.videoUrl and
 * fragment.player and calls fragment.loadVideo, which hands the URL to PrepareMediaTask to prepare
 * a fresh media source. The retried flag and retriedUrl are the only state. onPlayerError sets
 * them and onPlaybackStateChanged clears the flag. The fragment creates one instance in its
 * constructor and adds it to every player it builds, so this state carries across players rebuilt
 * on resume.
 */
package story;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;
import java.util.Objects;

/**
 * Player listener for VideoStoryFragment2. Only playback errors and the ready state are acted on;
 * every other callback passes straight to the interface default and can be removed with no change
 * in behaviour.
 */
public final class PlayerListener implements Player.Listener {

    /** Fields */
    public final VideoStoryFragment2 fragment;
    /**
     * Set by the first error on a URL and cleared when playback reaches STATE_READY; while it is
     * set, further errors on the same URL are ignored.
     */
    private boolean retried;
    /**
     * The URL the last retry used, kept when the flag clears. It is compared with the fragment's
     * current URL, so after videoUrl is replaced, as when a download broadcast arrives, a new
     * retry is allowed even while retried is true.
     */
    private Object retriedUrl;

    /**
     * Keeps the fragment whose player, URL and loadVideo a retry uses.
     */
    public PlayerListener(VideoStoryFragment2 fragment) {
        this.fragment = fragment;
    }


    /**
     * On a playback error the same URL is prepared again and playback resumes, once per URL until
     * playback becomes ready again. A source that always fails is therefore not retried endlessly.
     */
    public final void onPlayerError(PlaybackException error) {
        // Objects.equals treats two null URLs as equal. Trace: an error on A retries A; a second
        // error on A before ready returns here; once A is ready the flag clears and the next error
        // on A retries again; an error on B while the flag is set still retries, since B differs
        // from the stored A.
        if (retried && Objects.equals(retriedUrl, fragment.videoUrl)) {
            return;
        }
        // Recorded before reloading, so any error the reload produces counts as the one repeat for
        // this URL.
        retried = true;
        retriedUrl = fragment.videoUrl;
        // loadVideo prepares a source only while the host activity exists and is not finishing;
        // otherwise nothing is prepared, yet the flag stays set and play-when-ready is still
        // requested.
        fragment.loadVideo(fragment.videoUrl);
        // Requested again so the new source starts by itself once it is ready.
        fragment.player.setPlayWhenReady(true);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {
        Player.Listener.super.onAvailableCommandsChanged(availableCommands);
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(parameters);
    }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    @Override
    public void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
    }

    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }

    @Override
    public void onCues(List<com.google.android.exoplayer2.text.Cue> cues) {
        Player.Listener.super.onCues(cues);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
        // This callback also fires with null when an error clears; it keeps the default, so
        // retries come only from onPlayerError.
        Player.Listener.super.onPlayerErrorChanged(error);
    }

    @Override
    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }


    @Override
    public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition, @NonNull Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onEvents(@NonNull Player player, @NonNull Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }


    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // Reaching ready means the retried source played, so the next failure gets one more retry;
        // retriedUrl is left unchanged.
        if (playbackState == Player.STATE_READY) {
            retried = false;
        }
        Player.Listener.super.onPlaybackStateChanged(playbackState);
    }
}
