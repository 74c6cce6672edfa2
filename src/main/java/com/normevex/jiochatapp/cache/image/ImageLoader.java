/*
 * Loads images into views through a memory cache, cached files and background threads. loadImage
 * shows a bitmap straight from the memory LruCache when the view is still tagged with the
 * request's key. Otherwise it shows a placeholder (an avatar colour, initials or a default icon)
 * and hands the request to the dispatcher thread. The dispatcher serves cached files and passes
 * the rest through addToQueue to the shared REQUEST_QUEUE, where six decoding workers run. Results
 * arrive as main-looper messages carrying the request under KEY_IMAGE_DATA, and deliverBitmap and
 * deliverPicture put such results into the request's views.
 */
package com.normevex.jiochatapp.cache.image;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

import disk.DiskCache;
import app.imaging.ImageUtils;
import storage.StorageConfig;
import app.dispatch2.UiHandler;
import util.StringUtils;
import com.larvalabs.svgandroid.SVG;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;


public abstract class ImageLoader {

    public final Context context;
    /**
     * Holds the config, storage, disk cache and memory cache; built completely in the constructor
     * before it is assigned here.
     */
    public final ImageCacheKeys cache;
    /**
     * The single-queue thread that loadImage hands every cache miss, SVG request and forced load
     * to.
     */
    public ImageWorkerThread dispatcherThread;
    /**
     * Static, so every ImageLoader shares them; each call to startWorkers replaces both arrays
     * with new ones.
     */
    public static ImageWorkerThread[] WORKERS;
    public static LinkedBlockingQueue<ImageData> REQUEST_QUEUE;
    private static final int WORKER_SIZE = 6;
    /**
     * addToQueue refuses new requests once this many are waiting in REQUEST_QUEUE.
     */
    private static final int QUEUE_SIZE = 60;
    public static final String KEY_IMAGE_DATA = "image_data";
    /**
     * Cache keys that are queued for or being decoded by a worker; addToQueue adds them and the
     * workers remove them, both while synchronized on this list.
     */
    public final ArrayList pendingKeys = new ArrayList();

    /**
     * Each decoding worker loops forever, so the six workers keep six of these eight threads busy
     * for the life of the loader.
     */
    public final ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(8);
    /**
     * Bound to the main looper, so messages sent from worker threads are handled on the UI thread.
     */
    public final UiHandler handler = new UiHandler(this, Looper.getMainLooper(), 4);



