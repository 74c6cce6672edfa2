/*
 * Keeps the local store of public channels in step with the server and relays each server result
 * to the main side. The worker is its own broker listener, so responses to requests sent here come
 * back to the callbacks below. sendMessage routes outgoing messages: most are sent at once, and
 * two kinds are held on separate TaskQueueEngine queues. Each queue moves on only when a matching
 * result callback calls setResult and then goOnWork. Ok callbacks write through the DAOs and then
 * call CoreService.sendToMain with a notify key; every Ok handler passes 1048579 and every Failed
 * handler passes 1048580. onPublicGetFocusOk is the main sync path, and it also fills the public
 * queue with card info requests.
 */
package com.normevex.jiochatapp.core.worker;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalnetix.cinclient.brokers.MessageHistoryBroker;
import com.dalnetix.cinclient.brokers.PublicBroker;
import com.dalnetix.cinclient.entity.PublicEntity;
import com.dalnetix.cinclient.entity.PublicMenuEntity;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.android.api.utils.FinLog;
import com.android.api.utils.Ojbect2ByteArray;
import com.normevex.jiochatapp.analytics.Analytics;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.core.retrofit.MiniAppNetworkUtil;
import com.normevex.jiochatapp.database.dao.MiniAppDAO;
import com.normevex.jiochatapp.database.dao.PublicDAO;
import com.normevex.jiochatapp.database.dao.PublicRecommendDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.SessionInfoDAO;
import com.normevex.jiochatapp.model.miniapp.MiniAppBody;
import com.normevex.jiochatapp.service.CoreService;
import settings.ServiceSettings;
import com.normevex.jiochatapp.task.TaskQueueEngine;
import com.normevex.jiochatapp.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PublicWorker extends PublicBroker implements PublicBroker.PublicBrokerListener {
    /**
     * Resolver from the core context, used by most DAO calls; several callbacks fetch a resolver
     * again instead of using this one.
     */
    private ContentResolver _contentResolver;
    /**
     * Holds opcode 8 messages and card info requests; only onPublicCardInfoOk and
     * onPublicCardInfoFailed advance it.
     */
    private TaskQueueEngine _publicQueue;
    /**
     * Holds live agent menu messages; only the menu message callbacks for that one channel and
     * message id advance it.
     */
    private TaskQueueEngine _welrolixQueue;
    /**
     * Set on every onPublicGetFocusOk call before its channel loop runs; while true, that loop
     * skips channel type 9 entries completely.
     */
    private boolean miniAppListFetching = false;
    public static final byte MODE_RECOMMEND = 0x0;
    public static final byte MODE_SEARCH = 0x1;

    /**
     * Registers this object as its own broker listener, so responses come back to the callbacks
     * below; both queues are built here but do nothing until initQueue.
     */
    public PublicWorker() {
        super();
        init(CoreContext.getInstance().mCinClient, this);
        _contentResolver = CoreContext.getInstance().getContext().getContentResolver();
        _publicQueue = new TaskQueueEngine(this);
        _welrolixQueue = new TaskQueueEngine(this);
    }

    public void sendMessage(CinMessage msg) {
        // Header 13 carries the opcode; opcode 8 is queued on the public queue, opcode 7 with the
        // live agent id in header 18 is queued on the welrolix queue, and all other messages are
        // sent at once.
        long opcode = msg.getHeader((byte) 13).getInt64();
        if (opcode == 8L) {
            append(msg);
        } else if (opcode == 7L
                && (msg.getHeader((byte) 18).getString()).equals("Serverpush_LIVEAGENT_1")) {
            // When the welrolix flag is off, a live agent message is dropped without being sent or
            // queued.
            if (CoreContext.getInstance().getSettingManager().getUserSetting().getWelrolixActiveFlag()) {
                _welrolixQueue.append(msg, 8);
            }
        } else {
            // The cast throws ClassCastException for any message here that is not a CinRequest.
            sendRequest((CinRequest) msg);
        }
    }

    /**
     * Starts both queues; onDestory and destroyWelrolixQueue tear them down separately.
     */
    public void initQueue() {
        _publicQueue.initQueue();
        _welrolixQueue.initQueue();
    }

    /**
     * Only the public queue is destroyed here; the welrolix queue has its own destroyWelrolixQueue.
     */
    public void onDestory() {
        _publicQueue.onDestory();
    }

    /**
     * Empties the welrolix queue without destroying it.
     */
    public void clearWelrolixQueue() {
        _welrolixQueue.onClear();
    }

    public void destroyWelrolixQueue() {
        _welrolixQueue.onDestory();
    }

    /**
     * Also used by onPublicGetFocusOk for each card info request; the second argument is 7 here
     * and 8 on the welrolix queue.
     */
    public void append(CinMessage msg) {
        _publicQueue.append(msg, 7);
    }

    @Override
    public void onPublicGetAllOk(long count, long index, long priority, ArrayList<PublicEntity> list) {
        Bundle data = new Bundle();
        data.putSerializable("KEY", list);
        CoreService.sendToMain("NOTIFY_PUBLIC_GET_ALL", 1048579, data);
    }

    @Override
    public void onPublicGetAllFailed(String error) {
        Bundle data = new Bundle();
        data.putString("content", error);
        CoreService.sendToMain("NOTIFY_PUBLIC_GET_ALL", 1048580, data);
    }

    @Override
    public void onPublicGetFocusOk(ArrayList<PublicEntity> list, long focusListVersion, boolean isForceUpdate) {
        ServiceSettings userSetting = CoreContext.getInstance().getSettingManager().getUserSetting();
        boolean isMiniAppUpgradeRequired = PreferenceUtils.
                getPreferences(CoreContext.getInstance().getContext()).
                getBoolean("miniapp_upgrade", false);
        // Example: stored version 5 with received version 6 starts a mini app list fetch; a true
        // miniapp_upgrade preference also starts one even when the versions match.
        if ((userSetting.getPublicAccountFocusListVersion() != focusListVersion) || isMiniAppUpgradeRequired == true) {
            _client.getEvent().onFetchMiniAppList();
            miniAppListFetching = true;
        } else {
            miniAppListFetching = false;
        }
        long publicAccountLocalTimeStamp = userSetting.getPublicChannelLocalTimestamp();
        long publicAccountServerTimeStamp = userSetting.getPublicChannelServerTimestamp();
        // Any one of these is enough to sync: a changed list version, differing local and server
        // channel timestamps, or a forced update.
        if ((userSetting.getPublicAccountFocusListVersion() != focusListVersion ||
                publicAccountLocalTimeStamp != publicAccountServerTimeStamp) ||
                isForceUpdate) {
            // Copying the server timestamp first means a later call with the same version and no
            // new server timestamp skips the sync.
            userSetting.setPublicChannelLocalTimestamp(publicAccountServerTimeStamp);
            int size = list.size();
            if (size > 0) {
                // Reads webURL, bannerURL and the tab flag from each entity's JSON; bad JSON is
                // logged and that entity is still stored without those fields.
                for (PublicEntity entity : list) {
                    try {
                        final String json = entity.getJson();
                        if (!TextUtils.isEmpty(json)) {
                            JSONObject jsonObject = new JSONObject(json);
                            entity.setWebUrl(jsonObject.optString("webURL", null));
                            entity.setBannerUrl(jsonObject.optString("bannerURL", null));
                            entity.setIsChromeTabSupportRequired(jsonObject.optBoolean(
                                    "chromeTabSupportRequired", false));
                        }
                    } catch (final Exception e) {
                        FinLog.logException(e);
                    }
                }
                // Read before any insert, so the contains check further down tells rows that
                // already exist apart from new ones.
                final List<Long> followedList = PublicDAO.getFocusPublicIdList(_contentResolver);
                // Removes channels the server no longer lists. Example: local {1,2,3} and received
                // {2,3,4} delete 1 and mark it unfollowed in the recommend table; 2 and 3 are then
                // updated, and 4 is inserted and marked followed.
                for (long publicId : followedList) {
                    boolean isExist = false;
                    for (PublicEntity localEntity : list) {
                        if (localEntity.getPublicId() == publicId) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        PublicDAO.deleteOne(_contentResolver, publicId);
                        PublicRecommendDAO.updateFocusState(_contentResolver, publicId, false);
                    }
                }
                for (PublicEntity entity : list) {
                    /** Mini app channels are skipped while the mini app list is being fetched; otherwise the stored mini app is refreshed **/
                    if (entity.getChannelType() == 9L) {
                        if (miniAppListFetching) {
                            continue;
                        }
                        final String miniAppId = String.valueOf(entity.getPublicId());
                        MiniAppBody body = MiniAppDAO.getMiniAppBody(RCSApplication.
                                getInstance().getContentResolver(), miniAppId);
                        // The continue also skips the update or insert below, so a type 9 channel
                        // with no stored mini app body is not written to PublicDAO.
                        if (body == null) {
                            continue;
                        }
                        // The stored body takes the card's version, icon, name and description
                        // before the zip download or update; the entity is then saved like any
                        // other.
                        body.setVersion(String.valueOf(entity.getCardVersion()));
                        body.setIcon(entity.getPortraitId());
                        body.setName(entity.getName());
                        body.setDescription(entity.getDescrpiton());
                        MiniAppNetworkUtil.downloadOrUpdateMiniappZip(body, entity.getPublicId(), false, true);
                    }
                    // The boxed id matches through Long.equals, so a plain long id works with
                    // contains.
                    if (followedList.contains(entity.getPublicId())) {
                        PublicDAO.updateOne(_contentResolver, entity);
                    } else {
                        PublicDAO.insertOne(_contentResolver, entity);
                        PublicRecommendDAO.updateFocusState(_contentResolver, entity.getPublicId(), true);
                    }
                }
            }
            // An empty list skips the loops above, so without this clear the old rows would stay;
            // an empty list with an unchanged version clears nothing.
            if (userSetting.getPublicAccountFocusListVersion() != focusListVersion && list.size() == 0) {
                PublicDAO.clear(_contentResolver);
            }
            // Saved last, so the version comparisons above all see the old stored value.
            userSetting.setPublicAccountFocusListVersion(focusListVersion);
            CoreService.sendToMain("NOTIFY_PUBLIC_GET_FOCUS", 1048579, null);
            CoreService.sendToMain("NOTIFY_PUBLIC_REFRESH_PINTOCHAT_SESSION", 1048581, null);
        }
        // Reads the followed channels after the sync and queues one card info request for each,
        // sending the card version stored with it.
        List<PublicEntity> focusedList = PublicDAO.getFocusPublicList(_contentResolver);
        for (PublicEntity entity : focusedList) {
            CinMessage message = PublicBroker.requestPublicCardInfo(entity.getPublicId(), entity.getCardVersion());
            append(message);
        }
        // History is requested only when there are sessions of type 4; a null or empty map sends
        // nothing.
        HashMap<Long, Long> map = SessionInfoDAO.
                getRobotOrPublicSessionMap(_contentResolver, 4);
        if (map != null && map.size() > 0) {
            CinRequest msg = MessageHistoryBroker.
                    getPublicHistoryMessage(CoreContext.getInstance().mActiveUser.userId, map);
            CoreContext.getInstance().mCoreDispatcher.getMessageHistoryWorker().sendMessage(msg);
        }
        FinLog.d("Invited", " getFocusOK-------------------");
        CoreService.sendToMain("NOTIFY_PUBLIC_FOCUSOK_EVENT_COMPLETED", 1048579, null);

    }

    @Override
    public void onPublicGetFocusFailed(String error) {
        Bundle data = new Bundle();
        data.putString("content", error);
        // The error goes into the Bundle under "content" as well as into the log.
        FinLog.d("Invited getFocusFail " + error);
        CoreService.sendToMain("NOTIFY_PUBLIC_GET_FOCUS", 1048580, data);
    }

    @Override
    public void onPublicGetMenuOk(long publicId, ArrayList<PublicMenuEntity> list) {
        // A menu for a channel that is not stored locally is dropped, and no notice is sent.
        if (PublicDAO.containsOne(_contentResolver, publicId)) {
            ContentValues value = new ContentValues();
            int size = list.size();
            // An empty list is stored as an empty byte array instead of a serialized empty list.
            if (size > 0) {
                value.put("public_id", publicId);
                value.put("public_menu_content", Ojbect2ByteArray.oject2ByteArray(list));
            } else {
                value.put("public_id", publicId);
                value.put("public_menu_content", new byte[]{});
            }
            PublicDAO.updateOne(_contentResolver, publicId, value);
            Bundle data = new Bundle();
            data.putLong("PUBLIC_ID", publicId);
            data.putSerializable("KEY", list);
            CoreService.sendToMain("NOTIFY_PUBLIC_GET_MENU", 1048579, data);
        }
    }

    @Override
    public void onPublicGetMenuFailed(long publicId, String error) {
        Bundle data = new Bundle();
        data.putLong("PUBLIC_ID", publicId);
        data.putString("content", error);
        CoreService.sendToMain("NOTIFY_PUBLIC_GET_MENU", 1048580, data);
    }

    @Override
    public void onPublicSearchOk(String content, long index, long status, long totalCount, ArrayList<PublicEntity> list) {
        ContentResolver contentResolver = CoreContext.getInstance().getContext().getContentResolver();
        for (PublicEntity entity : list) {
            Cursor cusor = PublicDAO.getFollowedChannelDetails(contentResolver, entity.getPublicId());
            if (cusor != null) {
                // Reads from the cursor's current position; attentive is true only when the column
                // holds 1, and the cursor is closed once the three values are copied.
                entity.setIsAttentive(cusor.getLong(cusor.getColumnIndex("public_is_attentive")) == 1);
                entity.setPinToChat(cusor.getLong(cusor.getColumnIndex("public_pin_to_chat")));
                entity.setIsForward(cusor.getLong(cusor.getColumnIndex("public_is_forward_allowed")));
                cusor.close();
            }
        }
        Bundle data = new Bundle();
        data.putString("content", content);
        data.putLong("total_count", totalCount);
        data.putLong("index", index);
        data.putLong("status", status);
        data.putSerializable("KEY", list);
        CoreService.sendToMain("NOTIFY_PUBLIC_SEARCH", 1048579, data);
    }

    @Override
    public void onPublicSearchFailed(String error) {
        Bundle data = new Bundle();
        data.putString("content", error);
        CoreService.sendToMain("NOTIFY_PUBLIC_SEARCH", 1048580, data);
    }

    @Override
    public void onPublicSetFocusOk(long publicId, boolean isFocus, long pinToChat, long isForward,
                                   String cardResponseStr, boolean isExternalFollow, String channelName) {
        boolean isRecommendChanged = false;
        PublicEntity updateEntity = null;
        String webUrl = null;
        String bannerUrl = null;
        boolean isChromeTabSupportRequired = false;
        try {
            // Card fields stay null or false when cardResponseStr is empty or fails to parse, and
            // later steps then leave the matching stored values as they are.
            if (!TextUtils.isEmpty(cardResponseStr)) {
                JSONObject jsonObject = new JSONObject(cardResponseStr);
                webUrl = jsonObject.optString("webURL", null);
                bannerUrl = jsonObject.optString("bannerURL", null);
                isChromeTabSupportRequired = jsonObject.optBoolean("chromeTabSupportRequired", false);
            }
        } catch (Exception e) {
            FinLog.logException(e);
        }
        HashMap<String, String> map = new HashMap();
        if (!TextUtils.isEmpty(channelName)) {
            map.put("ChannelName", channelName);
        }
        // When the recommend table accepts the focus change, its stored entity is copied into
        // PublicDAO with the server's pin, forward and card fields; otherwise a minimal followed
        // row is written.
        if (isFocus) {
            if (PublicRecommendDAO.updateFocusState(_contentResolver, publicId, true)) {
                updateEntity = PublicRecommendDAO.getOne(_contentResolver, publicId);
                isRecommendChanged = true;
            }
            if (updateEntity != null) {
                updateEntity.setPinToChat(pinToChat);
                updateEntity.setIsForward(isForward);
                // A null URL keeps the value already held by the recommend entity.
                if (webUrl != null) updateEntity.setWebUrl(webUrl);
                if (bannerUrl != null) updateEntity.setBannerUrl(bannerUrl);
                updateEntity.setIsChromeTabSupportRequired(isChromeTabSupportRequired);
                PublicDAO.insertOrUpdateOne(_contentResolver, publicId, PublicDAO.getContentValues(updateEntity));
            } else {
                ContentValues values = new ContentValues();
                values.put("public_id", publicId);
                values.put("public_is_attentive", 1);
                values.put("public_pin_to_chat", pinToChat);
                values.put("public_is_forward_allowed", isForward);
                if (webUrl != null) values.put("public_web_url", webUrl);
                if (bannerUrl != null) values.put("public_banner_url", bannerUrl);
                PublicDAO.insertOrUpdateOne(_contentResolver, publicId, values);
            }
            // After a follow, the menu and the message history are requested; the menu request
            // goes through sendMessage, so its opcode decides whether it is queued.
            CinMessage msg = requestPublicGetMenu(CoreContext.getInstance()
                    .mActiveUser.userId, publicId);
            CoreContext.getInstance().mCoreDispatcher.getPublicWorker().sendMessage(msg);
            CinRequest message = MessageHistoryBroker.
                    getPublicHistoryMessage(CoreContext.getInstance().mActiveUser.userId, publicId);
            CoreContext.getInstance().mCoreDispatcher.getMessageHistoryWorker().sendMessage(message);
        } else {
            // Unfollow removes the channel, its session and its session info, then clears the
            // recommend flag; isRecommendChanged takes that call's result.
            if (PublicRecommendDAO.getOne(_contentResolver, publicId) != null)
                Analytics.getChannelEvents().unfollowed(PublicRecommendDAO.getOne(_contentResolver, publicId).getName());
            PublicDAO.deleteOne(CoreContext.getInstance().getContext().getContentResolver(), publicId);
            SessionDAO.delete(CoreContext.getInstance().getContext().getContentResolver(), publicId);
            SessionInfoDAO.delete(CoreContext.getInstance().getContext().getContentResolver(), publicId);
            isRecommendChanged = PublicRecommendDAO.updateFocusState(_contentResolver, publicId, false);
            Bundle data = new Bundle();
            data.putLong("PUBLIC_ID", publicId);
            // This refresh notice uses 1048578 rather than the success code.
            CoreService.sendToMain("NOTIFY_PUBLIC_REFRESH_SESSION", 1048578, data);
        }
        Bundle data = new Bundle();
        data.putLong("PUBLIC_ID", publicId);
        data.putBoolean("KEY", isFocus);
        data.putBoolean("PUBLIC_RECOMMEND_CHANGE", isRecommendChanged);
        data.putLong("PUBLIC_CHANNEL_PINTOCHAT", pinToChat);
        data.putLong("PUBLIC_CHANNEL_IS_FORWARD", isForward);
        data.putBoolean("PUBLIC_CHANNEL_IS_EXTERNAL_FOLLOW", isExternalFollow);
        CoreService.sendToMain("NOTIFY_PUBLIC_SET_FOCUS", 1048579, data);
    }

    @Override
    public void onPublicSetFocusFailed(long publicId, String error) {
        Bundle data = new Bundle();
        data.putLong("PUBLIC_ID", publicId);
        data.putString("content", error);
        CoreService.sendToMain("NOTIFY_PUBLIC_SET_FOCUS", 1048580, data);
    }

    @Override
    public void onPublicSetReceiveOk(long publicId, boolean isReceive) {
        ContentValues value = new ContentValues();
        value.put("public_id", publicId);
        // Stored as 1 or 0; insertOrUpdate creates a row when the channel is not stored yet.
        value.put("public_isreveive_message", isReceive ? 1 : 0);
        PublicDAO.insertOrUpdateOne(_contentResolver, publicId, value);
        Bundle data = new Bundle();
        data.putLong("PUBLIC_ID", publicId);
        data.putBoolean("KEY", isReceive);
        CoreService.sendToMain("NOTIFY_PUBLIC_SET_RECEIVE", 1048579, data);
    }

    @Override
    public void onPublicSetReceiveFailed(long publicId, String error) {
        Bundle data = new Bundle();
        data.putLong("PUBLIC_ID", publicId);
        data.putString("content", error);
        CoreService.sendToMain("NOTIFY_PUBLIC_SET_RECEIVE", 1048580, data);
    }

    @Override
    public void onSendPublicMenuMsgOk(long publicId, String msgId) {
        // Only the live agent menu message on this channel advances the welrolix queue; other menu
        // message results are just forwarded to the UI.
        if (publicId == 600000000513L && msgId.equals("Serverpush_LIVEAGENT_1")) {
            _welrolixQueue.setResult(true);
            _welrolixQueue.goOnWork();
        }
        // The menu result is forwarded for every channel, whether or not the queue moved on.
        FinLog.d("publicworker", "onSendPublicMenuMsgOk " + msgId);
        Bundle data = new Bundle();
        data.putLong("PUBLIC_ID", publicId);
        data.putString("content", msgId);
        CoreService.sendToMain("NOTIFY_PUBLIC_MENU_MSG", 1048579, data);
    }

    @Override
    public void onSendPublicMenuMsgFailed(long publicId, String msgId, String error) {
        // The failure still calls goOnWork, so the welrolix queue moves past the failed message
        // instead of stalling.
        if (publicId == 600000000513L && msgId.equals("Serverpush_LIVEAGENT_1")) {
            _welrolixQueue.setResult(false);
            _welrolixQueue.goOnWork();
        }
        FinLog.d("publicworker", "onSendPublicMenuMsgFailed" + error);
        Bundle data = new Bundle();
        data.putLong("PUBLIC_ID", publicId);
        data.putString("content", msgId);
        CoreService.sendToMain("NOTIFY_PUBLIC_MENU_MSG", 1048580, data);
    }

    @Override
    public void onPublicCardInfoOk(long updateTime, PublicEntity publicInfo) {
        if (publicInfo != null) {
            try {
                final String json = publicInfo.getJson();
                if (!TextUtils.isEmpty(json)) {
                    JSONObject jsonObject = new JSONObject(json);
                    publicInfo.setWebUrl(jsonObject.optString("webURL", null));
                    publicInfo.setBannerUrl(jsonObject.optString("bannerURL", null));
                    publicInfo.setIsChromeTabSupportRequired(jsonObject.optBoolean(
                            "chromeTabSupportRequired", false));
                }
            } catch (final Exception e) {
                FinLog.logException(e);
            }
            // Stores updateTime as the card version, which the next requestPublicCardInfo from
            // onPublicGetFocusOk sends.
            publicInfo.setCardVersion(updateTime);
            // Session name and attentive flag change only when PublicDAO reports a row was
            // updated; the recommend table is updated either way.
            if (PublicDAO.updateOne(_contentResolver, publicInfo)) {
                SessionDAO.updateSessionName(_contentResolver, publicInfo.getPublicId(), publicInfo.getName());
                publicInfo.setIsAttentive(true);
            }
            PublicRecommendDAO.updateOne(_contentResolver, publicInfo);
            Bundle data = new Bundle();
            data.putLong("PUBLIC_ID", publicInfo.getPublicId());
            data.putSerializable("KEY", publicInfo);
            CoreService.sendToMain("NOTIFY_PUBLIC_CARD_INFO", 1048579, data);
        }
        _publicQueue.setResult(true);
        _publicQueue.goOnWork();
    }

    @Override
    public void onPublicCardInfoFailed(long code, byte MODE, String error) {
        Bundle data = new Bundle();
        data.putLong("PUBLIC_ID", code);
        data.putString("content", error);
        CoreService.sendToMain("NOTIFY_PUBLIC_CARD_INFO", 1048580, data);
        if(MODE==2||MODE==3){
            _publicQueue.setResult(false);
        }else {
            _publicQueue.setResult(true);
        }
        _publicQueue.goOnWork();
    }

    @Override
    public void onPublicReportOK(long publicId) {
        Bundle data = new Bundle();
        data.putLong("PUBLIC_ID", publicId);
        CoreService.sendToMain("NOTIFY_PUBLIC_REPORT", 1048579, data);
    }

    @Override
    public void onPublicReportFailed(long publicId) {
        Bundle data = new Bundle();
        data.putLong("PUBLIC_ID", publicId);
        CoreService.sendToMain("NOTIFY_PUBLIC_REPORT", 1048580, data);
    }

    @Override
    public void onPublicGetRecommendListFailed(String error) {
        Bundle data = new Bundle();
        data.putString("content", error);
        CoreService.sendToMain("NOTIFY_PUBLIC_GET_RECOMMEND_LIST", 1048580, data);
    }

    @Override
    public void onPublicGetRecommendListOK(long count, ArrayList<PublicEntity> list, CinTransaction tran) {
        ContentResolver resolver = CoreContext.getInstance().getContext().getContentResolver();
        long index = tran.request().getHeader((byte) 22).getInt64();
        ServiceSettings userSetting = CoreContext.getInstance().getSettingManager().getUserSetting();
        // On the page with index 0, with the new recommend notice flag set, the stored count is
        // refreshed; when it is not the first time, old recommendations are cleared and the flag
        // reset. Pages with any other index only store their entries.
        if (userSetting.isNewPublicRecommendNotify() && index == 0) {
            if (!userSetting.isPublicRecommendFirstTime()) {
                PublicRecommendDAO.clearAll(resolver);
                CoreContext.getInstance().getSettingManager().getUserSetting().setNewPublicRecommendNotify(false);
            }
            CoreContext.getInstance().getSettingManager().getUserSetting().setPublicAccountRecommendListCount(count);
        }

        // Each entry is inserted or updated, so repeated pages overwrite rather than duplicate.
        for (PublicEntity entity : list) {
            //check isAttentive
            if (PublicDAO.containsOne(resolver, entity.getPublicId())) {
                entity.setIsAttentive(true);
            }
            PublicRecommendDAO.insertOrUpdateOne(resolver, entity);
        }
        Bundle data = new Bundle();
        data.putLong("index", index);
        CoreService.sendToMain("NOTIFY_PUBLIC_GET_RECOMMEND_LIST", 1048579, data);
    }

    @Override
    public void onPublicGetChannelTimestampFailed(String error) {
        CoreService.sendToMain("NOTIFY_PUBLIC_GET_CHANNEL_TIMESTAMP", 1048580, null);
    }

    @Override
    public void onPublicGetChannelTimestampOK(long timestamp) {
        Bundle data = new Bundle();
        data.putLong("PUBLIC_CHANNEL_TIMESTAMP", timestamp);
        CoreService.sendToMain("NOTIFY_PUBLIC_GET_CHANNEL_TIMESTAMP", 1048579, data);
    }

}
