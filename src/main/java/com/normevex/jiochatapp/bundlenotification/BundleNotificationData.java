package com.normevex.jiochatapp.bundlenotification;

import java.util.ArrayList;

/**
 * What one post of a bundle is made of (BundledNotificationHelper.showNotification).
 */
public class BundleNotificationData {
    public String finalTitle;
    public long when;
    public String notificationChannel;
    public int requestCode;
    public String groupName;
    public boolean onlyAlertOnce;
    public int count;
    public long tag;
    public ArrayList<MessageNotificationDetailModel> data;
    public boolean vibration;
    public boolean expandable;
}
