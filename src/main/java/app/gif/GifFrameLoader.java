/*
 * Plays an animated GIF by loading its frames one at a time through Glide and handing each
 * finished frame to the drawables in callbacks. loadNextFrame advances the sequence's current
 * index, makes a FrameTarget timed by the shown frame's delay and starts a request into it.
 * onFrameReady makes that frame current, redraws or stops each drawable, passes the replaced frame
 * to the main-thread handler and calls loadNextFrame again, which closes the loop. The started,
 * loading and isCleared flags gate that loop, and pendingFrame holds a frame that finished while
 * stopped.
 */
package app.gif;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.cachekey.ObjectKey;
import app.notify.DialogUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import engine.CacheStrategies;
import engine.CacheStrategy;

import gifcodec.FrameSequence;
import gifcodec.GifFrameData;
import gifcodec.GifFrameSequence;
import gifcodec.GifHeaderData;

import glideutil.CallbackExecutors;
import glideutil.Util;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.util.ArrayList;

import app.notify.GlideRequestOptions;

import transform.BitmapTransformation;

public final class GifFrameLoader {
    public final BitmapPool bitmapPool;
    public int bitmapSize;
    /**
     * Holds the drawables to notify; onFrameReady casts each entry to GifDrawable.
     */
    public final ArrayList callbacks;
    /**
     * currentFrame is the frame shown now, nextFrame the one being loaded, and pendingFrame a
     * finished frame held while stopped.
     */
    public FrameTarget currentFrame;
    public Bitmap firstFrameBitmap;
    public final Handler handler;
    public int height;
    public boolean isCleared;
    /**
     * True from the start of a frame request until onFrameReady, which keeps loadNextFrame from
     * starting a second request meanwhile.
     */
    public boolean loading;
    public FrameTarget nextFrame;
    public FrameTarget pendingFrame;
    public RequestBuilder requestBuilder;
    public final RequestManager requestManager;
    public boolean started;
    public final FrameSequence frameSequence;
    public int width;

    /**
     * Builds the frame request once. Frames use the forFrames disk strategy, skip the memory
     * cache, don't animate and are sized to width by height. setFrameTransformation runs last
     * because it extends that request with the transform.
     */
    public GifFrameLoader(Glide glide, GifFrameSequence frameSequence, int width, int height, BitmapTransformation bitmapTransformation, Bitmap bitmap) {
        BitmapPool bitmapPool = glide.bitmapPool;
        ContextWrapper context = glide.glideContext;
        RequestManager requestManager = Glide.with(context.getBaseContext());
        RequestBuilder requestBuilder = Glide.with(context.getBaseContext()).j();
        CacheStrategy frameStrategy = CacheStrategies.forFrames;
        RequestBuilder requestBuilder2 = requestBuilder.apply(new GlideRequestOptions().diskCacheStrategy(frameStrategy).skipMemoryCache().dontAnimate().override(width, height));
        this.callbacks = new ArrayList();
        this.requestManager = requestManager;
        // Frame messages are handled on the main looper by FrameHandlerCallback.
        Handler handler = new Handler(Looper.getMainLooper(), new FrameHandlerCallback(this, 0));
        this.bitmapPool = bitmapPool;
        this.handler = handler;
        this.requestBuilder = requestBuilder2;
        this.frameSequence = frameSequence;
        setFrameTransformation(bitmapTransformation, bitmap);
    }

    public final void loadNextFrame() {
        if (this.started && !this.loading) {
            // A frame that finished while stopped is delivered now instead of loading a new one.
            FrameTarget frameTarget = this.pendingFrame;
            if (frameTarget != null) {
                this.pendingFrame = null;
                onFrameReady(frameTarget);
                return;
            }
            this.loading = true;
            FrameSequence frameSequence = this.frameSequence;
            GifFrameSequence gifFrameSequence = (GifFrameSequence) frameSequence;
            GifHeaderData header = gifFrameSequence.header;
            int frameCount = header.frameCount;
            int index;
            int delay;
            // The delay comes from the frame still at currentIndex, before the index advances, so
            // the next frame appears after the current one's delay. An index at or past frameCount
            // gives -1, and a negative index or no frames gives 0. Example: with 3 frames and
            // index 1 at delay 100, the target is now plus 100 and the index moves to 2; from 2 it
            // wraps to 0.
            if (frameCount > 0 && (index = gifFrameSequence.currentIndex) >= 0) {
                delay = index >= 0 && index < frameCount ? ((GifFrameData) header.frames.get(index)).delay : -1;
            } else {
                delay = 0;
            }
            long frameDelay = SystemClock.uptimeMillis() + delay;
            int currentIndex = gifFrameSequence.currentIndex = (gifFrameSequence.currentIndex + 1) % gifFrameSequence.header.frameCount;
            this.nextFrame = new FrameTarget(this.handler, currentIndex, frameDelay);
            RequestBuilder requestBuilder = this.requestBuilder;
            // A random signature makes each request's key distinct, so Glide never answers with an
            // earlier frame's result.
            ObjectKey objectKey = new ObjectKey(Math.random());
            RequestBuilder load = requestBuilder.apply((GlideRequestOptions) new GlideRequestOptions().signature(objectKey)).load(frameSequence);
            // The result is delivered to nextFrame on the main thread.
            load.into(this.nextFrame, null, load, CallbackExecutors.mainThread);
        }
    }

