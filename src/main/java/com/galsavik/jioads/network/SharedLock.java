package com.galsavik.jioads.network;

/**
 * Instance used as a shared monitor object.
 */
public final class SharedLock {
}
