package com.normevex.jiochatapp.cache.image;

import android.view.View;

/**
 * A user's or group's portrait (cache type 1): the target's id and its portrait's key.
 */
public class ImageDataRCS extends ImageData
{
    public final String[] dns;

    public final boolean isMessageImage;

    public ImageDataRCS(long dataId, String[] dns, String previewUrl, View view, int defaultDrawableId,
            boolean isMessageImage, boolean isround)
    {
        super(view, defaultDrawableId, isround);
        this.dns = dns;
        this.isMessageImage = isMessageImage;
        this.targetId = dataId;
        this.imageId = previewUrl;
        this.avatarId = String.valueOf(dataId);
        this.cacheType = 1;
        this.targetkey = String.valueOf(dataId);
        this.fileName = dataId + "_" + previewUrl;
        this.cacheKey = previewUrl == null ? null : fileName + (isround ? "_round" : "");
        tagView();
    }
}
