/*
 * Handles the server's replies to favorite-message requests and keeps the local favorites table,
 * contacts and emoticon records in step with them. Requests go out through one broker. That broker
 * is initialized with the shared client and with this worker as its listener, so each result comes
 * back into one of the callbacks below. The callbacks write to the database through the DAOs and
 * then post a notification to the main side through CoreService.sendToMain. Success paths send
 * code 1048579 and failure paths send 1048580. Fetched messages are also passed to
 * downloadMsgFiles, which queues thumbnail, file and emoticon downloads.
 */
package com.normevex.jiochatapp.core.worker;

import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.Directory;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalnetix.cinclient.brokers.CardBroker;
import com.dalnetix.cinclient.brokers.FavoriteMsgBroker;
import com.dalnetix.cinclient.brokers.FavoriteMsgBroker.FavoriteMsgListener;
import com.dalnetix.cinclient.entity.ClientFavoriteMsgInfo;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import toast.ToastUtils;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.database.dao.EmoticonDAO;
import com.normevex.jiochatapp.database.dao.FavoriteMsgDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.model.FavoriteMsgFactory;
import com.normevex.jiochatapp.model.FavoriteMsgInfo;
import com.normevex.jiochatapp.model.chat.EmoticonBean;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.service.CoreService;

import java.util.List;

public class FavoriteMsgWorker implements FavoriteMsgListener
{
    /**
     * Created once per worker, and every send and every callback goes through this broker.
     */
    private FavoriteMsgBroker favoriteMsgBroker;

    public FavoriteMsgWorker()
    {
        favoriteMsgBroker = new FavoriteMsgBroker();
        // Registering this object as listener is what routes the broker's results to the on...
        // methods, so CoreContext's client must already exist when this worker is constructed.
        favoriteMsgBroker.init(CoreContext.getInstance().mCinClient, this);
    }

    public void sendMessage(CinMessage msg)
    {
        // The message is cast to CinRequest, so callers must pass a request and not a response.
        favoriteMsgBroker.sendRequest((CinRequest) msg);
    }

    public void sendMessageWithObj(CinMessage msg, Object obj)
    {
        favoriteMsgBroker.sendRequestWithObj((CinRequest) msg, obj);
    }

    @Override
    public void onGetListOk(List<Long> list)
    {
        // The received ids go to the sync thread, whose follow-up fetches report back through
        // onGetMsgOk or onGetMsgFailed.
        FavoriteMsgSyncThread.startSync(list);
    }

    @Override
    public void onGetListFailed()
    {
    }

    @Override
    public void onAddOk(String msgId, long user, long key, long datetime, byte[] extra)
    {
        ContentResolver cr = CoreContext.getInstance().getContext().getContentResolver();
        long userId = CoreContext.getInstance().mActiveUser.userId;
        // The server's key, datetime and status 1 are applied only if a local row for this message
        // and the active user already exists. Otherwise nothing is written, but the notification
        // below is still sent.
        FavoriteMsgInfo info = FavoriteMsgDAO.get(CoreContext.getInstance().getContext(), msgId, userId);
        if(info != null)
        {
            info.dateTime = datetime;
            info.status = 1;
            info.key = key;
            FavoriteMsgDAO.updateByMsgId(cr, info, 1, userId);
        }
        Bundle bundle = new Bundle();
        bundle.putLong("KEY", key);
        bundle.putLong("datetime", datetime);
        // The key and datetime are passed along so the main side gets them even when no local row
        // was updated.
        CoreService.sendToMain("NOTIFY_FAVORITE_MSG_ADD", 1048579, bundle);
    }

    @Override
    public void onAlreadyHave(String msgId, String err)
    {
        // The toast appears only when the server sent a non-empty text; the local row is marked
        // with status 1 either way.
        if(!TextUtils.isEmpty(err))
        {
            ToastUtils.showShortToast(CoreContext.getInstance().getContext(), err);
        }
        ContentResolver cr = CoreContext.getInstance().getContext().getContentResolver();
        // Unlike onAddOk, this update is keyed by message id alone, without the active user id.
        FavoriteMsgDAO.updateStatus(cr, msgId, 1);
        Bundle bundle = new Bundle();
        bundle.putString("message_id", msgId);
        CoreService.sendToMain("NOTIFY_FAVORITE_MSG_ADD", 1048581, bundle);
    }

    @Override
    public void onAddFailed(String msgId, CinTransaction transaction)
    {
        CoreService.sendToMain("NOTIFY_FAVORITE_MSG_ADD", 1048580);
    }

    @Override
    public void onDeleteOk(long key, long userId)
    {
        ContentResolver cr = CoreContext.getInstance().getContext().getContentResolver();
        // The local row is removed only after the server confirms. A failed delete leaves the row
        // in place and only reports the key.
        FavoriteMsgDAO.delete(cr, key);
        Bundle bundle = new Bundle();
        bundle.putLong("KEY", key);
        CoreService.sendToMain("NOTIFY_FAVORITE_MSG_DELETE", 1048579, bundle);
    }

