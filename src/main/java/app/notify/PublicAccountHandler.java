/*
 * Drives the public-account (channel) request family sent with method 30. Static builders create
 * the outgoing requests. onResponse and onErrorResponse pick a branch from the event code that
 * getEvent reads from the original request. Success branches parse entity bodies and pass them to
 * instance methods on the listener, cast to PublicAccountHandler. Those methods write through the
 * DAOs and then broadcast a NOTIFY_PUBLIC_* event, mostly with code 1048579, while error branches
 * broadcast the matching names with 1048580. Card requests (event 8) go to refreshHelper instead
 * of being sent directly, and every card answer ends with a refreshHelper step.
 */
package app.notify;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalnetix.cinclient.entity.PublicEntity;
import com.dalnetix.cinclient.entity.PublicMenuEntity;
import com.google.gson.Gson;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.database.dao.MiniAppDAO;
import com.normevex.jiochatapp.database.dao.PublicDAO;
import com.normevex.jiochatapp.database.dao.PublicRecommendDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.SessionInfoDAO;
import com.normevex.jiochatapp.service.CoreService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import app.socket.AnalyticsTracker;
import androidx.appcompat.app.CinRequestHandler;
import app.core.AppContextHolder;
import app.chat.notify.MessageHandler;
import app.api.model.FileMeta;
import app.api.model.MiniAppInfo;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import settings.ServiceSettings;
import settings.SettingsBase;
import com.dalnetix.cintransaction.CinTransaction;
import app.imaging.ImageUtils;

/**
 * Serves both as the request sender and, through the inherited listener cast back to this type, as
 * the target of the response callbacks. So the instance methods below run on whichever handler is
 * registered as listener, which is not always this one.
 */
public final class PublicAccountHandler extends CinRequestHandler implements MessageHandler {

  /**
   * Resolver used by the instance methods for most DAO work. It must be assigned before setFocus,
   * updateMenu, updatePublicInfo, syncFocusList or setReceiveMessage runs, since none of them
   * checks it. The unfollow deletes and the mini-app lookup use other resolvers.
   */
  public ContentResolver contentResolver;
  /**
   * Receives card requests through e(7, request) from sendRequest and syncFocusList. Card answers
   * set its field a and call i(), so it must be assigned before any card request is built or
   * answered.
   */
  public androidx.emoji2.text.u_2 refreshHelper;
  /**
   * Recomputed at the start of each syncFocusList from the two stored mini-app list versions.
   * While true, that sync skips the per-entry mini-app update for channel type 9 entries.
   */
  public boolean miniAppVersionChanged;

  public PublicAccountHandler(int v) {
    super(v);
  }

  /**
   * Event-8 card request with the channel id in header 2 and the locally known card version in
   * header 21. The answer reaches onResponse case 8, which reads the card version again from the
   * response's header 21.
   */
  public static CinMessage buildCardRequest(long publicId, long version) {
    CinMessage request = CinRequestHandler.createRequest(8L, (byte) 30);
    request.addHeader(new CinHeader((byte) 2, publicId));
    request.addHeader(new CinHeader((byte) 21, version));
    return request;
  }

  /**
   * Event-17 request carrying only header 21. Its answer reaches case 17, and because no header 19
   * is added here, syncFocusList runs with isLogin false.
   */
  public static CinMessage buildChannelQuery(long timestamp) {
    CinMessage request = CinRequestHandler.createRequest(17L, (byte) 30);
    request.addHeader(new CinHeader((byte) 21, timestamp));
    return request;
  }

  /**
   * Event-16 request. onResponse handles event 16 as a recommend-list page, and
   * onRecommendListReceived reads header 22 of this request (authorGroup) back as the page index.
   * A value of 0 therefore clears the stored recommend list.
   */
  public static CinMessage buildMenuRequest(int version, int authorGroup, long publicId) {
    CinMessage request = CinRequestHandler.createRequest(16L, (byte) 30);
    request.addHeader(new CinHeader((byte) 18, version));
    request.addHeader(new CinHeader((byte) 22, authorGroup));
    request.addHeader(new CinHeader((byte) 21, publicId));
    return request;
  }

  /**
   * Event-5 follow or unfollow request. Header 10 carries 1 or 0, and case 5 reads that header
   * from the request again to decide isFocus. Header 18 is not set, so the answer is treated as a
   * non-external follow.
   */
  public static CinMessage buildFollowRequest(long userId, long publicId, boolean follow) {
    CinMessage request = CinRequestHandler.createRequest(5L, (byte) 30);
    request.addHeader(new CinHeader((byte) 1, userId));
    request.addHeader(new CinHeader((byte) 2, publicId));
    request.addHeader(new CinHeader((byte) 10, follow ? 1L : 0L));
    return request;
  }

  /**
   * Same as buildFollowRequest with follow fixed to 1, plus header 18 set to 1. Case 5 turns that
   * into isExternalFollow true, which setFocus echoes in its final broadcast.
   */
  public static CinMessage buildDefaultFollowRequest(long userId, long publicId) {
    CinMessage request = CinRequestHandler.createRequest(5L, (byte) 30);
    request.addHeader(new CinHeader((byte) 1, userId));
    request.addHeader(new CinHeader((byte) 2, publicId));
    request.addHeader(new CinHeader((byte) 10, 1L));
    request.addHeader(new CinHeader((byte) 18, 1L));
    return request;
  }

