/*
 * Uploads one part of one image in a multi-image chat message and drives the sequence through all
 * images. The part is selected by uploadType: 1 thumbnail, 2 file, 3 original. Each image goes
 * thumbnail, then file, then the original only when that image's info is flagged isOrigin.
 * sendOrUploadNext then either sends the whole message through the MessageWorker, after the last
 * image, or queues the next image's thumbnail. cancel matches the message id, sends a pause and
 * sets the flag. After that, the success, failure and progress callbacks return without doing
 * anything. Progress is reported for each image index, and the original's bytes are offset by the
 * image's file size.
 */
package com.normevex.jiochatapp.core.data;

import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.core.worker.MessageWorker;
import com.normevex.jiochatapp.model.chat.MessageImages;

public class UploadMsgMultiImgEntity extends UploadBaseEntity
{
    /**
     * Selects the part: 1 thumbnail, 2 file, 3 original. Any other value leaves the base file
     * fields unset.
     */
    private int           uploadType;
    private int           chatType;
    private String        sessionId;
    private String        userId;
    private int           imageIndex;
    private MessageImages messageImages;
    private ClientImageInfo         info;

    public UploadMsgMultiImgEntity(int chatType, int imageIndex, int uploadType, String sessionId,
                                   MessageImages messageImages, String userId)
    {
        this.messageImages = messageImages;
        this.sessionId = sessionId;
        this.uploadType = uploadType;
        this.userId = userId;
        this.chatType = chatType;
        this.imageIndex = imageIndex;
        // The info of the image at imageIndex is kept for the size offset in notifyUploadProcess.
        this.info = messageImages.getImgInfo(imageIndex);
        // 1: 缩略图, 2: 文件, 3: 原图
        if (uploadType == 1)
        {
            mFileId = info.getThumbId();
            mFileSize = info.getThumbSize();
            mFilePath = info.getThumbPath();
        }
        else if (uploadType == 2)
        {
            mFileId = info.getFileId();
            mFileSize = info.getFileSize();
            mFilePath = info.getFilePath();
        }
        else if (uploadType == 3)
        {
            mFileId = info.getOriginId();
            mFileSize = info.getOriginSize();
            mFilePath = info.getOriginPath();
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
            sendRequest(start(mFileId, mFileSize,messageImages.getUserIds()));
        }
        else
        {
            sendRequest(start(mFileId, mFileSize,messageImages.getTo()));
        }
    }

    public void onFileUploadOk()
    {
        // After a cancel the base cleanup and the chaining are both skipped.
        if(GetCancelFlag())
        {
            return;
        }
        super.onFileUploadOk();
        if (uploadType == 1)
        {
            // After a thumbnail, the full file of the same image is always queued.
            CoreContext.getInstance().mCoreDispatcher.getDataTransWorker()
                    .appendMessageMultiImageToSend(2, imageIndex, chatType, sessionId,
                            messageImages, userId);
        }
        else if (uploadType == 2)
        {
            // 原图不一定会发, 看info.isOrigin();
            if (messageImages.getImgInfo(imageIndex).isOrigin())
            {
                // The original is queued only for an image flagged isOrigin; otherwise the
                // sequence moves on.
                CoreContext.getInstance().mCoreDispatcher.getDataTransWorker()
                        .appendMessageMultiImageToSend(3, imageIndex, chatType, sessionId, messageImages,
                                userId);
            }
            else
            {
                sendOrUploadNext();
            }
        }
        else if (uploadType == 3)
        {
            sendOrUploadNext();
        }
    }

    /**
     * Runs once the last part of an image is uploaded. With getImgInfoCount 3, index 2 sends the
     * message and indexes 0 and 1 queue the thumbnail of the next index.
     */
    private void sendOrUploadNext()
    {
        // 如果是最后一张图片,则现在去发送多图消息.
        if (imageIndex == this.messageImages.getImgInfoCount() - 1)
        {
            // The whole multi-image message is sent only once, after every image has been
            // uploaded.
            CoreContext.getInstance().mCoreDispatcher.getMessageWorker()
                    .sendMessageEntity(chatType, messageImages, sessionId, userId);
        }
        else
        {
            // 否则继续上传
            CoreContext.getInstance().mCoreDispatcher.getDataTransWorker()
                    .appendMessageMultiImageToSend(1, imageIndex + 1, chatType, sessionId, messageImages,
                            userId);
        }
    }

    public void onUploadFailed(String fileID)
    {
        if(GetCancelFlag())
        {
            return;
        }
        super.onUploadFailed(fileID);
        // Marks the whole message with status 3 and 0L, even though only one image failed.
        MessageWorker.messageStatusChanged(sessionId, messageImages.getMessageId(),
                3,0L,true);
    }

    public boolean cancel(String msgId)
    {
        // msgId must not be null. Only the pause request is sent and the flag is set; the message
        // status is not changed here.
        if (msgId.equals(messageImages.getMessageId()))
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
        if(GetCancelFlag())
        {
            return;
        }
        // Progress is reported with the image index, and only for the file and original parts.
        if (uploadType == 2)
        {
            MessageWorker.fileProcessChanged(sessionId, messageImages.getMessageId(),
                    mSentSize, imageIndex,true);
        }
        else if (uploadType == 3)
        {
            // The original's progress starts after this image's file size. With a 30000-byte file
            // and 8192 bytes of the original sent, 38192 is reported.
            MessageWorker.fileProcessChanged(sessionId, messageImages.getMessageId(),
                    mSentSize + info.getFileSize(), imageIndex,true);
        }
    }


}
