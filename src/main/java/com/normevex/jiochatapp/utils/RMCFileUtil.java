/*
 * Recursive deletion helpers for files and directories, plus a creation helper that makes missing
 * parent directories and, for a fixed set of app media directories, calls
 * DirectoryBuilder.ensureNoMediaFile on them. Each method works on the file system directly from
 * the File or path it is given; they share no state.
 */
package com.normevex.jiochatapp.utils;

import com.android.api.utils.FinLog;
import com.android.api.utils.lang.FileUtils;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.DirectoryBuilder;

import java.io.File;
import java.io.IOException;

public class RMCFileUtil {

    /**
     * Descends depth-first and deletes only plain files, so every directory in the tree, dir
     * included, stays in place, emptied of files.
     */
    public static void clearRmcCache(File dir) {
        if (dir != null && dir.isDirectory()) {
            File[] children = dir.listFiles();
            for (File child : children) {
                clearRmcCache(child);
            }
        }
        if (dir != null && dir.isFile()) {
            dir.delete();
        }
    }

    /**
     * Returns false when dir is null or missing. Children are always deleted with delDirItself
     * true, so nested directories go entirely; the top directory is removed only when delDirItself
     * is set and every child deletion succeeded.
     */
    public static boolean deleteFile(File dir, boolean delDirItself) {
        if (dir == null || !dir.exists()) {
            return false;
        }

        boolean success = true;
        if (dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                // Calling deleteFile before && success makes every child be attempted even after
                // an earlier one failed.
                success = deleteFile(file, true) && success;
            }
            if (success && delDirItself) {
                // The file is first renamed to its own path, and delete is tried only when that
                // rename reports success; otherwise the result is false.
                if (dir.renameTo(dir)) {
                    success = dir.delete();
                } else {
                    success = false;
                }
            }
        } else {
            if (dir.renameTo(dir)) {
                success = dir.delete();
            } else {
                success = false;
            }
        }
        return success;
    }

    /**
     * Deletes only the plain files directly inside dir, skipping subdirectories and any file whose
     * name contains logo. A plain file passed as dir is left alone and true is returned.
     */
    public static boolean deleteFileContentOnly(File dir, boolean includeLogo) {
        if (dir == null || !dir.exists()) {
            return false;
        }

        boolean success = true;
        if (dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                if (file.isDirectory() || file.getName().contains("logo"))
                    continue;
                success = file.delete() && success;
            }
        }
        return success;
    }

    public static void clearRmcFile(File dir) {
        if (dir != null && dir.isFile()) {
            dir.delete();
        }
    }

    /**
     * Parent directories are prepared, the marker check run and the file created only when the
     * parent did not already exist; otherwise the File object is returned without touching the
     * disk. A failed createNewFile is logged and the File still returned.
     */
    @SuppressWarnings("static-access")
    public static File createFile(String absPath, boolean isNeedNomedia) {
        File file = new File(absPath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            String parentPath = parent.getAbsolutePath() + File.separator;

            FileUtils.prepareDir(parentPath);

            // The marker call runs only when isNeedNomedia is set and the parent path, with its
            // trailing separator, exactly equals one of the listed image, video, file, avatar or
            // emoticon directory paths.
            if (isNeedNomedia) {
                if (parentPath.equals(
                        DirectoryBuilder.getDirectoryPath(RCSApplication.getAppContext(), Directory.DIR_IMAGE)) || parentPath
                        .equals(
                                DirectoryBuilder.getDirectoryPath(RCSApplication.getAppContext(), Directory.FUNNY_VIDEO_DIR)) || parentPath
                        .equals(
                                DirectoryBuilder.getDirectoryPath(RCSApplication.getAppContext(), Directory.DIR_FILE)) || parentPath
                        .equals(
                                DirectoryBuilder.getDirectoryPath(RCSApplication.getAppContext(), Directory.DIR_AVATAR)) || parentPath
                        .equals(
                                DirectoryBuilder.getDirectoryPath(RCSApplication.getAppContext(), Directory.DIR_AVATAR_HD)) || parentPath
                        .equals(
                                DirectoryBuilder.getDirectoryPath(RCSApplication.getAppContext(), Directory.DIR_AVATAR_THUMB)) || parentPath
                        .equals(
                                DirectoryBuilder.getDirectoryPath(RCSApplication.getAppContext(), Directory.DIR_EMOTICON)) || parentPath
                        .equals(
                                DirectoryBuilder.getDirectoryPath(RCSApplication.getAppContext(), Directory.DIR_EMOTICON_DETAIL)) || parentPath
                        .equals(
                                DirectoryBuilder.getDirectoryPath(RCSApplication.getAppContext(), Directory.DIR_EMOTICON_RECOMMEND)) || parentPath
                        .equals(
                                DirectoryBuilder.getDirectoryPath(RCSApplication.getAppContext(), Directory.DIR_EMOTICON_SINGLE)) || parentPath
                        .equals(
                                DirectoryBuilder.getDirectoryPath(RCSApplication.getAppContext(), Directory.DIR_EMOTICON_THUMB))) {
                    DirectoryBuilder.ensureNoMediaFile(parentPath);
                }
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
				FinLog.logException(e);
            }
        }
        return file;
    }
}
