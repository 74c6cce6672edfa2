/*
 * Runs one of many small jobs picked by an integer id, so a caller can post varied work to a
 * thread or handler as a single Runnable. The constructor stores the id, a target object and a
 * payload, and run() switches on the id and casts both to the types that case expects before
 * acting on them. Some cases sync stored messages, receipts and channel lists through the DAOs and
 * then broadcast a notify event. Others update an activity's views, route a message from a web
 * page, or schedule an alarm. An id paired with a target or payload of the wrong type fails with
 * ClassCastException only when run() executes.
 */
package app.notify;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;


import com.dalnetix.cinclient.entity.ChannelListEntity;
import com.dalnetix.cinclient.entity.ChannelSummaryInfo;
import com.dalnetix.cinclient.entity.ContentHolder;
import com.dalnetix.cinclient.entity.ConversionInfo;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cinclient.entity.MessageReceiptEntity;
import com.google.gson.Gson;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.MessageReceiptDetailsDAO;
import com.normevex.jiochatapp.database.dao.MiniAppDAO;
import com.normevex.jiochatapp.database.dao.PublicDAO;
import com.normevex.jiochatapp.database.dao.PublicRecommendDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.rmc.ChannelListDAO;
import com.normevex.jiochatapp.database.dao.rmc.ChannelProfileInfoDAO;
import com.normevex.jiochatapp.database.dao.rmc.RMCChannelsDAO;
import com.normevex.jiochatapp.database.dao.rmc.StoriesDAO;
import com.normevex.jiochatapp.synodex.model.EndSessionType;
import com.normevex.jiochatapp.synodex.ui.JoinRoomEmptyActivity;
import com.normevex.jiochatapp.model.chat.MediaFileInfo;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.receiver.BootCompletedReceiver;
import com.normevex.jiochatapp.receiver.FinAlarmReceiver;
import com.normevex.jiochatapp.receiver.NotificationAlarmReceiver;
import com.normevex.jiochatapp.service.CoreService;
import com.normevex.jiochatapp.ui.activitys.GroupConfWebViewActivity;
import com.normevex.jiochatapp.ui.activitys.InviteFriendsActivity;
import com.normevex.jiochatapp.ui.activitys.JioCareWebviewActivity;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.WebMessageBridge;
import com.normevex.jiochatapp.ui.activitys.chat.ImageMessagePreviewActivity;
import com.normevex.jiochatapp.ui.activitys.chat.PublicChatActivity;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.SelectPicturesActivity;
import com.normevex.jiochatapp.ui.activitys.chat.mention.ApiCompat;
import com.normevex.jiochatapp.ui.activitys.chat.mention.MentionsEmojiEditText;
import com.normevex.jiochatapp.ui.activitys.contact.ContactPortraitActivity;
import com.normevex.jiochatapp.ui.activitys.favorite.FavoriteImagesPreviewActivity;
import com.normevex.jiochatapp.ui.activitys.group.GroupPortraitActivity;
import com.normevex.jiochatapp.ui.activitys.maps.GoogleMapActivity;
import com.normevex.jiochatapp.ui.activitys.miniapp.MiniAppWebViewActivity;
import com.normevex.jiochatapp.ui.activitys.register.RegisterMobileActivity;
import com.normevex.jiochatapp.ui.activitys.register.RegisterPicCodeActivity;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.normevex.jiochatapp.utils.PermissionUtils;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.alvinix.ISessionCallback.SessionStatus;
import com.alvinix.PeerVideoActivity;
import com.linkedin.android.spyglass.mentions.MentionSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.jni.android.StatisticsParser;

import com.twilio.audioswitch.AudioDevice;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinHelper;
import app.imaging.ImageUtils;
import app.room.RoomMemberFragment;
import com.normevex.jiochatapp.model.IceStatsModel;
import app.config2.NetworkStateMonitor;
import app.socket.AnalyticsTracker;
import app.cache.CacheEntry;
import app.api.GroupConfApi;
import app.api.model.MiniAppInfo;
import app.conference.ConferenceEvent;
import app.chat.click.PhotoPagerAdapter;
import app.miniapp.bridge.MiniAppJsBridge;
import app.background.ActionMarker;
import app.session.TaskRunnable;
import app.session.CallNotificationHandler;
import app.session.MiniAppBridge;
import app.session.PublicAccountReceiver;
import app.session.SessionManager;
import app.group.actions.PortraitLoadRunnable;
import app.ui.listeners.ContactPortraitLoader;
import app.core.RcsAppContext;
import app.core.AppContextHolder;
import app.contacts.BaseFragment;
import app.contacts.CallsTabFragment;
import app.contacts.SessionListFragment;
import app.room.util.RoomUtils;
import com.android.api.broadcast.DataBroadcast;
import app.device.DeviceUtils;
import kotlin.jvm.internal.Intrinsics;
import app.async.LogoutDialogListener;
import com.normevex.jiochatapp.synodex.model.Action;
import com.normevex.jiochatapp.ui.activitys.ChatSelectorActivity;
import app.async.PolicyLoadTask;
import com.normevex.jiochatapp.model.rmc.ChannelPartProfile;
import toast.ToastUtils;
import settings.ServiceSettings;

/**
 * Each instance carries exactly one job. run() never reassigns taskId, target or payload, so
 * posting the same instance again repeats the job with the same objects.
 */
public final class BackgroundTask implements Runnable {

    /**
     * Selects the branch in run(). Ids 0 to 28 have their own case, and any other value falls to
     * the default branch, which expects a picture-code task as target and a Bitmap payload.
     */
    public int taskId;

    /**
     * Object the chosen case works on, cast in run() to the type that case needs. It is final, so
     * each constructor must assign it exactly once.
     */
    public final Object target;
    /**
     * Data for the chosen case, such as a list of holders, a parsed entity, a Context, a View or a
     * Bitmap. A null payload is only handled where a case checks for it, as cases 18, 22 and 24
     * do.
     */
    public Object payload;

