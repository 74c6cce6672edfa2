package com.normevex.jiochatapp.cache.image;

import android.content.Context;
import android.widget.ImageView;

import com.normevex.jiochatapp.R;

/**
 * The channels' image fetcher (RcsAppContext.imageCacheConfig): a channel's round avatar from its
 * address (cache type 11), blurred while the channel is flagged.
 */
public class AvatarImageCache extends ImageFetcher
{
    public AvatarImageCache(Context context, ImageCacheFactory imageCacheFactory, AbsImageParamsConfig config)
    {
        super(context, imageCacheFactory, config);
    }

    public void loadAvatar(Context context, long channelId, String url, ImageView imageView, boolean flagged)
    {
        ImageData imageData = new ImageDataHttpRequest(channelId, url, imageView, R.drawable.group_channel_default, true);
        imageData.cacheType = 11;
        imageData.isblur = flagged;
        loadImage(imageData);
    }
}
