/*
 * Dialog key listener that clears MainActivity's activeDialog reference when the back key reaches
 * the dialog.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class MainActivityKeyListener implements DialogInterface.OnKeyListener {
    public final MainActivity activity;

    public MainActivityKeyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK; returning false lets the dialog still handle the key and
        // close.
        if (keyCode == 4) {
            this.activity.activeDialog = null;
            return false;
        }
        return false;
    }
}
