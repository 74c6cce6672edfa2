/*
 * Reacts to logon, sync, block list and message events, reading shared app state through the
 * AppContextHolder.instance singleton. After a logon sync, onLogonSynced sends a batch of requests
 * and restarts contact sync. onSyncVersions compares stored list versions with the server's to
 * decide what to refetch, then calls sendGroupSync with groupSyncPending. onLogonFailed clears
 * credentials and either reconnects or schedules a retry alarm. The static helpers insert local
 * text messages, fetch a text body over HTTPS and send group sync requests.
 */
package normevex.sync;

import com.normevex.jiochatapp.model.chat.MessageFactory;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;

import androidx.activity.h_2;
import androidx.appcompat.app.CinRequestHandler;

import com.dalnetix.cinclient.entity.ConversionInfo;
import com.dalnetix.cinclient.entity.PublicEntity;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.GroupDAO;
import com.normevex.jiochatapp.database.dao.MiniAppDAO;
import com.normevex.jiochatapp.database.dao.PublicDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.SessionInfoDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.receiver.NetWorkChangeReceiver;
import com.normevex.jiochatapp.service.CoreService;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.PermissionUtils;

import app.api.model.MiniAppInfo;
import observer.ContactObserver;
import app.chat.notify.SyncPacketHandler;
import app.contact.sync.ContactSyncManager;
import app.core.AppContextHolder;
import app.chat.notify.MessageHandler;
import app.message.ConnectionState;
import app.config2.NetworkStateMonitor;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;

import app.notify.BlackListHandler;
import app.notify.CallLogHandler;
import app.notify.DialogUtils;
import app.notify.FavorContactSync;
import app.notify.GroupEventHandler;
import app.notify.MessageBridge;
import app.notify.PublicAccountHandler;

import com.dalnetix.util.CinHelper;
import codec.Base64Util;

import app.socket.AnalyticsTracker;

import settings.AppSettings;
import settings.ServiceSettings;
import settings.SettingsBase;

import com.normevex.jiochatapp.manager.KeepAliveManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

public final class MiniAppModule implements MessageHandler {
    public RCSApplication application;
    /**
     * Only onSyncVersions reads this; when it is true, the two group sync requests are sent.
     */
    public boolean groupSyncPending;
    /** Off while AppBootstrap sets up the connection it is handed to. */
    public boolean enabled;

