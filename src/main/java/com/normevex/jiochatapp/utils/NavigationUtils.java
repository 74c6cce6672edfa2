/*
 * Builds and launches Android intents for the app's screens: chats, public account cards, social
 * topics, mini apps, maps, contact editing, message forwarding and audio or video calls. Each
 * method fills an Intent with string-keyed extras that the target activity reads back, usually
 * after checking for a positive id or a non-empty string, and starts it directly or through
 * startActivitySafely. The forward and share methods run in a fixed order: they close the
 * foreground activity through RcsAppContext, build the chat intent, send analytics events, start
 * the chat and then finish the calling activity. Shared state lives in RcsAppContext.instance
 * (session and group managers, the tracked top activity), never in this class, which holds only
 * static methods.
 */
package com.normevex.jiochatapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.emoji2.text.p_2;
import androidx.fragment.app.FragmentActivity;

import com.dalnetix.cinclient.entity.ImageTextEntity;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cinclient.entity.PublicEntity;
import com.google.android.gms.common.GoogleApiAvailability;
import com.normevex.jiochatapp.av.models.CallType;
import com.normevex.jiochatapp.av.util.AVException;
import com.normevex.jiochatapp.synodex.ui.ErrorActivity;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.database.dao.contact.PhoneBookMappingDAO;
import com.normevex.jiochatapp.synodex.model.Action;
import com.normevex.jiochatapp.synodex.ui.JoinRoomEmptyActivity;
import com.normevex.jiochatapp.synodex.ui.VideoRoomEligibilityCheckActivity;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.MessageForward;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MessagePlainText;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSLocation;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ChatSelectorActivity;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.PublicWebViewActivity;
import com.normevex.jiochatapp.ui.activitys.WebViewActivity;
import com.normevex.jiochatapp.ui.activitys.avchat.AudioVideoNetworkDisconnectDialogActivity;
import com.normevex.jiochatapp.ui.activitys.chat.ChannelsFeedActivity;
import com.normevex.jiochatapp.ui.activitys.chat.GroupChatActivity;
import com.normevex.jiochatapp.ui.activitys.chat.ImageMessagePreviewActivity;
import com.normevex.jiochatapp.ui.activitys.chat.MultipleChatActivity;
import com.normevex.jiochatapp.ui.activitys.chat.MultipleListActivity;
import com.normevex.jiochatapp.ui.activitys.chat.PpSessionListActivity;
import com.normevex.jiochatapp.ui.activitys.chat.PublicChatActivity;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;
import com.normevex.jiochatapp.ui.activitys.contact.ContactCardActivity;
import com.normevex.jiochatapp.ui.activitys.favorite.MessagePreviewActivity;
import com.normevex.jiochatapp.ui.activitys.image.ImageProcessorActivity;
import com.normevex.jiochatapp.ui.activitys.maps.GoogleMapActivity;
import com.normevex.jiochatapp.ui.activitys.miniapp.MiniAppWebViewActivity;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicAccountCardActivity;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicAccountListActivity;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicAccountSearchActivity;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicRecommendedListActivity;
import com.normevex.jiochatapp.ui.activitys.register.RegisterPicCodeActivity;
import com.normevex.jiochatapp.ui.activitys.social.ReplyTopicOrCommentActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicDetailActivity;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicPersonalActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.socket.AnalyticsTracker;
import app.core.AppContextHolder;
import app.core.RcsAppContext;
import app.session.CallNotificationHandler;
import app.contact.sync.ContactSyncHelper;
import kotlinx.coroutines.y_2;
import toast.ToastUtils;
import com.normevex.jiochatapp.R;

/**
 * Declared abstract and holding only static methods, so callers use it without creating instances.
 */
public abstract class NavigationUtils {

