package com.galsavik.services.jaa.core;

import android.content.Context;

import java.io.File;

/** The agent's folder in the app's cache. */
public final class CacheManager {

    private static CacheManager instance;

    private final File folder;

    private CacheManager(Context context) {
        folder = new File(context.getCacheDir(), "jaa");
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Deletes the files of the folder. */
    public void clear() {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
