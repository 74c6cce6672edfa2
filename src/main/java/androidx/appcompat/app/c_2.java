package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.background.tasks.TypedAsyncTask;
import app.chat.message.BackgroundTask;
import app.dravino.CallScreenPresenter;

import com.normevex.jiochatapp.ui.activitys.camerafeature.CustomImageGalleryActivity;
import com.normevex.jiochatapp.ui.activitys.camerafeature.GalleryPickerActivity;
import com.normevex.jiochatapp.ui.activitys.camerafeature.PhotoVideoPreviewActivity;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.FileBrowserUtils;
import com.normevex.jiochatapp.ui.activitys.contact.TextElementEditActivity;
import com.normevex.jiochatapp.ui.activitys.favorite.MessageFilePreviewActivity;

import java.io.File;

/**
 * The program's small click listeners and runnables that its shrinker merged into one class and
 * moved into this package: a = which one, b = the object it works on. Each case is written with
 * the file that creates it (DialogUtils, CallScreenPresenter, ...); a file that creates another
 * case adds it here.
 */
public final class c_2 implements View.OnClickListener, Runnable {

    public final int a;
    public final Object b;

    public c_2(Object owner, int kind) {
        this.b = owner;
        this.a = kind;
    }

    @Override
    public void onClick(View view) {
        if (a == 25) {
            // My stickers' row's action area (EmoticonMineActivity): the row's package (its tag)
            // is deleted, by BackgroundTask 4, whose target is this listener (b the screen).
            new BackgroundTask(4, this, view.getTag()).execute();
            return;
        }
        run();
    }

    @Override
    public void run() {
        switch (a) {
            case 1:
                // The recall dialog's cancel text closes the dialog.
                ((Dialog) b).dismiss();
                return;
            case 10: {
                // The call banner of a screen opens the running call's screen again.
                CallScreenPresenter presenter = (CallScreenPresenter) b;
                CallScreenPresenter.currentCall().openCallScreen(presenter.context, null);
                return;
            }
            case 17: {
                // The sample gallery screen's button (CustomImageGalleryActivity): the gallery
                // picker, up to 9 pictures as the chat's gallery opens it; the picks come back to
                // the screen as "selectedImages".
                CustomImageGalleryActivity activity = (CustomImageGalleryActivity) b;
                GalleryPickerActivity.foldersEnabled = false;
                GalleryPickerActivity.selectionMode = 2;
                activity.launchActivityForResult(new Intent(activity, GalleryPickerActivity.class)
                        .putExtra("maxCount", 9), activity.REQUEST_CODE);
                return;
            }
            case 18:
                // The preview's send: its pages exported and handed on (TypedAsyncTask 3, which
                // only PhotoVideoPreviewActivity's constructor makes).
                new TypedAsyncTask((PhotoVideoPreviewActivity) b).execute();
                return;
            case 24:
                // The text editor's nav bar back: the screen's own back (keyboard hidden, a
                // member list's edit asks before it is dropped).
                ((TextElementEditActivity) b).onBackPressed();
                return;
            case 28: {
                // The file preview's button: once the file is here (state 3, "use other
                // applications to open") it opens in a viewing app; what its "cancel" did while
                // the file loads no file shows.
                MessageFilePreviewActivity activity = (MessageFilePreviewActivity) b;
                if (activity.state == 3) {
                    FileBrowserUtils.openFile(activity, new File(activity.message.getFilePath()));
                }
                return;
            }
            default:
        }
    }
}
