/*
 * Chooses the CacheWorker that should load and cache a given ImageData item.
 */
package com.normevex.jiochatapp.cache.image;

public interface ImageCacheFactory
{
    public abstract CacheWorker getWorker(ImageData imagedata);
}
