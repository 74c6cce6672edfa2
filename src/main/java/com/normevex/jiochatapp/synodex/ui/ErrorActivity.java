/*
 * Shows a non-cancelable confirm dialog built from the launching intent's extras, with each
 * missing key falling back to 0 or an empty string, and sends button clicks to an ActionHandler
 * bound to this activity.
 */
package com.normevex.jiochatapp.synodex.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.device.ActionHandler;
import app.notify.DialogUtils;
import app.session.FavoriteTypeRegistry;

public class ErrorActivity extends AppCompatActivity {

    /** The extras the dialog reads (callers fill a Bundle with these keys). */
    public static final String MESSAGE_KEY = "message_key";
    public static final String POSITIVE_KEY = "positive_key";

    public static final int DEFAULT_ID = 0;
    /**
     * Read from id_key in onCreate and passed on as the dialog's id.
     */
    public int dialogId = 0;

    @Override
    public final void attachBaseContext(Context newBase) {
        // The base context is wrapped through FavoriteTypeRegistry before the activity uses it, so
        // its resources resolve against the wrapped context.
        super.attachBaseContext(FavoriteTypeRegistry.getInstance().wrapContext(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() returns null when the intent carries no extras, and every containsKey below
        // would then throw; callers must always pass a Bundle.
        Bundle bundle = getIntent().getExtras();
        this.dialogId = bundle.containsKey("id_key") ? bundle.getInt("id_key") : 0;
        String title = bundle.containsKey("title_key") ? bundle.getString("title_key") : "";
        String msg = bundle.containsKey("message_key") ? bundle.getString("message_key") : "";
        String pos = bundle.containsKey("positive_key") ? bundle.getString("positive_key") : "";
        String neg = bundle.containsKey("negative_key") ? bundle.getString("negative_key") : "";
        if (bundle.containsKey("mid_key")) {
            bundle.getString("mid_key");
        }
        Dialog dialog = DialogUtils.showConfirmDialog(this, this.dialogId, title, msg, pos, neg, new ActionHandler(this, 1), false);
        dialog.setCancelable(false);
        dialog.show();
    }
}
