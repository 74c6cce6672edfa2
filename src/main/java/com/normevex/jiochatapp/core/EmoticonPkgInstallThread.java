/*
 * Installs a downloaded emoticon package on a background thread. It unzips the archive into a
 * per-package folder, parses the folder's profile file, replaces the matching emoticon rows, and
 * updates the package record. Each outcome ends in exactly one call to notifyInstallResult, which
 * updates the package record and sends NOTIFY_EMOTICON_INSTALL to the main side with the package
 * id and zip path.
 */
package com.normevex.jiochatapp.core;

import phonetype.ScreenUtils;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.Directory;
import android.os.Bundle;

import com.android.api.utils.FinLog;
import app.core.AppContextHolder;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.database.dao.EmoticonDAO;
import com.normevex.jiochatapp.database.dao.EmoticonPackageDAO;
import app.config2.EmoticonItem;
import com.normevex.jiochatapp.model.chat.DownloadState;
import com.normevex.jiochatapp.service.CoreService;
import androidx.work.a_2;

import java.io.File;
import java.util.List;

public class EmoticonPkgInstallThread extends Thread {
    private static final String TAG = EmoticonPkgInstallThread.class.getSimpleName();
    /**
     * Static, so every install thread shares it, and concurrent installs cannot interleave their
     * delete, insert and package updates.
     */
    private static Object lock = new Object();
    private long packageId;
    private String zipPath;

    public EmoticonPkgInstallThread(long packageIdLarge, String resultPath) {
        this.packageId = packageIdLarge;
        this.zipPath = resultPath;
    }

    @Override
    public void run() {
        a_2 unzip = new a_2(zipPath);
        // The target folder is the emoticon directory followed by the package id and a separator.
        // For package 42 this is that directory plus "42/", and the parser then reads
        // "42/profile".
        String destPath = DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_EMOTICON) + packageId + File.separator;
        try {
            boolean isSuccess = unzip.unzip(destPath);
            if (isSuccess) {
                // A null list means the profile could not be parsed, and it is reported as a
                // failed install.
                List<DownloadState> list = a_2.loadEmoticonPackage(destPath + "profile", destPath);
                if (list == null) {
                    notifyInstallResult(false);
                    FinLog.e(TAG, "unzip emoji failed because of parse result is null");
                    return;
                } else {
                    synchronized (lock) {
                        // The rows in the list are deleted before they are bulk-inserted, so
                        // reinstalling a package does not duplicate them.
                        EmoticonDAO.delete(
                                AppContextHolder.instance.getContext().getContentResolver(), list);
                        EmoticonDAO.bulkInsert(
                                AppContextHolder.instance.getContext().getContentResolver(), list);
                        notifyInstallResult(true);
                    }
                }
            } else {
                notifyInstallResult(false);
                FinLog.e(TAG, "unzip emoji failed because of parse failed");
            }
        } catch (Exception e) {
            FinLog.logException(e);
            notifyInstallResult(false);
            FinLog.e(TAG, "unzip emoji failed because of No space left on device");
        }
    }

    /**
     * On success, it reloads the package record, deletes it, sets its version to 8 and inserts it
     * again. On failure, it sets the package status to 9. Either way, it then sends the result
     * code and a Bundle holding KEY (the package id) and path (the zip path).
     */
    private void notifyInstallResult(boolean success) {
        if(success){
            EmoticonItem epb =EmoticonPackageDAO.getEmoticonPackage(AppContextHolder.instance.getContext().getContentResolver(), packageId);
            EmoticonPackageDAO.deleteMy(AppContextHolder.instance.getContext().getContentResolver(), packageId);
            epb.version = 8;
            EmoticonPackageDAO.insertMy(AppContextHolder.instance.getContext(), epb);
        }else{
            EmoticonPackageDAO.updateStatusMy(AppContextHolder.instance.getContext().getContentResolver(), packageId,9);
        }
        Bundle message = new Bundle();
        message.putLong("KEY", packageId);
        message.putString("path", zipPath);
        CoreService.sendToMain("NOTIFY_EMOTICON_INSTALL", ScreenUtils.toResultCode(success), message);
    }
}
