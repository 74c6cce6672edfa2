package listener;

import android.content.Context;

import app.ui.dialog.WarningDialogListener;

import com.normevex.jiochatapp.utils.PermissionUtils;

/**
 * The buttons of the dialog that asks for a permission the user turned off for good
 * (PermissionUtils.showSettingsDialog): OK opens the app's settings page; cancel only closes it.
 */
public final class ContextActionListener implements WarningDialogListener {
    public final Context context;
    public final int kind;

    public ContextActionListener(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onWarningDialogOK(int id) {
        PermissionUtils.openAppSettings(context);
    }

    @Override
    public void onWarningDialogCancel(int id) {
    }
}
