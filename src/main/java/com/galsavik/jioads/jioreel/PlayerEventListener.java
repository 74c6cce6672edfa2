package com.galsavik.jioads.jioreel;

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
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

/**
 * Every callback is final and hands its arguments, with this listener, to the matching k0_2
 * method. Only onTimelineChanged adds its own work.
 */
public final class PlayerEventListener implements Player.Listener {

    /**
     * The same config is read on every timeline change. Its player may be null, so callers must
     * not assume one is attached.
     */
    public final JioReelConfig config;

    public PlayerEventListener(JioReelConfig config) {
        this.config = config;
    }

    @Override public final void onEvents(Player player, Player.Events events) {
        k0_2.h(this, player, events);
    }

    @Override public final void onIsLoadingChanged(boolean isLoading) {
        k0_2.i(this, isLoading);
    }

    @Override public final void onIsPlayingChanged(boolean isPlaying) {
        k0_2.j(this, isPlaying);
    }

    @Override public final void onLoadingChanged(boolean isLoading) {
        k0_2.k(this, isLoading);
    }

    @Override public final void onMaxSeekToPreviousPositionChanged(
            long maxSeekToPreviousPositionMs
    ) {
        k0_2.l(this, maxSeekToPreviousPositionMs);
    }

    @Override public final void onMediaItemTransition(
            MediaItem mediaItem, int reason
    ) {
        k0_2.m(this, mediaItem, reason);
    }

    @Override public final void onMediaMetadataChanged(
            MediaMetadata mediaMetadata
    ) {
        k0_2.n(this, mediaMetadata);
    }

    @Override public final void onMetadata(
            Metadata metadata
    ) {
        k0_2.o(this, metadata);
    }

    @Override public final void onPlayWhenReadyChanged(
            boolean playWhenReady, int reason
    ) {
        k0_2.p(this, playWhenReady, reason);
    }

    @Override public final void onPlaybackParametersChanged(
            PlaybackParameters playbackParameters
    ) {
        k0_2.q(this, playbackParameters);
    }

    @Override public final void onPlaybackStateChanged(int playbackState) {
        k0_2.r(this, playbackState);
    }

    @Override public final void onPlaybackSuppressionReasonChanged(
            int playbackSuppressionReason
    ) {
        k0_2.s(this, playbackSuppressionReason);
    }

    @Override public final void onPlayerError(
            PlaybackException error
    ) {
        k0_2.t(this, error);
    }

    @Override public final void onPlayerErrorChanged(
            PlaybackException error
    ) {
        k0_2.u(this, error);
    }

    @Override public final void onPlayerStateChanged(
            boolean playWhenReady, int playbackState
    ) {
        k0_2.v(this, playWhenReady, playbackState);
    }

    @Override public final void onPlaylistMetadataChanged(
            MediaMetadata mediaMetadata
    ) {
        k0_2.w(this, mediaMetadata);
    }

    @Override public final void onPositionDiscontinuity(
            int reason
    ) {
        k0_2.x(this, reason);
    }

    @Override public final void onPositionDiscontinuity(
            Player.PositionInfo oldPosition,
            Player.PositionInfo newPosition, int reason
    ) {
        k0_2.y(this, oldPosition, newPosition, reason);
    }

    @Override public final void onRenderedFirstFrame() {
        k0_2.z(this);
    }

    @Override public final void onRepeatModeChanged(int repeatMode) {
        k0_2.A(this, repeatMode);
    }

    @Override public final void onSeekBackIncrementChanged(
            long seekBackIncrementMs
    ) {
        k0_2.B(this, seekBackIncrementMs);
    }

    @Override public final void onSeekForwardIncrementChanged(
            long seekForwardIncrementMs
    ) {
        k0_2.C(this, seekForwardIncrementMs);
    }

    @Override public final void onShuffleModeEnabledChanged(
            boolean shuffleModeEnabled
    ) {
        k0_2.D(this, shuffleModeEnabled);
    }

    @Override public final void onSkipSilenceEnabledChanged(
            boolean skipSilenceEnabled
    ) {
        k0_2.E(this, skipSilenceEnabled);
    }

    @Override public final void onSurfaceSizeChanged(
            int width, int height
    ) {
        k0_2.F(this, width, height);
    }

    @Override public final void onTimelineChanged(
            Timeline timeline, int reason
    ) {
        // Runs before the manifest step, so the default handling comes first even when no manifest
        // is forwarded.
        k0_2.G(this, timeline, reason);

        // Forward the current manifest while playback is requested
        if (config.player != null
                && config.player.getPlayWhenReady()) {
            // The player may report no manifest yet, or one of a type handled elsewhere.
            Object currentManifest = config.player.getCurrentManifest();

            if (currentManifest != null) {
                // Only HLS and DASH manifests are forwarded, each to its own handler. Any other
                // manifest type is dropped without notice.
                if (currentManifest instanceof HlsManifest) config.handleHlsManifest((HlsManifest) currentManifest);
                else if (currentManifest instanceof DashManifest) config.handleDashManifest((DashManifest) currentManifest);
            }
        }
    }

    @Override public final void onTrackSelectionParametersChanged(
            TrackSelectionParameters parameters
    ) {
        k0_2.H(this, parameters);
    }

    @Override public final void onTracksChanged(Tracks tracks) {
        k0_2.I(this, tracks);
    }

    @Override public final void onVideoSizeChanged(VideoSize videoSize) {
        k0_2.J(this, videoSize);
    }

    @Override public final void onVolumeChanged(float volume) {
        k0_2.K(this, volume);
    }

    @Override public final void onAudioAttributesChanged(
            AudioAttributes audioAttributes
    ) {
        k0_2.a(this, audioAttributes);
    }

    @Override public final void onAudioSessionIdChanged(int audioSessionId) {
        k0_2.b(this, audioSessionId);
    }

    @Override public final void onAvailableCommandsChanged(
            Player.Commands availableCommands
    ) {
        k0_2.c(this, availableCommands);
    }

    @Override public final void onCues(CueGroup cueGroup) {
        k0_2.d(this, cueGroup);
    }

    @Override public final void onCues(List cues) {
        k0_2.e(this, cues);
    }

    @Override public final void onDeviceInfoChanged(
            DeviceInfo deviceInfo
    ) {
        k0_2.f(this, deviceInfo);
    }

    @Override public final void onDeviceVolumeChanged(
            int volume, boolean muted
    ) {
        k0_2.g(this, volume, muted);
    }
}
