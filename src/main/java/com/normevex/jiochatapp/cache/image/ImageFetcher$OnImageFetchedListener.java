package com.normevex.jiochatapp.cache.image;

import android.graphics.Bitmap;

/**
 * Callback taking a boolean flag and the fetched bitmap.
 */
public interface ImageFetcher$OnImageFetchedListener
{
    public abstract void onImageFetched(boolean flag, Bitmap value);
}
