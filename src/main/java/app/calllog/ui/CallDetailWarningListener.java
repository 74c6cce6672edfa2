/*
 * Receives the answer from the confirmation dialog that CallDetailClickListener opens. On OK it
 * starts the intent tagged on the clicked view; on cancel it does nothing.
 */
package app.calllog.ui;

import android.content.Intent;
import android.view.View;

import app.ui.dialog.WarningDialogListener;

final public class CallDetailWarningListener implements WarningDialogListener {
    public final CallDetailClickListener owner;
    public final View view;
    public final int action;

    public CallDetailWarningListener(CallDetailClickListener owner, View view, int action) {
        this.action = action;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onWarningDialogCancel(int requestCode) {}

    @Override
    public void onWarningDialogOK(int requestCode) {
        // Both action codes, 0 and 1, lead to the same launch. The view's tag must still be a
        // CallActionInfo when OK is pressed, since it is read then and not when the dialog opens.
        switch (action) {
            case 0:
                Intent intent = ((CallActionInfo) view.getTag()).intent;
                owner.activity.startActivity(intent);
                break;

            default:
                intent = ((CallActionInfo) view.getTag()).intent;
                owner.activity.startActivity(intent);
                break;
        }
    }
}