  /**
   * Event-7 request with storeText in header 18. Both the success and the error branch for event 7
   * read headers 2 and 18 from this request and broadcast NOTIFY_PUBLIC_MENU_MSG with that text as
   * content. Header 2 here carries clientId.
   */
  public static CinMessage buildMessageRequest(long userId, String storeText, long clientId) {
    CinMessage request = CinRequestHandler.createRequest(7L, (byte) 30);
    request.addHeader(new CinHeader((byte) 1, userId));
    request.addHeader(new CinHeader((byte) 2, clientId));
    request.addHeader(new CinHeader((byte) 18, storeText));
    return request;
  }

  /**
   * Header 2 takes the first element of the map's values. An empty map throws
   * IndexOutOfBoundsException. With several entries, HashMap ordering decides which value is used.
   * Each key becomes one body with type -1. No event-24 case exists in the response switch, so
   * answers fall through to default.
   */
  public static CinMessage buildPublicIdsRequest(HashMap<String, Long> publicIds) {
    CinMessage request = CinRequestHandler.createRequest(24L, (byte) 30);
    request.addHeader(new CinHeader((byte) 2, new ArrayList<>(publicIds.values()).get(0)));
    ArrayList<CinBody> entries = new ArrayList<>();
    Set<String> iterator = (Set<String>) publicIds.keySet();
    for (String x : iterator) {
      entries.add(new CinBody(x, (byte) -1));
    }
    request.addBodies(entries);
    return request;
  }

  /**
   * The response body is itself a serialized message whose bodies each hold one serialized entity.
   * Each inner message is parsed and applied to a fresh PublicEntity. With no body the result is
   * an empty raw list, which callers cast to ArrayList<PublicEntity>.
   */
  public static ArrayList parseEntities(CinMessage event) {
    ArrayList entities = new ArrayList();
    if (event.getBody() != null) {
      CinHeader entitiesField = event.getBody();
      List<CinBody> blobEntries =
              com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(entitiesField.value).bodies;
      for (CinBody blobEntry : blobEntries) {
        CinMessage entry = com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(blobEntry.value);
        PublicEntity entity = new PublicEntity();
        entity.applyFields(entry);
        entities.add(entity);
      }
    }
    return entities;
  }

  /**
   * Overlays local follow state on each search hit before broadcasting. It reads the attentive
   * flag, pin-to-chat and forward from columns 5, 14 and 10 of the cursor from
   * getFollowedChannelDetails, so it depends on that query's column order.
   */
  public static void onSearchResult(String content, long index, long status, long totalCount,
      ArrayList entities) {
    Cursor cursor;
    ContentResolver contentResolver =
            AppContextHolder.instance.getContext().getContentResolver();
    ArrayList<PublicEntity> list = (ArrayList<PublicEntity>) entities;
    for (PublicEntity publicEntity : list) {
      cursor = PublicDAO.getFollowedChannelDetails(contentResolver, publicEntity.getPublicId());
      // When the DAO returns null, the entity keeps the values parsed from the response. A column
      // 5 value of 1 marks it attentive, and any other value clears that flag.
      if (cursor != null) {
        publicEntity.setAttentive(cursor.getLong(5) == 1L);
        publicEntity.setPinToChat(cursor.getLong(14));
        publicEntity.setForwardAllowed(cursor.getLong(10));
        cursor.close();
      }
    }
    Bundle bundle = new Bundle();
    bundle.putString("content", content);
    bundle.putLong("total_count", totalCount);
    bundle.putLong("index", index);
    bundle.putLong("status", status);
    bundle.putSerializable("KEY", entities);
    CoreService.broadcast("NOTIFY_PUBLIC_SEARCH", 1048579, bundle);
  }

  /**
   * Stores one page of recommended channels. The page index comes from header 22 of the original
   * request, not from the response.
   */
  public static void onRecommendListReceived(long totalCount, ArrayList entities,
      CinTransaction notice) {
    ContentResolver cr = AppContextHolder.instance.getContext().getContentResolver();
    long page = notice.request.getHeader((byte) 22).getLong();
    // Page 0 replaces the list: the table is cleared and the new total is saved. For example, page
    // 0 with totalCount 40 empties the table and stores 40. Page 1 keeps the earlier rows and only
    // upserts its own entries.
    if (page == 0) {
      PublicRecommendDAO.clearAll(cr);
      ServiceSettings settings = AppContextHolder.instance.getSettings().getServiceSettings();
      settings.setLong(totalCount,
          "PUBLIC_ACCOUNT_RECOMMEND_LIST_COUNT");
    }

    ArrayList<PublicEntity> publicList = (ArrayList<PublicEntity>) entities;

    // Entities already present in the followed table are flagged attentive before being written,
    // so the recommend rows reflect current follow state.
    for (PublicEntity publicEntity : publicList) {
      if (PublicDAO.containsOne(cr, publicEntity.getPublicId())) {
        publicEntity.setAttentive(true);
      }
      PublicRecommendDAO.insertOrUpdateOne(cr, publicEntity);
    }

    Bundle bundle = new Bundle();
    bundle.putLong("index", page);
    CoreService.broadcast("NOTIFY_PUBLIC_GET_RECOMMEND_LIST", 1048579, bundle);
  }

