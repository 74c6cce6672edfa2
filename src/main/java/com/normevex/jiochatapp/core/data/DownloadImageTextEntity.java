/*
 * Downloads the thumbnail of one entry in an image-text message, chosen by position in the
 * message's list. Each outcome rewrites that entry's thumb status in the stored message: 13 on
 * success, 14 when the server lacks the file, and 11 on failure. A failure also sets the message
 * status to 3. updateMessageStatus reloads the message from the DAO before editing. Success then
 * sends a thumb-received event with the path and position.
 */
package com.normevex.jiochatapp.core.data;

import android.content.ContentResolver;
import android.os.Bundle;

import com.dalnetix.cinclient.entity.ImageTextEntity;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.core.worker.MessageWorker;
import com.normevex.jiochatapp.database.dao.MessagesVirtualDAO;
import com.normevex.jiochatapp.model.chat.MessageImageText;
import com.normevex.jiochatapp.service.CoreService;

public class DownloadImageTextEntity extends DownloadBaseEntity {
    private String           sessionId;
    private MessageImageText message;
    private int              downloadType;
    private int              position;

    public DownloadImageTextEntity(String sessionId, MessageImageText message, int downloadType,
                                   int position) {
        this.sessionId = sessionId;
        this.message = message;
        this.downloadType = downloadType;
        this.position = position;
        // The cast and get require the list to hold ImageTextEntity items and position to be
        // within its bounds; otherwise construction throws.
        ImageTextEntity entity = (ImageTextEntity) this.message.getList()
                .get(this.position);
        // only the thumb (type 1) is downloaded
        if (downloadType == 1) {
            mFileId = entity.getImageId();
            mFileSize = (int) entity.getImageSize();
            mFilePath = entity.getImagePath();
        }
    }

    @Override
    public void onConfirmResult(boolean succ, String errmsg) {
        super.onConfirmResult(succ, errmsg);
        if (!succ) {
            // A failed confirmation goes through onDownloadResult, so both the entry's thumb
            // status and the message status are updated.
            onDownloadResult(false, sessionId, message.getMessageId(), downloadType);
        }
    }

    @Override
    public void onFileDownloadOk() {
        super.onFileDownloadOk();
        onDownloadResult(true, sessionId, message.getMessageId(), downloadType);
    }

    @Override
    public void onServerNotExist(String sessionId) {
        // The session id argument is not used; the stored message is found by the entity's own
        // sessionId.
        updateMessageStatus(14);
    }

    /**
     * The type check below reads the field, not the downloadType argument.
     */
    public void onDownloadResult(boolean succ, String sessionId, String messageId, int downloadType) {
        if (succ) {
            // The status is written before the event is sent, so the stored entry is already
            // marked when the main side is notified.
            updateMessageStatus(13);
            if (this.downloadType == 1) {
                Bundle bundle = MessageWorker.getMsgBundle(messageId, sessionId);
                bundle.putString("path", mFilePath);
                bundle.putInt("POSITION", position);
                CoreService.sendToMain("notify_thumb_receive", 1048579, bundle);
            }
        } else {
            updateMessageStatus(11);
            MessageWorker.messageStatusChanged(sessionId, messageId, 3, 0L,
                    false);
        }

    }

    private void updateMessageStatus(int status) {
        ContentResolver cr = CoreContext.getInstance().getContext().getContentResolver();
        // Reloading picks up changes made to the stored message since this job was created. If no
        // message is found, nothing is written and message keeps its old value.
        MessageImageText tempMessage = (MessageImageText) MessagesVirtualDAO.findMessage(
                CoreContext.getInstance().getContext(), sessionId, message.getMessageId());
        if (tempMessage != null) {
            // Replacing the field means later callbacks, including pause, use the reloaded
            // message.
            message = tempMessage;
            if (downloadType == 1) {
                ImageTextEntity info = (ImageTextEntity) message.getList().get(this.position);
                // Only thumb jobs change an entry's status; for other types the reloaded message
                // is written back unchanged.
                info.setThumbStatus(status);
            }
            MessagesVirtualDAO.update(cr, message, sessionId);
        }
    }

    @Override
    public void pause() {
        super.pause();
        // Pause sets only the message status to 11 and leaves the entry's thumb status as it was.
        MessageWorker.messageStatusChanged(this.sessionId,
                this.message.getMessageId(),
                11, 0L, false);
    }

}
