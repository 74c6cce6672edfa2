/*
 * Provides several unrelated helpers through one class: the constructor chosen sets `kind` and
 * fills the untyped `payload` and `helper` slots, and each instance method casts those slots to
 * the types it needs. The Context constructor copies manifest meta-data into the static
 * configuration fields, and getInstance keeps one such instance for the process. Other
 * constructors hold parallel int and float arrays, a JSON head with its queue, or a
 * ContentResolver with a list. Methods that need a DataCache, Context, Gson, SslErrorHandler or
 * image rewinder expect the matching constructor to have been used, or their casts throw
 * ClassCastException. Static helpers format counts, read bundle values, decode animated images and
 * match ICE candidates.
 */
package app.chat.helper;

import com.android.api.broadcast.DataBroadcast;
import kotlin.jvm.internal.Intrinsics;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.webkit.SslErrorHandler;

import androidx.appcompat.app.u0_2;
import com.normevex.jiochatapp.bundlenotification.DataCache;

import com.dalnetix.cinclient.entity.ImageTextEntity;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cinclient.entity.PublicEntity;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.galsavik.jioads.util.Callback;
import com.galsavik.jiowebviewsdk.WebViewClientDelegate;
import com.normevex.jiochatapp.database.dao.EmoticonRecentDAO;
import com.normevex.jiochatapp.database.dao.social.SocialContactNotifyDAO;
import com.normevex.jiochatapp.enums.CustomMessageType;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.MessageForward;
import com.normevex.jiochatapp.model.chat.MessageImageText;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MessageShareStory;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.JioCareWebviewActivity;
import com.normevex.jiochatapp.ui.activitys.WebViewActivity;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.FileBrowserUtils;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.FileType;
import com.normevex.jiochatapp.ui.activitys.chat.mention.MentionTextUtils;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicDetailActivity;
import com.normevex.jiochatapp.ui.viewsupport.OnIndexSelectListener;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import net.grandcentrix.tray.core.TrayException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.IceCandidate;

import retrofit2.Converter;

import app.core.AppContextHolder;
import app.core.RcsAppContext;
import app.chat.list.TopicCommentAdapter;
import app.chat.message.MessageUtils;
import app.session.MiniAppBridge;
import app.emoji.EmojiNode;
import app.config2.RecordKey;
import app.social.ContactNotifyManager;
import app.social.SocialTopicManager;
import app.ui.contactcard.ContactDetailFragment;
import app.social.friends.SocialNotifyFragment;
import app.ui.dialog.ItemSelectionListener;
import app.ui.dialog.WarningDialogListener;
import sync.record.ChatSyncRecord;
import sync.record.RecordInfo;
import logging.ViewHelper;
import util.StringUtils;
import com.galsavik.jioads.util.ResultCallback;
import com.bumptech.glide.load.Options;
import decode.HeaderDecodedListener;
import resource.DrawableResource;
import net.grandcentrix.tray.core.TrayItem;
import com.normevex.jiochatapp.R;

/**
 * An instance serves as callback, broadcast listener, dialog handler, index or item listener and
 * Retrofit converter, but only the methods whose casts match what its constructor stored in
 * payload and helper can run without a ClassCastException.
 */
