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
import com.google.android.exoplayer2.k0_2;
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

    public final InternalVideoPlayerActivity activity;

    public PlayerEventListener(InternalVideoPlayerActivity internalVideoPlayerActivity) {
        this.activity = internalVideoPlayerActivity;
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        k0_2.a(this, audioAttributes);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onAudioSessionIdChanged(int i) {
        k0_2.b(this, i);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onAvailableCommandsChanged(Player.Commands commands) {
        k0_2.c(this, commands);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onCues(CueGroup cueGroup) {
        k0_2.d(this, cueGroup);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        k0_2.f(this, deviceInfo);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onDeviceVolumeChanged(int i, boolean z) {
        k0_2.g(this, i, z);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onEvents(Player player, Player.Events events) {
        k0_2.h(this, player, events);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onIsLoadingChanged(boolean z) {
        k0_2.i(this, z);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onIsPlayingChanged(boolean z) {
        k0_2.j(this, z);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onLoadingChanged(boolean z) {
        k0_2.k(this, z);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onMaxSeekToPreviousPositionChanged(long j) {
        k0_2.l(this, j);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onMediaItemTransition(MediaItem mediaItem, int i) {
        k0_2.m(this, mediaItem, i);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        k0_2.n(this, mediaMetadata);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onMetadata(Metadata metadata) {
        k0_2.o(this, metadata);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlayWhenReadyChanged(boolean z, int i) {
        k0_2.p(this, z, i);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        k0_2.q(this, playbackParameters);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlaybackStateChanged(int i) {
        k0_2.r(this, i);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlaybackSuppressionReasonChanged(int i) {
        k0_2.s(this, i);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlayerError(PlaybackException playbackException) {
        Intrinsics.checkNotNullParameter(playbackException, "error");
        int i = InternalVideoPlayerActivity.defaultPosition;
        InternalVideoPlayerActivity internalVideoPlayerActivity = this.activity;
        String stringExtra = internalVideoPlayerActivity.getIntent().getStringExtra("url");
        FileBrowserUtils.openFile(internalVideoPlayerActivity, new File(stringExtra));
        internalVideoPlayerActivity.finish();
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
        k0_2.u(this, playbackException);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlayerStateChanged(boolean z, int i) {
        InternalVideoPlayerActivity internalVideoPlayerActivity = this.activity;
        if (i != 3) {
            if (i == 4) {
                int i2 = InternalVideoPlayerActivity.defaultPosition;
                internalVideoPlayerActivity.showPlayButton();
                internalVideoPlayerActivity.refreshControls();
                Player player = internalVideoPlayerActivity.exoPlayer;
                if (player != null) {
                    player.seekTo(0L);
                    Player player2 = internalVideoPlayerActivity.exoPlayer;
                    if (player2 != null) {
                        player2.setPlayWhenReady(false);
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
        k0_2.w(this, mediaMetadata);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPositionDiscontinuity(Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
        k0_2.y(this, positionInfo, positionInfo2, i);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onRenderedFirstFrame() {
        k0_2.z(this);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onRepeatModeChanged(int i) {
        k0_2.A(this, i);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onSeekBackIncrementChanged(long j) {
        k0_2.B(this, j);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onSeekForwardIncrementChanged(long j) {
        k0_2.C(this, j);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onShuffleModeEnabledChanged(boolean z) {
        k0_2.D(this, z);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onSkipSilenceEnabledChanged(boolean z) {
        k0_2.E(this, z);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPositionDiscontinuity(int i) {
        int i2 = InternalVideoPlayerActivity.defaultPosition;
        InternalVideoPlayerActivity internalVideoPlayerActivity = this.activity;
        internalVideoPlayerActivity.refreshControls();
        internalVideoPlayerActivity.showPauseButton();
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onSurfaceSizeChanged(int i, int i2) {
        k0_2.F(this, i, i2);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onTimelineChanged(Timeline timeline, int i) {
        k0_2.G(this, timeline, i);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        k0_2.H(this, trackSelectionParameters);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onTracksChanged(Tracks tracks) {
        k0_2.I(this, tracks);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onVideoSizeChanged(VideoSize videoSize) {
        k0_2.J(this, videoSize);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onVolumeChanged(float f) {
        k0_2.K(this, f);
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onCues(List<Cue> list) {
        k0_2.e(this, list);
    }
}
