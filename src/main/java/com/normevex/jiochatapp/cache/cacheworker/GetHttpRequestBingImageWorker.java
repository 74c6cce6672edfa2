package com.normevex.jiochatapp.cache.cacheworker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.core.RcsAppContext;

import com.normevex.jiochatapp.cache.image.CacheWorker;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;

import java.io.File;

/**
 * A web image (cache type 12, ImageFetcher.loadHttpRequest): fetched once into the web image
 * folder, then read from there.
 */
public class GetHttpRequestBingImageWorker extends CacheWorker
{
    @Override
    public Bitmap doWork()
    {
        File file = new File(PathUtils.getPath(RcsAppContext.instance.getContext(), Directory.DIR_BING), imageData.getFileName());
        if (!file.isFile() && !download(imageData.url, file))
        {
            return null;
        }
        return BitmapFactory.decodeFile(file.getPath());
    }
}
