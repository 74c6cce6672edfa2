/*
 * Uploads the image attached to a forwarded message, then hands the forward to the MessageWorker
 * to send. Only uploadType 1 fills the file fields, from the forward's image. cancel sends a pause
 * and sets the flag, and after that the success and failure callbacks do nothing. No progress is
 * reported.
 */
package com.normevex.jiochatapp.core.data;

import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.core.worker.MessageWorker;
import com.normevex.jiochatapp.model.chat.MessageForward;

public class UploadPPMsgForwardEntity extends UploadBaseEntity
{
    private int        uploadType;
    private int        chatType;
    private String     sessionId;
    private String     userId;
    private MessageForward forward;

    public UploadPPMsgForwardEntity(int uploadType, int chatType, String sessionId,
            MessageForward forward, String userId)
    {
        this.uploadType = uploadType;
        this.chatType = chatType;
        this.sessionId = sessionId;
        this.forward = forward;
        this.userId = userId;
        // With any other uploadType, mFileId, mFileSize and mFilePath stay unset.
        if (uploadType == 1)
        {
            super.mFileId = forward.getImageId();
            // The image size is narrowed to int, because mFileSize is an int.
            super.mFileSize = (int) forward.getImageSize();
            super.mFilePath = forward.getImagePath();
        }
    }

    public void start()
    {
        // Recipient argument: -1L for chatType 2, the user ids for type 1, and the to value for
        // any other type.
        if(chatType == 2)
        {
            sendRequest(start(mFileId, mFileSize,-1L));
        }
        else if(chatType == 1)
        {
            sendRequest(start(mFileId, mFileSize,forward.getUserIds()));
        }
        else
        {
            sendRequest(start(mFileId, mFileSize,forward.getTo()));
        }
    }

    public void onFileUploadOk()
    {
        // After a cancel, neither the base cleanup nor the send runs.
        if(GetCancelFlag())
        {
            return;
        }
        super.onFileUploadOk();
        // The forward is sent once its image is on the server.
        CoreContext.getInstance().mCoreDispatcher.getMessageWorker()
                .sendMessageEntity(chatType, forward, sessionId, userId);
    }

    public void onUploadFailed(String fileID)
    {
        if(GetCancelFlag())
        {
            return;
        }
        super.onUploadFailed(fileID);
        // Marks the forward with status 3 and 0L once the base cleanup is done.
        MessageWorker.messageStatusChanged(sessionId, forward.getMessageId(),
                3,0L,true);
    }

    public boolean cancel(String msgId)
    {
        // msgId must not be null. Only a matching id sends the pause and sets the flag.
        if (msgId.equals(forward.getMessageId()))
        {
            sendRequest(pause(mFileId));
            SetCancelFlag(true);
            return true;
        }
        return false;
    }

    @Override
    public void notifyUploadProcess()
    {
        // Reports nothing, whether or not the upload was cancelled.
        if(GetCancelFlag())
        {
            return;
        }
    }



}
