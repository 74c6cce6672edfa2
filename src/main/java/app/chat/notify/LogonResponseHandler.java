/*
 * Builds the logon request, sends it over a socket connection and handles every reply to it.
 * sendLogon copies the fields of logonParams into numbered headers, adds a 32-byte credential
 * hashed from the account id, name, server challenge and title, and sends the request with this
 * handler as the transaction callback. onResponse reacts to the event code. Event 1 resends the
 * logon with the new challenge, events 2 and 3 unpack the logon result into settings and app state
 * and start follow-up requests, and event 5 reports an unlink logout. onErrorResponse handles
 * failed method-7 requests: forced logout, forced upgrade, a dropped credential or a plain logon
 * failure. Both paths share the credential kept on the ConnectionState and the Base64 copy stored
 * under "normevex_credentials", which success writes and any method-7 error clears.
 */
package app.chat.notify;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.util.CinHelper;
import android.content.ContentResolver;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.appcompat.app.CinRequestHandler;

import com.dalnetix.cinclient.entity.ChannelInfo;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.database.dao.GooglePlayAppReviewDAO;
import com.normevex.jiochatapp.database.dao.SessionInfoDAO;
import com.normevex.jiochatapp.database.dao.UserAccountDAO;
import com.normevex.jiochatapp.receiver.NetWorkChangeReceiver;
import com.normevex.jiochatapp.service.CoreService;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.PermissionUtils;

import app.core.AppContextHolder;
import app.message.ConnectionState;
import app.chat.notify.MessageHandler;
import app.notify.AppBootstrap;
import app.notify.SelfCardHandler;
import app.notify.SyncRequest;
import com.normevex.jiochatapp.manager.KeepAliveManager;
import app.socket.AnalyticsTracker;
import app.socket.BaseConnection;
import app.socket.SocketConnection;
import com.dalnetix.util.CinBase64;
import normevex.sync.MiniAppModule;
import net.grandcentrix.tray.AppPreferences;
import settings.AppSettings;
import settings.SettingsBase;

import java.util.TimeZone;
import java.util.Objects;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.normevex.jiochatapp.R;

/**
 * The transaction layer calls back into this handler: onResponse gets replies to the request sent
 * by sendLogon, and onErrorResponse gets its failures.
 */
public final class LogonResponseHandler extends CinRequestHandler {
    /**
     * Cast to SocketConnection wherever it is used, so it must hold one. Null or a disconnected
     * socket makes sendLogon build the request but not send it.
     */
    public BaseConnection sender;
    /**
     * Must be set before sendLogon runs, because every header and the credential are read from it.
     */
    public ChannelInfo logonParams;

    /**
     * The capacity is only passed on to the base handler.
     */
    public LogonResponseHandler(int capacity) {
        super(capacity);
    }

    /**
     * challengeKey is the server challenge. onResponse passes header 18 of an event-1 reply here,
     * so each new challenge gives a new credential.
     */
    public final void sendLogon(byte[] challengeKey) {
        // Request with method byte 7. onErrorResponse acts only on requests with this method.
        CinMessage packet = CinRequestHandler.createRequest(2L, (byte) 7);
        packet.addHeader(new CinHeader((byte) 26, this.logonParams.kind));
        packet.addHeader(new CinHeader((byte) 23, this.logonParams.summary));
        packet.addHeader(new CinHeader((byte) 10, this.logonParams.level));
        packet.addHeader(new CinHeader((byte) 21, this.logonParams.link));
        packet.addHeader(new CinHeader((byte) 19, this.logonParams.createTime));
        packet.addHeader(new CinHeader((byte) 20, this.logonParams.logo));

        // credential = MD5(user id bytes + client key + challenge) followed by MD5(password)
        byte[] credential = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The id bytes, name bytes and challenge must fit in 64 bytes together. A larger total
            // makes put throw BufferOverflowException, which is not caught here.
            ByteBuffer buffer = ByteBuffer.allocate(64);
            // Keeps only the significant bytes of the id. For id 0x1234, numberOfLeadingZeros is
            // 51, 51/8 is 6 and 8-6 gives 2 bytes. Id 0 gives 0 bytes, and a negative id gives all
            // 8.
            int sourceLen = 8 - Long.numberOfLeadingZeros(this.logonParams.id) / 8;
            byte[] sourceId = new byte[sourceLen];
            for (int i = 0; i < sourceLen; i++) {
                // Writes the id least significant byte first, so 0x1234 becomes 0x34 then 0x12.
                sourceId[i] = (byte) (this.logonParams.id >>> (i * 8));
            }
            buffer.put(sourceId);
            buffer.put(CinHelper.toByteArray(this.logonParams.name));
            buffer.put(challengeKey);
            // position() is the number of bytes written so far. flip() then rewinds the buffer so
            // the whole filled part is copied into temp.
            int len = buffer.position();
            byte[] temp = new byte[len];
            buffer.flip();
            buffer.get(temp, 0, len);
            byte[] digest = md.digest(temp);
            // Two 16-byte MD5 digests fill exactly 32 bytes: the first covers id, name and
            // challenge, the second the title alone.
            ByteBuffer realBuffer = ByteBuffer.allocate(32);
            realBuffer.put(digest);
            realBuffer.put(md.digest(CinHelper.toByteArray(this.logonParams.title)));
            credential = realBuffer.array();
        } catch(NoSuchAlgorithmException e) {
        }