  /**
   * Applies a follow or unfollow locally after the server has accepted it. Follow upserts the
   * followed row, asks for the channel menu and requests history. Unfollow deletes the channel's
   * rows and logs analytics. Both paths end with NOTIFY_PUBLIC_SET_FOCUS.
   */
  public final void setFocus(long publicId, boolean follow, long pinToChat, long forward, String json,
      boolean isExternalFollow, String channelName) {

    boolean recommendChanged = false;

    String webUrl = null;
    String bannerUrl = null;
    boolean isChromeTab = false;

    // optString with a null fallback leaves absent keys as null, so the null checks below keep
    // existing URLs. Malformed JSON is swallowed and leaves null, null and false.
    try {
      if (!TextUtils.isEmpty(json)) {
         JSONObject jsonObject = new  JSONObject(json);
         webUrl = jsonObject.optString("webURL", null);
         bannerUrl = jsonObject.optString("bannerURL", null);
         isChromeTab = jsonObject.optBoolean("chromeTabSupportRequired", false);
      }
    } catch (Exception e) {
    }

    HashMap<String, String> propertyMapper = new HashMap<>();
    if(!TextUtils.isEmpty(channelName)) {
        propertyMapper.put("ChannelName", channelName);
    }

    ContentResolver contentResolver = this.contentResolver;
    if (follow) {
      PublicEntity publicEntity = null;
      // The full entity is read back only when the recommend table reports a focus-state change.
      // That also marks recommendChanged for the broadcast.
      if (PublicRecommendDAO.updateFocusState(contentResolver, publicId, true)) {
        publicEntity = PublicRecommendDAO.getOne(contentResolver, publicId);
        recommendChanged = true;
      }

      // With a recommend row, the whole entity is copied into the followed table with the server's
      // pin, forward and URLs. Otherwise a minimal row holds only the id, the attentive flag 1,
      // pin, forward and any URLs, and the chrome-tab flag is not written.
      if (publicEntity != null) {
        publicEntity.setPinToChat(pinToChat);
        publicEntity.setForwardAllowed(forward);

        if (webUrl != null) {
          publicEntity.setWebUrl(webUrl);
        }
        if (bannerUrl != null) {
          publicEntity.setBannerUrl(bannerUrl);
        }

        // Set without a condition, so an absent or unparsable json resets the chrome-tab flag to
        // false on the copied entity.
        publicEntity.setChromeTabSupportRequired(isChromeTab);

        ContentValues values = PublicDAO.getContentValues(publicEntity);
        PublicDAO.insertOrUpdateOne(contentResolver, publicId, values);
      } else {
        ContentValues cv = new ContentValues();
        cv.put("public_id", publicId);
        cv.put("public_is_attentive", 1);
        cv.put("public_pin_to_chat", pinToChat);
        cv.put("public_is_forward_allowed", forward);
        if (webUrl != null) {
          cv.put("public_web_url", webUrl);
        }
        if (bannerUrl != null) {
          cv.put("public_banner_url", bannerUrl);
        }
        PublicDAO.insertOrUpdateOne(contentResolver, publicId, cv);
      }

      // Event-3 request sent through the shared handler from coreListener. Since 3 is not 8,
      // sendRequest sends it straight away with sendTransaction. Its answer reaches onResponse
      // case 3, which stores the menu through updateMenu.
      PublicAccountHandler accountHandler = AppContextHolder.instance.coreListener.getPublicAccountHandler();
      long userId = AppContextHolder.instance.getActiveUser().userId;

      CinMessage request = CinRequestHandler.createRequest(3L, (byte) 30);
      request.addHeader(new CinHeader((byte) 1, userId));
      request.addHeader(new CinHeader((byte) 2, publicId));
      accountHandler.sendRequest(request);

      // The channel's history request goes through the history worker (the readable PublicWorker's
      // MessageHistoryWorker); the message sender reads every method-31 answer as a sent message's.
      notify.SyncHelper sender = AppContextHolder.instance.coreListener.getSyncHelper();

      long senderId = AppContextHolder.instance.getActiveUser().userId;

      // Headers 1 and 2 of the outer request both carry the user's own id. The single entry pairs
      // publicId with 0 in header 2, where syncFocusList's batch uses the value from the session
      // map instead.
      CinMessage request1 = CinRequestHandler.createRequest(2L, (byte) 31);
      request1.addHeader(new CinHeader((byte) 1, senderId));
      request1.addHeader(new CinHeader((byte) 2, senderId));
      ArrayList<CinBody> entries1 = new ArrayList<>();
      CinMessage entryEvent1 = new CinMessage((byte) 31);
      entryEvent1.addHeader(new CinHeader((byte) 1, publicId));
      entryEvent1.addHeader(new CinHeader((byte) 2, 0L));
      entries1.add(new CinBody(entryEvent1.toBytes(), (byte) -1));
      request1.addBodies(entries1);
      sender.sendBatch(request1);

    } else {

      // Analytics are sent only when a recommend row exists, because the channel name comes from
      // that row. The same name is recorded under two event names, each with its own property map.
      if (PublicRecommendDAO.getOne(contentResolver, publicId)  != null) {
        AnalyticsTracker tracker = AnalyticsTracker.getTracker();
        String name = PublicRecommendDAO.getOne(contentResolver, publicId).getName();
        HashMap properties = tracker.getEventProperties("Channel_Unfollowed");
        properties.put("Channel_Name", name);
        HashMap properties1 = tracker.getEventProperties("ChannelUnFollowed");
        properties1.put("Channel_Name", name);
        tracker.trackEvent("Channel_Unfollowed", properties);
        tracker.trackEvent("ChannelUnFollowed", properties1);
      }

      // Removes the channel's channel, followed, session and session-info rows, all keyed by
      // publicId and using the application context's resolver rather than the field.
      ChannelsDAO.delete(AppContextHolder.instance.getContext().getContentResolver(), publicId);

      PublicDAO.deleteOne(AppContextHolder.instance.getContext().getContentResolver(), publicId);
      SessionDAO.delete(AppContextHolder.instance.getContext().getContentResolver(), publicId);
      SessionInfoDAO.delete(AppContextHolder.instance.getContext().getContentResolver(), publicId);

      // recommendChanged is set only from the unfollow's recommend-table update, so it is false
      // when the channel had no recommend row.
      recommendChanged = PublicRecommendDAO.updateFocusState(contentResolver, publicId, false);

      Bundle bundle = new Bundle();
      bundle.putLong("PUBLIC_ID", publicId);
      // Only the unfollow path sends this session refresh, and it uses code 1048578.
      CoreService.broadcast("NOTIFY_PUBLIC_REFRESH_SESSION", 1048578, bundle);
    }

    // Pin and forward are echoed exactly as passed: -1 when case 5's response body lacks headers
    // 16 or 17, and 0 when called from case 32.
    Bundle bundle = new Bundle();
    bundle.putLong("PUBLIC_ID", publicId);
    bundle.putBoolean("KEY", follow);
    bundle.putBoolean("PUBLIC_RECOMMEND_CHANGE", recommendChanged);
    bundle.putLong("PUBLIC_CHANNEL_PINTOCHAT", pinToChat);
    bundle.putLong("PUBLIC_CHANNEL_IS_FORWARD", forward);
    bundle.putBoolean("PUBLIC_CHANNEL_IS_EXTERNAL_FOLLOW", isExternalFollow);
    CoreService.broadcast("NOTIFY_PUBLIC_SET_FOCUS", 1048579, bundle);
  }

