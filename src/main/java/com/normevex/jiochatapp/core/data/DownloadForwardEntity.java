/*
 * Downloads the thumbnail of a forwarded message and keeps the stored thumb status and the message
 * status in step with the transfer. Only type 1 sets a file id, size and path. On success the
 * stored thumb status becomes 13 and a thumb-received event with the local path goes to the main
 * side. A missing server file sets 14, a failed confirmation sets the message status to 3, and
 * pause sets it to 11.
 */
package com.normevex.jiochatapp.core.data;

import android.content.ContentResolver;
import android.os.Bundle;

import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.core.worker.MessageWorker;
import com.normevex.jiochatapp.database.dao.MessagesVirtualDAO;
import com.normevex.jiochatapp.model.chat.MessageForward;
import com.normevex.jiochatapp.service.CoreService;

public class DownloadForwardEntity extends DownloadBaseEntity {
    private String         sessionId;
    private MessageForward message;
    /**
     * Only 1 (thumb) is acted on. Any other value leaves the file fields at the base class's
     * values, and the callbacks then change only the message status, on failure or pause.
     */
    private int            downloadType;

    public DownloadForwardEntity(String sessionId, MessageForward message, int downloadType) {
        this.sessionId = sessionId;
        this.message = message;
        this.downloadType = downloadType;
        // only the thumb (type 1) is downloaded
        if (downloadType == 1) {
            mFileId = this.message.getImageId();
            // The size is narrowed to int, so values above Integer.MAX_VALUE do not survive the
            // cast.
            mFileSize = (int) this.message.getImageSize();
            mFilePath = this.message.getImagePath();
        }
    }

    @Override
    public void onConfirmResult(boolean succ, String errmsg) {
        super.onConfirmResult(succ, errmsg);
        // A failed confirmation updates the message status directly rather than through
        // onDownloadResult, so the stored thumb status is left as it was.
        if (!succ) {
            MessageWorker.messageStatusChanged(
                    sessionId,
                    message.getMessageId(),
                    3, 0L, false);
        }
    }

    @Override
    public void onFileDownloadOk() {
        super.onFileDownloadOk();
        onDownloadResult(true, sessionId, message.getMessageId(), downloadType);
    }

    @Override
    public void onServerNotExist(String sessionId) {
        // The session id argument is not used; the update uses the entity's own sessionId.
        ContentResolver cr = CoreContext.getInstance().getContext().getContentResolver();
        if (downloadType == 1) {
            MessagesVirtualDAO.updateThumbStatus(cr,
                    14, this.sessionId,
                    message.getMessageId());
        }
    }

    /**
     * The ids and type come from the arguments rather than the fields, so the caller decides which
     * message is updated.
     */
    public void onDownloadResult(boolean succ, String sessionId, String messageId, int downloadType) {
        if (succ) {
            if (downloadType == 1) {
                MessagesVirtualDAO.updateThumbStatus(CoreContext.getInstance()
                        .getContext().getContentResolver(),
                        13, sessionId, messageId);
                Bundle bundle = MessageWorker.getMsgBundle(messageId, sessionId);
                // path is the local thumb path chosen in the constructor.
                bundle.putString("path", mFilePath);
                CoreService.sendToMain("notify_thumb_receive", 1048579, bundle);
            }
        } else {
            if (downloadType == 1) {
                MessagesVirtualDAO.updateThumbStatus(CoreContext.getInstance()
                        .getContext().getContentResolver(),
                        3, sessionId, messageId);
            }
        }
    }

    @Override
    public void pause() {
        super.pause();
        // Pausing also sets the message status to 11, after the base class has paused.
        MessageWorker.messageStatusChanged(this.sessionId,
                this.message.getMessageId(),
                11, 0L, false);
    }
}
