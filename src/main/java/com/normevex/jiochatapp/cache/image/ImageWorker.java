/*
 * Loads images into ImageViews, using a memory cache first and a pool of background loops second,
 * then applies the results on the main thread. Construction builds the ImageCache, a fixed pool of
 * eight threads and a queue thread, and starts six ImageHandlerThread loops that all read one
 * static LinkedBlockingQueue. loadImage and loadHDImage show a memory hit at once; otherwise they
 * show a placeholder (coloured background, initials or a default resource) and pass the item to
 * the queue thread. addToQueue admits an item only when its cache key is not in loadingKeys and
 * the queue holds fewer than 60 items, and the handler loops release that key when done.
 * showBitmap and showSvg paint finished results into the primary view and any live callback views.
 */
package com.normevex.jiochatapp.cache.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.api.utils.FinLog;
import com.android.api.utils.bitmap.BitmapUtils;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.larvalabs.svgandroid.SVG;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class ImageWorker
{
    public static final String TAG = "ImageWorker";
    
    /**
     * These are the Message.what codes that ImageHandlerThread sets: this one for bitmap results
     * and ACTION_SET_SVG for parsed SVG results.
     */
    protected static final int ACTION_SET_IMAGE = 0;
    
    protected static final int ACTION_SET_SVG = 1;
    
    protected boolean mFadeInBitmap = true;
    
    protected Context mContext;
    
    protected Bitmap mLoadingBitmap;
    
    public ImageCache mImageCache;
    
    /**
     * Holds the cache keys that are queued or being loaded, guarded by synchronizing on this list.
     * Keys are added in addToQueue and removed by the handler loops through removeLoadingKey.
     * Because it is an ArrayList, contains and remove scan it linearly.
     */
    ArrayList<String> loadingKeys = new ArrayList<String>();
    
    private ThreadPoolExecutor threadPool;
    
    private ImageQueueThread queueThread;
    
    /**
     * The queue is static, so each new ImageWorker replaces it for later addToQueue calls, while
     * loops started earlier keep the instance they were given.
     */
    static LinkedBlockingQueue<ImageData> queue;
    
    /**
     * Sets the number of handler loops. The pool is sized coreSize + 2, so 6 of its 8 threads are
     * held by the endless loops.
     */
    private static final int coreSize = 6;
    
    private static ImageHandlerThread[] imageHandlerThreads;
    
    /**
     * The handler is built on the main looper, so messages sent from the handler loops are
     * processed on the thread that may touch views.
     */
    @SuppressLint("HandlerLeak")
    protected Handler mHandler = new ImageHandler(this, Looper.getMainLooper());
    
    protected ImageWorker(Context context,ImageCacheFactory factory, AbsImageParamsConfig paramsConfig)
    {
        this.mContext = context;
        // newFixedThreadPool uses an unbounded work queue, so the rejection policy set below only
        // comes into play after the pool is shut down.
        threadPool = (ThreadPoolExecutor)Executors
                .newFixedThreadPool(coreSize + 2);
        threadPool.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardOldestPolicy());
        // The cache must exist before initQueue runs, because the loops started there read
        // worker.mImageCache from pool threads as soon as an item arrives.
        this.mImageCache = new ImageCache(context,paramsConfig);
        this.initQueue(factory);
    }
    
    /**
     * Creates a fresh static queue and array, then submits one handler loop per slot; all six
     * share this factory and this queue.
     */
    protected void initQueue(ImageCacheFactory factory)
    {
    	queueThread = new ImageQueueThread(this);
        queueThread.start();
        
        imageHandlerThreads = new ImageHandlerThread[coreSize];
        queue = new LinkedBlockingQueue<ImageData>();
        
        for (int i = 0; i < coreSize; i++)
        {
        	imageHandlerThreads[i] = new ImageHandlerThread(this, queue, factory);
            threadPool.execute(imageHandlerThreads[i]);
        }
    }
    
    /**
     * Requires the view's image_view2 tag to be set; without that tag, or without a cache key,
     * only the placeholder is shown and nothing is queued. A memory hit is applied only while the
     * tag still equals the item's cache key, and forceLoad queues the item again anyway. A miss
     * shows the placeholder first and then queues the item. Example: key "a", tag "a", bitmap in
     * memory → it is shown at once without fading, and applyBitmap clears the tag.
     */
    protected void loadImage(ImageData imageData)
    {
        if (imageData != null)
        {
            ImageView imageView = imageData.getImageView();
            TextView bitmapTextView = imageData.getBitmapTextView();
            if (imageData.cacheKey != null && !TextUtils.isEmpty(imageData.cacheKey) && imageView
                    .getTag(R.id.image_view2) != null)
            {
                // cache type 2 (channel logos as SVG) is always handed to the queue
                if (imageData.cacheType == 2)
                {
                    queueThread.put(imageData);
                }
                else
                {
                    Bitmap value = null;
                    value = mImageCache.getBitmapFromMemCache(imageData.cacheKey);
                    if (value != null)
                    {
                        if (imageView != null && imageView
                                .getTag(R.id.image_view2) != null && imageView
                                .getTag(R.id.image_view2).equals(imageData.getCacheKey()))
                        {
                            applyBitmap(imageView,value, false,imageData);
                            if (imageData.forceLoad)
                            {
                                queueThread.put(imageData);
                            }
                            if (bitmapTextView != null)
                            {
                                bitmapTextView.setVisibility(View.GONE);
                            }
                            // This clears the coloured placeholder background that setDefaultImage
                            // may have set.
                            if (imageView != null)
                                imageView.setBackgroundResource(0);
                        }
                    }
                    else
                    {
                        try
                        {
                            // An OutOfMemoryError while drawing the placeholder is logged, and the
                            // item is still queued below.
                            setDefaultImage(imageData);
                        }
                        catch (OutOfMemoryError e)
                        {
                            FinLog.logError(e);
                        }
                        queueThread.put(imageData);
                    }
                }
            }
            else
            {
                try
                {
                    setDefaultImage(imageData);
                }
                catch (OutOfMemoryError e)
                {
                    FinLog.logError(e);
                }
            }
        }
    }
    
    /**
     * Follows the same flow as loadImage except on a memory hit for a non-round item. In that
     * case, if the avatar file at the path DirectoryBuilder builds from the target and image IDs
     * exists and is non-empty, that decoded file is shown instead of the cached bitmap. Otherwise
     * the cached bitmap is shown and updatePortrait is called on the app's main listener.
     */
    protected void loadHDImage(ImageData imageData)
    {
    	
        if (imageData != null)
        {
            ImageView imageView = imageData.getImageView();
            TextView bitmapTextView = imageData.getBitmapTextView();
            if (imageData.cacheKey != null && !TextUtils.isEmpty(imageData.cacheKey) && imageView
                    .getTag(R.id.image_view2) != null)
            {
                
                if (imageData.cacheType == 2)
                {
                    queueThread.put(imageData);
                }
                else
                {
                    Bitmap value = null;
                    value = mImageCache.getBitmapFromMemCache(imageData.cacheKey);
                    if (value != null)
                    {
                        if (imageView != null && imageView
                                .getTag(R.id.image_view2) != null && imageView
                                .getTag(R.id.image_view2).equals(imageData.getCacheKey()))
                        {
                        	
                        	if(imageData.isround)
                        		applyBitmap(imageView,value, false,imageData);
                        	else
                        	{
                        		String LOW_RES_FILE_NAME = DirectoryBuilder.getAvatarPath(mContext, imageData.getTargetId(), imageData.getImageId(), false);                           
                        		File low = new File(LOW_RES_FILE_NAME);
                        		
                        		// A zero-length file is treated like no file. If decodeFile
                        		// returns null the view is left as it was, yet forceLoad and the
                        		// cleanup below still run.
                        		if(low.exists() && low.length()>0)
                        		{
                        			Bitmap bl = null;
                            		bl = BitmapFactory.decodeFile(low.getAbsolutePath());
                            		if(bl!=null)
                            			applyBitmap(imageView,bl, false,imageData);
                        		}
                        		else
                        		{
                        			
                        			applyBitmap(imageView,value, false,imageData);
                            		RcsAppContext.instance.getMainListener().updatePortrait(imageData.getTargetId(), imageData.getImageId(), 0);
                        		}
                        		
                        		
                        	}
                          
                            if (imageData.forceLoad)
                            {
                                queueThread.put(imageData);
                            }
                            if (bitmapTextView != null)
                            {
                                bitmapTextView.setVisibility(View.GONE);
                            }
                            if (imageView != null)
                                imageView.setBackgroundResource(0);
                        }
                    }
                    else
                    {
                        try
                        {
                            setDefaultImage(imageData);
                        }
                        catch (OutOfMemoryError e)
                        {
                            FinLog.logError(e);
                        }
                        queueThread.put(imageData);
                    }
                }
            }
            else
            {
                try
                {
                    setDefaultImage(imageData);
                }
                catch (OutOfMemoryError e)
                {
                    FinLog.logError(e);
                }
            }
        }
        
    }
    
    /**
     * Synchronous lookup in three steps: memory first, returned as stored because the handler loop
     * already processed it; then disk by targetkey; then disk by file name. Disk hits are rounded
     * here when isround is set, but nothing is blurred. Returns null when imageData is null or all
     * three lookups miss.
     */
    protected Bitmap getLocalCache(ImageData imageData)
    {
        if (imageData == null)
            return null;
        
        Bitmap value = null;
        value = mImageCache.getBitmapFromMemCache(imageData.cacheKey);
        if (value != null)
        {
            return value;
        }
        // Lookup by targetkey. The file-name lookup below runs only when this one misses.
        value = mImageCache.getBitmapFromDiskCache(imageData.targetkey, imageData.cacheType);
        if (value != null)
        {
            if (imageData.isround)
                value = BitmapUtils.getRoundedCornerBitmap(value, 400, null);
        }
        else
        {
            value = mImageCache.getBitmapFromDiskCache(imageData.getFileName(), imageData.getCacheType());
            if (value != null && imageData.isround)
            {
                value = BitmapUtils.getRoundedCornerBitmap(value, 400, null);
            }
        }
        return value;
    }
    
    /**
     * Does nothing unless defaultResId is positive. When the item has a layout, its ImageView and
     * initials TextView come from the layout's tag; otherwise only the item's ImageView is used
     * and no text view is touched.
     */
    private void setDefaultImage(ImageData imageData)
    {
        if (imageData.defaultResId > 0)
        {
            ImageView image = null;
            TextView bitmapTxt = null;
            RelativeLayout layout = (RelativeLayout)imageData.getImageLayout();
            if (layout != null)
            {
                // The tag must be a View[] with the ImageView at index 0 and the TextView at index
                // 1, or the casts throw ClassCastException.
                View[] view = (View[])layout.getTag();
                if (view != null)
                {
                    image = (ImageView)view[0];
                    bitmapTxt = (TextView)view[1];
                }
            }
            else
            {
                image = imageData.getImageView();
            }
            
            // For blurred items, the two group defaults are decoded and rounded, other defaults
            // are set directly, and the background always comes from avatar slot "0", which is
            // index 0.
            if (imageData.isblur)
            {
                if (imageData.defaultResId == R.drawable.image_group_default
                        || imageData.defaultResId == R.drawable.group_channel_default)
                {
                    Bitmap defaultBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                            imageData.defaultResId);
                    image.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(defaultBitmap, 400, null));
                }
                else
                {
                    image.setImageResource(imageData.defaultResId);
                }
                
                image.setBackgroundResource(getImageByID("0", imageData.isround));
                
            }
            else
            {
                String avatarId = imageData.getAvatarId();
                
                if (image instanceof ContactHeaderView && bitmapTxt != null)
                {
                    bitmapTxt.setVisibility(View.GONE);
                }
                
                // A name whose first character is an ASCII letter shows initials over a colour
                // chosen from avatarId when a text view exists; with no text view it shows just
                // the default resource. In the initials case the colour drawable becomes the image
                // itself, not the background. Any other name, or no name, shows the default
                // resource over the colour background and hides the text.
                if (imageData.contactName != null && imageData.contactName.trim().length() != 0)
                {
                    String initial = Character.toString(imageData.contactName.charAt(0));
                    // The pattern matches only ASCII letters, so an accented or non-Latin first
                    // character takes the branch without initials.
                    if (initial.matches("[a-zA-Z]{1}"))
                    {
                        if (bitmapTxt == null)
                        {
                            image.setImageResource(imageData.defaultResId);
                        }
                        else
                        {
                            bitmapTxt.setVisibility(View.VISIBLE);
                            setInitialsText(bitmapTxt, imageData.contactName);
                            image.setImageResource(getImageByID(avatarId, imageData.isround));
                        }
                    }
                    else
                    {
                        if (bitmapTxt != null)
                        {
                            bitmapTxt.setVisibility(View.GONE);
                        }
                        image.setBackgroundResource(getImageByID(avatarId, imageData.isround));
                        image.setImageResource(imageData.defaultResId);
                    }
                }
                else
                {
                    if (bitmapTxt != null)
                    {
                        bitmapTxt.setVisibility(View.GONE);
                    }
                    image.setBackgroundResource(getImageByID(avatarId, imageData.isround));
                    image.setImageResource(imageData.defaultResId);
                }
            }
        }
    }
    
    /**
     * Chooses one of ten drawables by the last character of avatarId when that character is a
     * digit, and slot 0 otherwise; a null avatarId also gives slot 0. The corner set is used when
     * rounded is false and the plain set when it is true. Example: "user47" → '7' → index 7, while
     * "abc" → index 0. A single digit can only be 0 to 9, so the index always fits the ten-element
     * arrays.
     */
    public int getImageByID(String avatarId, boolean rounded)
    {
        final int[] avatarIds = {
                R.drawable.cloud_avatar_background,
                R.drawable.cloud_avatar_background_color1, R.drawable.cloud_avatar_background_color2,
                R.drawable.cloud_avatar_background_color3, R.drawable.cloud_avatar_background_color4,
                R.drawable.cloud_avatar_background_color5, R.drawable.cloud_avatar_background_color6,
                R.drawable.cloud_avatar_background_color7, R.drawable.cloud_avatar_background_color8,
                R.drawable.cloud_avatar_background_color9
        };
        
        final int[] cornerAvatarIds = {
                R.drawable.cloud_avatar_background_corner,
                R.drawable.cloud_avatar_background_color1_corner, R.drawable.cloud_avatar_background_color2_corner,
                R.drawable.cloud_avatar_background_color3_corner, R.drawable.cloud_avatar_background_color4_corner,
                R.drawable.cloud_avatar_background_color5_corner, R.drawable.cloud_avatar_background_color6_corner,
                R.drawable.cloud_avatar_background_color7_corner, R.drawable.cloud_avatar_background_color8_corner,
                R.drawable.cloud_avatar_background_color9_corner
        };
        
        final int[] imageIds = !rounded ? cornerAvatarIds : avatarIds;
        
        if (avatarId == null)
            return imageIds[0];
        
        String subString = (avatarId.length() > 0
                && ("" + avatarId.charAt(avatarId.length() - 1)).matches("[0-9]")) ? ""
                        + avatarId.charAt(avatarId.length() - 1) : "0";
        
        int index = Integer.valueOf(subString);
        return imageIds[index];
    }
    
    /**
     * A one-character name is upper-cased as it is. Longer names have each run of non-letters
     * turned into a space, and the first two words give the initials, e.g. "alex-ray smith" →
     * "alex ray smith" → "AR". The only caller here passes names that start with a letter, so the
     * split always yields at least one word.
     */
    private static void setInitialsText(TextView bitmapTxt, String name)
    {
        String initials = "";
        bitmapTxt.setVisibility(View.VISIBLE);
        bitmapTxt.setTextColor(Color.WHITE);
        
        if (TextUtils.isEmpty(name))
        {
            bitmapTxt.setVisibility(View.GONE);
            return;
        }
        
        if (name.length() == 1)
        {
            initials = name.toUpperCase().charAt(0) + "".trim();
        }
        else
        {
            String[] nameSpaceSplit = name.replaceAll("[^a-zA-Z]+", " ").trim().split(" ");
            
            if (nameSpaceSplit != null)
            {
                if (nameSpaceSplit.length == 1)
                {
                    initials = getInitials(nameSpaceSplit[0], null);
                }
                else if (nameSpaceSplit.length > 1)
                {
                    initials = getInitials(nameSpaceSplit[0], nameSpaceSplit[1]);
                }
            }
        }
        
        if (initials != null)
        {
            bitmapTxt.setText(initials.trim());
        }
        
    }
    
    /**
     * Without a surname, the first two letters of the word are used ("maria" → "MA"), or one
     * letter when the word has only one. With a surname, the first letter of each word is used.
     */
    private static String getInitials(String firstName, String surName)
    {
        String initials = "";
        if (TextUtils.isEmpty(surName))
        {
            if (firstName.length() == 1)
            {
                initials = firstName.toUpperCase().charAt(0) + "".trim();
            }
            else
            {
                initials = "" + firstName.toUpperCase().charAt(0) + firstName.toUpperCase().charAt(1);
            }
        }
        else
        {
            initials = "" + firstName.toUpperCase().charAt(0) + surName.toUpperCase().charAt(0);
        }
        return initials;
    }
    
    public void setLoadingImage(Bitmap bitmap)
    {
        mLoadingBitmap = bitmap;
    }
    
    public void setLoadingImage(int resId)
    {
        // The resource is decoded on the calling thread.
        mLoadingBitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
    }
    
    public void setImageCache(ImageCache cacheCallback)
    {
        mImageCache = cacheCallback;
    }
    
    public ImageCache getImageCache()
    {
        return mImageCache;
    }
    
    public void setImageFadeIn(boolean fadeIn)
    {
        mFadeInBitmap = fadeIn;
    }
    
    /**
     * Fading follows the argument: callers here pass false for a primary view and
     * showFadeinAnimation for callback views. A fade needs a current drawable, which is blended
     * into the new bitmap by a TransitionDrawable over 200 ms; with no drawable the bitmap is set
     * directly. Every path clears the image_view2 tag, so a later memory-hit check in loadImage
     * will not match this view until the tag is set again. Every path also hides the item's
     * initials text view.
     */
    private void applyBitmap(ImageView imageView, Bitmap bitmap, boolean mFadeInBitmap, ImageData data)
    {
        
        if (mFadeInBitmap)
        {
            if (imageView.getDrawable() != null)
            {
                final TransitionDrawable td = new TransitionDrawable(
                        new Drawable[] {
                                imageView.getDrawable(),
                                new BitmapDrawable(mContext.getResources(), bitmap)
                        });
                imageView.setImageDrawable(td);
                td.startTransition(200);
            }
            else
            {
                imageView.setImageBitmap(bitmap);
                if (imageView != null)
                    imageView.setBackgroundResource(0);
            }
            imageView.setTag(R.id.image_view2, null);
            
        }
        else
        {
            imageView.setImageBitmap(bitmap);
            imageView.setTag(R.id.image_view2, null);
            if (imageView != null)
                imageView.setBackgroundResource(0);
            
        }
        TextView view = data.getBitmapTextView();
        if (view != null)
            view.setVisibility(View.GONE);
    }
    
    /**
     * Works like applyBitmap but for a parsed SVG, which is turned into a picture drawable. The
     * non-fading paths switch the view to a software layer before setting the drawable, and the
     * cross-fade path does not.
     */
    @SuppressLint("NewApi")
	private static void applySvg(ImageView imageView, SVG bitmap,
            boolean mFadeInBitmap, ImageData data)
    {
        
        if (mFadeInBitmap)
        {
            if (imageView.getDrawable() != null)
            {
                final TransitionDrawable td = new TransitionDrawable(new Drawable[] {
                    imageView.getDrawable(), bitmap.createPictureDrawable()
                });
                imageView.setImageDrawable(td);
                td.startTransition(200);
            }
            else
            {
                imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                imageView.setImageDrawable(bitmap.createPictureDrawable());
                if (imageView != null)
                    imageView.setBackgroundResource(0);
            }
            imageView.setTag(R.id.image_view2, null);
        }
        else if (imageView != null)
        {
            imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            imageView.setImageDrawable(bitmap.createPictureDrawable());
            imageView.setTag(R.id.image_view2, null);
            imageView.setBackgroundResource(0);
        }
        TextView view = data.getBitmapTextView();
        if (view != null)
            view.setVisibility(View.GONE);
    }
    
    /**
     * Only the caches are cleared; the pool, the queue thread and the handler loops keep running.
     */
    public void closeCache()
    {
        if (mImageCache != null)
        {
            mImageCache.clearCaches();
        }
    }
    
    protected Bitmap returnChannelForwardCardBitmap(String key)
    {
        return mImageCache.getBitmapFromMemCache(key);
    }
    
    /**
     * Deduplicates by cache key through loadingKeys, and also through queue.contains, which relies
     * on ImageData.equals. When the queue already holds 60 or more items, the item is dropped
     * without recording its key, so a later call can try again. Once a key is recorded, further
     * requests for it are ignored until a handler loop calls removeLoadingKey. put does not block
     * under the lock because the queue is unbounded.
     */
    static void addToQueue(ImageWorker worker, ImageData imageData)
    {
        synchronized (worker.loadingKeys)
        {
            // skip keys already being loaded and keep the queue bounded
            if (!worker.loadingKeys.contains(imageData.getCacheKey()) && queue.size() < 60)
            {
                worker.loadingKeys.add(imageData.getCacheKey());
                if (!queue.contains(imageData))
                {
                    try
                    {
                        queue.put(imageData);
                    }
                    catch (InterruptedException e)
                    {
                        FinLog.logException(e);
                    }
                }
            }
        }
    }
    
    /**
     * Synchronized on loadingKeys, like addToQueue, since it runs on handler threads.
     */
    static void removeLoadingKey(ImageWorker worker, ImageData imageData)
    {
        synchronized (worker.loadingKeys)
        {
            worker.loadingKeys.remove(imageData.getCacheKey());
        }
    }
    
    /**
     * Main-thread delivery: the primary view gets the bitmap without fading unless its key tag now
     * names another item; callback views
     * that are still alive fade according to showFadeinAnimation.
     */
    static void showBitmap(ImageWorker worker, ImageData imageData, Bitmap bitmap)
    {
        if (imageData != null)
        {
            ImageView imageView = imageData.getImageView();
            if (imageView != null && ImageLoader.isStillFor(imageView, imageData.getCacheKey()))
            {
                worker.applyBitmap(imageView, bitmap, false, imageData);
            }
            // Callback views are held weakly, so views that have already been collected are
            // skipped.
            ArrayList<WeakReference<ImageView>> callbackViews = imageData.getCallbackViews();
            if (callbackViews != null)
            {
                for (WeakReference<ImageView> reference : callbackViews)
                {
                    ImageView view = reference.get();
                    if (view != null)
                    {
                        worker.applyBitmap(view, bitmap, imageData.showFadeinAnimation, imageData);
                        if (view.getTag(R.id.image_view2) != null)
                        {
                            view.getTag(R.id.image_view2).equals(imageData.getCacheKey());
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Main-thread delivery of an SVG to the primary view, unless its key tag now names another
     * item, and to live callback views.
     */
    static void showSvg(ImageData imageData, SVG svg)
    {
        if (imageData != null)
        {
            ImageView imageView = imageData.getImageView();
            if (imageView != null && ImageLoader.isStillFor(imageView, imageData.getCacheKey()))
            {
                // Unlike showBitmap, the primary view here fades when showFadeinAnimation is set.
                applySvg(imageView, svg, imageData.showFadeinAnimation, imageData);
            }
            ArrayList<WeakReference<ImageView>> callbackViews = imageData.getCallbackViews();
            if (callbackViews != null)
            {
                for (WeakReference<ImageView> reference : callbackViews)
                {
                    ImageView view = reference.get();
                    if (view != null)
                    {
                        applySvg(view, svg, imageData.showFadeinAnimation, imageData);
                        if (view.getTag(R.id.image_view2) != null)
                        {
                            view.getTag(R.id.image_view2).equals(imageData.getCacheKey());
                        }
                    }
                }
            }
        }
    }
}
