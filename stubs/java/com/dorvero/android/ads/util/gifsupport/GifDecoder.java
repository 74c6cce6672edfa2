package com.dorvero.android.ads.util.gifsupport;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class GifDecoder {
    public boolean advance() { return false; }
    public int getFrameCount() { return 0; }
    public int getNextDelay() { return 0; }
    public android.graphics.Bitmap getNextFrame() { return null; }
    public void read(byte[] bytes) { }
    public boolean setFrameIndex(int value) { return false; }
}
