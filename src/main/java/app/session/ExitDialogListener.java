/*
 * Handles a button press on an exit dialog: tag 0 only exits, and any other tag first passes the
 * owning DialogRunnable's tag to its owner's openUrl. Both paths dismiss the dialog, unbind the
 * core service, destroy the application and kill the process, so nothing runs after onClick.
 */
package app.session;

import android.content.DialogInterface;
import android.os.Process;

import com.normevex.jiochatapp.application.RCSApplication;

import app.core.RcsAppContext;

public final class ExitDialogListener implements DialogInterface.OnClickListener {
    public final int tag;
    public final DialogRunnable owner;

    public ExitDialogListener(DialogRunnable owner, int tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.tag) {
            case 0:
                dialog.dismiss();
                RcsAppContext.instance.unbindCoreService();
                RCSApplication.instance.destroy();
                Process.killProcess(Process.myPid());
                return;
            default:
                this.owner.owner.openUrl(this.owner.tag);
                dialog.dismiss();
                RcsAppContext.instance.unbindCoreService();
                RCSApplication.instance.destroy();
                Process.killProcess(Process.myPid());
                return;
        }
    }
}
