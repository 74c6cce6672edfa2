/*
 * Builds a titleless dialog with the profile_pic_view layout, shows it, and returns it already
 * showing. A touch outside the dialog cancels it. A static block turns on AppCompat vector loading
 * from resources.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.app.Dialog;
import android.content.Context;
import androidx.appcompat.app.AppCompatDelegate;
import android.view.Window;

import com.normevex.jiochatapp.R;

public class UserProfileCustomDialog {
    public static final int REQUEST_CODE_GROUP_VOICE = 13;
    public static final int REQUEST_CODE_GROUP_VIDEO = 14;
    public static final int REQUEST_CODE_FREE_SMS = 12;
    public static final int MULTIPLE_VOICE_COUNT = 5;
    public static final int MULTIPLE_VIDEO_COUNT = 4;
    static {
        // Runs once, when the class is initialised, such as on the first createDialog call.
        // Reading the int constants does not trigger it, since they are compile-time constants.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    
    public static Dialog createDialog(Context context) {
        Dialog dialog = new Dialog(context);
        // Has to come before setContentView, because window features must be requested before any
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.profile_pic_view);
        dialog.show();
        return dialog;
    }
}
