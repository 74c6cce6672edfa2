package com.galsavik.jioads.jioreel;

/**
 * Stand-in: a part of the ads SDK that no file holds (its video and native renderers, players, timers and trackers); renderers and ad services are not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class JioReelConfig {
    public com.google.android.exoplayer2.ExoPlayer player;
    public Object handleDashManifest(com.google.android.exoplayer2.source.dash.manifest.DashManifest dashManifest) { return null; }
    public void handleHlsManifest(com.google.android.exoplayer2.source.hls.HlsManifest hlsManifest) { }
}
