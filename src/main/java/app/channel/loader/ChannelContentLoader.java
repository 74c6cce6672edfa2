/*
 * Starts at most one background content load per channel and builds Typefaces from font entries,
 * content URIs, streams or raw resources. The start methods check and fill the shared map under
 * its own lock, so a second request for a channel that already has an entry does nothing until
 * cancelLoads drops a live thread's entry. The same map also receives native typeface handles
 * mapped to their font families from createTypefaceFromCache. Font choice for cache entries and
 * URIs goes through findBestMatch. Streams and resources are first copied to a temporary file,
 * which is deleted once the Typeface has been built.
 */
package app.channel.loader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.android.api.common.BackgroundTask;

import app.callsignal.ActionDispatcher;
import app.socket.AnalyticsTracker;

import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry;
import androidx.core.content.res.FontResourcesParserCompat.FontFileResourceEntry;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontsContractCompat.FontInfo;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Set;

import tasks.CallTask;

import typefaces.FontWeightMatcher;

public class ChannelContentLoader {
    /**
     * Raw map with two kinds of entries: channel ids mapped to their ContentLoadThread or
     * BackgroundTask, and native typeface handles mapped to font families. ContentLoadThread never
     * removes its own entry when it finishes, so while that entry stays, later start calls for the
     * channel are no-ops.
     */
    public final ConcurrentHashMap loadingThreads;

    /**
     * Both branches create the same empty map, so the argument does not change the result.
     */
    public ChannelContentLoader(int i) {
        if (i != 1) {
            loadingThreads = new ConcurrentHashMap<>();
            return;
        }
        loadingThreads = new ConcurrentHashMap<>();
    }

    public static ChannelContentLoader instance;

    /**
     * Created lazily on first call; the method is synchronized, so concurrent first callers share
     * one instance.
     */
    public static synchronized ChannelContentLoader getInstance() {
        if (instance == null) {
            instance = new ChannelContentLoader(0);
        }
        return instance;
    }

    public final void startLoad(ChannelProfileInfo channel, Context context) {
        synchronized (loadingThreads) {
            // Check and put happen inside one lock on the map, so two callers can't both start a
            // worker for the same channel; index 0 means the first content item's cover is
            // fetched.
            if (loadingThreads.get(channel.getChannelId()) == null) {
                ContentLoadThread t = new ContentLoadThread(channel, context, 0);
                loadingThreads.put(channel.getChannelId(), t);
                t.start();
            }
        }
    }

    public final void startLoadAt(ChannelProfileInfo channel, Context context, int position) {
        synchronized (loadingThreads) {
            // Same guard as startLoad, but the worker fetches the cover of the content at
            // position.
            if (loadingThreads.get(channel.getChannelId()) == null) {
                ContentLoadThread t = new ContentLoadThread(channel, context, position);
                loadingThreads.put(channel.getChannelId(), t);
                t.start();
            }
        }
    }

    public final void startLoadAsync(ChannelProfileInfo channel, Context context) {
        synchronized (loadingThreads) {
            if (loadingThreads.get(channel.getChannelId()) == null) {
                // The task is handed this loader together with the channel and context, and is
                // stored under the same key, so it blocks thread-based loads for that channel too.
                BackgroundTask task = new BackgroundTask(this, channel, context);
                loadingThreads.put(channel.getChannelId(), task);
                task.start();
            }
        }
    }

    /**
     * Bit 0 of requestFlags picks weight 700 rather than 400, and bit 1 asks for italic. Score is
     * twice the weight distance plus 1 for an italic mismatch, so any weight difference outweighs
     * style. Example: flags 3 (700, italic) with options {700 upright → 1, 600 italic → 200} picks
     * the upright 700. On equal scores the strict comparison keeps the earlier option, and an
     * empty array returns null.
     */
    public static Object findBestMatch(Object[] options, int requestFlags, FontWeightMatcher weightMatcher) {
        int targetWeight = (requestFlags & 1) == 0 ? 400 : 700;
        boolean targetItalic = (requestFlags & 2) != 0;

        Object bestOption = null;
        int bestScore = Integer.MAX_VALUE;

        for (Object option : options) {
            int weightDiff = Math.abs(weightMatcher.getWeight(option) - targetWeight) * 2;
            int italicPenalty = (weightMatcher.isItalic(option) == targetItalic) ? 0 : 1;
            int score = italicPenalty + weightDiff;

            if (bestOption == null || bestScore > score) {
                bestScore = score;
                bestOption = option;
            }
        }

        return bestOption;
    }

