/*
 * Keeps the open chat's in-memory message list and ties it to storage: it loads pages of messages,
 * hands out local sequence numbers, creates and saves outgoing messages, and removes, recalls and
 * regroups them. It also serializes quoted messages and assembles the channel feed with
 * recommended-account rows. Broadcasts arrive through onReceive, which dispatches on the action
 * string, starts threads for received messages and status changes, and otherwise edits the list
 * and broadcasts refreshes. Channel sessions (type 4) are mostly stored through ChannelsDAO by the
 * session's user id, the rest through ChatsDAO by session id. Grouped rows (type 62) are expanded
 * and collapsed through the groups held by messageCache's screen.
 */
package app.session;

import com.normevex.jiochatapp.model.chat.MessageFactory;

import com.android.api.broadcast.DataBroadcast;
import android.content.BroadcastReceiver;

import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;

import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cinclient.entity.PublicEntity;
import com.google.android.gms.internal.location.a_2;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.SessionInfoDAO;
import com.normevex.jiochatapp.model.chat.DownloadState;
import com.normevex.jiochatapp.model.chat.MessageForward;
import com.normevex.jiochatapp.model.chat.MessageForwardPublicCard;
import com.normevex.jiochatapp.model.chat.MessageImages;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MessageShareStory;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSLocation;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.service.CoreService;
import com.normevex.jiochatapp.ui.activitys.chat.GroupChatActivity;
import com.normevex.jiochatapp.ui.activitys.chat.PpSessionListActivity;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;
import com.normevex.jiochatapp.ui.adapters.MediaMessageAdapter;
import com.normevex.jiochatapp.utils.PermissionUtils;

import app.chat.BaseChatActivity;
import app.chat.ChatActionHandler;
import app.chat.message.MessageUtils;
import com.dalnetix.util.CinHelper;
import app.config2.ActiveUser;
import app.core.RcsAppContext;
import app.dispatch.CoreServiceConnection;
import app.imaging.ImageUtils;
import util.StringUtils;
import app.message.MessageDispatcher;
import app.notify.MessageBridge;
import com.dalnetix.cinclient.brokers.MessageBroker;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import app.socket.AnalyticsTracker;
import app.list.ListSorter;
import androidx.fragment.app.p0_2;
import androidx.appcompat.app.CinRequestHandler;
import androidx.appcompat.view.menu.g_2;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import com.normevex.jiochatapp.R;

/**
 * Every field is public, and the static handleIncomingMessage works on a manager passed to it by
 * reading and writing those fields directly. As the rejection handler its rejectedExecution does
 * nothing, so a task an executor rejects through it is dropped without an exception.
 */
public final class ChatMessageManager extends PublicAccountBase implements DataBroadcast.DataBroadcasterListener, RejectedExecutionHandler {
   /**
    * Set when a history sync arrives while the history handler's screen is still loading; the
    * bundle and action type of that sync are kept in the next two fields, and a sync that is
    * handled at once clears the flag.
    */
   public boolean hasPendingHistory;
   public Bundle pendingHistoryBundle;
   public int pendingHistoryAction;
   public Context context;
   /**
    * Handler whose screen holds groupedMessages, the map from a grouped row's message id (rows of
    * type 62) to the messages folded under it; previews, sequences and collapses reach grouped
    * rows through it and skip them when it is null.
    */
   public ChatActionHandler messageCache;
   /**
    * Checked when a history sync arrives: if its screen reports isLoadingHistory, the sync is
    * parked in the pending fields instead of being handled.
    */
   public ChatActionHandler historyCache;
   /**
    * getCurrentSequence returns sequenceValues[arrayIndex], or sequenceValues[0] when the index is
    * outside the array.
    */
   public int arrayIndex;
   public int[] sequenceValues;
   /**
    * Last base sequence computed for the open chat: loadMessages and getNextSequence write it,
    * getOrLoadMultipleMessages starts its query from it, and clearMessages sets it to 0.
    */
   public long nextLocalSequence;
   public boolean initialized;
   /**
    * Count of loaded messages: handleIncomingMessage counts arrivals in newMessageCount only while
    * it is above 20, it is handed to ChatMessageLoadThread, and clearing the session zeroes it
    * with newMessageCount.
    */
   public int loadedCount;
   public int newMessageCount;
   public boolean isLoading;
   /**
    * Index of the next recommended account to turn into a feed row; each row advances it and the
    * readers wrap it to 0 at the pool size, so the pool is cycled across calls.
    */
   public int feedCursor;
   /**
    * Set when the followed-channel query returns nothing; loadFollowedChannelMessages then returns
    * the list as it is until resetFeedCursor clears the flag.
    */
   public boolean followedChannelsExhausted;
   /**
    * Datetime of the last followed-channel message copied into a feed page.
    */
   public long lastFeedDatetime;
   public long lastLoadTime;
   public boolean isAtBottom;
   public boolean isFirstLoad;
   public boolean hasMoreMessages;
   /**
    * The open chat's messages, created by the loaders as a synchronized list. Methods here treat
    * the last index as the newest entry when computing sequences, acks and previews. Threads
    * started from onReceive add to it, so iteration elsewhere should hold its lock.
    */
   public List messages;
   /**
    * Taken as the mention list of the next message built by createAndSaveMessage or
    * createTextMessage, which then set it to null, so one list is attached to one message only.
    */
   public List pendingMessages;
   /**
    * Returned unchanged by getVoicePlayerList.
    */
   public ConcurrentHashMap messageStatusMap;
   public MessageMultiple multipleMessage;
   public BroadcastReceiver sessionListener;
   /** Set once the session listener is registered, so it is registered once. */
   public boolean receiverRegistered;
   public ContentResolver contentResolver;
   public KeyguardManager keyguardManager;
   /**
    * The two executors run list reloads started by handleMessageSync: messageExecutor runs
    * ChatMessageLoadThread and backgroundExecutor runs ChatMessageRefresher; either is skipped
    * when null, shut down or terminating.
    */
   public ThreadPoolExecutor backgroundExecutor;
   public ThreadPoolExecutor messageExecutor;
   /**
    * The channel feed's state, kept here for its two screens (the Channels tab and the feed
    * screen): feedLoaded is cleared before a background load of the feed, feedVisible is set
    * while a feed screen is in front, feedRefreshNeeded makes the tab reload on resume, and
    * requestPending is set while a follow request from a feed row is out (the tab then holds
    * back its batch of share requests on pause); both screens clear it on resume.
    */
   public boolean feedLoaded;
   public boolean feedVisible;
   public boolean feedRefreshNeeded;
   public boolean requestPending;
   /** Set when a chat opens a web article from a message. */
   public boolean returnFromWeb;
   /**
    * The local sequence of a message to open a chat at (a public account's message, tapped
    * elsewhere); the chat's load consumes it once and sets it back to -1.
    */
   public long pendingSequence = -1L;

   /**
    * Returns the string resource telling why a message can't be forwarded (flags 1) or shared
    * (flags 0), or 0 when it can. A MessageMultiple fails when its thumbnail id is set but the
    * file is missing, when it has no media data, or when its original is incomplete; a
    * MessageImages fails when any image isn't ready. For example a type 2 MessageMultiple with no
    * media data and flags 0 returns general_sharefailed. Any other flags value passes every check
    * and gets 0.
    */
   public static int getMessageTextResId(int flags, MessageBase entry) {
      int count = 0;
      if (entry instanceof MessageMultiple) {
         MessageMultiple message = (MessageMultiple)entry;
         // A type 6 message being forwarded is accepted before any of the file checks run.
         if (entry.getType() == 6 && flags == 1) {
            return 0;
         }

         // Type 9 messages skip this check and the media-data check, so only their original file
         // is judged.
         if (message.hasThumb() && !TextUtils.isEmpty(message.getThumbId()) && !message.isThumbExists() && message.getType() != 9) {
            if (flags == 1) {
               return R.string.general_forwardfailed;
            }

            if (flags == 0) {
               return R.string.general_sharefailed;
            }
         }

         if (!message.hasMediaData() && message.getType() != 9) {
            if (flags == 1) {
               return R.string.general_forwardfailed;
            }

            if (flags == 0) {
               return R.string.general_sharefailed;
            }
         }

         if (message.hasOriginId() && !message.isOriginFileComplete()) {
            if (flags == 1) {
               return R.string.general_forwardfailed;
            }

            if (flags == 0) {
               return R.string.general_sharefailed;
            }
         }
      } else if (entry instanceof MessageImages) {
         MessageImages messageImages = (MessageImages)entry;
         List list = messageImages.getImgInfos();
         Iterator messageImagesIt = list.iterator();

         while (messageImagesIt.hasNext()) {
            ClientImageInfo info = (ClientImageInfo)messageImagesIt.next();
            // && binds tighter than ||: an image fails when its thumbnail or file isn't ready, or
            // when it is marked original and the original isn't ready.
            if (!info.isThumbReady() || !info.isFileReady() || info.isOriginal() && !info.isOriginalReady()) {
               if (flags == 1) {
                  return R.string.general_forwardfailed;
               }

               if (flags == 0) {
                  return R.string.general_sharefailed;
               }
            }
         }
      }

      // count is never changed, so reaching here means no check failed.
      return count;
   }

   /**
    * Scans a selection and returns 8 as soon as one message would fail, otherwise 0, also for an
    * empty list. The checks mirror getMessageTextResId with two differences: an outgoing
    * MessageMultiple (direction 0) still at status 5, the status new messages are created with,
    * also fails, and type 6 gets no exemption.
    */
   public static int getUnreadFlags(ArrayList messages) {
      Iterator messagesIt = messages.iterator();

      while (messagesIt.hasNext()) {
         MessageBase entry = (MessageBase)messagesIt.next();
         if (entry instanceof MessageMultiple) {
            MessageMultiple messageMultiple = (MessageMultiple)entry;
            if (messageMultiple.getDirection() == 0 && messageMultiple.getStatus() == 5) {
               return 8;
            }

            if (messageMultiple.hasThumb() && !TextUtils.isEmpty(messageMultiple.getThumbId()) && !messageMultiple.isThumbExists() && messageMultiple.getType() != 9) {
               return 8;
            }

            if (!messageMultiple.hasMediaData() && messageMultiple.getType() != 9) {
               return 8;
            }

            if (messageMultiple.hasOriginId() && !messageMultiple.isOriginFileComplete()) {
               return 8;
            }
         } else if (entry instanceof MessageImages) {
            MessageImages messageImages = (MessageImages)entry;
            List list = messageImages.getImgInfos();
            Iterator imagesIt = list.iterator();

            while (imagesIt.hasNext()) {
               ClientImageInfo info = (ClientImageInfo)imagesIt.next();
               if (!info.isThumbReady() || !info.isFileReady() || info.isOriginal() && !info.isOriginalReady()) {
                  return 8;
               }
            }
         }
      }

      return 0;
   }

   /**
    * Only cancels in-flight transfers of a MessageMultiple's file and thumbnail through the main
    * service connection; nothing is removed from disk, other message types are left alone, and
    * empty ids are skipped.
    */
   public static void deleteMessageFiles(MessageBase message) {
      if (message instanceof MessageMultiple) {
         MessageMultiple mm = (MessageMultiple)message;
         if (!TextUtils.isEmpty(mm.getFileId())) {
            RcsAppContext.instance.getMainListener().cancelTransfer(mm.getFileId());
         }

         if (!TextUtils.isEmpty(mm.getThumbId())) {
            RcsAppContext.instance.getMainListener().cancelTransfer(mm.getThumbId());
         }
      }

   }

