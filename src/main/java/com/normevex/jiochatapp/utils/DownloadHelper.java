package com.normevex.jiochatapp.utils;

/**
 * Downloads waited on by key (utils.rmc.FileDownloadListener); its listener is told when a
 * download waited too long.
 */
public class DownloadHelper {

    /**
     * Told when the download it waits for timed out.
     */
    public interface OnResponseListener {
        void onTimeout();
    }
}
