/*
 * Watches the system notification-sound setting and, when it changes, asks the shared news alert
 * manager to reload its sound; callers switch watching on or off through register.
 */
package com.normevex.jiochatapp.settings;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import com.normevex.jiochatapp.application.CoreContext;

public class NotificationSoundChangeObserver extends ContentObserver {
    private final Uri notificationSoundUri;
    
    public NotificationSoundChangeObserver(Handler handler) {
        super(handler);
        notificationSoundUri = Settings.System.getUriFor(Settings.System.NOTIFICATION_SOUND);
    }
    
    /**
     * Passing false unregisters this observer entirely; registration passes false for descendants,
     * so only the exact setting URI triggers onChange.
     */
    public void register(boolean register){
        final ContentResolver contentResolver = CoreContext.getInstance().getContext().getContentResolver();
        if(register){
            contentResolver.registerContentObserver(notificationSoundUri, false, this);
        }else{
            contentResolver.unregisterContentObserver(this);
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        // With no manager yet, the change is simply ignored.
        if(CoreContext.getInstance().mNewsAlertManager != null){
            CoreContext.getInstance().mNewsAlertManager.reloadNotificationSound(CoreContext.getInstance().getContext()) ;
        }
    }
}