    public Typeface createTypefaceFromCache(Context context, FontFamilyFilesResourceEntry fontFamily, Resources resources, int style) {
        CallTask task = new CallTask(this, 7);
        // The style value doubles as the request flags for findBestMatch; a family with no entries
        // yields null here.
        FontFileResourceEntry entry = (FontFileResourceEntry) findBestMatch(fontFamily.getEntries(), style, task);

        if (entry == null) {
            return null;
        }

        // The library's call creates the typeface and puts it into its cache under the resource's
        // key.
        Typeface typeface = TypefaceCompat.createFromResourcesFontFile(
                context, resources, entry.getResourceId(), entry.getFileName(), style);

        long nativeHandle = 0L;
        if (typeface != null) {
            try {
                // Reads Typeface's private native_instance field by reflection; if the field is
                // absent or can't be read, the handle stays 0 and nothing is recorded.
                Field f = Typeface.class.getDeclaredField("native_instance");
                f.setAccessible(true);
                nativeHandle = ((Number) f.get(typeface)).longValue();
            } catch (NoSuchFieldException | IllegalAccessException ignored) {
            }
        }

        if (nativeHandle != 0L) {
            // The handle is boxed to a Long key in the map that also holds the load workers;
            // cancelLoads skips these entries because their values aren't Threads.
            loadingThreads.put(nativeHandle, fontFamily);
        }

        return typeface;
    }

    public Typeface createTypefaceFromUris(Context context, FontInfo[] uris, int flags) {
        // An empty array returns null before any selection.
        if (uris.length < 1) {
            return null;
        }
        FontInfo best = findBestUri(flags, uris);
        InputStream stream = null;
        try {
            stream = context.getContentResolver().openInputStream(best.getUri());
            return createTypefaceFromStream(context, stream);
        } catch (IOException ignored) {
            return null;
        } finally {
            AnalyticsTracker.closeQuietly(stream);
        }
    }

    public Typeface createTypefaceFromStream(Context context, InputStream stream) {
        // Typeface.createFromFile needs a file path, so the stream is copied into this temporary
        // file first; a null file means no Typeface.
        File tempDir = AnalyticsTracker.getTempFile(context);
        if (tempDir == null) {
            return null;
        }
        try {
            if (!AnalyticsTracker.copyStreamToFile(stream, tempDir)) {
                return null;
            }
            return Typeface.createFromFile(tempDir.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            tempDir.delete();
        }
    }

    public Typeface createTypefaceFromResource(Context context, Resources resources, int resId, String fileName, int style) {
        File tempDir = AnalyticsTracker.getTempFile(context);
        if (tempDir == null) {
            return null;
        }
        try {
            // Same flow as createTypefaceFromStream, but the temporary file is filled from the raw
            // resource resId.
            if (!AnalyticsTracker.copyResourceToFile(tempDir, resources, resId)) {
                return null;
            }
            return Typeface.createFromFile(tempDir.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            tempDir.delete();
        }
    }

    public FontInfo findBestUri(int requestFlags, FontInfo[] uris) {
        // Uses findBestMatch's weight-then-italic scoring, with ActionDispatcher as the matcher.
        return (FontInfo) findBestMatch(uris, requestFlags, new ActionDispatcher(this, 8));
    }

    /**
     * Interrupts only live threads and drops their entries; finished threads and non-Thread values
     * stay in the map, and non-Thread values are skipped.
     */
    public final void cancelLoads() {
        // The key set is a live view of the concurrent map, whose iteration tolerates the removals
        // below without ConcurrentModificationException.
        Set<Long> keys = loadingThreads.keySet();

        for (Long key : keys) {
            // Lock is taken per key, so a start call can't slip in between reading an entry and
            // removing it.
            synchronized (loadingThreads) {
                Object value = this.loadingThreads.get(key);
                Thread thread = value instanceof Thread ? (Thread) value : null;
                if (thread != null && thread.isAlive()) {
                    thread.interrupt();
                    loadingThreads.remove(key);
                }
            }
        }
    }
}