    @Override
    public void onDeleteFailed(long key, String result, CinTransaction transaction)
    {
        Bundle bundle = new Bundle();
        bundle.putLong("KEY", key);
        CoreService.sendToMain("NOTIFY_FAVORITE_MSG_DELETE", 1048580, bundle);
    }

    @Override
    public void onGetMsgOk(List<ClientFavoriteMsgInfo> infoList, long userId)
    {
        long activeUserId = CoreContext.getInstance().mActiveUser.userId;
        Context ctx = CoreContext.getInstance().getContext();
        ContentResolver cr = ctx.getContentResolver();
        // keys is filled in the same order as infoList, so an empty list still ends with an empty
        // array being sent.
        long[] keys = new long[infoList.size()];
        int size = infoList.size();
        for(int i = 0; i < size; i++)
        {
            FavoriteMsgInfo info = FavoriteMsgFactory.getInfo(infoList.get(i), activeUserId, 1);
            keys[i] = infoList.get(i).key;
            FavoriteMsgDAO.update(cr, info, 1, activeUserId);
            // Files are queued right after each row is written, once for every fetched message.
            downloadMsgFiles(cr, info);
            // Messages from other users need a local contact. A missing contact is inserted with
            // only its user_id, announced to the main side, and followed by a card request for
            // that user through the card worker.
            if(info.message.getFrom() != activeUserId)
            {
                if(!RCSContactDataDAO.hasContactByUserId(cr, info.message.getFrom()))
                {
                    ContentValues value = new ContentValues();
                    value.put("user_id", info.message.getFrom());
                    RCSContactDataDAO.insert(CoreContext.getInstance().getContext(), value);
                    Bundle bundle_sub = new Bundle();
                    bundle_sub.putLong("user_id", info.message.getFrom());
                    CoreService.sendToMain("NOTIFY_ADD_USER_TO_DB", 1048576, bundle_sub);
                    CoreContext.getInstance().mCoreDispatcher.getCardWorker()
                            .sendMessage(CardBroker.takeCard(info.message.getFrom(), 0L));
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putLongArray("KEY", keys);
        CoreService.sendToMain("NOTIFY_FAVORITE_MSG_GET", 1048579, bundle);
    }

    @Override
    public void onGetMsgFailed(long[] keys)
    {
        Bundle bundle = new Bundle();
        bundle.putLongArray("KEY", keys);
        CoreService.sendToMain("NOTIFY_FAVORITE_MSG_GET", 1048580, bundle);
    }

    /**
     * The three checks are independent. For example, a type 3 message that also has a thumbnail
     * queues both mode 1 and mode 2. Every branch casts the message to MessageMultiple.
     */
    public static void downloadMsgFiles(ContentResolver cr, FavoriteMsgInfo info)
    {
        if(info.message.hasThumb())
        {
            CoreContext.getInstance().mCoreDispatcher.getDataTransWorker()
                    .appendFavoriteMsgToDownload((MessageMultiple) info.message, 1);
        }
        if(info.message.getType() == 3)
        {
            CoreContext.getInstance().mCoreDispatcher.getDataTransWorker()
                    .appendFavoriteMsgToDownload((MessageMultiple) info.message, 2);
        }
        if(info.message.getType() == 6)
        {
            String fileId = ((MessageMultiple) info.message).getFileId();
            int fileSize = ((MessageMultiple) info.message).getFileSize();

            EmoticonBean emoticon = EmoticonDAO.getEmoticon(cr, fileId);
            // An emoticon already recorded under this file id is left as it is and is not queued
            // again. Only a new one gets a placeholder row (package -1, status 1) and a download.
            if(emoticon == null)
            {
                emoticon = new EmoticonBean();
                emoticon.setFileId(fileId);

                emoticon.setPackageId(-1L);
                emoticon.setFileSize(fileSize);
                // The path is the single-emoticon directory plus the file id, and the same path is
                // handed to the download call below.
                emoticon.setPath(DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_EMOTICON_SINGLE) + fileId);
                emoticon.setStatus(1);
                emoticon.setPackageToken(info.message.getContent());
                EmoticonDAO.insert(cr, emoticon);

                CoreContext
                        .getInstance().mCoreDispatcher.getDataTransWorker().appendEmoticonToDownload(
                                5, -1L, fileId, fileSize, emoticon.getPath());
            }
        }
    }

    @Override
    public void onGetRemainSpaceOk(long index, long file_size)
    {
        // The index is stored in the user settings before the main side is notified, so the
        // setting already holds the new value when the notification arrives.
        CoreContext.getInstance().getSettingManager().getUserSetting().setFavoriteRemain(index);
        Bundle bundle = new Bundle();
        bundle.putLong("index", index);
        bundle.putLong("file_size", file_size);
        CoreService.sendToMain("NOTIFY_FAVORITE_MSG_REMAIN", 1048579, bundle);
    }

    @Override
    public void onGetRemainSpaceFailed(CinTransaction transaction, String err)
    {
    }
}
