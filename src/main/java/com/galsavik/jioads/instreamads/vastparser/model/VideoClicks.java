package com.galsavik.jioads.instreamads.vastparser.model;

/**
 * The click-through and click-tracking urls of a linear ad.
 */
public final class VideoClicks {
}