    /**
     * Returns the whole response body with a newline after each line, so lines a and b give a,
     * newline, b, newline. The result is assigned only after the body is fully read, so any
     * exception on the way returns null. The two settings are written only after a complete read.
     */
    public static String fetchRatingData(AppSettings appSettings, String str) {
        HttpsURLConnection httpsURLConnection = null;
        String str2 = null;
        try {
            httpsURLConnection = (HttpsURLConnection) new URL(str).openConnection();
            httpsURLConnection.setRequestMethod("GET");
            // The userid header carries the encrypted user id and the token header carries the
            // Base64-encoded credential. If the active user or the sync task is missing, the
            // exception is caught and null is returned.
            httpsURLConnection.setRequestProperty("userid", ChatTextFormatter.encryptUserId(AppContextHolder.instance.getActiveUser().userId));
            httpsURLConnection.setRequestProperty("token", Base64Util.encode(AppContextHolder.instance.syncTask.credential));
            httpsURLConnection.connect();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpsURLConnection.getInputStream()));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine + "\n");
            }
            bufferedReader.close();
            str2 = sb.toString();
            appSettings.putString("RATING_URL", str);
            appSettings.putString("BUILD_VERSION", "3.2.9.10.0627");
        } catch (Exception e) {
            // returns whatever was read before the failure
        } finally {
            // Disconnect runs on success and failure alike. Its own exceptions are swallowed so
            // they can't replace the return value.
            if (httpsURLConnection != null) {
                try {
                    httpsURLConnection.disconnect();
                } catch (Exception unused) {
                }
            }
        }
        return str2;
    }

    /**
     * Adds an already-read text message to the session for peer j and notifies listeners. When no
     * group is passed, it is loaded by id. Nothing happens if that group has groupType 1.
     */
    public static void insertLocalTextMessage(long j, RCSGroup rCSGroup, String str) {
        boolean z;
        if (rCSGroup == null) {
            rCSGroup = GroupDAO.getGroup(AppContextHolder.instance.getContext().getContentResolver(), j);
        }
        if (rCSGroup == null || rCSGroup.groupType != 1) {
            MessageText messageText = (MessageText) MessageFactory.createMessage(1, CinHelper.getHexUUID());
            messageText.setContent(str);
            messageText.setRead(true);
            messageText.setSequence(0L);
            ContentResolver contentResolver = AppContextHolder.instance.getContext().getContentResolver();
            RCSSession session = DialogUtils.findSession(contentResolver, j);
            // A missing session is created around this message with local sequence 1. Otherwise
            // the message takes the next sequence after the highest stored one, so a maximum of 41
            // gives 42. That maximum comes from the channel table for session type 4 and from the
            // chats table otherwise.
            if (session == null) {
                messageText.setLocalSequence(1L);
                messageText.setDateTime(System.currentTimeMillis());
                messageText.setLocalDateTime(System.currentTimeMillis());
                messageText.setStatus(1);
                session = DialogUtils.createSession(2, j, messageText, contentResolver);
                z = true;
            } else {
                long localSequence = session.getSessionType() == 4 ? ChannelsDAO.getMaxLocalSequence(contentResolver, session.getPeerId()) : ChatsDAO.getMaxLocalSequence(contentResolver, session.getSessionId());
                messageText.setLocalSequence(localSequence + 1);
                messageText.setDateTime(System.currentTimeMillis());
                messageText.setLocalDateTime(System.currentTimeMillis());
                messageText.setStatus(1);
                SessionDAO.updateSessionLastMessage(contentResolver, session.getSessionId(), messageText);
                z = false;
            }
            // The notify code tells listeners whether a new session was created (first value) or
            // an existing one was updated.
            int i = z ? 1048582 : 1048576;
            // Type 4 sessions store messages in the channel table, with the peer id as a string.
            // All other sessions use the chats table.
            if (session.getSessionType() == 4) {
                ChannelsDAO.insert(contentResolver, messageText, session.getSessionId(), session.getPeerId() + "");
            } else {
                ChatsDAO.insert(contentResolver, messageText, session.getSessionId());
            }
            Bundle bundle = MessageBridge.buildMessageBundle(messageText.getMessageId(), session.getSessionId());
            bundle.putLong("user_id", session.getPeerId());
            CoreService.sendNotify("message_received", i, bundle);
        }
    }

    /**
     * Sends nothing when z is false. Otherwise it sends two requests with the same command for the
     * active user. They differ only in the header 64 value, 1 first and then 0.
     */
    public static void sendGroupSync(boolean z) {
        if (z) {
            GroupEventHandler groupHandler = AppContextHolder.instance.coreListener.getInviteModule();
            long j = AppContextHolder.instance.getActiveUser().userId;
            CinRequest packet = CinRequestHandler.createRequest(32L, (byte) 16);
            packet.addHeader(new CinHeader((byte) 2, j));
            packet.addHeader(new CinHeader((byte) 64, 1L));
            groupHandler.dispatchGroupMessage(packet);
            GroupEventHandler groupHandler2 = AppContextHolder.instance.coreListener.getInviteModule();
            long j2 = AppContextHolder.instance.getActiveUser().userId;
            CinRequest packet2 = CinRequestHandler.createRequest(32L, (byte) 16);
            packet2.addHeader(new CinHeader((byte) 2, j2));
            packet2.addHeader(new CinHeader((byte) 64, 0L));
            groupHandler2.dispatchGroupMessage(packet2);
        }
    }

    /**
     * Three cases share one notify call. z clears the whole block list and sends an empty bundle.
     * Otherwise, z2 writes or updates the contact row for j with is_black 1, using str as name and
     * str2 as number; when z2 is false, only the block flag for j is cleared. The last two cases
     * send the user id, the number and a one-element id list.
     */
    public final void handleBlackList(boolean z, boolean z2, long j, String str, String str2) {
        int i;
        Bundle bundle = new Bundle();
        Context context = AppContextHolder.instance.getContext();
        if (z) {
            RCSContactDataDAO.clearBlackList(context);
            i = 1048581;
        } else {
            bundle.putLong("user_id", j);
            bundle.putString("phone_number", str2);
            ArrayList arrayList = new ArrayList();
            arrayList.add(Long.valueOf(j));
            bundle.putSerializable("user_id_list", arrayList);
            if (z2) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("user_id", Long.valueOf(j));
                contentValues.put("mobile_num", str2);
                contentValues.put("rcs_name", str);
                contentValues.put("is_black", (Integer) 1);
                RCSContactDataDAO.insertOrUpdate(context, contentValues, j);
                i = 1048576;
            } else {
                RCSContactDataDAO.updateBlackStateByUserId(context, j, false);
                i = 1048578;
            }
        }
        CoreService.sendNotify("NOTIFY_HANDLE_BLACK_LIST", i, bundle);
    }

    /**
     * Stores i as the server contact version, then decides for each list whether to refetch it.
     * setLong takes the value first and the key second.
     */
    public final void onSyncVersions(int i, long j, long j2) {
        SettingsBase settings = AppContextHolder.instance.getPreferences().getUserSettings();
        settings.setLong(i, "SERVER_CONTACT_VERSION");
        AppContextHolder.instance.contactObserver.setServerVersion(i);
        ContactObserver contactObserver = AppContextHolder.instance.contactObserver;
        SettingsBase settings2 = AppContextHolder.instance.getPreferences().getUserSettings();
        // Favourites are handled only when contact sync is on. A stored version equal to j only
        // refreshes the local list, and any other value sends a fetch request.
        if (settings2.getBoolean("SYNC_CONTACT_SETTING", false)) {
            if (contactObserver.favorSync == null) {
                contactObserver.favorSync = new FavorContactSync();
            }
            contactObserver.favorSync.version = j;
            if (settings2.getLong(0L, "FAVORITE_CONTACT_VERSION") == j) {
                contactObserver.favorSync.updateFavorContacts();
            } else {
                contactObserver.favorSync.sendTransaction(CinRequestHandler.createRequest(4L, (byte) 26));
            }
        }
        // The block list is requested when the stored version is 0 or differs from j2. Stored 5
        // with j2 5 sends nothing, while stored 0 always sends.
        BlackListHandler blackListHandler = new BlackListHandler();
        long j3 = settings.getLong(0L, "BLOCK_LIST_VERSION");
        if (j3 == 0 || j3 != j2) {
            blackListHandler.sendTransaction(CinRequestHandler.createRequest(6L, (byte) 1));
        }
        sendGroupSync(this.groupSyncPending);
    }

    /**
     * Stored credentials are cleared and listeners are notified first, whatever b and i are.
     */
    public final void onLogonFailed(byte b, int i) {
        net.grandcentrix.tray.AppPreferences permissionUtils = PermissionUtils.getInstance(AppContextHolder.instance.getContext());
        permissionUtils.putString("normevex_credentials", "");
        int i2 = NetWorkChangeReceiver.networkState;
        CoreService.sendSimpleNotify(1048580, "NOTIFY_CINCLIENT_LOGON");
        ConnectionState connectionState = AppContextHolder.instance.syncTask;
        // If a sync task exists, it is cancelled. b 1 with i 3 reconnects at once and still goes
        // on to schedule a retry. Any other case returns early if the task still reports being
        // logged on.
        if (connectionState != null) {
            connectionState.cancel();
            if (i == 3 && b == 1) {
                AppContextHolder appContextHolder = AppContextHolder.instance;
                appContextHolder.bootstrap.connectToServer(appContextHolder.syncTask);
            } else if (AppContextHolder.instance.syncTask.isLoggedOn()) {
                return;
            }
        }
        // With no network, no alarm is set and the retry count resets, so the next failure with a
        // network starts from the first delay.
        if (!NetworkStateMonitor.isNetworkAvailable(AppContextHolder.instance.getContext())) {
            AppContextHolder.getSessionStore().setState((byte) -1, true);
            KeepAliveManager.retryCount = 0;
            return;
        }
        AppContextHolder.getSessionStore().setState((byte) 0, true);
        Context context = AppContextHolder.instance.getContext();
        // The delay is the array entry at the current count, or 600000 ms when the count is
        // outside the array; with three entries, count 3 gets 600000. The count grows on each
        // attempt and is reset here only in the no-network branch.
        int i3 = KeepAliveManager.retryCount;
        long[] jArr = KeepAliveManager.retryExpiresArray;
        long j = (i3 >= jArr.length || i3 < 0) ? 600000L : jArr[i3];
        KeepAliveManager.retryCount = i3 + 1;
        KeepAliveManager.setNextFinAlarm(context, j, false);
        // Two analytics events with different names and user id keys record the same failure, and
        // both carry the fail type.
        if (AppContextHolder.instance.getActiveUser() != null) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            Long l = AppContextHolder.instance.getActiveUser().userId;
            HashMap d = tracker.createParams("Logon_Socket_Failed");
            HashMap d2 = tracker.createParams("App logon socket failed");
            d.put("User_ID", l);
            d2.put("UserId", l);
            d.put("Fail_Type", Byte.valueOf(b));
            d2.put("Fail_Type", Byte.valueOf(b));
            tracker.logEvent("Logon_Socket_Failed", d);
            tracker.logEvent("App logon socket failed", d2);
        }
    }

    /**
     * Does nothing unless z is true. It then sends, in order: the conversation list, a request
     * with the user id, a public account request, a channel query, the recommend menu when needed,
     * and a request for sessions of kind 6. After one more request, it restarts contact sync.
     */
    public final void onLogonSynced(long j, long j2, boolean z) {
        if (z) {
            ContentResolver contentResolver = AppContextHolder.instance.getContext().getContentResolver();
            List<ConversionInfo> sessionInfoList = SessionInfoDAO.getSessionInfoList(contentResolver);
            ServiceSettings settings = AppContextHolder.instance.getPreferences().getUserSettings();
            AppContextHolder.instance.coreListener.getNewsModule().dispatchPacket(SyncPacketHandler.buildConversionListRequest(sessionInfoList));
            CallLogHandler callLogHandler = AppContextHolder.instance.coreListener.getNewsModule();
            long j3 = AppContextHolder.instance.getActiveUser().userId;
            CinRequest packet = CinRequestHandler.createRequest(20L, (byte) 2);
            packet.addHeader(new CinHeader((byte) 1, j3));
            callLogHandler.dispatchPacket(packet);
            long j4 = AppContextHolder.instance.getActiveUser().userId;
            PublicAccountHandler publicAccountHandler = AppContextHolder.instance.coreListener.getPublicAccountHandler();
            CinRequest packet2 = CinRequestHandler.createRequest(114L, (byte) 30);
            packet2.addHeader(new CinHeader((byte) 1, j4));
            publicAccountHandler.sendRequest(packet2);
            // The channel query starts from the stored focus list version. It gets one field per
            // focused account and per non-null mini app, each written as id-version.
            CinMessage buildChannelQuery = PublicAccountHandler.buildChannelQuery(settings.getPublicAccountFocusListVersion());
            for (PublicEntity publicEntity : PublicDAO.getFocusPublicList(contentResolver)) {
                // A focused account with no banner URL and an id equal to j2 is sent with version
                // 0 instead of its card version.
                if (publicEntity == null || publicEntity.getBannerUrl() != null || publicEntity.getPublicId() != j2) {
                    buildChannelQuery.addField(new CinHeader(publicEntity.getPublicId() + "-" + publicEntity.getCardVersion(), (byte) 19));
                } else {
                    buildChannelQuery.addField(new CinHeader(publicEntity.getPublicId() + "-0", (byte) 19));
                }
            }
            for (MiniAppInfo miniAppInfo : MiniAppDAO.getAllMiniApps(AppContextHolder.instance.getContext(), contentResolver)) {
                if (miniAppInfo != null) {
                    buildChannelQuery.addField(new CinHeader(miniAppInfo.getMiniAppId() + "-" + miniAppInfo.getVersion(), (byte) 19));
                }
            }
            buildChannelQuery.addField(new CinHeader(j4, (byte) 1));
            AppContextHolder.instance.coreListener.getPublicAccountHandler().sendRequest(buildChannelQuery);
            long publicAccountRecommendListVersion = settings.getPublicAccountRecommendListVersion();
            // The condition reduces to the stored local version being 0. Stored 0 with j 7 sends
            // the menu request; stored 3 with j 7 does not.
            settings.setLong(j, "PUBLIC_ACCOUNT_RECOMMEND_LIST_SERVER_VERSION");
            if ((j != publicAccountRecommendListVersion || publicAccountRecommendListVersion == 0) && publicAccountRecommendListVersion == 0) {
                AppContextHolder.instance.coreListener.getPublicAccountHandler().sendRequest(PublicAccountHandler.buildMenuRequest(200, 0, 0L));
            }
            // Each map entry becomes one body holding the key under header 1 and the value under
            // header 2, all in a single request. A null or empty map sends nothing.
            HashMap<Long, Long> robotOrPublicSessionMap = SessionInfoDAO.getRobotOrPublicSessionMap(contentResolver, 6);
            if (robotOrPublicSessionMap != null && robotOrPublicSessionMap.size() > 0) {
                CallLogHandler callLogHandler2 = AppContextHolder.instance.coreListener.getNewsModule();
                CinRequest packet3 = CinRequestHandler.createRequest(2L, (byte) 32);
                packet3.addHeader(new CinHeader((byte) 19, 1L));
                ArrayList arrayList = new ArrayList();
                for (Long l : robotOrPublicSessionMap.keySet()) {
                    CinMessage packetBuilder = new CinMessage((byte) 32);
                    packetBuilder.addHeader(new CinHeader((byte) 1, l));
                    packetBuilder.addHeader(new CinHeader((byte) 2, robotOrPublicSessionMap.get(l).longValue()));
                    arrayList.add(new CinBody(packetBuilder.toBytes(), (byte) -1));
                }
                packet3.addBodies(arrayList);
                callLogHandler2.dispatchPacket(packet3);
            }
            AppContextHolder.instance.coreListener.getNewsModule().dispatchPacket(CinRequestHandler.createRequest(13L, (byte) 2));
            ContactSyncManager contactSyncManager = ContactSyncManager.getInstance();
            // Running sync is cancelled and the busy flag cleared before scheduling, so the new
            // sync starts from an idle state.
            contactSyncManager.cancelSyncTask();
            contactSyncManager.busy.set(false);
            contactSyncManager.scheduleSync();
            // Starts a new thread with an h_2 built from this module and 24, without waiting for
            // it.
            new Thread(new h_2(this, 24)).start();
        }
    }
}
