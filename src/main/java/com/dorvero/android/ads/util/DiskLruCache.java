/*
 * Keeps strings as files named story_ plus the encoded key in one directory, with an in-memory
 * index from key to path kept in access order. putHTML writes a file and registers it, while
 * containsKey and getHTMLFilePath check the index and fall back to the disk. Each registration
 * runs flushCache, which deletes the least recently accessed files until both the entry limit and
 * the byte limit hold. Instances come only from openCache.
 */
package com.dorvero.android.ads.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class DiskLruCache {
    private final File cacheDir;
    private int compressQuality = 70;
    private int maxEntries = 64;
    /**
     * Access-ordered, so iteration starts at the least recently read or written key; get moves a
     * key to the end, containsKey does not.
     */
    private final Map<String, String> entries =
            Collections.synchronizedMap(
                    new LinkedHashMap<String, String>(32, 0.75f, true));
    /**
     * entryCount mirrors entries.size(), and cacheSize sums the byte lengths of files as recorded
     * when they were added.
     */
    private int entryCount = 0;
    private int cacheSize = 0;
    private long maxSize = 5 * 1024 * 1024;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    /**
     * Only files with this prefix are deleted when clearing, so any other file keeps the directory
     * from being removed.
     */
    private static final FilenameFilter cacheFileFilter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String filename) {
            return filename.startsWith("story_");
        }
    };

    private DiskLruCache(final File cacheDir, final long maxByteSize) {
        this.cacheDir = cacheDir;
        this.maxSize = maxByteSize;
    }

    private static void deleteDirectory(final File cacheDir) {
        final File[] contents = cacheDir.listFiles(cacheFileFilter);
        if (contents != null) {
            for (int i = 0; i < contents.length; i++) {
                contents[i].delete();
            }
            cacheDir.delete();
        }
    }

    private void addEntry(final String key, final String filePath) {
        entries.put(key, filePath);
        entryCount = entries.size();
        // The length is read after the file is written; a missing file counts as 0.
        cacheSize += new File(filePath).length();
        flushCache();
    }

    private void flushCache() {
        // Iterating a synchronized map requires holding its lock.
        synchronized (entries) {
            final Iterator<Map.Entry<String, String>> it = entries.entrySet().iterator();
            // Example: with 64 entries already present, adding a 65th evicts the least recently
            // accessed entry, deleting its file and subtracting its size.
            while ((entryCount > maxEntries || cacheSize > maxSize) && it.hasNext()) {
                final File eldest = new File(it.next().getValue());
                final long eldestSize = eldest.length();
                it.remove();
                eldest.delete();
                entryCount = entries.size();
                cacheSize -= eldestSize;
            }
        }
    }

    /**
     * FileWriter overwrites any existing file and uses the platform default charset. The method
     * returns true only when both write and close succeed, since an exception propagates
     * otherwise.
     */
    private static boolean writeFile(final String htmlData, final String path) throws IOException {
        boolean result = false;
        Writer out = null;
        try {
            out = new BufferedWriter(new FileWriter(path));
            out.write(htmlData);
            result = true;

        } finally {
            if (out != null) out.close();
        }
        return result;
    }

    public static void clearCache(Context context, String uniqueName) {
        final File cacheDir = FileUtils.getDiskCacheDir(context, uniqueName);
        deleteDirectory(cacheDir);
    }

    public static String createFilePath(final File cacheDir, final String key) {
        try {
            // Asterisks are dropped and the rest is URL-encoded, so key "a b*" becomes story_a+b;
            // keys differing only in asterisks share a file.
            return cacheDir.getAbsolutePath() + File.separator + "story_" + URLEncoder.encode(key.replace("*", ""), "UTF-8");
        } catch (final UnsupportedEncodingException e) {
            Utility.showErrorLog("DiskLruCache", "createFilePath - " + e);
        }
        return null;
    }

    public static DiskLruCache openCache(final Context context, final File cacheDir, long maxByteSize) {
        // mkdir creates only the last level, so a missing parent leaves no directory and null is
        // returned.
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }

        if (cacheDir.isDirectory() && cacheDir.canWrite()) {
            return new DiskLruCache(cacheDir, maxByteSize);
        }

        return null;
    }

    public void clearCache() {
        deleteDirectory(cacheDir);
        entries.clear();
        entryCount = 0;
        cacheSize = 0;
        // Recreates the directory that deleteDirectory may have removed.
        cacheDir.mkdir();
    }

    public boolean containsKey(String key) {
        if (entries.containsKey(key)) {
            return true;
        } else {
            // A file already on disk, for example one written by another instance, is
            // re-registered, which may trigger eviction.
            final String existingFile = createFilePath(cacheDir, key);
            if (new File(existingFile).exists()) {
                addEntry(key, existingFile);
                return true;
            }
        }
        return false;
    }

    public String createFilePath(final String key) {
        return createFilePath(cacheDir, key);
    }

    public String getHTMLFilePath(String key) {
        final String existingFile = entries.get(key);
        if (existingFile != null) {
            Utility.showDebugLog("DiskLruCache", "Disk cache hit");
            return existingFile;

        } else {
            // Disk-only hits are returned without being added to the index.
            final String filePath = createFilePath(cacheDir, key);
            if (new File(filePath).exists())
                return filePath;
        }
        return null;
    }

    public void putHTML(final String key, final String htmlData) {
        // Keys already in the index are not rewritten.
        if (entries.get(key) == null) {
            try {
                final String path = createFilePath(cacheDir, key);
                if (writeFile(htmlData, path)) addEntry(key, path);
            } catch (final FileNotFoundException e) {
                Utility.showErrorLog("DiskLruCache", "Error in put: " + e.getMessage());
            } catch (final IOException e) {
                Utility.showErrorLog("DiskLruCache", "Error in put: " + e.getMessage());
            }
        }
    }
}
