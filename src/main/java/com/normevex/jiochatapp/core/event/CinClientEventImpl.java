/*
 * Handles the messaging client's server callbacks. Each method turns one server event into local
 * DAO and settings updates, follow-up requests through the core dispatcher's workers, and a notice
 * posted to the main side through CoreService.sendToMain. That notice carries a string key, an int
 * code and an optional Bundle. The logon path is the largest: onLogonOK stores the raw logon
 * values, then proceedToLogon saves the credential, parses Base64 JSON blobs into settings and
 * queues sync requests, most of them gated by isActiveUserNameUpdated. Most group handlers do
 * nothing until GroupWorker.groupInitMap marks the group as initialised, and several write a local
 * text line into the group's session through insertSystemMessage.
 */
package com.normevex.jiochatapp.core.event;

import com.normevex.jiochatapp.config.Directory;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.dalnetix.cinclient.CinClientEvent;
import com.dalnetix.cinclient.brokers.CardBroker;
import com.dalnetix.cinclient.brokers.ContactBroker;
import com.dalnetix.cinclient.brokers.EmoticonShopBroker;
import com.dalnetix.cinclient.brokers.GetUserIdBroker;
import com.dalnetix.cinclient.brokers.GroupBroker;
import com.dalnetix.cinclient.brokers.JioCareContactBroker;
import com.dalnetix.cinclient.brokers.MessageHistoryBroker;
import com.dalnetix.cinclient.brokers.PublicBroker;
import com.dalnetix.cinclient.brokers.RmcBroker;
import com.dalnetix.cinclient.brokers.ServiceBroker;
import com.dalnetix.cinclient.entity.ClientFavoriteMsgInfo;
import com.dalnetix.cinclient.entity.ConversionInfo;
import com.dalnetix.cinclient.entity.PublicEntity;
import com.dalnetix.cinclient.entity.PublicPPMessageEntity;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.util.CinBase64;
import com.dalnetix.util.CinHelper;
import com.android.api.upload.NetworkUtils;
import com.android.api.utils.FinLog;
import com.android.api.utils.android.ProcessUtil;
import com.android.api.utils.lang.FileUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.analytics.Analytics;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.core.retrofit.MiniAppNetworkUtil;
import com.normevex.jiochatapp.core.worker.ContactWorker;
import com.normevex.jiochatapp.core.worker.EmoticonListWorker;
import com.normevex.jiochatapp.core.worker.FavoriteMsgWorker;
import com.normevex.jiochatapp.core.worker.GroupWorker;
import com.normevex.jiochatapp.core.worker.MessageWorker;
import com.normevex.jiochatapp.core.worker.PublicWorker;
import com.normevex.jiochatapp.core.worker.SessionUtil;
import com.normevex.jiochatapp.database.dao.FavoriteMsgDAO;
import com.normevex.jiochatapp.database.dao.GroupDAO;
import com.normevex.jiochatapp.database.dao.GroupMappingDAO;
import com.normevex.jiochatapp.database.dao.MessagesVirtualDAO;
import com.normevex.jiochatapp.database.dao.MiniAppDAO;
import com.normevex.jiochatapp.database.dao.PublicDAO;
import com.normevex.jiochatapp.database.dao.PublicRecommendDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.SessionInfoDAO;
import com.normevex.jiochatapp.database.dao.UserAccountDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.database.provider.ProviderExecSQL;
import com.normevex.jiochatapp.synodex.helper.RoomUtils;
import com.normevex.jiochatapp.manager.KeepAliveManager;
import com.normevex.jiochatapp.model.FavoriteMsgFactory;
import com.normevex.jiochatapp.model.FavoriteMsgInfo;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.MessageFactory;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.miniapp.MiniAppBody;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.receiver.FinAlarmReceiver;
import com.normevex.jiochatapp.receiver.NetWorkChangeReceiver;
import com.normevex.jiochatapp.service.CoreService;
import settings.AppSettings;
import settings.ServiceSettings;
import com.normevex.jiochatapp.utils.PreferenceUtils;
import com.normevex.jiochatapp.utils.TinyURLUtils;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import net.grandcentrix.tray.AppPreferences;

import org.apache.http.HttpException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback implementation handed to the client layer. It keeps little state of its own; it mostly
 * reads and writes the CoreContext singleton, its setting managers and the DAOs.
 */
public class CinClientEventImpl implements CinClientEvent {

  /**
   * Set only in onLogonOK; the other callbacks reach shared state through CoreContext instead.
   */
  private RCSApplication application;
  /**
   * Only read here: latchCountDown counts it down when it is non-null, so a caller can block on it
   * until the post-logon work signals.
   */
  private CountDownLatch latch;
  /**
   * Recomputed in proceedToLogon as "the active user has a non-empty name". It gates the history,
   * channel, card, emoticon, recommend-list and post-logon sync requests. If mActiveUser is null
   * at logon, the value from the previous logon (initially false) is kept.
   */
  private boolean isActiveUserNameUpdated = false;

  /**
   * Stores every logon parameter in the application-wide logonInfo map under fixed string keys
   * before any processing, so the raw values stay readable from there after this call. All real
   * work is done in proceedToLogon with the same arguments.
   */
  @Override
  public void onLogonOK(int expire, byte[] credential, long emoticonListVersion,
      long channelListVersion,
      long publicRecommendListVersion, long jaaSwitch, long contactReverseSyncSwitch,
      long channelDisplaySwitch,
      String cephData, String miniAppUrl, String webviewToken, ArrayList<CinBody> jadsBody) {
    // Captures the application singleton in the field on every successful logon.
    application = RCSApplication.getInstance();
    application.logonInfo.put("expire", expire);
    application.logonInfo.put("credential", credential);
    application.logonInfo.put("emoticonListVersion", emoticonListVersion);
    application.logonInfo.put("channelListVersion", channelListVersion);
    application.logonInfo.put("publicRecommendListVersion", publicRecommendListVersion);
    application.logonInfo.put("jaaSwitch", jaaSwitch);
    application.logonInfo.put("contactReverseSyncSwitch", contactReverseSyncSwitch);
    application.logonInfo.put("channelDisplaySwitch", channelDisplaySwitch);
    application.logonInfo.put("CEPHData", cephData);
    application.logonInfo.put("miniAppUri", miniAppUrl);
    application.logonInfo.put("webviewToken", webviewToken);
    application.logonInfo.put("logonBodyList", jadsBody);
    proceedToLogon(expire, credential, emoticonListVersion,
        channelListVersion, publicRecommendListVersion, jaaSwitch, contactReverseSyncSwitch,
        channelDisplaySwitch, cephData, miniAppUrl, webviewToken, jadsBody);
  }

