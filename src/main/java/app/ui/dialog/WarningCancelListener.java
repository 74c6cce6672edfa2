/*
 * Dialog cancel listener that passes the cancel to a WarningDialogListener together with the
 * stored which value. As a result, cancelling with the back key or a touch outside reaches the
 * same callback as a cancel button.
 */
package app.ui.dialog;

import android.content.DialogInterface;

public final class WarningCancelListener implements DialogInterface.OnCancelListener
{
    
    public final int type;
    public final WarningDialogListener listener;
    public final int which;
    
    public WarningCancelListener(final WarningDialogListener listener, final int which, final int type) {
        this.type = type;
        this.listener = listener;
        this.which = which;
    }
    
    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        switch (type) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            default:
                break;
        }
        // With a null listener, the cancel is ignored.
        if (listener != null) {
            this.listener.onWarningDialogCancel(this.which);
        }
    }
}