   /**
    * Handles one received message on the thread onReceive starts for it. It reloads the stored
    * copy, clears typing state, records analytics, and then splits on whether the message belongs
    * to the open chat: if so it joins the list and, with the app in front and the screen on, is
    * marked read and acknowledged; if not, unread counts are refreshed and a per-session notice is
    * broadcast. Last it updates the session's preview. It returns early when the app context,
    * session manager or stored message is missing.
    */
   public static void handleIncomingMessage(int action, long userId, ChatMessageManager manager, String sessionId, String messageId, boolean receivedFlag) {
      RcsAppContext app = RcsAppContext.instance;
      if (app == null || app.getGroupMessageManager() == null) {
         return;
      }

      RCSSession session = RcsAppContext.instance.getGroupMessageManager().getSessionById(sessionId);
      Context context = manager.context;
      MessageBase message;
      // Channel messages are looked up by the session's user id, all others by session id.
      if (session != null && session.getSessionType() == 4) {
         message = ChannelsDAO.findMessage(context, session.getUserId(), messageId);
      } else {
         message = ChatsDAO.findMessage(context, sessionId, messageId);
      }

      SessionManager sessionManager = RcsAppContext.instance.getGroupMessageManager();
      if (message == null || sessionManager == null) {
         return;
      }

      KeyguardManager keyguardManager = manager.keyguardManager;
      // A missing keyguard manager counts as unlocked.
      boolean isLocked = keyguardManager != null ? keyguardManager.inKeyguardRestrictedInputMode() : false;
      boolean isForeground = AnalyticsTracker.isAppForeground(RcsAppContext.instance.getContext());
      boolean isScreenOn = ((PowerManager)RcsAppContext.instance.getContext().getSystemService("power")).isScreenOn();
      RCSSession targetSession;
      // A positive sender id selects the session by user; otherwise the session id from the
      // broadcast is used.
      if (userId > 0L) {
         targetSession = sessionManager.getSessionByUserId(userId);
      } else {
         targetSession = sessionManager.getSessionById(sessionId);
      }

      if (targetSession != null && targetSession.getSessionType() == 0) {
         if (targetSession.getContact() != null && !targetSession.getContact().isSysContact()) {
            AnalyticsTracker tracker = AnalyticsTracker.getEventTracker();
            // Each message from a sender who is not a system contact adds one to the stored
            // "Unknown_Chat" count.
            tracker.putCount("Unknown_Chat", tracker.getCount("Unknown_Chat") + 1);
         }

         // An arriving message ends the peer's typing state, and the broadcast lets the chat
         // screen drop its indicator.
         targetSession.setTyping(false);
         Bundle typingBundle = new Bundle();
         typingBundle.putLong("user_id", targetSession.getUserId());
         RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_TYPING_CANCLE", 1048581, typingBundle);
      }

      if (action == 1048582) {
         sessionManager.refreshSession(targetSession);
      }

      if (targetSession != null && targetSession.getSessionType() == 4) {
         // With the public-account list on top the stored flag is set to true, as it also is at
         // the end of this method for incoming messages in an open public-account chat.
         String topActivity = AnalyticsTracker.getTopActivityName(RcsAppContext.instance.getContext());
         if (PpSessionListActivity.class.getName().equals(topActivity)) {
            RcsAppContext.instance.getSettingsManager().getPreferences().putBoolean("SESSION_READ_PUBLIC_ACCOUNT_LIST", true);
         }

         RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_PP_MESSAGE_RECEIVED", 1048581, null);
         long feedType = message.getBroadcastType();
         // Only feed types 0 and 1 (the channel_msg_broadcast_type values the followed-channel feed
         // reads, ChannelsDAO.getFollowedChannelsMsgs) raise the new-feed broadcast, carrying the
         // sender and the message time.
         if (feedType == 0L || feedType == 1L) {
            Bundle feedBundle = p0_2.c("from", userId);
            feedBundle.putLong("datetime", message.getDateTime());
            RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_NEW_CHANNEL_FEED_MSG", 1048581, feedBundle);
         }
      }

      // Only session types 2 and 0 are tracked; a type 2 message whose file path ends in .gif is
      // reported with type -1 instead of its own.
      if (targetSession != null && (targetSession.getSessionType() == 2 || targetSession.getSessionType() == 0)) {
         if (message.getType() == 2) {
            MessageMultiple multiple = (MessageMultiple)message;
            if (multiple.getFilePath() != null && multiple.getFilePath().endsWith(".gif")) {
               AnalyticsTracker.getEventTracker().trackReceivedMessage(targetSession.getSessionType(), -1, messageId);
            } else {
               AnalyticsTracker.getEventTracker().trackReceivedMessage(targetSession.getSessionType(), message.getType(), messageId);
            }
         } else {
            AnalyticsTracker.getEventTracker().trackReceivedMessage(targetSession.getSessionType(), message.getType(), messageId);
         }
      }

      RCSSession currentSession = sessionManager.currentSession;
      // receivedFlag comes from onReceive as the negation of the bundle's status value.
      RcsAppContext.instance.getMessageManager().soundEnabled = receivedFlag;
      if (currentSession != null && currentSession.getSessionId().equals(sessionId)) {
         // Arrivals count as new only once more than 20 messages are loaded: with loadedCount 25
         // the counter goes up, with 20 it stays.
         if (manager.loadedCount > 20) {
            manager.newMessageCount++;
         }

         // The stored copy goes through the same duplicate, timestamp and placement rules as a
         // locally created message.
         manager.addMessageToList(message, currentSession);
         // Only incoming messages (direction 1) other than type 1 lead to read handling.
         if (message.getDirection() == 1 && message.getType() != 1) {
            if (isForeground && isScreenOn) {
               long currentUserId = currentSession.getUserId();
               ContentResolver resolver = manager.contentResolver;
               // The unread counter is zeroed first, whether or not the message is marked read
               // below.
               SessionInfoDAO.updateUnreadCount(resolver, currentUserId, 0);
               // On a locked screen the message is not marked read; onNewsReceived is called
               // instead, so the user is still notified.
               if (isLocked) {
                  RcsAppContext.instance.getMessageManager().onNewsReceived(RcsAppContext.instance.getContext());
               } else if (currentSession.getSessionType() == 4) {
                  ChannelsDAO.readMessage(resolver, currentSession.getUserId(), messageId);
               } else {
                  ChatsDAO.readMessage(resolver, sessionId, messageId);
               }

               RcsAppContext currentApp = RcsAppContext.instance;
               if (currentApp != null && currentApp.activeUser != null) {
                  String topActivity = AnalyticsTracker.getTopActivityName(currentApp.getContext());
                  // With a one-to-one or group chat screen on top, an ack carries the newest list
                  // entry's local sequence divided by 100, or 0 for an empty list: a last local
                  // sequence of 4203 sends 42. Otherwise onNewsReceived notifies for session types
                  // 0, 2 and 4, except for message types 18, 19 and 1.
                  if (!TextUtils.isEmpty(topActivity) && (topActivity.equals(SingleChatActivity.class.getName())
                          || topActivity.equals(GroupChatActivity.class.getName()))) {
                     CoreServiceConnection connection = RcsAppContext.instance.getMainListener();
                     long selfId = RcsAppContext.instance.activeUser.userId;
                     long peerId = currentSession.getUserId();
                     List messages = manager.messages;
                     connection.send(MessageBridge.buildAckMessage(selfId, peerId,
                             messages != null && messages.size() > 0
                             ? ((MessageBase)manager.messages.get(manager.messages.size() - 1)).getLocalSequence() / 100L : 0L, 1L, 0));
                  } else if ((currentSession.getSessionType() == 0 || currentSession.getSessionType() == 2 || currentSession.getSessionType() == 4)
                          && message.getType() != 18 && message.getType() != 19 && message.getType() != 1) {
                     RcsAppContext.instance.getMessageManager().onNewsReceived(RcsAppContext.instance.getContext());
                  }
               }
            } else if (!isForeground && message.getDirection() == 1 && message.getType() != 1 && action != 1048582) {
               RCSSession unreadSession = sessionManager.getSessionById(sessionId);
               if (unreadSession != null) {
                  unreadSession.setUnreadCount(SessionInfoDAO.getAllUnreadCount(sessionManager.contentResolver, unreadSession.getUserId()));
               }
            }
         }

         // The list refresh is broadcast for every message of the open chat, whatever the read
         // handling did.
         RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_LIST_REFRESH", 1048581, null);
      } else {
         // A message for another session notifies only with the app in front, the screen on and
         // its session known, and never for types 18 and 19.
         if (message.getDirection() == 1 && message.getType() != 1) {
            if (isForeground && isScreenOn && targetSession != null && message.getType() != 18 && message.getType() != 19) {
               RcsAppContext.instance.getMessageManager().onNewsReceived(RcsAppContext.instance.getContext());
            }

            if (action != 1048582) {
               RCSSession unreadSession = sessionManager.getSessionById(sessionId);
               if (unreadSession != null) {
                  unreadSession.setUnreadCount(SessionInfoDAO.getAllUnreadCount(sessionManager.contentResolver, unreadSession.getUserId()));
               }
            }
         }

         // Tells the session list which session the message landed in; type 1 messages and unknown
         // sessions are skipped.
         if (message.getType() != 1 && targetSession != null) {
            Bundle sessionBundle = a_2.bundleOf("session_id", sessionId);
            RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_MSG_NOTIFY_IN_SESSION", 1048581, sessionBundle);
         }
      }

      if (currentSession != null && currentSession.getSessionType() == 4 && message.getDirection() == 1) {
         RcsAppContext.instance.getSettingsManager().getPreferences().putBoolean("SESSION_READ_PUBLIC_ACCOUNT_LIST", true);
      }

      // A type 0 message whose text is the encryption notice, compared ignoring case, never
      // becomes the session preview.
      if (message.getType() != 0 || message.getContent() == null
              || !message.getContent().equalsIgnoreCase("Your text messages are fully encrypted")) {
         List messages = manager.messages;
         if (messages != null && currentSession != null && currentSession.getSessionId().equals(sessionId)) {
            // The open list is used only for its own session. The loop returns on its first pass
            // for any non-type-1 message, so only the newest list entry is examined. The new
            // message becomes the preview, unless that entry is a grouped row of type 62, when the
            // preview is taken from its cached grouped message.
            for (int index = messages.size() - 1; index >= 0; index--) {
               if (message.getType() != 1) {
                  MessageBase lastMessage = (MessageBase)messages.get(index);
                  MessageBase previewMessage = message;
                  if (lastMessage.getType() == 62) {
                     ChatActionHandler handler = manager.messageCache;
                     if (handler != null) {
                        MessageBase groupedMessage = handler.getFirstMessage(lastMessage.getMessageId());
                        if (groupedMessage != null) {
                           previewMessage = groupedMessage;
                        }
                     }
                  }

                  // Failures of the preview update are ignored, so the thread still ends normally.
                  try {
                     sessionManager.updateLastMessage(previewMessage, sessionId);
                  } catch (Exception e) {
                  }

                  return;
               }
            }
         } else if (message.getType() != 1) {
            try {
               sessionManager.updateLastMessage(message, sessionId);
            } catch (Exception e) {
            }
         }
      }
   }

   /**
    * Fills the list for a chat and returns it. With a known localSeq, an existing list of more
    * than one entry and a call not from the socket, the list is kept: refresh replaces its
    * contents with the newest 20 messages, and without refresh it is returned unchanged. Otherwise
    * a new list is made: localSeq -1 loads the newest 100 and sets the session's last message, any
    * other localSeq loads 20 from that sequence.
    */
   public final List loadMessages(RCSSession session, int localSeq, boolean refresh, boolean isFromSocket) {
      String sessionId = session.getSessionId();
      boolean isPublicAccount = session.getSessionType() == 4;
      ContentResolver resolver = this.contentResolver;

      List messages;
      if (localSeq != -1 && this.messages != null && this.messages.size() > 1 && !isFromSocket) {
         messages = null;
         // The new page is queried before the list is emptied, and the same list object is
         // refilled, so references held elsewhere see the new contents.
         if (refresh && this.messages != null) {
            if (isPublicAccount) {
               this.nextLocalSequence = ChannelsDAO.getMaxLocalSequence(resolver, session.getUserId()) + 1L;
               messages = ChannelsDAO.getSessionMessage(this.context, session.getUserId(), this.nextLocalSequence, 20, -1);
            } else {
               this.nextLocalSequence = ChatsDAO.getMaxLocalSequence(resolver, sessionId) + 1L;
               messages = ChatsDAO.getSessionMessage(this.context, sessionId, this.nextLocalSequence, 20, -1);
            }

            this.messages.clear();
         }
      } else {
         if (localSeq == -1) {
            if (isPublicAccount) {
               this.nextLocalSequence = ChannelsDAO.getMaxLocalSequence(resolver, session.getUserId()) + 1L;
               messages = ChannelsDAO.getSessionMessage(this.context, session.getUserId(), this.nextLocalSequence, 100, -1);
            } else {
               this.nextLocalSequence = ChatsDAO.getMaxLocalSequence(resolver, sessionId) + 1L;
               messages = ChatsDAO.getSessionMessage(this.context, sessionId, this.nextLocalSequence, 100, -1);
            }

            // The session's last message is the page's last entry, or the one before it when the
            // last is type 1; a page of a single message leaves the session untouched.
            if (messages != null && messages.size() > 1) {
               MessageBase firstMessage = (MessageBase)messages.get(messages.size() - 1);
               if (firstMessage != null && firstMessage.getType() == 1 && messages.size() > 1) {
                  firstMessage = (MessageBase)messages.get(messages.size() - 2);
               }

               session.setLastMessage(firstMessage);
            }
         } else {
            // Sequences of 20 or less are raised to 20: for localSeq 15 the page is read from 20.
            // The last DAO argument is 0 here, where the newest-page loads pass -1.
            this.nextLocalSequence = localSeq;

            if (isPublicAccount) {
               if (localSeq <= 20) {
                  this.nextLocalSequence = 20L;
               }

               messages = ChannelsDAO.getSessionMessage(this.context, session.getUserId(), this.nextLocalSequence, 20, 0);
            } else {
               if (localSeq <= 20) {
                  this.nextLocalSequence = 20L;
               }

               messages = ChatsDAO.getSessionMessage(this.context, sessionId, this.nextLocalSequence, 20, 0);
            }
         }

         // A fresh synchronized list replaces the old one, so code still holding the previous list
         // no longer sees changes.
         this.messages = Collections.synchronizedList(new ArrayList());
      }

      // A base of 0 is replaced by 100, the same default getNextSequence starts from.
      if (this.nextLocalSequence == 0L) {
         this.nextLocalSequence = 100L;
      }

      if (messages != null) {
         this.messages.addAll(messages);
      }

      return this.messages;
   }

   /**
    * Replaces the list with up to 100 messages read from the given sequence, with the same last
    * DAO argument 0 as the paged load in loadMessages, and returns it; channel sessions read
    * ChannelsDAO by user id.
    */
   public final List reloadMessagesSince(RCSSession session, long from) {
      this.messages = Collections.synchronizedList(new ArrayList());

      if (session != null && session.getSessionType() == 4) {
         this.messages.addAll(ChannelsDAO.getSessionMessage(this.context, session.getUserId(), from, 100, 0));
      } else {
         this.messages.addAll(
                 ChatsDAO.getSessionMessage(this.context, session.getSessionId(), from, 100, 0)
         );
      }

      return this.messages;
   }

   /**
    * Loads the _multiple session's messages only when the list is missing or empty; an existing
    * list is returned untouched. The base is the stored maximum itself, without the +1 the other
    * loaders add, and if the _multiple session isn't found the previous nextLocalSequence is used
    * as it is.
    */
   public final List getOrLoadMultipleMessages() {
      if (this.messages == null || this.messages.size() == 0) {
         RCSSession multipleSession = RcsAppContext.instance.getGroupMessageManager() != null ? RcsAppContext.instance.getGroupMessageManager().getSessionById("_multiple") : null;

         if (multipleSession != null) {
            this.nextLocalSequence = multipleSession.getSessionType() == 4 ? ChannelsDAO.getMaxLocalSequence(this.contentResolver, multipleSession.getUserId()) : ChatsDAO.getMaxLocalSequence(this.contentResolver, "_multiple");
         }

         this.messages = Collections.synchronizedList(ChatsDAO.getMultipleMessage(this.context, this.nextLocalSequence));
      }

      return this.messages;
   }

