package com.normevex.jiochatapp.cache.cacheworker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.core.RcsAppContext;

import com.normevex.jiochatapp.cache.image.CacheWorker;
import com.normevex.jiochatapp.config.PathUtils;

import java.io.File;

/**
 * A portrait of a user or group (cache type 1): the thumbnail the core keeps for the target and
 * portrait key; when it is not there yet the core is asked for it (its arrival is broadcast, and
 * the screens load again).
 */
public class RCSContactPortraitWorker extends CacheWorker
{
    @Override
    public Bitmap doWork()
    {
        RcsAppContext app = RcsAppContext.instance;
        String path = PathUtils.getAvatarPath(app.getContext(), imageData.getImageId(), imageData.getTargetId(), true);
        if (new File(path).isFile())
        {
            return BitmapFactory.decodeFile(path);
        }
        app.getMainListener().updatePortrait(imageData.getTargetId(), imageData.getImageId(), 0L);
        return null;
    }
}
