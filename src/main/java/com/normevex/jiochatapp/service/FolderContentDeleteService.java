/*
 * Deletes the contents of a media folder in the background for each matching command in the intent
 * action, then records in preferences that the cleanup finished.
 */
package com.normevex.jiochatapp.service;

import android.app.IntentService;
import android.content.Intent;

import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.utils.PreferenceUtils;

import app.core.RcsAppContext;
import app.io.FileUtils;

import java.io.File;

public class FolderContentDeleteService extends IntentService {
    public FolderContentDeleteService() {
        super("FolderContentDeleteService");
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        // The action is a comma-separated list of commands. For example, "DELETE_RMC_IMAGES,OTHER"
        // gives two tokens, and only the first one acts. A null action throws
        // NullPointerException, which the catch below absorbs.
        String[] strArr = intent.getAction().split(String.valueOf(','));
        try {
            for (String str : strArr) {
                if (str.equalsIgnoreCase("DELETE_RMC_IMAGES") && new File(DirectoryBuilder.getDirectoryPath(RcsAppContext.instance.getContext(), Directory.DIR_RMC_IMAGE)).exists()) {
                    FileUtils.deleteRecursive(new File(DirectoryBuilder.getDirectoryPath(RcsAppContext.instance.getContext(), Directory.DIR_RMC_IMAGE)), false);
                }
            }
            // The flag is set even when no token matched. It is skipped only when a
            // SecurityException or NullPointerException escapes first.
            PreferenceUtils.getPreferences(RcsAppContext.instance.getContext()).putBoolean("rmc_thumb_cleanup_completed", true);
        } catch (SecurityException | NullPointerException unused) {}
    }
}
