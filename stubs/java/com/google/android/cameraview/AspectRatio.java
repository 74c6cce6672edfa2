package com.google.android.cameraview;

/**
 * Stand-in for the camera view library's aspect ratio (com.google.android.cameraview, not
 * served): a width to height ratio.
 */
public final class AspectRatio {
    private final int x;
    private final int y;

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static AspectRatio of(int x, int y) {
        return new AspectRatio(x, y);
    }
}
