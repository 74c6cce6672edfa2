package androidx.appcompat.app;

import app.ui.dialog.WarningDialogListener;
import com.normevex.jiochatapp.synodex.ui.CreateVideoRoomActivity;

/**
 * The program's dialog button listeners that its shrinker merged into one class and moved into
 * this package ({@code new x0_2(screen, kind)}): a = which one, b = the screen. 28: leaving the
 * video room's creation (CreateVideoRoomActivity.showExitConfirm): yes drops the picked members
 * and closes the screen, as CreateGroupActivity's own exit confirm does; no keeps it open.
 */
public final class x0_2 implements WarningDialogListener {

    public final int a;
    public final Object b;

    public x0_2(Object owner, int kind) {
        this.b = owner;
        this.a = kind;
    }

    @Override
    public void onWarningDialogOK(int which) {
        if (a == 28) {
            CreateVideoRoomActivity activity = (CreateVideoRoomActivity) b;
            activity.selectedMembers.clear();
            activity.finish();
        }
    }

    @Override
    public void onWarningDialogCancel(int which) {
    }
}