  /**
   * Stores and broadcasts the menu only for a channel already in the followed table. For any other
   * id nothing is written and no NOTIFY_PUBLIC_GET_MENU is sent.
   */
  public final void updateMenu(long publicId, ArrayList menus) {

    ContentResolver contentResolver = this.contentResolver;

    if (PublicDAO.containsOne(contentResolver, publicId)) {
      ContentValues values = new ContentValues();
      // An empty menu list is stored as an empty byte array rather than as a serialized empty
      // list.
      if (menus.size() > 0) {
        values.put("public_id",
                Long.valueOf(publicId));
        values.put("public_menu_content",
                com.android.api.utils.Ojbect2ByteArray.oject2ByteArray(menus));
      } else {
        values.put("public_id", Long.valueOf(publicId));
        values.put("public_menu_content",
                new byte[0]);
      }
      PublicDAO.updateOne(contentResolver, publicId, values);
      Bundle bundle = new Bundle();
      bundle.putLong("PUBLIC_ID", publicId);
      bundle.putSerializable("KEY", menus);
      CoreService.broadcast("NOTIFY_PUBLIC_GET_MENU", 1048579,
              bundle);
    }
  }

  /**
   * Stores a fetched channel card. A null entity, from a case 8 answer with no body, skips storage
   * and broadcast but still runs the refreshHelper step at the end.
   */
  public final void updatePublicInfo(long version, PublicEntity publicEntity) {
    if (publicEntity != null) {
      try {
        String json = publicEntity.getJson();
        if (!TextUtils.isEmpty(json)) {
          // Unlike setFocus, absent JSON keys here overwrite the web and banner URLs with null.
          JSONObject jsonObject = new  JSONObject(json);
          publicEntity.setWebUrl(jsonObject.optString("webURL", null));
          publicEntity.setBannerUrl(jsonObject.optString("bannerURL", null));
          publicEntity.setChromeTabSupportRequired(jsonObject.optBoolean("chromeTabSupportRequired", false));
        }
      } catch (Exception e) {
      }

      publicEntity.setCardVersion(version);
      ContentResolver contentResolver = this.contentResolver;

      // Only when the followed row was updated is the session name refreshed and the entity marked
      // attentive. The recommend row is updated either way, so a card for an unfollowed channel
      // still refreshes it.
      if (PublicDAO.updateOne(contentResolver, publicEntity)) {
        SessionDAO.updateSessionName(contentResolver, publicEntity.getPublicId(), publicEntity.getName());
        publicEntity.setAttentive(true);
      }

      PublicRecommendDAO.updateOne(contentResolver, publicEntity);

      Bundle bundle = new Bundle();
      bundle.putLong("PUBLIC_ID", publicEntity.getPublicId());
      bundle.putSerializable("KEY", publicEntity);
      CoreService.broadcast("NOTIFY_PUBLIC_CARD_INFO",
          1048579, bundle);
    }

    // Reached after every successful event-8 answer, with or without a body. The error path sets a
    // from typeId instead of always true.
    this.refreshHelper.a = true;
    this.refreshHelper.i();
  }

