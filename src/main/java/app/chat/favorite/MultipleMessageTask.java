/*
 * Relays download events for a multiple-message favorite to listeners as broadcasts, with POSITION
 * fixed at -1 rather than an image index. onStop reports completion according to type: 1 sends the
 * thumbnail notice, 2 the file notice with status 13, and 3 the original notice with progress.
 * onFinish forwards progress ticks for types 2 and 3. onError only tells the image cache the
 * download ended, and nothing is written to storage.
 */
package app.chat.favorite;

import android.os.Bundle;

import app.core.AppContextHolder;

import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.service.CoreService;

public final class MultipleMessageTask extends PendingDownload {

    public int type;

    public MessageMultiple message;

    @Override
    public final void onStop() {
        super.onStop();
        String messageId = message.getMessageId();
        Bundle bundle = new Bundle();
        bundle.putString("message_id", messageId);
        bundle.putInt("POSITION", -1);
        // A type other than 1, 2 or 3 sends nothing, although the bundle is still built.
        if (type == 1) {
            CoreService.broadcast(
                    "NOTIFY_FAVORITE_MSG_THUMB_OK",
                    1048579, bundle);
        } else if (type == 2) {
            bundle.putInt("status", 13);
            CoreService.broadcast(
                    "NOTIFY_FAVORITE_MSG_FILE_OK",
                    1048579, bundle);
        } else if (type == 3) {
            bundle.putInt("index", progress);
            CoreService.broadcast("NOTIFY_FAVORITE_MSG_ORIGIN_PROCESS",
                    1048579, bundle);
        }
    }

    @Override
    public final void onError(String error) {
        // Errors send no broadcast and skip the base class; only the image cache is informed.
        AppContextHolder.instance.coreListener.getImageCache().onDownloadEnded(this);
    }

    @Override
    public final void onFinish(String result, boolean success) {
        super.onFinish(result, success);
        if (success) {
            // Thumbnails send no progress here, matching ImageDownloadTask's mode 0.
            if (type != 1) {
                Bundle imgInfo = new Bundle();
                imgInfo.putString("message_id", message.getMessageId());
                imgInfo.putInt("index", progress);
                imgInfo.putInt("POSITION", -1);
                if (type == 2) {
                    CoreService.broadcast(
                            "NOTIFY_FAVORITE_MSG_FILE_PROCESS",
                            1048579, imgInfo);
                } else if (type == 3) {
                    CoreService.broadcast(
                            "NOTIFY_FAVORITE_MSG_ORIGIN_PROCESS",
                            1048579, imgInfo);
                }
            }
        }
    }
}
