package com.normevex.jiochatapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.normevex.jiochatapp.ui.activitys.register.RegisterMobileActivity;

import app.core.RcsAppContext;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the verification code out of the SMS the SMS retriever hands over and gives it to the
 * registration screen as NOTIFY_REGISTER_SMS_CODE (the code under "KEY"); the receiver then
 * stops listening.
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {
    /** The code: the first run of four to eight digits in the message. */
    private static final Pattern CODE = Pattern.compile("\\d{4,8}");

    public RegisterMobileActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || intent.getExtras() == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
            Matcher matcher = CODE.matcher(message == null ? "" : message);
            if (matcher.find()) {
                Bundle data = new Bundle();
                data.putString("KEY", matcher.group());
                RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_REGISTER_SMS_CODE", 1048579, data);
            }
        }
        context.getApplicationContext().unregisterReceiver(this);
        if (activity != null) {
            activity.smsReceiver = null;
        }
    }
}