  /**
   * Runs the whole post-logon sequence on the caller's thread, including a blocking HTTP GET. It
   * persists the credential, parses three Base64 JSON payloads into settings, then queues requests
   * for quota, history, cards, followed channels, contacts, emoticons and recommendations. Most
   * requests are sent only when isActiveUserNameUpdated is true. It ends by starting
   * PostLogonSyncTask on a new thread.
   */
  public void proceedToLogon(int expire, byte[] credential, long emoticonListVersion,
      long channelListVersion,
      long publicRecommendListVersion, long jaaSwitch, long contactReverseSyncSwitch,
      long channelDisplaySwitch,
      String cephData, String miniAppUrl, String webviewToken, ArrayList<CinBody> jadsBody) {
    // Broadcasts the alarm receiver's last-call action first, before any logon state is written.
    Intent intent =
        new Intent(CoreContext.getInstance().getContext(), FinAlarmReceiver.class);
    intent.setAction("com.normevex.jiochatapp.AV_LAST_CALL");
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    CoreContext.getInstance().getContext().sendBroadcast(intent);

    // The binary credential is stored as a Base64 string under "normevex_credentials";
    // onLogonFailed and clearCredentials overwrite the same key with an empty string.
    String strCredential = CinBase64.encode(credential);

    FinLog.d("CinClientEventImpl",
        "onLogonOK: credentials encoded, miniAppURL:: " + miniAppUrl);
    AppPreferences preferences =
        PreferenceUtils.getPreferences(CoreContext.getInstance().getContext());

    preferences.put("normevex_credentials", strCredential);

    // Fetches the preferences object again before the first-logon check; it is the same call as
    // above.
    preferences = PreferenceUtils.getPreferences(CoreContext.getInstance().getContext());

    // Written only once: later logons see the key and keep the first timestamp. The value is epoch
    // milliseconds, which does not depend on the GMT zone chosen for the Calendar.
    if (!preferences.contains("FIRST_LOGON_TIME_KEY")) {

      preferences.put("FIRST_LOGON_TIME_KEY", java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT")).getTimeInMillis());
    }

    ContentResolver contentResolver = CoreContext.getInstance().getContext().getContentResolver();
    // Sets the shared network state to 2 and clears the connection-in-progress flag, so other code
    // no longer treats a connect attempt as pending.
    CoreContext.netWorkState.setNetworkState((byte) 2);

    NetWorkChangeReceiver.bConnectionInProgress = false;


    FinLog.d("Network",
        "Network state: step >> onLogonOK jaaSwitch " + jaaSwitch + " >> channelListVersion ="
            + channelListVersion);

    // When there is no active user, the analytics event is skipped and isActiveUserNameUpdated
    // keeps its old value.
    if (CoreContext.getInstance().mActiveUser != null) {
      isActiveUserNameUpdated =
          !TextUtils.isEmpty(CoreContext.getInstance().mActiveUser.name);
      Analytics.getHomePageEvents().socketConnected(CoreContext.getInstance().mActiveUser.userId);
    }

    FinLog.d("CinClientEventImpl",
            "proceedToLogon: Active User >> "+CoreContext.getInstance().mActiveUser + " : isActiveUserNameUpdated :: "+isActiveUserNameUpdated);

    // Schedules the next keep-alive alarm 200 ms ahead with the flag set to true.
    KeepAliveManager.setNextFinAlarm(CoreContext.getInstance().getContext(), 200L, true);
    // Sends a service request with code 64, built by ServiceBroker.getFreeSmsQuota, through the
    // core dispatcher.
    CoreContext.getInstance().mCoreDispatcher.service((byte) 1,
        64,
        ServiceBroker.getFreeSmsQuota());
    // The session info list is read before resetAllOffReadCount below. The history-count request
    // therefore carries the counts as they were before the reset.
    List<ConversionInfo> list = SessionInfoDAO.getSessionInfoList(contentResolver);

    if (isActiveUserNameUpdated) {
      CoreContext.getInstance().mCoreDispatcher.getMessageHistoryWorker()
          .sendMessage(MessageHistoryBroker.getHistoryCountWithInfo(list));

      CoreContext.getInstance().mCoreDispatcher.getMessageHistoryWorker()
              .sendMessage(MessageHistoryBroker
                      .getOfflineUpdatedMessages(CoreContext.getInstance().mActiveUser.userId));
    }

    // Resets the stored offline read counts for all sessions after the list above was captured.
    SessionInfoDAO.resetAllOffReadCount(contentResolver);

    ServiceSettings userSetting = CoreContext.getInstance().getSettingManager().getUserSetting();
    // The channel list version is written only when it differs from the stored one.
    if (userSetting.getChannelListVersion() != channelListVersion) {
      userSetting.setChannelListVersion(channelListVersion);
    }

    AppSettings commonSetting = CoreContext.getInstance().getSettingManager().getCommonSetting();
    // The channel display switch and the webview token are stored unconditionally on every logon.
    commonSetting.setChannelDisplaySwitch(channelDisplaySwitch);

    commonSetting.setJioWebviewToken(webviewToken);

    // The CEPH payload is Base64 text holding JSON with escaped quotes. All backslashes are
    // removed before parsing. If a key is missing or the Base64 is invalid, the exception is
    // logged and reported to Crashlytics. Fields set before the failing one stay stored; for
    // example, a missing "containerTo" still leaves the base URL and cluster code saved.
    try {
      String decoded = new String(Base64.decode(cephData, Base64.DEFAULT));
      decoded = decoded.replaceAll("\\\\", "");
      FinLog.d("Network", "CEPH: " + decoded);

      JSONObject object = new JSONObject(decoded);

      commonSetting.setCEPHBaseUrl(object.getString("baseURL"));
      commonSetting.setCEPHClusterCode(object.getString("clusterCode"));
      commonSetting.setCEPHContainerNoTo(object.getInt("containerTo"));
      commonSetting.setCEPHContainerNoFrom(object.getInt("containerFrom"));
      commonSetting.setCEPHAvailability(object.getInt("availability"));
    } catch (Exception e) {
      FinLog.logException(e);
      FirebaseCrashlytics.getInstance().recordException(e);
    }

    // Same decode-and-unescape pattern for the mini-app payload; only "MAMCUrl" is read. Failures
    // are logged but not reported to Crashlytics.
    try {
      String xml = new String(Base64.decode(miniAppUrl, Base64.DEFAULT));
      FinLog.d("CinClientEventImpl", "updateMiniappUrl json data :: " + xml);
      xml = xml.replaceAll("\\\\", "");
      JSONObject object = new JSONObject(xml);
      String miniappURL = object.getString("MAMCUrl");
      commonSetting.setMiniAppBaseUrl(miniappURL);
    } catch (Exception e) {
      FinLog.logException(e);
    }

    // A value of -1 (or null) marks a field the server did not supply; the checks after the ads
    // block rely on it. The ads frequency starts at 5 and keeps that value when "jadsFqncy" is
    // absent.
    String jioWebviewUrl = null;
    long welrolixActive = -1;
    long welrolixTimeout = -1;
    String baseUrlForDashStories = null;
    long jioAdsSwitch = -1;
    long jioAdsFrequency = 5;

    // Only the first body of the list is read; any further bodies are ignored.
    if (jadsBody != null && jadsBody.size() > 0) {
      try {
        String decoded =
            new String(CinBase64.decode(jadsBody.get(0).getString())).replaceAll("\\\\", "");
        JSONObject jso = new JSONObject(decoded);

        // "jads" is required: if it is missing, getLong throws and the rest of the block is
        // skipped, leaving every value at its default.
        jioAdsSwitch = jso.getLong("jads");

        if (jso.has("jadsFqncy")) {
          jioAdsFrequency = jso.getLong("jadsFqncy");
        }
        // welrolixActive is set to 0 before the remaining fields are read; if a later getString or
        // getLong throws, the flag is still applied below as 0, while later values keep their -1
        // or null defaults.
        welrolixActive = 0;
        jioWebviewUrl = jso.getString("JioWebViewInfo");
        welrolixTimeout = jso.getLong("NRepTimeout");
        String url = jso.getString("NAS");
        // The access-token endpoint is the "NAS" value with "getAccessToken" appended directly, so
        // the server value must end where that suffix belongs.
        baseUrlForDashStories = url + "getAccessToken";
      } catch (JSONException e) {
        FinLog.logException(e);
      }
    }

    FinLog.d(
        "OnLogonOK  welrolixSwitch " + welrolixActive + " welrolixTimeout " + welrolixTimeout
            + "jioAdsSwitch " + jioAdsSwitch);

    // Runs only when the ads body parsed through "NAS". The request authenticates with two
    // headers: "userid" carries the encrypted active user id and "token" carries the Base64 of the
    // client's current credential.
    if (baseUrlForDashStories != null) {
      commonSetting.setCEPHBaseUrlForDashStories(baseUrlForDashStories);
      HttpURLConnection connection = null;
      try {
        String token = ChatTextFormatter.encryptUserId(CoreContext.getInstance().mActiveUser.userId);
        String auth = CinBase64.encode(CoreContext.getInstance().mCinClient.credential);
        URL url = new URL(baseUrlForDashStories);
        connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("GET");
        connection.setRequestProperty("userid", token);
        connection.setRequestProperty("token", auth);

        int responseCode = connection.getResponseCode();
        if (responseCode == 200) {
          // The header is split on ';': the first part is the token and the second is a
          // "name=seconds" pair. For example, "tok;x=3600" stores "tok" and a validity of now plus
          // 3600 minus 300 seconds. A header without ';' stores nothing.
          String accessToken = connection.getHeaderField("Access-Token");
          String[] split = accessToken.split(";");
          if (split.length > 1) {
            commonSetting.setCEPHAccessTokenForDashStories(split[0]);
            int secs = Integer.parseInt(split[1].split("=")[1]);
            long accessTokenValidity =
                (System.currentTimeMillis() / 1000) + secs - 300; // added a buffer of 5mins

            commonSetting.setCEPHAccessTokenValidityForDashStories(accessTokenValidity);
          }
        }
      } catch (Exception e) {
        // A non-numeric seconds value or any network error lands here. The token may already be
        // saved even when its validity is not.
        FinLog.logException(e);
      } finally {
        // The connection is released whether the request succeeded or failed.
        if (connection != null) {
          connection.disconnect();
        }
      }
    }

    // The ads switch and frequency are stored together, and only when "jads" was read.
    if (jioAdsSwitch != -1) {
      commonSetting.setJioAdsSwitch(jioAdsSwitch);
      commonSetting.setJioAdsFrequency(jioAdsFrequency);
    }

    // The webview URL is stored in preferences only when present. It is also passed in the logon
    // notice below, where it may be null.
    if (jioWebviewUrl != null) {
      preferences =
          PreferenceUtils.getPreferences(CoreContext.getInstance().getContext());
      preferences.put("JIO_PLAYALONG_WEBVIEW_URL", jioWebviewUrl);
    }

    // The clear-history notice is sent only on a transition from a stored false to a server value
    // of 1, before the new flag is written. Any other supplied value just overwrites the flag.
    if (welrolixActive != -1) {
      if (!userSetting.getWelrolixActiveFlag() && welrolixActive == 1) {
        CoreService.sendToMain("NOTIFY_CLEAR_JIOCARE_HISTORY", 1048581);
      }
      userSetting.setWelrolixActiveFlag(welrolixActive == 1);
    }

    if (welrolixTimeout != -1) {
      userSetting.setWelrolixAgentTimeout(welrolixTimeout);
    }

    // Posts the logon-success notice after all settings above are stored, so the main side can
    // read them when it reacts.
    Bundle bundle = new Bundle();
    bundle.putString("JIO_PLAYALONG_WEBVIEW_URL", jioWebviewUrl);
    CoreService.sendToMain("NOTIFY_CINCLIENT_LOGON", 1048579, bundle);

    // Requests the user's own card, passing the stored self card version.
    if (CoreContext.getInstance().mActiveUser != null) {
      long userId = CoreContext.getInstance().mActiveUser.userId;
      long selfCardVersion = CoreContext.getInstance().getSettingManager().getUserSetting().getSelfCardVersion();
      CoreContext.getInstance().mCoreDispatcher.getCardWorker()
          .sendMessage(CardBroker.takeCard(userId, selfCardVersion));
    }

    long userId = CoreContext.getInstance().mActiveUser.userId;

    FinLog.d("Invited", "getFocus req Sent-------------------");

    if (isActiveUserNameUpdated) {
      CoreContext.getInstance().mCoreDispatcher.getPublicWorker()
              .sendMessage(PublicWorker.requestPublicChannelTimestamp(userId));
    }

    // The focus request is built every time but sent only when the name flag is set. Each followed
    // channel adds a type-19 header "id-version". For example, id 500 with card version 7 gives
    // "500-7", but "500-0" when its banner URL is null and its id equals channelDisplaySwitch.
    // Mini apps add headers in the same form, and the user id follows as a type-1 header.
    CinRequest cinRequest = PublicWorker.requestPublicGetFocus(0L, userSetting
        .getPublicAccountFocusListVersion());
    List<PublicEntity> entities = PublicDAO.getFocusPublicList(contentResolver);
    for (PublicEntity entity : entities) {
      if (entity != null && entity.getBannerUrl() == null
          && entity.getPublicId() == channelDisplaySwitch) {
        cinRequest.addHeader(new CinHeader((byte) 19,
            entity.getPublicId()
                + "-"
                + 0));
      } else {
        cinRequest.addHeader(new CinHeader((byte) 19,
            entity.getPublicId()
                + "-"
                + entity.getCardVersion()));
      }
    }

    List<MiniAppBody> mAppEntities = MiniAppDAO.getAllMiniApps(contentResolver);
    for (MiniAppBody entity : mAppEntities) {
      if (entity != null) {
        cinRequest.addHeader(new CinHeader((byte) 19,
            entity.getMiniappid()
                + "-"
                + entity.getVersion()));
      }
    }

    cinRequest.addHeader(new CinHeader((byte) 1, userId));
    if (isActiveUserNameUpdated) {
      CoreContext.getInstance().mCoreDispatcher.getPublicWorker().sendMessage(cinRequest);
    }

    FinLog.d("getCard Need", "getCard Need-------------------");
    // Contacts whose card must be fetched; when contactReverseSyncSwitch is 0, contacts that need
    // reverse sync are added to the same list.
    ArrayList<TContact> needGetCardContacts =
            RCSContactDataDAO.getDataNeedGetCard(contentResolver);

    if(contactReverseSyncSwitch == 0){
      ArrayList<TContact> needSyncContacts =
              RCSContactDataDAO.getNeedReverseSyncContact(contentResolver);
      needGetCardContacts.addAll(needSyncContacts);
    }

    ArrayList<CinBody> requestArray = new ArrayList<>();
    // A contact with a mobile number goes into one batched user-id lookup. A contact without a
    // number but with a positive user id gets a direct card request at version 0, and only when
    // the name flag is set.
    if (needGetCardContacts != null && needGetCardContacts.size() > 0) {
      for (TContact contact : needGetCardContacts) {
        if (!TextUtils.isEmpty(contact.getMobileNum())) {
          requestArray.add(
              GetUserIdBroker.getBody(contact.getMobileNum(), contact.getPhonebookName()));
        } else if (contact.getUserId() > 0 && isActiveUserNameUpdated) {
          CoreContext.getInstance().mCoreDispatcher.getCardWorker()
              .sendMessage(
                  CardBroker.takeCard(contact.getUserId(), 0));
        }
      }
      if (requestArray.size() > 0) {
        CoreContext.getInstance().mCoreDispatcher.getUserIdWorker().append(requestArray, false);
      }
    }

    // Loads the session map for session type 6; its history is requested only when the map is
    // non-empty and the name flag is set.
    HashMap<Long, Long> robotMap =
        SessionInfoDAO.getRobotOrPublicSessionMap(contentResolver, 6);
    if(isActiveUserNameUpdated){
    if (robotMap != null && robotMap.size() > 0) {
      CoreContext.getInstance().mCoreDispatcher.getMessageHistoryWorker()
              .sendMessage(MessageHistoryBroker.getRobotHistoryMessage(robotMap));
    }}

    // Started on every logon, whatever the name flag is.
    CoreContext.getInstance().startBuriedPoint();

    if(isActiveUserNameUpdated){
      CoreContext.getInstance().mCoreDispatcher.getMessageHistoryWorker()
              .sendMessage(MessageHistoryBroker.getAVChatOffline());
    }

    // The new-emoticon flag is raised only for a non-zero server version that differs from the
    // stored one. A version of 0 never raises it, but it still triggers a list request when the
    // name flag is set.
    if (emoticonListVersion != 0 && emoticonListVersion != commonSetting
        .getEmoticonListNewVersion()) {
      commonSetting.setNewEmoticonNotify(true);
    }

    if (isActiveUserNameUpdated) {
      if (emoticonListVersion == 0 || emoticonListVersion != commonSetting
          .getEmoticonListNewVersion()) {
        CinRequest request = EmoticonShopBroker.getList(emoticonListVersion);
        new EmoticonListWorker().sendMessage(request);
      }
    }

    // The new version is stored only after both comparisons above. Writing it earlier would make
    // them compare equal and suppress the notify flag and the list request.
    commonSetting.setEmoticonListNewVersion(emoticonListVersion);

    // The recommend list is re-checked when the server version differs or nothing is stored yet.
    // The first page (20 entries, offset 0) is requested only when the stored version is 0. For
    // example, stored 0 and server 12 sends the request and stores 12; a later logon with 12
    // changes nothing. Without the name flag the stored version is not updated.
    long recommendListVersion = userSetting.getPublicAccountRecommendListVersion();
    if (isActiveUserNameUpdated) {
      if (publicRecommendListVersion != recommendListVersion
          || recommendListVersion == 0) {
        if (recommendListVersion == 0) {
          CoreContext.getInstance().mCoreDispatcher.getPublicWorker()
              .sendMessage(
                  PublicBroker.requestPublicRecommendList(20, 0,
                      0L));
        }
        userSetting.setNewPublicRecommendNotify(true);
        userSetting.setPublicAccountRecommendListVersion(publicRecommendListVersion);
      }
    }
    // The switch and the care-contact numbers request do not depend on the name flag.
    commonSetting.setJAASwitch(jaaSwitch);
    CoreContext.getInstance().mCoreDispatcher.getJioCareContactWorker().sendRequest(
            JioCareContactBroker.getJioCareNumbers());
    CoreService.sendToMain("NOTIFY_EMOTICON_NEW", 1048581);

    // Post-logon sync runs on its own thread and receives this instance.
    if (isActiveUserNameUpdated) {
      new Thread(new PostLogonSyncTask(this)).start();
    }
  }

  /**
   * Clears the logon worker's wait flag first, then releases the latch if one is set. It does
   * nothing more when the latch is null.
   */
  public void latchCountDown() {
    CoreContext.getInstance().mLogonWorker.setWait(false);
    if (latch != null) {
      latch.countDown();
    }
  }

  /**
   * Stores the server contact version, then starts the contact and favourite-contact downloads.
   * The blacklist is fetched when no version is stored (0) or the server version differs; this
   * method does not write the new blacklist version. Video room and group lists are requested on
   * every call, and the unused version parameters are ignored.
   */
  @Override
  public void getInfoFromServer(long groupListVersion, int contactListVersion,
      int favoriteMsgListVersion,
      long favoriteContactListVersion, long blackListVersion, long videoRoomListVersion) {
    ServiceSettings userSetting = CoreContext.getInstance().getSettingManager().getUserSetting();

    userSetting.setServerContactVersion(contactListVersion);
    CoreContext.getInstance().mSysContactObserver.startDownload(contactListVersion);
    CoreContext.getInstance().mSysContactObserver.downloadFavoriteContact(favoriteContactListVersion);
    ContactWorker contactWorker = new ContactWorker();
    long curVersion = userSetting.getBlockListVersion();
    if (curVersion == 0 || curVersion != blackListVersion) {
      contactWorker.sendMessage(
          ContactBroker.getBlackList());
    }

    CoreContext.getInstance().mCoreDispatcher.getGroupWorker().sendMessage(GroupBroker
        .getVideoRoomList(CoreContext.getInstance().mActiveUser.userId));

    CoreContext.getInstance().mCoreDispatcher.getGroupWorker()
        .sendMessage(
            GroupBroker.getGroupList(CoreContext.getInstance().mActiveUser.userId));
  }

  /**
   * receiveMsgTime1 becomes the do-not-disturb start and receiveMsgTime2 the interval; the setters
   * are called in that reverse order.
   */
  @Override
  public void getSettingFromServer(long profileSettingValue, int groupMaxCount,
      long receiveMsgTime1, long receiveMsgTime2, int roomMaxCount) {
    ServiceSettings userSetting = CoreContext.getInstance().getSettingManager().getUserSetting();

    userSetting.setDndInterval(receiveMsgTime2);
    userSetting.setDndStart(receiveMsgTime1);
    userSetting.setSettingValue(profileSettingValue);
    userSetting.setGroupMaxCount(groupMaxCount);
    userSetting.setRoomMaxCount(roomMaxCount);
  }

  /**
   * Clears the stored credential and posts the logon-failure notice. If a client exists, it is
   * disconnected. Error 3 with state 1 triggers an immediate reconnect and still falls through to
   * the network check. Otherwise, a client that still reports connected ends the method early. The
   * rest picks network state 0 with a retry alarm, or -1 with a retry-count reset, depending on
   * whether the device has a network.
   */
  @Override
  public void onLogonFailed(int errorCode, byte errorState) {
    FinLog.d("CinClientEventImpl", "Network state: step >> onLogonFailed ! " + errorState);
    AppPreferences preferences =
        PreferenceUtils.getPreferences(CoreContext.getInstance().getContext());
    preferences.put("normevex_credentials", "");

    NetWorkChangeReceiver.bConnectionInProgress = false;
    CoreService.sendToMain("NOTIFY_CINCLIENT_LOGON", 1048580);
    if (CoreContext.getInstance().mCinClient != null) {
      CoreContext.getInstance().mCinClient.disconnect(false);

      if (errorCode == 3 && errorState == 1) {
        CoreContext.getInstance().mLogonWorker.connect(CoreContext.getInstance().mCinClient);
      } else if (CoreContext.getInstance().mCinClient.isConnected()) {
        return;
      }
    }
    if (NetworkUtils.isNetworkAvailable(CoreContext.getInstance().getContext())) {
      CoreContext.netWorkState.setNetworkState((byte) 0);
      // The retry delay comes from KeepAliveManager.getRetryExpire, and the alarm flag is false,
      // unlike the true used after a successful logon.
      KeepAliveManager.setNextFinAlarm(CoreContext.getInstance().getContext(),
          KeepAliveManager.getRetryExpire(), false);

      if (CoreContext.getInstance().mActiveUser != null) {
        Analytics.getHomePageEvents()
            .socketFailed(CoreContext.getInstance().mActiveUser.userId, errorState);
      }

    } else {
      CoreContext.netWorkState.setNetworkState((byte) -1);
      KeepAliveManager.resetRetryCount();
    }
  }

  @Override
  public void reverseContactChanged(long uid, long timestamp, String name, String phone) {
  }

  /**
   * Logs the value and posts the unlink-logout notice; no local state is changed here.
   */
  @Override
  public void logoff(String millis) {
    FinLog.d("CinClientEvent", "cinclientevent--logoff " + millis);
    CoreService.sendToMain("NOTIFY_UNLINK_LOG_OUT", 1048579, null);
  }

  /**
   * A remove-all event clears every black mark and posts code 1048581 with an empty bundle. A
   * single change posts code 1048576 for an add or 1048578 for a removal, with the user id, phone
   * and a one-element id list. An add upserts the contact row with is_black set to 1; a removal
   * only clears the black state by user id.
   */
  @Override
  public void blacklistChanged(boolean removeall, long timestamp, boolean isAdd, long uid,
      String name, String phone) {
    int param;
    Bundle bundle = new Bundle();
    ContentResolver contentResolver =
        CoreContext.getInstance().getContext().getContentResolver();
    if (removeall) {
      RCSContactDataDAO.clearBlackList(CoreContext.getInstance().getContext());
      param = 1048581;
    } else {
      bundle.putLong("user_id", uid);
      bundle.putString("phone_number", phone);
      ArrayList<Long> userIdList = new ArrayList<Long>();
      userIdList.add(uid);
      bundle.putSerializable("user_id_list", userIdList);
      if (isAdd) {
        param = 1048576;
        ContentValues values = new ContentValues();
        values.put("user_id", uid);
        values.put("mobile_num", phone);
        values.put("rcs_name", name);
        values.put("is_black", 1);
        RCSContactDataDAO.insertOrUpdate(CoreContext.getInstance().getContext(), values, uid);
      } else {
        param = 1048578;
        RCSContactDataDAO.updateBlackStateByUserId(CoreContext.getInstance().getContext(), uid, false);
      }
    }
    CoreService.sendToMain("NOTIFY_HANDLE_BLACK_LIST", param, bundle);
  }

  /**
   * Stores the new avatar version, then requests the thumbnail for the active user at that
   * version.
   */
  @Override
  public void selfAvatarChanged(String avatarVersion, byte[] content) {
    CoreContext.getInstance().getSettingManager().getUserSetting().setSelfCardAvatarId(avatarVersion);
    long userId = CoreContext.getInstance().mActiveUser.userId;
    CoreContext.getInstance().mCoreDispatcher.getCardWorker()
        .sendMessage(CardBroker.getAvatarThumb(userId, avatarVersion));
  }

  /**
   * A group unknown locally is inserted from the event and initialised from version 0. Type 1
   * groups only get a join notice carrying the inviter name. For other types, an unread type-20
   * text "<cname> has added you!" goes into the group's session, creating the session if needed,
   * and an alert is raised.
   */
  @Override
  public void onGroupJoined(long uid, long timestamp, String gName, int version, String cname,
      int gtype) {
    ContentResolver contentResolver =
        CoreContext.getInstance().getContext().getContentResolver();
    if (GroupDAO.getGroup(contentResolver, uid) == null) {
      RCSGroup rg = new RCSGroup();
      rg.groupId = (uid);
      rg.groupMaxCount = (version);
      rg.groupName = gName;
      rg.groupType = gtype;
      GroupDAO.insert(contentResolver, rg);
      CoreContext.getInstance().mCoreDispatcher.getGroupWorker()
          .sendMessage(GroupBroker.initialize(uid, 0L));
    }
    if (gtype == 1) {
      Bundle bundle = new Bundle();
      bundle.putLong("group_id", uid);
      bundle.putInt("SESSION_TYPE", gtype);
      bundle.putString("name", cname);
      CoreService.sendToMain("NOTIFY_GROUP_JOIN", 1048579, bundle);
    } else {
      RCSSession session =
          SessionUtil.findSession(contentResolver, uid);
      MessageText messageText = (MessageText) MessageFactory.createMessage(20,
          CinHelper.getHexUUID());
      messageText.setContent(cname + " has added you!");
      messageText.setRead(false);
      messageText.setSequence(0);
      if (session == null) {
        // With no session yet, the local sequence is the stored max sequence for the group times
        // 100, plus 1. For example, a max of 3 gives 301 and a max of 0 gives 1.
        long sequence = SessionInfoDAO
            .getMaxSequence(
                CoreContext.getInstance().getContext().getContentResolver(), uid)
            * 100;
        messageText.setLocalSequence(sequence + 1);
        messageText.setLocalDatetime(System.currentTimeMillis());
        messageText.setDatetime(System.currentTimeMillis());
        messageText.setDirection(1);
        session = SessionUtil.creatSession(2, uid,
            messageText, contentResolver);
      } else {
        // In an existing session the message follows the highest local sequence, which keeps local
        // ordering monotonic.
        long maxLocalSequence =
            MessagesVirtualDAO.getMaxLocalSequence(contentResolver,
                session.getSessionId());
        messageText.setLocalSequence(maxLocalSequence + 1);
        messageText.setLocalDatetime(System.currentTimeMillis());
        messageText.setDatetime(System.currentTimeMillis());
        messageText.setDirection(1);
        SessionDAO
            .updateSessionLastMessage(contentResolver, session.getSessionId(),
                messageText);
      }
      // Increments the stored unread count by one for the session's peer.
      SessionInfoDAO.updateUnreadCount(contentResolver, session.getPeerId(),
          SessionInfoDAO.getUnreadCount(contentResolver, session.getPeerId()) + 1);
      Bundle bundle1 = new Bundle();
      bundle1.putLong("group_id", uid);
      CoreService.sendToMain("NOTIFY_GROUP_JOIN", 1048579, bundle1);
      // The session id is set on the message before it is inserted and passed to the alert
      // manager, both of which use it.
      messageText.setSessionID(session.getSessionId());
      MessagesVirtualDAO.insert(contentResolver, messageText, session.getSessionId());
      CoreContext.getInstance().mNewsAlertManager.notify(messageText,
          session.getSessionType());
    }
  }

  /**
   * Ignored unless groupInitMap holds true for the group; a missing entry counts as not
   * initialised. It updates name, version and the type field into groupMaxCount, renames the
   * session, posts the update and adds a system line naming the editor and the new name.
   */
  @Override
  public void onGroupInfoChanged(long groupId, long timestamp, String name, long version,
      int type, String nick) {
    if (GroupWorker.groupInitMap.get(groupId) == null
        || !GroupWorker.groupInitMap.get(groupId)) {
      return;
    }

    ContentResolver contentResolver =
        CoreContext.getInstance().getContext().getContentResolver();
    RCSGroup group = GroupDAO.getGroup(contentResolver, groupId);
    if (group == null) {
      group = new RCSGroup();
      group.groupId = groupId;
    }
    group.groupName = name;
    group.version = version;
    group.groupMaxCount = type;
    GroupDAO.updateInfo(contentResolver, group);
    SessionDAO.updateSessionName(contentResolver, groupId, name);
    Bundle bundle = new Bundle();
    bundle.putLong("group_id", groupId);
    bundle.putSerializable("content", group);
    CoreService.sendToMain("NOTIFY_GROUP_UPDATE", 1048577, bundle);
    insertSystemMessage(groupId, group, CoreContext.getInstance().getContext()
        .getString(R.string.chat_list_msg_groupinfo_prefix_notification, nick,
            name));
  }

  /**
   * Ignored for groups not yet initialised. Each listed member is collected for the mapping table
   * and the notice. A member unknown locally is inserted with its name, announced, and its card
   * requested from version 0. The version is updated, the mapping batch is inserted with the
   * active user id, and one of three texts is chosen by isselfjoined and isres.
   */
  @Override
  public void onGroupBuddyUpdate(long groupId, long version, long timestamp, String nick,
      HashMap<Long, String> buddyList, boolean isselfjoined, boolean isres) {
    if (GroupWorker.groupInitMap.get(groupId) == null
        || !GroupWorker.groupInitMap.get(groupId)) {
      return;
    }

    ContentResolver contentResolver =
        CoreContext.getInstance().getContext().getContentResolver();
    ArrayList<Long> userList = new ArrayList<Long>();
    StringBuilder joinedBuilder = new StringBuilder();
    Iterator<Map.Entry<Long, String>> localIterator =
        buddyList.entrySet().iterator();
    while (localIterator.hasNext()) {
      Map.Entry<Long, String> entry = localIterator.next();
      long userId = entry.getKey();
      userList.add(userId);
      // Names are joined with a trailing comma that the substring calls below drop; for example,
      // "A,B," becomes "A,B".
      joinedBuilder.append(entry.getValue()).append(",");
      if (!RCSContactDataDAO.hasContactByUserId(contentResolver,
          userId)) {
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("rcs_name", entry.getValue());
        RCSContactDataDAO.insertOrUpdate(CoreContext.getInstance().getContext(), values, userId);
        Bundle bundle = new Bundle();
        bundle.putLong("user_id", userId);
        CoreService.sendToMain("NOTIFY_ADD_USER_TO_DB", 1048576,
            bundle);
        CoreContext.getInstance().mCoreDispatcher.getCardWorker()
            .sendMessage(CardBroker.takeCard(userId, 0L));
      }
    }

    RCSGroup group =
        GroupDAO.getGroup(contentResolver, groupId);
    if (group == null) {
      group = new RCSGroup();
      group.groupId = groupId;
    }
    group.version = version;
    GroupDAO.update(contentResolver, group);
    GroupMappingDAO.insertBatchMessage(contentResolver, groupId,
        CoreContext.getInstance().mActiveUser.userId, userList);

    String cmd;
    Bundle bundle = new Bundle();
    bundle.putLong("group_id", groupId);
    bundle.putLong("VERSION", version);
    bundle.putSerializable("user_id_list", userList);
    CoreService.sendToMain("NOTIFY_GROUP_MEMBER_CHANGED", 1048577,
        bundle);
    // A self join with isres uses the plain member-list text. A self join without it, or a join by
    // others, uses an invite text that also names nick.
    if (isselfjoined) {
      if (isres) {
        cmd = CoreContext.getInstance().getContext()
            .getString(R.string.chat_list_msg_groupmembers_notification,
                joinedBuilder.substring(0, joinedBuilder.length() - 1)
                    .toString());
      } else {
        cmd = CoreContext.getInstance().getContext()
            .getString(R.string.chat_rcvd_msg_groupmembers_self_invite_notification,
                joinedBuilder.substring(0, joinedBuilder.length() - 1)
                    .toString(), nick);
      }
    } else {
      cmd = CoreContext.getInstance().getContext()
          .getString(R.string.chat_rcvd_msg_groupmembers_invite_notification,
              joinedBuilder.substring(0, joinedBuilder.length() - 1)
                  .toString(), nick);
    }
    insertSystemMessage(groupId, group, cmd);
  }

  /**
   * Ignored for groups not yet initialised. If the active user is in the leave list, all local
   * data for the group is deleted and the loop stops. This covers the group row, its init flag,
   * member mappings, session and per-session message table "message<sessionId>". Only a quit
   * notice is sent and no system line is written. Otherwise each leaving member's mapping is
   * removed, the version is updated and a member-changed notice with a system line follows.
   */
  @Override
  public void onGroupBuddyLeave(long groupId, long version, long uid, String nick,
      HashMap<Long, String> buddyList) {
    if (GroupWorker.groupInitMap.get(groupId) == null
        || !GroupWorker.groupInitMap.get(groupId)) {
      return;
    }

    ContentResolver contentResolver =
        CoreContext.getInstance().getContext().getContentResolver();
    long selfUid = CoreContext.getInstance().mActiveUser.userId;
    Bundle bundle = new Bundle();
    bundle.putLong("group_id", groupId);
    ArrayList<Long> exitUsers = new ArrayList<>();
    boolean isGroupDissovled = false;
    Iterator<Map.Entry<Long, String>> localIterator =
        buddyList.entrySet().iterator();
    StringBuilder exitBuilder = new StringBuilder();
    while (localIterator.hasNext()) {
      Map.Entry<Long, String> entry = localIterator.next();
      long userId = entry.getKey();
      exitUsers.add(userId);
      exitBuilder.append(entry.getValue()).append(",");
      // Members listed before the active user have already had their mappings removed when the
      // loop stops here.
      if (selfUid == userId) {
        GroupDAO.delete(contentResolver, groupId);
        GroupWorker.groupInitMap.remove(groupId);
        GroupMappingDAO.delete(contentResolver, groupId);
        RCSSession session = SessionDAO.getSession(contentResolver, groupId);
        if (session != null) {
          SessionDAO.delete(contentResolver, groupId);
          ProviderExecSQL.deleteVirtualMessageTable(contentResolver,
                  "message" + session.getSessionId());
        }
        isGroupDissovled = true;
        break;
      } else {
        GroupMappingDAO.delete(contentResolver, groupId, userId);
      }
    }
    if (isGroupDissovled) {
      CoreService.sendToMain("NOTIFY_GROUP_QUIT", 1048579, bundle);
    } else {
      // An empty leave list falls back to removing only the uid argument from the group's members.
      if (buddyList.size() == 0) {
        GroupMappingDAO.delete(contentResolver, groupId, uid);
      }
      RCSGroup group = GroupDAO.getGroup(contentResolver, groupId);
      if (group == null) {
        group = new RCSGroup();
        group.groupId = groupId;
      }
      group.version = version;
      GroupDAO.update(contentResolver, group);
      bundle.putSerializable("user_id_list", exitUsers);
      bundle.putLong("VERSION", version);
      CoreService.sendToMain("NOTIFY_GROUP_MEMBER_CHANGED", 
          1048578, bundle);
      String cmd;
      // With names present the exit text lists them; with an empty list the removed-member text
      // names nick instead.
      if (exitBuilder.length() > 0) {
        cmd = CoreContext.getInstance().getContext()
            .getString(R.string.chat_rcvd_msg_groupmembers_exit_notification,
                exitBuilder.substring(0, exitBuilder.length() - 1)
                    .toString());
      } else {
        cmd = CoreContext.getInstance().getContext()
            .getString(R.string.chat_rcvd_msg_groupmembers_removed_notification,
                nick);
      }
      insertSystemMessage(groupId, group, cmd);
    }
  }

  /**
   * Unlike the other group handlers, this one has no init guard. It writes the message type,
   * re-reads the group and posts it, even if the re-read returns null.
   */
  @Override
  public void onGroupSetChanged(long groupId, int set) {
    GroupDAO.updateMessageType(CoreContext.getInstance().getContext()
        .getContentResolver(), groupId, set);
    RCSGroup group = GroupDAO.getGroup(CoreContext.getInstance()
        .getContext().getContentResolver(), groupId);
    Bundle bundle = new Bundle();
    bundle.putLong("group_id", groupId);
    bundle.putSerializable("content", group);
    CoreService.sendToMain("NOTIFY_GROUP_UPDATE", 1048577, bundle);
  }

  /**
   * A group already stored ends the method with no refresh notice. A new group is stored with only
   * its id, initialised from version 0, and then a list refresh is posted.
   */
  @Override
  public void onGroupJoinedSyncNotify(long groupId) {
    ContentResolver contentResolver =
            CoreContext.getInstance().getContext().getContentResolver();
    if (GroupDAO.getGroup(contentResolver, groupId) != null) {
      return;
    } else {
      RCSGroup group = new RCSGroup();
      group.groupId = groupId;
      GroupDAO.insert(contentResolver, group);
      CoreContext.getInstance().mCoreDispatcher.getGroupWorker()
              .sendMessage(GroupBroker.initialize(groupId, 0L));
    }
    CoreService.sendToMain("NOTIFY_GROUP_LIST_REFRESH", true);
  }

  /**
   * The portrait bytes are saved to the avatar path before anything else, so the file exists even
   * if no row is updated. The version is written only for an initialised group. A positive row
   * count triggers the notice and, when the changer's display name is non-empty, a system line
   * naming them.
   */
  @Override
  public void onGroupPortraitChanged(long groupId, long version, String portraitUrl,
      long timestamp, long uid, byte[] buffer) {
    FileUtils.saveByteToFile(
        new File(DirectoryBuilder.getAvatarPath(RCSApplication.getInstance(), groupId, portraitUrl, true)), buffer);
    String tmp = null;
    ContentResolver contentResolver =
        CoreContext.getInstance().getContext().getContentResolver();
    int result;
    if (GroupWorker.groupInitMap.get(groupId) != null
        && GroupWorker.groupInitMap.get(groupId)) {
      result = GroupDAO
          .updatePortrait(contentResolver, groupId, portraitUrl, timestamp, version);
    } else {
      result = GroupDAO
          .updatePortrait(contentResolver, groupId, portraitUrl, timestamp);
    }
    if (result > 0) {
      Bundle bundle = new Bundle();
      bundle.putLong("group_id", groupId);
      RCSGroup group1 = GroupDAO.getGroup(CoreContext.getInstance()
          .getContext().getContentResolver(), groupId);
      bundle.putSerializable("content", group1);
      CoreService.sendToMain("NOTIFY_GROUP_PORTRAIT_CHANGE",
          1048577, bundle);
      TContact contact = RCSContactDataDAO.getContactByUserId(contentResolver,
          uid);
      if (contact != null) {
        tmp = contact.getDisplayName();
      }
      if (!TextUtils.isEmpty(tmp)) {
        insertSystemMessage(groupId, group1, CoreContext.getInstance()
            .getContext()
            .getString(R.string.chat_timeline_group_tip_logo_chg, tmp));
      }
    }
  }

  /**
   * activeTime is stored as the DND start and inActiveTime as the interval; isEnable is not
   * stored.
   */
  @Override
  public void onDNDSettingChanged(boolean isEnable, long activeTime, long inActiveTime) {
    ServiceSettings userSetting = CoreContext.getInstance().getSettingManager().getUserSetting();
    userSetting.setDndInterval(inActiveTime);
    userSetting.setDndStart(activeTime);
    CoreService.sendToMain("NOTIFY_SET_DND_RESULT", true);
  }

  /**
   * An add wraps the raw bytes, key and time into a client record and converts it with the active
   * user id and the flag 1. A message id already stored returns early with no notice. New entries
   * are inserted before their files are downloaded. A delete removes by messageKey. Both notices
   * carry the key under "KEY".
   */
  @Override
  public void onFavoriteMsgChanged(boolean isAddAction, long messageKey, long datetime,
      byte[] message) {
    ContentResolver contentResolver =
            CoreContext.getInstance().getContext().getContentResolver();
    Bundle bundle = new Bundle();
    bundle.putLong("KEY", messageKey);

    if (isAddAction) {
      final ClientFavoriteMsgInfo favoriteMsgInfo = new ClientFavoriteMsgInfo();
      favoriteMsgInfo.dateTime = datetime;
      favoriteMsgInfo.key = messageKey;
      favoriteMsgInfo.messageBytes = message;

      long userId = CoreContext.getInstance().mActiveUser.userId;
      final FavoriteMsgInfo info = FavoriteMsgFactory.getInfo(favoriteMsgInfo, userId, 1);

      if (FavoriteMsgDAO.isExist(contentResolver, info.messageId)) {
        return;
      }

      FavoriteMsgDAO.insert(contentResolver, info, userId);
      FavoriteMsgWorker.downloadMsgFiles(contentResolver, info);
      CoreService.sendToMain("NOTIFY_FAVORITE_MSG_ADD", 1048581, bundle);
    } else {
      FavoriteMsgDAO.delete(contentResolver, messageKey);
      CoreService.sendToMain("NOTIFY_FAVORITE_MSG_DELETE", 1048581, bundle);
    }
  }

  /**
   * Does nothing below API 16 (JELLY_BEAN). Otherwise it requests the channel list, passing the
   * stored previous list version.
   */
  @Override
  public void onRmcUpdateNotification() {
    int sdk = Build.VERSION.SDK_INT;
    if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
      return;
    }
    long userId = CoreContext.getInstance().mActiveUser.userId;
    CoreContext.getInstance().mCoreDispatcher.getRmcWorker()
        .sendMessage(RmcBroker.requestchannellist(
            userId, CoreContext.getInstance().getSettingManager().getUserSetting()
                .getRmcChannelListPreVersion()));
  }

