/*
 * OK-button listener that reports OK to the listener and then dismisses the dialog. It passes 0
 * for type 0 and 1 for every other type; for example, type 3 reports 1.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;

public final class WarningOkListener implements View.OnClickListener
{
    
    public final int type;
    public final WarningDialogListener listener;
    public final Dialog dialog;
    
    public WarningOkListener(final WarningDialogListener listener, final Dialog dialog, final int type) {
        this.type = type;
        this.listener = listener;
        this.dialog = dialog;
    }
    
    public final void onClick(final View view) {
        switch (type) {
            default: {
                if (listener != null) {
                    listener.onWarningDialogOK(1);
                }
                // The dialog is dismissed even when the listener is null, so every click closes
                // it.
                dialog.dismiss();
                return;
            }
            case 0: {
                if (listener != null) {
                    listener.onWarningDialogOK(0);
                }
                dialog.dismiss();
                return;
            }
        }
    }
}
