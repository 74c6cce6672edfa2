package com.normevex.jiochatapp.cache.cacheworker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.core.RcsAppContext;

import com.normevex.jiochatapp.cache.image.CacheWorker;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;

import java.io.File;

/**
 * A channel's portrait or cover image (cache type 11): fetched once into the channel image
 * folder, then read from there.
 */
public class GetHttpRequestChannelPortraitWorker extends CacheWorker
{
    @Override
    public Bitmap doWork()
    {
        File file = new File(PathUtils.getPath(RcsAppContext.instance.getContext(), Directory.DIR_RMC_IMAGE), imageData.getFileName());
        if (!file.isFile() && !download(imageData.url, file))
        {
            return null;
        }
        return BitmapFactory.decodeFile(file.getPath());
    }
}
