/*
 * Button listener for warning dialogs. Depending on type, it reports either OK or cancel to the
 * listener with the stored which value, then dismisses the dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;

public final class WarningClickListener implements View.OnClickListener
{
    
    public final int type;
    public final WarningDialogListener listener;
    public final int which;
    public final Dialog dialog;
    
    public WarningClickListener(final WarningDialogListener listener, final int which, final Dialog dialog, final int type) {
        this.type = type;
        this.listener = listener;
        this.which = which;
        this.dialog = dialog;
    }
    
    public final void onClick(final View view) {
        // Types 0, 2, 4, 5, 7, 9, 10, 12 and 13 report OK. Types 1, 3, 6, 8 and 11 and every other
        // value report cancel, so for example 14 and -1 both cancel.
        switch (type) {
            case 0:
            case 2:
            case 4:
            case 5:
            case 7:
            case 9:
            case 10:
            case 12:
            case 13: {
                if (listener != null) {
                    listener.onWarningDialogOK(which);
                }
                // Dismissal happens whether or not a listener is set, so the dialog closes on
                // every click.
                dialog.dismiss();
                break;
            }
            case 1:
            case 3:
            case 6:
            case 8:
            case 11:
            default: {
                if (listener != null) {
                    listener.onWarningDialogCancel(which);
                }
                dialog.dismiss();
                break;
            }
        }
    }
}
