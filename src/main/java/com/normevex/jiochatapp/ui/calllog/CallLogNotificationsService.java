/*
 * An IntentService that handles each queued intent on its worker thread, where onHandleIntent only
 * converts the intent to a string and does nothing more.
 */
package com.normevex.jiochatapp.ui.calllog;

import android.app.IntentService;
import android.content.Intent;

import java.util.Objects;

public class CallLogNotificationsService extends IntentService
{
    public CallLogNotificationsService()
    {
        super("CallLogNotificationsService");
    }

    @Override
    public final void onCreate()
    {
        super.onCreate();
    }

    @Override
    public final void onHandleIntent(final Intent intent)
    {
        Objects.toString(intent);
    }
}
