package com.galsavik.jioads.adinterfaces;

/**
 * Data an ad carries for its renderer.
 */
public final class AdMetaData {
    private AdMetaData() {
    }

    /**
     * The ad parameters (VAST AdParameters) of a linear ad.
     */
    public static final class AdParams {
    }
}
