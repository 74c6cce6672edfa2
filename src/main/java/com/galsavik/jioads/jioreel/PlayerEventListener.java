/*
 * Receives ExoPlayer playback events on behalf of a JioReelConfig. Whenever the timeline changes
 * while the player is set to play, it passes that player's current manifest back to the config as
 * HLS or DASH. The config supplies both the player to inspect and the two manifest handlers, so
 * the listener keeps no state of its own beyond that reference. onTimelineChanged ignores its
 * arguments and reads config.player, so events fired by some other player would still inspect the
 * configured one.
 */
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
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

/**
 * Every callback is final and hands its arguments to the matching Player.Listener default
 * method. Only onTimelineChanged adds its own work.
 */
public final class PlayerEventListener implements Player.Listener {

    /**
     * Shared with the rest of the program: onTimelineChanged reads config.player again on every
     * call and hands manifests back through this object, so changes made to the config after
     * construction take effect on the next timeline event.
     */
    public final JioReelConfig config;

    /**
     * No null check is made here; a null config makes onTimelineChanged throw a
     * NullPointerException on its first call.
     */
    public PlayerEventListener(JioReelConfig config) {
        this.config = config;
    }

    /**
     * Player.Listener's default methods have empty bodies, so this and every other pass-through
     * override does nothing beyond what the interface would do on its own.
     */
    @Override public final void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override public final void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override public final void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    /**
     * Deprecated counterpart of onIsLoadingChanged; the player may report one loading change
     * through both callbacks.
     */
    @Override public final void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override public final void onMaxSeekToPreviousPositionChanged(
            long maxSeekToPreviousPositionMs
    ) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
    }

    @Override public final void onMediaItemTransition(
            MediaItem mediaItem, int reason
    ) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override public final void onMediaMetadataChanged(
            MediaMetadata mediaMetadata
    ) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override public final void onMetadata(
            Metadata metadata
    ) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override public final void onPlayWhenReadyChanged(
            boolean playWhenReady, int reason
    ) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override public final void onPlaybackParametersChanged(
            PlaybackParameters playbackParameters
    ) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    /**
     * Manifest forwarding depends only on timeline events, not on the player reaching the ready
     * state, so nothing here reacts to this change.
     */
    @Override public final void onPlaybackStateChanged(int playbackState) {
        Player.Listener.super.onPlaybackStateChanged(playbackState);
    }

    @Override public final void onPlaybackSuppressionReasonChanged(
            int playbackSuppressionReason
    ) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override public final void onPlayerError(
            PlaybackException error
    ) {
        Player.Listener.super.onPlayerError(error);
    }

    @Override public final void onPlayerErrorChanged(
            PlaybackException error
    ) {
        Player.Listener.super.onPlayerErrorChanged(error);
    }

    /**
     * Deprecated combined form of onPlayWhenReadyChanged and onPlaybackStateChanged.
     */
    @Override public final void onPlayerStateChanged(
            boolean playWhenReady, int playbackState
    ) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override public final void onPlaylistMetadataChanged(
            MediaMetadata mediaMetadata
    ) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    /**
     * Older single-argument overload; the three-argument form below also carries the old and new
     * positions.
     */
    @Override public final void onPositionDiscontinuity(
            int reason
    ) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override public final void onPositionDiscontinuity(
            Player.PositionInfo oldPosition,
            Player.PositionInfo newPosition, int reason
    ) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override public final void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override public final void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override public final void onSeekBackIncrementChanged(
            long seekBackIncrementMs
    ) {
        Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
    }

    @Override public final void onSeekForwardIncrementChanged(
            long seekForwardIncrementMs
    ) {
        Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
    }

    @Override public final void onShuffleModeEnabledChanged(
            boolean shuffleModeEnabled
    ) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override public final void onSkipSilenceEnabledChanged(
            boolean skipSilenceEnabled
    ) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override public final void onSurfaceSizeChanged(
            int width, int height
    ) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    /**
     * The timeline and reason arguments are never inspected; any timeline change, such as a
     * refreshed live manifest, triggers a fresh look at config.player.
     */
    @Override public final void onTimelineChanged(
            Timeline timeline, int reason
    ) {
        Player.Listener.super.onTimelineChanged(timeline, reason);

        // Forward the current manifest while playback is requested
        if (config.player != null
                && config.player.getPlayWhenReady()) {
            // Taken from config.player rather than from the timeline argument, so it is whatever
            // manifest the configured player holds now; a stream loaded without a manifest yields
            // null.
            Object currentManifest = config.player.getCurrentManifest();

            // A null manifest, or one that is neither HLS nor DASH, passes through without any
            // handler call.
            if (currentManifest != null) {
                // HLS is tested first, and the two types are unrelated classes, so at most one
                // handler runs per event. Example: playWhenReady true with an HlsManifest calls
                // only handleHlsManifest, while a paused player reaches neither handler even when
                // a manifest is loaded.
                if (currentManifest instanceof HlsManifest) config.handleHlsManifest((HlsManifest) currentManifest);
                else if (currentManifest instanceof DashManifest) config.handleDashManifest((DashManifest) currentManifest);
            }
        }
    }

    @Override public final void onTrackSelectionParametersChanged(
            TrackSelectionParameters parameters
    ) {
        Player.Listener.super.onTrackSelectionParametersChanged(parameters);
    }

    @Override public final void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override public final void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override public final void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }

    @Override public final void onAudioAttributesChanged(
            AudioAttributes audioAttributes
    ) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override public final void onAudioSessionIdChanged(int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override public final void onAvailableCommandsChanged(
            Player.Commands availableCommands
    ) {
        Player.Listener.super.onAvailableCommandsChanged(availableCommands);
    }

    @Override public final void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    /**
     * Raw-typed List overload kept beside onCues(CueGroup), so the element type is unchecked here.
     */
    @Override public final void onCues(List cues) {
        Player.Listener.super.onCues(cues);
    }

    @Override public final void onDeviceInfoChanged(
            DeviceInfo deviceInfo
    ) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override public final void onDeviceVolumeChanged(
            int volume, boolean muted
    ) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }
}
