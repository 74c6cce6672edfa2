package com.normevex.jiochatapp.service;

import android.app.IntentService;
import android.content.Intent;

import files.FileUtils;

import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.utils.PreferenceUtils;

import app.AppContext;

import java.io.File;

/**
 * Deletes the contents of app directories named in the intent action, then records in preferences
 * that the cleanup has run.
 */
public class FolderContentDeleteService extends IntentService {
    public FolderContentDeleteService() {
        super("FolderContentDeleteService");
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        // The action is a comma-separated list of tokens and is matched case-insensitively;
        // unknown tokens are ignored. A null action throws here, outside the try.
        String[] strArr = intent.getAction().split(String.valueOf(','));
        try {
            for (String str : strArr) {
                if (str.equalsIgnoreCase("DELETE_RMC_IMAGES") && new File(DirectoryBuilder.getDirectoryPath(AppContext.getInstance().getContext(), Directory.DIR_RMC_IMAGE)).exists()) {
                    FileUtils.deleteContents(new File(DirectoryBuilder.getDirectoryPath(AppContext.getInstance().getContext(), Directory.DIR_RMC_IMAGE)));
                }
            }
            // The flag is set even when no token matched or the directory was absent, so it means
            // the request was handled rather than that something was deleted.
            PreferenceUtils.getInstance(AppContext.getInstance().getContext()).putBoolean("rmc_thumb_cleanup_completed", true);
        } catch (SecurityException | NullPointerException unused) {}
    }
}
