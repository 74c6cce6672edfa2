/*
 * Reconciles the active user's locally stored favourite messages with the list of server ids it is
 * given, running once on the core work handler. Each server id is matched against a map of local
 * entries keyed by id: unmatched ids are inserted and fetched, while matched ones are handled by
 * status (removal, confirmation, fetching missing media). Local entries left in the map afterwards
 * are uploaded when pending and deleted otherwise. Message bodies are then requested in batches of
 * 20, and a list-changed notification is sent once the requests are queued.
 */
package com.normevex.jiochatapp.core.worker;

import android.content.ContentResolver;

import com.dalnetix.cinclient.brokers.FavoriteMsgBroker;
import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.database.dao.FavoriteMsgDAO;
import com.normevex.jiochatapp.model.FavoriteMsgInfo;
import com.normevex.jiochatapp.model.chat.MessageImages;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.service.CoreService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoriteMsgSyncThread implements Runnable {
  private static final String TAG = "FavoriteMsgSyncThread";
  /**
   * Holds the most recently started sync; each startSync replaces it.
   */
  private static FavoriteMsgSyncThread instance = null;
  private List<Long> serverIds;

  public FavoriteMsgSyncThread(List<Long> favoriteMsgList) {
    serverIds = favoriteMsgList;
  }

  public static void startSync(List<Long> serverIdList) {
    instance = new FavoriteMsgSyncThread(serverIdList);
    // run executes later on the work handler's thread, not inside startSync.
    CoreContext.getInstance().workHandler.post(instance);
  }

  @Override
  public void run() {
    FavoriteMsgWorker mWorker = new FavoriteMsgWorker();
    ContentResolver resolver = CoreContext.getInstance().getContext().getContentResolver();
    long userId = CoreContext.getInstance().mActiveUser.userId;
    ContentResolver contentResolver = CoreContext.getInstance().getContext().getContentResolver();
    HashMap<Long, FavoriteMsgInfo> localFavoriteMsgList = FavoriteMsgDAO.getHash(CoreContext.getInstance().getContext(), userId);
    FinLog.i(TAG, "sync start--server:" + serverIds.size() + " && local:"
        + localFavoriteMsgList.size());
    List<Long> insertList = new ArrayList<Long>();
    List<Long> downloadList = new ArrayList<Long>();
    // With no local entries every server id is both inserted and fetched, and both variables then
    // refer to the same list.
    if (localFavoriteMsgList.isEmpty()) {
      insertList = serverIds;
      downloadList = insertList;
    } else {
      for (Long id : serverIds) {
        // Removing each matched id from the map leaves only local-only entries for the second
        // loop.
        FavoriteMsgInfo tmp = localFavoriteMsgList.remove(id);
        if (tmp == null) {
          insertList.add(id);
          downloadList.add(id);
        } else {
          // An entry without a message body is fetched again, whatever its status.
          if (tmp.message == null) {
            downloadList.add(id);
            continue;
          } else if (tmp.status == 3) {
            mWorker.sendMessage(FavoriteMsgBroker.remove(tmp.key));
            continue;
          } else if (tmp.status == 2) {
            FavoriteMsgDAO.updateStatus(contentResolver, tmp.message.getMessageId(),
                1);
          }
          // Type 10 messages queue their images; any other message with a thumb that is not on
          // disk is cast to MessageMultiple and its thumb queued.
          if (tmp.message.getType() == 10) {
            CoreContext.getInstance().mCoreDispatcher.getDataTransWorker()
                .appendFavoriteImagesToDownload(1, (MessageImages) tmp.message, 0);
          } else if (tmp.message.hasThumb() && !((MessageMultiple) tmp.message).isThumbExists()) {
            CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().appendFavoriteMsgToDownload((MessageMultiple) tmp.message,
                1);
          }
        }
      }
      // Local entries the server does not know: upload pending ones, drop the rest
      for (Map.Entry<Long, FavoriteMsgInfo> val : localFavoriteMsgList.entrySet()) {
        FavoriteMsgInfo tmp = val.getValue();
        if (tmp.status == 2) {
          // Messages that need a file go through the data transfer worker, with flag 1 when there
          // is a thumb and 2 otherwise; the rest are added with a direct request.
          if (tmp.message.needHandleFile()) {
            int thumbflag = tmp.message.hasThumb() ? 1 : 2;
            CoreContext.getInstance().mCoreDispatcher.getDataTransWorker().appendFavoriteMsgToUpload(thumbflag, tmp.getSessionType(),
                (MessageMultiple) tmp.message, tmp.mobile, tmp.getSize());
          } else {
            mWorker.sendMessage(FavoriteMsgBroker.add(tmp.getSize(), tmp.getCinMessage(userId)));
          }
        } else {
          // Local entries that are not pending and that the server does not list are deleted.
          FavoriteMsgDAO.delete(resolver, tmp.messageId);
        }
      }
    }
    // Newly seen server ids are inserted with status 1 before their bodies are requested.
    FavoriteMsgDAO.insertIds(resolver, insertList, 1);
    // Request the message bodies in batches of maxNum
    int maxNum = 20;
    int total = downloadList.size();
    int p = 0;
    if (total > 0) {
      // For 45 ids the loop sends [0,20) and [20,40), stops when p reaches 40, and the last call
      // sends [40,45); for exactly 20 ids the else branch sends [0,20).
      if (total - maxNum > 0) {
        while (p < total - maxNum) {
          mWorker.sendMessage(FavoriteMsgBroker.getMessage(downloadList.subList(p, p + maxNum)));
          p += maxNum;
        }
        mWorker.sendMessage(FavoriteMsgBroker.getMessage(downloadList.subList(p, total)));
      } else {
        mWorker.sendMessage(FavoriteMsgBroker.getMessage(downloadList.subList(p, total)));
      }
    }
    CoreService.sendToMain("NOTIFY_FAVORITE_MSG_LIST_CHANGED", 1048581);
    FinLog.i(TAG, "sync finished");
  }
}
