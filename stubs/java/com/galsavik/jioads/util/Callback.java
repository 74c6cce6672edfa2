package com.galsavik.jioads.util;

/**
 * Stand-in: a part of the ads SDK that no file holds (a plain callback the SDK calls when its
 * step is due); ad services are not rebuilt, so nothing here calls it.
 * Only the members the program's classes implement.
 */
public interface Callback {
    void onCallback();
}
