/*
 * Copies non-empty text to the system clipboard through the older text ClipboardManager and can
 * show a short confirming toast.
 */
package com.normevex.jiochatapp.utils;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.normevex.jiochatapp.R;

public class ClipboardUtils {

    private ClipboardUtils() {
    }

    public static void copyText(Context context, CharSequence label, CharSequence text, boolean showToast) {
        // Null or empty text returns early, leaving both the clipboard and the toast untouched.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(text);
        if(showToast) {
            Toast.makeText(context,context.getString(R.string.copy),Toast.LENGTH_SHORT).show();
        }
    }
}
