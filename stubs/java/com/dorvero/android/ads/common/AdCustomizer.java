package com.dorvero.android.ads.common;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class AdCustomizer {
    public String getAdText() { return null; }
    public String getAdTextColor() { return null; }
    public int getAdTextSize() { return 0; }
    public String getCtaText() { return null; }
    public String getCtaTextBgColor() { return null; }
    public String getCtaTextColor() { return null; }
    public int getCtaTextSize() { return 0; }
    public String getNumericalAdProgressTextColor() { return null; }
    public int getNumericalAdProgressTextSize() { return 0; }
    public String getProgressbarColor() { return null; }
    public int getSkipAdIcon() { return 0; }
    public String getSkipAdText() { return null; }
    public String getSkipAdTextBgColor() { return null; }
    public String getSkipAdTextColor() { return null; }
    public int getSkipAdTextSize() { return 0; }
    public String getSkipCounterText() { return null; }
    public String getSkipCounterTextBgColor() { return null; }
    public String getSkipCounterTextColor() { return null; }
    public int getSkipCounterTextSize() { return 0; }
    public boolean isDisableAdText() { return false; }
    public boolean isDisableCta() { return false; }
    public boolean isDisableNumericalAdProgress() { return false; }
    public boolean isDisableProgressBar() { return false; }
    public boolean isDisableSkipAd() { return false; }
    public boolean isDisableSkipCounter() { return false; }
}
