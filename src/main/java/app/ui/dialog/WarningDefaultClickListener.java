/*
 * Click listener that reports OK or cancel with the fixed code -1 to a ViewCallbackHandler, used
 * as the WarningDialogListener. It dismisses no dialog itself.
 */
package app.ui.dialog;

import android.view.View;

import app.listener.ViewCallbackHandler;

public final class WarningDefaultClickListener implements View.OnClickListener
{
    
    public final int type;
    public final WarningDialogListener listener;
    public final int code;
    
    public WarningDefaultClickListener(final ViewCallbackHandler listener, final int type) {
        this.type = type;
        this.listener = listener;
        this.code = -1;
    }
    
    public final void onClick(final View view) {
        // Type 0 reports cancel, and every other type reports OK. A null listener makes the click
        // do nothing.
        switch (type) {
            default: {
                if (listener != null) {
                    listener.onWarningDialogOK(code);
                }
                return;
            }
            case 0: {
                if (listener != null) {
                    listener.onWarningDialogCancel(code);
                }
                return;
            }
        }
    }
}
