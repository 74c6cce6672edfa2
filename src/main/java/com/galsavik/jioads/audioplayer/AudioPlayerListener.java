/*
 * Turns ExoPlayer callbacks into updates of the shared ContactManager: it writes that object's
 * currentState and calls its PlaybackCallback when the player errors, becomes ready or ends. Only
 * onPlayerError and onPlayerStateChanged write currentState. Nearly every other override passes
 * straight to the Player.Listener default method. onIsPlayingChanged and onLoadingChanged are left
 * empty, and onTimelineChanged only null-checks its argument. The holder must be set up before the
 * player sends events, because currentState and playbackCallback are read from it on every
 * relevant callback.
 */
package com.galsavik.jioads.audioplayer;

import kotlin.jvm.internal.Intrinsics;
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
import com.galsavik.jioads.adinterfaces.JioAds;
import com.galsavik.jioads.videomodule.player.callback.PlaybackCallback;

import java.util.List;

public final class AudioPlayerListener implements Player.Listener {
    /**
     * Shared state holder: this listener reads and writes its currentState and reads its
     * playbackCallback, which may be null, so every callback use is guarded.
     */
    public final ContactManager audioPlayer;
    public AudioPlayerListener(ContactManager audioPlayer) {
        super();
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands commands) {
        Player.Listener.super.onAvailableCommandsChanged(commands);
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
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    /**
     * Play/pause flips do not touch currentState here, so callers can't use it to tell playing
     * from paused.
     */
    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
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
    public void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        Player.Listener.super.onPlaybackStateChanged(playbackState);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // Fails fast on a null error before any state is changed.
        Intrinsics.checkNotNullExpressionValue(error, "error");
        Player.Listener.super.onPlayerError(error);
        // the log level is read but not acted on
        JioAds.Companion.getInstance()
                .getLogLevel$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
        JioAds.LogLevel noneLevel = JioAds.LogLevel.NONE;
        // The state is set to stateError before the callback runs, so code inside onError that
        // reads currentState already sees the error. It is set even when no callback is
        // registered.
        audioPlayer.currentState = audioPlayer.stateError;
        error.printStackTrace();
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        PlaybackCallback adCallback = audioPlayer.playbackCallback;
        if (adCallback != null)
            adCallback.onError();
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException playbackException) {
        Player.Listener.super.onPlayerErrorChanged(playbackException);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playerLoadingState) {

        // The switch uses ExoPlayer's playback-state constants. Only IDLE, READY and ENDED change
        // anything.
        switch (playerLoadingState) {
            case Player.STATE_IDLE:
                JioAds.Companion.getInstance()
                        .getLogLevel$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
                JioAds.LogLevel idleLevel = JioAds.LogLevel.NONE;
                // Resetting to 0 makes the next READY eligible to fire onPrepared again, for
                // example after the player is prepared a second time.
                audioPlayer.currentState = 0;
                break;
            case Player.STATE_BUFFERING:
                // Buffering leaves currentState as it was. A READY that follows a rebuffer is then
                // filtered by the guard below.
                break;
            case Player.STATE_READY:
                JioAds.Companion.getInstance()
                        .getLogLevel$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
                JioAds.LogLevel readyLevel = JioAds.LogLevel.NONE;
                PlaybackCallback adCallback1 = audioPlayer.playbackCallback;
                // onPrepared fires only from state 0 or statePreparing. For example, IDLE leads to
                // 0, then READY moves the state to statePrepared and calls onPrepared once. A
                // later READY after buffering finds statePrepared and does nothing. If no callback
                // is set, the state is not advanced, so a callback attached later still gets
                // onPrepared on the next READY.
                if (adCallback1 != null && (audioPlayer.currentState == 0 || audioPlayer.currentState == audioPlayer.statePreparing)) {
                    audioPlayer.currentState = audioPlayer.statePrepared;
                    adCallback1.onPrepared();
                }
                break;
            case Player.STATE_ENDED:
                JioAds.Companion.getInstance()
                        .getLogLevel$jio_ads_sdk_exo_2_18Location_21SsaiCommonVideoModuleCompanionNativeDynamicDisplayInstreamAudioInstreamVideoInterstitialMediationRetargetingRelease();
                JioAds.LogLevel endedLevel = JioAds.LogLevel.NONE;
                // Completion is recorded whether or not a callback exists, and it is recorded
                // before onCompletion runs, so the callback sees statePlaybackCompleted.
                audioPlayer.currentState = audioPlayer.statePlaybackCompleted;
                PlaybackCallback adCallback = audioPlayer.playbackCallback;
                if (adCallback != null) {
                    adCallback.onCompletion(false);
                }
                break;
            // Values other than the four player states are ignored.
            default:
                break;
        }
    }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
    }

    @Override
    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        // Unlike most overrides, this one does not call the interface default. It only checks that
        // the timeline is non-null.
        Intrinsics.checkNotNullExpressionValue(timeline, "timeline");
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(trackSelectionParameters);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }

    /**
     * This is the overload that takes a plain cue list, alongside the CueGroup version above. It
     * also passes straight to the default.
     */
    @Override
    public void onCues(List cues) {
        Player.Listener.super.onCues(cues);
    }
}
