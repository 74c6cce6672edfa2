/*
 * Listens to ExoPlayer events for InternalVideoPlayerActivity and turns four of them into screen
 * changes; every other callback forwards to the Player.Listener default. Reaching the ready state
 * sets the play or pause button, or hides the controls on the first ready after the activity set
 * its created flag. Reaching the end rewinds to the start and pauses, and a position jump shows
 * the pause button. A playback error abandons the in-app player: the file named by the launching
 * intent's url extra goes to FileBrowserUtils.openFile and the activity finishes.
 */
package com.normevex.jiochatapp.ui.activitys;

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

import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.FileBrowserUtils;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.List;

public final class PlayerEventListener implements Player.Listener {

    /**
     * The player screen whose controls, exoPlayer field and flags the handled callbacks read and
     * write; it is set once in the constructor.
     */
    public final InternalVideoPlayerActivity activity;

    public PlayerEventListener(InternalVideoPlayerActivity internalVideoPlayerActivity) {
        this.activity = internalVideoPlayerActivity;
    }

    /**
     * Forwarded to the interface default, as is every callback here except onPlayerError,
     * onPlayerStateChanged and the one-argument onPositionDiscontinuity.
     */
    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onAudioSessionIdChanged(int i) {
        Player.Listener.super.onAudioSessionIdChanged(i);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onAvailableCommandsChanged(Player.Commands commands) {
        Player.Listener.super.onAvailableCommandsChanged(commands);
    }

    /**
     * Subtitle cues are not drawn by this listener; the list-based overload at the end is
     * forwarded too.
     */
    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onDeviceVolumeChanged(int i, boolean z) {
        Player.Listener.super.onDeviceVolumeChanged(i, z);
    }

    /**
     * The batched events callback is left at the default, so control updates come only from the
     * individual callbacks handled below.
     */
    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onIsLoadingChanged(boolean z) {
        Player.Listener.super.onIsLoadingChanged(z);
    }

    /**
     * Not used to switch buttons; the handled callbacks instead ask the activity's isPlaying() at
     * the moment they run.
     */
    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onIsPlayingChanged(boolean z) {
        Player.Listener.super.onIsPlayingChanged(z);
    }

    /**
     * Loading progress, in this overload and in onIsLoadingChanged above, drives no indicator
     * here.
     */
    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onLoadingChanged(boolean z) {
        Player.Listener.super.onLoadingChanged(z);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onMaxSeekToPreviousPositionChanged(long j) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(j);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onMediaItemTransition(MediaItem mediaItem, int i) {
        Player.Listener.super.onMediaItemTransition(mediaItem, i);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    /**
     * Play-when-ready also arrives as the first argument of onPlayerStateChanged, and that handler
     * does not read it either.
     */
    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlayWhenReadyChanged(boolean z, int i) {
        Player.Listener.super.onPlayWhenReadyChanged(z, i);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    /**
     * Playback state is acted on in onPlayerStateChanged, which receives the same state value as
     * its second argument.
     */
    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlaybackStateChanged(int i) {
        Player.Listener.super.onPlaybackStateChanged(i);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlaybackSuppressionReasonChanged(int i) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(i);
    }

    /**
     * Runs on any error ExoPlayer reports and hands the file to an outside viewer. The path is the
     * url string extra of the intent that started the activity. If that extra is absent, new
     * File(null) throws NullPointerException before the activity finishes.
     */
    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlayerError(PlaybackException playbackException) {
        Intrinsics.checkNotNullParameter(playbackException, "error");
        int i = InternalVideoPlayerActivity.defaultPosition;
        InternalVideoPlayerActivity internalVideoPlayerActivity = this.activity;
        String stringExtra = internalVideoPlayerActivity.getIntent().getStringExtra("url");
        FileBrowserUtils.openFile(internalVideoPlayerActivity, new File(stringExtra));
        // Closes the player only after openFile has been called, so openFile still gets a live
        // activity as its context.
        internalVideoPlayerActivity.finish();
    }

    /**
     * Changes to the error, including its clearing, are not acted on; only onPlayerError reacts to
     * failures.
     */
    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
        Player.Listener.super.onPlayerErrorChanged(playbackException);
    }

    /**
     * Reacts only to states 3 (Player.STATE_READY) and 4 (Player.STATE_ENDED); idle (1) and
     * buffering (2) reach the bare return. The play-when-ready argument is not read.
     */
    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlayerStateChanged(boolean z, int i) {
        InternalVideoPlayerActivity internalVideoPlayerActivity = this.activity;
        if (i != 3) {
            // Ended: show the play button, then rewind to 0 and pause, so the next play starts
            // from the beginning.
            if (i == 4) {
                int i2 = InternalVideoPlayerActivity.defaultPosition;
                internalVideoPlayerActivity.showPlayButton();
                internalVideoPlayerActivity.refreshControls();
                // exoPlayer must be set by now; a null player throws
                // UninitializedPropertyAccessException naming exoPlayer instead of rewinding.
                Player player = internalVideoPlayerActivity.exoPlayer;
                if (player != null) {
                    player.seekTo(0L);
                    Player player2 = internalVideoPlayerActivity.exoPlayer;
                    if (player2 != null) {
                        player2.setPlayWhenReady(false);
                        // Saves what isPlaying() reports right after the pause into shouldPlay.
                        internalVideoPlayerActivity.shouldPlay = internalVideoPlayerActivity.isPlaying();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
                throw null;
            }
            return;
        }
        // Ready: while created is true this is the first ready since the activity set it. The flag
        // is cleared once and the controls are hidden instead of updated. Later ready states
        // refresh the controls and show pause if playing, or play if not.
        boolean z2 = internalVideoPlayerActivity.created;
        if (z2) {
            internalVideoPlayerActivity.created = false;
            internalVideoPlayerActivity.hideControls();
        } else if (internalVideoPlayerActivity.isPlaying()) {
            internalVideoPlayerActivity.refreshControls();
            internalVideoPlayerActivity.showPauseButton();
        } else {
            internalVideoPlayerActivity.showPlayButton();
            internalVideoPlayerActivity.refreshControls();
        }
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    /**
     * The three-argument discontinuity callback is left at the default; the screen reacts only in
     * the one-argument overload below.
     */
    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPositionDiscontinuity(Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
        Player.Listener.super.onPositionDiscontinuity(positionInfo, positionInfo2, i);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onRenderedFirstFrame() {
        // Nothing is shown or hidden on the first frame; the controls are hidden on the first
        // ready state instead.
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onRepeatModeChanged(int i) {
        Player.Listener.super.onRepeatModeChanged(i);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onSeekBackIncrementChanged(long j) {
        Player.Listener.super.onSeekBackIncrementChanged(j);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onSeekForwardIncrementChanged(long j) {
        Player.Listener.super.onSeekForwardIncrementChanged(j);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onShuffleModeEnabledChanged(boolean z) {
        Player.Listener.super.onShuffleModeEnabledChanged(z);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onSkipSilenceEnabledChanged(boolean z) {
        Player.Listener.super.onSkipSilenceEnabledChanged(z);
    }

    /**
     * Any position jump, whatever its reason code, refreshes the controls and shows the pause
     * button without checking whether the player is actually playing.
     */
    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPositionDiscontinuity(int i) {
        int i2 = InternalVideoPlayerActivity.defaultPosition;
        InternalVideoPlayerActivity internalVideoPlayerActivity = this.activity;
        internalVideoPlayerActivity.refreshControls();
        internalVideoPlayerActivity.showPauseButton();
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onSurfaceSizeChanged(int i, int i2) {
        Player.Listener.super.onSurfaceSizeChanged(i, i2);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onTimelineChanged(Timeline timeline, int i) {
        Player.Listener.super.onTimelineChanged(timeline, i);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(trackSelectionParameters);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onVolumeChanged(float f) {
        Player.Listener.super.onVolumeChanged(f);
    }

    /**
     * The older list-based cues overload; like the CueGroup one above, it is only forwarded.
     */
    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onCues(List<Cue> list) {
        Player.Listener.super.onCues(list);
    }
}