  /**
   * Reconciles the local followed table with the server's focus list, then queues card requests
   * and a history batch. The reconcile step runs only when something changed or on login. The card
   * requests, the history batch and the final broadcast run on every call.
   */
  public final void syncFocusList(long version, ArrayList entities, boolean isLogin) {
    ServiceSettings settings = AppContextHolder.instance.getSettings().getServiceSettings();
    SettingsBase settingsBase = AppContextHolder.instance.getSettings().getBaseSettings();
    int local_version = settingsBase.getInt(0, "MINIAPP_LOCAL_LIST_VERSION");
    int server_version = settingsBase.getInt(0, "MINIAPP_SERVER_LIST_VERSION");
    if (local_version != server_version) {
      // Mini app list is outdated: fetch it again and skip the per-app updates below
      AppContextHolder.instance.getContext();
      ImageUtils.postEvent(-1L, true);
      this.miniAppVersionChanged = true;
    } else {
      miniAppVersionChanged = false;
    }

    long localTimeStamp = settings.getLong(0L, "PUBLIC_CHANNEL_LOCAL_TIMESTAMP");
    long serverTimeStamp = settings.getLong(0L, "PUBLIC_CHANNEL_SERVER_TIMESTAMP");
    long focusListVersion = settings.getPublicAccountFocusListVersion();

    ContentResolver cr = this.contentResolver;
    // For example, with a stored version of 5, an incoming version of 5, equal timestamps and
    // isLogin false, the reconcile block is skipped. Execution goes straight to the card requests.
    if (focusListVersion != version || localTimeStamp != serverTimeStamp || isLogin) {
      // The server timestamp is copied into the local one first, so a later call with unchanged
      // timestamps does not reconcile again on that account.
      settings
          .setLong(serverTimeStamp,
              "PUBLIC_CHANNEL_LOCAL_TIMESTAMP");

      if (entities.size() > 0) {
        ArrayList<PublicEntity> publicList = (ArrayList<PublicEntity>) entities;

        // Applies the same JSON overrides as updatePublicInfo to each incoming entity before it is
        // written. Parse errors are ignored for that entity only.
        for (PublicEntity publicEntity : publicList) {
          try {
            String json = publicEntity.getJson();
            if (!TextUtils.isEmpty(json)) {
              JSONObject jsonObject = new  JSONObject(json);
              publicEntity.setWebUrl(jsonObject.optString("webURL", null));
              publicEntity.setBannerUrl(jsonObject.optString("bannerURL", null));
              publicEntity.setChromeTabSupportRequired(jsonObject.optBoolean("chromeTabSupportRequired", false));
            }
          } catch (Exception e) {

          }
        }

        // Local followed ids missing from the incoming list are deleted, and their recommend rows
        // are set to not focused. For example, with local {10, 20} and incoming {20, 30}, 10 is
        // removed, 20 is updated and 30 is inserted.
        List<Long> publicIdList = PublicDAO.getFocusPublicIdList(cr);
        for (long focusPublicId : publicIdList) {
          boolean contain = false;
          ArrayList<PublicEntity> focuslist = entities;
          for (PublicEntity focusPublic : focuslist) {
            if (focusPublic.getPublicId() == focusPublicId) {
              contain = true;
              break;
            }
          }

          if (!contain) {
            PublicDAO.deleteOne(cr, focusPublicId);
            PublicRecommendDAO.updateFocusState(cr, focusPublicId, false);
          }
        }

        ArrayList<PublicEntity> focuslist = entities;
        for (PublicEntity focusPublic : focuslist) {
          // The labelled block lets a break skip only the mini-app update while the upsert below
          // still runs. An entry gets no mini-app update when the list version changed or when no
          // stored mini-app body exists for its id.
          miniAppUpdate:
          if(focusPublic.getChannelType() == 9) {
            if(miniAppVersionChanged) {
              break miniAppUpdate;
            }

            String publicId=String.valueOf(focusPublic.getPublicId());
            MiniAppInfo miniAppInfo =MiniAppDAO.getMiniAppBody(RCSApplication.instance.getContentResolver(),publicId);
            if(miniAppInfo==null){
              break miniAppUpdate;
            }
            miniAppInfo.setVersion(String.valueOf(focusPublic.getCardVersion()));
            miniAppInfo.setIcon(focusPublic.getPortraitId());
            miniAppInfo.setName(focusPublic.getName());
            Gson gson = new Gson();
            // The channel description is parsed as FileMeta JSON. A Gson exception is not caught
            // in this method, so it ends the sync and is swallowed by onResponse's catch.
            FileMeta fileMeta = gson.fromJson(focusPublic.getDescription(), FileMeta.class);
            miniAppInfo.setAdditionalInfo(fileMeta);
            ImageUtils.syncMiniAppBody(miniAppInfo,focusPublic.getPublicId(), false,true);
          }
          // Matches against publicIdList as read before the deletes, so existing ids are updated
          // and new ids are inserted and marked focused in the recommend table.
          boolean foundFunc = false;
          for (long focusPublicId : publicIdList) {
            if (focusPublicId == focusPublic.getPublicId()) {
              PublicDAO.updateOne(cr, focusPublic);
              foundFunc = true;
              break;
            }
          }

          if (!foundFunc) {
            PublicDAO.insertOne(cr, focusPublic);
            PublicRecommendDAO.updateFocusState(cr, focusPublic.getPublicId(), true);
          }
        }
      }

      // This compares with the version still stored, so it must run before the version is saved
      // below. An empty incoming list clears the followed table only when the version changed.
      if (settings.getPublicAccountFocusListVersion() != version
          && entities.size() == 0) {
        PublicDAO.clear(cr);
      }
      settings
          .setLong(version,
              "PUBLIC_ACCOUNT_FOCUS_LIST_VERSION");

      CoreService.broadcast("NOTIFY_PUBLIC_GET_FOCUS", 1048579, null);
      CoreService.broadcast("NOTIFY_PUBLIC_REFRESH_PINTOCHAT_SESSION", 1048581, null);
    }

    // Each followed channel gets a card request with its stored card version, passed to
    // refreshHelper through the same call that sendRequest uses for event 8.
    List<PublicEntity> publicESList = PublicDAO.getFocusPublicList(cr);
    for (PublicEntity entity : publicESList) {
      CinMessage request =
              buildCardRequest(entity.getPublicId(), entity.getCardVersion());
      this.refreshHelper.e(7, request);
    }

    HashMap<Long, Long> mapper =
            SessionInfoDAO.getRobotOrPublicSessionMap(cr, 4);
    // Sends a single batched packet, one entry for each robot or public session. Each entry pairs
    // the id with the value from the session map. It goes through the history worker (the readable
    // PublicWorker's MessageHistoryWorker), as setFocus's does.
    if (mapper != null && mapper.size() > 0) {
      // A null or empty session map sends nothing.
      Set<Long> userIds = mapper.keySet();
      notify.SyncHelper sender = AppContextHolder.instance.coreListener.getSyncHelper();
      long senderId = AppContextHolder.instance.getActiveUser().userId;
      CinMessage request =
              CinRequestHandler.createRequest(2L, (byte) 31);
      request.addHeader(new CinHeader((byte) 1, senderId));
      request.addHeader(new CinHeader((byte) 2, senderId));
      ArrayList<CinBody> entries = new ArrayList<>();
      for (long id : userIds) {
        CinMessage entryEvent =
                new CinMessage((byte) 31);
        entryEvent.addHeader(new CinHeader((byte) 1, id));
        entryEvent.addHeader(new CinHeader((byte) 2,
                mapper.get(id).longValue()));
        entries.add(new CinBody(entryEvent.toBytes(), (byte) -1));
      }
      request.addBodies(entries);
      sender.sendBatch(request);
    }

    // Sent at the end of every call, whether or not the reconcile block ran.
    CoreService.broadcast("NOTIFY_PUBLIC_FOCUSOK_EVENT_COMPLETED", 1048579, null);
  }

