package com.galsavik.jioads.common;

/**
 * Stand-in: a part of the ads SDK that no file holds (its video and native renderers, players, timers and trackers); renderers and ad services are not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public interface ClickCallback {
    default void onClick() { }
    default void onFallbackRequested() { }
}
