/*
 * Receives events from the players of a story video fragment. Only two callbacks do any work;
 * every other override is empty and ignores its event. When the stream player starts playing and
 * the story was not paused, the progress bar is reset and the hide timer is replaced with one that
 * spans the video. When the stream player fails, it is released and the fragment falls back to its
 * file player.
 */
package story;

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
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;

import timer.ControlsHideTimer;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Listener for ExoPlayer events.
 */
public final class PlayerEventListener implements Player.Listener {
    public final StoryVideoFragment fragment;

    public PlayerEventListener(StoryVideoFragment vf) {
        fragment = vf;
    }

    /**
     * Player.Listener gives these methods default bodies, so the empty overrides here only mark
     * events this page ignores.
     */
    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {

    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {

    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {

    }

    @Override
    public void onCues(CueGroup cueGroup) {

    }

    /**
     * The older list form of the cue callback; like the CueGroup form, it is ignored.
     */
    @Override
    public void onCues(List<Cue> cues) {

    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {

    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {

    }

    @Override
    public void onEvents(Player player, Player.Events events) {

    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // Called with false on pause or end as well, which does nothing. It also does nothing
        // while the stream player is unset, even if the file player is playing.
        if (fragment.storyPlayer != null && isPlaying) {
            long duration = fragment.storyPlayer.getDuration();
            // Truncates to whole seconds: a 15500 ms video gives a bar maximum of 15.
            long durationSec = TimeUnit.MILLISECONDS.toSeconds(fragment.storyPlayer.getDuration());
            // A paused story that resumes keeps its bar and timer (the resume restarts the timer).
            if (!StoryVideoFragment.storyPaused) {
                fragment.progressBar.setProgress(0);
                // Cancelling before replacing keeps a single timer running, so a restart does not
                // leave an old one ticking.
                if (fragment.hideTimer != null) {
                    fragment.hideTimer.cancel();
                    fragment.hideTimer = null;
                }
                // The bar counts seconds, but the timer below gets the raw duration in
                // milliseconds.
                fragment.progressBar.setMax((int) durationSec);
                // Each fresh start gets a new timer from the current duration, so a story that is
                // played again restarts its countdown from the beginning.
                fragment.hideTimer = new ControlsHideTimer(fragment, duration, 1000L, 3);
                fragment.hideTimer.start();
            }
        }
    }

    /**
     * A deprecated form of onIsLoadingChanged, also ignored.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {

    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {

    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {

    }

    @Override
    public void onMetadata(Metadata metadata) {

    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    /**
     * Buffering, ready and ended states need no handling here; play and pause are tracked through
     * onIsPlayingChanged.
     */
    @Override
    public void onPlaybackStateChanged(int i) {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

    }

    /**
     * On an error of the stream player it is stopped, released and dropped, and the file player is
     * built and toggled, so playback recovers instead of staying failed. An error of the file
     * player (which shares this listener) is not retried, so a file that always fails does not
     * rebuild players endlessly.
     */
    @Override
    public void onPlayerError(PlaybackException error) {
        if (fragment.storyPlayer != null) {
            // Playback is stopped before release, and the field is cleared before initPlayer runs.
            fragment.storyPlayer.setPlayWhenReady(false);
            fragment.storyPlayer.release();
            fragment.storyPlayer = null;
            // Builds the file player first, then toggles playback, in the same order as the
            // fallback in DashPlaybackRunnable.
            fragment.initPlayer();
            StoryVideoFragment.togglePlayback(fragment);
        }
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {

    }

    /**
     * A deprecated combined state callback; its information already arrives through the callbacks
     * above.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition,
                                        Player.PositionInfo newPosition,
                                        int reason) {

    }

    @Override
    public void onRenderedFirstFrame() {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {

    }

    @Override
    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {

    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {

    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {

    }

    @Override
    public void onTracksChanged(Tracks tracks) {

    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {

    }

    /**
     * The last listener method; volume changes are ignored because mute is applied through the
     * fragment's setMuted.
     */
    @Override
    public void onVolumeChanged(float volume) {

    }
}