  /**
   * Forwards the server's phone book version to the contact observer to start a download.
   */
  @Override
  public void onPhoneBookChanged(long l) {
    CoreContext.getInstance().mSysContactObserver.startDownload(l);
  }

  /**
   * Passes the favourite-contact version and changed ids straight to the contact observer.
   */
  @Override
  public void onFavoriteContactChanged(long l, ArrayList<CinBody> changeIdList) {
    CoreContext.getInstance().mSysContactObserver.favoriteContactChanged(l, changeIdList);
  }

  /**
   * Every caller passes a group id as fromUserId. It looks the group up when none is given and
   * skips type 1 groups. It then writes a type-1 text already marked read into the group session,
   * creating a type-2 session if needed. Because the text is read, it does not touch unread counts
   * or raise an alert, unlike the join path.
   */
  private static void insertSystemMessage(long fromUserId, RCSGroup group, String content) {
    if (group == null) {
      group = findGroup(fromUserId);
    }
    boolean isNewSession = false;
    if (group != null && group.groupType == 1) {
      return;
    }
    MessageText msg =
        (MessageText) MessageFactory.createMessage(1,
            CinHelper.getHexUUID());
    msg.setContent(content);
    msg.setRead(true);
    msg.setSequence(0);
    ContentResolver contentResolver =
        CoreContext.getInstance().getContext().getContentResolver();
    RCSSession session = SessionUtil
        .findSession(contentResolver, fromUserId);
    if (session == null) {
      // A new session starts local sequence at 1 and reports the new-session code 1048582 instead
      // of 1048576.
      msg.setLocalSequence(1);
      msg.setLocalDatetime(System.currentTimeMillis());
      msg.setDatetime(System.currentTimeMillis());
      msg.setDirection(1);
      session = SessionUtil.creatSession(2,
          fromUserId, msg, contentResolver);
      isNewSession = true;
    } else {
      long maxLocalSequence = MessagesVirtualDAO.getMaxLocalSequence(contentResolver, session.getSessionId());
      msg.setLocalSequence(maxLocalSequence + 1);
      msg.setLocalDatetime(System.currentTimeMillis());
      msg.setDatetime(System.currentTimeMillis());
      msg.setDirection(1);
      SessionDAO.updateSessionLastMessage(contentResolver,
          session.getSessionId(), msg);
      isNewSession = false;
    }
    int error = 1048576;
    if (isNewSession) {
      error = 1048582;
    }
    // The message is inserted before the bundle is built, so the receiver can load it by message
    // and session id.
    MessagesVirtualDAO.insert(contentResolver, msg, session.getSessionId());
    Bundle bundle = MessageWorker.getMsgBundle(msg.getMessageId(),
        session.getSessionId());
    bundle.putLong("user_id", session.getPeerId());
    CoreService.sendToMain("message_received", error, bundle);
  }

