/*
 * Runs the background side of ImageLoader in two modes chosen by the constructor. The dispatcher
 * (mode 1) takes requests from its own queue, fed by enqueue, and serves those whose SVG file or
 * bitmap is already cached. It passes the rest, and forced loads, to ImageLoader.addToQueue.
 * Decoders (mode 0) take from the shared queue, download SVG files or render bitmaps through the
 * renderer, store the results and remove the key from pendingKeys. Both modes post main-looper
 * messages, with what 0 for a Bitmap and 1 for an SVG, carrying the request in a Bundle under
 * KEY_IMAGE_DATA.
 */
package com.normevex.jiochatapp.cache.image;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;



import com.normevex.jiochatapp.utils.PermissionUtils;

import app.imaging.ImageUtils;
import app.io.FileUtils;
import com.larvalabs.svgandroid.SVG;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class ImageWorkerThread extends Thread {
    public final ImageLoader loader;
    // mode 0: the renderer; mode 1: this thread's own request queue
    public final Object queue;
    // 0: decodes requests from the shared queue, 1: dispatches requests from its own queue
    public final int mode;

    /**
     * Decoder constructor: pending is the shared request queue and queue is the renderer.
     */
    public ImageWorkerThread(ImageLoader loader, LinkedBlockingQueue<ImageData> requestQueue, ImageCacheFactory renderer) {
        super("ImageHandlerThread");
        mode = 0;
        this.loader = loader;
        this.queue = renderer;
        pending = requestQueue;
    }

    /**
     * Dispatcher constructor: queue is this thread's own unbounded request queue.
     */
    public ImageWorkerThread(ImageLoader loader) {
        super();
        mode = 1;
        this.loader = loader;
        this.queue = new LinkedBlockingQueue<ImageData>();
    }

    // mode 0: the shared request queue; mode 1: the request being handled
    public Object pending;

    /**
     * Must be called only on a dispatcher, since queue is cast to a request queue. A request whose
     * key matches a queued one is not queued again; instead its view becomes a callback view of
     * the queued request. For example, two list rows asking for "k1" get one load.
     */
    public final void enqueue(ImageData imageData) {
        try {
            boolean merged = false;

            LinkedBlockingQueue<ImageData> source = (LinkedBlockingQueue<ImageData>) this.queue;
            // LinkedBlockingQueue iterators are weakly consistent, so this walk does not throw
            // while the dispatcher takes requests at the same time.
            for (ImageData data : source) {
                String key = data.cacheKey;
                // Requests with empty keys match one another only when they name the same file
                // with the same options, so such a keyless request joins the queued one.
                if (TextUtils.isEmpty(key)) {
                    if (TextUtils.isEmpty(imageData.cacheKey)
                            && TextUtils.equals(data.fileName, imageData.fileName)
                            && data.cacheType == imageData.cacheType
                            && data.isblur == imageData.isblur
                            && data.isround == imageData.isround) {
                        ImageView imageView = imageData.getImageView();
                        data.addCallbackView(imageView);
                        merged = true;
                        break;
                    }
                } else if (key.equals(imageData.cacheKey)) {
                    ImageView imageView = imageData.getImageView();
                    data.addCallbackView(imageView);
                    merged = true;
                    break;
                }
            }

            if (!merged) {
                // At 60 queued requests the oldest is dropped to make room, so the size stays 60
                // and the dropped request's views get no result from this queue.
                if (source.size() >= 60) {
                    source.poll();
                }
                // The queue is unbounded, so put does not block here.
                source.put(imageData);
            }
        } catch (InterruptedException e) {
        }
    }

    @Override
    public final void run() {
        if (mode == 0) {
            runBitmapMode();
        } else {
            runHandlerMode();
        }
    }

    /**
     * The outer loop restarts after any exception or OutOfMemoryError, so one bad image cannot
     * stop the worker. In that case the key is still removed from pendingKeys, so it can be
     * queued again in addToQueue.
     */
    private void runBitmapMode() {
        while (true) {
            ImageData imageData = null;
            try {
                while (true) {
                    imageData = null;
                    // Blocks until a request arrives on the shared queue.
                    imageData = (ImageData) ((BlockingQueue<?>) this.pending).take();
                    // A request with a null key, or one rejected by TextUtils.isEmpty, is still passed on to
                    // the pendingKeys removal below.
                    if (imageData != null && !TextUtils.isEmpty(imageData.cacheKey)) {
                        // Type 2 requests are cover images or logos; each downloads from its own
                        // url into the file that cache.getFile names, then the file is decoded as
                        // an SVG.
                        if (imageData.cacheType == 2) {
                            File file = loader.cache.getFile(imageData.cacheType, imageData.fileName);
                            if (imageData instanceof ImageDataChannelCoverImage) {
                                ImageDataChannelCoverImage cover = (ImageDataChannelCoverImage) imageData;
                                if (cover.cacheType == 2) file = FileUtils.downloadFile(file, cover.url);
                            } else {
                                ImageDataChannelLogo logo = (ImageDataChannelLogo) imageData;
                                if (logo.cacheType == 2) file = FileUtils.downloadFile(file, logo.url);
                            }

                            // A missing file sends no message, but the key is still removed from
                            // pendingKeys before the continue below, so it can be queued again.
                            if (file != null && file.exists() && file.isFile()) {
                                // The stream is closed in the finally block even when decoding
                                // throws.
                                InputStream input = new FileInputStream(file);
                                SVG svg;
                                try {
                                    svg = PermissionUtils.decodeSvg(input);
                                } finally {
                                    input.close();
                                }
                                Message m = new Message();
                                m.what = 1;
                                m.obj = svg;
                                Bundle b = new Bundle();
                                b.putSerializable(ImageLoader.KEY_IMAGE_DATA, imageData);
                                m.setData(b);
                                loader.handler.sendMessage(m);
                            }
                            ImageLoader.removePendingKey(loader, imageData);
                            continue;
                        }
                        // The renderer chooses a CacheWorker for this request, and cover images
                        // use a separate render method.
                        CacheWorker renderer = ((ImageCacheFactory) this.queue).getWorker(imageData);
                        Bitmap bitmap;
                        if (imageData instanceof ImageDataChannelCoverImage) {
                            bitmap = renderer.doWorkForCoverImage();
                        } else {
                            bitmap = renderer.doWork();
                        }
                        if (bitmap != null) {
                            // The unprocessed bitmap is stored through putBitmap, while the memory
                            // cache gets the blurred and rounded version under cacheKey. Blurring
                            // runs first, so a request with both flags is rounded after it is
                            // blurred.
                            loader.cache.putBitmap(imageData.targetkey, imageData.fileName, imageData.cacheType, bitmap);
                            if (imageData.cacheKey != null) {
                                Bitmap dstBmp = bitmap;
                                if (imageData.isblur) dstBmp = ImageUtils.blur(dstBmp);
                                if (imageData.isround) dstBmp = ImageUtils.toRounded(dstBmp, 400.0f);
                                loader.cache.putMemory(dstBmp, imageData.cacheKey);
                                Message m = new Message();
                                m.what = 0;
                                m.obj = dstBmp;
                                Bundle b = new Bundle();
                                b.putSerializable(ImageLoader.KEY_IMAGE_DATA, imageData);
                                m.setData(b);
                                loader.handler.sendMessage(m);
                            }
                        }
                    }
                    // Reached for every request taken, including those skipped for an empty key,
                    // so the key is always released after normal handling.
                    ImageLoader.removePendingKey(loader, imageData);
                }
            } catch (Exception | OutOfMemoryError e) {
                // ignore and continue
                if (imageData != null) ImageLoader.removePendingKey(loader, imageData);
            }
        }
    }

    private void runHandlerMode() {
        while (true) {
            try {
                ImageData data = (ImageData) ((LinkedBlockingQueue<?>) this.queue).take();
                // pending holds the request in progress for the rest of this pass.
                this.pending = data;

                // A forced load goes straight to the decoders, skipping any cached file, so the
                // image is rebuilt. Keyless requests cannot be tracked in pendingKeys, so they
                // take the normal path.
                if (data.forceLoad && !TextUtils.isEmpty(data.cacheKey)) {
                    ImageLoader.addToQueue(this.loader, (ImageData) this.pending);
                    continue;
                }

                // SVG files are only read here, never downloaded; a missing file sends the request
                // to the decoders, which download it.
                if (((ImageData) this.pending).cacheType == 2) {
                    File f = loader.cache.getFile(((ImageData) this.pending).cacheType, ((ImageData) this.pending).fileName);
                    if (f != null && f.exists() && f.isFile()) {
                        InputStream input = new FileInputStream(f);
                        SVG svg;
                        try {
                            svg = PermissionUtils.decodeSvg(input);
                        } finally {
                            input.close();
                        }
                        Message m = new Message();
                        m.what = 1;
                        m.obj = svg;
                        Bundle b = new Bundle();
                        b.putSerializable(ImageLoader.KEY_IMAGE_DATA, (ImageData) this.pending);
                        m.setData(b);
                        loader.handler.sendMessage(m);
                    } else if (!TextUtils.isEmpty(((ImageData) this.pending).cacheKey)) {
                        ImageLoader.addToQueue(this.loader, (ImageData) this.pending);
                    }
                    continue;
                }

                // A cached file bitmap gets the same blur and rounding as the decoders apply, so
                // the memory cache always holds the display-ready form.
                Bitmap b = loader.cache.getBitmap(((ImageData) this.pending).cacheType, ((ImageData) this.pending).fileName);
                if (b != null) {
                    Bitmap dst = b;
                    if (((ImageData) this.pending).isblur) dst = ImageUtils.blur(dst);
                    if (((ImageData) this.pending).isround) dst = ImageUtils.toRounded(dst, 400.0f);
                    ImageCacheKeys cache = loader.cache;
                    String cacheKey = ((ImageData) this.pending).cacheKey;
                    // The memory cache is written while holding the lock on the shared
                    // ImageCacheKeys object.
                    synchronized (cache) {
                        if (cacheKey != null && dst != null) {
                            LruCache memoryCache = cache.memoryCache;
                            if (memoryCache != null) {
                                memoryCache.put(cacheKey, dst);
                            }
                        }
                    }
                    Message m = new Message();
                    m.what = 0;
                    m.obj = dst;
                    Bundle bund = new Bundle();
                    bund.putSerializable(ImageLoader.KEY_IMAGE_DATA, (ImageData) this.pending);
                    m.setData(bund);
                    loader.handler.sendMessage(m);
                } else if (!TextUtils.isEmpty(((ImageData) this.pending).cacheKey)) {
                    ImageLoader.addToQueue(this.loader, (ImageData) this.pending);
                }
            } catch (Exception e) {
                // ignore and continue
            }
        }
    }
}
