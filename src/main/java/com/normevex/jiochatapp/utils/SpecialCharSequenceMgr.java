package com.normevex.jiochatapp.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.android.api.utils.FinLog;
import com.android.internal.telephony.ITelephony;
import com.normevex.jiochatapp.R;

import java.lang.reflect.Method;

/**
 * Helper class to listen for some magic character sequences
 * that are handled specially by the dialer.
 */
public class SpecialCharSequenceMgr {
    private SpecialCharSequenceMgr() {
    }

    /** This class is never instantiated. */

    /**
     * Handles *#06# by showing the device id, and secret codes in the form *#*#<code>#*#*
     * by broadcasting an Intent with the android_secret_code://<code> URI.
     *
     * @param context the context to use
     * @param input The raw string containing the dialed digits
     * @param editText
     * @return true if the input was handled
     */
    public static boolean handleChars(Context context, String input, EditText editText) {
        // The IMEI/MEID check runs first. Secret-code handling is only tried when nothing was
        // shown.
        boolean handled = false;
        //get rid of the separators so that the string gets parsed correctly
        String dialString = PhoneNumberUtils.stripSeparators(input);

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int phoneType = getPhoneType(telephonyManager);
        // A phone type of 0, returned on any reflection failure, matches neither branch, so *#06#
        // then falls through to handleSecretCode and is not handled.
        if (telephonyManager != null && dialString.equals("*#06#")) {
            if ( phoneType == TelephonyManager.PHONE_TYPE_GSM ) {
                final String deviceID = ChatTextFormatter.getDeviceId(context);
                new AlertDialog.Builder(context)
                    .setTitle(R.string.imei)
                    .setMessage(deviceID)
                    .setPositiveButton(android.R.string.ok, null)
                    .setCancelable(false)
                    .show();
                handled = true;
            }
            else if ( phoneType == TelephonyManager.PHONE_TYPE_CDMA ) {
                final String deviceID = ChatTextFormatter.getDeviceId(context);
                new AlertDialog.Builder(context)
                    .setTitle(R.string.meid)
                    .setMessage(deviceID)
                    .setPositiveButton(android.R.string.ok, null)
                    .setCancelable(false)
                    .show();
                handled = true;
            }
        }

        if (!handled) {
            handled = handleSecretCode(context,dialString);
        }
        return handled;
    }
    /**
     * Only touched on the main thread, which cleanup enforces before cancelling.
     */
    static Dialog pendingDialog;
    public static void cleanup(){
      // Cleanup from any other thread is logged and skipped, leaving pendingDialog untouched.
      if(Looper.myLooper() != Looper.getMainLooper()) {
        FinLog.wtf("SpecialCharSequenceMgr", "cleanup() is called outside the main thread");
        return;
      }
      if(pendingDialog != null){
        pendingDialog.cancel();
        pendingDialog = null;
      }
    }

    /**
     * Returns the active phone type through the hidden ITelephony interface,
     * or 0 if it cannot be determined.
     */
    private static int getPhoneType(TelephonyManager tm) {
        try {
            // getITelephony is a hidden method, so it is reached by reflection. Any failure is
            // caught below and yields 0.
            Method getITelephonyMethod = TelephonyManager.class.getDeclaredMethod("getITelephony");
            getITelephonyMethod.setAccessible(true);
            ITelephony telephony = (ITelephony) getITelephonyMethod.invoke(tm);

            int type = 0;
            if (telephony != null) {
                type = telephony.getActivePhoneType();
            } else {
                FinLog.w("SpecialCharSequenceMgr", "Telephony service is null, can't call " +
                        "cancelMissedCallsNotification");
            }

            return type;
        } catch (Exception e) {
            FinLog.e("SpecialCharSequenceMgr", "Failed to clear missed calls notification due to exception", e);
        }
        return 0;
    }

    /**
     * Broadcasts the secret code intent for input of the form *#*#<code>#*#*.
     *
     * @param context the context to use
     * @param code the dialed string
     * @return true if the input was a secret code
     */
    private static boolean handleSecretCode(Context context, String code) {
        // Secret codes are in the form *#*#<code>#*#*
        int len = code.length();
        // Length must exceed the 8 marker characters so the code is non-empty. For example,
        // "*#*#123#*#*" has length 11, and substring(4, 7) gives "123".
        if (len > 8 && code.startsWith("*#*#") && code.endsWith("#*#*")) {
            final Intent intent = new Intent("android.provider.Telephony.SECRET_CODE",
                    Uri.parse("android_secret_code://" + code.substring(4, len - 4)));
            context.sendBroadcast(intent);
            return true;
        }

        return false;
    }
}