   /**
    * Computes the local sequence for a new outgoing message and stores it in nextLocalSequence.
    * With messages loaded it is one above the newest entry; with an empty list it is the database
    * maximum plus one. A null session returns 0 and leaves the field alone.
    */
   public final long getNextSequence(RCSSession session) {
      if (session == null) {
         return 0L;
      }

      long sequence = 100L;

      if (this.messages != null && this.messages.size() > 0) {
         MessageBase latestMsg;
         // A session of type 1 takes its base sequence from the end with the higher sequence. Other
         // sessions use the last element.
         if (session.getSessionType() == 1) {
            latestMsg = (MessageBase)this.messages.get(0);
            // The broadcast list holds its messages newest first, the broadcast chat (loadMessages)
            // oldest first: the end with the higher sequence is the newest.
            MessageBase last = (MessageBase)this.messages.get(this.messages.size() - 1);
            if (last.getLocalSequence() > latestMsg.getLocalSequence()) {
               latestMsg = last;
            }
         } else {
            // When the last row is a grouped row with a cached group, the sequence comes from the
            // member StringUtils.getFromEnd picks out of that group rather than from the row
            // itself.
            latestMsg = (MessageBase)this.messages.get(this.messages.size() - 1);
            if (this.messageCache != null && this.messageCache.hasGroup(latestMsg.getMessageId())) {
               ArrayList cachedList = (ArrayList)this.messageCache.screen.groupedMessages.get(latestMsg.getMessageId());
               latestMsg = (MessageBase)StringUtils.getFromEnd(cachedList, 1);
            }
         }

         // A newest sequence of 4299 gives 4300, a multiple of 100, so 4301 is used instead; 4250
         // gives 4251 directly.
         sequence = latestMsg.getLocalSequence() + 1L;

         // 序号不能是100的整数倍
         if (sequence % 100L == 0L) {
            sequence = latestMsg.getLocalSequence() + 2L;
         }
      } else {
         ContentResolver cr = this.contentResolver;
         // This fallback doesn't apply the multiple-of-100 rule. Type 1 sessions read the
         // _multiple maximum; others keep the default 100 only if the maximum plus one is 0.
         if (session.getSessionType() == 1) {
            sequence = ChatsDAO.getMaxLocalSequence(cr, "_multiple") + 1L;
         } else {
            long maxSequence = (session.getSessionType() == 4
                    ? ChannelsDAO.getMaxLocalSequence(cr, session.getUserId())
                    : ChatsDAO.getMaxLocalSequence(cr, session.getSessionId())) + 1L;

            if (maxSequence != 0L) {
               sequence = maxSequence;
            }
         }
      }

      this.nextLocalSequence = sequence;

      return sequence;
   }

   /**
    * Appends a message to the open list and does nothing when there is no list. It skips a message
    * whose id matches one of the last five entries, decides whether the message shows a timestamp,
    * then places it relative to a trailing type 11 entry.
    */
   public final void addMessageToList(MessageBase msg, RCSSession session) {
      if (this.messages != null) {
         // Received messages are added from threads of their own: the checks and the changes
         // below hold the list's lock, so no other change comes between them.
         synchronized (this.messages) {
            // 确保消息不重复添加
            ListIterator iterator = this.messages.listIterator(this.messages.size());
            // The scan stops after five comparisons, so a duplicate further back is not detected.
            int count = 0;
            while (iterator.hasPrevious()) {
               MessageBase prevMsg = (MessageBase)iterator.previous();
               if (count == 5) {
                  break;
               }

               if (prevMsg != null && prevMsg.getMessageId().equals(msg.getMessageId())) {
                  return;
               }

               ++count;
            }

            // Type 11 entries never show a time. Otherwise the time shows when the session has no
            // time anchor or the gap to the anchor is over 60 s or negative, and the message
            // becomes the new anchor: with the anchor at 1,000,000 ms, a message at 1,045,000
            // shows none and one at 1,090,000 does. The anchor moves even when the message is
            // hidden and not added below.
            if (msg.getType() == 11) {
               msg.setShowTime(false);
            } else {
               // 获取会话中最后一条显示时间的消息
               MessageBase lastSessionMsg = session.getLastTimeMessage();
               if (lastSessionMsg == null) {
                  msg.setShowTime(true);
                  session.setLastTimeMessage(msg);
               } else {
                  long timeDiff = msg.getDateTime() - lastSessionMsg.getDateTime();
                  if (timeDiff > 60000L || timeDiff < 0L) {
                     msg.setShowTime(true);
                     session.setLastTimeMessage(msg);
                  }
               }
            }


            if (this.messages.size() > 0) {
               int lastIndex = this.messages.size() - 1;
               MessageBase lastMessage = (MessageBase)this.messages.get(lastIndex);

               // A null last entry means the message is not added at all.
               if (lastMessage != null) {
                  // An incoming message drops a trailing type 11 entry for good and is added
                  // unless hidden.
                  if (msg.getDirection() == 1) {
                     if (lastMessage.getType() == 11) {
                        this.messages.remove(lastIndex);
                     }

                     if (!msg.isHidden()) {
                        this.messages.add(msg);
                     }
                  } else if (lastMessage.getType() == 11) {
                     this.messages.remove(lastIndex);
                     this.messages.add(msg);
                     this.messages.add(lastMessage);
                  } else if (!msg.isHidden()) {
                     this.messages.add(msg);
                  }
               }
            } else {
               // The first message of an empty list is added even when hidden.
               this.messages.add(msg);
            }
         }
      }
   }

   /**
    * Handles a history sync for the open chat only, matched by user id. A true status starts
    * ChatMessageLoadThread on messageExecutor except for two action codes; a false status with one
    * specific action starts ChatMessageRefresher with the bundle's index on backgroundExecutor.
    * Exceptions from execute are dropped. With the app in front and the screen on the unread count
    * is zeroed, unless an unusable executor made the method return first.
    */
   public final void handleMessageSync(int action, Bundle data) {
      long userId = data.getLong("user_id");
      // loadedCount is read from the app's registered ChatMessageManager rather than from this
      // instance.
      int loadedCount = RcsAppContext.instance.getChatMessageManager().loadedCount;
      if (RcsAppContext.instance.getGroupMessageManager() == null) {
         return;
      }

      RCSSession currentSession = RcsAppContext.instance.getGroupMessageManager() != null
              ? RcsAppContext.instance.getGroupMessageManager().currentSession
              : null;
      if (currentSession != null && currentSession.getUserId() == userId) {
         boolean autoChatStatus = data.getBoolean("status");
         boolean isAppForeground = AnalyticsTracker.isAppForeground(RcsAppContext.instance.getContext());
         PowerManager powerManager = (PowerManager)RcsAppContext.instance.getContext().getSystemService("power");
         boolean isScreenOn = powerManager.isScreenOn();
         ThreadPoolExecutor executor = this.messageExecutor;

         if (autoChatStatus) {
            if (action != 1048580 && action != 1048577) {
               if (executor == null || executor.isShutdown() || executor.isTerminating()) {
                  return;
               }

               try {
                  ChatMessageLoadThread loadThread = new ChatMessageLoadThread(this, isScreenOn, isAppForeground, loadedCount);
                  executor.execute(loadThread);
               } catch (Exception e) {
                  ;
               }
            }
         } else if (action == 1048579) {
            long index = data.getLong("index");
            executor = this.backgroundExecutor;

            if (executor == null || executor.isShutdown() || executor.isTerminating()) {
               return;
            }

            try {
               ChatMessageRefresher refresher = new ChatMessageRefresher(this, index, isScreenOn, isAppForeground, data);
               executor.execute(refresher);
            } catch (Exception e) {
               ;
            }
         }

         if (isScreenOn && isAppForeground) {
            SessionInfoDAO.updateUnreadCount(this.contentResolver, currentSession.getUserId(), 0);
         }
      }
   }

    /**
     * A session that isn't found falls to ChatsDAO with the raw session id.
     */
    public final void markSessionRead(String sessionId) {
        // 获取当前会话对象
        RCSSession session = RcsAppContext.instance.getGroupMessageManager() != null ? 
            RcsAppContext.instance.getGroupMessageManager().getSessionById(sessionId) : null;
        
        // 检查会话类型是否为频道(CHANNEL)
        boolean isChannel = session != null && session.getSessionType() == 4;
        
        // 获取内容解析器用于数据库操作
        ContentResolver resolver = this.contentResolver;
        
        if (isChannel) {
            // 标记频道消息为已读
            ChannelsDAO.read(resolver, session.getUserId());
        } else {
            // 标记聊天消息为已读
            ChatsDAO.read(resolver, sessionId);
        }
        
    }
   
   /**
    * Removes only the newest entry with this id, since the scan runs from the end and stops at the
    * first match; null or empty ids and ids not in the list change nothing. Unlike removeMessageAt
    * it leaves storage, previews and timestamps as they are.
    */
   public final void removeMessageById(String msgId) {
      if (this.messages != null && this.messages.size() > 0) {
         if (!TextUtils.isEmpty(msgId)) {
            for(int i = this.messages.size() - 1; i >= 0; --i) {
               MessageBase msg = (MessageBase)this.messages.get(i);
               if (msg != null && msg.getMessageId() != null && msg.getMessageId().equals(msgId)) {
                  this.messages.remove(i);
                  break;
               }
            }
         }
      }
   }

   /**
    * Makes the next feed load start again from the first recommended account and query followed
    * channels again.
    */
   public final void resetFeedCursor() {
      this.feedCursor = 0;
      this.followedChannelsExhausted = false;
   }

   /**
    * Records the voice message as listened to in storage only; the object passed in is not
    * changed, and a missing resolver or session makes this a no-op.
    */
   public final void updateListenStatus(MessageMultiple msg, RCSSession session) {
      if (this.contentResolver != null && session != null) {
         if (session.getSessionType() == 4) {
            ChannelsDAO.updateMessageListenStatus(this.contentResolver, session.getUserId(), msg.getMessageId());
         } else {
            ChatsDAO.updateMessageListenStatus(this.contentResolver, session.getSessionId(), msg.getMessageId());
         }

      }
   }