  /**
   * Upserts the receive flag into column public_isreveive_message as 1 or 0. Case 6 calls this
   * with enable true when the request's header 19 is 0; for example, a header value of 1 stores 0.
   */
  public final void setReceiveMessage(long publicId, boolean enable) {
    ContentResolver contentResolver = this.contentResolver;
    ContentValues values = new ContentValues();
    values.put("public_id", publicId);
    values.put("public_isreveive_message", enable ? 1 : 0);
    PublicDAO.insertOrUpdateOne(contentResolver, publicId, values);

    Bundle bundle = new Bundle();
    bundle.putLong("PUBLIC_ID", publicId);
    bundle.putBoolean("KEY", enable);
    CoreService.broadcast("NOTIFY_PUBLIC_SET_RECEIVE", 1048579, bundle);
  }

  /**
   * Reads the event code from header 13. Only event 8 is diverted to refreshHelper, and every
   * other request goes out at once through sendTransaction.
   */
  public final void sendRequest(CinMessage request) {
    // Card requests (code 8) go through the refresh queue
    if (request.getHeader((byte) 13).getLong() == 8L) {
      this.refreshHelper.e(7, request);

    } else {
      sendTransaction((CinMessage) request);
    }
  }

  /**
   * If the event code cannot be read, the method returns without broadcasting. Only method 30
   * requests are handled, and any exception inside a case is swallowed, so that case's broadcast
   * may not be sent.
   */
  @Override
  public final void onErrorResponse(byte typeId, CinTransaction notice) {
    int code;
    try {
      code = CinRequestHandler.getEvent(notice);
    } catch (Exception ex) {
      return;
    }

    // Ids and texts in the cases below come from the original request's headers, because an error
    // answer carries none of them.
    CinMessage event = notice.request;
    try {
      if (event.method == 30) {
        switch (code) {
          case 1: {
            String str = CinRequestHandler.getReason(notice);
            Bundle bundle = new Bundle();
            bundle.putString("content", str);
            CoreService.broadcast("NOTIFY_PUBLIC_GET_ALL", 1048580,
                bundle);
          }
          break;

          case 33: {
            long publicId =
                event.getHeader((byte) 2).getLong();
            Bundle bundle = new Bundle();
            bundle.putLong("PUBLIC_ID", publicId);
            CoreService.broadcast("NOTIFY_PUBLIC_REPORT", 1048580, bundle);
          }
          break;

          // The reason is fetched but the failure broadcast carries no bundle.
          case 114: {
            CinRequestHandler.getReason(notice);
            CoreService.broadcast("NOTIFY_PUBLIC_GET_CHANNEL_TIMESTAMP", 1048580, null);
          }
          break;

          case 16: {
            String str = CinRequestHandler.getReason(notice);
            Bundle bundle = new Bundle();
            bundle.putString("content", str);
            CoreService.broadcast("NOTIFY_PUBLIC_GET_RECOMMEND_LIST",
                1048580, bundle);
          }
          break;

          case 17: {
            String str = CinRequestHandler.getReason(notice);
            Bundle bundle = new Bundle();
            bundle.putString("content", str);
            CoreService.broadcast("NOTIFY_PUBLIC_GET_FOCUS", 1048580,
                bundle);
          }
          break;

          case 3: {
            long publicId =
                event.getHeader((byte) 2).getLong();
            String str = CinRequestHandler.getReason(notice);
            Bundle bundle = new Bundle();
            bundle.putLong("PUBLIC_ID", publicId);
            bundle.putString("content", str);
            CoreService.broadcast("NOTIFY_PUBLIC_GET_MENU", 1048580,
                bundle);
          }
          break;

          case 4: {
            String str = CinRequestHandler.getReason(notice);
            Bundle bundle = new Bundle();
            bundle.putString("content", str);
            CoreService.broadcast("NOTIFY_PUBLIC_SEARCH", 1048580,
                bundle);
          }
          break;

          case 5: {
            long publicId =
                event.getHeader((byte) 2).getLong();
            String str = CinRequestHandler.getReason(notice);
            Bundle bundle = new Bundle();
            bundle.putLong("PUBLIC_ID", publicId);
            bundle.putString("content", str);
            CoreService.broadcast("NOTIFY_PUBLIC_SET_FOCUS",
                1048580, bundle);
          }
          break;

          case 6: {
            long publicId =
                event.getHeader((byte) 2).getLong();
            String str = CinRequestHandler.getReason(notice);
            Bundle bundle = new Bundle();
            bundle.putLong("PUBLIC_ID", publicId);
            bundle.putString("content", str);
            CoreService.broadcast("NOTIFY_PUBLIC_SET_RECEIVE", 1048580,
                bundle);
          }
          break;

          // The content is the request's own text from header 18, not the error reason.
          case 7: {
            long publicId = event.getHeader((byte) 2).getLong();
            String message = event.getHeader((byte) 18).getString();
            CinRequestHandler.getReason(notice);
            Bundle bundle = new Bundle();
            bundle.putLong("PUBLIC_ID",
                publicId);
            bundle.putString("content", message);
            CoreService.broadcast("NOTIFY_PUBLIC_MENU_MSG", 1048580,
                bundle);
          }
          break;

          // Uses the listener's refreshHelper, not this instance's. a becomes false for typeId 2
          // or 3 and true otherwise, and then i() is called.
          case 8: {
            long publicId =
                event.getHeader((byte) 2).getLong();
            PublicAccountHandler publicAccountHandler = (PublicAccountHandler) this.listener;
            String str = CinRequestHandler.getReason(notice);
            Bundle bundle = new Bundle();
            bundle.putLong("PUBLIC_ID", publicId);
            bundle.putString("content", str);
            CoreService.broadcast("NOTIFY_PUBLIC_CARD_INFO", 1048580,
                bundle);

            androidx.emoji2.text.u_2 helper =
                publicAccountHandler.refreshHelper;
            if (typeId == 2 || typeId == 3) {
              helper.a = false;
            } else {
              helper.a = true;
            }
            helper.i();
          }
          break;

          default:
            break;
        }
      }
    } catch (Exception ex) {
    }
  }

