/*
 * Builds an HTTP image request whose cache key, file name and view tag all come from a disk hash
 * of the URL, with cache type 11.
 */
package com.normevex.jiochatapp.cache.image;

import android.text.TextUtils;
import android.widget.ImageView;
import com.normevex.jiochatapp.R;

public class ImageDataAppCenterHttpRequest extends ImageDataHttpRequest
{

    public ImageDataAppCenterHttpRequest(String url, ImageView imageView, int defaultResId)
    {
        super(0L, null, null, defaultResId, false);
        // A null or empty URL leaves the key null, so the file name and the view tag are null too.
        if (!TextUtils.isEmpty(url))
            cacheKey = ImageCache.hashKeyForDisk(url);
        else
            cacheKey = null;
        this.url = url;
        fileName = cacheKey;
        cacheType = 11;
        imageView.setTag(R.id.image_view2, cacheKey);
        setImageView(imageView);
    }
}
