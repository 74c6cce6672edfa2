package androidx.appcompat.app;

import android.content.Context;

import app.chat.BaseChatActivity;
import app.chat.ChatAttachClickListener;
import app.core.RcsAppContext;
import app.ui.dialog.WarningDialogListener;

import com.android.api.common.ResultCallback;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.util.ArrayList;

/**
 * The program's own helper (not the library's), one class for several roles. Kind 0: the work of
 * the sync thread that RcsAppContext.startSyncThread starts once the core service has started. It
 * brings up the signed-in user's state, marks the core as started and tells the launcher, which then
 * routes the user (registration or the main screen). BackgroundTask runs onResult on its thread and
 * onComplete on the main thread. Kind 5: the denied-permission dialog of an activity (first; second
 * = whether its OK opens the app's settings, ImageFolderFragment.createPermissionDialog). Kind 3: the
 * chat's delete dialog (ChatAttachClickListener 8; first = that listener, second = whether a selected
 * media file is on the device): its choice 0 deletes the selected messages for everyone (the
 * server's recall, event 21), 1 for me (event 8); its check box (isPlayingAudio) deletes the files too.
 */
public final class z0_2 implements ResultCallback, WarningDialogListener {
    public final int kind;
    public final RcsAppContext context;
    public final Object first;
    public final Object second;

    public z0_2(RcsAppContext context) {
        this.kind = 0;
        this.context = context;
        this.first = null;
        this.second = null;
    }

    public z0_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.context = null;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onResult(Object result) {
        RcsAppContext context = this.context;
        context.initAppState();
        context.coreStarted = true;
    }

    @Override
    public final void onComplete() {
        this.context.getBroadcast().sendBroadcast("NOTIFY_LAUNCHER_FINISH", 0x100001, null);
    }

    @Override
    public final void onWarningDialogOK(int which) {
        if (kind == 5 && (Boolean) second) {
            PermissionUtils.openAppSettings((Context) first);
        } else if (kind == 3) {
            BaseChatActivity chat = ((ChatAttachClickListener) first).chatActivity;
            RcsAppContext.instance.getChatMessageManager().deleteMessages(new ArrayList(chat.selectedMessages), chat.userId,
                    chat.session.getSessionId(), chat.session.getSessionType(), chat.isPlayingAudio,
                    chat.session.getSessionType() == 4, which);
            chat.restoreDefaultView();
        }
    }

    @Override
    public final void onWarningDialogCancel(int which) {
    }
}