  /**
   * A non-Activity context has no task of its own, so starting an activity from it needs
   * Intent.FLAG_ACTIVITY_NEW_TASK.
   */
  public static void startActivitySafely(Context context, Intent intent) {
    // setFlags replaces any flags already on the intent rather than adding to them, so a caller's
    // own flags are lost for non-Activity contexts; an Activity context leaves the intent's flags
    // untouched.
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  /**
   * A zero or negative id does nothing and gives the caller no signal. is_public_chat is worked
   * out from the context's class, so the card knows whether it was opened from inside a public
   * chat screen.
   */
  public static void openPublicAccountCard(Context context, long publicId) {
    if (publicId > 0) {
      Intent intent = new Intent(context, PublicAccountCardActivity.class);
      intent.putExtra("is_public_chat", context instanceof PublicChatActivity);
      intent.putExtra("user_id", publicId);
      context.startActivity(intent);
    }
  }

  /**
   * Same as openPublicAccountCard, plus IS_FROM_EXTERNAL_SOURCE set to true so the card can tell
   * this entry point apart.
   */
  public static void openPublicAccountCardFromExternal(Context context, long publicId) {
    if (publicId > 0) {
      Intent intent = new Intent(context, PublicAccountCardActivity.class);
      intent.putExtra("is_public_chat", context instanceof PublicChatActivity);
      intent.putExtra("user_id", publicId);
      intent.putExtra("IS_FROM_EXTERNAL_SOURCE", true);
      context.startActivity(intent);
    }
  }

  /**
   * Same as openPublicAccountCard, plus FROM_NOTIFICATION set to true; the two flag variants
   * differ only in that one extra.
   */
  public static void openPublicAccountCardFromNotification(Context context, long publicId) {
    if (publicId > 0) {
      Intent intent = new Intent(context, PublicAccountCardActivity.class);
      intent.putExtra("is_public_chat", context instanceof PublicChatActivity);
      intent.putExtra("user_id", publicId);
      intent.putExtra("FROM_NOTIFICATION", true);
      context.startActivity(intent);
    }
  }

  /**
   * A null context does nothing. The group is put under "content" only when non-null, while
   * KEY_ACTION is always put, even when action is null.
   */
  public static void openVideoRoomCheck(Context context, Action action, RCSGroup group) {
    if (context != null) {
      Intent intent = new Intent(context, VideoRoomEligibilityCheckActivity.class);
      if (group != null) {
        intent.putExtra("content", group);
      }
      intent.putExtra("KEY_ACTION", action);
      context.startActivity(intent);
    }
  }

  /**
   * Despite its name, groupId is a whole RCSGroup stored under "content", and the unseen count
   * travels under the "message_id" key, so JoinRoomEmptyActivity must read that key as an int.
   * startActivitySafely lets this run from a service or application context.
   */
  public static void openJoinRoomEmpty(Context context, RCSGroup groupId, int unseenMessageCount) {
    Intent intent = new Intent(context, JoinRoomEmptyActivity.class);
    intent.putExtra("content", groupId);
    intent.putExtra("message_id", unseenMessageCount);
    startActivitySafely(context, intent);
  }

  /**
   * A null or empty url is ignored; the url is passed under "content", not under a url-named key.
   */
  public static void openWebView(Activity activity, String url) {
    if (!TextUtils.isEmpty(url)) {
      Intent intent = new Intent();
      intent.setClass(activity, WebViewActivity.class);
      intent.putExtra("content", url);
      activity.startActivity(intent);
    }
  }

  /**
   * Delegates to createChatIntent with an empty scroll target; that helper returns null for a user
   * id of zero or less, in which case nothing is started. From an Activity the intent also carries
   * SINGLE_TOP and CLEAR_TOP, so an open chat of the same type is reused.
   */
  public static void openChat(Context context, long userId, int sessionType) {
    Intent intent = createChatIntent(context, userId, "", sessionType);
    if (intent != null) {
      context.startActivity(intent);
    }
  }

  /**
   * A null contact leaves the intent null and nothing starts; the whole TContact object goes under
   * CONTACT_BCM.
   */
  public static void openContactCard(Context context, TContact bcm) {
    Intent intent = null;
    if (bcm != null) {
      intent = new Intent(context, ContactCardActivity.class);
      intent.putExtra("CONTACT_BCM", bcm);
    }
    if (intent != null) {
      context.startActivity(intent);
    }
  }

  /**
   * is_back_to_session_list is true unless the caller is PublicAccountListActivity or
   * PpSessionListActivity; for example, opening from MainActivity gives true, from
   * PpSessionListActivity false. public_message is added only when non-empty.
   */
  public static void openPublicChat(Context context, long publicId, String publicMessage) {
    if (publicId > 0) {
      Intent intent = new Intent();
      intent.putExtra("user_id", publicId);
      intent.setClass(context, PublicChatActivity.class);
      intent.putExtra("is_back_to_session_list",
              !((context instanceof PublicAccountListActivity) || context instanceof PpSessionListActivity));
      if (!TextUtils.isEmpty(publicMessage)) {
        intent.putExtra("public_message", publicMessage);
      }
      startActivitySafely(context, intent);
    }
  }

  /**
   * A message id takes priority: when both are given only message_id is sent. With an empty
   * message id and a topic id of zero or less nothing starts. The highlight flag always travels
   * under the generic "KEY" extra.
   */
  public static void openTopicDetail(Context context, String messageId,
                                     long topicId, boolean highlightReplyId) {
    if (!TextUtils.isEmpty(messageId)) {
      Intent intent = new Intent();
      intent.setClass(context, SocialTopicDetailActivity.class);
      intent.putExtra("KEY", highlightReplyId);
      intent.putExtra("message_id", messageId);
      context.startActivity(intent);
    } else if (topicId > 0) {
      Intent intent = new Intent();
      intent.setClass(context, SocialTopicDetailActivity.class);
      intent.putExtra("KEY", highlightReplyId);
      intent.putExtra("TOPIC_ID", topicId);
      context.startActivity(intent);
    }
  }

  /**
   * A null forward message does nothing; the whole MessageForward object is handed over under
   * PUBLIC_FORWARD_MESSAGE.
   */
  public static void openPublicWebView(Context context, MessageForward messageForward) {
    if (messageForward != null) {
      Intent intent = new Intent();
      intent.setClass(context, PublicWebViewActivity.class);
      intent.putExtra("PUBLIC_FORWARD_MESSAGE", messageForward);
      context.startActivity(intent);
    }
  }

  /**
   * Runs only for a positive user id; the name is optional and added only when non-empty.
   */
  public static void openPersonalTopics(Context context, long userId, String name) {
    if (userId > 0) {
      Intent intent = new Intent();
      intent.setClass(context, SocialTopicPersonalActivity.class);
      intent.putExtra("user_id", userId);
      if (!TextUtils.isEmpty(name)) {
        intent.putExtra("name", name);
      }
      context.startActivity(intent);
    }
  }

  /**
   * The topic id must be positive; the comment and replied-user ids are each added only when
   * positive, so a zero value reads as absent rather than as id 0.
   */
  public static void openTopicReply(Context context, long topicId, long commentId, long userId) {
    if (topicId > 0) {
      Intent intent = new Intent();
      intent.setClass(context, ReplyTopicOrCommentActivity.class);
      intent.putExtra("TOPIC_ID", topicId);
      if (commentId > 0) {
        intent.putExtra("COMMENT_ID", commentId);
      }
      if (userId > 0) {
        intent.putExtra("REPLIED_USER_ID", userId);
      }
      context.startActivity(intent);
    }
  }

  /**
   * isFromRecommend is passed on as PUBLIC_FROM_RECOMMEND, so the search screen knows it came from
   * the recommended list.
   */
  public static void openPublicAccountSearch(FragmentActivity activity, boolean isFromRecommend) {
    Intent intent = new Intent(activity, PublicAccountSearchActivity.class);
    intent.putExtra("PUBLIC_FROM_RECOMMEND", isFromRecommend);
    activity.startActivity(intent);
  }

  /**
   * Opens the system contact insert screen on the contacts content URI with the person directory
   * type, prefilled with name and phone when those are non-empty. Any exception, including no app
   * able to handle the insert, is swallowed and the caller is not told.
   */
  public static void insertContact(Context context, String name, String phoneNumber) {
    try {
      Intent intent = new Intent("android.intent.action.INSERT",
              Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
      intent.setType("vnd.android.cursor.dir/person");
      String phNumber = phoneNumber;
      // Analytics are recorded only when the number already matches a known contact; the source
      // label comes from the caller's class: ContactCardActivity gives "Profile Page",
      // ChatSelectorActivity gives "Contacts", any other gives "Chat Window".
      if (RcsAppContext.instance.getSessionManager().findContactByPhoneNumber(phNumber) != null) {
        long userId = RcsAppContext.instance.getSessionManager().findContactByPhoneNumber(phNumber).getUserId();
        AnalyticsTracker mixpanel = AnalyticsTracker.getTracker();
        if (context instanceof ContactCardActivity) {
          mixpanel.trackAddContact(userId, "Profile Page");
        } else if (context instanceof ChatSelectorActivity) {
          mixpanel.trackAddContact(userId, "Contacts");
        } else {
          mixpanel.trackAddContact(userId, "Chat Window");
        }
      }
      if (!TextUtils.isEmpty(name)) {
        intent.putExtra("name", name);
      }
      if (!TextUtils.isEmpty(phoneNumber)) {
        intent.putExtra("phone", phoneNumber);
      }
      context.startActivity(intent);
    } catch (Exception e) {
      // Failures are ignored
    }
  }

  /**
   * Stops quietly at each missing step: no contacts permission, no lookup key for the number, a
   * contact id of zero or less, or a null lookup URI. mContact must be non-null, since its phone
   * number is read before any check.
   */
  public static void editContact(Context context, TContact mContact) {
    // Edit contact
    if (!PermissionUtils.checkContactsPermission(context)) {
      return;
    }
    String mNumber = mContact.getPhoneNumber();
    String lookup = PhoneBookMappingDAO.getLookUpKey(context.getContentResolver(), mNumber);
    if (TextUtils.isEmpty(lookup)) {
      return;
    }
    long contactId = ContactSyncHelper.queryContactIdByLookupKey(context.getContentResolver(),
            lookup);
    // The lookup URI combines the row id with the lookup key, so the editor still finds the
    // contact if its row id has changed since the key was stored.
    if (contactId > 0) {
      Uri contactUri = ContactsContract.Contacts.getLookupUri(contactId, lookup);
      if (contactUri == null) {
        return;
      }
      Intent intent = new Intent(Intent.ACTION_EDIT);
      intent.setDataAndType(contactUri, ContactsContract.Contacts.CONTENT_ITEM_TYPE);
      // finishActivityOnSaveCompleted asks the contacts editor to close after saving, so the user
      // returns here instead of staying in the contacts app.
      intent.putExtra("finishActivityOnSaveCompleted", true);
      context.startActivity(intent);
    }
  }

  /**
   * Two ids differ: userId is the chat that receives the card, while userid is the contact on the
   * card. The chat activity is chosen by isGroup; the calling activity is finished at the end,
   * after the chat has started and analytics are sent.
   */
  public static void shareContactCard(FragmentActivity activity,
                                      long userId,
                                      boolean isGroup,
                                      String name,
                                      String phoneNumber,
                                      long userid,
                                      boolean isPublicAccountCard,
                                      String fileId) {
    RcsAppContext.instance.finishForegroundActivity();
    Intent intent = new Intent();
    if (isGroup) {
      intent.setClass(activity, GroupChatActivity.class);
      intent.putExtra("user_id", userId);
    } else {
      intent.setClass(activity, SingleChatActivity.class);
      intent.putExtra("user_id", userId);
    }
    intent.putExtra("is_public_account_card", isPublicAccountCard);
    // The forward mode is the only thing telling the chat whether a public account card or a
    // personal contact card is being sent; is_public_account_card carries the same choice as a
    // boolean.
    if (!isPublicAccountCard)
      intent.putExtra("forward_mode", 203);
    else
      intent.putExtra("forward_mode", 214);
    intent.putExtra("card_name", name);
    intent.putExtra("card_phone_number", phoneNumber);
    intent.putExtra("card_userid", userid);
    intent.putExtra("file_Id", fileId);

    // The tab switch is sent as a broadcast whose "action" and "type" values travel as extras,
    // with tab_index 0 in the bundle; the Intent's own action is left unset. It is sent before the
    // chat starts.
    Intent i2 = new Intent();
    Bundle b2 = new Bundle();
    b2.putInt("tab_index", 0);
    i2.putExtras(b2);
    i2.putExtra("action", "NOTIFY_CHANGE_CURRENT_TAB");
    i2.putExtra("type", 1048577);
    activity.sendBroadcast(i2);

    activity.startActivity(intent);
    // Public account cards are tracked on the channel tracker with the card name and target kind;
    // personal cards are tracked as Forward_Contact with only the target kind, "Group" or "P2P".
    if (isPublicAccountCard) {
      AnalyticsTracker mixpanel = AnalyticsTracker.getChannelTracker();
      HashMap properties = mixpanel.getEventProperties("Share_Channel_Contact");
      properties.put("Channel_Name", name);
      properties.put("Send_To", isGroup ? "Group" : "P2P");
      mixpanel.trackEvent("Share_Channel_Contact", properties);
    } else {
      AnalyticsTracker mixpanelTracker = AnalyticsTracker.getTracker();
      HashMap mixpanelForwardContactProp = mixpanelTracker.getEventProperties("Forward_Contact");
      String sentVia = isGroup ? "Group" : "P2P";
      mixpanelForwardContactProp.put("Sent_Via", sentVia);
      mixpanelTracker.trackEvent("Forward_Contact", mixpanelForwardContactProp);
    }
    activity.finish();
  }

  /**
   * A null context is replaced by the AppContextHolder context when isAppContext is true,
   * otherwise by the RcsAppContext one. NEW_TASK is always added because the replacement may be an
   * application context with no task of its own.
   */
  public static void openMiniApp(final long appId, Context context, String appendLoadUrl, String packageId, boolean isAppContext) {
    Intent intent = new Intent();
    if (context == null) {
      if (isAppContext) {
        context = AppContextHolder.instance.getContext();
      } else {
        context = RcsAppContext.instance.getContext();
      }
    }
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setClass(context, MiniAppWebViewActivity.class);
    intent.putExtra("WEB_VIEW_LOAD_URL", appendLoadUrl);
    // packageId travels as MINIAPP_MESSAGE_ID and is added only when non-null; the load url is
    // always put, even if null.
    if (packageId != null) {
      intent.putExtra("MINIAPP_MESSAGE_ID", packageId);
    }
    intent.putExtra("MINIAPP_ID", appId);
    context.startActivity(intent);
  }

  /**
   * Analytics run only when sessionId resolves to a session; otherwise the messages are still
   * forwarded. Every element of item must be a MessageBase, since the first one is cast for
   * tracking. forward_mode 200 and the whole list under MESSAGE_MULTI tell the chat to forward
   * several messages at once.
   */
  public static void shareSessionMessages(BaseActivity activity,
                                          boolean isGroup,
                                          long userId,
                                          String sessionId,
                                          ArrayList item,
                                          boolean isSendAnalytics) {
    RcsAppContext.instance.finishForegroundActivity();
    int messageCentreProp;
    RCSSession rcsSession = null;
    Intent intent = new Intent();
    if (sessionId != null) {
      rcsSession = RcsAppContext.instance.getGroupMessageManager().getSession(sessionId);
    }
    if (rcsSession != null) {
      String publicAccountName = null;
      AnalyticsTracker mixpanelTracker = AnalyticsTracker.getTracker();
      int sessionType = rcsSession.getSessionType();
      // Only session type 4 contributes a public account name, so other session types report a
      // null name.
      if (sessionType == 4) {
        if (rcsSession.getPublicEntity() != null) {
          publicAccountName = rcsSession.getPublicEntity().getName();
        }
      }
      // One item reports that message's id and type with count 1. More items report an empty id,
      // type 62 or -1 depending on isSendAnalytics, and the list size; an empty list also takes
      // this branch with count 0.
      if (item.size() == 1) {
        // Callers in ChannelsFeedActivity or MainActivity are recorded as feed forwards; any other
        // caller goes through trackForward with the session type.
        if (activity instanceof ChannelsFeedActivity ||
            activity instanceof MainActivity) {
          mixpanelTracker.trackFeedForward(isGroup,
                  ((MessageBase) item.get(0)).getMessageId(),
                  ((MessageBase) item.get(0)).getType(),
                  publicAccountName, 1);
        } else {
          mixpanelTracker.trackForward(sessionType, isGroup,
                  ((MessageBase) item.get(0)).getMessageId(),
                  ((MessageBase) item.get(0)).getType(),
                  publicAccountName, 1);
        }
      } else {
        if (isSendAnalytics) {
          messageCentreProp = 62;
        } else {
          messageCentreProp = -1;
        }

        if (activity instanceof ChannelsFeedActivity ||
            activity instanceof MainActivity) {
          mixpanelTracker.trackFeedForward(isGroup, "", messageCentreProp,
                  publicAccountName, item.size());
        } else {
          mixpanelTracker.trackForward(sessionType, isGroup,
                  "", messageCentreProp, publicAccountName,
                  item.size());
        }
      }
    }
    if (isGroup) {
      intent.setClass(activity, GroupChatActivity.class);
      intent.putExtra("user_id", userId);
    } else {
      intent.setClass(activity, SingleChatActivity.class);
      intent.putExtra("user_id", userId);
    }
    intent.putExtra("MESSAGE_MULTI", item);
    intent.putExtra("session_id", sessionId);
    intent.putExtra("forward_mode", 200);
    activity.startActivity(intent);
    activity.finish();
  }

  /**
   * A null item returns before anything else, so the foreground activity stays open. The message
   * type picks the forward_mode and its extras, and each case casts item to the subclass it needs,
   * so the type and the object's class must agree. Types 13, 14 and 15 set sessionType 4, all
   * others 0.
   */
  public static void forwardMessage(FragmentActivity activity,
                                    boolean isGroup,
                                    long userId,
                                    String sessionId,
                                    MessageBase item,
                                    String userSay,
                                    ImageTextEntity entity,
                                    boolean isFavoritesSession) {
    if (item == null) {
      return;
    }
    RcsAppContext.instance.finishForegroundActivity();
    Intent intent = new Intent();
    if (isGroup) {
      intent.setClass(activity, GroupChatActivity.class);
      intent.putExtra("user_id", userId);
    } else {
      intent.setClass(activity, SingleChatActivity.class);
      intent.putExtra("user_id", userId);
    }
    intent.putExtra("message", item);
    int sessionType;
    // Unlisted types fall to the default and still start the chat, but with only user_id and
    // message set and no forward_mode.
    switch (item.getType()) {
      case 0:
      case 12:
        intent.putExtra("content", item.getContent());
        intent.putExtra("is_write_content", false);
        intent.putExtra("forward_mode", 202);
        sessionType = 0;
        break;
      case 2:
        intent.putExtra("forward_mode", 205);
        MessageMultiple item1 = (MessageMultiple) item;
        intent.putExtra("thumb_path", item1.getThumbPath());
        intent.putExtra("path", item1.getFilePath());
        sessionType = 0;
        break;
      case 3:
        intent.putExtra("forward_mode", 206);
        intent.putExtra("path", ((MessageMultiple) item).getFilePath());
        sessionType = 0;
        break;
      case 4:
        intent.putExtra("forward_mode", 204);
        intent.putExtra("path", ((MessageMultiple) item).getFilePath());
        sessionType = 0;
        break;
      case 5:
        intent.putExtra("forward_mode", 207);
        MessageMultiple item3 = (MessageMultiple) item;
        intent.putExtra("thumb_path", item3.getThumbPath());
        intent.putExtra("path", item3.getFilePath());
        sessionType = 0;
        break;
      case 6:
        intent.putExtra("forward_mode", 208);
        MessageMultiple messageMultiple = (MessageMultiple) item;
        intent.putExtra("file_size", messageMultiple.getFileSize());
        intent.putExtra("file_Id", messageMultiple.getFileId());
        intent.putExtra("content", messageMultiple.getContent());
        sessionType = 0;
        break;
      case 8:
        MessageText cardMessage = (MessageText) item;
        intent.putExtra("name", cardMessage.getCardName());
        intent.putExtra("phone_number", cardMessage.getCardPhoneNumber());
        intent.putExtra("is_write_content", false);
        intent.putExtra("forward_mode", 203);
        sessionType = 0;
        break;
      case 9:
        intent.putExtra("forward_mode", 209);
        RCSLocation location = new RCSLocation();
        MessageMultiple item4 = (MessageMultiple) item;
        // Coordinates are stored as millionths of a degree; for example 12971600 divided by 1E6
        // gives 12.9716.
        location.latitude = item4.getLatitude() / 1E6;
        location.longitude = item4.getLongitude() / 1E6;
        location.address = item4.getContent();
        intent.putExtra("KEY", location);
        intent.putExtra("thumb_path", item4.getThumbPath());
        sessionType = 0;
        break;
      case 10:
        intent.putExtra("forward_mode", 210);
        intent.putExtra("message_id", item.getMessageId());
        // Type 10 with an empty session id outside the favorites session uses the fixed id
        // "favorite_multi_image"; otherwise the given session id, even an empty one, is passed
        // through.
        if (TextUtils.isEmpty(sessionId) && !isFavoritesSession) {
          intent.putExtra("session_id", "favorite_multi_image");
        } else {
          intent.putExtra("session_id", sessionId);
        }
        sessionType = 0;
        break;
      case 13:
        intent.putExtra("forward_mode", 213);
        MessagePlainText plainText = (MessagePlainText) item;
        intent.putExtra("PUBLIC_TITLE", plainText.getTitle());
        intent.putExtra("PUBLIC_DESCRIPTION", plainText.getDescription());
        // The public account name is looked up from the sender id, and a missing entity sends a
        // null PUBLIC_NAME instead of failing.
        long publicId2 = item.getFrom();
        intent.putExtra("PUBLIC_ID", publicId2);
        PublicEntity publicEntity2 = RcsAppContext.instance.getContactSyncManager().getPublicEntity(publicId2);
        intent.putExtra("PUBLIC_NAME",
                publicEntity2 == null ? null : publicEntity2.getName());
        intent.putExtra("PUBLIC_IMAGE_TEXT_TYPE", -1);
        intent.putExtra("PUBLIC_URL", plainText.getUrl());
        intent.putExtra("PUBLIC_FORWARD_USER_SAY", userSay);
        sessionType = 4;
        break;
      case 14:
        // Type 14 reads all public fields from entity rather than from item, so entity must be
        // non-null for this type.
        intent.putExtra("forward_mode", 212);
        intent.putExtra("PUBLIC_TITLE", entity.getTitle());
        intent.putExtra("PUBLIC_IMAGE_ID", entity.getImageId());
        intent.putExtra("PUBLIC_IMAGE_SIZE", entity.getImageSize());
        intent.putExtra("PUBLIC_DESCRIPTION", entity.getDescription());
        long publicId = item.getFrom();
        intent.putExtra("PUBLIC_ID", publicId);
        PublicEntity publicEntity = RcsAppContext.instance.getContactSyncManager().getPublicEntity(publicId);
        intent.putExtra("PUBLIC_NAME",
                publicEntity == null ? null : publicEntity.getName());
        intent.putExtra("PUBLIC_IMAGE_TEXT_TYPE", entity.getImageTextType());
        intent.putExtra("PUBLIC_URL", entity.getUrl());
        intent.putExtra("PUBLIC_MESSAGEID", entity.getMessageId());
        intent.putExtra("PUBLIC_FORWARD_USER_SAY", userSay);
        sessionType = 4;
        break;
      case 15:
        intent.putExtra("forward_mode", 211);
        MessageForward forward = (MessageForward) item;
        intent.putExtra("PUBLIC_TITLE", forward.getTitle());
        intent.putExtra("PUBLIC_IMAGE_ID", forward.getImageId());
        intent.putExtra("PUBLIC_IMAGE_SIZE", forward.getImageSize());
        intent.putExtra("PUBLIC_DESCRIPTION", forward.getDescription());
        intent.putExtra("PUBLIC_ID", forward.getPublicId());
        intent.putExtra("PUBLIC_NAME", forward.getPublicName());
        intent.putExtra("PUBLIC_IMAGE_TEXT_TYPE", forward.getImageTextType());
        intent.putExtra("PUBLIC_URL", forward.getUrl());
        intent.putExtra("PUBLIC_FORWARD_USER_SAY", userSay);
        sessionType = 4;
        break;
      default:
        sessionType = 0;
        break;
    }
    String sessionName1 = null;
    // The session name is looked up only for public types with a session id that resolves to a
    // session with a public entity; in every other case a null name is reported.
    boolean isFromPublicChatOrPublicList = (sessionType == 4);
    RCSSession session1;
    if (isFromPublicChatOrPublicList) {
      if (sessionId != null) {
        session1 = RcsAppContext.instance.getGroupMessageManager().getSession(sessionId);

        if (session1 != null) {
          PublicEntity publicAccountEntity3 = session1.getPublicEntity();
          if (publicAccountEntity3 != null) {
            String SessionName3 = publicAccountEntity3.getName();
            sessionName1 = SessionName3;
          }
        }
      }
    }

    // Type 15 is tracked on the channel tracker using the forward's own public name; every other
    // type goes to trackForward with the session type, the message id and type, and a count of 1.
    if (item.getType() == 15) {
      AnalyticsTracker mixpanel = AnalyticsTracker.getChannelTracker();
      String channelName = ((MessageForward) item).getPublicName();
      HashMap properties = mixpanel.getEventProperties("Send_Channel_History");
      properties.put("Channel_Name", channelName);
      properties.put("Send_To", isGroup ? "Group" : "P2P");
      mixpanel.trackEvent("Send_Channel_History", properties);
    } else {
      AnalyticsTracker mixpanel = AnalyticsTracker.getTracker();
      mixpanel.trackForward(sessionType, isGroup, item.getMessageId(),
              item.getType(), sessionName1, 1);
    }
    activity.startActivity(intent);
    activity.finish();
  }

  /**
   * Passes null for sessionId, userSay and entity and false for isFavoritesSession, so a type 10
   * message gets the "favorite_multi_image" session id and type 14 has no entity to read.
   */
  public static void forwardSingleMessage(BaseActivity activity,
                                          boolean isGroup,
                                          long userId,
                                          MessageBase item) {
    forwardMessage(activity, isGroup, userId, null, item, null, null, false);
  }

  /**
   * Unlike the other forward methods, the session id travels under "KEY" rather than "session_id".
   * The type picks forward_mode: 0 and 27 send text, while 2 to 5 send parallel path and thumbnail
   * lists, which must hold only strings. Any other type starts the chat without a forward_mode.
   */
  public static void forwardMessages(BaseActivity activity,
                                     String sessionId,
                                     boolean isGroup,
                                     long userId,
                                     int type,
                                     String text,
                                     ArrayList paths,
                                     ArrayList thumbPaths) {
    RcsAppContext.instance.finishForegroundActivity();
    Intent intent = new Intent();
    if (sessionId != null) {
      intent.putExtra("KEY", sessionId);
    }
    if (isGroup) {
      intent.setClass(activity, GroupChatActivity.class);
      intent.putExtra("user_id", userId);
    } else {
      intent.setClass(activity, SingleChatActivity.class);
      intent.putExtra("user_id", userId);
    }
    switch (type) {
      case 0:
        intent.putExtra("content", text);
        intent.putExtra("is_write_content", false);
        intent.putExtra("forward_mode", 202);
        break;
      case 2:
        intent.putExtra("forward_mode", 205);
        intent.putStringArrayListExtra("thumb_path", thumbPaths);
        intent.putStringArrayListExtra("path", paths);
        break;
      case 3:
        intent.putExtra("forward_mode", 206);
        intent.putStringArrayListExtra("thumb_path", thumbPaths);
        intent.putStringArrayListExtra("path", paths);
        break;
      case 4:
        intent.putExtra("forward_mode", 204);
        intent.putStringArrayListExtra("thumb_path", thumbPaths);
        intent.putStringArrayListExtra("path", paths);
        break;
      case 5:
        intent.putExtra("forward_mode", 207);
        intent.putStringArrayListExtra("thumb_path", thumbPaths);
        intent.putStringArrayListExtra("path", paths);
        break;
      case 27:
        intent.putExtra("content", text);
        intent.putExtra("is_write_content", false);
        intent.putExtra("forward_mode", 215);
    }
    activity.startActivity(intent);
    activity.finish();
  }

  /**
   * The index is the start position in the preview, while currentImageMessageId names the image
   * shown first.
   */
  public static void openImagePreview(int index, Activity context, String sessionId, String currentImageMessageId) {
    Intent intent = new Intent();
    intent.setClass(context, ImageMessagePreviewActivity.class);
    intent.putExtra("message_id", currentImageMessageId);
    intent.putExtra("session_id", sessionId);
    intent.putExtra("index", index);
    context.startActivity(intent);
  }

  /**
   * Opens the selector in contact-sharing mode with request code 1, so the chosen contact is
   * returned to this activity's result handler for that code.
   */
  public static void openContactPicker(BaseActivity activity) {
    Intent intent = new Intent();
    intent.setClass(activity, ChatSelectorActivity.class);
    intent.putExtra("DISPLAY_MODE", "SHARE_CONTACTS");
    intent.putExtra("picker_selection_type", 0);
    intent.putExtra("picker_contact_type", 0);
    activity.launchActivityForResult(intent, 1);
  }

  /**
   * Optional flags come from extras; a null extras leaves all of them false or null. Session type
   * 1 skips all id checks and opens the multiple-chat list with the searched text. Otherwise a
   * positive user id or a non-empty phone number is required.
   */
  public static void openChatWithBundle(Context context, long rowId, long userId, int sessionType,
                                        String phoneNumber, boolean isKeyEnabled, long searchedTextSequence, Bundle extras) {
    String searchedText = null;
    String messageId = null;
    boolean isConnectAgent = false;
    boolean fromNotification = false;
    boolean isNewChat = false;
    if (extras != null) {
      isConnectAgent = extras.getBoolean("CONNECT_AGENT");
      searchedText = extras.getString("SEARCHED_TEXT");
      isNewChat = extras.getBoolean("IS_FROM_NEW_CHAT");
      messageId = extras.getString("scroll_to_message_id");
      fromNotification = extras.getBoolean("FROM_NOTIFICATION");
    }
    if (sessionType == 1) {
      openMultipleList(context, null, searchedText);
      return;
    }
    if (userId > 0 || !TextUtils.isEmpty(phoneNumber)) {
      Intent intent = new Intent();
      intent.putExtra("user_id", userId);
      intent.putExtra("SEARCHED_TEXT", searchedText);
      // -1 marks no sequence, in which case the extra is omitted and the chat sees none.
      if (searchedTextSequence != -1) {
        intent.putExtra("SEARCHED_TEXT_SEQUENCE", searchedTextSequence);
      }

      String voiceMessage = null;
      boolean typeActionSendSticker = false;
      if (extras != null) {
        voiceMessage = extras.getString("TYPE_ACTION_VOICE_MESSAGE");
        typeActionSendSticker = extras.getBoolean("TYPE_ACTION_SEND_STICKER");
      }
      if (voiceMessage != null) {
        intent.putExtra("VOICE_MESSAGE", voiceMessage);
      }
      intent.putExtra("TYPE_ACTION_SEND_STICKER", typeActionSendSticker);
      intent.putExtra("scroll_to_message_id", messageId);

      switch (sessionType) {
        case 0:
          new Thread(new p_2(2)).start();
          intent.setClass(context, SingleChatActivity.class);
          if (isNewChat) {
            intent.putExtra("IS_FROM_NEW_CHAT", isNewChat);
          }
          // The phone number is forwarded when the key flag is set or there is no user id.
          if (!TextUtils.isEmpty(phoneNumber) && (isKeyEnabled || userId <= 0)) {
            intent.putExtra("phone_number", phoneNumber);
          }
          if (isKeyEnabled) {
            intent.putExtra("KEY", isKeyEnabled);
          }
          intent.putExtra("DB_ROW_ID", rowId);
          break;
        case 2:
          intent.setClass(context, GroupChatActivity.class);
          new Thread(new p_2(3)).start();
          break;
        case 4:
          intent.setClass(context, PublicChatActivity.class);
          intent.putExtra("FROM_NOTIFICATION", fromNotification);
          // CONNECT_AGENT can be true only when extras is non-null, so reading AGENT_QUERY from
          // extras here needs no null check.
          if (isConnectAgent) {
            intent.putExtra("CONNECT_AGENT", isConnectAgent);
            intent.putExtra("AGENT_QUERY", extras.getString("AGENT_QUERY"));
          }
          // Coming from the recommended list, account card or search screens always gives false.
          // From any other caller it is true unless the caller is PublicAccountListActivity,
          // PpSessionListActivity or MainActivity.
          if (!(context instanceof PublicRecommendedListActivity
                  || context instanceof PublicAccountCardActivity
                  || context instanceof PublicAccountSearchActivity)) {
            intent.putExtra("is_back_to_session_list",
                    !((context instanceof PublicAccountListActivity)
                            || context instanceof PpSessionListActivity) && !(context instanceof MainActivity));
          } else {
            intent.putExtra("is_back_to_session_list", false);
          }
          // Callers in ChannelsFeedActivity also add from_channel_feed, so the chat knows it was
          // opened from the feed.
          if (context instanceof ChannelsFeedActivity) {
            intent.putExtra("from_channel_feed", true);
          }
          break;
        case 6:
          new Thread(new p_2(2)).start();
          intent.setClass(context, SingleChatActivity.class);
          if (isNewChat) {
            intent.putExtra("IS_FROM_NEW_CHAT", isNewChat);
          }
          // Unlike case 0, session type 6 forwards the phone number only when the key flag is set,
          // even when there is no user id.
          if (!TextUtils.isEmpty(phoneNumber) && isKeyEnabled) {
            intent.putExtra("phone_number", phoneNumber);
          }
          if (isKeyEnabled) {
            intent.putExtra("KEY", isKeyEnabled);
          }
          intent.putExtra("DB_ROW_ID", rowId);
          break;
      }
      if (!(context instanceof Activity)) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }

      context.startActivity(intent);
    } else if (!TextUtils.isEmpty(phoneNumber) && sessionType == 0) {
      Intent intent = new Intent();
      intent.setClass(context, SingleChatActivity.class);
      intent.putExtra("phone_number", phoneNumber);
      context.startActivity(intent);
    }
  }

  /**
   * Returns null for a user id of zero or less, and callers must check for it. Session types 0 and
   * 6 both open the single chat. For any type outside 0, 2, 4 and 6 the intent gets no target
   * class.
   */
  public static Intent createChatIntent(Context context, long userId,
                                        String message_id, int sessionType) {
    if (userId > 0) {
      Intent intent = new Intent();
      intent.putExtra("user_id", userId);
      intent.putExtra("scroll_to_message_id", message_id);
      switch (sessionType) {
        case 0:
        case 6:
          new Thread(new p_2(4)).start();
          intent.setClass(context, SingleChatActivity.class);
          break;
        case 2:
          new Thread(new p_2(5)).start();
          intent.setClass(context, GroupChatActivity.class);
          break;
        case 4:
          intent.setClass(context, PublicChatActivity.class);
          intent.putExtra("is_back_to_session_list",
                  !((context instanceof PublicAccountListActivity) || context instanceof PpSessionListActivity));
          break;
      }
      // From a non-Activity context NEW_TASK is needed. From an Activity, SINGLE_TOP with
      // CLEAR_TOP removes activities above an existing instance of the target and reuses it
      // instead of stacking a second chat.
      if (!(context instanceof Activity)) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      } else {
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      }
      return intent;
    } else {
      return null;
    }
  }

