package com.normevex.jiochatapp.cache.image;

import android.text.TextUtils;
import android.widget.ImageView;

/**
 * An image at a web address (cache type 12 unless the caller sets another), kept under the
 * address's hash.
 */
public class ImageDataHttpRequest extends ImageData
{
    public ImageDataHttpRequest(long dataId, String url, ImageView imageView, int defaultResId, boolean isround)
    {
        super(imageView, defaultResId, isround);
        this.targetId = dataId;
        this.url = url;
        this.cacheType = 12;
        if (!TextUtils.isEmpty(url))
        {
            this.cacheKey = ImageCache.hashKeyForDisk(url);
            this.fileName = cacheKey;
            this.targetkey = cacheKey;
        }
        tagView();
    }
}
