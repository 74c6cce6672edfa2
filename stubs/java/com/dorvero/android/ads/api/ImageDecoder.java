package com.dorvero.android.ads.api;

/**
 * Stand-in: a piece of the outside ad network's SDK that the ad view library calls; the ad service is not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class ImageDecoder {
    public static android.graphics.Bitmap decodeSampledBitmap(byte[] bytes, int value, int value2, Object value3, Object value4) { return null; }
    public static byte[] toByteArray(java.io.InputStream inputStream) { return null; }
}
