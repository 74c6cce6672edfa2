package com.normevex.jiochatapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.RcsAppContext;

/**
 * Reads the one-time code out of an incoming SMS (android.provider.Telephony.SMS_RECEIVED, as the
 * JioMoney link screen registers it) and hands it to the screen as NOTIFY_REGISTER_SMS_CODE, the
 * code under "KEY", as SMSBroadcastReceiver does for the registration screen's SMS retriever.
 */
public class SMSReceiver extends BroadcastReceiver {
    /** The code: the first run of four to eight digits in the message. */
    private static final Pattern CODE = Pattern.compile("\\d{4,8}");

    /** As the screen creates it; false for the JioMoney link. */
    public final boolean register;

    public SMSReceiver(boolean register) {
        this.register = register;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            return;
        }
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            if (message != null && message.getMessageBody() != null) {
                body.append(message.getMessageBody());
            }
        }
        Matcher matcher = CODE.matcher(body);
        if (matcher.find()) {
            Bundle data = new Bundle();
            data.putString("KEY", matcher.group());
            RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_REGISTER_SMS_CODE", 1048579, data);
        }
    }
}
