/*
 * Shows one of two confirmation dialogs on the current foreground activity. Type 0 shows the
 * forced-update message and wires its buttons to ActionClickListener; any other type shows the
 * exit-service hint with ExitDialogListener buttons. The tag is kept so that a listener can pass
 * it to the receiver's openUrl.
 */
package app.session;

import android.app.AlertDialog;

import com.normevex.jiochatapp.R;

import app.core.RcsAppContext;

public final class DialogRunnable implements Runnable {
    public final String tag;

    /**
     * Chosen at construction and read once in run to pick the dialog; only 0 is treated specially.
     */
    public final int type;
    public final MainNotificationReceiver owner;

    public DialogRunnable(MainNotificationReceiver mainNotificationReceiver, String str, int i10) {
        this.type = i10;
        this.owner = mainNotificationReceiver;
        this.tag = str;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // A dialog needs an activity context, so with no foreground activity the call does
                // nothing and nothing is shown or queued.
                if (RcsAppContext.instance.foregroundActivity != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(RcsAppContext.instance.foregroundActivity);
                    builder.setMessage(R.string.login_force_to_update);
                    // The positive button gets listener type 0, which only dismisses; the negative
                    // button gets type 1, which also calls openUrl with the tag.
                    builder.setPositiveButton(R.string.confirm_dialog_button_ok, new ActionClickListener(this, 0));
                    builder.setNegativeButton(R.string.confirm_dialog_button_cancel, new ActionClickListener(this, 1));
                    builder.show();
                    return;
                }
                return;
            default:
                if (RcsAppContext.instance.foregroundActivity != null) {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(RcsAppContext.instance.foregroundActivity);
                    builder2.setMessage(R.string.login_exit_service_hint);
                    builder2.setPositiveButton(R.string.text_ok, new ExitDialogListener(this, 0));
                    builder2.setNegativeButton(R.string.confirm_dialog_button_cancel, new ExitDialogListener(this, 1));
                    // Unlike the update dialog, this one cannot be dismissed with back or an
                    // outside touch, so one of its two buttons must be pressed.
                    builder2.setCancelable(false);
                    builder2.show();
                    return;
                }
                return;
        }
    }
}
