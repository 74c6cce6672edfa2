/*
 * Uploads one part of a chat message's file, selected by uploadType (1 thumbnail, 2 file, 3
 * original), then either queues the next part through the data transfer worker or hands the
 * message to the MessageWorker to send. After a thumbnail, type 9 sends at once and other types
 * queue the file. After the file, the original is queued when there is an origin id; otherwise the
 * message is sent. After the original it is always sent. cancel pauses the upload on the server
 * and sets the cancel flag. Once the flag is set, the success, failure and progress callbacks all
 * return without doing anything. Progress for the original is offset by the file size, so the file
 * and the original share one running byte count.
 */
package com.normevex.jiochatapp.core.data;

import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.core.worker.MessageWorker;
import com.normevex.jiochatapp.model.chat.MessageMultiple;

public class UploadMsgEntity extends UploadBaseEntity
{
    /**
     * Selects the part: 1 thumbnail, 2 file, 3 original. Any other value leaves the base file
     * fields unset.
     */
    private int           uploadType;
    private int           chatType;
    private String        sessionId;
    private String        userId;
    private MessageMultiple message;

    public UploadMsgEntity(int chatType, int uploadType, String sessionId, MessageMultiple message,
            String userId)
    {
        this.uploadType = uploadType;
        this.message = message;
        this.sessionId = sessionId;
        this.userId = userId;
        this.chatType = chatType;
        // 1: 缩略图, 2: 文件, 3: 原图
        if (uploadType == 1)
        {
            mFileId = message.getThumbId();
            mFileSize = message.getThumbFileSize();
            mFilePath = message.getThumbPath();
        }
        else if (uploadType == 2)
        {
            mFileId = message.getFileId();
            mFileSize = message.getFileSize();
            mFilePath = message.getFilePath();
        }
        else if (uploadType == 3)
        {
            mFileId = message.getOriginId();
            mFileSize = message.getOriginSize();
            mFilePath = message.getOriginPath();
        }
    }

    public void start()
    {
        // Clears a flag left from an earlier cancel, so a restarted upload is not ignored.
        SetCancelFlag(false);
        // The third start argument depends on chatType: -1L for type 2, the message's user ids for
        // type 1, and its to value for any other type.
        if(chatType == 2)
        {
            sendRequest(start(mFileId, mFileSize,-1L));
        }
        else if(chatType == 1)
        {
            sendRequest(start(mFileId, mFileSize,message.getUserIds()));
        }
        else
        {
            sendRequest(start(mFileId, mFileSize,message.getTo()));
        }
    }

    public void onFileUploadOk()
    {
        // After a cancel even the base cleanup is skipped: the stream stays as it is and the
        // upload is not removed.
        if(GetCancelFlag())
        {
            return;
        }
        super.onFileUploadOk();
        if (uploadType == 1)
        {
            int type = message.getType();
            // Type 9 stops after its thumbnail and sends the message.
            if (type == 9)
            {
                CoreContext.getInstance().mCoreDispatcher.getMessageWorker().sendMessageEntity(chatType,message,sessionId,userId);
            }
            else
            {
                CoreContext.getInstance().mCoreDispatcher.getDataTransWorker()
                        .appendMessageToSend(2, chatType, sessionId, message, userId);
            }
        }
        else if (uploadType == 2)
        {
            // The original is uploaded only when the message has an origin id.
            if (message.hasOriginId())
            {
                CoreContext.getInstance().mCoreDispatcher.getDataTransWorker()
                        .appendMessageToSend(3, chatType, sessionId, message, userId);
            }
            else
            {
                CoreContext.getInstance().mCoreDispatcher.getMessageWorker().sendMessageEntity(chatType,message,sessionId,userId);
            }
        }
        else if (uploadType == 3)
        {
            CoreContext.getInstance().mCoreDispatcher.getMessageWorker().sendMessageEntity(chatType,message,sessionId,userId);
        }
    }

    public void onUploadFailed(String fileID)
    {
        if(GetCancelFlag())
        {
            return;
        }
        super.onUploadFailed(fileID);
        // Marks the message with status 3 and 0L once the base cleanup is done.
        MessageWorker.messageStatusChanged(sessionId, message.getMessageId(),
                3,0L,true);
    }

    public boolean cancel(String msgId)
    {
        // msgId must not be null, because equals is called on it. A different id leaves this
        // upload running and returns false.
        if (msgId.equals(message.getMessageId()))
        {
            // The pause request is sent before the flag is set. The status is then set to 3 as on
            // failure, but with -1L in place of 0L.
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
        // Thumbnail progress is not reported.
        if (uploadType == 2)
        {
            MessageWorker.fileProcessChanged(sessionId, message.getMessageId(), mSentSize,true);
        }
        else if (uploadType == 3)
        {
            // Progress for the original counts the file's bytes as already done. With a 50000-byte
            // file and 8192 bytes of the original sent, 58192 is reported.
            MessageWorker.fileProcessChanged(sessionId, message.getMessageId(), mSentSize
                    + message.getFileSize(),true);
        }
    }
}