  /**
   * Reads one group by id through the content resolver; it may return null.
   */
  private static RCSGroup findGroup(long groupId) {
    ContentResolver cr = CoreContext.getInstance().getContext().getContentResolver();
    return GroupDAO.getGroup(cr, groupId);
  }

  /**
   * Stores the last-seen visibility and posts its notice with true.
   */
  @Override
  public void onSetLastSeenChanged(boolean isEnable) {
    CoreContext.getInstance().getSettingManager().getUserSetting()
        .setLastSeenVisible(isEnable);
    CoreService.sendToMain("NOTIFY_SET_LAST_SEEN_VISIABLE", true);
  }

  /**
   * Stores the preview setting and notifies with true.
   */
  @Override
  public void onMessagePreviewChanged(boolean isEnable) {
    CoreContext.getInstance().getSettingManager().getUserSetting().setMessagePreviewShown(isEnable);
    CoreService.sendToMain("NOTIFY_SET_MESSAGE_PREVIEW", true);
  }

  /**
   * Stores the content-notify toggle and notifies with true.
   */
  @Override
  public void onSetReceiveContentChanged(boolean isEnable) {
    CoreContext.getInstance().getSettingManager().getUserSetting()
        .setSocialContentNotifyAlert(isEnable);
    CoreService.sendToMain("NOTIFY_SET_SOCIAL_CONTENT_NOTIFY", true);
  }