        packet.addHeader(new CinHeader((byte) 8, credential));

        packet.addHeader(new CinHeader((byte) 27, this.logonParams.count));
        packet.addHeader(new CinHeader((byte) 16, this.logonParams.tag));
        String registId = this.logonParams.tag;
        BaseConnection obj = this.sender;
        // Creating the transaction with this handler routes the server's answer back to onResponse
        // or onErrorResponse.
        if(obj != null && ((SocketConnection) obj).connected) {
            ((SocketConnection) obj).transactions.createTransaction((CinRequest) packet, this).send();
        } else {
            ConnectionState.instance.getClass();
        }
    }

    @Override
    public final void onErrorResponse(byte packetType, CinTransaction packet) {
        // Only failures of the logon method are handled. Errors on any other request are ignored.
        if(packet.request.isMethod((byte) 7)) {
            ((MiniAppModule) ((ConnectionState) this.connection).handler).getClass();
            // Clears the stored credential that onResponse writes after a successful logon,
            // whatever the error code turns out to be.
            PermissionUtils.getPreferences(AppContextHolder.instance.getContext()).putString("normevex_credentials", "");
            int errorCode = CinRequestHandler.getEvent(packet);
            if(errorCode == 1) {
                ((MiniAppModule) ((ConnectionState) this.connection).handler).onLogonFailed(packetType, 1);
            } else if(errorCode == 2) {
                // Response codes -124 and -127 end the session: the reason text is kept as a
                // warning, the account status is updated, and the user is logged out with a
                // NOTIFY_LOG_OUT broadcast.
                if(packet.response != null && (packet.response.isResponseCode((byte) -124) || packet.response.isResponseCode((byte) -127))) {
                    MessageHandler handler = ((ConnectionState) this.connection).handler;
                    String message = CinRequestHandler.getReason(packet);
                    ((MiniAppModule) handler).getClass();
                    // An empty reason leaves any earlier KICK_OFF_WARNING text in place.
                    if(!TextUtils.isEmpty(message)) {
                        AppContextHolder.instance.getPreferences().getAppSettings().setString("KICK_OFF_WARNING", message);
                    }

                    // The analytics event is skipped when there is no active user, but the logout
                    // below still runs.
                    if(AppContextHolder.instance.getActiveUser() != null) {
                        AnalyticsTracker.getTracker().logEvent("Force_Logout", AppContextHolder.instance.getActiveUser().userId);
                    }

                    UserAccountDAO.updateStatus(AppContextHolder.instance.getContext().getContentResolver());
                    AppContextHolder.instance.logout(true);
                    CoreService.notifyAction(1048581, "NOTIFY_LOG_OUT");
                } else if(packet.response != null && packet.response.isResponseCode((byte) -123)) {
                    // Reads body index 1 without checking the list size, so the response must
                    // carry at least two bodies.
                    String url = ((CinBody) packet.response.bodies.get(1)).getString();
                    MessageHandler handler = ((ConnectionState) this.connection).handler;
                    String content = CinRequestHandler.getReason(packet);
                    ((MiniAppModule) handler).getClass();
                    // logout(false), unlike the kick-off path, which calls logout(true).
                    AppContextHolder.instance.logout(false);
                    Bundle data1 = new Bundle();
                    data1.putString("address", url);
                    // Falls back to the bundled upgrade note when the server gives no reason text.
                    if(content == null || content.length() == 0) {
                        content = AppContextHolder.instance.getContext().getString(R.string.settings_forcedupdatesnote);
                    }

                    // Settings are written only when the preferences and app settings exist. The
                    // notification below is sent either way.
                    if(AppContextHolder.instance.getPreferences() != null) {
                        SettingsBase settings = AppContextHolder.instance.getPreferences().getAppSettings();
                        if(settings != null) {
                            settings.setBoolean("IS_SHOW_FORCE_UPGRADE_ERROR_MSG", true);
                            settings.setString("FORCE_UPGRADE_ERROR_MSG", content);
                            settings.setString("FORCE_UPGRADE_DOWNLOAD_URL", url);
                        }
                    }

                    data1.putString("content", content);
                    CoreService.notifyWithData("NOTIFY_ONLY_UPGRADE", 1048583, data1);
                } else {
                    ((MiniAppModule) ((ConnectionState) this.connection).handler).onLogonFailed(packetType, 2);
                }
            } else if(errorCode == 3) {
                // Drops the credential held on the connection before reporting failure code 3.
                ConnectionState obj2 = (ConnectionState) this.connection;
                obj2.credential = null;
                ((MiniAppModule) obj2.handler).onLogonFailed(packetType, 3);
            } else if(errorCode == 5) {
                ((MiniAppModule) ((ConnectionState) this.connection).handler).getClass();
                // Event 5 only broadcasts NOTIFY_LOGOUT_FAILED, with no data.
                CoreService.notifyWithData("NOTIFY_LOGOUT_FAILED", 1048580, null);
            }
        }
    }

    @Override
    public final void onResponse(CinTransaction packet, CinResponse response) {
        // Event 1 is a challenge, events 2 and 3 are a completed logon, and event 5 is an unlink
        // logout. Any other event is ignored.
        int errorCode = CinRequestHandler.getEvent(packet);
        if(errorCode == 1) {
            // Answers the challenge by building and sending a new logon. The reply to that request
            // comes back into this method.
            this.sendLogon(CinRequestHandler.getBytesHeader(response, (byte) 18));
        } else if(errorCode == 2 || errorCode == 3) {
            // Header 11 is read, but its value is not kept.
            CinRequestHandler.getLongHeader(response, (byte) 11);
            int expire = (int) CinRequestHandler.getLongHeader(response, (byte) 12);
            ((ConnectionState) this.connection).credential = CinRequestHandler.getBytesHeader(response, (byte) 9);
            CinHeader body = response.getBody();
            byte[] table = CinHelper.BYTES;
            // The response body is itself an encoded message, whose numbered fields hold the logon
            // settings read in the loop below.
            CinMessage parsed = com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(body.value);
            String cephData = null;
            String miniAppUri = null;
            String webviewToken = null;
            String jioGamesSecret = null;
            long dnd_begin = 0L;
            long dnd_end = 0L;
            int roomCount = 0;
            int groupCount = 0;
            // -1 has every bit set, so if field 8 is missing, all five switch flags below are
            // stored as true.
            long messageSwitch = -1L;
            long readSwitch = -1L;
            long version = 0L;
            long emoVersion = 0L;
            long pubVersion = 0L;
            long channelInitSwitch = 0L;
            // Defaults to 1 when field 23 is missing, and this value is stored as JAA_SWITCH.
            long jaa_switch = 1L;
            int chat_switch = 0;
            long dnd_switch = 0L;
            long switchFlags = 0L;

            // Fields not listed here are skipped. For a type that appears more than once, the last
            // value wins.
            for(CinHeader packetField : (ArrayList<CinHeader>) parsed.fields) {
                if(packetField.type == 5) {
                    chat_switch = (int) packetField.getLong();
                } else if(packetField.type == 6) {
                    dnd_switch = packetField.getLong();
                } else if(packetField.type == 7) {
                    packetField.getLong();
                } else if(packetField.type == 8) {
                    messageSwitch = packetField.getLong();
                } else if(packetField.type == 9) {
                    groupCount = (int) packetField.getLong();
                } else if(packetField.type == 10) {
                    dnd_begin = packetField.getLong();
                } else if(packetField.type == 11) {
                    dnd_end = packetField.getLong();
                } else if(packetField.type == 13) {
                    switchFlags = packetField.getLong();
                } else if(packetField.type == 15) {
                    packetField.getLong();
                } else if(packetField.type == 18) {
                    jioGamesSecret = packetField.getString();
                } else if(packetField.type == 19) {
                    emoVersion = packetField.getLong();
                } else if(packetField.type == 21) {
                    version = packetField.getLong();
                } else if(packetField.type == 22) {
                    pubVersion = packetField.getLong();
                } else if(packetField.type == 23) {
                    jaa_switch = packetField.getLong();
                } else if(packetField.type == 30) {
                    try {
                        // Field 30 is a number sent as text. Text that does not parse sets the
                        // display switch back to 0.
                        channelInitSwitch = Long.parseLong(packetField.getString());
                        packetField.getString();
                    } catch (Exception e) {
                        channelInitSwitch = 0L;
                    }
                } else if(packetField.type == 31) {
                    readSwitch = packetField.getLong();
                } else if(packetField.type == 34) {
                    packetField.getString();
                    // Keeps the value of the second getString call.
                    cephData = packetField.getString();
                } else if(packetField.type == 35) {
                    packetField.getString();
                    miniAppUri = packetField.getString();
                } else if(packetField.type == 36) {
                    webviewToken = packetField.getString();
                } else if(packetField.type == 45) {
                    roomCount = (int) packetField.getLong();
                }
            }

            ((SocketConnection) this.sender).closing = true;
            ((MiniAppModule) ((ConnectionState) this.connection).handler).getClass();
            SettingsBase settings = AppContextHolder.instance.getPreferences().getUserSettings();
            // The settings setters here take the value first and the key second.
            settings.setLong(dnd_end, "DND_INTERVAL");
            settings.setLong(dnd_begin, "DND_START");
            // bits 8..4 of the message switch carry the privacy and notification flags
            settings.setBoolean("MESSAGE_SHOW_PREVIEW", (messageSwitch >> 8 & 1L) == 1L);
            settings.setBoolean("LAST_SEEN_VISIABLE", (messageSwitch >> 7 & 1L) == 1L);
            settings.setBoolean("SOCIAL_CONTACT_NOTIFY_ALERT", (messageSwitch >> 6 & 1L) == 1L);
            settings.setBoolean("SOCIAL_CONTENT_NOTIFY_ALERT", (messageSwitch >> 5 & 1L) == 1L);
            settings.setBoolean("MESSAGE_READ_REPLY", (messageSwitch >> 4 & 1L) == 1L);
            settings.setInt(groupCount, "GROUP_MAX_COUNT");
            settings.setInt(roomCount, "ROOM_MAX_COUNT");
            // Taken after the header read above, so the credential here is the one from header 9.
            ConnectionState connectionState = (ConnectionState) this.connection;
            MessageHandler handler = connectionState.handler;
            byte[] credential = connectionState.credential;
            ArrayList logonBodyList = parsed.bodies;
            MiniAppModule module = (MiniAppModule) handler;
            module.getClass();
            // logonInfo is filled on the shared application instance, so any code that reads it
            // sees the values of the latest logon.
            module.application = RCSApplication.instance;
            module.application.logonInfo.put("expire", Integer.valueOf(expire));
            module.application.logonInfo.put("credential", credential);
            module.application.logonInfo.put("emoticonListVersion", Long.valueOf(emoVersion));
            module.application.logonInfo.put("channelListVersion", Long.valueOf(version));
            module.application.logonInfo.put("publicRecommendListVersion", Long.valueOf(pubVersion));
            module.application.logonInfo.put("jaaSwitch", Long.valueOf(jaa_switch));
            module.application.logonInfo.put("contactReverseSyncSwitch", Long.valueOf(readSwitch));
            module.application.logonInfo.put("channelDisplaySwitch", Long.valueOf(channelInitSwitch));
            module.application.logonInfo.put("CEPHData", cephData);
            module.application.logonInfo.put("miniAppUri", miniAppUri);
            module.application.logonInfo.put("webviewToken", webviewToken);
            module.application.logonInfo.put("logonBodyList", logonBodyList);
            AppContextHolder.instance.getBroadcast().send("com.normevex.jiochatapp.AV_LAST_CALL", 1048579, null);
            // The same preference key is cleared by onErrorResponse. It holds a credential only
            // between a successful logon and the next logon error.
            String credential_str = CinBase64.encode(credential);
            PermissionUtils.getPreferences(AppContextHolder.instance.getContext()).putString("normevex_credentials", credential_str);
            AppPreferences prefs1 = PermissionUtils.getPreferences(AppContextHolder.instance.getContext());
            // Written only once, as GMT milliseconds. If the preferences are not ready yet, the
            // key stays null and the next logon tries again.
            if(prefs1.get("FIRST_LOGON_TIME_KEY") == null) {
                long time = Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTimeInMillis();
                if(prefs1.isReady()) {
                    prefs1.toString();
                    prefs1.putLong(time, "FIRST_LOGON_TIME_KEY");
                }
            }

            ContentResolver contentResolver = AppContextHolder.instance.getContext().getContentResolver();
            // Marks state 2 in the session store as true once the logon has finished.
            AppContextHolder.getSessionStore().setState((byte) 2, true);
            int networkState = NetWorkChangeReceiver.networkState;
            boolean hasProfileName = false;
            // Both analytics events carry the same user id, under different parameter names.
            if(AppContextHolder.instance.getActiveUser() != null) {
                hasProfileName = !TextUtils.isEmpty(AppContextHolder.instance.getActiveUser().name);
                AnalyticsTracker tracker = AnalyticsTracker.getTracker();
                Long user_id = AppContextHolder.instance.getActiveUser().userId;
                HashMap params1 = tracker.createParams("Logon_Socket_Connected");
                HashMap params2 = tracker.createParams("App logon socket connected");
                params1.put("User_ID", user_id);
                params2.put("UserId", user_id);
                tracker.trackEvent("Logon_Socket_Connected", params1);
                tracker.trackEvent("App logon socket connected", params2);
            }

            Objects.toString(AppContextHolder.instance.getActiveUser());
            // Sets the keep-alive alarm with a value of 200.
            KeepAliveManager.setNextFinAlarm(AppContextHolder.instance.getContext(), 200L, true);
            AppContextHolder.instance.coreListener.dispatchByType(64, CinRequestHandler.createRequest(64L, (byte) 1));
            SessionInfoDAO.resetAllOffReadCount(contentResolver);
            settings = AppContextHolder.instance.getPreferences().getUserSettings();
            // Writes the channel list version only when it differs from the stored one. A missing
            // stored value counts as 0.
            if(settings.getLong(0L, "RMC_CHANNEL_LIST_VERSION") != version) {
                settings.setLong(version, "RMC_CHANNEL_LIST_VERSION");
            }

            AppSettings appSettings = AppContextHolder.instance.getPreferences().getAppSettings();
            appSettings.setString("JIO_GAMES_SECRET", jioGamesSecret);
            appSettings.setLong(channelInitSwitch, "CHANNEL_DISPLAY_SWITCH");
            appSettings.setString("JIO_WEBVIEW_TOKEN", webviewToken);

            try {
                // The field is Base64 JSON with its backslashes stripped. If field 34 was missing,
                // cephData is null and the decode fails into the catch, which reports the error to
                // Crashlytics.
                String cephJson = new String(Base64.decode(cephData, 0)).replaceAll("\\\\", "");
                JSONObject jsonObject = new JSONObject(cephJson);
                appSettings.setString("CEPH_BASE_URL", jsonObject.getString("baseURL"));
                appSettings.setString("CEPH_CLUSTER_CODE", jsonObject.getString("clusterCode"));
                // getString and getInt throw when a key is missing, and any keys after that one
                // are then not written.
                appSettings.setInt(jsonObject.getInt("containerTo"), "CEPH_CONTAINER_NO_TO");
                appSettings.setInt(jsonObject.getInt("containerFrom"), "CEPH_CONTAINER_NO_FROM");
                appSettings.setInt(jsonObject.getInt("availability"), "CEPH_AVAILABILITY");
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            try {
                // Same decoding as the storage block above, but failures here are dropped without
                // being reported.
                String miniAppJson = new String(Base64.decode(miniAppUri, 0)).replaceAll("\\\\", "");
                JSONObject miniAppObj = new JSONObject(miniAppJson);
                appSettings.setString("MINIAPP_BASE_URL", miniAppObj.getString("MAMCUrl"));
                appSettings.setInt(miniAppObj.getInt("listV"), "MINIAPP_SERVER_LIST_VERSION");
            } catch (Exception e) {
            }

            String obj = null;
            String accessTokenUrl = null;
            String data2 = null;
            // Only the first body of the inner message is read, as Base64 JSON with its
            // backslashes stripped.
            if(logonBodyList != null && logonBodyList.size() > 0) {
                try {
                    String bodyJson = new String(CinBase64.decode(((CinBody) logonBodyList.get(0)).getString()))
                            .replaceAll("\\\\", "");
                    JSONObject data1 = new JSONObject(bodyJson);
                    // These values are read but not kept.
                    data1.optLong("jads", 0L);
                    if(data1.has("jadsFqncy")) {
                        data1.optLong("jadsFqncy");
                    }

                    if(data1.has("LCREnabled")) {
                        appSettings.setBoolean("IS_LCR_ENABLED", data1.getInt("LCREnabled") == 1);
                    }

                    if(data1.has("LCRDomain")) {
                        appSettings.setString("LCR_DOMAIN", data1.getString("LCRDomain"));
                    }

                    if(data1.has("StaticDomain")) {
                        appSettings.setString("JIO_STATIC_DOMAIN_FOR_WEBVIEW", data1.getString("StaticDomain"));
                    }

                    // optString gives an empty string when the key is missing, so obj is then ""
                    // rather than null, and the empty value is stored further down.
                    obj = data1.optString("JioWebViewInfo");
                    data1.optLong("NRepTimeout");
                    // The token address is the NAS value with "getAccessToken" appended, so "abc/"
                    // becomes "abc/getAccessToken". A missing or empty NAS leaves it null and
                    // skips the token request below.
                    accessTokenUrl = TextUtils.isEmpty(data1.optString("NAS")) ? null : data1.optString("NAS").concat("getAccessToken");
                    if(!TextUtils.isEmpty(accessTokenUrl)) {
                        appSettings.setString("CEPH_BASE_URL_FOR_STORIES_ACCESS_TOKEN", accessTokenUrl);
                    }

                    if(data1.has("NGINXUrl1")) {
                        appSettings.setString("NGINX_TOKEN_BASE_URL", data1.optString("NGINXUrl1"));
                    }

                    if(data1.has("smappconf")) {
                        data2 = data1.optString("smappconf");
                    }

                    if(data1.has("JioCareWASPointer")) {
                        appSettings.setString("JIOCARE_WAS_POINTER", data1.optString("JioCareWASPointer"));
                    }

                    if(data1.has("JioCareWebURL")) {
                        appSettings.setString("JIOCARE_WEB_URL", data1.optString("JioCareWebURL"));
                    }

                    if(data1.has("WASUrl")) {
                        appSettings.setString("DELETE_ACC_BASE_URL", data1.getString("WASUrl"));
                    }

                    // Uses 5 when the server sends no recall expiry time.
                    if(data1.has("recallMessageExpiryTime")) {
                        appSettings.setInt(data1.optInt("recallMessageExpiryTime"), "EXPIRY_TIME_FOR_RECALL_MESSAGE");
                    } else {
                        appSettings.setInt(5, "EXPIRY_TIME_FOR_RECALL_MESSAGE");
                    }
                } catch (Exception e) {
                }
            }

            String ratingConfig = null;
            // Fetches the rating config only when smappconf is present and either the stored build
            // version differs from the fixed string or the URL differs from the stored RATING_URL.
            if(data2 != null && (!appSettings.getString("BUILD_VERSION", "").equals("3.2.9.10.0627") || !data2.equals(appSettings.getString("RATING_URL", null)))) {
                ratingConfig = MiniAppModule.fetchRatingData(appSettings, data2);
                if(TextUtils.isEmpty(ratingConfig)) {
                    // Clearing RATING_URL makes the URL comparison fail on the next logon, unless
                    // smappconf itself is empty, so the fetch runs again.
                    appSettings.setString("RATING_URL", "");
                }
            }

            if(ratingConfig != null) {
                try {
                    // An empty result makes this parse throw into the catch, so nothing in this
                    // block is stored.
                    JSONObject rateObj = new JSONObject(ratingConfig).getJSONObject("android").getJSONObject("rate");
                    appSettings.setInt(rateObj.optInt("callDurationInSeconds"), "CALL_DURATION_IN_SECONDS");
                    appSettings.setInt(rateObj.optInt("blockRatingNotNowInDays"), "BLOCK_RATING_NOT_NOW_IN_DAYS");
                    appSettings.setInt(rateObj.optInt("blockFeedbackNotNowInDays"), "BLOCK_FEEDBACK_NOT_NOW_IN_DAYS");
                    appSettings.setInt(rateObj.optInt("blockRatingSubmittedInDays"), "BLOCK_RATING_SUBMITTED_IN_DAYS");
                    appSettings.setInt(rateObj.optInt("blockFeedbackGivenInDays"), "BLOCK_FEEDBACK_GIVEN_IN_DAYS");
                    appSettings.setInt(rateObj.optInt("minStarForRating"), "MIN_STAR_FOR_RATING_IN_DAYS");
                    appSettings.setBoolean("IS_RATING_ENABLED", rateObj.optInt("isRatingEnabled") == 1);
                    if(rateObj.has("storiesRatingFrequency")) {
                        appSettings.setInt(rateObj.optInt("storiesRatingFrequency"), "RATING_FREQUENCY_IN_STORIES");
                    }

                    if(rateObj.has("GooglePlayAppReview")) {
                        // This value is a JSON string nested inside the rate object, so it is
                        // parsed again.
                        String googlePlayObj = rateObj.optString("GooglePlayAppReview");
                        JSONObject jsonObject = new JSONObject(googlePlayObj);
                        if(jsonObject.has("googlePlayPopupBlockingLimit")) {
                            appSettings.setInt(jsonObject.optInt("googlePlayPopupBlockingLimit"), "GOOGLE_PLAY_POPUP_BLOCKING_LIMIT");
                            if(jsonObject.has("events")) {
                                JSONArray eventsArray = jsonObject.getJSONArray("events");

                                // Each event is inserted or updated by its eventId. A missing
                                // eventId writes the event under id 0, and only event 4 reads its
                                // own call duration, with -1 used when it has none.
                                for(int eventIndex = 0; eventIndex < eventsArray.length(); ++eventIndex) {
                                    JSONObject eventObj = eventsArray.getJSONObject(eventIndex);
                                    if(eventObj != null) {
                                        int eventId = 0;
                                        int callDuration = -1;
                                        if(eventObj.has("eventId")) {
                                            eventId = eventObj.optInt("eventId");
                                            if(eventId == 4 && eventObj.has("callDurationInSeconds")) {
                                                callDuration = eventObj.optInt("callDurationInSeconds");
                                            }
                                        }

                                        GooglePlayAppReviewDAO.insertOrUpdate(contentResolver,
                                                GooglePlayAppReviewDAO.createContentValues(eventObj.has("eventName") ? eventObj.getString("eventName") : null,
                                                        eventId, 0, eventObj.has("limitCount") ? eventObj.getInt("limitCount") : 0,
                                                        eventObj.has("isEnabled") && eventObj.getBoolean("isEnabled"), true, callDuration),
                                                eventId);
                                    }
                                }
                            }
                        }
                    }

                    // Runs inside the same try as the rate block, so a failure there also skips
                    // every ads setting.
                    JSONObject adsObj = new JSONObject(ratingConfig).getJSONObject("android").getJSONObject("ads");
                    // optInt gives 0 for a missing key, which turns the matching feature off. The
                    // getInt calls from feedAdEnabled on throw instead and stop at the first
                    // missing key.
                    appSettings.setBoolean("IS_ADS_ENABLED_FOR_CALL", adsObj.optInt("callAdEnabled") == 1);
                    appSettings.setInt(adsObj.optInt("callFrequency"), "JIO_ADS_FREQUENCY");
                    appSettings.setInt(adsObj.optInt("storyFrequency"), "JIOADS_FREQUENCY_FOR_STORIES");
                    appSettings.setInt(adsObj.optInt("storyAdEnabled"), "JIOADS_SWITCH");
                    appSettings.setInt(adsObj.optInt("callDurationInSeconds"), "CALL_DURATION_IN_SECONDS_FOR_ADS");
                    appSettings.setInt(adsObj.optInt("storyAdAutoCloseDuration"), "STORIES_ADS_AUTO_CLOSE_TIME_IN_SECONDS");
                    appSettings.setInt(adsObj.optInt("callAdAutoCloseDuration"), "CALL_ADS_AUTO_CLOSE_TIME_IN_SECONDS");
                    appSettings.setBoolean("IS_AUTO_CLOSE_ADS_ENABLED_FOR_CALL", adsObj.optInt("callAdAutoClose") == 1);
                    appSettings.setBoolean("IS_AUTO_CLOSE_ADS_ENABLED_FOR_STORIES", adsObj.optInt("storyAdAutoClose") == 1);
                    appSettings.setBoolean("IS_ADS_ENABLED_FOR_FEED", adsObj.getInt("feedAdEnabled") == 1);
                    appSettings.setInt(adsObj.getInt("feedPostFrequency"), "JIO_ADS_FREQUENCY_FOR_FEED");
                    appSettings.setBoolean("IS_ADS_ENABLED_FOR_MY_PROFILE", adsObj.getInt("myProfileAdEnabled") == 1);
                    appSettings.setBoolean("IS_ADS_ENABLED_FOR_STICKER_BANNER", adsObj.getInt("stickerAdEnabled") == 1);
                    appSettings.setBoolean("IS_ADS_ENABLED_FOR_SETTINGS", adsObj.getInt("settingsAdEnabled") == 1);
                    appSettings.setBoolean("IS_ADS_ENABLED_FOR_TAB_SWITCH", adsObj.getInt("tabSwitchAdEnabled") == 1);
                    appSettings.setInt(adsObj.getInt("stickerAdFrequency"), "JIO_ADS_FREQUENCY_STICKER_BANNER");
                    appSettings.setInt(adsObj.getInt("tabSwitchAdFrequencyFirst"), "JIO_ADS_FREQUENCY_TAB_SWITCH_FIRST");
                    appSettings.setInt(adsObj.getInt("tabSwitchAdFrequencyRepeat"), "JIO_ADS_FREQUENCY_TAB_SWITCH_REPEAT");
                } catch (Exception e) {
                }
            }

            if(accessTokenUrl != null) {
                try {
                    String userIdParam = ChatTextFormatter.encryptUserId(AppContextHolder.instance.getActiveUser().userId);
                    // The token header is the Base64 of the credential held by syncTask.
                    String key = CinBase64.encode(AppContextHolder.instance.syncTask.credential);
                    HttpURLConnection conn = (HttpURLConnection) new URL(accessTokenUrl).openConnection();
                    try {
                        conn.setRequestMethod("GET");
                        conn.setRequestProperty("userid", userIdParam);
                        conn.setRequestProperty("token", key);
                        // Any answer other than 200 leaves the stored token unchanged.
                        if(conn.getResponseCode() == 200) {
                            // header format: "<token>;<name>=<ttl seconds>"
                            String[] ttlpair = conn.getHeaderField("Access-Token").split(";");
                            if(ttlpair.length > 1) {
                                appSettings.setString("CEPH_STORIES_ACCESS_TOKEN", ttlpair[0]);
                                int ttlSeconds = Integer.parseInt(ttlpair[1].split("=")[1]);
                                // Stored expiry, in seconds, is the current time plus the TTL
                                // minus 300. At time 1,000,000 with a TTL of 3600, it is
                                // 1,003,300.
                                appSettings.setLong(System.currentTimeMillis() / 1000L + ttlSeconds - 300L,
                                        "public static final String ");
                            }
                        }
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                }
            }

            if(obj != null) {
                PermissionUtils.getPreferences(AppContextHolder.instance.getContext()).putString("JIO_PLAYALONG_WEBVIEW_URL", obj);
            }

            if(AppContextHolder.instance.getActiveUser() != null) {
                long userId = AppContextHolder.instance.getActiveUser().userId;
                // Sends the stored self card version, 0 if there is none, in the card request.
                long cardVersion = AppContextHolder.instance.getPreferences().getUserSettings().getLong(0L, "SELF_CARD_VERSION");
                AppContextHolder.instance.coreListener.getCallModule().sendTransaction(SelfCardHandler.buildCardRequest(userId, cardVersion, false));
            }

            AppContextHolder.instance.uploadBuriedPoints();
            // The new-emoticon flag is set only for a non-zero version that differs from the
            // stored one. Stored 7 and received 9 sets it, while received 0 does not.
            if(emoVersion != 0L && emoVersion != appSettings.getLong(0L, "EMOTICON_LIST_NEW_VERSION")) {
                appSettings.setBoolean("EMOTICON_NEW_NOTIFY", true);
            }

            // The list is requested when the version is 0 or has changed. After the store below,
            // the same version on the next logon skips both steps.
            if(emoVersion == 0L || emoVersion != appSettings.getLong(0L, "EMOTICON_LIST_NEW_VERSION")) {
                CinMessage favoriteRequest = PushNotifyHandler.buildShopListRequest(emoVersion);
                SyncRequest request = new SyncRequest();
                request.request.sendTransaction(favoriteRequest);
            }

            appSettings.setLong(emoVersion, "EMOTICON_LIST_NEW_VERSION");
            appSettings.setLong(jaa_switch, "JAA_SWITCH");
            AppContextHolder.instance.coreListener.getPresenceModule().sendTransaction(CinRequestHandler.createRequest(113L, (byte) 30));
            CoreService.notifyAction(1048581, "NOTIFY_EMOTICON_NEW");
            Bundle logonData = new Bundle();
            logonData.putString("JIO_PLAYALONG_WEBVIEW_URL", obj);
            // Tells listeners the logon has finished, passing the web view URL found in the body,
            // which may be null or empty.
            CoreService.notifyWithData("NOTIFY_CINCLIENT_LOGON", 1048579, logonData);
            module.onLogonSynced(pubVersion, channelInitSwitch, hasProfileName);
            ((MiniAppModule) ((ConnectionState) this.connection).handler).onSyncVersions(chat_switch, dnd_switch, switchFlags);
            ((AppBootstrap) this.listener).startWorker();
        } else if(errorCode == 5) {
            ((MiniAppModule) ((ConnectionState) this.connection).handler).getClass();
            // Event 5 on a successful reply broadcasts an unlink logout and changes no state here.
            CoreService.notifyWithData("NOTIFY_UNLINK_LOG_OUT", 1048579, null);
        }
    }
}
