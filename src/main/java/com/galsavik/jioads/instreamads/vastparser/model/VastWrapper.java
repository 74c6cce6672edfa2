package com.galsavik.jioads.instreamads.vastparser.model;

/**
 * A VAST wrapper ad: the chain of wrappers that leads to an inline ad.
 */
public final class VastWrapper {
}
