package com.galsavik.services.jaa.core;

/**
 * Fixes of the random source that keys are made from. The fixes concern Android 4.1 to 4.3
 * (SDK 16 to 18); the app's minimum SDK is 21, where the platform's SecureRandom needs none.
 */
public final class PrngFixes {

    private PrngFixes() {
    }

    public static void apply() {
    }
}
