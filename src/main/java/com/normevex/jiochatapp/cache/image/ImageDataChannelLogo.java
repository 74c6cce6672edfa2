package com.normevex.jiochatapp.cache.image;

import android.widget.ImageView;

/**
 * A channel's logo: an SVG picture at a web address (cache type 2), kept as a file and shown as a
 * picture rather than a bitmap.
 */
public class ImageDataChannelLogo extends ImageDataHttpRequest
{
    public ImageDataChannelLogo(long channelId, String url, ImageView imageView, int defaultResId)
    {
        super(channelId, url, imageView, defaultResId, false);
        this.cacheType = 2;
    }
}
