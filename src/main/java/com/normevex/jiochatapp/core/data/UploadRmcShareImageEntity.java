/*
 * Uploads the image of a share-story message, addressed to the story's to value. On success it
 * sends the message through the MessageWorker. cancel pauses the upload, sets the flag and sets
 * the message status. After that, the success, failure and progress callbacks return without doing
 * anything.
 */
package com.normevex.jiochatapp.core.data;

import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.core.worker.MessageWorker;
import com.normevex.jiochatapp.model.chat.MessageShareStory;

public class UploadRmcShareImageEntity extends UploadBaseEntity
{
    private int           chatType;
    private String        sessionId;
    private String        userId;
    private MessageShareStory shareStory;

    public UploadRmcShareImageEntity(int chatType, String sessionId, MessageShareStory shareStory,
                                     String userId)
    {
        this.shareStory = shareStory;
        this.sessionId = sessionId;
        this.userId = userId;
        this.chatType = chatType;
        // The file fields are always taken from the story's image; there is no uploadType.
        mFileId = shareStory.getmImageId();
        mFileSize = shareStory.getmImageSize();
        mFilePath = shareStory.getmImagePath();

    }

    public void start()
    {
        // Clears a flag left from an earlier cancel, so a restarted upload can finish.
        SetCancelFlag(false);
        sendRequest(start(mFileId, mFileSize,shareStory.getTo()));
    }

    public void onFileUploadOk()
    {
        // After a cancel the base cleanup and the send are skipped.
        if(GetCancelFlag())
        {
            return;
        }
        super.onFileUploadOk();
        CoreContext.getInstance().mCoreDispatcher.getMessageWorker().sendMessageEntity(chatType,
                shareStory, sessionId, userId);
    }

    public void onUploadFailed(String fileID)
    {
        if(GetCancelFlag())
        {
            return;
        }
        super.onUploadFailed(fileID);
        // Marks the message with status 3 and 0L.
        MessageWorker.messageStatusChanged(sessionId, shareStory.getMessageId(),
                3,0L,true);
    }

    public boolean cancel(String msgId)
    {
        if (msgId.equals(shareStory.getMessageId()))
        {
            // msgId must not be null. The pause is sent first, then the status is set to 3 with
            // -1L.
            sendRequest(pause(mFileId));
            SetCancelFlag(true);
            MessageWorker.messageStatusChanged(sessionId, msgId,
                    3, -1L,true);
            return true;
        }
        return false;
    }

    @Override
    public void notifyUploadProcess()
    {
        if(GetCancelFlag())
        {
            return;
        }
        // Reports the raw byte count sent for the image.
        MessageWorker.fileProcessChanged(sessionId, shareStory.getMessageId(), mSentSize,true);

    }
}
