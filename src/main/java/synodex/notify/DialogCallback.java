package synodex.notify;

import android.content.DialogInterface;

import com.normevex.jiochatapp.ui.activitys.SettingActivity;
import com.normevex.jiochatapp.ui.activitys.register.RegisterMobileActivity;

/**
 * What a screen does when its progress dialog is cancelled with the back key (onDialogKeyBack,
 * which a screen may override): the settings screen (2) may clear the cache again, the
 * registration screen (8) may send its code again; elsewhere closing the dialog is all.
 */
public class DialogCallback implements DialogInterface.OnCancelListener {
    public final Object target;
    public final int kind;

    public DialogCallback() {
        this(null, -1);
    }

    public DialogCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        onDialogKeyBack();
    }

    public void onDialogKeyBack() {
        switch (kind) {
            case 2:
                ((SettingActivity) target).clearingCache = false;
                break;
            case 8:
                ((RegisterMobileActivity) target).isVerifying = false;
                break;
            default:
                break;
        }
    }
}
