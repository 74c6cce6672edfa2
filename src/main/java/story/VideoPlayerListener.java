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
import com.google.android.exoplayer2.k0_2;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

/**
 * Player listener for VideoStoryFragment. Most callbacks pass straight to the k0_2 helpers; only
 * errors are handled here.
 */
public final class VideoPlayerListener implements Player.Listener {
    public final VideoStoryFragment fragment;

    public VideoPlayerListener(VideoStoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes attributes) {
        k0_2.a(this, attributes);
    }

    @Override
    public final void onAudioSessionIdChanged(int audioSessionId) {
        k0_2.b(this, audioSessionId);
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commands) {
        k0_2.c(this, commands);
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
        k0_2.d(this, cueGroup);
    }

    @Override
    public final void onCues(List<Cue> cues) {
        k0_2.e(this, cues);
    }


    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        k0_2.f(this, deviceInfo);
    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
        k0_2.g(this, volume, muted);
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        k0_2.h(this, player, events);
    }

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {
        k0_2.i(this, isLoading);
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        k0_2.j(this, isPlaying);
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
        k0_2.k(this, isLoading);
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        k0_2.l(this, maxSeekToPreviousPositionMs);
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
        k0_2.m(this, mediaItem, reason);
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        k0_2.n(this, mediaMetadata);
    }

    @Override
    public final void onMetadata(Metadata metadata) {
        k0_2.o(this, metadata);
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        k0_2.p(this, playWhenReady, reason);
    }

    /**
     * Playback parameter changes are ignored.
     */
    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        k0_2.r(this, playbackState);
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int reason) {
        k0_2.s(this, reason);
    }

    /**
     * Any playback error rebuilds the player for the same URL and asks it to play. The rebuild is
     * queued on the UI thread, so setPlayWhenReady here acts on the player that was current before
     * the rebuild.
     */
    @Override
    public final void onPlayerError(PlaybackException error) {
        this.fragment.prepareMedia(this.fragment.videoUrl);
        this.fragment.player.setPlayWhenReady(true);
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException error) {
        k0_2.u(this, error);
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        k0_2.v(this, playWhenReady, playbackState);
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        k0_2.w(this, mediaMetadata);
    }

    @Override
    public final void onPositionDiscontinuity(int reason) {
        k0_2.x(this, reason);
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        k0_2.y(this, oldPosition, newPosition, reason);
    }

    @Override
    public final void onRenderedFirstFrame() {
        k0_2.z(this);
    }

    /**
     * Repeat and shuffle changes are ignored; PlayerPrepareTask sets repeat mode itself.
     */
    @Override
    public final void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public final void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        k0_2.B(this, seekBackIncrementMs);
    }

    @Override
    public final void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        k0_2.C(this, seekForwardIncrementMs);
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        k0_2.E(this, skipSilenceEnabled);
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
        k0_2.F(this, width, height);
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
        k0_2.G(this, timeline, reason);
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        k0_2.H(this, parameters);
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        k0_2.I(this, tracks);
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        k0_2.J(this, videoSize);
    }

    @Override
    public final void onVolumeChanged(float volume) {
        k0_2.K(this, volume);
    }
}
