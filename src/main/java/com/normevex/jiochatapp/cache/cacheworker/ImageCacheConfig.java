package com.normevex.jiochatapp.cache.cacheworker;

import android.content.Context;

import com.normevex.jiochatapp.cache.image.AbsImageParamsConfig;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;

/**
 * The app's image cache settings (RcsAppContext's fetcherParams): the cache lives in the app's
 * root folder.
 */
public class ImageCacheConfig extends AbsImageParamsConfig
{
    public ImageCacheConfig(Context context)
    {
        super(context);
    }

    @Override
    public String getCacheRootPath()
    {
        return PathUtils.getPath(context, Directory.RCS_ROOT);
    }
}