   /**
    * Sorts in place with ListSorter's mode 8; any exception is swallowed, so callers get no sign
    * of a failed sort.
    */
   public final void sortMessages(List list) {
      try {
         Collections.sort(list,new ListSorter(this, 8));
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Channel rows are written with the peer id as a string as an extra argument; a session that
    * isn't found goes to ChatsDAO.
    */
   public final void updateMessage(MessageBase msg, String sessionId) {
      RCSSession session = RcsAppContext.instance.getGroupMessageManager() != null ? RcsAppContext.instance.getGroupMessageManager().getSessionById(sessionId) : null;
      ContentResolver cr = this.contentResolver;
      if (session != null && session.getSessionType() == 4) {
         ChannelsDAO.update(cr, msg, sessionId, session.getPeerId() + "");
      } else {
         ChatsDAO.update(cr, msg, sessionId);
      }

   }

   /**
    * Appends recommended-account rows to targetList, cycling through the pool with feedCursor.
    * With hasMoreData one row is added; without it listSize-3 rows, none for a pool of 3 or fewer.
    * A pool of 5 with the cursor at 4 and hasMoreData false adds entries 4 and 0 and leaves the
    * cursor at 1. An empty sourceList adds nothing, and listSize is not checked against the list.
    */
   public final void addPublicEntities(ArrayList sourceList, int listSize, ArrayList targetList, boolean hasMoreData) {

      if (!sourceList.isEmpty()) {

         if (this.feedCursor >= listSize) {
            this.feedCursor = 0;
         }

         if (hasMoreData) {

            MessageBase message = createMessageFromEntity((PublicEntity) sourceList.get(this.feedCursor));
            targetList.add(message);
            this.feedCursor++;

         } else {

            for (int i = 0; i < listSize - 3; i++) {

               if (this.feedCursor >= listSize) {
                  this.feedCursor = 0;
               }

               MessageBase message = createMessageFromEntity((PublicEntity) sourceList.get(this.feedCursor));
               targetList.add(message);
               this.feedCursor++;
            }
         }
         return;
      }
   }

   /**
    * Expands the row at groupPosition into the given messages in their order: [a, G, b] with
    * position 1 and [x, y] becomes [a, x, y, b]. An empty newMessages just removes the row; an
    * invalid position throws.
    */
   public final void replaceMessages(int groupPosition, ArrayList newMessages) {

      this.messages.remove(groupPosition);

      int insertIndex = groupPosition;

      for (int i = 0; i < newMessages.size(); i++) {
         this.messages.add(insertIndex, (MessageBase)newMessages.get(i));
         insertIndex++;
      }
      return;
   }

   /**
    * Prepends followed-channel messages older than the list's first entry, together with 1 to 3
    * recommended rows, and returns how many entries were inserted. Nothing changes and 0 is
    * returned when the list is missing or empty or there are no older messages. Any exception is
    * caught and the count reached so far is returned.
    */
   public final int prependFollowedChannelMessages() {
      int insertedCount = 0;

      try {
         if (this.messages == null) {
            return insertedCount;
         }

         if (this.messages.isEmpty()) {
            return insertedCount;
         }

         // 获取最旧的消息时间戳
         long oldestTimestamp = ((MessageBase)this.messages.get(0)).getDateTime();
         ArrayList merged = new ArrayList();

         // 获取该时间点之前的关注频道消息
         List historicalChannels = ChannelsDAO.getFollowedChannelsMsgs(
                 this.context,
                 RcsAppContext.instance.getContactSyncManager().getReceivePublics(),
                 oldestTimestamp,
                 -1L,
                 true
         );

         if (historicalChannels == null) {
            return insertedCount;
         }

         if (historicalChannels.isEmpty()) {
            return insertedCount;
         }

         // 获取推荐账号池
         List publicEntities = RcsAppContext.instance.getContactSyncManager().getRecommendEntities();

         if (publicEntities.isEmpty()) {
            insertedCount = 0;
         } else {
            int listSize = publicEntities.size();

            if (this.feedCursor >= listSize) {
               this.feedCursor = 0;
            }

            // 根据需要在前面插入3条/2条/1条推荐账号消息
            if (listSize == 1) {
               this.messages.add(0, createMessageFromEntity((PublicEntity)publicEntities.get(this.feedCursor)));
               insertedCount += 1;
               this.feedCursor += 1;
            } else if (listSize == 2) {
               for (int i = 0; i < 2; i++) {
                  if (this.feedCursor >= listSize) {
                     this.feedCursor = 0;
                  }

                  this.messages.add(0, createMessageFromEntity((PublicEntity)publicEntities.get(this.feedCursor)));
                  insertedCount += 1;
                  this.feedCursor += 1;
               }
            } else {
               for (int i = 0; i < 3; i++) {
                  if (this.feedCursor >= listSize) {
                     this.feedCursor = 0;
                  }

                  this.messages.add(0, createMessageFromEntity((PublicEntity)publicEntities.get(this.feedCursor)));
                  insertedCount += 1;
                  this.feedCursor += 1;
               }
            }

         }

         // 将历史关注频道消息插入到前面
         for (int i = historicalChannels.size() - 1; i >= 0; i--) {
            MessageBase msg = (MessageBase)historicalChannels.get(i);
            this.messages.add(0, msg);
            insertedCount++;
         }

      } catch (Exception e) {
         ;
      }

      return insertedCount;
   }

   /**
    * Repairs the group keyed by messageId after the row at position was removed, and does nothing
    * unless messageCache holds that group. A group of 5 or more stays a group: its first member is
    * dropped, the next is read from storage, becomes a type 62 row at position, and the group is
    * re-keyed under its id. A smaller group is dissolved, its members after the first going back
    * into the list at position: for [a, b, c] keyed by a, b and c return; for [a .. f], b heads [b
    * .. f].
    */
   public final void collapseGroupedMessages(int position, String messageId) {
      if (this.messageCache != null && this.messageCache.hasGroup(messageId)) {
         ArrayList grouped = (ArrayList)this.messageCache.screen.groupedMessages.get(messageId);

         // grouped and the map's list are one object, so after remove(0) grouped.get(0) is the
         // former second member.
         if (grouped.size() - 1 >= 4) {
            ((ArrayList)this.messageCache.screen.groupedMessages.get(messageId)).remove(0);
            MessageBase sessionMsg = this.findMessageInSession(((MessageBase)grouped.get(0)).getSessionId(), ((MessageBase)grouped.get(0)).getMessageId());
            sessionMsg.setType(62);
            this.messages.add(position, sessionMsg);

            ChatActionHandler handler = this.messageCache;
            String sessionMsgId = sessionMsg.getMessageId();
            BaseChatActivity activity = handler.screen;
            ArrayList groupList = (ArrayList)activity.groupedMessages.remove(messageId);
            HashMap groups = activity.groupedMessages;
            groups.put(sessionMsgId, groupList);
            // The adapter's groupedReplies map is refilled from the activity's map so both carry
            // the new key.
            HashMap snapshot = activity.messageAdapter.groupedReplies;
            snapshot.clear();
            snapshot.putAll(groups);

            if (this.messageCache.screen.mediaAdapter != null) {
               this.messageCache.screen.refreshMediaAdapter();
            }

            this.messageCache.screen.refreshMessageList();
         } else {
            // A visible group panel is hidden before the group is dissolved.
            BaseChatActivity activity = this.messageCache.screen;
            View groupPanel = activity.groupPanel;
            if (groupPanel != null && groupPanel.getVisibility() == View.VISIBLE) {
               activity.hideGroupPanel();
            }

            for (int i = 1; i < grouped.size(); i++) {
               this.messages.add(position, (MessageBase) grouped.get(i));
               ++position;
            }

            this.messageCache.screen.groupedMessages.remove(messageId);
            if (this.messageCache.screen.mediaAdapter != null) {
               this.messageCache.screen.refreshMediaAdapter();
            }

            this.messageCache.screen.refreshMessageList();
         }
      }

   }

    /**
     * Empties the list in place, so holders of it see an empty list, and sets the base sequence to
     * 0 for getNextSequence to recompute.
     */
    public final void clearMessages() {
        nextLocalSequence = 0;

        if (!(messages == null)) {
            messages.clear();
        }
    }

   /**
    * Builds a type 63 feed row for a recommended account; its message id is the account id as
    * text, so two rows for the same account carry the same id.
    */
   public final MessageBase createMessageFromEntity(PublicEntity entity) {
      MessageBase msg = MessageFactory.createMessage(63, this.context);
      msg.setFrom(entity.getPublicId());
      // The row's name is the account's, read back through getFrom among the recommended
      // accounts (TextMessageHolder kind 10).
      msg.setContent(entity.getIntroduction());
      msg.setMessageId(String.valueOf(entity.getPublicId()));
      return msg;
   }

   /**
    * Serializes a stored message into the bytes kept as a reply's quoted message, or returns null
    * when the id isn't found in the session. Headers carry sender, sequence, contact name when
    * known, a wire type, the encoded id and a fixed 1; the body carries the text, or for media and
    * card types the first content body built for it.
    */
   public final byte[] buildMessagePayload(RCSSession session, String messageId) {
      MessageBase message;

      if (session.getSessionType() == 4) {
         message = ChannelsDAO.findMessage(this.context, session.getUserId(), messageId);
      } else {
         message = ChatsDAO.findMessage(this.context, session.getSessionId(), messageId);
      }

      if (message == null) {
         return null;
      }

      CinMessage builder = new CinMessage((byte)2);
      builder.addField(new CinHeader(message.getFrom(), (byte)1));
      builder.addField(new CinHeader(message.getSequence(), (byte)22));
      TContact contact = RcsAppContext.instance.getSessionManager().findContact(message.getFrom());
      if (contact != null) {
         builder.addField(new CinHeader(contact.getName(), (byte)23));
      }

      // Local types map to wire types and the header stores the wire type plus one, or 0 for
      // unmapped types: type 2 maps to 0 and is written as 1, type 26 maps to 31 and is written as
      // 32, type 11 is written as 0.
      int messageType;
      switch(message.getType()) {
         case 2:
            messageType = 0;
            break;
         case 3:
            messageType = 1;
            break;
         case 4:
            messageType = 2;
            break;
         case 5:
            messageType = 3;
            break;
         case 6:
            messageType = 4;
            break;
         case 7:
            messageType = 5;
            break;
         case 8:
            messageType = 6;
            break;
         case 9:
            messageType = 7;
            break;
         case 15:
            messageType = 13;
            break;
         case 17:
            messageType = 14;
            break;
         case 21:
            messageType = 30;
            break;
         case 25:
            messageType = 35;
            break;
         case 26:
            messageType = 31;
            break;
         case 27:
            messageType = 33;
            break;
         default:
            messageType = 127;
            break;
      }

      int typeValue = messageType == 127 ? 0 : messageType + 1;
      builder.addField(new CinHeader(typeValue, (byte)10));
      builder.addField(new CinHeader(CinHelper.encodeMessageId(message.getMessageId()), (byte)5));
      builder.addField(new CinHeader(1L, (byte)24));
      // For videos the duration is read from the file with MediaMetadataRetriever's key 9, the
      // duration key, and stored on the message; on any failure the previously stored duration is
      // sent. The retriever is released in all cases.
      if (message.getType() == 5) {
         MediaMetadataRetriever retriever = new MediaMetadataRetriever();
         try {
            String mediaPath = ((MessageMultiple)message).getFilePath();
            File mediaFile = new File(mediaPath);
            retriever.setDataSource(RcsAppContext.instance.getContext(), Uri.fromFile(mediaFile));
            long duration = Long.parseLong(retriever.extractMetadata(9));
            ((MessageMultiple)message).setMediaDuration(duration);
         } catch (Exception e) {
            ;
         } finally {
            try {
               retriever.release();
            } catch (Exception e) {
               ;
            }
         }

         builder.addField(new CinHeader(((MessageMultiple)message).getMediaDuration(), (byte)2));
      }

      // Type 0 sends its plain text. Media, location, card, forward and share types build a list
      // of content bodies whose first body becomes the body here; other types, type 26 among them,
      // get no body.
      switch(message.getType()) {
         case 0:
            builder.addBody(MessageBridge.wrapString(message.getContent()));
            break;
         case 2:
         case 3:
         case 4:
         case 5:
         case 6:
         case 7:
         case 8:
         case 9:
         case 15:
         case 17:
         case 21:
         case 25:
         case 27:
            // action starts at 3 and videos keep it, since their case sets no other value.
            int sessionType = session.getSessionType();
            long account = RcsAppContext.instance.getActiveUser().userId;
            ArrayList contentEntries = new ArrayList<>();
            int action = 3;
            switch(message.getType()) {
               case 0:
                  contentEntries.add(MessageBridge.wrapString(message.getContent()));
                  action = 127;
                  break;
               case 2: {
                  MessageMultiple mm = (MessageMultiple)message;
                  contentEntries.add(MessageBroker.getImageBody(mm.getFileId(), mm.getFileSize(), mm.getFileName(), mm.getThumbId(), mm.getThumbSize(), mm.getOriginId(), mm.getOriginSize(), mm.getMediaWidth(), mm.getMediaHeight(), mm.isGiphy()));
                  action = 0;
                  break;
               }
               case 3: {
                  MessageMultiple mm = (MessageMultiple)message;
                  contentEntries.add(MessageBroker.getVoiceBody(mm.getFileId(), mm.getFileSize(), mm.getVoiceType(), mm.getRate(), mm.getVoiceTotalTime()));
                  action = 1;
                  break;
               }
               case 4: {
                  MessageMultiple mm = (MessageMultiple)message;
                  String fileId = mm.getFileId();
                  int fileSize = mm.getFileSize();
                  String fileName = mm.getFileName();
                  CinMessage fileBuilder = new CinMessage((byte)2);
                  fileBuilder.addHeader(new CinHeader((byte)1, fileId));
                  fileBuilder.addHeader(new CinHeader((byte)2, fileSize));
                  fileBuilder.addHeader(new CinHeader((byte)3, fileName));
                  contentEntries.add(new CinBody(fileBuilder.toBytes(), (byte)-1));
                  action = 2;
                  break;
               }
               case 5: {
                  MessageMultiple mm = (MessageMultiple)message;
                  contentEntries.add(MessageBroker.getVideoBody(mm.getFileId(), mm.getFileSize(), mm.getFileName(), mm.getThumbId(), mm.getThumbSize(), mm.getMediaWidth(), mm.getMediaHeight(), mm.getMediaDuration()));
                  break;
               }
               case 6: {
                  MessageMultiple mm = (MessageMultiple)message;
                  contentEntries.add(MessageBroker.getEmoticonBody(mm.getContent(), mm.getFileId(), mm.getFileSize(), (int)mm.getLatitude(), (int)mm.getLongitude(), mm.getThumbId(), mm.getThumbSize(), mm.getStickerPackageId()));
                  action = 4;
                  break;
               }
               case 8: {
                  MessageText mm = (MessageText)message;
                  contentEntries.add(MessageBroker.getCardBody(mm.getUserId(), mm.getName(), mm.getMobileNum()));
                  action = 6;
                  break;
               }
               case 9: {
                  MessageMultiple mm = (MessageMultiple)message;
                  long longitude = mm.getLongitude();
                  long latitude = mm.getLatitude();
                  String thumbId = mm.getThumbId();
                  int thumbSize = mm.getThumbSize();
                  contentEntries.add(MessageBroker.getLocationBody(longitude, latitude, thumbId, thumbSize, mm.getContent()));
                  action = 7;
                  break;
               }
               case 10: {
                  MessageImages msgImages = (MessageImages)message;
                  for (ClientImageInfo imageInfo : (List<ClientImageInfo>)msgImages.getImgInfos()) {
                     String localPath = imageInfo.getLocalPath();
                     long width;
                     long height;
                     if (localPath != null) {
                        Bitmap bitmap = BitmapFactory.decodeFile(localPath, new BitmapFactory.Options());
                        width = bitmap.getWidth();
                        height = bitmap.getHeight();
                     } else {
                        width = 0L;
                        height = 0L;
                     }

                     contentEntries.add(MessageBroker.getImageBody(imageInfo.getFileId(), imageInfo.getFileSize(), imageInfo.getFileName(), imageInfo.getThumbId(), imageInfo.getThumbSize(), imageInfo.getOriginalFileId(), imageInfo.getOriginalFileSize(), width, height, false));
                  }

                  action = 0;
                  break;
               }
               case 12:
                  contentEntries.add(MessageBridge.wrapString(message.getContent()));
                  action = 8;
                  break;
               case 15: {
                  MessageForward mm = (MessageForward)message;
                  contentEntries.add(MessageBroker.getPublicForwardBody(mm.getForwardContent(), mm.getImageName(), mm.getImageSize(), mm.getAccount(), mm.getRecipientId(), mm.getRecipientType(), mm.getSenderId(), mm.getOriginName()));
                  action = 13;
                  break;
               }
               case 17: {
                  MessageForwardPublicCard msgforwardcard = (MessageForwardPublicCard)message;
                  long cardUserId = msgforwardcard.getCardUserId();
                  contentEntries.add(MessageBroker.getForwardPublicCardBody(cardUserId, msgforwardcard.getCardName(), msgforwardcard.getCardAccount()));
                  action = 14;
                  break;
               }
               case 21: {
                  MessageShareStory msgforwardstory = (MessageShareStory)message;
                  contentEntries.add(MessageBroker.getRmcShareBody(msgforwardstory.getmStoryTitle(), msgforwardstory.getmImageId(), msgforwardstory.getmImageSize(), msgforwardstory.getmChannelId(), msgforwardstory.getmStoryId()));
                  action = 30;
                  break;
               }
               case 24:
                  contentEntries.add(MessageBridge.wrapString(message.getContent()));
                  action = 32;
                  break;
               case 25:
                  contentEntries.add(MessageBridge.wrapString(message.getContent()));
                  action = 35;
                  break;
               case 26: {
                  String content = message.getContent();
                  CinMessage multiPacketBuilder = new CinMessage((byte)2);
                  multiPacketBuilder.addBody(MessageBridge.wrapString(content));
                  multiPacketBuilder.addField(new CinHeader(3L, (byte)24));
                  contentEntries.add(new CinBody(multiPacketBuilder.toBytes(), (byte)-1));
                  action = 31;
                  break;
               }
               case 27: {
                  String subContent = MessageUtils.extractOrgLink(message.getContent());
                  String content = message.getContent();
                  CinMessage multiPacketBuilder = new CinMessage((byte)2);
                  multiPacketBuilder.addBody(MessageBridge.wrapString(content));
                  multiPacketBuilder.addField(new CinHeader(subContent, (byte)52));
                  contentEntries.add(new CinBody(multiPacketBuilder.toBytes(), (byte)-1));
                  action = 33;
                  break;
               }
               default:
                  action = 127;
            }

            // A send packet is built per session type from the same content bodies, and the group
            // packet adds the original sender when it isn't the active user; the body added below
            // comes from contentEntries alone.
            if (sessionType == 1) {
               MessageBridge.buildGroupPacket(account, message.getUserIds(), message.getMobiles(), (byte)action, message.getMessageId(), contentEntries);
            } else if (sessionType == 2) {
               CinMessage groupPacketBuilder = MessageBridge.buildSendPacket(message, (byte)action, contentEntries);
               if (message.getFrom() > 0L && message.getFrom() != account) {
                  groupPacketBuilder.addField(new CinHeader(message.getFrom(), (byte)22));
               }
            } else if (sessionType == 4) {
               MessageBridge.buildChatPacket(message.getTo(), (byte)action, message.getMessageId(), contentEntries);
            } else if (sessionType == 6) {
               MessageBridge.buildChannelPacket(message.getTo(), (byte)action, message.getMessageId(), contentEntries);
            } else {
               MessageBridge.buildForwardPacket(message.getParentMsgId(), message.getTo(), null, (byte)action, message.getMessageId(), contentEntries);
            }

            builder.addBody(((CinBody)contentEntries.get(0)).data);
            break;
         default:
            break;
      }

      // Group sessions also append the image bodies gathered by MessageDispatcher.addImagesToList.
      if (session.getSessionType() == 2) {
         ArrayList uniform = new ArrayList<>();
         MessageDispatcher.addImagesToList(message, uniform);
         if (!uniform.isEmpty()) {
            builder.addBodies(uniform);
         }
      }

      return builder.toBytes();
   }

   /**
    * Saves a message with no quote, no sync flag and no trace or external ids. data becomes the
    * message text, while content and payload go to the factory; copyMessageToSession passes a file
    * path and a thumbnail path there.
    */
   public final MessageBase createSimpleMessage(RCSSession session, int type, String data, String content, String payload) {
      return this.createAndSaveMessage(null, session, type, data, content, payload, false, null, null);
   }

   /**
    * Builds an outgoing message, stores it and, outside type 1 sessions, appends it to the open
    * list; a null session returns null. Status 5 is the state getUnreadFlags treats as still
    * pending for an outgoing message. The sequence is computed before the insert, from the list as
    * it stands.
    */
   public final MessageBase createAndSaveMessage(String index, RCSSession session, int type, String text, String crc, String payload, boolean sync, String traceId, String extMsgId) {
      if (session == null) {
         return null;
      }

      MessageBase msg = MessageFactory.createMessage(this.context, type, crc, payload, null, traceId, extMsgId);
      // The pending mentions are attached and cleared in one step, so they never reach a second
      // message.
      msg.setMentions((ArrayList) this.pendingMessages);
      this.pendingMessages = null;
      ActiveUser currentUser = RcsAppContext.instance.activeUser;

      if (currentUser != null) {
         msg.setFrom(currentUser.userId);
      }

      if (sync) {
         msg.setIsGiphy();
      }

      // A session without a positive user id addresses the message to the active user.
      if (session.getUserId() > 0L) {
         msg.setTo(session.getUserId());
      } else if (currentUser != null) {
         msg.setTo(currentUser.userId);
      }

      msg.setStatus(5);
      msg.setContent(text);
      msg.setLocalSequence(this.getNextSequence(session));

      // A non-null index is the id of a message to quote; its serialized form becomes the reply
      // blob, and an id that isn't found gives a null blob.
      if (index != null) {
         msg.setReplyMessageBlob(this.buildMessagePayload(session, index));
      }

      if (session.getSessionType() == 4) {
         ChannelsDAO.insert(this.contentResolver, msg, session.getSessionId(), session.getPeerId() + "");
      } else {
         ChatsDAO.insert(this.contentResolver, msg, session.getSessionId());
      }

      if (session.getSessionType() != 1) {
         this.addMessageToList(msg, session);
      }

      return msg;
   }

   /**
    * Builds and stores a forward message (type 15) with the same addressing, status and sequence
    * rules as createAndSaveMessage, but it takes no mentions and is not appended to the open list.
    * An image name sets the path to the image directory plus the name plus .jpg; an empty
    * recipient type or a sender id of -1 leaves that field unset.
    */
   public final MessageForward createForwardMessage(RCSSession session, String content, String imageName, long imageSize, String account, long recipientId, String recipientType, long senderId, String originName, String originAccount) {
      MessageForward message = (MessageForward)MessageFactory.createMessage(15, this.context);
      ActiveUser money = RcsAppContext.instance.activeUser;
      if (money != null) {
         message.setFrom(money.userId);
      }

      if (session.getUserId() > 0L) {
         message.setTo(session.getUserId());
      } else if (money != null) {
         message.setTo(money.userId);
      }

      message.setStatus(5);
      message.setLocalSequence(this.getNextSequence(session));
      message.setForwardContent(content);
      if (!TextUtils.isEmpty(imageName)) {
         message.setImageName(imageName);
         message.setImageSize(imageSize);
         message.setImagePath(PathUtils.getDirectory(this.context, Directory.DIR_IMAGE) + imageName + ".jpg");
      }

      message.setAccount(account);
      message.setRecipientId(recipientId);
      if (!TextUtils.isEmpty(recipientType)) {
         message.setRecipientType(recipientType);
      }

      if (senderId != -1L) {
         message.setSenderId(senderId);
      }

      message.setOriginName(originName);
      message.setOriginAccount(originAccount);
      if (session.getSessionType() == 4) {
         ChannelsDAO.insert(this.contentResolver, message, session.getSessionId(), session.getPeerId() + "");
      } else {
         ChatsDAO.insert(this.contentResolver, message, session.getSessionId());
      }

      return message;
   }

   /**
    * Builds a type 10 message for several images, stores it and appends it outside type 1
    * sessions; sync becomes the file-upload-required flag.
    */
   public final MessageImages createImagesMessage(RCSSession session, List imageList, boolean sync) {
      if (session == null) {
         return null;
      } else {
         MessageImages message = new MessageImages();
         message.setType(10);
         // One branch gives the message a new id and timestamps and marks it read. The other
         // leaves the id null.
         if (TextUtils.isEmpty(null)) {
            message.setMessageId(CinHelper.newMessageId());
            message.setDateTime(System.currentTimeMillis());
            message.setLocalDateTime(message.getDateTime());
            // getType is always 10 here, so this always takes the direction 0 branch.
            if (1 == message.getType()) {
               message.setDirection(1);
            } else {
               message.setDirection(0);
            }

            message.setRead(true);
         } else {
            message.setMessageId(null);
            message.setLocalDateTime(System.currentTimeMillis());
            message.setDirection(1);
         }

         if (imageList != null) {
            message.setImgInfos(imageList);
         }

         ActiveUser user = RcsAppContext.instance.activeUser;
         if (user != null) {
            message.setFrom(user.userId);
         }

         if (session.getUserId() > 0L) {
            message.setTo(session.getUserId());
         } else if (user != null) {
            message.setTo(user.userId);
         }

         message.setStatus(5);
         message.setLocalSequence(this.getNextSequence(session));
         message.setFileUploadRequired(sync);
         if (session.getSessionType() == 4) {
            ChannelsDAO.insert(this.contentResolver, message, session.getSessionId(), session.getPeerId() + "");
         } else {
            ChatsDAO.insert(this.contentResolver, message, session.getSessionId());
         }

         if (session.getSessionType() != 1) {
            this.addMessageToList(message, session);
         }

         return message;
      }
   }

   /**
    * Builds and stores a type 9 location message. Coordinates are multiplied by 1,000,000 and
    * truncated: a latitude of 12.9716 is stored as 12971600.
    */
   public final MessageMultiple createLocationMessage(RCSSession session, RCSLocation location, String localPath, String thumbName, String messageId, boolean isPP) {
      MessageMultiple message = (MessageMultiple)MessageFactory.createMessage(9, this.context);
      ActiveUser user = RcsAppContext.instance.activeUser;
      if (user != null) {
         message.setFrom(user.userId);
      }

      if (session.getUserId() > 0L) {
         message.setTo(session.getUserId());
      } else if (user != null) {
         message.setTo(user.userId);
      }

      message.setStatus(5);
      message.setLocalSequence(this.getNextSequence(session));
      message.setContent(location.address);
      long latitude = (long)(location.latitude * 1000000.0D);
      long longitude = (long)(location.longitude * 1000000.0D);
      message.setLatitude(latitude);
      message.setLongitude(longitude);
      // Outside a public account a given thumbnail name is used as is; inside one it gets a
      // _LOCATION suffix; with no name a generated one with the suffix is used. In the first
      // branch isPP is false, so the upload-required flag is set to false.
      if (!isPP && !TextUtils.isEmpty(thumbName)) {
         message.setThumbId(thumbName);
         message.setFileUploadRequired(isPP);
      } else if (!TextUtils.isEmpty(thumbName)) {
         message.setThumbId(thumbName + "_LOCATION");
      } else {
         message.setThumbId(PermissionUtils.generateName() + "_LOCATION");
      }

      int length;
      if (!TextUtils.isEmpty(localPath)) {
         message.setThumbPath(localPath);
         length = (int)(new File(localPath)).length();
         message.setThumbSize(length);
      } else {
         // Without a local path the shared default map thumbnail is used, decoded from a bundled
         // drawable and written once when absent; if writing fails the file stays missing, so its
         // length and the thumb size are 0.
         localPath = PathUtils.getDirectory(this.context, Directory.DIR_IMAGE) + "mapDefault_Thumb.jpg";
         File file = new File(localPath);
         if (!file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeResource(RcsAppContext.instance.getContext().getResources(), 2131232056);

            try {
               ImageUtils.saveBitmapToFile(file, bitmap);
            } catch (IOException e) {
               ;
            }
         }

         message.setThumbPath(localPath);
         length = (int)file.length();
         message.setThumbSize(length);
      }

      if (messageId != null) {
         message.setReplyMessageBlob(this.buildMessagePayload(session, messageId));
      }

      if (session.getSessionType() == 4) {
         ChannelsDAO.insert(this.contentResolver, message, session.getSessionId(), session.getPeerId() + "");
      } else {
         ChatsDAO.insert(this.contentResolver, message, session.getSessionId());
      }

      if (session.getSessionType() != 1) {
         this.addMessageToList(message, session);
      }

      return message;
   }

   /**
    * Builds and stores a type 6 sticker message: account goes to the content, name to the file id
    * and id to the file size. The sticker is looked up in the emoticon store, then the misc
    * helper; when found, its icon id and size become the thumbnail and its width and height go
    * into the latitude and longitude fields, which buildMessagePayload reads back as integers for
    * the emoticon body.
    */
   public final MessageMultiple createContactMessage(RCSSession session, String account, String name, int id, String payload) {
      MessageMultiple message = (MessageMultiple)MessageFactory.createMessage(6, this.context);
      ActiveUser user = RcsAppContext.instance.activeUser;
      if (user != null) {
         message.setFrom(user.userId);
      }

      if (session.getUserId() > 0L) {
         message.setTo(session.getUserId());
      } else if (user != null) {
         message.setTo(user.userId);
      }

      message.setStatus(5);
      message.setLocalSequence(this.getNextSequence(session));
      message.setContent(account);
      message.setFileId(name);
      message.setFileSize(id);
      DownloadState emot = RcsAppContext.instance.getEmoticonStore().findStickerByName(name);
      if (emot == null) {
         emot = RcsAppContext.instance.getMiscHelper().findEmoticon(name);
      }

      if (emot != null) {
         message.setThumbId(emot.iconId);
         message.setThumbSize(emot.iconSize);
         message.setLatitude(emot.width);
         message.setLongitude(emot.height);
      }

      if (payload != null) {
         message.setReplyMessageBlob(this.buildMessagePayload(session, payload));
      }

      if (session.getSessionType() == 4) {
         ChannelsDAO.insert(this.contentResolver, message, session.getSessionId(), session.getPeerId() + "");
      } else {
         ChatsDAO.insert(this.contentResolver, message, session.getSessionId());
      }

      if (session.getSessionType() != 1) {
         this.addMessageToList(message, session);
      }

      return message;
   }

   /**
    * The url argument becomes the content and text the link's title. The content argument is a
    * message id to quote.
    */
   public final MessageText createTextMessage(int type, RCSSession session, String content, String url, String text) {
      MessageText message = (MessageText)MessageFactory.createMessage(type, this.context);
      // Pending mentions move onto this message and are cleared, as in createAndSaveMessage.
      message.setMentions((ArrayList) this.pendingMessages);
      this.pendingMessages = null;
      ActiveUser user = RcsAppContext.instance.activeUser;
      if (user != null) {
         message.setFrom(user.userId);
      }

      if (session.getUserId() > 0L) {
         message.setTo(session.getUserId());
      } else if (user != null) {
         message.setTo(user.userId);
      }

      message.setStatus(5);
      message.setContent(url);
      message.setLocalSequence(this.getNextSequence(session));
      message.setLinkTitle(text);
      if (content != null) {
         message.setReplyMessageBlob(this.buildMessagePayload(session, content));
      }

      if (session.getSessionType() == 4) {
         ChannelsDAO.insert(this.contentResolver, message, session.getSessionId(), session.getPeerId() + "");
      } else {
         ChatsDAO.insert(this.contentResolver, message, session.getSessionId());
      }

      if (session.getSessionType() != 1) {
         this.addMessageToList(message, session);
      }

      return message;
   }

   /**
    * Dispatches app broadcasts by action string. Received messages and status changes are handed
    * to new threads; the other actions edit the open list directly and mostly broadcast a refresh.
    * Most handlers act only when the broadcast's session is the current one and the list exists.
    */
   @Override
   public final void onReceive(String action, int type, Bundle bundle) {
      String sessionId = bundle.getString("session_id");
      String msgId = bundle.getString("message_id");
      MessageBase oldMsg;
      if ("message_received".equals(action)) {
         // The negated status becomes handleIncomingMessage's receivedFlag; the sender id defaults
         // to -1, which makes it select the session by id.
         boolean isFeedSync = !bundle.getBoolean("status");
         long senderId = bundle.getLong("user_id", -1L);
         // the received message is handled off this thread (handleIncomingMessage)
         String receivedSessionId = sessionId;
         Thread msgThread = new Thread(() -> handleIncomingMessage(type, senderId, this, receivedSessionId, msgId, isFeedSync));
         msgThread.start();
      } else if ("message_status_changed".equals(action)) {
         Thread statusThread = new Thread(new g_2(this, bundle, sessionId, msgId, 8));
         statusThread.start();
      } else if ("message_status_changed_read".equals(action)) {
         long messageLocalSeq;
         boolean isOffline = bundle.getBoolean("IS_OFFLINE", false);
         SessionManager currentSm;
         // An offline read receipt applies to the current session, up to its stored last read
         // sequence times 100: a last read sequence of 42 covers local sequences up to 4200. With
         // no current session the session id becomes null and nothing matches below.
         if (isOffline) {
            currentSm = RcsAppContext.instance.getGroupMessageManager();
            if (currentSm == null) {
               return;
            }

            RCSSession offlineSession = currentSm.currentSession;
            if (offlineSession != null) {
               sessionId = offlineSession.getSessionId();
               long lastReadSeq = SessionInfoDAO.getLastReadSeq(this.contentResolver, offlineSession.getUserId());
               messageLocalSeq = lastReadSeq * 100L;
            } else {
               sessionId = null;
               messageLocalSeq = 0L;
            }
         } else {
            messageLocalSeq = bundle.getLong("message_local_seq");
         }

         currentSm = RcsAppContext.instance.getGroupMessageManager();
         RCSSession currentSession = currentSm != null ? currentSm.currentSession : null;
         if (this.messages != null && currentSession != null && currentSession.getSessionId().equals(sessionId)) {
            int modifiedCount = 0;

            // Walking from the newest entry, messages at or below the read point with status 1 or
            // 2 become 6. The first one already at 6 stops the walk, as does passing 100 changes,
            // and a refresh is broadcast only when something changed.
            for(int index = this.messages.size() - 1; index >= 0; --index) {
               oldMsg = (MessageBase)this.messages.get(index);
               if (oldMsg != null && oldMsg.getLocalSequence() <= messageLocalSeq) {
                  if (oldMsg.getStatus() == 6) {
                     break;
                  }

                  if (oldMsg.getStatus() == 2 || oldMsg.getStatus() == 1) {
                     oldMsg.setStatus(6);
                     ++modifiedCount;
                     if (modifiedCount > 100) {
                        break;
                     }
                  }
               }
            }

            if (modifiedCount > 0) {
               RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_LIST_REFRESH", 0, null);
            }

            return;
         }
      } else if ("notify_miniapp_html_message_changed".equals(action)) {
         // 获取会话ID
         String paramsSessionId = bundle.getString("session_id");
         // 获取消息ID
         String paramsMessageId = bundle.getString("message_id");
         // 获取消息内容
         String paramsContent = bundle.getString("content");
         // 获取是否跳过内容刷新的标志
         boolean skipContentRefresh = bundle.getBoolean("SKIP_CONTENT_REFRESH");
         
         // 获取当前会话管理器
         SessionManager currentSession = RcsAppContext.instance.getGroupMessageManager();
         // 获取当前会话对象
         RCSSession currentRCSSession = currentSession != null ? currentSession.currentSession : null;
         
         
         // 判断消息列表不为空且当前会话存在且ID匹配
         if (this.messages != null && currentRCSSession != null && currentRCSSession.getSessionId().equals(paramsSessionId)) {
            // 查找指定ID的消息
            MessageBase relevantMessage = this.findMessageById(paramsMessageId);
            
            // 如果找到消息
            if (relevantMessage != null) {
               // 设置消息内容
               relevantMessage.setContent(paramsContent);

               // 如果消息类型为0(文本消息)，则改为类型25并更新数据库
               if (relevantMessage.getType() == 0) {
                  // Only a type 0 message is written back, now as type 25; for other types the new
                  // content lives only on the object found, which for a message outside the list
                  // is the one read from storage.
                  relevantMessage.setType(25);
                  this.updateMessage(relevantMessage, paramsSessionId);
               }

               // 如果不跳过内容刷新，则创建新的数据包并发送广播
               if (!skipContentRefresh) {
                  Bundle bundlePack = new Bundle();
                  bundlePack.putBoolean("HAS_NEW_MESSAGE", true);
                  bundlePack.putBoolean("IS_MINIAPP_UPDATE", true);
                  RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_LIST_REFRESH", 0, bundlePack);
                  
               }
            }
         }
      } else if ("message_trans_process".equals(action)) {
         // index carries the progress percentage, and DIRECTION is true for uploads.
         int percentage = bundle.getInt("index");
         int pos = bundle.getInt("POSITION");
         boolean isUpload = bundle.getBoolean("DIRECTION");
         RcsAppContext app = RcsAppContext.instance;
         if (app != null && app.getGroupMessageManager() != null && RcsAppContext.instance.getGroupMessageManager().currentSession != null) {
            RCSSession currentSession = RcsAppContext.instance.getGroupMessageManager() != null ? RcsAppContext.instance.getGroupMessageManager().currentSession : null;
            // For an upload, a session preview still at status 3 for this message moves to status
            // 5, even when another chat is open.
            if (isUpload) {
               SessionManager messagePsm1 = RcsAppContext.instance.getGroupMessageManager();
               RCSSession messagePs1 = messagePsm1 != null ? messagePsm1.getSessionById(sessionId) : null;
               if (messagePs1 != null) {
                  MessageBase lastMsg = messagePs1.getLastMessage();
                  if (lastMsg != null && msgId.equals(lastMsg.getMessageId()) && lastMsg.getStatus() == 3) {
                     RcsAppContext.instance.getGroupMessageManager().updateLastMessageStatus(5, sessionId, msgId);
                  }
               }
            }

            if (this.messages != null && currentSession != null && currentSession.getSessionId().equals(sessionId)) {
               oldMsg = this.findMessageById(msgId);
               if (oldMsg != null) {
                  Bundle previewBundle;
                  // File messages take the percentage as progress. The first upload event moves
                  // the status to 5 and the first download event the file status to 12; only such
                  // a change is written to storage.
                  if (oldMsg.isFileMessage()) {
                     if (oldMsg instanceof MessageMultiple) {
                        ((MessageMultiple)oldMsg).mProgress = percentage;
                     }

                     boolean tag = false;
                     if (isUpload && oldMsg.getStatus() != 5) {
                        oldMsg.setStatus(5);
                        tag = true;
                     }

                     if (!isUpload && oldMsg.getFileStatus() != 12) {
                        oldMsg.setFileStatus(12);
                        tag = true;
                     }

                     if (tag) {
                        if (currentSession.getSessionType() == 4) {
                           ChannelsDAO.update(this.contentResolver, oldMsg, currentSession.getSessionId(), currentSession.getPeerId() + "");
                        } else {
                           ChatsDAO.update(this.contentResolver, oldMsg, currentSession.getSessionId());
                        }
                     }

                     // An image gets its uploading flag and a preview bundle with position -1; a
                     // multi-image message records the image position and percentage and reports
                     // that position. Only downloads send the preview progress broadcast, while
                     // the grid progress broadcast goes out for every message found.
                     if (oldMsg.getType() == 2) {
                        ((MessageMultiple)oldMsg).setUploading(isUpload);
                        previewBundle = new Bundle();
                        previewBundle.putInt("POSITION", -1);
                     } else {
                        previewBundle = null;
                     }
                  } else if (oldMsg.getType() == 10) {
                     MessageImages oldMessageImages = (MessageImages)oldMsg;
                     oldMessageImages.pos = pos;
                     oldMessageImages.size = percentage;
                     previewBundle = new Bundle();
                     previewBundle.putInt("POSITION", pos);
                  } else {
                     previewBundle = null;
                  }

                  if (currentSession.getSessionId().equals("_multiple")) {
                     RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_MULTIPLE_LIST_REFRESH", 1048581, null);
                  } else {
                     RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_LIST_REFRESH", 0, null);
                  }

                  if (!isUpload && previewBundle != null) {
                     previewBundle.putInt("index", percentage);
                     previewBundle.putString("message_id", oldMsg.getMessageId());
                     RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_IMAGE_PREVIEW_PROCESS", 0, previewBundle);
                  }

                  Bundle bundle2 = new Bundle();
                  bundle2.putInt("index", percentage);
                  bundle2.putString("message_id", oldMsg.getMessageId());
                  RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_DOWNLOAD_OR_UPLOAD_IMAGEVIDEO_GRID_DATA_PROGRESS_REFRESH", 0, bundle2);
               }
            }
         }
      } else if ("NOTIFY_GET_HISTORY_MSG".equals(action)) {
         // A history sync first makes sure the core service process is running, starting the
         // service without the foreground flag; a failed start is ignored.
         if (!AnalyticsTracker.isProcessRunning(RcsAppContext.instance.getContext(), "com.normevex.jiochatapp:CMCoreService")) {
            try {
               Intent intent = new Intent(RcsAppContext.instance.getContext(), CoreService.class);
               intent.putExtra("show_foreground", "false");
               RcsAppContext.instance.getContext().startService(intent);
            } catch (Exception e) {
            }
         }

         if (this.messages == null) {
            return;
         }

         // While the history screen is loading, the sync is stored instead of handled, and a newer
         // sync overwrites a stored one.
         ChatActionHandler handler = this.historyCache;
         if (handler != null && handler.screen.isLoadingHistory) {
            this.hasPendingHistory = true;
            this.pendingHistoryBundle = bundle;
            this.pendingHistoryAction = type;
         } else {
            this.hasPendingHistory = false;

            try {
               this.handleMessageSync(type, bundle);
            } catch (Exception ex) {
            }
         }
      } else if ("NOTIFY_MESSAGE_STATUS_SYNC".equals(action) || "NOTIFY_UPDATE_MESSAGE_STATUS_SYNC".equals(action)) {
         SessionManager sessionManager = RcsAppContext.instance.getGroupMessageManager();
         if (sessionManager != null) {
            RCSSession currentSession = sessionManager.currentSession;
            long id = bundle.getLong("user_id");
            if (currentSession != null && currentSession.getUserId() == id) {
               RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_LIST_REFRESH", 1048580, null);
            }
         }
      } else if ("NOTIFY_SESSION_CLEAR_MSG".equals(action)) {
         // Clearing the open session empties the list in place, zeroes both counters and asks the
         // screen to refresh its view and its data.
         RCSSession currentSession = RcsAppContext.instance.getGroupMessageManager() != null ? RcsAppContext.instance.getGroupMessageManager().currentSession : null;
         if (currentSession != null && currentSession.getSessionId().equals(sessionId)) {
            if (this.messages != null) {
               this.messages.clear();
               this.loadedCount = 0;
               this.newMessageCount = 0;
               RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_LIST_REFRESH", 1048581, null);
               RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_LIST_REFRESH_UPDATE_DATA", 1048581, null);
            }
         }
      } else if ("NOTIFY_MESSAGE_GET_UNARRIVED".equals(action)) {
         RCSSession currentSession = RcsAppContext.instance.getGroupMessageManager() != null ? RcsAppContext.instance.getGroupMessageManager().currentSession : null;

         if (currentSession != null && currentSession.getSessionId().equals(sessionId) && this.messages != null) {
            // index lists the sequences that failed to arrive. Every outgoing message still at
            // status 1 whose sequence isn't listed moves to 2: with failures {7}, a status 1
            // message of sequence 8 moves and one of sequence 7 stays.
            ArrayList<Long> arrayList = (ArrayList) bundle.getSerializable("index");
            HashMap failureIndex = new HashMap();
            Iterator arrayListFailureIt = arrayList.iterator();

            while (arrayListFailureIt.hasNext()) {
               Long value = (Long) arrayListFailureIt.next();
               failureIndex.put(value, 0);
            }

            for (int mi = 0; mi < this.messages.size(); ++mi) {
               MessageBase msgitem = (MessageBase) this.messages.get(mi);
               if (msgitem != null && msgitem.getDirection() == 0 && msgitem.getStatus() == 1 && !failureIndex.containsKey(msgitem.getSequence())) {
                  msgitem.setStatus(2);
               }
            }

            RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_LIST_REFRESH", 1048581, null);
         }
      } else if ("NOTIFY_MESSAGE_DELETE_SINGLE".equals(action)) {
         // Single deletes apply only for this action code and the open session: each id removes
         // its first match from the list, leaving storage alone, and repairs its group, while an
         // id not in the list is removed from messageCache. The refresh broadcast goes out for
         // every action code.
         if (type == 1048579) {
            RCSSession currentSession = RcsAppContext.instance.getGroupMessageManager() != null ? RcsAppContext.instance.getGroupMessageManager().currentSession : null;
            if (currentSession != null && currentSession.getSessionId().equals(sessionId) && this.messages != null) {
               List<String> keys = (List) bundle.getSerializable("KEY");
               keyLoop:
               for (String singleKey : keys) {
                  for (int x = 0; x < this.messages.size(); x++) {
                     if (((MessageBase) this.messages.get(x)).getMessageId().equals(singleKey)) {
                        removeMessageAt((MessageBase) this.messages.get(x), sessionId, x, false, false);
                        collapseGroupedMessages(x, singleKey);
                        continue keyLoop;
                     }
                  }
                  if (this.messageCache != null) {
                     this.messageCache.removeMessage(singleKey);
                  }
               }
            }
         }
         RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_DELETE_SINGLE_REFRESH", type, null);
      } else if ("NOTIFY_TEMPLATE_INVOICE_TRANSACTION_STATUS_UPDATED".equals(action)) {
         // Updates the newest entry whose id matches, ignoring case; no refresh is broadcast here.
         String templateMessageId = bundle.getString("message_id");
         String content = bundle.getString("TEMPLATE_MESSAGE");
         SessionManager sessionManager = RcsAppContext.instance.getGroupMessageManager();
         RCSSession currentSession = sessionManager != null ? sessionManager.currentSession : null;
         if (this.messages != null && currentSession != null) {
            for (int i = this.messages.size() - 1; i >= 0; --i) {
               MessageBase messageTemplate = (MessageBase) this.messages.get(i);
               if (messageTemplate != null && messageTemplate.getMessageId().equalsIgnoreCase(templateMessageId)) {
                  messageTemplate.setContent(content);
                  break;
               }
            }
         }
      } else if ("NOTIFY_GROUP_MSG_STATUS_CHANGED".equals(action)) {
         // The status goes to the newest matching entry; messageCache also gets it when no entry
         // matched or the id is a group key.
         String groupMsgId = bundle.getString("message_id");
         int groupStatus = bundle.getInt("status");
         SessionManager sessionManager = RcsAppContext.instance.getGroupMessageManager();
         RCSSession currentSession = sessionManager != null ? sessionManager.currentSession : null;
         boolean hasGroup = false;
         if (this.messages != null && currentSession != null) {
            for (int i = this.messages.size() - 1; i >= 0; --i) {
               MessageBase messageStatus = (MessageBase) this.messages.get(i);
               if (messageStatus != null && messageStatus.getMessageId() != null && messageStatus.getMessageId().equalsIgnoreCase(groupMsgId)) {
                  messageStatus.setStatus(groupStatus);
                  hasGroup = true;
                  break;
               }
            }
         }

         if (this.messageCache != null && (!hasGroup || this.messageCache.hasGroup(groupMsgId))) {
            this.messageCache.setMessageStatus(groupStatus, groupMsgId);
         }

         RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_LIST_REFRESH", 1048581, null);
      } else if ("NOTIFY_MESSAGE_DELETE_RECALL".equals(action)) {
         // Recalls in the open session: each id is marked recalled and turned into type 28, in the
         // list or inside a cached group, then a MessageDeleteTask thread runs and a delete
         // refresh is broadcast with the bundle. The bundle's message_id and session_id are
         // overwritten for each id, so after the loop they name the last recalled id, which is
         // what MessageDeleteTask receives.
         if (type == 1048579) {
            RCSSession currentSession = RcsAppContext.instance.getGroupMessageManager() != null ? RcsAppContext.instance.getGroupMessageManager().currentSession : null;
            if (currentSession != null && currentSession.getSessionId().equals(sessionId) && this.messages != null) {
               Iterator keyIt = ((ArrayList) bundle.getSerializable("KEY")).iterator();

               while (keyIt.hasNext()) {
                  String recalledId = (String) keyIt.next();
                  bundle.putString("message_id", recalledId);
                  bundle.putString("session_id", sessionId);
                  int index = 0;

                  while (true) {
                     // An id not in the list is searched in the cached groups. If fewer than 4
                     // members remain once it is removed, the group is dissolved: the recalled
                     // message goes back to its place and the group expands where its row stands.
                     // In a larger group a recalled last member is shown right after the group's
                     // row, while any other member is put back and the group expanded as well.
                     if (index >= this.messages.size()) {
                        // 消息不在列表中时在分组消息里查找
                        ChatActionHandler handler = this.messageCache;
                        if (handler != null) {
                           BaseChatActivity cs = handler.screen;
                           boolean isCollapsed = false;

                           for (String key : (Set<String>) cs.groupedMessages.keySet()) {
                              HashMap groups = cs.groupedMessages;
                              int idx = 0;

                              for (MessageBase msg : (ArrayList<MessageBase>) groups.get(key)) {
                                 if (!msg.getMessageId().equals(recalledId)) {
                                    ++idx;
                                    continue;
                                 }

                                 msg.setRecalled(true);
                                 msg.setType(28);
                                 boolean wasLastInGroup;
                                 MessageBase lastInGroup;
                                 if (groups.get(key) != null && !((ArrayList) groups.get(key)).isEmpty()
                                         && (lastInGroup = (MessageBase) ((ArrayList) groups.get(key))
                                         .get(((ArrayList) groups.get(key)).size() - 1)) != null
                                         && lastInGroup.getMessageId().equals(recalledId)) {
                                    wasLastInGroup = true;
                                 } else {
                                    wasLastInGroup = false;
                                 }

                                 ((ArrayList) groups.get(key)).remove(msg);
                                 if (((ArrayList) groups.get(key)).size() < 4) {
                                    cs.hideGroupPanel();

                                    for (int j = 0; j < cs.messageItems.size(); ++j) {
                                       if (((MessageBase) cs.messageItems.get(j)).getMessageId().equals(key)) {
                                          ((ArrayList) groups.get(key)).add(idx, msg);
                                          RcsAppContext.instance.getChatMessageManager().replaceMessages(j, (ArrayList) groups.get(key));
                                          groups.remove(key);
                                          break;
                                       }
                                    }

                                    cs.refreshMessageList();
                                 } else {
                                    for (int j = 0; j < cs.messageItems.size(); ++j) {
                                       if (((MessageBase) cs.messageItems.get(j)).getMessageId().equals(key)) {
                                          if (wasLastInGroup) {
                                             cs.messageItems.add(j + 1, msg);
                                          } else {
                                             ((ArrayList) groups.get(key)).add(idx, msg);
                                             RcsAppContext.instance.getChatMessageManager().replaceMessages(j, (ArrayList) groups.get(key));
                                             groups.remove(key);
                                          }
                                          break;
                                       }
                                    }

                                    // A group that still exists hands its list to the media
                                    // adapter so the media view shows the smaller group.
                                    if (cs.mediaAdapter != null && groups.get(key) != null) {
                                       MediaMessageAdapter adapter = cs.mediaAdapter;
                                       ArrayList items = adapter.messages = (ArrayList) groups.get(key);
                                       ChatActionHandler adapterHandler = adapter.selectionHelper;
                                       if (adapterHandler != null) {
                                          adapterHandler.screen.updateMediaList(items);
                                       }
                                    }
                                 }

                                 isCollapsed = true;
                                 break;
                              }

                              if (isCollapsed) {
                                 break;
                              }
                           }

                           cs.refreshMediaAdapter();
                           cs.refreshMessageList();
                        }
                        break;
                     }

                     String lastId = ((MessageBase) this.messages.get(index)).getMessageId();
                     if (lastId == null || !lastId.equals(recalledId)) {
                        ++index;
                        continue;
                     }

                     MessageBase messageCollapse = (MessageBase) this.messages.get(index);
                     // A recalled message found in the list has its transfers cancelled. When it
                     // is the newest of several entries, the previous entry, or for a grouped row
                     // its group's first message, becomes the session's last message in memory and
                     // in storage.
                     deleteMessageFiles(messageCollapse);
                     if (index == this.messages.size() - 1 && this.messages.size() > 1) {
                        RCSSession recallSession = RcsAppContext.instance.getGroupMessageManager() != null ? RcsAppContext.instance.getGroupMessageManager().getSessionById(sessionId) : null;
                        if (recallSession != null) {
                           MessageBase lastSessionMsg = (MessageBase)this.messages.get(this.messages.size() - 2);
                           if (lastSessionMsg.getType() == 62 && this.messageCache != null) {
                              MessageBase cacheSessionMsg = this.messageCache.getFirstMessage(lastSessionMsg.getMessageId());
                              if (cacheSessionMsg != null) {
                                 lastSessionMsg = cacheSessionMsg;
                              }
                           }

                           recallSession.setLastMessage(lastSessionMsg);
                           SessionDAO.updateSessionLastMessage(this.contentResolver, sessionId, lastSessionMsg);
                        }
                     }

                     // If it showed a timestamp, the next later entry that isn't type 1 takes it
                     // over, and the time anchor moves there when the recalled message was the
                     // anchor. The search stops before the final entry, so when only the last
                     // entry follows, no message inherits the time.
                     if (index < this.messages.size() - 1 && messageCollapse.isShowTime()) {
                        int i = index + 1;

                        while (true) {
                           MessageBase message;
                           if (i < this.messages.size() - 1) {
                              message = (MessageBase)this.messages.get(i);
                              if (message.getType() == 1) {
                                 ++i;
                                 continue;
                              }
                           } else {
                              message = null;
                           }

                           if (message != null) {
                              message.setShowTime(true);
                              RCSSession activeSession = RcsAppContext.instance.getGroupMessageManager() != null ? RcsAppContext.instance.getGroupMessageManager().currentSession : null;
                              if (activeSession != null && messageCollapse.getMessageId().equals(activeSession.getLastTimeMessage().getMessageId())) {
                                 activeSession.setLastTimeMessage(message);
                              }
                           }
                           break;
                        }
                     }

                     ((MessageBase)this.messages.get(index)).setRecalled(true);
                     ((MessageBase)this.messages.get(index)).setType(28);
                     // The recalled entry stays in the list as type 28; a group keyed by its id is
                     // then repaired by collapseGroupedMessages.
                     this.collapseGroupedMessages(index, recalledId);
                     break;
                  }
               }
            }

            long recallFrom = bundle.getLong("user_id", 0L);
            String recallMessageId = bundle.getString("message_id");
            // The deletion task gets the bundle's user_id, 0 when absent, and its current
            // message_id.
            Thread thread = new Thread(new MessageDeleteTask(this, type, recallFrom, sessionId, recallMessageId));
            thread.start();
            RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_DELETE_SINGLE_REFRESH", 1048579, bundle);
         } else if (type == 1048580) {
            RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_DELETE_SINGLE_REFRESH", 1048580, null);
         }
      } else if ("NOTIFY_MSG_FILEPATH_UPDATED".equals(action)) {
         // The new path reaches a list entry, or the object read from storage when the message
         // isn't in the list, and only a MessageMultiple.
         oldMsg = this.findMessageById(msgId);
         if (oldMsg != null && oldMsg instanceof MessageMultiple) {
            String filePath = bundle.getString("path");
            ((MessageMultiple)oldMsg).setFilePath(filePath);
         }
      }

   }

   /**
    * Drops the session's draft: channel drafts by user id, all others by session id.
    */
   public final void deleteDraft(String sessionId) {
      RCSSession session = RcsAppContext.instance.getGroupMessageManager() != null ? RcsAppContext.instance.getGroupMessageManager().getSessionById(sessionId) : null;
      ContentResolver cr = this.contentResolver;
      if (session != null && session.getSessionType() == 4) {
         ChannelsDAO.deleteDraft(cr, session.getUserId());
      } else {
         ChatsDAO.deleteDraft(cr, sessionId);
      }

   }

   /**
    * Removes the entry at position while keeping previews and timestamps consistent: transfers are
    * cancelled, a removed newest entry hands the session preview to the one before it, and a
    * removed timestamp moves to the next message. deleteFromDB also deletes the stored row.
    * message is expected to be the entry at position.
    */
   public final void removeMessageAt(MessageBase message, String sessionId, int position, boolean deleteFromDB, boolean isPublicAccount) {
      deleteMessageFiles(message);
      int lastIndex = this.messages.size() - 1;
      RCSSession session = null;
      // Only the newest of at least two entries changes the preview; a grouped row (type 62) is
      // represented by its group's first cached message.
      if (position == lastIndex && this.messages.size() > 1) {
         RCSSession lastSession = RcsAppContext.instance.getGroupMessageManager() != null ? RcsAppContext.instance.getGroupMessageManager().getSessionById(sessionId) : null;
         if (lastSession != null) {
            MessageBase lastSessionMsg = (MessageBase)this.messages.get(this.messages.size() - 2);
            if (lastSessionMsg != null) {
               if (lastSessionMsg.getType() == 62 && this.messageCache != null) {
                  MessageBase firstMessage = this.messageCache.getFirstMessage(lastSessionMsg.getMessageId());
                  if (firstMessage != null) {
                     lastSessionMsg = firstMessage;
                  }
               }

               lastSession.setLastMessage(lastSessionMsg);
               SessionDAO.updateSessionLastMessage(this.contentResolver, sessionId, lastSessionMsg);
            }
         }
      }

      // Public-account lists skip the timestamp handover. The first later entry that isn't type 1
      // or 11 gets the time flag, and the time anchor moves to it when the removed message was the
      // anchor.
      if (position < this.messages.size() - 1 && !isPublicAccount && message.isShowTime()) {
         int i = position + 1;

         while (true) {
            MessageBase msg;
            if (i < this.messages.size()) {
               msg = (MessageBase)this.messages.get(i);
               if (msg.getType() == 1 || msg.getType() == 11) {
                  ++i;
                  continue;
               }
            } else {
               msg = null;
            }

            if (msg != null) {
               msg.setShowTime(true);
               RCSSession currentSession = RcsAppContext.instance.getGroupMessageManager() != null ? RcsAppContext.instance.getGroupMessageManager().currentSession : null;
               if (currentSession != null && message.getMessageId().equals(currentSession.getLastTimeMessage().getMessageId())) {
                  currentSession.setLastTimeMessage(msg);
               }
            }
            break;
         }
      }

      // For public accounts the preview comes from the sender's two newest stored channel
      // messages: when exactly two come back, the second becomes the session's last message in
      // memory and in storage.
      if (isPublicAccount) {
         RCSSession publicSession = RcsAppContext.instance.getGroupMessageManager() != null ? RcsAppContext.instance.getGroupMessageManager().getSessionById(sessionId) : null;
         List publicMessages = ChannelsDAO.getSessionMessage(this.context, message.getFrom(), 2);
         if (publicSession != null && !publicMessages.isEmpty() && publicMessages.size() == 2) {
            publicSession.setLastMessage((MessageBase) publicMessages.get(1));
            SessionDAO.updateSessionLastMessage(this.contentResolver, sessionId, (MessageBase)publicMessages.get(1));
         }
      }

      // An out-of-range position is ignored here, after the preview and timestamp updates already
      // ran.
      try {
         this.messages.remove(position);
      } catch (Exception e) {
         ;
      }

      // The stored row is deleted through ChannelsDAO for a channel session and ChatsDAO
      // otherwise, found by the session id passed in.
      if (deleteFromDB) {
         if (RcsAppContext.instance.getGroupMessageManager() != null) {
            session = RcsAppContext.instance.getGroupMessageManager().getSessionById(sessionId);
         }

         if (session != null && session.getSessionType() == 4) {
            ChannelsDAO.delete(this.contentResolver, session.getUserId(), message.getMessageId());
         } else {
            ChatsDAO.delete(this.contentResolver, sessionId, message.getMessageId());
         }
      }

   }

   /**
    * Deletes the selected messages. For message types 6 and 4 they are only removed locally by id
    * and true is returned. Otherwise outgoing messages still sending or failed (status 5 or 3) and
    * type 18 are removed locally at once, while every other message is collected for a delete
    * request and stays in the list; false is returned when such a request was due, true when none
    * was.
    */
   public final boolean deleteMessages(ArrayList messageIds, long userId, String sessionId, int messageType, boolean deleteFromDB, boolean isPublicAccount, int sessionType) {
      String existingSessionId = sessionId;
      ArrayList mainTypeIds;

      if (messageType != 6 && messageType != 4) {
         mainTypeIds = new ArrayList<>();
         ArrayList specialIds = new ArrayList<>();

         for (MessageBase message : (ArrayList<MessageBase>) messageIds) {

            // A status 5 message is still being sent, so its sending is cancelled before the local
            // removal.
            if ((message.getDirection() == 0
                    && (message.getStatus() == 3 || message.getStatus() == 5))
                    || message.getType() == 18) {

               if (message.getStatus() == 5) {
                  RcsAppContext.instance.getMainListener().cancelSending(message.getMessageId());
               }

               int position = 0;
               while (true) {
                  if (position >= this.messages.size()) {
                     if (this.messageCache != null) {
                        this.messageCache.removeMessage(message.getMessageId());
                     }
                     break;
                  }

                  if (!((MessageBase) this.messages.get(position))
                          .getMessageId()
                          .equals(message.getMessageId())) {
                     position++;
                     continue;
                  }

                  // With deleteFromDB the local media goes before removeMessageAt drops the entry;
                  // the stored row is deleted here in either case.
                  if (deleteFromDB) {
                     MessageUtils.deleteLocalMedia(
                             RcsAppContext.instance.getContext(),
                             (MessageBase) this.messages.get(position)
                     );
                  }

                  removeMessageAt(
                          (MessageBase) this.messages.get(position),
                          sessionId,
                          position,
                          true,
                          isPublicAccount
                  );

                  this.collapseGroupedMessages(position, message.getMessageId());
                  break;
               }

               // A delete refresh is broadcast once per message handled in this branch.
               RcsAppContext.instance.getBroadcast().sendBroadcast(
                       "NOTIFY_CHAT_MESSAGE_DELETE_SINGLE_REFRESH",
                       0,
                       null
               );

            } else {

               // For server-side deletes, deleteFromDB removes local media now, and image, video,
               // multi-image and file messages (types 2, 5, 10, 4) are also listed for the group
               // request.
               if (deleteFromDB) {

                  MessageUtils.deleteLocalMedia(
                          RcsAppContext.instance.getContext(),
                          message
                  );

                  if (message.getType() == 2
                          || message.getType() == 5
                          || message.getType() == 10
                          || message.getType() == 4) {

                     specialIds.add(message.getMessageId());
                  }
               }

               mainTypeIds.add(message.getMessageId());
            }
         }

         if (mainTypeIds.size() > 0) {

            // One-to-one sessions send request 21 with the peer, own id and session id as headers
            // and one body per message holding its encoded id.
            if (sessionType == 0) {

               CoreServiceConnection mainListener =
                       RcsAppContext.instance.getMainListener();
               long selfId = RcsAppContext.instance.getSelfContact().getUserId();

               CinMessage packet = CinRequestHandler.createRequest(21L, (byte)2);

               packet.addHeader(new CinHeader((byte)2, userId));
               packet.addHeader(new CinHeader((byte)1, selfId));
               packet.addHeader(new CinHeader((byte)7, sessionId));

               ArrayList idEntries;
               if (mainTypeIds.size() == 0) {
                  idEntries = null;
               } else {
                  idEntries = new ArrayList<>();
                  for (String id : (ArrayList<String>) mainTypeIds) {
                     CinMessage idBuilder = new CinMessage((byte)1);
                     idBuilder.addField(new CinHeader(CinHelper.encodeMessageId(id), (byte)1));
                     idEntries.add(new CinBody(idBuilder.toBytes(), (byte)-1));
                  }
               }

               packet.addBodies(idEntries);
               mainListener.send(packet);

            } else if (sessionType == 1) {

               // Group sessions send request 8 with the group id, each id twice under headers 21
               // and 5, the media ids under header 8, and the session id.
               CoreServiceConnection mainListener =
                       RcsAppContext.instance.getMainListener();

               CinRequest packet = CinRequestHandler.createRequest(8L, (byte)2);

               packet.addHeader(new CinHeader((byte)2, userId));

               for (String id : (ArrayList<String>) mainTypeIds) {
                  packet.addHeader(new CinHeader((byte)21, id));
                  packet.addHeader(new CinHeader((byte)5, id));
               }

               for (String id : (ArrayList<String>) specialIds) {
                  packet.addHeader(new CinHeader((byte)8, id));
               }

               packet.addHeader(new CinHeader((byte)7, sessionId));

               mainListener.send(packet);
            }

            // false is returned once a request was due, also for session types that send none.
            return false;
         }

         return true;
      }

      for (MessageBase message : (ArrayList<MessageBase>) messageIds) {
         for (int position = 0; position < this.messages.size(); position++) {

            MessageBase msg = (MessageBase) this.messages.get(position);

            if (msg != null
                    && msg.getMessageId() != null
                    && msg.getMessageId().equals(message.getMessageId())) {

               // For public accounts each removal uses the matching message's own session id, and
               // later messages keep the last one found.
               if (isPublicAccount) {
                  existingSessionId = msg.getSessionId();
               }

               if (deleteFromDB) {
                  MessageUtils.deleteLocalMedia(
                          RcsAppContext.instance.getContext(),
                          msg
                  );
               }

               removeMessageAt(
                       msg,
                       existingSessionId,
                       position,
                       true,
                       isPublicAccount
               );

               break;
            }
         }
      }

      return true;
   }

   /**
    * Does nothing, so a task rejected by an executor that uses this handler is dropped silently.
    */
   @Override
   public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
   }

   /**
    * Returns the newest list entry with this id, otherwise the message read from storage in the
    * session of the list's first entry; a missing or empty list gives null.
    */
   public final MessageBase findMessageById(String messageId) {
      if (this.messages == null) {
         return null;
      } else {
         if (this.messages.size() > 0) {
            for(int position = this.messages.size() - 1; position >= 0; --position) {
               if (((MessageBase)this.messages.get(position)).getMessageId() != null && ((MessageBase)this.messages.get(position)).getMessageId().equals(messageId)) {
                  return (MessageBase)this.messages.get(position);
               }
            }
         }

         if (this.messages.size() > 0) {
            String sessionId = ((MessageBase)this.messages.get(0)).getSessionId();
            return this.findMessageInSession(sessionId, messageId);
         } else {
            return null;
         }
      }
   }

    /**
     * Reads one message from storage: channel sessions by user id, others by session id; an
     * unknown session gives null.
     */
    public final MessageBase findMessageInSession(String sessionId, String messageId) {
        RCSSession session = 
            RcsAppContext.instance.getGroupMessageManager() != null ? 
            RcsAppContext.instance.getGroupMessageManager().getSessionById(sessionId) : 
            null;

        if (session == null) {
            return null;
        }


        if (session.getSessionType() == 4) {
            return ChannelsDAO.findMessage(
                this.context,
                session.getUserId(),
                messageId
            );
        } else {
            return ChatsDAO.findMessage(
                this.context,
                sessionId,
                messageId
            );
        }
    }

   /**
    * A session that isn't found falls through to ChatsDAO with the raw session id.
    */
   public final MessageBase getLastMessage(String sessionId) {
      RCSSession session = RcsAppContext.instance.getGroupMessageManager() != null ? RcsAppContext.instance.getGroupMessageManager().getSessionById(sessionId) : null;
      if (session != null && session.getSessionType() == 4) {
         return ChannelsDAO.getLastMessage(this.context, session.getUserId());
      } else {
         return ChatsDAO.getLastMessage(this.context, sessionId);
      }
   }

   /**
    * Copies a message into another session and returns the copy, or null for types it doesn't
    * copy. Text (0) and card (8) messages are resent with their content, type 12 becomes plain
    * type 0 text, and types 2, 4, 6 and 7 pass their file and thumbnail paths through
    * createSimpleMessage. Type 21 is rebuilt field by field with the usual addressing, status,
    * sequence and list rules.
    */
   public final MessageBase copyMessageToSession(MessageBase sourceMessage, RCSSession targetSession) {
      MessageBase result;
      switch(sourceMessage.getType()) {
         case 0:
         case 8:
            MessageText mtm = (MessageText)sourceMessage;
            result = this.createSimpleMessage(targetSession, sourceMessage.getType(), mtm.getContent(), null, null);
            break;
         case 12:
            result = this.createSimpleMessage(targetSession, 0, ((MessageText)sourceMessage).getContent(), null, null);
            break;
         case 2:
         case 4:
         case 6:
         case 7:
            MessageMultiple mm = (MessageMultiple)sourceMessage;
            result = this.createSimpleMessage(targetSession, mm.getType(), mm.getContent(), mm.getFilePath(), mm.getThumbPath());
            break;
         case 21:
            MessageShareStory msgstorycard = (MessageShareStory)sourceMessage;
            String contentType = msgstorycard.getContentType();
            String content = msgstorycard.getStoryContent();
            int parentMessageId = msgstorycard.getParentMessageId();
            long user_id = msgstorycard.getStoryUserId();
            long share_time = msgstorycard.getShareTime();
            String detailInfo = msgstorycard.getDetailInfo();
            MessageShareStory copymsgstory = (MessageShareStory)MessageFactory.createMessage(this.context, 21, null);
            ActiveUser user = RcsAppContext.instance.activeUser;
            if (user != null) {
               copymsgstory.setFrom(user.userId);
            }

            if (targetSession.getUserId() > 0L) {
               copymsgstory.setTo(targetSession.getUserId());
            } else if (user != null) {
               copymsgstory.setTo(user.userId);
            }

            copymsgstory.setStatus(5);
            copymsgstory.setLocalSequence(this.getNextSequence(targetSession));
            copymsgstory.setContentType(contentType);
            copymsgstory.setStoryContent(content);
            copymsgstory.setParentMessageId(parentMessageId);
            copymsgstory.setDetailInfo(detailInfo);
            copymsgstory.setShareTime(share_time);
            copymsgstory.setStoryUserId(user_id);
            if (targetSession.getSessionType() == 4) {
               ChannelsDAO.insert(this.contentResolver, copymsgstory, targetSession.getSessionId(), targetSession.getPeerId() + "");
            } else {
               ChatsDAO.insert(this.contentResolver, copymsgstory, targetSession.getSessionId());
            }

            if (targetSession.getSessionType() != 1) {
               this.addMessageToList(copymsgstory, targetSession);
            }

            result = copymsgstory;
            break;
         default:
            result = null;
      }

      return result;
   }

   /**
    * Builds a page of the channel feed in the list and returns it. An offset of 0 or a latest
    * value other than -1 starts a new page; otherwise the page is appended. Up to 10
    * followed-channel messages come first, then recommended rows. Exceptions are swallowed,
    * leaving the list without the new page.
    */
   public final List loadFollowedChannelMessages(long offsetTimestamp, long latestTimestamp) {

      if (this.messages == null) {
         this.messages = Collections.synchronizedList(new ArrayList<MessageBase>());
      }

      if (offsetTimestamp == 0L || latestTimestamp != -1L) {
         this.messages.clear();
      }

      if (this.followedChannelsExhausted) {
         return this.messages;
      }

      try {

         // 获取推荐账号池
         ArrayList publicEntities = RcsAppContext.instance.getContactSyncManager().getRecommendEntities();
         new ArrayList();
         List<MessageBase> followedChannels;

         // 查询订阅的账号消息
         if (latestTimestamp != -1L) {
            followedChannels = ChannelsDAO.getFollowedChannelsMsgs(
                    this.context,
                    RcsAppContext.instance.getContactSyncManager().getReceivePublics(),
                    offsetTimestamp,
                    latestTimestamp,
                    false
            );
         } else {
            followedChannels = ChannelsDAO.getFollowedChannelsMsgs(
                    this.context,
                    RcsAppContext.instance.getContactSyncManager().getReceivePublics(),
                    offsetTimestamp,
                    -1L,
                    false
            );
         }

         int feedSize = publicEntities.size();
         int channelMessages = followedChannels.size();
         // Slots 0 to 9 take followed-channel messages and slots 10 to 12 recommended rows. With
         // channel messages one row is added per slot, stopping once feedCursor reaches the pool
         // size: a pool of 5 with the cursor at 3 adds entries 3 and 4. With none, one call adds
         // pool size minus 3 rows and the loop ends, and the exhausted flag stops later calls.
         int maxItems = 13;

         // This resets only a cursor past the pool size; a cursor equal to it is wrapped by
         // addPublicEntities.
         if (this.feedCursor > feedSize) {
            this.feedCursor = 0;
         }

         // 检查是否有数据
         boolean hasChannelMessages = true;
         if (channelMessages == 0) {
            this.followedChannelsExhausted = true;
            hasChannelMessages = false;
         }

         ArrayList newMsgList = new ArrayList();

         for (int i = 0; i < maxItems; i++) {
            // 前10条：订阅账号文章
            if (i < 10) {
               if (i < channelMessages) {
                  newMsgList.add(followedChannels.get(i));
                  // 记录最后一条已推送的文章时间戳
                  lastFeedDatetime = followedChannels.get(i).getDateTime();
               }
               continue;
            }

            // 之后：插入推荐账号
            addPublicEntities(publicEntities, feedSize, newMsgList, hasChannelMessages);

            if (hasChannelMessages && (feedSize <= 2 ? this.feedCursor != feedSize : this.feedCursor != feedSize)) {
               continue;
            }

            break;
         }
         if (!newMsgList.isEmpty()) {
            messages.addAll(newMsgList);

            // The stored threshold is the current time after a load with a latest value, otherwise
            // the datetime of the list's first entry.
            if (latestTimestamp != -1L) {
               // 使用当前时间作为阈值
               long currentTime = System.currentTimeMillis();
               RcsAppContext.instance.getSettingsManager().getPreferences().putLong(currentTime, "CHANNEL_FEED_LATEST_MSG_DATETIME");
            } else {
               // 使用当前列表中第一条消息的时间戳作为阈值
               MessageBase firstMsg = (MessageBase) messages.get(0);
               long firstTimestamp = firstMsg.getDateTime();
               RcsAppContext.instance.getSettingsManager().getPreferences().putLong(firstTimestamp, "CHANNEL_FEED_LATEST_MSG_DATETIME");
            }
         }
      } catch (Exception e) {
      }

      return this.messages;
   }

   /**
    * Falls back to the first value when arrayIndex is out of range: with three values and
    * arrayIndex 5, sequenceValues[0] is returned.
    */
   public final int getCurrentSequence() {
      int currentValue = this.sequenceValues[0];
      if (this.arrayIndex >= 0 && this.arrayIndex < this.sequenceValues.length) {
         currentValue = this.sequenceValues[this.arrayIndex];
      }

      return currentValue;
   }

   /**
    * An unknown session gives a new empty list; known sessions return the DAO's list directly.
    */
   public final List getSessionImageMessages(String sessionId) {
      RCSSession session = RcsAppContext.instance.getGroupMessageManager() != null ? RcsAppContext.instance.getGroupMessageManager().getSessionById(sessionId) : null;
      ArrayList images = new ArrayList();
      if (session == null) {
         return images;
      } else if (session.getSessionType() == 4) {
         return ChannelsDAO.getSessionImageMessage(this.context, session.getUserId());
      } else {
         return ChatsDAO.getSessionImageMessage(this.context, sessionId);
      }
   }

   /**
    * An unknown session counts 0.
    */
   public final int getMessageCount(String sessionId) {
      RCSSession session = RcsAppContext.instance.getGroupMessageManager() != null ? RcsAppContext.instance.getGroupMessageManager().getSessionById(sessionId) : null;
      int count = 0;
      if (session != null) {
         ContentResolver cr = this.contentResolver;
         if (session.getSessionType() == 4) {
            count = ChannelsDAO.getMessageCount(cr, session.getUserId());
         } else {
            count = ChatsDAO.getMessageCount(cr, sessionId);
         }
      }

      return count;
   }

   // ---- the names the screens call these members by (the readable MessageManager's and others)

   /** The open chat's voice players by message id (the readable getVoicePlayerList). */
   public final ConcurrentHashMap getVoicePlayerList() {
      return this.messageStatusMap;
   }

   /** The chat text size for the chosen font size index (the readable getFontSize). */
   public final int getFontSize() {
      return getCurrentSequence();
   }

   public final MessageBase findMessage(String sessionId, String messageId) {
      return findMessageInSession(sessionId, messageId);
   }

   public final MessageBase findMessage(String messageId) {
      return findMessageById(messageId);
   }

   /**
    * Returns the live list, not a copy; it is a synchronized list, so iterating it while other
    * threads add messages needs its lock, as addMessageToList takes.
    */
   public final List getMessages() {
      return this.messages;
   }

   /**
    * Same as clearMessages: empties the list in place and sets the base sequence to 0.
    */
   public final void reset() {
      clearMessages();
   }

   public final void resetFeed() {
      resetFeedCursor();
   }

   /** The readable MessageManager.insertCache: a message onto the open chat's list. */
   public final void addMessage(MessageBase msg, RCSSession session) {
      addMessageToList(msg, session);
   }

   /** The readable MessageManager.createMessage(session, type, content, filePath, thumbPath). */
   public final MessageBase createMessage(RCSSession session, int type, String content, String filePath, String thumbPath) {
      return createSimpleMessage(session, type, content, filePath, thumbPath);
   }
}
