/*
 * Runs an endless consumer loop that takes ImageData items from a blocking queue shared with
 * ImageWorker and turns each into something that can be displayed. Items with cacheType 2 are
 * resolved to an SVG file through GetChannelLogoSvgWorker and then parsed. Every other item gets a
 * Bitmap from the CacheWorker that the factory picks for it; that bitmap is cached, optionally
 * blurred and rounded, and stored in memory. Results go back as a Message to the worker's
 * mHandler, which ImageWorker builds with the main looper, with the item in the bundle under
 * "image_data". The loop then releases the item's loading key.
 */
package com.normevex.jiochatapp.cache.image;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import com.android.api.utils.FinLog;
import com.android.api.utils.bitmap.BitmapBlurUtils;
import com.android.api.utils.bitmap.BitmapUtils;
import com.android.api.utils.lang.LocalStringUtils;
import com.normevex.jiochatapp.cache.cacheworker.GetChannelLogoSvgWorker;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.BlockingQueue;

/**
 * ImageWorker hands instances to a thread pool's execute, so run executes on a pool thread even
 * though the class extends Thread; the name passed to super is therefore not the name of the
 * running thread.
 */
public class ImageHandlerThread extends Thread
{
    /**
     * Owner whose mImageCache, mHandler and loadingKeys this loop reads and updates; all handler
     * loops of one worker share it.
     */
    final ImageWorker worker;
    
    /**
     * This is the queue instance that ImageWorker fills in addToQueue, and take() on it blocks
     * until an item arrives.
     */
    private BlockingQueue<ImageData> queue;
    
    private ImageCacheFactory factory;
    
    public ImageHandlerThread(ImageWorker worker, BlockingQueue queue, ImageCacheFactory factory)
    {
        super("ImageHandlerThread");
        this.worker = worker;
        this.queue = queue;
        this.factory = factory;
    }
    
    @Override
    public void run()
    {
        // There is no exit, and failures are caught below so that one bad item does not end the
        // consumer.
        while (true)
        {
            ImageData imageData = null;
            try
            {
                imageData = queue.take();
                
                // An item with an empty key skips all work but still reaches the key release
                // further down.
                if (imageData != null && !LocalStringUtils.isEmpty(imageData.cacheKey))
                {
                	
                    // cache type 2: channel logos delivered as SVG
                    if(imageData.cacheType == 2)
                    {
                    	GetChannelLogoSvgWorker svgWorker = new GetChannelLogoSvgWorker();
                    	FileInputStream svgIs = null;
                        // The cached file is only an input: the File that the SVG worker returns
                        // is what gets parsed, and a null or absent result sends no message.
                        File svgFile = worker.mImageCache.getFileFromDiskCache(
                                imageData.getFileName(),
                                imageData.getCacheType());
                        File svg = null;
                        if (imageData instanceof ImageDataChannelCoverImage)
                        {
                            svg = svgWorker.doWorkerForCoverImage(svgFile, imageData);
                        }
                        else
                        {
                            svg = svgWorker.doWorker(svgFile, imageData);
                        }
                        if (svg != null && svg.exists() && svg.isFile())
                        {
                            try
                            {
                                svgIs = new FileInputStream(svg);
                                com.larvalabs.svgandroid.SVG bitmap = com.normevex.jiochatapp.utils.PermissionUtils
                                        .parseSvg(svgIs);
                                // obj carries the parsed SVG and the bundle carries the whole
                                // item, so the handler on the main thread can reach the item's
                                // target views again.
                                Message message = new Message();
                                message.what = ImageWorker.ACTION_SET_SVG;
                                message.obj = bitmap;
                                Bundle data = new Bundle();
                                data.putSerializable("image_data", imageData);
                                message.setData(data);
                                worker.mHandler.sendMessage(message);
                            }
                            finally
                            {
                                // Closing in finally stops the stream from leaking when parsing
                                // throws; that exception then reaches the generic catch, which
                                // releases the key.
                                if (svgIs != null)
                                {
                                    svgIs.close();
                                }
                            }
                        }
                        // Releases the key here, since continue skips the release below.
                        ImageWorker.removeLoadingKey(worker, imageData);
                        continue;
                    }
                    else
                    {
                        Bitmap bitmap = null;
                        CacheWorker cacheWorker = factory.getWorker(imageData);
                        if (imageData instanceof ImageDataChannelCoverImage)
                        {
                            bitmap = cacheWorker.doWorkForCoverImage();
                        }
                        else
                        {
                            bitmap = cacheWorker.doWork();
                        }
                        if (bitmap != null)
                        {
                            // addBitmapToCache gets the unprocessed bitmap, keyed by targetkey and
                            // fileName. Only the blurred or rounded copy built below goes into the
                            // memory cache under cacheKey, and getLocalCache depends on this split
                            // by rounding disk hits itself.
                            worker.mImageCache.addBitmapToCache(imageData.targetkey,
                                    imageData.fileName, imageData.cacheType, bitmap);
                            
                            if (imageData.cacheKey != null)
                            {
                                if (imageData.isBlur())
                                {
                                    // Blur runs before rounding, so an item that is both blurred
                                    // and rounded has its corners cut from the blurred image.
                                    bitmap = BitmapBlurUtils.boxBlurFilter(bitmap);
                                }
                                
                                if (imageData.isround)
                                {
                                    bitmap = BitmapUtils
                                            .getRoundedCornerBitmap(bitmap, 400, null);
                                }
                               
                               
                                worker.mImageCache.addBitmapToMemCache(imageData.getCacheKey(), bitmap
                                		);
                                Message message = new Message();
                                message.what = ImageWorker.ACTION_SET_IMAGE;
                                message.obj = bitmap;
                                Bundle data = new Bundle();
                                data.putSerializable("image_data", imageData);
                                message.setData(data);
                                worker.mHandler.sendMessage(message);
                            }
                        }
                    }
                }
                // Releases the key so the same image can be queued again; it is skipped if take()
                // throws, and released in the catch below if the work above throws.
                ImageWorker.removeLoadingKey(worker, imageData);
            }
            catch (InterruptedException e)
            {
            	// The exception is logged and the loop goes back to waiting, so an interrupt does
            	// not stop this consumer.
            	FinLog.logException(e);
            }
            catch (Exception e)
            {
            	FinLog.logException(e);
            	if (imageData != null)
            	{
            	    ImageWorker.removeLoadingKey(worker, imageData);
            	}
            }
            catch (OutOfMemoryError e)
            {
            	// OutOfMemoryError is an Error, not an Exception, so it needs its own catch to
            	// keep the loop running.
            	FinLog.logError(e);
            }
        }
    }
}