    /**
     * Task 0. For each holder, decrypts the packet's blob with the shared token and the packet's
     * field 0x1c value, and writes the text back to the stored message. A session of type 4 uses
     * the channel table and any other type uses the chat table. A nested mini app body can replace
     * the text.
     */
    private void syncMessageContent() {
        // The payload must be a List of ContentHolder. A null entry writes nothing, but it still
        // reaches the broadcast at the end of the loop body.
        for (ContentHolder holder : (List<ContentHolder>) payload) {
            if (holder != null) {
                // Each holder bundles the raw packet, the numeric session key in seq and the
                // message id in label.
                CinMessage packet = holder.payload;
                long sessionId = holder.seq;
                String messageId = holder.label;
                // The session is found by the numeric key. When no session is found, nothing is
                // written for that holder, though the broadcast below still runs.
                RCSSession session = SessionDAO.getSession(
                        AppContextHolder.instance.getContext().getContentResolver(), sessionId
                );
                if (session != null) {
                    MessageBase messageBase;
                    // Type 4 sessions file their messages under the channel id, and other sessions
                    // under the session id string. The lookup therefore picks its table by type,
                    // and the write further down makes the same choice.
                    if (session.getType() == 4) {
                        messageBase = ChannelsDAO.findMessage(
                                AppContextHolder.instance.getContext(), session.getChannelId(), messageId
                        );
                    } else {
                        messageBase = ChatsDAO.findMessage(
                                AppContextHolder.instance.getContext(), session.getSessionId(), messageId
                        );
                    }
                    // A message that cannot be found skips only this holder, so no broadcast is
                    // sent for this one.
                    if (messageBase == null) {
                        continue;
                    }
                    // All bodies of the packet. Only when there are two or more does the mini app
                    // scan below run, so a single-body packet keeps its decrypted text as it is.
                    ArrayList<CinBody> blobSet = packet.entries;
                    String messageText = null;
                    // Any failure while decrypting or parsing is swallowed. If the failure comes
                    // before messageText is set, the message is left unchanged. If it comes
                    // partway through the scan, the text set last is still written.
                    try {
                        // The key material is the shared CinHelper.token plus the packet's field
                        // 0x1c value. The same pair is used again for each body in the scan.
                        byte[] decryptBytes = CinHelper.decrypt(
                                packet.getBlob().value,
                                CinHelper.token, packet.getField((byte) 0x1c).value
                        );

                        // The bytes become text with the platform default charset.
                        messageText = new String(decryptBytes);
                        if (blobSet.size() > 1) {
                            // a mini app entry replaces the text with its content plus the mini app id
                            for (CinBody blobEntry : blobSet) {
                                // Each body is decrypted with the packet's key and then parsed as
                                // a nested packet of its own. A body whose decryption returns null
                                // is passed over.
                                byte[] blobEntryBytes = CinHelper.decrypt(
                                        blobEntry.value,
                                        CinHelper.token, packet.getField((byte) 0x1c).value
                                );
                                if (blobEntryBytes != null) {
                                    CinMessage tempPacket = com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(blobEntryBytes);
                                    // A body counts only if field 24 is present and equals 5, and
                                    // field 25 is present. Any other body is passed over without
                                    // changing the text.
                                    if (!tempPacket.hasField((byte) 24)) {
                                        continue;
                                    }
                                    int minApp_type = (int) tempPacket.getField((byte) 24).getInt64();
                                    if (minApp_type != 5) {
                                        continue;
                                    }
                                    if (!tempPacket.hasField((byte) 25)) {
                                        continue;
                                    }
                                    long minAppId = tempPacket.getField((byte) 25).getInt64();
                                    // The nested packet's own blob is read as JSON. Text that is
                                    // not valid JSON leaves messageText at its previous value.
                                    String minAppContent = new String(tempPacket.getBlob().value);
                                    try {
                                        JSONObject jsonObject = new JSONObject(minAppContent);
                                        jsonObject.put("mini_app_id", minAppId);
                                        // Each matching body overwrites the text, so when two
                                        // bodies match, the JSON from the later one is written.
                                        messageText = jsonObject.toString();
                                    } catch (JSONException ignored) {
                                    }
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    // The write goes by the session's string id and looks the session up again
                    // through that id to choose between the channel and the chat table.
                    String sessionId1 = session.getSessionId();
                    // Nothing is written when the message id is null or no text was produced.
                    if (messageId != null && messageText != null) {
                        RCSSession session1 = SessionDAO.getSessionBySessionId(
                                AppContextHolder.instance.getContext().getContentResolver(), sessionId1
                        );
                        if (session1 != null && session1.getType() == 4) {
                            ChannelsDAO.updateMessageContent(
                                    AppContextHolder.instance.getContext().getContentResolver(),
                                    session1.getChannelId(), messageId, messageText
                            );
                        } else {
                            ChatsDAO.updateMessageContent(
                                    AppContextHolder.instance.getContext().getContentResolver(),
                                    sessionId1, messageId, messageText
                            );
                        }
                    }
                }
            }
            // Sent at the end of each pass of the loop with an empty bundle. Three holders whose
            // messages are all found give three broadcasts.
            CoreService.broadcast("NOTIFY_UPDATE_MESSAGE_STATUS_SYNC", 1048581, new Bundle());
        }
    }

    /**
     * Task 2. Merges the server's channel list from the ChannelListEntity payload into the local
     * channel table. The RmcChannelHandler target supplies the content resolver and sends the
     * content requests. Changed channels are rewritten and new ones inserted, and both are queued.
     * Local channels missing from the server list are removed, then requests, settings and
     * broadcasts follow.
     */
    private void syncChannelList() {
        RmcChannelHandler dialogAction = (RmcChannelHandler) target;
        ChannelListEntity channelListEntity = (ChannelListEntity) payload;
        // Synchronising on the channel handler keeps two list syncs from interleaving their reads and
        // writes of the same tables and settings.
        synchronized (dialogAction) {
            // The new list version is saved before any row is touched. The previous version is
            // read first and decides the server-check value for newly added channels.
            long rmcChannelListVersion = channelListEntity.getVersion();
            ServiceSettings serviceSettings = AppContextHolder.instance.getSettings().getUserSettings();
            long rmcChannelListPreVersion = serviceSettings.getRmcChannelListPreVersion();
            serviceSettings.putLong(
                    rmcChannelListVersion, "RMC_CHANNEL_LIST_VERSION"
            );
            // Local rows, favourite marks, video status values and part profiles are each read
            // once before the loop. Changes made inside the loop do not feed back into these
            // lookups.
            ArrayList<ChannelSummaryInfo> localChannelInfo = RMCChannelsDAO.getLocalChannelList(
                    dialogAction.resolver
            );
            ArrayList<ChannelSummaryInfo> updateSummaryInfoSet = new ArrayList<>();
            HashMap<Long, Integer> channelProfileInfor = ChannelProfileInfoDAO.getChannelProfileInfor(
                    dialogAction.resolver
            );
            HashMap<Long, Integer> channelVideoStatus = ChannelListDAO.getChannelVideoStatus(
                    dialogAction.resolver
            );
            LinkedHashMap<Long, ChannelPartProfile> channelPartProfiles =
                    ChannelListDAO.getChannelPartProfiles(dialogAction.resolver);
            boolean isNeedServerCheck = false;
            boolean isUpdateChannelList = false;
            for (ChannelSummaryInfo itemChannelSummaryInfo
                    : (ArrayList<ChannelSummaryInfo>) channelListEntity.getChannelList()) {
                ChannelSummaryInfo localChannelSummaryInfo = RmcChannelHandler.findChannelSummary(
                        itemChannelSummaryInfo.getChannelId(), localChannelInfo
                );
                // Each row starts from the list version, the channel id and the channel type, and
                // the columns below are added according to what the local tables hold.
                ContentValues cv = RMCChannelsDAO.createContentValues(
                        rmcChannelListVersion,
                        itemChannelSummaryInfo.getChannelId(), itemChannelSummaryInfo.getChannelType()
                );
                // A stored favourite mark is carried into the new row because the profile info
                // table is cleared once the loop ends.
                if (channelProfileInfor.containsKey(itemChannelSummaryInfo.getChannelId())) {
                    cv.put("channel_fav_mark_info", channelProfileInfor.get(
                            itemChannelSummaryInfo.getChannelId()
                    ));
                }
                // When the part profile table holds the channel, its entry there is deleted and
                // its seq becomes the row's channel_global_id.
                if (channelPartProfiles.containsKey(itemChannelSummaryInfo.getChannelId())) {
                    ChannelListDAO.deleteByKey(dialogAction.resolver, itemChannelSummaryInfo.getChannelId());
                    cv.put(
                            "channel_global_id",
                            channelPartProfiles.get(itemChannelSummaryInfo.getChannelId()).seq
                    );
                }
                if (localChannelSummaryInfo != null) {
                    // Each of these two flags is true when the local and server versions differ,
                    // and a row is rewritten only if at least one of them is set.
                    boolean isProfileVersionEquals = (
                            localChannelSummaryInfo.getProfileVersion() != itemChannelSummaryInfo.getProfileVersion());
                    boolean isContentVersionEquals = (
                            localChannelSummaryInfo.getContentVersion() != itemChannelSummaryInfo.getContentVersion());
                    if (isProfileVersionEquals || isContentVersionEquals) {
                        // The local versions are written back rather than the server's. The same
                        // local entry is queued, so the content request sent after the loop
                        // carries the local profile and content versions.
                        cv.put("channel_profile_version", localChannelSummaryInfo.getProfileVersion());
                        cv.put("channel_content_version", localChannelSummaryInfo.getContentVersion());
                        // Only a content version change sets the server-check column and the
                        // new-content flag. For example, local profile 3 against server profile 4,
                        // with equal content versions, rewrites the row without either.
                        if (isContentVersionEquals) {
                            cv.put("sever_channel_check", 1);
                            isNeedServerCheck = true;
                        }
                        // A stored video status overrides the server-check value set above and is
                        // also copied into the logo-url column.
                        if (channelVideoStatus.containsKey(itemChannelSummaryInfo.getChannelId())) {
                            cv.put(
                                    "sever_channel_check",
                                    channelVideoStatus.get(itemChannelSummaryInfo.getChannelId())
                            );
                            cv.put(
                                    "channel_update_logo_url",
                                    channelVideoStatus.get(itemChannelSummaryInfo.getChannelId())
                            );
                        }
                        // The response-ok column is reset to 0 on every rewritten row.
                        cv.put("channel_get_response_ok", 0);
                        RMCChannelsDAO.updateSummaryInfo(
                                dialogAction.resolver, cv, itemChannelSummaryInfo.getChannelId()
                        );
                        updateSummaryInfoSet.add(localChannelSummaryInfo);
                    } else {
                        // A channel with equal versions is skipped entirely. Its row is not
                        // rewritten and it does not count as a list change.
                        continue;
                    }
                } else {
                    // A channel with no local row is inserted with versions 0. Its server-check
                    // column is 1 only when a previous list version exists, so on the first list
                    // ever, where the previous version is 0, new channels are stored with 0.
                    cv.put("channel_profile_version", 0);
                    cv.put("channel_content_version", 0);
                    cv.put("sever_channel_check", ((rmcChannelListPreVersion != 0) ? 1 : 0));
                    cv.put("channel_get_response_ok", 0);
                    if (channelVideoStatus.containsKey(itemChannelSummaryInfo.getChannelId())) {
                        cv.put(
                                "sever_channel_check",
                                channelVideoStatus.get(itemChannelSummaryInfo.getChannelId())
                        );
                        cv.put(
                                "channel_update_logo_url",
                                channelVideoStatus.get(itemChannelSummaryInfo.getChannelId())
                        );
                    }
                    RMCChannelsDAO.insertOrUpdate(
                            dialogAction.resolver, cv, itemChannelSummaryInfo.getChannelId()
                    );
                    // The server's entity is itself zeroed and queued, so the content request for
                    // a new channel asks with profile version 0 and content version 0.
                    itemChannelSummaryInfo.setProfileVersion(0L);
                    itemChannelSummaryInfo.setContentVersion(0L);
                    updateSummaryInfoSet.add(itemChannelSummaryInfo);
                    isNeedServerCheck = true;
                }
                // Reached only by channels that were inserted or rewritten, because skipped
                // channels continue before this line.
                isUpdateChannelList = true;
            }
            // Favourite marks have already been copied into the rows, so the profile info table is
            // emptied after the loop.
            ChannelProfileInfoDAO.clear(dialogAction.resolver);
            // local channels that are missing from the server list are removed
            if (localChannelInfo.size() > 0 && channelListEntity.getChannelList().size() > 0) {
                // Both lists must be non-empty, so an empty server list never removes local
                // channels. Walking the local list from its end matches the order used for the
                // queued requests.
                for (int i = localChannelInfo.size() - 1; i >= 0; i--) {
                    ChannelSummaryInfo itemChannelSummaryInfo = localChannelInfo.get(i);
                    if (itemChannelSummaryInfo != null) {
                        ArrayList<ChannelSummaryInfo> channelSummaryInfoS = channelListEntity.getChannelList();
                        if (RmcChannelHandler.findChannelSummary(itemChannelSummaryInfo.getChannelId(), channelSummaryInfoS) == null) {
                            com.normevex.jiochatapp.utils.rmc.RemoveChannelUtil.removeChannel(
                                    dialogAction.resolver, itemChannelSummaryInfo.getChannelId()
                            );
                            isUpdateChannelList = true;
                        }
                    }
                }
            }
            // One content request per queued channel, built with the active user id and the queued
            // versions and sent through the handler, in reverse queue order.
            for (int i = updateSummaryInfoSet.size() - 1; i >= 0; i--) {
                androidx.appcompat.app.CinRequestHandler packetSender = dialogAction;
                CinMessage packet = RmcChannelHandler.buildContentRequest(
                        AppContextHolder.instance.getActiveUser().userId,
                        updateSummaryInfoSet.get(i).getChannelId(),
                        updateSummaryInfoSet.get(i).getProfileVersion(),
                        updateSummaryInfoSet.get(i).getContentVersion()
                );
                packetSender.sendTransaction(packet);
            }
            // When the content table reports a null share-content URL, every channel in the server
            // list is requested again with versions 0 and 0. A channel queued above can then be
            // requested twice.
            if (com.normevex.jiochatapp.database.dao.rmc.ChannelContentInfoDAO.isChannelShareContentURLNull(dialogAction.resolver)) {
                for (ChannelSummaryInfo itemChannelSummaryInfo
                        : (ArrayList<ChannelSummaryInfo>) channelListEntity.getChannelList()) {
                    androidx.appcompat.app.CinRequestHandler packetSender = dialogAction;
                    CinMessage packet = RmcChannelHandler.buildContentRequest(
                            AppContextHolder.instance.getActiveUser().userId, itemChannelSummaryInfo.getChannelId(), 0L, 0L
                    );
                    packetSender.sendTransaction(packet);
                }
            }
            // The previous-version setting is only advanced at the end. The next sync therefore
            // treats this list as the previous one when it sets the server check for new channels.
            serviceSettings.putLong(
                    rmcChannelListVersion, "RMC_CHANNEL_LIST_PRE_VERSION"
            );
            // Set when any channel was new or changed its content version. The flag is saved in
            // user settings as well as announced through the notify.
            if (isNeedServerCheck) {
                serviceSettings.putBoolean("RMC_NEW_NOTIFY_CONTENT", true);
                CoreService.sendNotify(1048581, "NOTIFY_RMC_NEW");
            }
            // The list-change broadcast carries the list version and the whole server entity under
            // KEY.
            if (isUpdateChannelList) {
                Bundle bundle = new Bundle();
                bundle.putLong("RMC_CHANNEL_LIST", rmcChannelListVersion);
                bundle.putSerializable("KEY", channelListEntity);
                CoreService.broadcast("RMC_CHANNEL_LIST", 1048579, bundle);
            }
        }
    }

    /**
     * Accepts a name only when it is non-empty and every character is a letter, a digit, an
     * underscore, a dollar sign or a dot. For example, "page.onReply" passes, while "f(1)" and "a
     * b" fail. Character.isLetterOrDigit also accepts non-ASCII letters. run() uses this check on
     * the callback id before loading a javascript: URL built from that id.
     */
    private static boolean isCallbackName(String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '$' && c != '.') {
                return false;
            }
        }
        return true;
    }

    /**
     * Stores the id, target and payload as given. Nothing is checked until run() casts them.
     */
    public BackgroundTask(int taskId, Object target, Object payload) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Dispatches on taskId and does the selected work on the calling thread. Cases that change
     * views or start activities must run on the thread that owns those views, as Android requires.
     */
    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                syncMessageContent();
                break;
            // Task 1. Parses receipts from the payload list. For a group peer, as judged by
            // CinHelper.isGroupId, the receipt detail row is inserted or updated and the group's
            // message status recomputed. For any other peer, the status is updated from the
            // delivery and read times, then a detail row is inserted.
            case 1:
                ArrayList<MessageReceiptEntity> messageReceiptList =
                        (ArrayList<MessageReceiptEntity>) MessageReceiptHandler.parseMsgReceipt(
                                (ArrayList) payload
                        );
                for (MessageReceiptEntity itemReceiptEntity : messageReceiptList) {
                    long peerId = itemReceiptEntity.getSessionId();
                    boolean isChannel = CinHelper.isGroupId(peerId);
                    if (isChannel) {
                        MessageReceiptDetailsDAO.insertOrUpdate(
                                AppContextHolder.instance.getContext().getContentResolver(),
                                itemReceiptEntity.getMessageId(), peerId,
                                itemReceiptEntity.getReceiverId(),
                                itemReceiptEntity.getReceiptId(), itemReceiptEntity.getDeliveryTime(),
                                itemReceiptEntity.getMessageStatus(), itemReceiptEntity.getMessageReadTime()
                        );
                        MessageReceiptHandler.updateGroupMessageStatus(
                                AppContextHolder.instance.getContext().getContentResolver(),
                                peerId, itemReceiptEntity.getMessageId()
                        );
                    } else {
                        MessageReceiptHandler.updateMessageStatusFromReceipt(
                                AppContextHolder.instance.getContext().getContentResolver(),
                                peerId, itemReceiptEntity.getMessageId(),
                                itemReceiptEntity.getDeliveryTime(), itemReceiptEntity.getMessageReadTime()
                        );
                        MessageReceiptDetailsDAO.insert(
                                AppContextHolder.instance.getContext().getContentResolver(),
                                itemReceiptEntity.getMessageId(), peerId,
                                itemReceiptEntity.getReceiverId(),
                                itemReceiptEntity.getReceiptId(), itemReceiptEntity.getDeliveryTime(),
                                itemReceiptEntity.getMessageStatus(), itemReceiptEntity.getMessageReadTime()
                        );
                    }
                }
                // One UI broadcast with no bundle after all receipts, even when the parsed list is
                // empty.
                CoreService.broadcast("NOTIFY_UPDATE_UI", 1048577, null);
                break;
            case 2:
                syncChannelList();
                break;
            // Tasks 3 and 4 hand RTP statistics or ICE statistics from the payload to the room
            // member fragment for display.
            case 3:
                RoomMemberFragment roomMemberFragment = (RoomMemberFragment) target;
                StatisticsParser statisticsParser = (StatisticsParser) payload;
                roomMemberFragment.showRtpStats(statisticsParser);
                break;
            case 4:
                RoomMemberFragment roomMemberFragment2 = (RoomMemberFragment) target;
                IceStatsModel callStats = (IceStatsModel) payload;
                roomMemberFragment2.showIceStats(callStats);
                break;
            // Task 5 reacts to the join result in the payload. PASS opens the peer video screen.
            // ROOM_PASS only updates the progress text. JOIN_ROOM_TIME_OUT shows the end-session
            // dialog with the current network availability. Every status except ROOM_PASS then
            // dismisses the progress dialog and finishes the activity.
            case 5:
                final SessionStatus status = (SessionStatus) payload;
                if (status == SessionStatus.PASS) {
                    JoinRoomEmptyActivity joinRoomEmptyActivity = ((JoinRoomEmptyActivity) target);
                    Intent intent = new Intent(joinRoomEmptyActivity, PeerVideoActivity.class);
                    String s = null;
                    if (!TextUtils.isEmpty(s)) {
                        intent.putExtra("from", s);
                    }
                    joinRoomEmptyActivity.startActivity(intent);
                } else if (status == SessionStatus.ROOM_PASS) {
                    JoinRoomEmptyActivity joinRoomEmptyActivity = ((JoinRoomEmptyActivity) target);
                    joinRoomEmptyActivity.updateProgressDialogMessage(
                            joinRoomEmptyActivity.getString(R.string.joining_meeting)
                    );
                    // Leaving the switch here keeps the activity open and its progress dialog
                    // showing.
                    break;
                } else if (status == SessionStatus.JOIN_ROOM_TIME_OUT) {
                    JoinRoomEmptyActivity joinRoomEmptyActivity = (JoinRoomEmptyActivity) target;
                    boolean isNetworkAvailable = NetworkStateMonitor.isNetworkAvailable(
                            joinRoomEmptyActivity.getBaseContext()
                    );
                    RoomUtils.showEndSessionDialog(
                            joinRoomEmptyActivity.getBaseContext(),
                            EndSessionType.JOIN_ROOM_TIME_OUT, isNetworkAvailable
                    );
                }
                ((JoinRoomEmptyActivity) target).dismissProgressDialog();
                ((JoinRoomEmptyActivity) target).finish();
                break;
            // Task 6 sends an SMS invite with the stored invite short URL to the phone number in
            // the payload, then clears the stored URL, so each stored URL serves one invite. When
            // no URL is stored, nothing is sent.
            case 6:
                if (RcsAppContext.instance.getSettingsManager().getUserSettings().getInviteTinyUrl() != null) {
                    String phoneNumber = (String) payload;
                    String tinyUrl = RcsAppContext.instance.getSettingsManager().getUserSettings().getInviteTinyUrl();
                    CinMessage packetCLI = com.dalnetix.cinclient.brokers.ServiceBroker.inviteBySMS(phoneNumber, tinyUrl);
                    RcsAppContext.instance.getMainListener().send(packetCLI);
                    RcsAppContext.instance.getSettingsManager().getUserSettings().putString("INVITE_TINY_URL", null);
                }
                break;
            // Task 7 finds a mini app id for the payload message. If mini apps are stored and the
            // message content is JSON with mini_app_id, a stored body for that id is synced, and a
            // missing body posts an event for the id. If no mini apps are stored, the content is
            // null or the key is absent, the MiniAppBridge target's id is posted. Content that is
            // not valid JSON ends the case with no call.
            case 7:
                if (MiniAppDAO.getAllMiniApps(
                        RcsAppContext.instance.getContext(), RCSApplication.instance.getContentResolver()
                ).size() > 0) {
                    MessageBase messageBase = ((MessageBase) payload);
                    String thumbnail = messageBase.getContent();
                    if (thumbnail != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(thumbnail);
                            if (jsonObject.has("mini_app_id")) {
                                long miniAppId = jsonObject.getLong("mini_app_id");
                                MiniAppInfo minAppInfo = MiniAppDAO.getMiniAppBody(
                                        RCSApplication.instance.getContentResolver(), String.valueOf(miniAppId)
                                );
                                if (minAppInfo != null) {
                                    ImageUtils.syncMiniAppBody(minAppInfo, miniAppId, true, false);
                                } else {
                                    RcsAppContext.instance.getContext();
                                    ImageUtils.postEvent(miniAppId, false);
                                }
                            } else {
                                long miniAppId = ((MiniAppBridge) target).miniAppId;
                                RcsAppContext.instance.getContext();
                                ImageUtils.postEvent(miniAppId, false);
                            }
                        } catch (JSONException ignored) {
                        }
                    } else {
                        long miniAppId = ((MiniAppBridge) target).miniAppId;
                        RcsAppContext.instance.getContext();
                        ImageUtils.postEvent(miniAppId, false);
                    }
                } else {
                    long miniAppId = ((MiniAppBridge) target).miniAppId;
                    RcsAppContext.instance.getContext();
                    ImageUtils.postEvent(miniAppId, false);
                }
                break;
            // Task 8 reloads the followed public accounts into the receiver before calling
            // refreshReceivePublics, so the refresh runs after the focus map has been replaced. It
            // then reloads recommendations and sends the focus UI notify through the DataBroadcast
            // payload.
            case 8:
                PublicAccountReceiver publicAccountReceiver = (PublicAccountReceiver) target;
                publicAccountReceiver.focusPublics = PublicDAO.getFocusPublicMap(
                        publicAccountReceiver.resolver
                );
                publicAccountReceiver.refreshReceivePublics();
                publicAccountReceiver.recommendPublics = PublicRecommendDAO.getRecommendPublicList(
                        publicAccountReceiver.resolver
                );
                ((DataBroadcast) payload).send("NOTIFY_PUBLIC_GET_FOCUS_UI", 1048579, null);
                break;
            // Task 9 copies each unread count from the ConversionInfo payload onto the matching
            // in-memory session and passes over peers that have none. It then schedules one list
            // refresh and sends one broadcast for the whole list.
            case 9:
                for (ConversionInfo info : (ArrayList<ConversionInfo>) payload) {
                    RCSSession newSession = ((SessionManager) target).getSessionById(
                            info.peerId
                    );
                    if (newSession != null) {
                        newSession.setUnreadCount(info.unreadCount);
                    }
                }
                ((SessionManager) target).scheduleRefresh();
                RcsAppContext.instance.getBroadcast().send(
                        "NOTIFY_SESSION_LIST_REFRESH", 1048581, null
                );
                break;
            // Task 10 takes a Context payload. With no app context, or with a main listener
            // present, it broadcasts the wake-up action to FinAlarmReceiver. Otherwise, when
            // IS_SHOW_NOTIFICATION is on and NOTIFICATION_TIMESTAMP is positive, it sets an RTC
            // wake-up alarm at that time for NotificationAlarmReceiver. A timestamp of 0 schedules
            // nothing.
            case 10:
                if (RcsAppContext.instance == null ||
                        RcsAppContext.instance.getMainListener() != null) {
                    Intent intent = new Intent((Context) payload, FinAlarmReceiver.class);
                    intent.setAction("com.normevex.jiochatapp.PUSH_WAKE_UP");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ((Context) payload).sendBroadcast(intent);
                } else if (RcsAppContext.instance.getSettingsManager().getSettings().getBoolean(
                        "IS_SHOW_NOTIFICATION",
                        false
                )) {
                    long showNotificationAlarmTime = RcsAppContext.instance.getSettingsManager()
                            .getAppSettings().getLong(0L, "NOTIFICATION_TIMESTAMP");
                    if (showNotificationAlarmTime > 0) {
                        Context context = (Context) payload;
                        // The alarm manager is cached in a static field on the boot receiver and
                        // is fetched only when that field is still null.
                        if (BootCompletedReceiver.alarmManager == null) {
                            BootCompletedReceiver.alarmManager =
                                    (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        }
                        Intent intent = new Intent(context, NotificationAlarmReceiver.class);
                        intent.setAction("com.normevex.showNotificationAlarm");
                        // Request code 0 with the same receiver and action yields an equal
                        // PendingIntent each time. Setting the alarm again therefore replaces the
                        // one already pending instead of adding a second.
                        PendingIntent broadcast = PendingIntent.getBroadcast(
                                context, 0, intent, PendingIntent.FLAG_IMMUTABLE
                        );
                        // From API 31 an exact alarm is used only when canScheduleExactAlarms()
                        // allows it; otherwise a plain RTC_WAKEUP alarm is set, which the system
                        // may deliver later. Below API 31 the device check makes the same choice.
                        if (Build.VERSION.SDK_INT >= 31) {
                            if (BootCompletedReceiver.alarmManager.canScheduleExactAlarms()) {
                                ApiCompat.scheduleExactAlarm(
                                        BootCompletedReceiver.alarmManager, showNotificationAlarmTime, broadcast
                                );
                            } else {
                                BootCompletedReceiver.alarmManager.set(
                                        AlarmManager.RTC_WAKEUP, showNotificationAlarmTime, broadcast
                                );
                            }
                        } else if (DeviceUtils.canUseExactAlarm()) {
                            ApiCompat.scheduleExactAlarm(
                                    BootCompletedReceiver.alarmManager, showNotificationAlarmTime, broadcast
                            );
                        } else {
                            BootCompletedReceiver.alarmManager.set(
                                    AlarmManager.RTC_WAKEUP, showNotificationAlarmTime, broadcast
                            );
                        }
                    }
                }
                break;
            // Task 11 cancels the notification with id 200 on the NotificationManager payload.
            case 11:
                ((NotificationManager) payload).cancel(200);
                break;
            // Task 12 rebuilds a packet from the byte array in the CacheEntry payload and sends it
            // through the request handler reached from the target. The entry's extra is passed
            // along only when it is non-null.
            case 12:
                final CacheEntry entry = (CacheEntry) payload;
                if (entry.extra != null) {
                    ((androidx.appcompat.app.CinRequestHandler) ((androidx.emoji2.text.u_2) target).d).sendTransaction(
                            (CinMessage) com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse((byte[]) entry.data),
                            ((CacheEntry) payload).extra
                    );
                } else {
                    ((androidx.appcompat.app.CinRequestHandler) ((androidx.emoji2.text.u_2) target).d).sendTransaction(
                            (CinMessage) com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse((byte[]) entry.data)
                    );
                }
                break;
            // Task 13 handles a JSON message from the conference web page. Gson maps it to a
            // ConferenceEvent, and its listener type selects the action. Some actions build a
            // reply of the form javascript:name('value'), where the name is the event's
            // additionalInfo.
            case 13:
                GroupConfWebViewActivity groupConfWebViewActivity = ((WebMessageBridge) target).activity;
                String webMessage = (String) payload;
                ConferenceEvent conferenceEvent = new Gson().fromJson(webMessage, ConferenceEvent.class);
                // A null event ends the case with no action and no reply.
                if (conferenceEvent != null) {
                    String callbackId = conferenceEvent.getAdditionalInfo();
                    String idValue = "javascript:" + callbackId + "('";
                    String eventType = conferenceEvent.getListenerType();
                    String nativeCallback = null;
                    // The listener type must be non-null, because a switch on a null String throws
                    // NullPointerException. An unlisted type does nothing.
                    switch (eventType) {
                        // activeSpeaker and participantCount show the event's apiEndpoint text in
                        // the subtitle view and in the status view.
                        case "activeSpeaker":
                            groupConfWebViewActivity.subtitleText.setText(
                                    conferenceEvent.getApiEndpoint()
                            );
                            break;
                        case "participantCount":
                            groupConfWebViewActivity.statusText.setText(
                                    conferenceEvent.getApiEndpoint()
                            );
                            break;
                        case "meetingEnded":
                            groupConfWebViewActivity.leaveMeeting();
                            break;
                        // Saves the meeting-end text as a new message in the conference's group
                        // session, adds it to the session and sends it through the main listener.
                        // With no matching session, nothing is saved or sent.
                        case "Sendmessage":
                            RCSSession session = RcsAppContext.instance.getGroupMessageManager().findSession(
                                    groupConfWebViewActivity.sessionId
                            );
                            if (session != null) {
                                String content = RcsAppContext.instance.getContext().getString(
                                        R.string.text_meeting_end
                                );
                                MessageBase messageBase = RcsAppContext.instance.getChatMessageManager().createAndSaveMessage(
                                        null, session, 0,
                                        content, null, null, false, null,
                                        null
                                );
                                session.addMessage(messageBase);
                                RcsAppContext.instance.getMainListener().sendMessage(
                                        session.getSessionId(), session.getType(),
                                        messageBase.getMessageId(), null
                                );
                            }
                            break;
                        // When session data is already held, it goes back Base64-encoded in the
                        // reply and is then set to null, so a later request goes to the server.
                        // Otherwise, for a group id other than -1, details are fetched from the
                        // conference base URL, or a new-token broadcast is sent when that URL is
                        // empty.
                        case "getSessionDetails":
                            if (groupConfWebViewActivity.sessionData != null) {
                                nativeCallback = new StringBuilder(idValue)
                                        .append(MiniAppBridge.encodeBase64(groupConfWebViewActivity.sessionData))
                                        .append("')").toString();
                                // TaskRunnable 10 (the page title) runs 2 seconds after the reply.
                                new Handler().postDelayed(
                                        new TaskRunnable(
                                                groupConfWebViewActivity, 10
                                        ), 2000L
                                );
                                groupConfWebViewActivity.sessionData = null;
                            } else {
                                long groupId = groupConfWebViewActivity.groupId;
                                if (groupId != -1L) {
                                    String accessToken = RcsAppContext.instance.getSettingsManager()
                                            .getAppSettings().getConferenceBaseUrl();
                                    if (TextUtils.isEmpty(accessToken)) {
                                        RcsAppContext.instance.getBroadcast().send(
                                                "NOTIFY_NEW_TOKEN", 1048580, null
                                        );
                                    } else {
                                        // Auth params plus the group id form the request headers.
                                        // The response goes to the callback passed to enqueue, so
                                        // this path builds no reply here.
                                        Map<String, String> headers =
                                                (Map<String, String>) ChatTextFormatter.buildAuthParams(false);
                                        headers.put("groupid", String.valueOf(groupId));
                                        ((GroupConfApi) com.normevex.jiochatapp.core.retrofit.RetrofitApiClient.getClient(accessToken).create(GroupConfApi.class))
                                                .getSessionDetails(headers)
                                                .enqueue(new androidx.work.c0_2(0));
                                    }
                                }
                            }
                            break;
                        // Logs the back button, then moves the task to the back instead of
                        // finishing the activity.
                        case "backButton":
                            AnalyticsTracker.getCallTracker().onBackButton();
                            groupConfWebViewActivity.moveTaskToBack(true);
                            break;
                        // Looks for an available device whose name equals additionalInfo. On a
                        // match, the switch is deactivated, the device is selected if it is not
                        // already, the switch is reactivated, the audio mode is set to 3, and
                        // success "true" is dispatched. With an empty device list, "false" is
                        // dispatched.
                        case "changeAudioInput":
                            List<AudioDevice> audioDevices = groupConfWebViewActivity.audioSwitch.getAvailableAudioDevices();
                            String audioDeviceId = conferenceEvent.getAdditionalInfo();
                            String dispatchEvent = "javascript:changeAudioInputSuccess('false')";
                            if (audioDevices.size() > 0) {
                                // nothing is reported when no device matches
                                dispatchEvent = null;
                                for (AudioDevice device : audioDevices) {
                                    if (device.getName().equals(audioDeviceId)) {
                                        groupConfWebViewActivity.audioSwitch.deactivate();
                                        com.twilio.audioswitch.AudioSwitch audioSwitch = groupConfWebViewActivity.audioSwitch;
                                        if (!Intrinsics.areEqual(audioSwitch.getSelectedAudioDevice(), device)) {
                                            audioSwitch.selectDevice(device);
                                        }
                                        groupConfWebViewActivity.audioSwitch.activate();
                                        groupConfWebViewActivity.audioManager.setMode(3);
                                        dispatchEvent = "javascript:changeAudioInputSuccess('true')";
                                        break;
                                    }
                                }
                            }
                            if (dispatchEvent != null) {
                                WebView webView = groupConfWebViewActivity.webView;
                                if (webView != null) {
                                    webView.loadUrl(dispatchEvent);
                                }
                            }
                            break;
                        // The reply is true only when accessibility is enabled and at least one
                        // spoken-feedback service is active. For example, accessibility turned on
                        // with no spoken-feedback service gives false.
                        case "getAccessibilityState":
                            StringBuilder sb = new StringBuilder(idValue);
                            AccessibilityManager accessibilityManage = (AccessibilityManager) groupConfWebViewActivity.getSystemService(
                                    Context.ACCESSIBILITY_SERVICE
                            );
                            boolean isEnabled = (accessibilityManage != null && accessibilityManage.isEnabled()) && !accessibilityManage.getEnabledAccessibilityServiceList(
                                    AccessibilityServiceInfo.FEEDBACK_SPOKEN
                            ).isEmpty();
                            nativeCallback = sb.append(isEnabled)
                                    .append("')").toString();
                            break;
                        // Marks the call manager as joined and points it at the conference's
                        // session. That session may be null when findSession finds none.
                        case "meetingJoined":
                            CallNotificationHandler callNotificationHandler = RcsAppContext.instance.getCallManager();
                            RCSSession session1 = RcsAppContext.instance.getGroupMessageManager().findSession(
                                    groupConfWebViewActivity.sessionId
                            );
                            callNotificationHandler.joined = true;
                            callNotificationHandler.session = session1;
                            break;
                        // Passes the current device list to the activity, which reports it itself,
                        // so no reply is built here.
                        case "getAudioDevices":
                            groupConfWebViewActivity.sendAudioDevices(
                                    groupConfWebViewActivity.audioSwitch.getAvailableAudioDevices()
                            );
                            break;
                        // Logs one of three group call events chosen by apiEndpoint, each with
                        // Call_Type set to "Group call". Other tags log nothing.
                        case "analytics":
                            String eventTag = conferenceEvent.getApiEndpoint();
                            switch (eventTag) {
                                case "cameraInvert":
                                    AnalyticsTracker analyticsTracker = AnalyticsTracker.getCallTracker();
                                    HashMap<String, String> param = new HashMap<>();
                                    param.put("Call_Type", "Group call");
                                    analyticsTracker.logEvent("Video_Call_Camera_Invert", param);
                                    break;
                                case "cameraOff":
                                    AnalyticsTracker analyticsTracker1 = AnalyticsTracker.getCallTracker();
                                    HashMap<String, String> param1 = new HashMap<>();
                                    param1.put("Call_Type", "Group call");
                                    analyticsTracker1.logEvent("Video_Call_Camera_Off", param1);
                                    break;
                                case "muteToggle":
                                    AnalyticsTracker analyticsTracker2 = AnalyticsTracker.getCallTracker();
                                    HashMap<String, String> param2 = new HashMap<>();
                                    param2.put("Call_Type", "Group call");
                                    analyticsTracker2.logEvent("Mute-Unmute_Ongoing_Call", param2);
                                    break;
                            }
                            break;
                    }
                    // Only getSessionDetails with stored data and getAccessibilityState set
                    // nativeCallback. A callback name that fails isCallbackName drops the reply.
                    if (nativeCallback != null && isCallbackName(callbackId)) {
                        WebView webView = groupConfWebViewActivity.webView;
                        if (webView != null) {
                            webView.loadUrl(nativeCallback);
                        }
                    }
                }
                break;
            // Task 14 runs after the invite link request, with InviteFriendsActivity as target.
            // Without a short URL it shows one of two error toasts. Otherwise it takes the first
            // pending flag, in the order code request, SMS share, share to app and then referral.
            // It clears that flag and runs its action with the invite text.
            case 14:
                InviteFriendsActivity target = ((InviteFriendsActivity) this.target);
                target.showProgress();
                if (target.currentUser.getInviteTinyUrl() == null) {
                    if (target.isCodeRequested) {
                        ToastUtils.show(R.string.unabel_to_invite, target);
                    } else {
                        ToastUtils.show(R.string.link_not_recieved, target);
                    }
                } else if (target.isCodeRequested) {
                    target.isCodeRequested = false;
                    target.referralCode = target.currentUser.getInviteTinyUrl();
                    target.copyToClipboard(target.referralCode);
                } else if (target.isSmsShareEnabled) {
                    target.isSmsShareEnabled = false;
                    target.sendSms(target.getResources().getString(
                            R.string.invite_friends_to_connect_message,
                            target.currentUser.getInviteTinyUrl()
                    ));
                } else if (target.isLinkReady) {
                    target.isLinkReady = false;
                    Intent sendIntent = (Intent) payload;
                    target.shareToApp(
                            sendIntent, target.getString(
                                    R.string.invite_friends_to_connect_message,
                                    target.currentUser.getInviteTinyUrl()
                            )
                    );
                } else {
                    if (target.isReferralLoaded) {
                        try {
                            InviteFriendsActivity inviteFriendsActivity = ((InviteFriendsActivity) this.target);
                            inviteFriendsActivity.isReferralLoaded = false;
                            Intent intent = (Intent) payload;
                            String tinyUrl = ((InviteFriendsActivity) target).tinyUrl;
                            String tinyLink = ((InviteFriendsActivity) target).getString(
                                    R.string.invite_friends_to_connect_message,
                                    ((InviteFriendsActivity) target).currentUser.getInviteTinyUrl()
                            );
                            // The send intent is limited to the package named by the activity's
                            // tinyUrl field, and any failure while starting it is ignored.
                            intent.setAction(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_TEXT, tinyLink);
                            intent.setType("text/plain");
                            intent.setPackage(tinyUrl);
                            inviteFriendsActivity.startActivity(intent);
                        } catch (Exception ignored) {
                        }
                    }
                }
                break;
            // Task 15 loads the support web page from the web URL setting, adding the payload
            // string as param1, a fixed source value and the activity's extra query text. If the
            // setting is empty, the URL begins with the query text. Nothing loads when the web
            // view is null.
            case 15:
                final JioCareWebviewActivity jioCareWebviewActivity = (JioCareWebviewActivity) ((TaskRunnable) this.target).target;
                String str = (String) payload;
                WebView webView = jioCareWebviewActivity.webView;
                if (webView != null) {
                    String jioCareUrl = RcsAppContext.instance.getSettingsManager().getAppSettings().getString("JIOCARE_WEB_URL", "");
                    jioCareUrl += "?param1=" + str + "&source=normevex" + jioCareWebviewActivity.queryParam;
                    webView.loadUrl(jioCareUrl);
                }
                break;
            // Task 16 handles a floating button click, with the clicked View as payload. When the
            // required permissions are missing, each button records a pending flag, requests the
            // permissions and marks them requested, so its action can run later. Otherwise the
            // action runs at once.
            case 16:
                final MainActivity mainActivity = (MainActivity) this.target;
                BaseFragment fragmentForView = (BaseFragment) mainActivity.fragmentAdapter.getItem(mainActivity.currentTab);
                // New chat and invite friends record a usage point and open contact selection with
                // different mode arguments. For invite friends, any exception is ignored.
                if (((View) payload).getId() == R.id.fab_crate_new_chat) {
                    if (!PermissionUtils.hasRequiredPermissions(mainActivity)) {
                        mainActivity.pendingNewChat = true;
                        PermissionUtils.requestRequiredPermissions(mainActivity);
                        mainActivity.permissionRequested = true;
                    } else {
                        BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 300L, 100L, 1000L, 3001001000L, 0, 1L);
                        mainActivity.startSelectContacts(0, 1);
                    }
                } else if (((View) payload).getId() == R.id.fab_invite_friends) {
                    try {
                        if (!PermissionUtils.hasRequiredPermissions(mainActivity)) {
                            mainActivity.pendingInviteFriends = true;
                            PermissionUtils.requestRequiredPermissions(mainActivity);
                            mainActivity.permissionRequested = true;
                        } else {
                            BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 300L, 100L, 1001L, 3001001001L, 0, 1L);
                            mainActivity.startSelectContacts(1, 2);
                        }
                    } catch (Exception unused) {
                    }
                } else if (((View) payload).getId() == R.id.fab_new_group) {
                    if (!PermissionUtils.hasRequiredPermissions(mainActivity)) {
                        mainActivity.pendingFabAction = true;
                        mainActivity.pendingFabId = R.id.fab_new_group;
                        PermissionUtils.requestRequiredPermissions(mainActivity);
                        mainActivity.permissionRequested = true;
                    } else {
                        mainActivity.sessionListFragment.openCallContacts(R.id.ll_call_by_audio);
                    }
                } else if (((View) payload).getId() == R.id.fab_recruit_intelligence) {
                    if (!PermissionUtils.hasRequiredPermissions(mainActivity)) {
                        mainActivity.pendingFabAction = true;
                        mainActivity.pendingFabId = R.id.fab_recruit_intelligence;
                        PermissionUtils.requestRequiredPermissions(mainActivity);
                        mainActivity.permissionRequested = true;
                    } else {
                        mainActivity.sessionListFragment.openCallContacts(R.id.ll_call_by_video);
                    }
                } else if (((View) payload).getId() == R.id.fab_new_call) {
                    // The button is made unclickable before the selector opens, so a second tap
                    // does nothing until the view is made clickable again.
                    if (((View) payload).isClickable()) {
                        ((View) payload).setClickable(false);
                        if (fragmentForView instanceof CallsTabFragment) {
                            ((CallsTabFragment) fragmentForView).collapseSearch();
                        }
                        Intent callIntent = new Intent(mainActivity, ChatSelectorActivity.class);
                        callIntent.putExtra("DISPLAY_MODE", "CALL_CONTACTS");
                        callIntent.putExtra("IS_CALL_TYPE_AUDIO", true);
                        callIntent.putExtra("IS_CALL_TYPE_AUDIO_VIDEO", true);
                        callIntent.putExtra("DISABLE_CHAT_LAUNCH", true);
                        mainActivity.startActivity(callIntent);
                        AnalyticsTracker analyticsTracker = AnalyticsTracker.getHomeTracker();
                        HashMap parm = analyticsTracker.createParams("Plus_Icon");
                        parm.put("Initiation_Point", "Call Tab");
                        analyticsTracker.logEvent("Plus_Icon", parm);
                    }
                } else if (((View) payload).getId() == R.id.fab_switch_user) {
                    // On the session list tab, the room check opens without touching clickability.
                    // On any other tab it behaves like new call and runs once until the view is
                    // clickable again.
                    if (fragmentForView instanceof SessionListFragment) {
                        NavigationUtils.openVideoRoomCheck(mainActivity, Action.NEW_ROOM, null);
                    } else if (((View) payload).isClickable()) {
                        ((View) payload).setClickable(false);
                        if (fragmentForView instanceof CallsTabFragment) {
                            ((CallsTabFragment) fragmentForView).collapseSearch();
                        }
                        NavigationUtils.openVideoRoomCheck(mainActivity, Action.NEW_ROOM, null);
                    }
                }
                break;
            case 17:
                // Task 17 opens the public chat for the numeric id in the payload. Long.valueOf
                // throws NumberFormatException when the string is not a number.
                String publicId = (String) payload;
                NavigationUtils.openPublicChat(
                        ((MainActivity) this.target), Long.valueOf(publicId),
                        RcsAppContext.instance.getSettingsManager().getSettings().getString(
                                "INVITE_MYJIO_CHANNEL_MESSAGE", ""
                        )
                );
                break;
            // Task 18 puts the loaded media list into the preview pager, and a null list keeps the
            // current items. Only at position 0 does it set the title, for example "1/5" for five
            // items. It also refreshes the download bar and starts an original download when
            // storage is mounted and neither the original nor the thumbnail file is valid.
            case 18:
                ImageMessagePreviewActivity target1 = (ImageMessagePreviewActivity) this.target;
                List messageBaseList = (List) payload;
                PhotoPagerAdapter imageAdapterS = target1.pagerAdapter;
                if (messageBaseList != null) {
                    imageAdapterS.messages = messageBaseList;
                }
                target1.pagerAdapter.notifyDataSetChanged();
                if (target1.currentPosition == 0) {
                    target1.autoHide = false;
                    TextView textViewS = target1.titleText;
                    StringBuilder sb = new StringBuilder();
                    sb.append(target1.currentPosition + 1);
                    sb.append("/");
                    sb.append(target1.pagerAdapter.getCount());
                    textViewS.setText(sb.toString());
                    MediaFileInfo mediaFileInfo = target1.pagerAdapter.getMessage(target1.currentPosition);
                    target1.updateDownloadBar(mediaFileInfo);
                    if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState()) && mediaFileInfo != null && !mediaFileInfo.isOriginalFileValid() && !mediaFileInfo.isThumbnailFileValid()) {
                        ImageMessagePreviewActivity.startOriginalDownload(target1, mediaFileInfo, 2);
                    }
                }
                // Positioning the pager and setting the anchor click listener happen at every
                // position, not only at position 0.
                target1.galleryViewPager.setCurrentItem(target1.currentPosition, false);
                target1.findViewById(R.id.anchor).setOnClickListener(target1);
                break;
            // Task 19 makes links in the TextView payload respond to clicks.
            case 19:
                ((TextView) payload).setMovementMethod(LinkMovementMethod.getInstance());
                break;
            // Task 20 applies the group session found by the payload session's channel id, unless
            // that id is -1.
            case 20:
                if (((RCSSession) payload).getChannelId() != -1) {
                    ((PublicChatActivity) this.target).applySession(RcsAppContext.instance.getGroupMessageManager().getSession(
                            (((RCSSession) payload).getChannelId())
                    ));
                }
                break;
            // Task 21 adds the image URI from the Message payload's data to the picture adapter's
            // static item list and skips a URI that is already there. A thumbnail URI is mapped to
            // the new item only when one is present. The adapter is refreshed even when nothing
            // was added.
            case 21:
                String imageUri = ((Message) payload).getData().getString("IMAGE_URI");
                Uri trimUri = ((Message) payload).getData().getParcelable("THUMBURI");
                if (imageUri != null) {
                    Uri uri = Uri.parse(imageUri);
                    if (!SelectPicturesActivity.pictureAdapter.items.contains(uri)) {
                        SelectPicturesActivity.pictureAdapter.items.add(uri);
                        if (trimUri != null) {
                            SelectPicturesActivity.pictureAdapter.uriMap.put(uri, trimUri);
                        }
                    }
                }
                SelectPicturesActivity.pictureAdapter.notifyDataSetChanged();
                break;
            // Task 22 acts only while the edit text is pressed. It sets spanPressed, and with a
            // MentionSpan payload it selects that span's text and clears the selected state of
            // every mention span. blockSpanUpdates is true only while that loop runs. A null
            // payload, as from the mention constructors, only sets spanPressed.
            case 22:
                MentionsEmojiEditText mentionsEmojiEditText = (MentionsEmojiEditText) this.target;
                if (mentionsEmojiEditText.isPressed()) {
                    mentionsEmojiEditText.spanPressed = true;
                    if (((MentionSpan) payload) != null) {
                        SpannableStringBuilder spannableStringBuilderD = mentionsEmojiEditText.getSpannableText();
                        mentionsEmojiEditText.setSelection(
                                spannableStringBuilderD.getSpanStart(((MentionSpan) payload)),
                                spannableStringBuilderD.getSpanEnd(((MentionSpan) payload))
                        );
                        mentionsEmojiEditText.blockSpanUpdates = true;
                        Editable editable = mentionsEmojiEditText.getText();
                        for (MentionSpan mentionSpan : editable.getSpans(0, editable.length(), MentionSpan.class)) {
                            if (mentionSpan.isSelected()) {
                                mentionSpan.setSelected(false);
                                mentionsEmojiEditText.refreshSpan(mentionSpan);
                            }
                        }
                        mentionsEmojiEditText.blockSpanUpdates = false;
                    }
                }
                break;
            // Task 23 shows the loaded Bitmap payload, center-cropped, in the contact portrait
            // activity and keeps a reference to it. A recycled bitmap is ignored because drawing
            // it would throw.
            case 23:
                if (!((Bitmap) payload).isRecycled()) {
                    ContactPortraitLoader contactPortraitLoader = (ContactPortraitLoader) this.target;
                    ContactPortraitActivity contactPortraitActivity = contactPortraitLoader.activity;
                    contactPortraitActivity.bitmap = (Bitmap) payload;
                    contactPortraitActivity.photoView.setScaleType(
                            ImageView.ScaleType.CENTER_CROP
                    );
                    contactPortraitLoader.activity.photoView.setImageBitmap((Bitmap) payload);
                }
                break;
            // Task 24 does for the favourites preview what task 18 does for message previews:
            // items, the "1/N" title and the download button at index 0, then pager position and
            // anchor listener. It never starts a download.
            case 24:
                FavoriteImagesPreviewActivity target3 = ((FavoriteImagesPreviewActivity) this.target);
                List messageBaseList1 = (List) payload;
                PhotoPagerAdapter imageAdapterS1 = target3.imageAdapter;
                if (messageBaseList1 != null) {
                    imageAdapterS1.messages = messageBaseList1;
                }
                target3.imageAdapter.notifyDataSetChanged();
                if (target3.currentIndex == 0) {
                    target3.autoPlay = false;
                    TextView textViewS1 = target3.infoText;
                    StringBuilder sb1 = new StringBuilder();
                    sb1.append(target3.currentIndex + 1);
                    sb1.append("/");
                    sb1.append(target3.imageAdapter.getCount());
                    textViewS1.setText(sb1.toString());
                    MediaFileInfo mediaFileInfo1 = target3.imageAdapter.getMessage(target3.currentIndex);
                    target3.updateDownloadButton(mediaFileInfo1);
                }
                target3.pager.setCurrentItem(target3.currentIndex, false);
                target3.findViewById(R.id.anchor).setOnClickListener(target3);
                break;
            // Task 25 shows the group portrait Bitmap payload, using FIT_CENTER when the loader's
            // cachedFlag is set and CENTER_INSIDE otherwise. A recycled bitmap is ignored.
            case 25:
                if (!((Bitmap) payload).isRecycled()) {
                    PortraitLoadRunnable portraitLoadRunnable = (PortraitLoadRunnable) this.target;
                    GroupPortraitActivity groupPortraitActivity = portraitLoadRunnable.activity;
                    groupPortraitActivity.portraitBitmap = (Bitmap) payload;
                    ImageView.ScaleType scaleType1 = portraitLoadRunnable.cachedFlag ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_INSIDE;
                    groupPortraitActivity.photoView.setScaleType(scaleType1);
                    portraitLoadRunnable.activity.photoView.setImageBitmap((Bitmap) payload);
                }
                break;
            // Task 26 gives up on a still-running AsyncTask payload. It cancels the AsyncTask and
            // removes the pending map loader from the main handler. It then returns the shared
            // location and address text with result -1, which is RESULT_OK, and finishes. A
            // finished or cancelled task leaves the activity open.
            case 26:
                AsyncTask asyncTaskS = (AsyncTask) payload;
                if (asyncTaskS.getStatus() == AsyncTask.Status.RUNNING) {
                    asyncTaskS.cancel(true);
                    GoogleMapActivity googleMapActivity = (GoogleMapActivity) this.target;
                    BackgroundTask backgroundTaskS = googleMapActivity.mapLoader;
                    if (backgroundTaskS != null && googleMapActivity.mainHandler != null) {
                        googleMapActivity.mainHandler.removeCallbacks(backgroundTaskS);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("KEY", googleMapActivity.sharedLocation);
                    intent.putExtra("path", googleMapActivity.addressText);
                    googleMapActivity.setResult(-1, intent);
                    googleMapActivity.finish();
                }
                break;
            // Task 27 decodes the Base64 payload with default flags and passes the text to the
            // activity's mini app bridge. A decode error or a handling failure is swallowed.
            case 27:
                MiniAppWebViewActivity miniAppWebViewActivity = ((MiniAppJsBridge) this.target).activity;
                MiniAppBridge bridge = miniAppWebViewActivity.miniAppBridge;
                try {
                    bridge.handleJsRequest(new String(Base64.decode((String) payload, 0)));
                } catch (Exception ignored) {
                }
                break;
            // Task 28 shows a non-cancelable deactivation dialog on the registration screen. Each
            // button gets a LogoutDialogListener bound to this task, with 0 for OK and 1 for
            // retry.
            case 28:
                PolicyLoadTask target6 = (PolicyLoadTask) this.target;
                AlertDialog.Builder builder = new AlertDialog.Builder((RegisterMobileActivity) target6.activity);
                builder.setMessage(R.string.you_ve_been_deactivated_due_to_non_usage);
                builder.setPositiveButton(R.string.ok, new LogoutDialogListener(this, 0));
                builder.setNegativeButton(R.string.retry, new LogoutDialogListener(this, 1));
                builder.setCancelable(false);
                builder.show();
                break;
            // Any other id (29, posted by the picture-code loader) resets the picture-code screen with
            // a new code image.
            default:
                // The target is a BackgroundTask from the message package whose own target must be
                // the picture-code activity. The code input is cleared before the new Bitmap is
                // shown.
                app.chat.message.BackgroundTask backgroundTaskBase = (app.chat.message.BackgroundTask) this.target;
                ((RegisterPicCodeActivity) backgroundTaskBase.target).codeInput.setText("");
                ((RegisterPicCodeActivity) backgroundTaskBase.target).codeImage.setImageBitmap(
                    (Bitmap) payload
                );
                break;
        }
    }

    /**
     * Builds a task 22 for the mention edit text with no payload, so run() only sets spanPressed
     * while the view is pressed.
     */
    public BackgroundTask(final MentionsEmojiEditText spyglassEditText, final int i) {
        this(spyglassEditText);
        taskId = 22;
    }

    /**
     * Assigns the final target directly and leaves payload null, so this task never selects a
     * mention span.
     */
    public BackgroundTask(final MentionsEmojiEditText spyglassEditText) {
        taskId = 22;
        target = spyglassEditText;
    }
}
