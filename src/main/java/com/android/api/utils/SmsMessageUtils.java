/*
 * Sends a text message as one SMS per part returned by divideMessage, using either the default
 * SmsManager or the one for a given subscription. No sent or delivery intents are passed, so
 * results are not reported back.
 */
package com.android.api.utils;

import android.annotation.SuppressLint;
import android.telephony.SmsManager;

import java.util.List;

public class SmsMessageUtils {
    public static void sendMessage(String phone, String message) {
        SmsManager smsManager = SmsManager.getDefault();
        List<String> contents = smsManager.divideMessage(message);
        for (String content : contents) {
            smsManager.sendTextMessage(phone, null, content, null, null);
        }
    }

    @SuppressLint("NewApi")
    public static void sendMessage(int subId, String phone, String message) {
        // getSmsManagerForSubscriptionId exists from API level 22; the annotation silences lint's
        // API-level check for this call.
        SmsManager smsManager = SmsManager.getSmsManagerForSubscriptionId(subId);
        List<String> contents = smsManager.divideMessage(message);
        for (String content : contents) {
            smsManager.sendTextMessage(phone, null, content, null, null);
        }
    }
}
