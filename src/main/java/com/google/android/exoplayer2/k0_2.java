package com.google.android.exoplayer2;

/**
 * The default reactions of a player listener (its interface's default methods, which the shrinker
 * moved here): each ignores the event. The listener comes first, then the event's values.
 */
public final class k0_2 {

    private k0_2() {
    }

    /** onAudioAttributesChanged: nothing to do by default. */
    public static void a(Object listener, Object value) {
    }

    /** onRepeatModeChanged: nothing to do by default. */
    public static void A(Object listener, Object value) {
    }

    /** onAudioSessionIdChanged: nothing to do by default. */
    public static void b(Object listener, Object value) {
    }

    /** onSeekBackIncrementChanged: nothing to do by default. */
    public static void B(Object listener, Object value) {
    }

    /** onAvailableCommandsChanged: nothing to do by default. */
    public static void c(Object listener, Object value) {
    }

    /** onSeekForwardIncrementChanged: nothing to do by default. */
    public static void C(Object listener, Object value) {
    }

    /** onCues: nothing to do by default. */
    public static void d(Object listener, Object value) {
    }

    /** onShuffleModeEnabledChanged: nothing to do by default. */
    public static void D(Object listener, Object value) {
    }

    /** onCues: nothing to do by default. */
    public static void e(Object listener, Object value) {
    }

    /** onSkipSilenceEnabledChanged: nothing to do by default. */
    public static void E(Object listener, Object value) {
    }

    /** onDeviceInfoChanged: nothing to do by default. */
    public static void f(Object listener, Object value) {
    }

    /** onSurfaceSizeChanged: nothing to do by default. */
    public static void F(Object listener, Object value1, Object value2) {
    }

    /** onDeviceVolumeChanged: nothing to do by default. */
    public static void g(Object listener, Object value1, Object value2) {
    }

    /** onTimelineChanged: nothing to do by default. */
    public static void G(Object listener, Object value1, Object value2) {
    }

    /** onEvents: nothing to do by default. */
    public static void h(Object listener, Object value1, Object value2) {
    }

    /** onTrackSelectionParametersChanged: nothing to do by default. */
    public static void H(Object listener, Object value) {
    }

    /** onIsLoadingChanged: nothing to do by default. */
    public static void i(Object listener, Object value) {
    }

    /** onTracksChanged: nothing to do by default. */
    public static void I(Object listener, Object value) {
    }

    /** onIsPlayingChanged: nothing to do by default. */
    public static void j(Object listener, Object value) {
    }

    /** onVideoSizeChanged: nothing to do by default. */
    public static void J(Object listener, Object value) {
    }

    /** onLoadingChanged: nothing to do by default. */
    public static void k(Object listener, Object value) {
    }

    /** onVolumeChanged: nothing to do by default. */
    public static void K(Object listener, Object value) {
    }

    /** onMaxSeekToPreviousPositionChanged: nothing to do by default. */
    public static void l(Object listener, Object value) {
    }

    /** onMediaItemTransition: nothing to do by default. */
    public static void m(Object listener, Object value1, Object value2) {
    }

    /** onMediaMetadataChanged: nothing to do by default. */
    public static void n(Object listener, Object value) {
    }

    /** onMetadata: nothing to do by default. */
    public static void o(Object listener, Object value) {
    }

    /** onPlayWhenReadyChanged: nothing to do by default. */
    public static void p(Object listener, Object value1, Object value2) {
    }

    /** onPlaybackParametersChanged: nothing to do by default. */
    public static void q(Object listener, Object value) {
    }

    /** onPlaybackStateChanged: nothing to do by default. */
    public static void r(Object listener, Object value) {
    }

    /** onPlaybackSuppressionReasonChanged: nothing to do by default. */
    public static void s(Object listener, Object value) {
    }

    /** onPlayerError: nothing to do by default. */
    public static void t(Object listener, Object value) {
    }

    /** onPlayerErrorChanged: nothing to do by default. */
    public static void u(Object listener, Object value) {
    }

    /** onPlayerStateChanged: nothing to do by default. */
    public static void v(Object listener, Object value1, Object value2) {
    }

    /** onPlaylistMetadataChanged: nothing to do by default. */
    public static void w(Object listener, Object value) {
    }

    /** onPositionDiscontinuity: nothing to do by default. */
    public static void x(Object listener, Object value) {
    }

    /** onPositionDiscontinuity: nothing to do by default. */
    public static void y(Object listener, Object value1, Object value2, Object value3) {
    }

    /** onRenderedFirstFrame: nothing to do by default. */
    public static void z(Object listener) {
    }
}
