package com.normevex.jiochatapp.manager.social;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationCompat.Builder;
import android.text.TextUtils;

import com.android.api.utils.FinLog;
import com.android.api.utils.android.ProcessUtil;
import app.core.AppContextHolder;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.manager.InformManager;
import com.normevex.jiochatapp.model.social.SocialContactNotify;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.model.sync.TUser;
import settings.ServiceSettings;
import com.normevex.jiochatapp.R;

public class SocialContactNotificationManager {
    private boolean mainProcessInFront;
    int unreadCount;
    NotificationManager notificationManager;
    String notifyTitle;
    Notification notification;

    boolean notifyPending;
    SocialContactNotify pendingNotify;

    InformManager informManager;

    private HandlerThread notifyThread;
    private Handler notifyHandler;
    private Runnable notifyRunnable;

    public SocialContactNotificationManager() {
        notifyThread = new HandlerThread("SocialContactNotify");
        notifyRunnable = new SocialContactNotifyTask(this);

        Context mContext = AppContextHolder.instance.getContext();
        ServiceSettings mUserSetting = AppContextHolder.instance.getPreferences().getUserSetting();

        notifyThread.start();
        notifyTitle = mContext.getString(2131755055);

        notifyHandler = new Handler(notifyThread.getLooper());
        notificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mainProcessInFront = ProcessUtil.isProcessInFront(mContext, "com.normevex.jiochatapp");

        informManager = new InformManager(mContext, mUserSetting);

        notification = new Notification();
        notification.icon = R.drawable.social_contact_notification_icon;
        if(!mainProcessInFront) {
        	unreadCount = mUserSetting.getSocialContactNotifyUnreadCount();
        } else {
        	clearNotification();
        }
    }

    public void setMainProcessInFront(boolean mainProcessInFront) {
        if(!this.mainProcessInFront && mainProcessInFront) {
            notifyHandler.removeCallbacks(notifyRunnable);
            clearNotification();
        }
        this.mainProcessInFront = mainProcessInFront;
        if(!this.mainProcessInFront) {
            notifyPending = false;
            ServiceSettings mUserSetting = AppContextHolder.instance.getPreferences().getUserSetting();
            unreadCount = mUserSetting.getSocialContactNotifyUnreadCount();
            if(notifyPending) {
                if(unreadCount > 0) {
                    if(!this.mainProcessInFront) {
                        if (unreadCount > 0) {
                            String ticker = null;
                            String contentText = AppContextHolder.instance.getContext().getResources()
                                    .getString(2131755549, String.valueOf(unreadCount));
                            Builder mBuilder = new NotificationCompat.Builder(AppContextHolder.instance.getContext());
                            mBuilder.setTicker(ticker);
                            mBuilder.setContentIntent(createContentIntent());
                            mBuilder.setWhen(System.currentTimeMillis());
                            mBuilder.setOngoing(true);
                            mBuilder.setContentText(contentText);
                            mBuilder.setColor(AppContextHolder.instance.getContext().getResources().getColor(R.color.social_contact_notification_color));
                            mBuilder.setSmallIcon(R.drawable.social_contact_notification_small_icon);
                            mBuilder.setStyle(new NotificationCompat.BigPictureStyle());
                            mBuilder.setContentTitle(notifyTitle);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                notification = mBuilder.build();
                            } else {
                                notification = mBuilder.getNotification();
                            }
                            notification.contentView.setImageViewResource(android.R.id.icon,
                                    R.drawable.social_contact_notification_small_icon);
                            notificationManager.notify(11255810,
                                    notification);
                        } else {
                            clearNotification();
                        }
                    }
                } else {
                    clearNotification();
                }
            }
        }
    }

    public synchronized void notify(SocialContactNotify notify, int count) {
        if (mainProcessInFront) {
            return;
        }
        unreadCount = count;
        this.pendingNotify = notify;
        notifyHandler.removeCallbacks(notifyRunnable);
        notifyHandler.postDelayed(notifyRunnable, 600);
    }

    public void clearNotification() {
        try {
            notificationManager.cancel(11255810);
        } catch (Exception e) {
            FinLog.logException(e);
        }
    }

    static PendingIntent createContentIntent() {
        Intent intent;
        intent = createListIntent();
        return PendingIntent.getActivity(AppContextHolder.instance.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static Intent createListIntent() {
        Intent intent = new Intent();
        intent.setAction("com.normevex.jiochatapp.social.contact.notify.list");
        return intent;
    }

    static void showNotification(SocialContactNotificationManager manager) {
        String contentText = AppContextHolder.instance.getContext().getResources()
                .getString(2131755549, String.valueOf(manager.unreadCount));
        StringBuilder tickerBuilder = new StringBuilder();
        TUser user = RCSContactDataDAO.getUserByUserId(AppContextHolder.instance.getContext()
                .getContentResolver(), manager.pendingNotify.fromId);
        TContact contact;
        if (user != null) {
            contact = new TContact();
            contact.setRcsUser(user);
        } else {
            contact = null;
        }
        if (contact != null) {
            tickerBuilder.append(contact.getDisplayName());
        } else {
            tickerBuilder.append(manager.pendingNotify.rcsName);
        }
        if (manager.pendingNotify.type == 1) {
            tickerBuilder.append(AppContextHolder.instance.getContext().getResources().getString(2131755642));
        } else if (manager.pendingNotify.type == 2) {
            tickerBuilder.append(AppContextHolder.instance.getContext().getResources().getString(2131755641));
        } else {
            tickerBuilder.append("Opened normevex");
        }
        // a trailing space keeps the ticker different from the previous one
        if (manager.notification.tickerText != null
                && tickerBuilder.toString().equals(manager.notification.tickerText.toString())) {
            tickerBuilder.append(" ");
        }
        String ticker = tickerBuilder.toString();
        FinLog.i(manager, manager.notification.tickerText == null ? "null" : manager.notification.tickerText.toString());
        Builder mBuilder = new NotificationCompat.Builder(AppContextHolder.instance.getContext());
        mBuilder.setTicker(TextUtils.isEmpty(ticker) ? null : ticker);
        mBuilder.setContentIntent(createContentIntent());
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setOngoing(true);
        mBuilder.setColor(AppContextHolder.instance.getContext().getResources().getColor(R.color.social_contact_notification_color));
        mBuilder.setSmallIcon(R.drawable.social_contact_notification_small_icon);
        mBuilder.setContentText(contentText);
        mBuilder.setContentTitle(manager.notifyTitle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            manager.notification = mBuilder.build();
        } else {
            manager.notification = mBuilder.getNotification();
        }
        if (manager.notification.contentView != null) {
            manager.notification.contentView.setImageViewResource(android.R.id.icon, R.drawable.social_contact_notification_small_icon);
        }
        manager.notificationManager.notify(11255810, manager.notification);
    }

    /** The debounced post of notify(): shows the count and the pending friend notice's ticker. */
    static final class SocialContactNotifyTask implements Runnable {
        private final SocialContactNotificationManager manager;

        SocialContactNotifyTask(SocialContactNotificationManager manager) {
            this.manager = manager;
        }

        @Override
        public void run() {
            showNotification(manager);
        }
    }
}
