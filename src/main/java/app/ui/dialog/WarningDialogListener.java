/*
 * Callback pair for warning dialogs, each receiving the int code that the calling listener passes,
 * such as -1, 0, 1 or a stored which value.
 */
package app.ui.dialog;

public interface WarningDialogListener
{
    void onWarningDialogOK(final int p0);
    
    void onWarningDialogCancel(final int p0);
}
