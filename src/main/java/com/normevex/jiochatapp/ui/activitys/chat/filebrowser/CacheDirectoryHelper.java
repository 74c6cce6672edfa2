/*
 * Creates named folders under the app's cache directory and counts files removed by a recursive
 * delete. getCacheFolder makes the folder if needed and drops a .nomedia marker into it.
 */
package com.normevex.jiochatapp.ui.activitys.chat.filebrowser;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public final class CacheDirectoryHelper {

    public final Context context;

    public CacheDirectoryHelper(final Context context) {
        this.context = context;
    }

    /**
     * Counts only plain files removed; folders are emptied but kept. Example: dir holding a.txt
     * and sub/b.txt returns 2, with dir and sub left in place. A plain file passed in is deleted
     * and counts 1.
     */
    public static int deleteFilesRecursive(final File directory) {
        int deleted = 0;

        if (directory.exists()) {
            if (directory.isDirectory()) {
                final File[] files = directory.listFiles();

                for (int i = 0, n = files.length; i < n; i++) {
                    if (files[i].isDirectory()) {
                        deleted += deleteFilesRecursive(files[i]);
                    } else if (files[i].delete()) {
                        deleted++;
                    }
                }
            } else if (directory.exists() && directory.delete()) {
                deleted++;
            }
        }
        return deleted;
    }

	public File getCacheFolder(String folderName) {
		// A null name becomes "", so the cache root itself is returned and marked.
		File folder = new File(this.context.getCacheDir(), folderName != null ? folderName : "");

		if (!folder.exists()) {
			folder.mkdirs();
		}

		// Make media scanner ignore the files in our cache
		File nomedia = new File(folder, ".nomedia");

		// createNewFile returns false when the marker already exists, so repeat calls leave it as
		// is.
		try {
			nomedia.createNewFile();
		} catch (IOException ignore) {
		}

		return folder;
	}

}