  /**
   * Stores the contact-notify toggle and notifies with true.
   */
  @Override
  public void onSetReceiveFriendChanged(boolean isEnable) {
    CoreContext.getInstance().getSettingManager().getUserSetting()
        .setSocialContactNotifyAlert(isEnable);
    CoreService.sendToMain("NOTIFY_SET_SOCIAL_CONTACT_NOTIFY", true);
  }

  /**
   * Forwards the status change without storing it.
   */
  @Override
  public void onClientStatusChanged(long userId, boolean isOnline, long datetime) {
    Bundle bundle = new Bundle();
    bundle.putLong("user_id", userId);
    bundle.putBoolean("status", isOnline);
    bundle.putLong("datetime", datetime);
    CoreService.sendToMain("NOTIFY_CLIENT_STATUS_CHANGED", 1048581, bundle);
  }

  /**
   * Both quotas are stored, then posted with the day count under "KEY" and the month count under
   * "index".
   */
  @Override
  public void onFreeSmsQuotaChange(long dayCount, long monthCount) {
    CoreContext.getInstance().getSettingManager().getUserSetting().setFreeSmsDayQuota(dayCount);
    CoreContext.getInstance().getSettingManager().getUserSetting()
        .setFreeSmsMonthQuota(monthCount);
    Bundle bundle = new Bundle();
    bundle.putLong("KEY", dayCount);
    bundle.putLong("index", monthCount);
    CoreService.sendToMain("NOTIFY_FREE_SMS_QUOTA", 1048579, bundle);
  }

