package com.normevex.jiochatapp.cache.image;

import android.content.Context;

/**
 * The image cache's settings: where its files live and the size decoded images are scaled to.
 */
public abstract class AbsImageParamsConfig
{
    public final Context context;

    private int imageWidth = 200;

    private int imageHeight = 200;

    protected AbsImageParamsConfig(Context context)
    {
        this.context = context;
    }

    /** The folder the cache keeps its files under; null when storage can't be resolved. */
    public abstract String getCacheRootPath();

    /** The share of the app's memory class the memory cache may use (8: an eighth). */
    public int getMemoryCacheDivider()
    {
        return 8;
    }

    public int getImageWidth()
    {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth)
    {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight()
    {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight)
    {
        this.imageHeight = imageHeight;
    }
}
