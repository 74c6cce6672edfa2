/*
 * Serves PreviewVideoActivity as both its nav-bar callback and its warning-dialog listener,
 * working entirely through the static PreviewVideoActivity.videoFile. Choosing item id 0 while
 * that file exists opens a file-info dialog with the file's name, icon, size and modification
 * time, answered by MultiCallbackListener with 6. Confirming returns the path under the "path"
 * extra with result -1, which is RESULT_OK, and finishes the activity.
 */
package app.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.callsignal.MenuBuilder;
import app.io.FileUtils;
import app.menu.NavBarCallback;
import app.menu.NavItem;
import app.notify.DialogUtils;
import app.ui.dialog.WarningDialogListener;

import com.normevex.jiochatapp.ui.activitys.chat.PreviewVideoActivity;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.FileBrowserUtils;

import java.io.File;
import com.normevex.jiochatapp.R;

public final class PreviewVideoDialogHandler implements WarningDialogListener, NavBarCallback {
    public final PreviewVideoActivity activity;

    public PreviewVideoDialogHandler(PreviewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemAction(NavItem item) {
        // Only item id 0 acts, and false is returned for every item.
        if (item.itemId == 0) {
            File file = PreviewVideoActivity.videoFile;
            if (file != null && file.exists()) {
                Context context = this.activity;
                DialogUtils.showFileInfoDialog(context, context.getString(R.string.general_sendfile),
                        FileBrowserUtils.getFileIconRes(PreviewVideoActivity.videoFile.getName()),
                        PreviewVideoActivity.videoFile.getName(), FileUtils.formatFileSize(PreviewVideoActivity.videoFile.length()),
                        PreviewVideoActivity.videoFile.lastModified(), new MultiCallbackListener(this, 6));
            }
        }
        return false;
    }

    @Override
    public final MenuBuilder getMenuAdapter() {
        MenuBuilder menu;
        MenuBuilder menuAdapter = menu = new MenuBuilder(17);
        // The menu holds this one entry, and it is marked checked.
        menu.add(0, 2131231883, 2131951893, 0, true).checked = true;
        return menuAdapter;
    }

    @Override
    public final void onWarningDialogCancel(int which) {
    }

    @Override
    public final void onWarningDialogOK(int which) {
        Intent intent = new Intent();
        // videoFile is read without a null check here, so it must be set before OK can be pressed.
        intent.putExtra("path", PreviewVideoActivity.videoFile.getPath());
        Activity activity = this.activity;
        activity.setResult(-1, intent);
        activity.finish();
    }

    @Override
    public final void setMenuAdapter(MenuBuilder menu) {
    }
}