    public ImageLoader(Context context, ImageCacheFactory renderer, StorageConfig storage) {
        this.context = context;
        // When the pool rejects a task, the oldest queued task is dropped instead of an exception
        // being thrown.
        executor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardOldestPolicy());
        ImageCacheKeys cache = new ImageCacheKeys();
        CacheConfig config = new CacheConfig();
        config.maxSize = 2*1024 * 1024;
        config.format = ImageCacheKeys.DEFAULT_FORMAT;
        config.quality = 75;
        config.enabled = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memClass = am.getMemoryClass();
        // Replaces the 2 MB set above with an eighth of the app's memory class, in whole
        // megabytes: a class of 128 gives 16 MB, and 100 gives 12 MB because of integer division.
        config.maxSize = (memClass/8) * 1024 * 1024;
        cache.config = config;
        cache.storage = storage;
        String dirPath = context.getCacheDir().getPath();
        new File(StringUtils.join(new StringBuilder(dirPath), File.separator, null));
        File diskDir = new File(PathUtils.getDirectoryPath(cache.storage.rootDir, Directory.RCS_ROOT));
        if (!diskDir.exists()) diskDir.mkdir();
        try {
            if (!diskDir.exists() || !diskDir.isDirectory()) diskDir.mkdirs();
            // DiskCache.instance is process-wide, so it is created once and reused by every later
            // loader; if creating it throws IOException, cache.diskCache is left unassigned.
            if (DiskCache.instance == null) {
                DiskCache.instance = new DiskCache(diskDir);
            }
            cache.diskCache = DiskCache.instance;
        } catch (IOException e) {
            // ignore
        }
        if (config.enabled) {
            // The memory cache is created only when caching is enabled; loadImage and the
            // dispatcher check it for null.
            cache.memoryCache = new BitmapLruCache(config.maxSize);
            new ConcurrentHashMap<>();
        }
        this.cache = cache;
        try {
            // Any failure while starting threads, including OutOfMemoryError, is swallowed, so the
            // constructor still returns with whatever threads did start.
            startWorkers(renderer);
        } catch (Exception | OutOfMemoryError e) {
            // ignore
        }
    }

    /**
     * Queues a request for decoding at most once per key: if "k1" is already in pendingKeys a
     * second call does nothing. When 60 requests already wait, the request is dropped and its key
     * is not recorded, so a later call can still queue it. put on this unbounded queue does not
     * block.
     */
    public static void addToQueue(ImageLoader self, ImageData data) {
        ArrayList pendingKeys = self.pendingKeys;
        synchronized (pendingKeys) {
            if (!self.pendingKeys.contains(data.cacheKey) && REQUEST_QUEUE.size() < QUEUE_SIZE) {
                self.pendingKeys.add(data.cacheKey);
                if (!REQUEST_QUEUE.contains(data)) {
                    try { REQUEST_QUEUE.put(data); } catch (InterruptedException unused) { }
                }
            }
        }
    }

    /**
     * Synchronized on pendingKeys, like addToQueue, since the decoding workers call it.
     */
    public static void removePendingKey(ImageLoader self, ImageData data) {
        synchronized (self.pendingKeys) {
            self.pendingKeys.remove(data.cacheKey);
        }
    }

    /**
     * True when the view's key tag is unset or still names this key, so a late result does not
     * replace the image of the item a recycled view now shows.
     */
    static boolean isStillFor(ImageView view, String cacheKey) {
        Object tag = view.getTag(R.id.image_view2);
        return tag == null || tag.equals(cacheKey);
    }

    /**
     * Runs on the main thread. It fills the main view without fading, unless its key tag now names
     * another item, and merged views with the request's fade setting.
     */
    public static void deliverBitmap(ImageLoader self, ImageData data, Bitmap bitmap) {
        ImageData image = data;
        ImageView mainView = image.getImageView();
        if (mainView != null && isStillFor(mainView, image.cacheKey)) {
            self.showBitmap(mainView, bitmap, false, image);
        }
        // Callback views come from requests merged in ImageWorkerThread.enqueue and are held
        // weakly, so a view that has been collected yields null and is skipped.
        if (image.getCallbackViews() != null) {
            for (java.lang.ref.WeakReference<android.widget.ImageView> wr : image.getCallbackViews()) {
                android.widget.ImageView vv = wr.get();
                if (vv != null) {
                    self.showBitmap(vv, bitmap, image.showFadeinAnimation, image);
                    if (vv.getTag(R.id.image_view2) != null) {
                        vv.getTag(R.id.image_view2).equals(image.cacheKey);
                    }
                }
            }
        }
    }

    /**
     * Works like deliverBitmap for an SVG result, except that the main view also follows the
     * request's fade setting.
     */
    public static void deliverPicture(ImageLoader self, ImageData data, SVG svg) {
        ImageData image = data;
        android.widget.ImageView mainView = image.getImageView();
        if (mainView != null && isStillFor(mainView, image.cacheKey)) {
            showPicture(mainView, svg, image.showFadeinAnimation, image);
        }
        if (image.getCallbackViews() != null) {
            for (java.lang.ref.WeakReference<android.widget.ImageView> wr : image.getCallbackViews()) {
                android.widget.ImageView vv = wr.get();
                if (vv != null) {
                    showPicture(vv, svg, image.showFadeinAnimation, image);
                    if (vv.getTag(R.id.image_view2) != null) {
                        vv.getTag(R.id.image_view2).equals(image.cacheKey);
                    }
                }
            }
        }
    }

    /**
     * Picks one of ten colour drawables, rounded or square, from the last character of avatarId:
     * "user47" with round true gives avatar_rounded_7.
     */
    public static int getAvatarBackground(String avatarId, boolean round) {
        int[] avatar = {
                R.drawable.avatar_rounded_0,
                R.drawable.avatar_rounded_1,
                R.drawable.avatar_rounded_2,
                R.drawable.avatar_rounded_3,
                R.drawable.avatar_rounded_4,
                R.drawable.avatar_rounded_5,
                R.drawable.avatar_rounded_6,
                R.drawable.avatar_rounded_7,
                R.drawable.avatar_rounded_8,
                R.drawable.avatar_rounded_9
        };
        int[] def = {
                R.drawable.avatar_square_0,
                R.drawable.avatar_square_1,
                R.drawable.avatar_square_2,
                R.drawable.avatar_square_3,
                R.drawable.avatar_square_4,
                R.drawable.avatar_square_5,
                R.drawable.avatar_square_6,
                R.drawable.avatar_square_7,
                R.drawable.avatar_square_8,
                R.drawable.avatar_square_9
        };
        int[] list = round ? avatar : def;
        String last;
        // A null id always gets the first colour.
        if (avatarId == null) return list[0];
        // the last character picks the colour when it is a digit
        if (avatarId.length() > 0 && ("" + avatarId.charAt(avatarId.length() - 1)).matches("[0-9]")) {
            last = "" + avatarId.charAt(avatarId.length() - 1);
        } else {
            last = "0";
        }
        // Non-digit endings and an empty id fall back to "0": "abc" and "" both give index 0.
        return list[Integer.valueOf(last)];
    }

    /**
     * With no second name, a one-letter first name gives that letter and a longer one its first
     * two letters, upper-cased: ("john", null) gives "JO" and ("a", "") gives "A". Otherwise the
     * result is the first letter of each: ("john", "smith") gives "JS". The first name must have
     * at least one character.
     */
    public static String getInitials(String first, String second) {
        String firstName = first;
        String lastName = second;
        if (TextUtils.isEmpty(lastName)) {
            if (firstName.length() == 1) {
                return "" + firstName.toUpperCase().charAt(0);
            }
            return "" + firstName.toUpperCase().charAt(0) + firstName.toUpperCase().charAt(1);
        }
        return "" + firstName.toUpperCase().charAt(0) + lastName.toUpperCase().charAt(0);
    }

    /**
     * With fade on and a drawable already shown, crossfades from it to the picture over 200 ms;
     * otherwise sets the picture directly through a software layer and clears the background.
     */
    public static void showPicture(ImageView view, SVG svg, boolean fade, ImageData imageData) {
        boolean animate = fade;
        if (animate) {
            if (view.getDrawable() != null) {
                Drawable current = view.getDrawable();
                Drawable target = new android.graphics.drawable.PictureDrawable(svg.picture);
                TransitionDrawable transition = new TransitionDrawable(new Drawable[]{current, target});
                view.setImageDrawable(transition);
                transition.startTransition(200);
            } else {
                view.setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);
                view.setImageDrawable(new android.graphics.drawable.PictureDrawable(svg.picture));
                view.setBackgroundResource(0);
            }
            // Clearing the key tag marks the view as filled: isStillFor then accepts any later
            // delivery, and loadImage treats the view as untagged until the caller sets the tag
            // again.
            view.setTag(R.id.image_view2, null);
        } else if (view != null) {
            view.setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);
            view.setImageDrawable(new android.graphics.drawable.PictureDrawable(svg.picture));
            view.setTag(R.id.image_view2, null);
            view.setBackgroundResource(0);
        }
        // Once the real picture is in place, the placeholder layout is hidden.
        android.view.View defaultLayout = imageData.getImageLayout();
        if (defaultLayout != null) {
            defaultLayout.setVisibility(android.view.View.GONE);
        }
    }

    /**
     * The dispatcher runs on its own thread outside the pool, while the six decoders share
     * REQUEST_QUEUE and the renderer and run on the executor.
     */
    public final void startWorkers(ImageCacheFactory renderer) {
        ImageWorkerThread dismiss = new ImageWorkerThread(this);
        this.dispatcherThread = dismiss;
        dismiss.start();

        WORKERS = new ImageWorkerThread[WORKER_SIZE];
        REQUEST_QUEUE = new LinkedBlockingQueue<ImageData>();
        for (int i = 0; i < WORKER_SIZE; i++) {
            WORKERS[i] = new ImageWorkerThread(this, REQUEST_QUEUE, renderer);
            ThreadPoolExecutor ex = executor;
            // If the executor is shut down, the loop stops: the current worker is constructed but
            // not run, and later slots stay null.
            if (ex == null || ex.isShutdown() || ex.isTerminating()) {
                break;
            }
            try {
                ex.execute(WORKERS[i]);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * The caller must tag the view with the request's cache key under R.id.image_view2 before
     * calling; with no tag or an empty key, only the placeholder is shown and nothing is loaded.
     */
    public final void loadImage(ImageData imageData) {
        ImageData data = imageData;
        if (data == null) return;
        ImageView imageView = data.getImageView();
        android.view.View defaultView = data.getImageLayout();
        boolean hasValidCacheKey = !TextUtils.isEmpty(data.cacheKey) &&
                imageView.getTag(R.id.image_view2) != null;
        if (hasValidCacheKey) {
            // Type 2 requests are SVGs, which never go into the bitmap memory cache, so they go
            // straight to the dispatcher.
            if (data.cacheType == 2) {
                dispatcherThread.enqueue(data);
            } else {
                LruCache memoryCache = cache.memoryCache;
                Bitmap bitmap = memoryCache != null ? (Bitmap) memoryCache.get(data.cacheKey) : null;
                if (bitmap != null) {
                    // When the tag now names another key, nothing is shown and nothing is
                    // enqueued.
                    if (imageView.getTag(R.id.image_view2) != null && imageView.getTag(R.id.image_view2).equals(data.cacheKey)) {
                        showBitmap(imageView, bitmap, false, data);
                        // forceLoad refreshes the image from the background threads even though a
                        // cached copy was just shown.
                        if (data.forceLoad) dispatcherThread.enqueue(data);
                        if (defaultView != null) defaultView.setVisibility(android.view.View.GONE);
                        imageView.setBackgroundResource(0);
                    }
                } else {
                    // An OutOfMemoryError while drawing the placeholder is swallowed, so the
                    // request is still enqueued.
                    try {
                        showDefaultImage(data);
                    } catch (OutOfMemoryError unused) {
                    }
                    dispatcherThread.enqueue(data);
                }
            }
        } else {
            try {
                showDefaultImage(data);
            } catch (OutOfMemoryError unused2) {
            }
        }
    }

    /**
     * Does nothing unless defaultResId is positive.
     */
    public final void showDefaultImage(ImageData imageData) {
        int defaultResId = imageData.defaultResId;
        if (defaultResId > 0) {
            RelativeLayout defaultLayout = (RelativeLayout) imageData.getImageLayout();
            android.widget.ImageView contactHeaderView;
            TextView textView = null;
            if (defaultLayout != null) {
                // The layout's tag is expected to hold a View array of {image view, initials text
                // view}.
                android.view.View[] pair = (android.view.View[]) defaultLayout.getTag();
                if (pair != null) {
                    contactHeaderView = (android.widget.ImageView) pair[0];
                    textView = (TextView) pair[1];
                } else {
                    contactHeaderView = null;
                }
            } else {
                // Without a layout the request's own view is used and no initials are shown.
                contactHeaderView = imageData.getImageView();
            }

            // Blurred requests get the default icon, with the two page icons decoded and rounded
            // to radius 400, over the first colour, because the id passed is always "0".
            if (imageData.isblur) {
                int resId = imageData.defaultResId;
                if (resId == R.drawable.def_page_icon) {
                    contactHeaderView.setImageBitmap(ImageUtils.toRounded(BitmapFactory.decodeResource(context.getResources(), R.drawable.def_page_icon), 400.0f));
                } else if (resId == R.drawable.page_default_icon) {
                    contactHeaderView.setImageBitmap(ImageUtils.toRounded(BitmapFactory.decodeResource(context.getResources(), R.drawable.page_default_icon), 400.0f));
                } else {
                    contactHeaderView.setImageResource(resId);
                }
                contactHeaderView.setBackgroundResource(getAvatarBackground("0", imageData.isround));
                return;
            }
            String inname = imageData.avatarId;
            if (contactHeaderView instanceof ContactHeaderView && textView != null) {
                textView.setVisibility(android.view.View.GONE);
            }
            String contactName = imageData.contactName;
            // Initials are used only when the name starts with an ASCII letter; otherwise the
            // default icon is shown over the colour chosen from avatarId.
            if (contactName == null || contactName.trim().length() == 0 || !Character.toString(contactName.charAt(0)).matches("[a-zA-Z]{1}")) {
                if (textView != null) textView.setVisibility(android.view.View.GONE);
                contactHeaderView.setBackgroundResource(getAvatarBackground(inname, imageData.isround));
                contactHeaderView.setImageResource(imageData.defaultResId);
                return;
            }
            if (textView != null) {
                textView.setVisibility(android.view.View.VISIBLE);
                textView.setVisibility(android.view.View.VISIBLE);
                textView.setTextColor(android.graphics.Color.WHITE);
                if (TextUtils.isEmpty(contactName)) {
                    textView.setVisibility(android.view.View.GONE);
                } else {
                    String bubble = "";
                    if (contactName.length() == 1) {
                        bubble = "" + contactName.toUpperCase().charAt(0);
                    } else {
                        // Non-letters become spaces, so "Ana-Maria Lopez" splits into Ana, Maria
                        // and Lopez and getInitials gives "AM"; a single word such as "Bob" gives
                        // "BO".
                        String replaceAll = contactName.replaceAll("[^a-zA-Z]+", " ").trim();
                        String[] split = replaceAll.split(" ");
                        if (split != null) {
                            if (split.length == 1) {
                                bubble = getInitials(split[0], null);
                            } else if (split.length > 1) {
                                bubble = getInitials(split[0], split[1]);
                            }
                        }
                    }
                    if (bubble != null) {
                        textView.setText(bubble.trim());
                    }
                }
                // The colour drawable becomes the image itself, with the initials in the text
                // view.
                contactHeaderView.setImageResource(getAvatarBackground(inname, imageData.isround));
                return;
            }

            // Reached only when there is no text view: just the default icon is shown.
            contactHeaderView.setImageResource(imageData.defaultResId);
        }
    }

    /**
     * Works like showPicture for a bitmap: a fade crossfades from the current drawable over 200
     * ms, otherwise the bitmap replaces it directly.
     */
    public final void showBitmap(ImageView imageView, Bitmap bitmap, boolean showFadeinAnimation, ImageData imageData) {
        ImageView imageView2 = imageView;
        if (showFadeinAnimation) {
            if (imageView2.getDrawable() != null) {
                Drawable drawables = imageView2.getDrawable();
                Resources res = context.getResources();
                Drawable d = new BitmapDrawable(res, bitmap);
                TransitionDrawable drawable = new TransitionDrawable(new Drawable[]{drawables, d});
                imageView2.setImageDrawable(drawable);
                drawable.startTransition(200);
            } else {
                imageView2.setImageBitmap(bitmap);
                imageView2.setBackgroundResource(0);
            }
            // Clearing the key tag has the same effect as in showPicture.
            imageView2.setTag(R.id.image_view2, null);
        } else {
            imageView2.setImageBitmap(bitmap);
            imageView2.setTag(R.id.image_view2, null);
            imageView2.setBackgroundResource(0);
        }
        ImageData imageData2 = imageData;
        // Hides the placeholder layout now that the bitmap is shown.
        android.view.View defaultLayout = imageData2.getImageLayout();
        if (defaultLayout != null) {
            defaultLayout.setVisibility(android.view.View.GONE);
        }
    }
}
