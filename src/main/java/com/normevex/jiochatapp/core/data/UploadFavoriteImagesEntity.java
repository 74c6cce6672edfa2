/*
 * Uploads one part of one image in a multi-image message that is being saved as a favorite. The
 * part is selected by uploadType: 1 thumbnail, 2 file, 3 original. On success it queues the next
 * part through the data transfer worker. Each image goes thumbnail, then file, then the original
 * only when the image's info is flagged isOrigin, and then the next image's thumbnail. After the
 * last image's final part, the whole message becomes a CinRequest wrapped in FavoriteMsgBroker.add
 * with favoriteId. Failure does only the base cleanup, and this upload cannot be cancelled by
 * message id.
 */
package com.normevex.jiochatapp.core.data;

import com.dalnetix.cinclient.brokers.FavoriteMsgBroker;
import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.core.MessageUtil;
import com.normevex.jiochatapp.core.worker.FavoriteMsgWorker;
import com.normevex.jiochatapp.model.chat.MessageImages;

public class UploadFavoriteImagesEntity extends UploadBaseEntity
{
    /**
     * Selects the part: 1 thumbnail, 2 file, 3 original. Any other value leaves mFileId, mFileSize
     * and mFilePath at null, 0 and null.
     */
    private int           uploadType;
    private int           imageIndex;
    private int           chatType;
    private String        chatId;
    private MessageImages messageImages;
    private ClientImageInfo       info;
    private int         favoriteId;


    public UploadFavoriteImagesEntity(int uploadType, int imageIndex, int chatType,
            MessageImages messageImages, String chatId, int favoriteId)
    {
        this.uploadType = uploadType;
        this.imageIndex = imageIndex;
        this.messageImages = messageImages;
        this.chatId = chatId;
        this.chatType = chatType;
        this.favoriteId = favoriteId;
        // The info of the image at imageIndex is kept, because onFileUploadOk reads its isOrigin
        // flag later.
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
        // Uses the two-argument start, with no recipient data, unlike the chat message uploads.
        sendRequest(start(mFileId, mFileSize));
    }

    public void onFileUploadOk()
    {
        // Base cleanup runs before the next upload is queued.
        super.onFileUploadOk();
        if (uploadType == 1)
        {
            // After a thumbnail, the full file of the same image is always uploaded.
            CoreContext.getInstance().mCoreDispatcher.getDataTransWorker()
                    .appendFavoriteImagesToUpload(2, imageIndex, chatType,
                            messageImages, chatId, favoriteId);
        }
        else if (uploadType == 2)
        {
            // 原图不一定会发, 看info.isOrigin();
            if (info.isOrigin())
            {
                // The original of the same image is uploaded only when its info is flagged
                // isOrigin.
                CoreContext.getInstance().mCoreDispatcher.getDataTransWorker()
                        .appendFavoriteImagesToUpload(3, imageIndex, chatType, messageImages,
                                chatId, favoriteId);
            }
            else
            {
                // Only the last image sends the favorite request; any other image queues the next
                // image's thumbnail. With 3 images, index 2 sends and index 0 queues index 1.
                if (imageIndex == messageImages.getImgInfos().size() - 1)
                {
                    // The request is built from the whole messageImages, together with chatType,
                    // the active user's id and chatId.
                    CinRequest request = MessageUtil.entityToCinMsg(true, chatType, CoreContext.getInstance().mActiveUser.userId, chatId, messageImages);
                    FavoriteMsgWorker msgWorker = new FavoriteMsgWorker();
                    // A new FavoriteMsgWorker is made for each send, and the request is sent
                    // together with the message id.
                    msgWorker.sendMessageWithObj(FavoriteMsgBroker.add(favoriteId, request),
                            messageImages.getMessageId());
                }
                else
                {
                    CoreContext.getInstance().mCoreDispatcher.getDataTransWorker()
                            .appendFavoriteImagesToUpload(1, imageIndex + 1, chatType, messageImages,
                                    chatId, favoriteId);
                }
            }
        }
        else if (uploadType == 3)
        {
            // Same last-image check as the file branch, reached once the original has been
            // uploaded.
            if (imageIndex == messageImages.getImgInfos().size() - 1)
            {
                CinRequest request = MessageUtil.entityToCinMsg(true, chatType, CoreContext.getInstance().mActiveUser.userId, chatId, messageImages);
                FavoriteMsgWorker msgWorker = new FavoriteMsgWorker();
                msgWorker.sendMessageWithObj(FavoriteMsgBroker.add(favoriteId, request),
                        messageImages.getMessageId());
            }
            else
            {
                CoreContext.getInstance().mCoreDispatcher.getDataTransWorker()
                        .appendFavoriteImagesToUpload(1, imageIndex + 1, chatType, messageImages,
                                chatId, favoriteId);
            }
        }
    }

    public void onUploadFailed(String fileID)
    {
        super.onUploadFailed(fileID);
    }

    /**
     * Always returns false, so no message id cancels this upload.
     */
    public boolean cancel(String msgId)
    {
        return false;
    }

    @Override
    public void notifyUploadProcess()
    {
    }

}
