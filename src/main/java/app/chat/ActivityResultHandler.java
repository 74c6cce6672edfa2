/*
 * Turns a finished activity result into one sendFile call on the host chat screen, or into nothing
 * when the pick failed. The mode set at construction decides how the result is read. Mode 0
 * expects the picked File and an optional Uri as intent extras. Any other mode resolves the
 * intent's data Uri through ViewHelper.resolveFileInfo.
 */
package app.chat;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.MediaItemInfo;

import logging.ViewHelper;

import java.io.File;

public final class ActivityResultHandler implements ActivityResultCallback {

    public final BaseChatActivity host;
    public final int mode;

    public ActivityResultHandler(BaseChatActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onActivityResult(Object result) {
        int mode = this.mode;
        BaseChatActivity chat = host;
        ActivityResult activityResult = (ActivityResult) result;
        switch (mode) {
            case 0:
                // -1 is Activity.RESULT_OK, so a cancelled pick or any other code ends without
                // sending anything.
                if (activityResult.getResultCode() == -1) {
                    Intent data = activityResult.getData();
                    File file = (File) data.getSerializableExtra("file");
                    if (file != null) {
                        Uri uri = (Uri) data.getParcelableExtra("uri");
                        String path = file.getPath();
                        // The Uri string is preferred as the value sent; the file path is used
                        // only when no uri extra was set.
                        String display = uri != null ? uri.toString() : path;
                        long length = file.length();
                        chat.sendFile(length, display);
                    }
                }
                return;
            default:
                if (activityResult.getResultCode() == -1) {
                    MediaItemInfo media = ViewHelper.resolveFileInfo(chat, activityResult.getData().getData().toString());
                    if (media != null) {
                        chat.sendFile(media.size, media.location);
                    }
                }
                return;
        }
    }
}
