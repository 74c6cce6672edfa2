package com.google.android.exoplayer2.source.hls;

/**
 * Stand-in for ExoPlayer's HLS manifest, the type the ads SDK's SSAI player listener
 * (jioreel.PlayerEventListener) checks a manifest against; no members. It is built over the served
 * exoplayer-hls class of the same name (see README, part ads-sdk).
 */
public class HlsManifest {
}