    public final void onFrameReady(FrameTarget frameTarget) {
        // Cleared before the checks so the loadNextFrame call at the end can start a request.
        this.loading = false;
        boolean cleared = this.isCleared;
        Handler handler = this.handler;
        // After clearing, the frame goes straight to the handler as message 2 and no further frame
        // is loaded.
        if (cleared) {
            handler.obtainMessage(2, frameTarget).sendToTarget();
            return;
        }
        // While stopped, the frame is parked; loadNextFrame delivers it once started again.
        if (!this.started) {
            this.pendingFrame = frameTarget;
            return;
        }
        // A frame without a resource leaves the current frame in place, but the loop still moves
        // on.
        if (frameTarget.resource != null) {
            Bitmap bitmap = this.firstFrameBitmap;
            // The starting bitmap goes back to the pool once the first loaded frame replaces it.
            if (bitmap != null) {
                this.bitmapPool.put(bitmap);
                this.firstFrameBitmap = null;
            }
            FrameTarget previousFrame = this.currentFrame;
            this.currentFrame = frameTarget;
            ArrayList list = this.callbacks;
            // Walking from the end means that removing the entry just visited does not shift the
            // ones still to visit.
            for (int size = list.size() - 1; size >= 0; size--) {
                GifDrawable gifDrawable = (GifDrawable) ((FrameCallback) list.get(size));
                Object callback = gifDrawable.getCallback();
                // Follows nested drawable callbacks to the outermost host; null there means no
                // host, so the drawable is stopped.
                while (callback instanceof Drawable) {
                    callback = ((Drawable) callback).getCallback();
                }
                if (callback == null) {
                    gifDrawable.stop();
                    gifDrawable.invalidateSelf();
                } else {
                    gifDrawable.invalidateSelf();
                    GifFrameLoader gifFrameLoader = gifDrawable.state.frameLoader;
                    FrameTarget shownFrame = gifFrameLoader.currentFrame;
                    // Showing the last index counts one loop. With maxLoopCount 2 and 4 frames,
                    // the second time index 3 is shown sets loopCount to 2 and stops the drawable;
                    // -1 means no limit.
                    if ((shownFrame != null ? shownFrame.index : -1) == ((GifFrameSequence) gifFrameLoader.frameSequence).header.frameCount - 1) {
                        gifDrawable.loopCount++;
                    }
                    int maxLoopCount = gifDrawable.maxLoopCount;
                    if (maxLoopCount != -1 && gifDrawable.loopCount >= maxLoopCount) {
                        gifDrawable.stop();
                    }
                }
            }
            // The replaced frame goes to the handler as message 2 only after every callback has
            // seen the new one.
            if (previousFrame != null) {
                handler.obtainMessage(2, previousFrame).sendToTarget();
            }
        }
        // Continues the loop; loadNextFrame does nothing unless started and idle.
        loadNextFrame();
    }

    /**
     * Both arguments go through requireNonNullWithMessage. The bitmap becomes the starting frame
     * and its byte size is recorded. width and height come from this bitmap, not from the
     * constructor's size, which only sets the request override.
     */
    public final void setFrameTransformation(Transformation transformation, Bitmap bitmap) {
        DialogUtils.requireNonNullWithMessage(transformation, "Argument must not be null");
        DialogUtils.requireNonNullWithMessage(bitmap, "Argument must not be null");
        this.firstFrameBitmap = bitmap;
        this.requestBuilder = this.requestBuilder.apply(new GlideRequestOptions().transform(transformation, true));
        this.bitmapSize = Util.getBitmapByteSize(bitmap);
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
    }
}
