package com.normevex.jiochatapp.cache.image;

import android.widget.ImageView;

/**
 * A channel's cover image: its worker loads it with doWorkForCoverImage.
 */
public class ImageDataChannelCoverImage extends ImageDataHttpRequest
{
    public ImageDataChannelCoverImage(long channelId, String url, ImageView imageView, int defaultResId)
    {
        super(channelId, url, imageView, defaultResId, false);
        this.cacheType = 11;
    }
}