  /**
   * A non-empty server text is kept as the kick-off warning. The account status is updated before
   * logout(true) runs, and the logout notice is posted last.
   */
  @Override
  public void needToRegister(String text) {
    if (!TextUtils.isEmpty(text)) {
      CoreContext.getInstance().getSettingManager().getCommonSetting()
          .setKickoffWarning(text);
    }
    if (CoreContext.getInstance().mActiveUser != null) {
      Analytics.getHomePageEvents().eventWithUserIdParameter("Force_Logout",
              CoreContext.getInstance().mActiveUser.userId);
    }
    FinLog.d("Network", "Network state: step >> needToRegister");
    UserAccountDAO.updateStatus(CoreContext.getInstance().getContext().getContentResolver());
    CoreContext.getInstance().logout(true);

    CoreService.sendToMain("NOTIFY_LOG_OUT", 1048581);
  }

  /**
   * Logs out with false before building the upgrade notice. The condition reduces to null or empty
   * content, which falls back to the default upgrade text. The message and URL are persisted only
   * when the setting manager and common settings exist.
   */
  @Override
  public void forceUpdate(String content, String url) {
    FinLog.d("Network", "Network state: step >> needToRegister");
    CoreContext.getInstance().logout(false);
    Bundle bundle = new Bundle();
    bundle.putString("address", url);
    if (content == null || content != null && content.length() == 0) {
      content = CoreContext.getInstance().getContext().getString(R.string.msg_updatetip);
    }

    if (CoreContext.getInstance().getSettingManager() != null) {
      AppSettings commonSetting = CoreContext.getInstance().getSettingManager().getCommonSetting();
      if (commonSetting != null) {
        commonSetting.setIsShowForceUpgradeErrorMsg(true);
        commonSetting.setForceUpgradeErrorMsg(content);
        commonSetting.setForceUpgradeDownloadUrl(url);
      }
    }


    bundle.putString("content", content);
    CoreService.sendToMain("NOTIFY_ONLY_UPGRADE", 1048583, bundle);
  }

