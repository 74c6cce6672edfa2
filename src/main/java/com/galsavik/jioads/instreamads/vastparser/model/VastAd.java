package com.galsavik.jioads.instreamads.vastparser.model;

/**
 * One ad of a VAST document (an inline ad or a wrapper) as the VAST parser reports it to its listeners.
 */
public final class VastAd {
}