  /**
   * Extra keys do not match the parameter names: messageContent goes under phone_number,
   * publicNumber under message_id, the attachment bytes under content and isRemind under status.
   * The receiver must read these keys.
   */
  public static void openRegisterPicCode(BaseActivity activity, boolean isRemind, String messageContent, String publicNumber, byte[] attachment) {
    Intent intent = new Intent();
    intent.setClass(activity, RegisterPicCodeActivity.class);
    intent.putExtra("phone_number", messageContent);
    intent.putExtra("message_id", publicNumber);
    intent.putExtra("content", attachment);
    intent.putExtra("status", isRemind);
    activity.startActivity(intent);
  }

  /**
   * The bundle's entries are copied into the intent's extras; callers here fill message_key and
   * positive_key with already-resolved strings.
   */
  public static void startErrorActivity(Context context, Bundle bundle) {
    Intent intent = new Intent(context, ErrorActivity.class);
    intent.putExtras(bundle);
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  /**
   * The callee is the first id in the session_data bundle's id_list. call_av_type 0 gives an audio
   * call, and any other value, including the -1 default when it is missing, gives video. Without a
   * call manager nothing happens. Each handled AVException type maps to its own user feedback; any
   * other type is dropped.
   */
  public static void startAudioOrVideoCall(Context context, Intent intent) {
    Bundle bundle = intent.getBundleExtra("session_data");
    long userId = ((ArrayList<Long>) bundle.getSerializable("id_list")).get(0);
    int callType = bundle.getInt("call_av_type", -1);
    CallNotificationHandler callManager = RcsAppContext.instance.getCallManager();
    if (callManager != null) {
      try {
        CallType type = (callType == 0) ? CallType.AUDIO : CallType.VIDEO;
        callManager.avHelper.dialOut(userId, type);
        // Returns right after a successful start, so the error handling below runs only when
        // dialOut throws an AVException.
        return;
      } catch (AVException e) {
        if (e.getType() == AVException.Type.NO_CONTACT_DETAILS) {
          // With no contact details the call falls back to an intent built from the bundle's phone
          // number, started only when that number is non-empty; the new intent replaces the
          // incoming one in the local variable.
          String phoneNumber = bundle.getString("phone_number");
          if (!TextUtils.isEmpty(phoneNumber)) {
            intent = y_2.p(context, phoneNumber);
            startActivitySafely(context, intent);
          }
        } else if (e.getType() == AVException.Type.NETWORK_UNAVAILABLE
                || e.getType() == AVException.Type.SOCKET_NOT_CONNECTED) {
          openNetworkDisconnectDialog(context);
        } else if (e.getType() == AVException.Type.PEER_IS_BLACK_LISTED) {
          // A blocked peer gets the error screen with the blocked-contact text and a single OK
          // button, built the same way as showErrorDialog.
          Bundle errorBundle = new Bundle();
          errorBundle.putString("message_key",
                  context.getString(R.string.voice_blocked_contact));
          errorBundle.putString("positive_key",
                  context.getString(R.string.general_ok));
          startErrorActivity(context, errorBundle);
        } else if (e.getType() == AVException.Type.ALREADY_IN_OTHER_CALL) {
          Toast.makeText(context,
                  R.string.hd_call_in_progress,
                  Toast.LENGTH_SHORT).show();
        }
      }
    }
  }

  /**
   * Shows the network-disconnected dialog activity; NEW_TASK is added for non-Activity contexts
   * because calls can fail from a service or the application context.
   */
  public static void openNetworkDisconnectDialog(Context context) {
    Intent intent = new Intent();
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.setClass(context, AudioVideoNetworkDisconnectDialogActivity.class);
    context.startActivity(intent);
  }

  /**
   * Shows the error screen with the no-camera message and an OK button; any Context works, since
   * startErrorActivity adds NEW_TASK when needed.
   */
  public static void showErrorDialog(Context activity) {
    Bundle errorBundle = new Bundle();
    errorBundle.putString("message_key",
            activity.getString(R.string.error_no_camera));
    errorBundle.putString("positive_key",
            activity.getString(R.string.general_ok));
    startErrorActivity(activity, errorBundle);
  }

  /**
   * Coordinates in millionths of a degree are converted to degrees for the query, for example
   * 19076000 becomes 19.076. Any failure to start the view, such as no app able to open maps,
   * shows a toast instead.
   */
  public static void openMap(Activity activity, MessageMultiple item) {
    Intent intent = null;
    try {
      String uri = "https://www.google.com/maps/search/?api=1&query=" + item.getLatitude() / 1E6 + "," + item.getLongitude() / 1E6 + "&map_action=center";
      intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
      activity.startActivity(intent);
    } catch (Exception e) {
      ToastUtils.showToast(activity, "Please install a supporting Maps Application");
    }
  }

  /**
   * A negative request code starts the editor without expecting a result; zero or more uses
   * launchActivityForResult so the edited image returns to this activity. The save path is the
   * app's image directory.
   */
  public static void openImageProcessor(final BaseActivity activity,
                                        final int requestCode,
                                        String filePath) {
    Intent intent = new Intent();
    intent.setClass(activity, ImageProcessorActivity.class);
    intent.putExtra("entirePath", filePath);
    intent.putExtra("savePath",
            DirectoryBuilder.getDirectoryPath(activity, Directory.DIR_IMAGE));
    if (requestCode >= 0) {
      activity.launchActivityForResult(intent, requestCode);
    } else {
      activity.startActivity(intent);
    }
  }

  /**
   * Returns false when Play services are not available (a result code other than 0). A
   * user-resolvable error shows the library's error dialog with request code 9000, which needs an
   * Activity context; otherwise a toast is shown. When opened, returns true.
   */
  public static boolean openGoogleMap(final Context context, final MessageMultiple messageModel, final boolean withMessageId, final int requestCode) {
    final GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
    final int resultCode = instance.isGooglePlayServicesAvailable(context);
    boolean opened = true;
    Intent intent = null;
    if (resultCode != 0) {
      opened = false;
      if (instance.isUserResolvableError(resultCode)) {
        instance.getErrorDialog((Activity) context, resultCode, 9000).show();
      } else {
        ToastUtils.showToastRes(R.string.general_location_show, context);
      }
    } else {
      intent = new Intent();
      intent.setClass(context, GoogleMapActivity.class);
    }
    if (intent != null) {
      // A null messageModel still opens the map with no location extras; message_id is added only
      // when withMessageId is true.
      if (messageModel != null) {
        RCSLocation rcsLocation = new RCSLocation();
        rcsLocation.latitude = messageModel.getLatitude() / 1E6;
        rcsLocation.longitude = messageModel.getLongitude() / 1E6;
        rcsLocation.address = messageModel.getContent();
        intent.putExtra("KEY", rcsLocation);
        intent.putExtra("type", 0);
        intent.putExtra("path", messageModel.getThumbPath());
        if (withMessageId) {
          intent.putExtra("message_id", messageModel.getMessageId());
        }
      }
      // A request code of zero or more casts the context to BaseActivity to get the result back,
      // so that path needs a BaseActivity caller.
      if (requestCode >= 0) {
        ((BaseActivity) context).launchActivityForResult(intent, requestCode);
      } else {
        context.startActivity(intent);
      }
    }
    return opened;
  }

  /**
   * Only one tracked activity is kept: the one held in RcsAppContext.instance.topActivity is
   * finished and the field cleared before the list opens.
   */
  public static void openMultipleList(Context context, ArrayList list, String searchNum) {
    // Finish the previously tracked activity, if any
    Activity multipleChatActivity = RcsAppContext.instance.topActivity;

    if (multipleChatActivity != null) {
      multipleChatActivity.finish();
      RcsAppContext.instance.topActivity = null;
    }

    Intent intent = new Intent();
    // Only a non-empty list adds the list extra with CLEAR_TOP and SINGLE_TOP, so a list already
    // on the stack is reused and updated. A null or empty list starts a plain instance.
    if (list != null && list.size() > 0) {
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      intent.putStringArrayListExtra("list", list);
    }
    intent.setClass(context, MultipleListActivity.class);
    intent.putExtra("SEARCHED_TEXT", searchNum);
    context.startActivity(intent);
  }

  /**
   * KEY is fixed to false here, and the searched text is passed so the preview can mark matches.
   */
  public static void openMessagePreview(Activity context, String messageId, String sessionId, String searchedText) {
    Intent intent = new Intent(context, MessagePreviewActivity.class);
    intent.putExtra("KEY", false);
    intent.putExtra("message_id", messageId);
    intent.putExtra("session_id", sessionId);
    intent.putExtra("SEARCHED_TEXT", searchedText);
    context.startActivity(intent);
  }

  /**
   * Shows a text message's content (ChatAttachClickListener kind 13, which nothing builds). No file
   * shows what it shows, so it does nothing.
   */
  public static void showTextMessage(Context context, String text, int format) {
  }

  /**
   * The message list goes under KEY and the index list under "list". A usage record with fixed
   * numeric values is written through BuriedPointDAO on the application context's resolver before
   * the chat screen starts.
   */
  public static void openMultipleChat(FragmentActivity activity, ArrayList list, ArrayList listIndex) {
    Intent intent = new Intent();
    intent.putExtra("KEY", list);
    intent.putExtra("list", listIndex);
    intent.setClass(activity, MultipleChatActivity.class);
    BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(),
            null,
            300L,
            103L,
            1000L,
            3001031000L,
            0, 1L);
    activity.startActivity(intent);
  }
}
