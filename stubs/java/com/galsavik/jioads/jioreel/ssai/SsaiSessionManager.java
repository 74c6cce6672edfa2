package com.galsavik.jioads.jioreel.ssai;

/**
 * Stand-in: the ads SDK's server-side ad insertion session, which no file holds (ad services are
 * not rebuilt). jioreel.ssai.DispatchRunnable 0/1 hand it to CallStateListener.
 */
public class SsaiSessionManager {
}
