package com.dorvero.android.ads.api;

import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Stand-in for the outside ad network's image download record (its SDK is not here): the address
 * of one native ad image, the view it goes into (an image view at a requested size, or a container
 * for a GIF) and the bytes once fetched. ImageLoader fills and shows it.
 */
public class NativeImageDownload {
    public String imageUrl;
    public ImageView imageView;
    public ViewGroup gifContainer;
    public boolean isGif;
    public int reqWidth;
    public int reqHeight;
    private byte[] imageByteArray;

    public NativeImageDownload(String imageUrl, ImageView imageView, int reqWidth, int reqHeight) {
        this(imageUrl, imageView, reqWidth, reqHeight, null);
    }

    public NativeImageDownload(String imageUrl, ImageView imageView, int reqWidth, int reqHeight, byte[] imageByteArray) {
        this.imageUrl = imageUrl;
        this.imageView = imageView;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.imageByteArray = imageByteArray;
    }

    public NativeImageDownload(String imageUrl, ViewGroup gifContainer, boolean isGif, byte[] imageByteArray) {
        this.imageUrl = imageUrl;
        this.gifContainer = gifContainer;
        this.isGif = isGif;
        this.imageByteArray = imageByteArray;
    }

    public byte[] getImageByteArray() {
        return imageByteArray;
    }

    public void setImageByteArray(byte[] imageByteArray) {
        this.imageByteArray = imageByteArray;
    }
}