  /**
   * The upload flag is stored first. When the app process is not running, an activity is started
   * by action with an empty extras bundle and the method returns. Otherwise the main side is
   * notified.
   */
  @Override
  public void onPCUploadContactNotify() {
    CoreContext.getInstance().getSettingManager().getCommonSetting().setPCUploadContact(true);
    if (!ProcessUtil
        .isRunning(CoreContext.getInstance().getContext(), "com.normevex.jiochatapp")) {
      Bundle bundle = new Bundle();
      Intent intent = new Intent();
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setAction("com.normevex.jiochatapp.pc.call.upload.contact");
      intent.putExtras(bundle);
      CoreContext.getInstance().getContext().startActivity(intent);
      return;
    }
    CoreService.sendToMain("NOTIFY_PC_UPLOAD_CONTACT_NOTIFICATION", 1, null);
  }

  /**
   * Clears the upload flag.
   */
  @Override
  public void onPCCancelUploadContactNotify() {
    CoreContext.getInstance().getSettingManager().getCommonSetting().setPCUploadContact(false);
  }

  @Override
  public void onPCOfflineUploadContactNotify() {
    // Clears the upload flag.
    CoreContext.getInstance().getSettingManager().getCommonSetting().setPCUploadContact(false);
  }

  @Override
  public void onContactListChanged(long version, List<Long> listAdd, List<CinMessage> listDel,
      List<Long> listUp) {
  }

  
  /**
   * The three lists are parallel: index i of listPhone and list_name belongs to list.get(i), so
   * they must be at least as long as list. Only an existing system contact with a positive id and
   * active status 0 is activated. Activation updates its row, requests its card, writes an unread
   * "joined" text from that user into their one-to-one session and posts per-user notices. One
   * refresh with the full lists follows if any contact was activated.
   */
  @Override
  public void onContactListNotify(ArrayList<Long> list, ArrayList<String> listPhone,
      ArrayList<String> list_name) {
    boolean isNeedRefresh = false;
    ContentResolver contentResolver =
        CoreContext.getInstance().getContext().getContentResolver();
    for (int i = 0; i < list.size(); i++) {
      TContact contact =
          RCSContactDataDAO.getContactByUserId(contentResolver, list.get(i));
      if (contact != null && contact.getUserId() > 0 &&
              contact.getActiveStatus() == 0 &&
              contact.isSysContact()) {
        ContentValues values = new ContentValues();
        values.put("user_id", list.get(i));
        values.put("mobile_num", listPhone.get(i));
        values.put("active_status", 1);
        // An empty name keeps the stored name; the phone and active status are always written.
        if (!TextUtils.isEmpty(list_name.get(i))) {
          values.put("rcs_name", list_name.get(i));
        }
        RCSContactDataDAO.insertOrUpdate(CoreContext.getInstance().getContext(), values, list.get(i));
        // The card is requested at the version already stored for the user.
        long curVersion = RCSContactDataDAO.getCardVersionByUserId(contentResolver, list.get(i));
        CoreContext.getInstance().mCoreDispatcher.getCardWorker()
                .sendMessage(CardBroker.takeCard(list.get(i), curVersion));

        String content =
                CoreContext.getInstance().getContext().getResources()
                        .getString(R.string.msg_contact_joined);
        long userId = list.get(i);

        MessageText msg =
                (MessageText) MessageFactory.createMessage(0,
                        CinHelper.getHexUUID());
        msg.setContent(content);
        msg.setRead(false);
        msg.setFrom(userId);
        msg.setSequence(0);
        ContentResolver cr =
                CoreContext.getInstance().getContext().getContentResolver();
        int mNotifyEvent = 1048576;
        RCSSession session = SessionUtil.findSession(cr, userId);
        boolean mNewTag = false;
        // A new one-to-one session is created with session type 0 and local sequence 1; an
        // existing one continues after its highest local sequence.
        if (session == null) {
          msg.setLocalSequence(1);
          msg.setLocalDatetime(System.currentTimeMillis());
          msg.setDatetime(System.currentTimeMillis());
          msg.setDirection(1);
          session =
                  SessionUtil.creatSession(
                          0, userId, msg, cr
                  );
          mNewTag = true;
        } else {
          long maxLocalSequence =
                  MessagesVirtualDAO.getMaxLocalSequence(cr,
                          session.getSessionId());
          msg.setLocalSequence(maxLocalSequence + 1);
          msg.setLocalDatetime(System.currentTimeMillis());
          msg.setDatetime(System.currentTimeMillis());
          msg.setDirection(1);
          SessionDAO.updateSessionLastMessage(cr, session.getSessionId(),
                  msg);
        }
        // The unread count is incremented by one from its current value, as in onGroupJoined.
        int count = SessionInfoDAO.getUnreadCount(cr, userId);
        SessionInfoDAO.updateUnreadCount(cr, userId, count + 1);
        if (mNewTag) {

          mNotifyEvent = 1048582;
        }
        msg.setSessionID(session.getSessionId());
        MessagesVirtualDAO.insert(cr, msg, session.getSessionId());
        Bundle bundle2 = MessageWorker.getMsgBundle(msg.getMessageId(),
                session.getSessionId());
        bundle2.putLong("user_id", session.getPeerId());
        CoreService.sendToMain("message_received", mNotifyEvent,
                bundle2);
        CoreContext.getInstance().mNewsAlertManager.notify(msg,
                session.getSessionType());
        isNeedRefresh = true;

        Bundle data = new Bundle();
        data.putLong("user_id", list.get(i));
        CoreService.sendToMain("NOTIFY_NEW_USER_ACTIVATE", 1048579, data);
      }
    }
    // A single refresh covers all activated users, carrying the lists exactly as received.
    if (isNeedRefresh) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("user_id_list", list);
      bundle.putSerializable("phone_list", listPhone);
      CoreService.sendToMain("NOTIFY_USER_ID_REFRESH",
        1048581, bundle);
    }
  }

  /**
   * The card is fetched only when the stored card version differs from the server's datetime, and
   * the request carries the stored version.
   */
  @Override
  public void onUserProfileChanged(long userId, long datetime) {
    long cardVersion = RCSContactDataDAO.getCardVersionByUserId(CoreContext.getInstance()
        .getContext().getContentResolver(), userId);
    if (cardVersion != datetime) {
      CoreContext.getInstance().mCoreDispatcher.getCardWorker()
              .sendMessage(CardBroker.takeCard(userId, cardVersion));
      FinLog.d("onUserProfileChanged:Refresh card TAKE CARD...........");
    }
  }

  /**
   * Only resets the get-user-id OK flag.
   */
  @Override
  public void onGetUserIdNotify() {
    CoreContext.getInstance().getSettingManager().getUserSetting().setGetUserIdOK(false);
  }

  /**
   * The list is put into the bundle and batch-inserted before the notice is posted.
   */
  @Override
  public void onNotifyReadReply(ArrayList<ConversionInfo> list) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("infos", list);
    SessionInfoDAO.insertBatch(CoreContext.getInstance().getContext(), list);
    CoreService.sendToMain("NOTIFY_READ_REPLY", 1048577,
        bundle);
  }

  /**
   * Forwards the message list as a Serializable without storing it.
   */
  @Override
  public void onPublicReceiveMsgNotify(long userId, long publicId, byte[] key, long type,
      ArrayList<PublicPPMessageEntity> list) {
    Bundle bundle = new Bundle();
    bundle.putLong("from", userId);
    bundle.putLong("to", publicId);
    bundle.putLong("type", type);
    bundle.putByteArray("message_id", key);
    bundle.putSerializable("content", list);
    CoreService.sendToMain("NOTIFY_PUBLIC_RECEIVE_MSG_NOTIFY",
        1048579, bundle);
  }

  /**
   * On follow, an entry in the recommend table that switched to followed is copied into the
   * followed-channel table. Otherwise a minimal row with only the id and attentive set to 1 is
   * upserted, and the channel menu is then requested. On unfollow, the channel row, its session
   * and its session info are deleted, the recommend entry is unmarked and a session refresh is
   * posted. The final notice reports whether the recommend table changed.
   */
  @Override
  public void onPublicSetFocus(long publicId, boolean isFollowed) {
    ContentResolver contentResolver =
            CoreContext.getInstance().getContext().getContentResolver();
    boolean isNeedRefreshRecommend = false;
    if (isFollowed) {
      PublicEntity publicEntity = null;
      boolean updateFocusState =
              PublicRecommendDAO.updateFocusState(contentResolver, publicId, true);
      if (updateFocusState) {
        isNeedRefreshRecommend = true;
        publicEntity = PublicRecommendDAO.getOne(contentResolver, publicId);
      }
      if (publicEntity != null) {
        PublicDAO.insertOrUpdateOne(contentResolver, publicId,
                PublicDAO.getContentValues(publicEntity));
      } else {
        ContentValues values = new ContentValues();
        values.put("public_id", publicId);
        values.put("public_is_attentive", 1);
        PublicDAO.insertOrUpdateOne(contentResolver, publicId, values);
      }
      long userId = CoreContext.getInstance().mActiveUser.userId;
      CoreContext.getInstance().mCoreDispatcher.getPublicWorker()
          .sendMessage(
              PublicWorker.requestPublicGetMenu(userId, publicId));

    } else {
      PublicDAO.deleteOne(CoreContext.getInstance().getContext()
              .getContentResolver(), publicId);
      SessionDAO.delete(CoreContext.getInstance().getContext()
              .getContentResolver(), publicId);
      SessionInfoDAO.delete(CoreContext.getInstance().getContext()
              .getContentResolver(), publicId);
      isNeedRefreshRecommend =
              PublicRecommendDAO.updateFocusState(contentResolver, publicId, false);
      Bundle refreshData = new Bundle();
      refreshData.putLong("PUBLIC_ID", publicId);
      CoreService.sendToMain("NOTIFY_PUBLIC_REFRESH_SESSION", 1048578,
              refreshData);
    }
    Bundle bundle = new Bundle();
    bundle.putLong("PUBLIC_ID", publicId);
    bundle.putBoolean("KEY", isFollowed);
    bundle.putBoolean("PUBLIC_RECOMMEND_CHANGE", isNeedRefreshRecommend);
    CoreService.sendToMain("NOTIFY_PUBLIC_SET_FOCUS",
        1048579, bundle);
  }

  /**
   * Stores the read-reply setting and notifies with true.
   */
  @Override
  public void onMessaageReadReplyChange(boolean isEnable) {
    CoreContext.getInstance().getSettingManager().getUserSetting().setMessageReadReplyOpen(isEnable);
    CoreService.sendToMain("NOTIFY_SET_MESSAGE_READREPLY", true);
  }

  /**
   * Ignored for groups not yet initialised. Otherwise it records uid as admin at the given
   * version, notifies members and adds a system line naming the new admin.
   */
  @Override
  public void onGroupAdminUpdated(long groupId, long uid, String nick, long version) {
    if (GroupWorker.groupInitMap.get(groupId) == null
        || !GroupWorker.groupInitMap.get(groupId)) {
      return;
    } else {
      Bundle bundle = new Bundle();
      bundle.putLong("group_id", groupId);
      bundle.putLong("user_id", uid);
      bundle.putString("USER_NAME", nick);
      bundle.putLong("VERSION", version);
      GroupDAO.updateGroupAdmin(CoreContext.getInstance().getContext()
              .getContentResolver(), groupId, uid, version);
      CoreService.sendToMain("NOTIFY_NEW_GROUP_ADMIN_TO_MEMBERS",
          1048579, bundle);
      insertSystemMessage(groupId, null, CoreContext.getInstance().getContext()
          .getString(R.string.chat_rcvd_msg_groupadmin_set_notification, nick));
    }
  }

  /**
   * For a group not yet initialised, a non-empty invite code is parked in
   * groupAdminRightChangedMap and the method returns. Otherwise the active user becomes admin and
   * a localized invite text around "Group_INVITE_<code>" is shortened over the network. An empty
   * short URL falls back to the raw code. On HttpException or IOException the link is left
   * unchanged, but the notice and system line still follow.
   */
  @Override
  public void onGroupAdminUpdatedForNewAdmin(long groupId, long version,
      String inviteCode) {
    if (GroupWorker.groupInitMap.get(groupId) == null
        || !GroupWorker.groupInitMap.get(groupId)) {
      if (inviteCode != null && !inviteCode.isEmpty()) {
        GroupWorker.groupAdminRightChangedMap.put(groupId, inviteCode);
      }
      return;
    }
    Bundle bundle = new Bundle();
    bundle.putLong("group_id", groupId);
    bundle.putLong("VERSION", version);
    GroupDAO.updateGroupAdmin(CoreContext.getInstance().getContext()
        .getContentResolver(), groupId, CoreContext.getInstance().mActiveUser.userId, version);
    String url = "Group_INVITE_" + inviteCode;
    url = CoreContext.getInstance().getContext()
        .getString(R.string.chat_rcvd_msg_groupadmin_url_notification, url);
    try {
      String shortUrl = TinyURLUtils.getTinyUrl(url);
      if (TextUtils.isEmpty(shortUrl)) {
        shortUrl = inviteCode;
      }
      GroupDAO.updateGroupInviteLink(CoreContext.getInstance().getContext()
          .getContentResolver(), groupId, shortUrl);
    } catch (HttpException e) {
      FinLog.logException(e);
    } catch (IOException e) {
      FinLog.logException(e);
    }
    CoreService.sendToMain("NOTIFY_USER_BECOME_ADMIN", 1048579, bundle);
    insertSystemMessage(groupId, null, CoreContext.getInstance().getContext()
        .getString(R.string.chat_rcvd_msg_groupadmin_set_self_notification));
  }

  /**
   * The request body is parsed as JSON. Only the types "IDAMToken" and "Location" are forwarded,
   * with "FromUserName" as the public id. Bad JSON or a missing key is logged and nothing is sent.
   */
  @Override
  public void onIdamRequestReceived(CinRequest cinRequest) {
    Bundle bundle = new Bundle();
    try {
      JSONObject jsnOjb = new JSONObject(cinRequest.getBody().getString());
      if (jsnOjb.getString("Type").equals("IDAMToken") || jsnOjb.getString("Type").equals("Location")) {
        bundle.putString("PUBLIC_ID", jsnOjb.getString("FromUserName"));
        bundle.putString("IDAM_TYPE", jsnOjb.getString("Type"));
        CoreService.sendToMain("NOTIFY_IDAM_REQUEST",
                1048579, bundle);
      }
    } catch (Exception e) {
      FinLog.logException(e);
    }
  }

  /**
   * Forwards the request with the target mobile number and the sender id.
   */
  @Override
  public void onSwitchingRequest(long fromUserId, String toMobileNumber) {
    Bundle bundle = new Bundle();
    bundle.putString("TO_MOBILE_NUM", toMobileNumber);
    bundle.putLong("from", fromUserId);
    CoreService.sendToMain("NOTIFY_VOLTE_TO_NORMEVEX",
        1048579, bundle);
  }

  /**
   * Triggers a mini-app list fetch with true and -1L.
   */
  @Override
  public void onFetchMiniAppList() {
    MiniAppNetworkUtil.fetchMiniAppList(true, -1L, CoreContext.getInstance().getContext());
  }

  /**
   * Blanks the same preference key that proceedToLogon fills and onLogonFailed clears.
   */
  @Override
  public void clearCredentials() {
    AppPreferences preferences =
        PreferenceUtils.getPreferences(CoreContext.getInstance().getContext());

    preferences.put("normevex_credentials", "");
  }

  /**
   * Forwards the room status change without storing it.
   */
  @Override
  public void onPeerJoinLeftRoomStatus(long roomId, long from, long status, String name) {
    Bundle bundle = new Bundle();
    bundle.putLong("group_id", roomId);
    bundle.putLong("from", from);
    bundle.putLong("status", status);
    bundle.putString("name", name);
    CoreService.sendToMain("NOTIFY_PEER_JOIN_ROOM_STATUS", 1048579, bundle);
  }

  /**
   * The same bundle is passed to RoomUtils.deleteRoomFromDB before it is posted with the delete
   * notice.
   */
  @Override
  public void onRoomDeleted(long roomId) {
    Bundle bundle = new Bundle();
    bundle.putLong("group_id", roomId);
    RoomUtils.deleteRoomFromDB(bundle, roomId);
    CoreService.sendToMain("NOTIFY_ROOM_DELETED", 1048579, bundle);
  }

  /**
   * Forwards the missed-call details without storing them.
   */
  @Override
  public void onMissedCall(long from, long to, long callType, String name, String mobilePhone) {
    Bundle bundle = new Bundle();
    bundle.putLong("from", from);
    bundle.putLong("to", to);
    bundle.putLong("call_type", callType);
    bundle.putString("name", name);
    bundle.putString("MOBILE_PHONE", mobilePhone);
    CoreService.sendToMain("NOTIFY_MISSED_CALL", 1048579, bundle);
  }

  
}
