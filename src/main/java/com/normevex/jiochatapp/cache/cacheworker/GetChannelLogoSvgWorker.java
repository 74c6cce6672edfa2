package com.normevex.jiochatapp.cache.cacheworker;

import com.normevex.jiochatapp.cache.image.CacheWorker;
import com.normevex.jiochatapp.cache.image.ImageData;

import java.io.File;

/**
 * A channel's logo, an SVG file (cache type 2): the cached file, fetched first when it is not
 * there.
 */
public class GetChannelLogoSvgWorker
{
    public File doWorker(File svgFile, ImageData imageData)
    {
        if (svgFile == null || svgFile.isFile() || CacheWorker.download(imageData.url, svgFile))
        {
            return svgFile;
        }
        return null;
    }

    public File doWorkerForCoverImage(File svgFile, ImageData imageData)
    {
        return doWorker(svgFile, imageData);
    }
}