  /**
   * Both failure modes exit quietly: an unreadable event code returns at once, and an exception in
   * any case is caught after the switch, which drops that case's broadcast.
   */
  @Override
  public final void onResponse(CinTransaction notice, CinResponse response) {
    int code;
    try {
      code = CinRequestHandler.getEvent(notice);
    } catch (Exception e) {
      return;
    }

    CinMessage event = notice.request;
    try {
      if (event.method == 30) {
        switch (code) {
          // Only the parsed entities are broadcast, and nothing is stored for event 1.
          case 1: {
            if (response.getHeader((byte) 22) != null) {
              response.getHeader((byte) 22).getLong();
            }
            ArrayList entities = parseEntities(response);
            long totalCount = event.getHeader((byte) 22).getLong();
            long newVersion = event.getHeader((byte) 18).getLong();
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY", entities);
            CoreService.broadcast("NOTIFY_PUBLIC_GET_ALL", 1048579, bundle);
          }
          break;

          // Timestamp is header 1 of the parsed body, or 0 when the body or the header is missing.
          // For example, a body with header 1 set to 1500 broadcasts 1500 under
          // PUBLIC_CHANNEL_TIMESTAMP.
          case 114: {
            long timestamp = 0;
            String formatTime = "";
            if (response.getBody() != null) {
              CinHeader entityField = response.getBody();
              CinMessage entry =
                  com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(entityField.value);
              if (entry.containsHeader((byte) 1)) {
                timestamp = entry.getHeader((byte) 1).getLong();
                Date date = new Date(timestamp);
                formatTime = date.toString();
              }
            }
            Bundle bundle = new Bundle();
            bundle.putLong("PUBLIC_CHANNEL_TIMESTAMP", timestamp);
            CoreService.broadcast("NOTIFY_PUBLIC_GET_CHANNEL_TIMESTAMP", 1048579, bundle);
          }
          break;

          // Total count is response header 18 when present, and 0 otherwise. The page index is
          // read later from the request inside onRecommendListReceived.
          case 16: {
            long totalCount = 0;
            if (response.containsHeader((byte) 18)) {
              totalCount = response.getHeader((byte) 18).getLong();
            }
            ArrayList entities = parseEntities(response);
            onRecommendListReceived(totalCount, entities, notice);
          }
          break;

          // Header 19 on the original request marks a login sync, which forces syncFocusList to
          // reconcile. The new list version comes from response header 21.
          case 17: {
            ArrayList entities = parseEntities(response);
            long version = response.getHeader((byte) 21).getLong();
            if (event.containsHeader((byte) 19)) {
              PublicAccountHandler publicAccountHandler = (PublicAccountHandler) this.listener;
              publicAccountHandler.syncFocusList(version,
                  entities, true);
            } else {
              PublicAccountHandler publicAccountHandler = (PublicAccountHandler) this.listener;
              publicAccountHandler.syncFocusList(version,
                  entities, false);
            }
          }
          break;

          // Takes the channel id from response header 1 and the follow flag from request header
          // 10. setFocus is called with pin 0, forward 0, no JSON and an empty name.
          case 32: {
            long publicId =
                response.getHeader((byte) 1).getLong();
            boolean isFocus = event.getHeader((byte) 10).getLong() == 1;
            PublicAccountHandler publicAccountHandler = (PublicAccountHandler) this.listener;
            publicAccountHandler.setFocus(publicId, isFocus, 0, 0, null, false, "");
          }
          break;

          case 33: {
            long publicId =
                event.getHeader((byte) 2).getLong();
            Bundle bundle = new Bundle();
            bundle.putLong("PUBLIC_ID", publicId);
            CoreService.broadcast("NOTIFY_PUBLIC_REPORT", 1048579, bundle);
          }
          break;

          // Each body entry is parsed into a PublicMenuEntity together with its submenus. A
          // response with no body yields an empty list, which updateMenu stores as an empty byte
          // array.
          case 3: {
            long publicId = event.getHeader((byte) 2).getLong();
            ArrayList menus = new ArrayList();
            if (response.getBody() != null) {
              CinHeader entityField = response.getBody();
              List<CinBody> blobEntries =
                  com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(entityField.value).bodies;
              for (CinBody blobEntry : blobEntries) {
                CinMessage entry =
                    com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(blobEntry.value);
                PublicMenuEntity menuEntity = new PublicMenuEntity();
                menuEntity.applyWithSubMenus(entry);
                menus.add(menuEntity);
              }
            }
            PublicAccountHandler publicAccountHandler = (PublicAccountHandler) this.listener;
            publicAccountHandler.updateMenu(publicId,
                menus);
          }
          break;

          // Index, status and search text are read from request headers 22, 18 and 19, and the
          // total count from response header 18, defaulting to 0.
          case 4: {
            long totalCount = 0;
            if (response.getHeader((byte) 18) != null) {
              totalCount = response.getHeader((byte) 18).getLong();
            }
            ArrayList entities = parseEntities(response);
            long index = event.getHeader((byte) 22).getLong();
            long status = event.getHeader((byte) 18).getLong();
            String str = event.getHeader((byte) 19).getString();
            onSearchResult(str, index,
                status, totalCount, entities);
          }
          break;

          // Pin and forward default to -1, and json and the channel name to null and empty,
          // whenever the response body or its headers 16, 17, 18 or 23 are missing. setFocus
          // stores them as given.
          case 5: {
            long publicId =
                response.getHeader((byte) 2).getLong();
            boolean isFocus = event.getHeader((byte) 10).getLong() == 1;
            boolean isExternalFollow = false;
            if (event.containsHeader((byte) 18)) {
              isExternalFollow = (event.getHeader((byte) 18).getLong() == 1);
            }
            String json = null;
            long pinToChat = -1;
            long forward = -1;
            String channelName = "";
            if (response.getBody() != null) {
              CinHeader entityField = response.getBody();
              CinMessage entry = com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(entityField.value);
              if (entry.containsHeader((byte) 16)) {
                pinToChat = entry.getHeader((byte) 16).getLong();
              }
              if (entry.containsHeader((byte) 17)) {
                forward = entry.getHeader((byte) 17).getLong();
              }
              if (entry.containsHeader((byte) 18)) {
                json = entry.getHeader((byte) 18).getString();
              }
              if (entry.containsHeader((byte) 23)) {
                channelName = entry.getHeader((byte) 23).getString();
              }
            }
            PublicAccountHandler publicAccountHandler = (PublicAccountHandler) this.listener;
            publicAccountHandler
                .setFocus(publicId, isFocus, pinToChat, forward, json, isExternalFollow, channelName);
          }
          break;

          // The receive flag is inverted from request header 19: 0 enables receiving, and any
          // other value disables it.
          case 6: {
            long publicId =
                event.getHeader((byte) 2).getLong();
            boolean isEnable = event.getHeader((byte) 19).getLong() == 0;
            PublicAccountHandler publicAccountHandler = (PublicAccountHandler) this.listener;
            publicAccountHandler.setReceiveMessage(publicId, isEnable);
          }
          break;

          case 7: {
            long publicId =
                event.getHeader((byte) 2).getLong();
            String message = event.getHeader((byte) 18).getString();
            Bundle bundle = new Bundle();
            bundle.putLong("PUBLIC_ID", publicId);
            bundle.putString("content", message);
            CoreService.broadcast("NOTIFY_PUBLIC_MENU_MSG", 1048579,
                bundle);
          }
          break;

          // Card version from response header 21 through getLongHeader. A missing body passes a
          // null entity to updatePublicInfo.
          case 8: {
            long version = CinRequestHandler.getLongHeader(response, (byte) 21);
            PublicEntity entity = null;
            if (response.getBody() != null) {
              entity = new PublicEntity();
              CinHeader entityField = response.getBody();
              CinMessage entry = com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(entityField.value);
              entity.applyFields(entry);
            }
            PublicAccountHandler publicAccountHandler = (PublicAccountHandler) this.listener;
            publicAccountHandler.updatePublicInfo(version, entity);
          }
          break;

          default:
            break;
        }
      }

    } catch (Exception ex) {
    }
  }
}
