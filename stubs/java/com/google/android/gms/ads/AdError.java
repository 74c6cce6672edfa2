package com.google.android.gms.ads;

/**
 * Stand-in for the Play services ads error (an ad service's SDK, not served here).
 */
public class AdError {
}
