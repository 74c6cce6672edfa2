/*
 * Declares an empty final class with no fields or methods.
 */
package com.galsavik.jioads.interstitial;

public final class InterstitialHelper {
}
