/*
 * Wraps a favorited single-attachment message as a download job. It takes the thumb, file or
 * origin id, size and path from the message itself, according to the download type. After the base
 * class confirms, file and origin jobs post progress events keyed by message id. On completion
 * onDownloadResult posts the matching thumb-ok, file-ok or origin-progress event. POSITION is
 * always -1, as the message has no image list to index.
 */
package com.normevex.jiochatapp.core.data;

import android.os.Bundle;

import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.service.CoreService;

public class DownloadFavoriteMsgEntity extends DownloadBaseEntity {
    private MessageMultiple message;
    private int             downloadType;

    public DownloadFavoriteMsgEntity(MessageMultiple message, int downloadType) {
        this.message = message;
        // Only 1, 2 and 3 choose a source; any other value leaves the file fields at the base
        // class's values.
        this.downloadType = downloadType;
        // download type: 1 = thumb, 2 = file, 3 = origin
        if (1 == this.downloadType) {
            mFileId = message.getThumbId();
            mFileSize = message.getThumbFileSize();
            mFilePath = message.getThumbPath();
        } else if (2 == this.downloadType) {
            mFileId = message.getFileId();
            mFileSize = message.getFileSize();
            mFilePath = message.getFilePath();
        } else if (3 == this.downloadType) {
            mFileId = message.getOriginId();
            mFileSize = message.getOriginSize();
            mFilePath = message.getOriginPath();
        }
    }

    @Override
    public void onConfirmResult(boolean succ, String errmsg) {
        super.onConfirmResult(succ, errmsg);
        if (succ) {
            // Thumb jobs send no progress; only types 2 and 3 do, and only after a successful
            // confirmation.
            if (1 != downloadType) {
                Bundle bundle = new Bundle();
                bundle.putString("message_id", message.getMessageId());
                // index is the base class's received-size counter at the time of this
                // confirmation.
                bundle.putInt("index", mReceiveSize);
                bundle.putInt("POSITION", -1);
                if (2 == downloadType) {
                    CoreService.sendToMain("NOTIFY_FAVORITE_MSG_FILE_PROCESS", 1048579,
                            bundle);
                } else if (3 == downloadType) {
                    CoreService.sendToMain("NOTIFY_FAVORITE_MSG_ORIGIN_PROCESS", 1048579,
                            bundle);
                }
            }
        }
    }

    @Override
    public void onFileDownloadOk() {
        super.onFileDownloadOk();
        // Reports success only; a failed transfer never reaches onDownloadResult from this class.
        onDownloadResult(true, message.getMessageId());
    }

    @Override
    public void onServerNotExist(String sessionId) {
        // When the server no longer has the file, the job is removed from the transfer worker
        // under the session id passed in. No event goes to the main side.
        DataTransWorker dataTransWorker = CoreContext.getInstance().mCoreDispatcher.getDataTransWorker();
        dataTransWorker.removeDownload(sessionId);
    }

    public void onDownloadResult(boolean succ, String messageId) {
        if (succ) {
            Bundle bundle = new Bundle();
            bundle.putString("message_id", messageId);
            bundle.putInt("POSITION", -1);
            if (1 == downloadType) {
                CoreService.sendToMain("NOTIFY_FAVORITE_MSG_THUMB_OK",
                        1048579, bundle);
            } else if (2 == downloadType) {
                // The file-ok event carries status 13, the same value DownloadFavoriteImagesEntity
                // sends for a finished file.
                bundle.putInt("status", 13);
                CoreService.sendToMain("NOTIFY_FAVORITE_MSG_FILE_OK", 1048579, bundle);
            } else if (3 == downloadType) {
                // Origin completion reuses the progress event, with the final received size.
                bundle.putInt("index", mReceiveSize);
                CoreService.sendToMain("NOTIFY_FAVORITE_MSG_ORIGIN_PROCESS", 1048579,
                        bundle);
            }
        }
    }
}
