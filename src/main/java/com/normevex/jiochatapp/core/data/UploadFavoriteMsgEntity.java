/*
 * Uploads one part of a single-file message that is being saved as a favorite. The part is
 * selected by uploadType: 1 thumbnail, 2 file, 3 original. After a thumbnail, a message of type 9
 * goes straight to sendFavoriteMsg, and other types queue their file. After the file, the original
 * is queued when the message has an origin id; otherwise the favorite is sent. After the original
 * the favorite is always sent. Failure only does the base cleanup, and cancel always returns
 * false.
 */
package com.normevex.jiochatapp.core.data;

import com.dalnetix.cinclient.brokers.FavoriteMsgBroker;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.core.MessageUtil;
import com.normevex.jiochatapp.core.worker.FavoriteMsgWorker;
import com.normevex.jiochatapp.model.chat.MessageMultiple;

public class UploadFavoriteMsgEntity extends UploadBaseEntity
{
    /**
     * Selects the part: 1 thumbnail, 2 file, 3 original. Any other value leaves the base file
     * fields unset.
     */
    private int           uploadType;
    private int           chatType;
    private String        chatId;
    private MessageMultiple message;
    private int         favoriteId;

    public UploadFavoriteMsgEntity(int uploadType, int chatType,  MessageMultiple message,
            String chatId, int favoriteId)
    {
        this.uploadType = uploadType;
        this.message = message;
        this.chatId = chatId;
        this.chatType = chatType;
        this.favoriteId = favoriteId;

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
        // Two-argument start, with no recipient data.
        sendRequest(start(mFileId, mFileSize));
    }

    public void onFileUploadOk()
    {
        // The base class closes the stream and removes this upload before the next one is queued.
        super.onFileUploadOk();
        if (uploadType == 1)
        {
            int type = message.getType();
            // Type 9 stops after its thumbnail and sends the favorite at once.
            if (type == 9)
            {
                sendFavoriteMsg();
            }
            else
            {
                CoreContext.getInstance().mCoreDispatcher.getDataTransWorker()
                        .appendFavoriteMsgToUpload(2, chatType, message,
                                chatId, favoriteId);
            }
        }
        else if (uploadType == 2)
        {
            // The original is uploaded only when the message has an origin id.
            if (message.hasOriginId())
            {
                CoreContext.getInstance().mCoreDispatcher.getDataTransWorker()
                        .appendFavoriteMsgToUpload(3, chatType, message, chatId,
                                favoriteId);
            }
            else
            {
                sendFavoriteMsg();
            }
        }
        else if (uploadType == 3)
        {
            sendFavoriteMsg();
        }
    }

    private void sendFavoriteMsg()
    {
        // Converts the whole message into a CinRequest with chatType, the active user's id and
        // chatId, then sends it through a new FavoriteMsgWorker, wrapped in FavoriteMsgBroker.add
        // with favoriteId and keyed by the message id.
        CinRequest request = MessageUtil.entityToCinMsg(true, chatType, CoreContext.getInstance().mActiveUser.userId, chatId, message);
        FavoriteMsgWorker msgWorker = new FavoriteMsgWorker();
        msgWorker.sendMessageWithObj(FavoriteMsgBroker.add(favoriteId, request), message.getMessageId());
    }

    public void onUploadFailed(String fileID)
    {
        super.onUploadFailed(fileID);
    }

    public boolean cancel(String msgId)
    {
        return false;
    }

    @Override
    public void notifyUploadProcess()
    {
    }

}