public final class BundleNotificationTextHelper implements Callback,
  DataBroadcast.DataBroadcasterListener,
  WarningDialogListener,
  OnIndexSelectListener,
  ItemSelectionListener,
  Converter {
  /**
   * These statics come from manifest meta-data read by the Context constructor. accountId, token,
   * region, the two proxy domains and intentService are set only while still null, so the first
   * successful read is kept. Every other field is overwritten on each such construction.
   */
  public static String accountId;
  public static String token;
  public static String region;
  public static String proxyDomain;
  public static String spikyProxyDomain;
  public static boolean useGoogleAdId;
  public static boolean disableAppLaunched;
  public static String notificationIcon;
  /**
   * Created lazily by getInstance with kind 0, so it runs the meta-data branch of the Context
   * constructor.
   */
  public static app.chat.helper.BundleNotificationTextHelper instance;
  public static String inAppExclude;
  public static boolean sslPinning;
  public static boolean backgroundSync;
  public static boolean useCustomId;
  public static String fcmSenderId;
  public static String appPackage;
  public static boolean beta;
  public static String intentService;
  /**
   * Holds only 0 or 1; an out-of-range, missing or unparsable value resets it to 0.
   */
  public static int encryptionLevel;
  // Selects which of the merged behaviours this instance carries out.
  public final int kind;
  /**
   * Holds whatever the constructor stored, for example a HashMap, an int array, a DataCache, a
   * Context or a JSON head; each method casts it to the type it needs.
   */
  public Object payload;
  public Object helper;

  /**
   * Kind 7 gets two plain placeholder objects. Every other kind starts with two empty HashMaps,
   * such as the map that the default branch of onIndexSelected reads by index.
   */
  public BundleNotificationTextHelper(int kind) {
    super();
    this.kind = kind;
    if (kind != 7) {
      payload = new HashMap<>();
      helper = new HashMap<>();
    } else {
      payload = new Object();
      helper = new Object();
    }
  }

  /**
   * Stores both slots as given, with no checks; the caller must pass the types that the later
   * casts expect.
   */
  public BundleNotificationTextHelper(int kind, Object payload, Object helper) {
    super();
    this.kind = kind;
    this.payload = payload;
    this.helper = helper;
  }

  /**
   * Does the same as the previous constructor but takes helper first, so the argument order
   * decides which slot each object lands in.
   */
  public BundleNotificationTextHelper(Object helper, Object payload, int kind) {
    super();
    this.kind = kind;
    this.helper = helper;
    this.payload = payload;
  }

  /**
   * Any kind except 18 loads the app's manifest meta-data (flag 128 is
   * PackageManager.GET_META_DATA) into the statics. It then puts the default channel id in payload
   * and the split identifier list in helper. Kind 18 instead keeps the context in payload and
   * wraps it in a helper object.
   */
  public BundleNotificationTextHelper(Context context, int kind) throws PackageManager.NameNotFoundException {
    super();
    this.kind = kind;
    if (kind != 18) {
      ApplicationInfo appInfo = null;

      // A failed lookup is swallowed. appInfo stays null, so an empty Bundle is used and every key
      // reads as null.
      try {
        appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
      } catch (Throwable ignored) {
      }

      Bundle metaData = null;
      if (appInfo != null) {
        metaData = appInfo.metaData;
      }

      if (metaData == null) {
        metaData = new Bundle();
      }

      if (accountId == null) {
        accountId = getBundleString(metaData, "CLEVERTAP_ACCOUNT_ID");
      }

      if (token == null) {
        token = getBundleString(metaData, "CLEVERTAP_TOKEN");
      }

      if (region == null) {
        region = getBundleString(metaData, "CLEVERTAP_REGION");
      }

      if (proxyDomain == null) {
        proxyDomain = getBundleString(metaData, "CLEVERTAP_PROXY_DOMAIN");
      }

      if (spikyProxyDomain == null) {
        spikyProxyDomain = getBundleString(metaData, "CLEVERTAP_SPIKY_PROXY_DOMAIN");
      }

      notificationIcon = getBundleString(metaData, "CLEVERTAP_NOTIFICATION_ICON");
      // A flag is true only for the exact string "1"; "true", "yes" or an absent key give false.
      useGoogleAdId = "1".equals(getBundleString(metaData, "CLEVERTAP_USE_GOOGLE_AD_ID"));
      disableAppLaunched = "1".equals(getBundleString(metaData, "CLEVERTAP_DISABLE_APP_LAUNCHED"));
      inAppExclude = getBundleString(metaData, "CLEVERTAP_INAPP_EXCLUDE");
      sslPinning = "1".equals(getBundleString(metaData, "CLEVERTAP_SSL_PINNING"));
      backgroundSync = "1".equals(getBundleString(metaData, "CLEVERTAP_BACKGROUND_SYNC"));
      useCustomId = "1".equals(getBundleString(metaData, "CLEVERTAP_USE_CUSTOM_ID"));
      fcmSenderId = getBundleString(metaData, "FCM_SENDER_ID");

      try {
        // parseInt throws on a null or non-numeric value, which lands in the catch. A value like
        // "2" parses but fails the range check, so both paths leave 0.
        int level = Integer.parseInt(getBundleString(metaData, "CLEVERTAP_ENCRYPTION_LEVEL"));
        if (level >= 0 && level <= 1) {
          encryptionLevel = level;
        } else {
          encryptionLevel = 0;
          ViewHelper.logInvalidEncryptionLevel();
        }
      } catch (Throwable e) {
        encryptionLevel = 0;
        e.getCause();
        ViewHelper.logEncryptionLevelError();
      }

      if (fcmSenderId != null) {
        // Removes every "id:" occurrence, so a value stored as "id:12345" becomes "12345".
        fcmSenderId = fcmSenderId.replace("id:", "");
      }

      appPackage = getBundleString(metaData, "CLEVERTAP_APP_PACKAGE");
      beta = "1".equals(getBundleString(metaData, "CLEVERTAP_BETA"));
      if (intentService == null) {
        intentService = getBundleString(metaData, "CLEVERTAP_INTENT_SERVICE");
      }

      payload = getBundleString(metaData, "CLEVERTAP_DEFAULT_CHANNEL_ID");
      String identifiers = getBundleString(metaData, "CLEVERTAP_IDENTIFIER");
      // An empty or missing value gives an empty array rather than one empty string. "a,b" gives
      // two entries, with no trimming of spaces.
      helper = TextUtils.isEmpty(identifiers) ? new String[0] : identifiers.split(",");
    } else {
      payload = context;
      helper = new com.fasterxml.jackson.databind.deser.std.g_2(context);
    }
  }

  /**
   * payload must be a ParcelFileDescriptorRewinder and helper an ArrayPool. The descriptor is
   * rewound before the header is read and again in finally, so the next reader starts from the
   * beginning even when the parser throws.
   */
  public final ImageHeaderParser.ImageType readImageType(ImageHeaderParser parser) throws IOException {
    RecyclableBufferedInputStream stream = null;

    ImageHeaderParser.ImageType type;
    try {
      stream = new RecyclableBufferedInputStream(
          new FileInputStream(((ParcelFileDescriptorRewinder) payload).rewindAndGet().getFileDescriptor()),
          (ArrayPool) helper);
      type = parser.getType(stream);
    } finally {
      if (stream != null) {
        // Hands the stream's buffer back to the array pool.
        stream.release();
      }

      ((ParcelFileDescriptorRewinder) payload).rewindAndGet();
    }

    return type;
  }

  /**
   * Returns the value's toString, so an integer meta-data entry such as 1 comes back as "1". A
   * missing key gives null, and so does any exception, including a null bundle.
   */
  public static String getBundleString(Bundle bundle, String key) {
    try {
      Object value = bundle.get(key);
      return value != null ? value.toString() : null;
    } catch (Throwable e) {
      return null;
    }
  }

  /**
   * Decodes through ImageDecoder with a header listener that carries the target size and options.
   * Only an AnimatedImageDrawable is accepted; any other drawable type raises IOException with the
   * drawable in the message.
   */
  public static DrawableResource decodeAnimatedDrawable(ImageDecoder.Source source, int width, int height, Options options) throws IOException {
    Drawable drawable = ImageDecoder.decodeDrawable(source, new HeaderDecodedListener(width, height, options));
    if (drawable instanceof AnimatedImageDrawable) {
      return new DrawableResource((AnimatedImageDrawable)drawable, 2);
    } else {
      StringBuilder message = new StringBuilder();
      message.append("Received unexpected drawable type for animated image, failing: ");
      message.append(drawable);
      throw new IOException(message.toString());
    }
  }

  /**
   * Synchronized so that concurrent first calls build only one instance; any throwable from
   * construction leaves through rethrowUnchecked.
   */
  public static synchronized app.chat.helper.BundleNotificationTextHelper getInstance(Context context) {
    try {
      if (instance == null) {
        instance = new app.chat.helper.BundleNotificationTextHelper(context, 0);
      }

      return instance;
    } catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  /**
   * Only counts above 1 use the plural resource, so 0 and negative counts take the singular one.
   * For example, 0 gives "0 " plus the singular string.
   */
  public static String formatCount(int count) {
    return count > 1
        ? count + " " + AppContextHolder.instance.getContext().getResources().getString(R.string.general_messages)
        : count + " " + AppContextHolder.instance.getContext().getResources().getString(R.string.general_message);
  }

  /**
   * Only when count is above 1 is "s" joined on through StringUtils.concat; otherwise the text is
   * returned as is, so (0, "day") gives "0 day".
   */
  public static String pluralize(int count, String unit) {
    String text = count + " " + unit;
    return count > 1 ? StringUtils.concat(text, "s") : text;
  }

  // True when the candidate's SDP contains any of the given keywords, ignoring case.
  public static boolean candidateContainsAny(IceCandidate candidate, List keywords) {
    // A null candidate, an empty SDP, or a null or empty keyword list returns false before any
    // matching is tried.
    if (candidate != null && !TextUtils.isEmpty(candidate.sdp) && keywords != null && !keywords.isEmpty()) {
      String sdp = candidate.sdp.toLowerCase();
      for (String keyword : (List<String>) keywords) {
        if (sdp.contains(keyword.toLowerCase())) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Kind 1 with two ints; positions 0 and 1 sit in a float array of the same length as the values.
   */
  public BundleNotificationTextHelper(int first, int second) {
    super();
    kind = 1;
    int[] values = new int[]{first, second};
    payload = values;
    float[] positions = new float[]{0.0F, 1.0F};
    helper = positions;
  }

  /**
   * Three values get positions 0, 0.5 and 1, which keeps both arrays the same length.
   */
  public BundleNotificationTextHelper(int first, int second, int third) {
    super();
    kind = 1;
    int[] values = new int[]{first, second, third};
    payload = values;
    float[] positions = new float[]{0.0F, 0.5F, 1.0F};
    helper = positions;
  }

  /**
   * Copies both lists element by element. positions needs at least as many entries as values, or
   * get throws, and any extra positions are ignored. Elements must be Integer and Float
   * respectively, or the unboxing casts fail.
   */
  public BundleNotificationTextHelper(ArrayList values, ArrayList positions) {
    super();
    kind = 1;
    int size = values.size();
    payload = new int[size];
    helper = new float[size];

    for(int index = 0; index < size; ++index) {
      ((int[])payload)[index] = (Integer)values.get(index);
      ((float[])helper)[index] = (Float)positions.get(index);
    }

  }

  @Override
  public final Object convert(Object value) {
    try {
      okhttp3.ResponseBody body = (okhttp3.ResponseBody)value;
      Gson gson = (Gson)payload;
      // The body's reader decodes with its media type's charset, UTF-8 when it names none.
      java.io.Reader reader = body.charStream();
      JsonReader jsonReader = gson.newJsonReader(reader);

      Object result;
      try {
        result = ((TypeAdapter)helper).read(jsonReader);
        if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
          throw new JsonIOException("JSON document was not fully consumed.");
        }
      } finally {
        // Closes the body even when reading or the trailing-content check throws.
        body.close();
      }

      return result;
    } catch (Throwable e) {
      // Checked exceptions such as IOException leave unchanged, without being wrapped.
      throw rethrowUnchecked(e);
    }
  }

  @Override
  public final void onCallback() {
    // Each call creates a one-thread pool and submits a single task built from payload as a string
    // and helper as a ResultCallback. shutdown lets that task finish while refusing new work, so
    // the pool's thread ends afterwards.
    java.util.concurrent.ExecutorService executor = Executors.newFixedThreadPool(1);
    executor.submit(new u0_2(12, (String)payload, (ResultCallback)helper));
    executor.shutdown();
  }

  /**
   * payload must be a DataCache and helper a Context. A null message gives empty text with no
   * prefix, but a non-null message with a null session throws at getSessionType.
   */
  public final CharSequence buildMessagePreview(MessageBase message, RCSSession session) {
    String senderPrefix = "";
    String body;
    if (message != null) {
      TContact contact;
      // Only group sessions (type 2) name the sender, and only when the contact is cached and not
      // blacklisted. The trailing space separates the name from the body.
      if (session.getSessionType() == 2
          && (contact = ((DataCache)payload).getTContact(message.getFrom())) != null
          && !contact.isBlack()) {
        senderPrefix = contact.getName() + " ";
      } else {
        senderPrefix = "";
      }

      Context context = (Context)helper;
      DataCache contactStore = (DataCache)payload;
      StringBuilder builder = new StringBuilder();
      // Types 0 and 20 keep mention formatting, and the media-like types show a bracketed type
      // label. Other listed types take a title, summary or resource string, and unlisted types
      // leave the body empty.
      switch (message.getMsgType()) {
        case 0:
        case 20:
          builder.append(MentionTextUtils.buildMentionSpannable(context, message.getContent(), message.getMentions(),
              null, contactStore));
          break;
        case 2:
        case 3:
        case 5:
        case 6:
        case 8:
        case 9:
        case 10:
        case 17:
          builder.append("[");
          builder.append(MessageUtils.getMessageTypeLabel(message.getMsgType(), AppContextHolder.instance.getContext()));
          builder.append("]");
          break;
        case 4:
          // A type 4 message that is not a MessageMultiple adds nothing. Audio file names get the
          // audio label instead of the generic type label.
          if (message instanceof MessageMultiple) {
            MessageMultiple multiple = (MessageMultiple)message;
            if (multiple.getFileName() != null
                && FileBrowserUtils.getFileType(multiple.getFileName()) == FileType.audio) {
              builder.append("[");
              builder.append(AppContextHolder.instance.getContext().getString(R.string.general_audio));
              builder.append("]");
            } else {
              builder.append("[");
              builder.append(MessageUtils.getMessageTypeLabel(message.getMsgType(), AppContextHolder.instance.getContext()));
              builder.append("]");
            }
          }
          break;
        case 12:
          builder.append(message.getContent());
          break;
        case 14:
          // Uses only the first entry's title, so an empty list throws.
          builder.append(((ImageTextEntity)((MessageImageText)message).getList().get(0)).getTitle());
          break;
        case 15:
          builder.append(((MessageForward)message).getSummary());
          break;
        case 21:
          // The first format argument is an empty string, so only the title fills the template.
          builder.append(String.format(AppContextHolder.instance.getContext().getString(R.string.explore_push), "",
              ((MessageShareStory)message).getTitle()));
          break;
        case 24:
          // Only TEMPLATE and NOTIFY_INVOICE_DECLINED add text; every other custom type leaves the
          // body empty.
          CustomMessageType type = CustomMessageType.fromValue(ChatTextFormatter.getMessageType(message.getContent()));
          JsonObject json = ChatTextFormatter.getMessageData(message.getContent());
          switch (type) {
            case TEMPLATE:
              builder.append(PermissionUtils.getTemplateText(AppContextHolder.instance.getContext(), json));
              break;
            case NOTIFY_INVOICE_DECLINED:
              builder.append(PermissionUtils.getStringValue("transStatus", json));
              break;
            default:
              break;
          }
          break;
        case 25:
          builder.append("[ " + MiniAppBridge.getMiniAppType(message) + " ]");
          break;
        case 28:
          builder.append(AppContextHolder.instance.getContext()
              .getString(R.string.this_message_was_deleted));
          break;
        default:
          break;
      }

      body = builder.toString();
    } else {
      body = "";
    }

    SpannableString prefixText = new SpannableString(senderPrefix);
    // Each span covers its string's whole length; an empty prefix yields a zero-length span.
    prefixText.setSpan(new ForegroundColorSpan(-16777216), 0, senderPrefix.length(), 0);
    SpannableString bodyText = new SpannableString(body);
    bodyText.setSpan(new ForegroundColorSpan(-7829368), 0, body.length(), 0);
    // TextUtils.concat keeps both spans in the joined result, so prefix and body stay styled
    // separately.
    return TextUtils.concat(prefixText, bodyText);
  }

  @Override
  public final void onIndexSelected(int index) {
    switch (kind) {
      case 13:
        ((SocialTopicDetailActivity)helper).listActionSheet.dismiss();
        if (index == 1) {
          SocialTopicManager manager = ((SocialTopicDetailActivity)helper).topicManager;
          ChatSyncRecord record = (ChatSyncRecord)payload;
          manager.sendCommentRequest(record);
        }
        break;
      case 14:
        ((TopicCommentAdapter)helper).dialogController.popupWindow.dismiss();
        if (index == 1) {
          SocialTopicManager manager = RcsAppContext.instance.getSocialContentManager();
          ChatSyncRecord record = (ChatSyncRecord)payload;
          manager.sendCommentRequest(record);
        }
        break;
      default:
        String action = (String)((Map)payload).get(index);
        ((ContactDetailFragment)helper).sendEmailInvite(action);
    }

  }

  @Override
  public final void onItemsChosen(CharSequence[] items, int position) {
    SocialNotifyFragment fragment = (SocialNotifyFragment)helper;
    if (!items[position].toString().equals(fragment.getString(R.string.general_delete))) {
      return;
    }

    String name = ((RecordInfo)payload).name;
    ContactNotifyManager manager = RcsAppContext.instance.getSocialCoverManager();
    List notifyList = manager.notifyList;
    if (notifyList != null) {
      for(int index = notifyList.size() - 1; index >= 0; --index) {
        if (((RecordInfo)manager.notifyList.get(index)).name.equals(name)) {
          SocialContactNotifyDAO.delete(manager.resolver, name);
          manager.notifyList.remove(index);
          RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SOCIAL_UI_REFRESH_CONTACT_NOTIFY_LIST", 1048581, (Bundle)null);
          return;
        }
      }
    }

  }

  /**
   * payload must be a DataCache. Groups (type 2) use the session's display name unless the group
   * is missing or its msgType is 3, and peerId is ignored in favour of the session's own peer id.
   * Type 0 uses the name of a contact that is not blacklisted, and type 4 uses the public entity
   * name. Any other type or missing record gives null.
   */
  public final String resolveSessionName(RCSSession session, long peerId) {
    String name = null;
    if (session.getSessionType() == 2) {
      RCSGroup group = ((DataCache)payload).getRcsGroup(session.getPeerId());
      if (group != null && group.msgType != 3) {
        name = session.getDisplayName();
      }

      return name;
    } else if (session.getSessionType() == 0) {
      TContact contact = ((DataCache)payload).getTContact(peerId);
      if (contact != null && !contact.isBlack()) {
        name = contact.getName();
      }

      return name;
    } else {
      if (session.getSessionType() == 4) {
        PublicEntity entity = ((DataCache)payload).getPublicEntity(peerId);
        if (entity != null) {
          name = entity.getName();
        }
      }

      return name;
    }
  }

  /**
   * Needs the ContentResolver constructor, which stores the resolver in helper, and replaces
   * payload with the DAO's list. Square brackets are stripped, so "[smile]" becomes a leaf node
   * whose code and label are both "smile". A null list returns null.
   */
  public final ArrayList loadRecentEmoticons() {
    this.payload = EmoticonRecentDAO.getAllRecentUseEmoticon((ContentResolver)helper, false);
    List recent = (List)payload;
    if (recent == null) {
      return null;
    } else {
      ArrayList nodes = new ArrayList();

      for(int index = 0; index < recent.size(); ++index) {
        String code = ((RecordKey)recent.get(index)).title.replace("[", "").replace("]", "");
        EmojiNode node = new EmojiNode(code, code);
        node.isLeaf = true;
        nodes.add(node);
      }

      return nodes;
    }
  }

  @Override
  public final void onReceive(String action, int code, Bundle extras) {
  }

  @Override
  public final void onWarningDialogCancel(int which) {
    switch (kind) {
      case 11:
        ((SslErrorHandler)payload).cancel();
        break;
      default:
        ((SslErrorHandler)payload).proceed();
    }

  }

  @Override
  public final void onWarningDialogOK(int which) {
    switch (kind) {
      case 11:
        ((SslErrorHandler)payload).cancel();
        ((JioCareWebviewActivity)((WebViewClientDelegate)helper).target).finish();
        ((JioCareWebviewActivity)((WebViewClientDelegate)helper).target).loadingDialog = null;
        break;
      default:
        ((SslErrorHandler)payload).cancel();
        ((WebViewActivity)((com.clevertap.android.sdk.inapp.WebScreenClient)helper).screen).finish();
        ((WebViewActivity)((com.clevertap.android.sdk.inapp.WebScreenClient)helper).screen).loadingDialog = null;
    }

  }

  /**
   * payload must be a Context. Writes VALUE with a null MIGRATED_KEY and returns true only when
   * the provider returns a row Uri; a null Uri or any thrown error gives false.
   */
  public final boolean saveEntry(Uri uri, String value) {
    ContentValues values = new ContentValues();
    values.put("VALUE", value);
    values.put("MIGRATED_KEY", (String)null);
    boolean failed = false;

    boolean inserted;
    try {
      if (((Context)payload).getContentResolver().insert(uri, values) != null) {
        inserted = true;
      } else {
        inserted = failed;
      }

      return inserted;
    } catch (Throwable e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * payload must be a Context. A query failure becomes a TrayException that keeps its cause, and a
   * null cursor becomes one naming the uri; both leave unchecked through rethrowUnchecked. Each
   * row maps six columns to a TrayItem, reading CREATED and UPDATED as epoch milliseconds. A
   * missing column throws from getColumnIndexOrThrow.
   */
  public final ArrayList readEntries(Uri uri) {
    try {
      Cursor cursor;
      try {
        cursor = ((Context)payload).getContentResolver().query(uri, (String[])null, (String)null, (String[])null, (String)null);
      } catch (Throwable e) {
        throw new TrayException("Hard error accessing the ContentProvider", e);
      }

      if (cursor == null) {
        StringBuilder message = new StringBuilder();
        message.append("could not access stored data with uri " + uri);
        throw new TrayException(message.toString());
      } else {
        ArrayList entries = new ArrayList();
        boolean hasRow = cursor.moveToFirst();

        while(hasRow) {
          String module = cursor.getString(cursor.getColumnIndexOrThrow("MODULE"));
          String key = cursor.getString(cursor.getColumnIndexOrThrow("KEY"));
          String migratedKey = cursor.getString(cursor.getColumnIndexOrThrow("MIGRATED_KEY"));
          String value = cursor.getString(cursor.getColumnIndexOrThrow("VALUE"));
          Date created = new Date(cursor.getLong(cursor.getColumnIndexOrThrow("CREATED")));
          Date updated = new Date(cursor.getLong(cursor.getColumnIndexOrThrow("UPDATED")));
          entries.add(new TrayItem(module, key, migratedKey, value, created, updated));
          hasRow = cursor.moveToNext();
        }

        // Closes the cursor once the last row has been read.
        cursor.close();
        return entries;
      }
    } catch (Throwable e) {
      throw rethrowUnchecked(e);
    }
  }

  /**
   * Kind 8 keeps head in payload and the queue in helper. Only queue is null-checked, so head may
   * be null, in which case toString prints just the queue.
   */
  public BundleNotificationTextHelper(JSONArray queue, JSONObject head) {
    super();
    this.kind = 8;
    Intrinsics.checkNotNullParameter(queue, "queue");
    this.payload = head;
    this.helper = queue;
  }

  /**
   * Kind 10 is the form that loadRecentEmoticons needs, with the resolver in helper and payload
   * later replaced by the DAO result.
   */
  public BundleNotificationTextHelper(ContentResolver resolver) {
    super();
    this.kind = 10;
    this.payload = new ArrayList();
    this.helper = resolver;
  }

  /**
   * Kind 17 leaves both slots null, so any method that casts and uses them fails.
   */
  public BundleNotificationTextHelper() {
    super();
    this.kind = 17;
  }

  @Override
  public final String toString() {
    switch (this.kind) {
      case 8:
        return payload == null
            ? ((JSONArray)this.helper).toString()
            : ((JSONArray) this.helper).length() == 0
            ? "[" + payload + "]"
            : "[" + payload + "," + ((JSONArray) this.helper).toString().substring(1);
      default:
        return super.toString();
    }
  }

  // Rethrows any throwable, checked or not, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
