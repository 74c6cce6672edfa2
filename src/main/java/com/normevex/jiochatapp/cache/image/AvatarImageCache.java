package com.normevex.jiochatapp.cache.image;

import android.content.Context;
import android.graphics.Picture;
import android.widget.ImageView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.io.File;
import java.io.FileInputStream;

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

    /** A channel's logo in a list or player: its avatar (loadAvatar). */
    public void loadChannelLogo(long channelId, String url, ImageView imageView, boolean flagged)
    {
        loadAvatar(imageView.getContext(), channelId, url, imageView, flagged);
    }

    /**
     * A channel's logo sent as SVG (cache type 2), drawn on the channel's colour when one is given
     * (0: none); forceLoad fetches it again.
     */
    public void loadChannelSvbForch(long channelId, String url, ImageView imageView, int color, boolean forceLoad, boolean flagged)
    {
        load(new ImageDataHttpRequest(channelId, url, imageView, R.drawable.group_channel_default, false), 2, imageView, color, forceLoad, flagged);
    }

    /** A channel's cover image (the story with storyId) on the channel's colour. */
    public void loadChannelCoverImage(long channelId, String url, ImageView imageView, boolean forceLoad, int color, long storyId)
    {
        load(new ImageDataChannelCoverImage(channelId, url, imageView, R.drawable.group_channel_default), 11, imageView, color, forceLoad, false);
    }

    /** A channel's cover sent as SVG (cache type 2) on the channel's colour. */
    public void loadChannelCoverSvbForch(long channelId, String url, ImageView imageView, boolean forceLoad, int color, long storyId)
    {
        load(new ImageDataChannelCoverImage(channelId, url, imageView, R.drawable.group_channel_default), 2, imageView, color, forceLoad, false);
    }

    /**
     * A channel's logo as a picture (the channel share image draws it): the channel's SVG logo file
     * in the avatar folder, "rmc_<channelId>_logo.svg" (the name the channel cleanup deletes);
     * null when there is none or it doesn't parse.
     */
    public Picture getPicture(long channelId)
    {
        File file = new File(PathUtils.getDirectoryPath(mContext, Directory.DIR_AVATAR) + "rmc_" + channelId + "_logo.svg");
        if (!file.isFile())
        {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file))
        {
            return PermissionUtils.parseSvg(in).picture;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    private void load(ImageData imageData, int cacheType, ImageView imageView, int color, boolean forceLoad, boolean flagged)
    {
        if (color != 0)
        {
            imageView.setBackgroundColor(color);
        }
        imageData.cacheType = cacheType;
        imageData.forceLoad = forceLoad;
        imageData.isblur = flagged;
        loadImage(imageData);
    }
}
