/*
 * Wraps a download response listener with a key and a creation time so TimeCountManager can expire
 * it. On timeout it calls the wrapped listener's onTimeout, if there is one.
 */
package com.normevex.jiochatapp.utils.rmc;

import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.utils.DownloadHelper;

public class FileDownloadListener implements TimeOutInterface{
    private String key;
    private DownloadHelper.OnResponseListener listener;
    private long startTime;

    @Override
    public String getKey() {
        return key;
    }

    public DownloadHelper.OnResponseListener getListener() {
        return listener;
    }


    /**
     * A wrapper with no inner listener counts the same as a null wrapper.
     */
    public static boolean isNull(FileDownloadListener l) {
        return (l == null || l.listener == null);
    }

    public FileDownloadListener(String key, DownloadHelper.OnResponseListener listener) {
        this.key = key;
        this.listener = listener;
        this.startTime = System.currentTimeMillis();
        FinLog.d("XXX~~~~~~FileDownloadListener starttime= " + System.currentTimeMillis());
    }


    @Override
    public void OnTimerOut() {
        if (listener != null) {
            listener.onTimeout();
        }
    }

    @Override
    public boolean isExpired(long timeout) {
        FinLog.d("XXX~~~~~~FileDownloadListener isExpired " + (System.currentTimeMillis() - startTime));
        // The comparison is strict: with a timeout of 60000, 60000 ms elapsed is not expired,
        // while 60001 ms is.
        return (System.currentTimeMillis() - startTime) > timeout;
    }

    @Override
    public void setDateTime(long dt) {

    }

}
