/*
 * Maps a video URL to file locations by hashing it with ImageCache.hashKeyForDisk. The hashed name
 * is used either inside the app's album directory or as "<key>.mp4" in the shared public Movies
 * folder. saveToSystemVideoDir copies an already downloaded file into that public folder and asks
 * the media scanner to index it. isExistInSystemVieoFile checks the same derived name, so both
 * methods must keep the same key and extension to agree.
 */
package com.normevex.jiochatapp.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.cache.image.ImageCache;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.ui.activitys.MediaScanListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoDiskUtils {

    /**
     * Creates the album directory (type byte 2) on demand and returns its path joined with the
     * hashed key. No extension is appended, unlike the public ".mp4" copy.
     */
    public static String getVideoFilePath(Context context, String url) {
        File cacheDir = new File(DirectoryBuilder.getAlbumDirectory(context, (byte) 2));
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        String key = ImageCache.hashKeyForDisk(url);
        String filePath = cacheDir + File.separator + key;
        return filePath;
    }
    
    
    public static boolean saveToSystemVideoDir(String sourcePath,Context context, String url) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        boolean result = false;
        String key = ImageCache.hashKeyForDisk(url);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        File systemFile = new File(dir, key + ".mp4");
        // An existing target counts as success, so repeated calls for the same URL never copy
        // again.
        if (systemFile.exists()) {
            result = true;
            return result;
        }
        
        try {
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            String state = Environment.getExternalStorageState();
            // The copy runs only when external storage is mounted; otherwise result stays false
            // and no error is raised.
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                fis = new FileInputStream(sourcePath);
                fos = new FileOutputStream(systemFile);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = fis.read(buffer)) != -1) {
                    fos.write(buffer, 0, length);
                }
                
                
                // The file is handed to the media scanner so other apps can list it. result is set
                // to true right after the request, without waiting for the scan to finish.
                MediaScannerConnection.scanFile(context, new String[] {
                    systemFile.toString()
                }, null, new MediaScanListener(null, 0));
                result = true;
            }
        }
        catch (IOException e) {
            // copy failed; the partial target is removed, the streams are closed below and false
            // is returned
            if (fos != null) {
                systemFile.delete();
            }
        }
        finally {
            // Each stream is closed in its own try, so a failure closing the input still lets the
            // output close. Close errors are only logged and do not change the returned result.
            if (fis != null) {
                try {
                    fis.close();
                }
                catch (IOException e) {
                    FinLog.logException(e);
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                }
                catch (IOException e) {
                    FinLog.logException(e);
                }
            }
        }
        return result;
    }
    

    /**
     * Uses the same key and ".mp4" naming as saveToSystemVideoDir. It checks only that the file
     * exists, not whether its copy was complete.
     */
    public static boolean isExistInSystemVieoFile(String url) {
    	boolean result = false;
        String key = ImageCache.hashKeyForDisk(url);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        File systemFile = new File(dir, key + ".mp4");
        if (systemFile.exists()) {
            result = true;
        }
        return result;
    }
}
