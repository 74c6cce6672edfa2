/*
 * Reconciles the favourite message ids in pendingIds with the local favourite hash from
 * FavoriteMsgDAO. Ids with no usable local message are requested from the server. Local entries
 * matching an id are deleted on the server, re-marked or re-downloaded by type, and entries held
 * only locally are uploaded or deleted. Requests go through the dispatcher of a new
 * EmoticonMessageHandler, and each run ends with a list-changed broadcast. pendingIds must be set
 * before run.
 */
package app.notify;

import android.content.ContentResolver;

import androidx.appcompat.widget.t3_2;

import app.chat.favorite.ImageDownloadTask;
import app.chat.notify.PushNotifyHandler;
import app.config2.MessageItemInfo;
import app.core.AppContextHolder;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinHelper;

import com.normevex.jiochatapp.database.dao.FavoriteMsgDAO;
import com.normevex.jiochatapp.model.chat.MessageImages;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.service.CoreService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FavoriteMsgSyncTask implements Runnable {
    /**
     * Ids to reconcile; must be non-null when run starts.
     */
    public List pendingIds;

    @Override
    public final void run() {
        EmoticonMessageHandler clickListener = new EmoticonMessageHandler();
        ContentResolver contentResolver = AppContextHolder.instance.getContext().getContentResolver();
        long userId = AppContextHolder.instance.getActiveUser().userId;
        ContentResolver contentResolver1 = AppContextHolder.instance.getContext().getContentResolver();
        HashMap hashMap = FavoriteMsgDAO.getHash(AppContextHolder.instance.getContext(), userId);
        List list = pendingIds;
        list.size();
        hashMap.size();
        ArrayList arrayList = new ArrayList();
        ArrayList requestIds = new ArrayList();
        List idsToSend = requestIds;
        // With an empty local hash every pending id is both requested and inserted.
        if (hashMap.isEmpty()) {
            idsToSend = list;
        } else {
            Long long1;
            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                long1 = (Long) iterator.next();
                // Removing matches leaves only entries absent from pendingIds in the map for the
                // second loop.
                MessageItemInfo messageiteminfo = (MessageItemInfo) hashMap.remove(long1);
                // Unknown locally: stored as a new id and requested.
                if (messageiteminfo == null) {
                    arrayList.add(long1);
                    requestIds.add(long1);
                } else if (messageiteminfo.message == null) {
                    requestIds.add(long1);
                } else {
                    int i = messageiteminfo.type;
                    // Type 3 sends a delete request; type 2 resets the stored status to 1 before
                    // media handling.
                    if (i == 3) {
                        CinMessage packet = PushNotifyHandler.buildFavoriteDeleteRequest(messageiteminfo.messageId);
                        clickListener.dispatcher.sendTransaction(packet);
                    } else {
                        if (i == 2) {
                            FavoriteMsgDAO.updateStatus(contentResolver, messageiteminfo.message.getMessageId(), 1);
                        }
                        // Type 10 messages are downloaded as images; others are downloaded only if
                        // they have a thumbnail whose media data is missing.
                        if (messageiteminfo.message.getType() == 10) {
                            t3_2 downloader = AppContextHolder.instance.coreListener.getImageCache();
                            MessageImages images = (MessageImages) messageiteminfo.message;
                            downloader.startDownload(new ImageDownloadTask(1, images, 0));
                        } else if (messageiteminfo.message.hasThumb() && !((MessageMultiple) messageiteminfo.message).hasThumbMediaData()) {
                            AppContextHolder.instance.coreListener.getImageCache().downloadFavoriteFile(1, (MessageMultiple) messageiteminfo.message);
                        }
                    }
                }
            }

            // entries left in the map exist only locally
            for (Iterator iterator1 = hashMap.entrySet().iterator(); iterator1.hasNext(); ) {
                Map.Entry entry = (Map.Entry) iterator1.next();
                MessageItemInfo messageiteminfo1 = (MessageItemInfo) entry.getValue();
                // Local-only type 2 entries are sent to the server; any other type is deleted
                // locally by content.
                if (messageiteminfo1.type == 2) {
                    if (messageiteminfo1.message.needHandleFile()) {
                        // Media messages are uploaded through the downloader, where k is 2 for
                        // outgoing, 1 for a mass message (one with receivers), 6 for the assistant and 0 otherwise.
                        int j = messageiteminfo1.message.hasThumb() ? 1 : 2;
                        int k = 0;
                        if (messageiteminfo1.outgoing) {
                            k = 2;
                        } else if (messageiteminfo1.message.getUserIds() != null || messageiteminfo1.message.getMobiles() != null) {
                            k = 1;
                        } else if (CinHelper.isAssistant(messageiteminfo1.message.getFrom())) {
                            k = 6;
                        }
                        AppContextHolder.instance.coreListener.getImageCache().uploadFavoriteFile(j, k, (MessageMultiple) messageiteminfo1.message, messageiteminfo1.text, messageiteminfo1.getContentLength());
                    } else {
                        // Entries with no file to handle are sent as a plain add request.
                        CinMessage packet1 = PushNotifyHandler.buildFavoriteAddRequest(messageiteminfo1.getContentLength(), messageiteminfo1.createDisplayItem(userId));
                        clickListener.dispatcher.sendTransaction(packet1);
                    }
                } else {
                    FavoriteMsgDAO.delete(contentResolver1, messageiteminfo1.content);
                }
            }

            // Only ids new to the local table are inserted below.
            list = arrayList;
        }
        FavoriteMsgDAO.insertIds(contentResolver1, list, 1);
        // ids are requested in batches of 20
        int l = idsToSend.size();
        int i1 = 0;
        int j1;
        if (l > 0) {
            // Example: 45 ids send 0–20 and 20–40 in the loop, then 40–45 after it; exactly 20 ids
            // skip the loop and send 0–20 once; no ids send nothing.
            while (i1 < l - 20) {
                j1 = i1 + 20;
                CinMessage packet2 = PushNotifyHandler.buildFavoriteGetRequest(idsToSend.subList(i1, j1));
                clickListener.dispatcher.sendTransaction(packet2);
                i1 = j1;
            }

            CinMessage packet3 = PushNotifyHandler.buildFavoriteGetRequest(idsToSend.subList(i1, l));
            clickListener.dispatcher.sendTransaction(packet3);
        }
        // Sent even when no request went out.
        CoreService.broadcast(1048581, "NOTIFY_FAVORITE_MSG_LIST_CHANGED");
    }

}
