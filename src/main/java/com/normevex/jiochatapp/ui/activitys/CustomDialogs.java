package com.normevex.jiochatapp.ui.activitys;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import androidx.appcompat.widget.u3_2;

import com.normevex.jiochatapp.R;

public abstract class CustomDialogs {

    /**
     * Holds the most recently shown dialog; each call replaces it without dismissing the previous
     * one.
     */
    public static Dialog customDialog;

    // Reads these AppCompat statics so their classes get initialized
    static {
        androidx.appcompat.app.v0_2 appCompatValue = androidx.appcompat.app.w_2.a;
        int widgetValue = u3_2.a;
    }

    /**
     * Builds, shows and returns a titleless dialog with the custom layout that closes when the
     * user touches outside it.
     */
    public static Dialog showCustomDialog(
            Context context) {

        customDialog = new Dialog(context);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setContentView(R.layout.custom_dialog);
        customDialog.show();
        return customDialog;

    }
}
