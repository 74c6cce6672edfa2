/*
 * Sends the tracing output of the chat client library to FinLog at info and warn level.
 */
package com.normevex.jiochatapp.core;

import com.dalnetix.cinclient.CinClient;
import com.dalnetix.cinclient.CinTracer;
import com.android.api.utils.FinLog;

public class CinClientTracer extends CinTracer {
    public static final String TAG = CinClient.class.getSimpleName();

    @Override
    public void info(String msg) {
        FinLog.i(TAG, msg);
    }

    /**
     * The two-argument forms use msg as the log tag and obj.toString() as the text, so obj must
     * not be null.
     */
    @Override
    public void info(String msg, Object obj) {
        FinLog.i(msg, obj.toString());
    }

    @Override
    public void warn(String msg) {
        FinLog.w(TAG, msg);
    }

    @Override
    public void warn(String msg, Object obj) {
        FinLog.w(msg, obj.toString());
    }
}
