/*
 * Keeps an in-memory list of the open conversation's messages, mMsgList, in step with the message
 * database, the server and app-wide broadcasts. Each create method builds a MessageBase through
 * MessageFactory, stamps sender, recipient, status 5 and the next local sequence, writes it with
 * MessagesVirtualDAO and then appends it through insertCache, which also sets time stamps and
 * keeps a typing indicator (type 11) last. onReceive, registered from the constructor, turns
 * broadcast actions into list and database updates, often on new threads or one of two thread
 * pools, and then broadcasts a refresh for the UI. getMessages or getMultipleMessage must create
 * the list first; many methods return early or do nothing while it is null. Paging methods add
 * older pages from the database or request them from the server, converting between server and
 * local sequences by a factor of 100.
 */
package com.normevex.jiochatapp.manager;

import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.Directory;
import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;

import com.dalnetix.cinclient.brokers.MessageBroker;
import com.dalnetix.cinclient.brokers.MessageHistoryBroker;
import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.https.ThreadPoolWrap;
import com.dalnetix.util.CinHelper;
import com.android.api.broadcast.DataBroadcast;
import com.android.api.utils.FinLog;
import com.android.api.utils.android.ProcessUtil;
import com.android.api.utils.bitmap.BitmapUtils;
import com.android.api.utils.lang.FileUtils;
import com.android.api.utils.lang.TimeUtils;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.analytics.Analytics;
import com.normevex.jiochatapp.application.RCSAppContext;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.core.JioCareUtils;
import com.normevex.jiochatapp.core.MessageUtil;
import com.normevex.jiochatapp.database.dao.FavoriteMsgDAO;
import com.normevex.jiochatapp.database.dao.MessagesVirtualDAO;
import com.normevex.jiochatapp.database.dao.ParentMessageIdDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.SessionInfoDAO;
import com.normevex.jiochatapp.model.FavoriteMsgFactory;
import com.normevex.jiochatapp.model.FavoriteMsgInfo;
import com.normevex.jiochatapp.model.PictureInfo;
import com.normevex.jiochatapp.model.chat.EmoticonBean;
import com.normevex.jiochatapp.model.chat.MessageFactory;
import com.normevex.jiochatapp.model.chat.MessageForward;
import com.normevex.jiochatapp.model.chat.MessageForwardPublicCard;
import com.normevex.jiochatapp.model.chat.MessageImages;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MessageShareStory;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSLocation;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.chat.GroupChatActivity;
import com.normevex.jiochatapp.ui.activitys.chat.PpSessionListActivity;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;
import com.normevex.jiochatapp.utils.CacheModule;
import app.session.SessionManager;
import com.normevex.jiochatapp.utils.PermissionUtils;
import com.normevex.jiochatapp.utils.analytics.JepAnalyticsEvents;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import org.almenex.voice.IVoicePlayer;

/**
 * Implements the broadcast listener so registerReceiver can pass this object to getReceiver and
 * receive actions in onReceive. As a RejectedExecutionHandler it is installed on both thread pools
 * by the constructor, so a task either pool refuses goes to rejectedExecution instead of raising
 * an exception in execute.
 */
public class MessageManager extends TBaseManager implements DataBroadcast.DataBroadcasterListener, RejectedExecutionHandler
{
    /**
     * Added to the newest local sequence to get the next one; getNextLocalSequence also skips any
     * result that is a multiple of 100.
     */
    private static final int MESSAGE_SEQUENCE_STEP = 1;
    /**
     * Page size for loading older messages from the database. It is also the lower bound for the
     * anchor in getMessages and the unreadCount threshold above which receivedMessage counts new
     * arrivals in unreadCountInSession.
     */
    public static final int PAGE_MAX_COUNT = 20;
    /**
     * Batch size for the first load in getMessages, for offline fetches in getOfflineMessage, and
     * for the multiple-message pages. It also caps how many messages one updateReadStatus pass
     * changes, and it is the fallback value when maxLocalSequence ends up 0.
     */
    public static final int MESSAGE_SET_READ_MAX_COUNT = 100;
    /**
     * Number of messages requested from the server in each history request sent by
     * getHistoryMessage.
     */
    public static final int MESSAGE_SET_HISTORY_READ_MAX_COUNT = 100;
    public static final int MESSAGE_IMAGE_WIDTH = 1280;
    public static final int MESSAGE_IMAGE_HEIGHT = 1280;
    public static final int MESSAGE_IMAGE_COMPRESS_WIDTH = 300;
    public static final int MESSAGE_IMAGE_COMPRESS_HEIGHT = 300;
    /**
     * Indices into mFontSizeArray: 0 gives 16, 1 gives 22 and 2 gives 28. Any other index falls
     * back to index 0 in both getFontSize overloads.
     */
    public static final int FONT_SIZE_NORMAL = 0;
    public static final int FONT_SIZE_LARGE = 1;
    public static final int FONT_SIZE_X_LARGE = 2;
    private int[] mFontSizeArray = { 16, 22, 28 };
    /**
     * Loaded from the user setting in the constructor and written back by setFontSizeIndex; it is
     * not range-checked when stored, only when read.
     */
    private int mFontSizeIndex;
    /**
     * Last local sequence handed out or loaded. getNextLocalSequence, getMessages and
     * getMultipleMessage set it, clear resets it to 0, and getOfflineMessage compares it with the
     * database maximum to decide whether a server fetch is needed.
     */
    public long maxLocalSequence;
    private BroadcastReceiver mReceiver;
    private KeyguardManager mKeyguardManager;

    /**
     * Resolver passed to every MessagesVirtualDAO, SessionInfoDAO and SessionDAO call that takes
     * one; set once in the constructor.
     */
    ContentResolver mCr;

    /**
     * Set to true by getAllUnreadMessage when the unread count is larger than one read batch.
     */
    boolean unreadMessageLocate = false;
    /**
     * Set from outside through setUnReadCount and reset when the open session is cleared.
     * NOTIFY_GET_HISTORY_MSG passes it to HistoryMessageUnreadTask, and receivedMessage compares
     * it with PAGE_MAX_COUNT.
     */
    int unreadCount = 0;
    private int unreadCountInSession = 0;
    private int forwardOrInviteCount = 0;
    /**
     * Messages of the open conversation, oldest first: insertCache appends at the end and
     * refreshChatList puts older pages in front and re-sorts by local sequence. It is null until
     * getMessages or getMultipleMessage creates it as a synchronized list, and getMessages may
     * replace it with a new list, so a reference a caller holds can go stale.
     */
    List<MessageBase> mMsgList = null;
    /**
     * Set by receivedMessage when a message arrives while the keyguard blocks input; read by
     * hasUnreadMessage and reset by clearUnreadFlag.
     */
    private boolean hasUnreadMessage;
    /**
     * Maps a message id to its voice player. getPlayIngVoiceMessageId searches this map in
     * reverse, from player to id.
     */
    private ConcurrentHashMap<String, IVoicePlayer> mVoicePlayerList = new ConcurrentHashMap<String, IVoicePlayer>();
    protected MessageMultiple mCurrentPlayMessage = null;

    /**
     * Fixed pool of two threads that runs HistoryMessageSyncTask, so no more than two such syncs
     * run at once. The constructor installs this object as its rejection handler.
     */
    private ThreadPoolExecutor mSingleThreadExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(2);
    /**
     * Thirty-thread pool created in the constructor. It runs HistoryMessageUnreadTask and the
     * database page loads of getHistoryMessage.
     */
    private ThreadPoolExecutor executor = null;
    private Runnable mMessageHistoryUpdate = new MessageHistoryUpdateTask(this);
    private Runnable mMessageHistorySuccess = new MessageHistorySuccessTask(this);

    /**
     * Registers for the broadcast actions before storing the resolver. It then creates the
     * 30-thread pool, installs this object as the rejection handler on both pools, reads the
     * stored font-size index and fetches the KeyguardManager that receivedMessage queries.
     * RCSAppContext must already provide its setting manager and context, because both are
     * dereferenced here.
     */
    public MessageManager(ContentResolver cr) {
        onRegisterReceiver();
        mCr = cr;
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(30);
        executor.setRejectedExecutionHandler(this);
        mSingleThreadExecutor.setRejectedExecutionHandler(this);
        mFontSizeIndex = RCSAppContext.getInstance().getSettingManager().getUserSetting().getMsgFontSizeIndex();
        mKeyguardManager = (KeyguardManager) RCSAppContext.getInstance().getContext().getSystemService(Context.KEYGUARD_SERVICE);
    }

    public ConcurrentHashMap<String, IVoicePlayer> getVoicePlayerList() {
        return mVoicePlayerList;
    }

    /**
     * Scans the player map and compares players by identity (==), not equals. It returns the first
     * matching message id, or null when the player is not in the map.
     */
    public String getPlayIngVoiceMessageId(IVoicePlayer player) {
        String messageID = null;
        for (Iterator<Map.Entry<String, IVoicePlayer>> iterator = mVoicePlayerList.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry<String, IVoicePlayer> entry = iterator.next();
            String key = entry.getKey();
            IVoicePlayer value = entry.getValue();
            if (value == player) {
                messageID = key;
                break;
            }
        }
        return messageID;
    }

    /**
     * Dispatches each registered action. session_id and message_id are read first for every
     * action, so args must not be null. Most branches return on their own. Only the
     * transaction-status and group-status branches fall through to the shared list refresh at the
     * end, and unknown actions return with no effect.
     */
    @Override
    @SuppressLint("UseSparseArrays")
    public void onReceive(String action, int flag, Bundle args) {
        String sessionId = args.getString("session_id");
        String messageId = args.getString("message_id");
        // The incoming status flag is inverted into an unread flag. A missing user_id gives -1,
        // which makes receivedMessage look the session up by id instead of by peer. The work runs
        // on a new thread because receivedMessage queries the database.
        if ("message_received".equals(action)) {
            FinLog.d("MessageManager", "onReceive()");
            boolean isUnReadStatus = !args.getBoolean("status");
            long peerId = args.getLong("user_id", -1);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    receivedMessage(flag, peerId, sessionId, messageId, isUnReadStatus);
                }
            }).start();
            return;
        } else if ("message_status_changed".equals(action)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    long datetime = args.getLong("datetime", 0);
                    int status = args.getInt("status");
                    boolean isMessageStatus = args.getBoolean("message_status", true);
                    updateMessageStatus(sessionId, messageId, datetime, status, isMessageStatus);
                }
            }).start();
            return;
        } else if ("message_status_changed_read".equals(action)) {
            // Works out which session and up to which local sequence messages count as read. For
            // offline receipts the stored last-read server sequence is scaled by 100: 42 becomes
            // 4200, so every cached message whose local sequence is 4200 or less qualifies.
            String readSessionId = sessionId;
            long sequence = 0;
            if (args.getBoolean("IS_OFFLINE", false)) {
                final SessionManager sessionManager = RCSAppContext.getInstance().getSessionManager();
                if (sessionManager == null) {
                    return;
                }
                RCSSession session = sessionManager.currentSession;
                if (session != null) {
                    readSessionId = session.getSessionId();
                    long userId = session.getPeerId();
                    sequence = SessionInfoDAO.getLastReadSeq(mCr, userId) * 100l;
                } else {
                    // With no open session the id stays null, which never equals the open session
                    // id, so updateReadStatus returns without changes.
                    readSessionId = null;
                }
            } else {
                sequence = args.getLong("message_local_seq");
            }
            updateReadStatus(readSessionId, sequence);
            return;
        } else if ("notify_miniapp_html_message_changed".equals(action)) {
            // Reads the same two ids again and returns early. updateMiniAppHtmlStatus sends its
            // own refresh unless SKIP_CONTENT_REFRESH is set, so the shared refresh at the end
            // does not run for this action.
            updateMiniAppHtmlStatus(args.getString("session_id"), args.getString("message_id"), args.getString("content"), args.getBoolean("SKIP_CONTENT_REFRESH"));
            return;
        } else if ("NOTIFY_JIOMONEY_TRANSACTION_STATUS_RECEIVED".equals(action)) {
            // Transaction-status update: the cached copy of the message is changed first, then the
            // stored row is written through updateJioMoneyTransactionIdAndStatus. Afterwards
            // control falls through to the shared list refresh.
            String messageID = args.getString("message_id");
            String jioMoneyTranStatus = args.getString("JIO_MONEY_TRAN_STATUS");
            String jioMoneyTranID = args.getString("JIO_MONEY_TRAN_ID");
            String jioMoneyTranAmount = args.getString("JIO_MONEY_TRAN_AMOUNT");
            String jioMoneyTranType = args.getString("JIO_MONEY_TRAN_TYPE");
            String jioMoneyExtTransactionID = args.getString("JIO_MONEY_EXT_TRANSACTION_REF_NUMBER");
            String errorCode = args.getString("JIO_MONEY_TRANSACTION_ERROR_CODE");
            RCSSession session = null;
            SessionManager sessionManager = RCSAppContext.getInstance().getSessionManager();
            if (sessionManager != null) {
                session = sessionManager.currentSession;
            }
            if (mMsgList != null && session != null) {
                // Searches from the newest entry, because recent messages sit at the end, and
                // stops at the first id that matches ignoring case. The amount is not set on the
                // cached copy, only in the database.
                for (int i = mMsgList.size() - 1; i >= 0; i--) {
                    MessageBase msg = mMsgList.get(i);
                    if (msg != null && msg.getMessageId().equalsIgnoreCase(messageID)) {
                        msg.setJioMoneyTranId(jioMoneyTranID);
                        msg.setJioMoneyTranStatus(jioMoneyTranStatus);
                        msg.setJioMoneyExternalTranId(jioMoneyExtTransactionID);
                        msg.setJioMoneyTranType(jioMoneyTranType);
                        msg.setJioMoneyTranErrorCode(errorCode);
                        break;
                    }
                }
            }
            long userId = RCSAppContext.getInstance().getSelfContact().getUserId();
            String dateTime = TimeUtils.DD_MM_YYYY_format(System.currentTimeMillis());
            Bundle intent = new Bundle();
            intent.putLong("UserId", userId);
            intent.putString("StartTime", dateTime);
            if (!jioMoneyTranStatus.equalsIgnoreCase("Success")) {
                jioMoneyTranStatus.equalsIgnoreCase("fail");
            }
            updateJioMoneyTransactionIdAndStatus(flag, sessionId, messageID, jioMoneyTranID, jioMoneyTranStatus, jioMoneyTranAmount, jioMoneyTranType, jioMoneyExtTransactionID,
                    errorCode);
        } else if ("message_trans_process".equals(action)) {
            // "index" carries the transferred amount and "POSITION" the image index inside a
            // multi-image message. DIRECTION true takes the upload path in updateMessageProgress,
            // where a failed status 3 becomes 5. False takes the download path, where file status
            // 11 becomes 12.
            int size = args.getInt("index");
            int pos = args.getInt("POSITION");
            boolean upload = args.getBoolean("DIRECTION");
            updateMessageProgress(sessionId, messageId, size, pos, upload);
            return;
        } else if ("NOTIFY_GET_HISTORY_MSG".equals(action)) {
            // History results only matter to the open conversation, and only when its cached list
            // exists and its peer matches user_id.
            if (mMsgList == null) {
                return;
            }
            long userId = args.getLong("user_id");
            // Takes the unread count from the message manager held by RCSAppContext, which
            // HistoryMessageUnreadTask receives as counts.
            int counts = RCSAppContext.getInstance().getMessageManager().getUnReadCount();
            SessionManager sessionManager = RCSAppContext.getInstance().getSessionManager();
            if (sessionManager == null) {
                return;
            }
            RCSSession session = sessionManager.currentSession;
            if (session != null && session.getPeerId() == userId) {
                boolean isInsertCache = args.getBoolean("status");
                boolean isForground = ProcessUtil.isProcessInFront(RCSAppContext.getInstance().getContext(), "com.normevex.jiochatapp");
                boolean isScreenOn = ((PowerManager) RCSAppContext.getInstance().getContext().getSystemService(Context.POWER_SERVICE)).isScreenOn();
                // With status true and flag neither 1048580 nor 1048577, the unread task runs on
                // the 30-thread pool. With status false and flag 1048579, the sync task runs on
                // the two-thread pool with the given index. Any other combination starts no task.
                if (isInsertCache) {
                    if (flag != 1048580 && flag != 1048577) {
                        executor.execute(new HistoryMessageUnreadTask(this, isScreenOn, isForground, counts));
                    }
                } else if (flag == 1048579) {
                    long index = args.getLong("index");
                    mSingleThreadExecutor.execute(new HistoryMessageSyncTask(this, index, isScreenOn, isForground, args));
                }
                // Runs whichever branch was taken: when the screen is on and the app is in front,
                // the stored unread count of this peer is reset to 0.
                if (isScreenOn && isForground) {
                    SessionInfoDAO.updateUnreadCount(mCr, session.getPeerId(), 0);
                }
            }
            return;
        } else if (("NOTIFY_MESSAGE_STATUS_SYNC".equals(action)) || ("NOTIFY_UPDATE_MESSAGE_STATUS_SYNC".equals(action))) {
            // Both sync actions only ask the chat list to refresh, with flag 1048580, and only
            // when user_id is the open session's peer.
            SessionManager sessionManager = RCSAppContext.getInstance().getSessionManager();
            if (sessionManager == null) {
                return;
            }
            RCSSession session = sessionManager.currentSession;
            long userId = args.getLong("user_id");
            if (session != null && session.getPeerId() == userId) {
                RCSAppContext.getInstance().getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_LIST_REFRESH", 1048580);
            }
            return;
        } else if ("NOTIFY_SESSION_CLEAR_MSG".equals(action)) {
            // Clears the cached list and both unread counters only when the cleared session is the
            // open one and its list exists. It then sends two refresh broadcasts with flag
            // 1048581.
            RCSSession session = RCSAppContext.getInstance().getSessionManager().currentSession;
            if (session != null && session.getSessionId().equals(sessionId)) {
                if (mMsgList != null) {
                    mMsgList.clear();
                    unreadCount = 0;
                    unreadCountInSession = 0;
                    RCSAppContext.getInstance().getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_LIST_REFRESH", 1048581);
                    RCSAppContext.getInstance().getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_LIST_REFRESH_UPDATE_DATA", 1048581);
                }
            }
            return;
        } else if ("NOTIFY_MESSAGE_GET_UNARRIVED".equals(action)) {
            RCSSession session = RCSAppContext.getInstance().getSessionManager().currentSession;
            if (session != null && session.getSessionId().equals(sessionId)) {
                if (mMsgList != null) {
                    // "index" holds server sequences. The HashMap is used as a set for
                    // constant-time lookup. Every outgoing (direction 0) message in status 1 whose
                    // sequence is missing from the set becomes status 2. Example: the set holds 10
                    // and 11; cached status-1 messages with sequences 10 and 12 become 10
                    // unchanged and 12 set to status 2.
                    ArrayList<Long> identifyList = (ArrayList<Long>) args.getSerializable("index");
                    Map<Long, Integer> map = new HashMap<Long, Integer>();
                    for (Long identify : identifyList) {
                        map.put(identify, 0);
                    }
                    for (int i = 0; i < mMsgList.size(); i++) {
                        MessageBase message = mMsgList.get(i);
                        if (message != null && message.getDirection() == 0) {
                            if (message.getMsgStatus() == 1) {
                                if (!map.containsKey(message.getSequence())) {
                                    message.setMsgStatus(2);
                                }
                            }
                        }
                    }
                    RCSAppContext.getInstance().getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_LIST_REFRESH", 1048581);
                }
            }
            return;
        } else if ("NOTIFY_MESSAGE_DELETE_SINGLE".equals(action)) {
            // With flag 1048579 and the open session matching, each listed id is removed from the
            // cached list only: isDeleteDb is false. The inner loop stops at the first match. The
            // follow-up broadcast is sent for every flag.
            if (flag == 1048579) {
                RCSSession session = RCSAppContext.getInstance().getSessionManager().currentSession;
                if (session != null && session.getSessionId().equals(sessionId)) {
                    if (mMsgList != null) {
                        ArrayList<String> messageIdList = (ArrayList<String>) args.getSerializable("KEY");
                        for (String messageID : messageIdList) {
                            for (int i = 0; i < mMsgList.size(); i++) {
                                if (mMsgList.get(i).getMessageId().equals(messageID)) {
                                    deleteMessage(mMsgList.get(i), sessionId, i, false);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            RCSAppContext.getInstance().getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_DELETE_SINGLE_REFRESH", flag);
            return;
        } else if ("NOTIFY_TEMPLATE_INVOICE_TRANSACTION_STATUS_UPDATED".equals(action)) {
            // Replaces the content of the newest cached message with the matching id, ignoring
            // case. It returns without the shared refresh and does not write to the database.
            String messageID = args.getString("message_id");
            String mTemplateMessage = args.getString("TEMPLATE_MESSAGE");
            RCSSession session = null;
            SessionManager sessionManager = RCSAppContext.getInstance().getSessionManager();
            if (sessionManager != null) {
                session = sessionManager.currentSession;
            }
            if (mMsgList != null && session != null) {
                for (int i = mMsgList.size() - 1; i >= 0; i--) {
                    MessageBase msg = mMsgList.get(i);
                    if (msg != null && msg.getMessageId().equalsIgnoreCase(messageID)) {
                        msg.setContent(mTemplateMessage);
                        break;
                    }
                }
            }
            return;
        } else if ("NOTIFY_GROUP_MSG_STATUS_CHANGED".equals(action)) {
            // Sets the new status on the newest matching cached message, then falls through to the
            // shared refresh. The database is not touched here.
            String messageID = args.getString("message_id");
            int status = args.getInt("status");
            RCSSession session = null;
            SessionManager sessionManager = RCSAppContext.getInstance().getSessionManager();
            if (sessionManager != null) {
                session = sessionManager.currentSession;
            }
            if (mMsgList != null && session != null) {
                for (int i = mMsgList.size() - 1; i >= 0; i--) {
                    MessageBase msg = mMsgList.get(i);
                    if (msg != null && msg.getMessageId().equalsIgnoreCase(messageID)) {
                        msg.setMsgStatus(status);
                        break;
                    }
                }
            }
        } else {
            return;
        }
        // Shared refresh, reached only by the transaction-status and group-status branches.
        RCSAppContext.getInstance().getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_LIST_REFRESH", 1048581);
    }

    public MessageBase createMessage(RCSSession session, String content) {
        // Type 0 message with no file or thumbnail paths, built through the five-argument
        // overload.
        return createMessage(session, 0, content, null, null);
    }

    public MessageBase createMiniAppNotificationMessage(RCSSession session, String content, String upgradeText) {
        // Type 26 message with no parent or reply; createMessageForMiniapps also stores the
        // upgrade text.
        return createMessageForMiniapps(null, null, session, 26, content, upgradeText);
    }

    public MessageBase createMessage(RCSSession session, int type, String content, String filePath, String thumbPath) {
        return createMessage(null, null, session, type, content, filePath, thumbPath, false);
    }

    public MessageBase createMessageForward(RCSSession session, int type, String content, String filePath, String thumbPath, String quoteFrom, String quoteFromNumber) {
        // Same path as a plain create, but the quote source name and number reach MessageFactory.
        return createMessage(null, null, session, type, content, filePath, thumbPath, false, quoteFrom, quoteFromNumber);
    }

    public MessageBase createGiphyMessage(RCSSession session, int type, String content, String filePath, String thumbPath, String replyMessageId) {
        // Marks the message as a GIF and attaches a reply blob when replyMessageId is set; there
        // is no parent id.
        return createMessage(null, replyMessageId, session, type, content, filePath, thumbPath, true);
    }

    public MessageBase createMessage(String parentMessageId, String replyMessageId, RCSSession session, int type, String content, String filePath, String thumbPath, boolean isGiphy) {
        return createMessage(parentMessageId, replyMessageId, session, type, content, filePath, thumbPath, isGiphy, null, null);
    }

    /**
     * Main create path, and it returns null for a null session. The sender is the logged-in
     * account. The recipient is the session peer when its id is positive, otherwise the account
     * itself. The local sequence is taken before insertCache because getNextLocalSequence reads
     * the current last cached item. The row is written first, then cached unless the session type
     * is 1. The parent link uses the id of the new message, so it must follow creation.
     */
    private MessageBase createMessage(String parentMessageId, String replyMessageId, RCSSession session, int type, String content, String filePath, String thumbPath, boolean isGiphy,
                                      String quoteFrom, String quoteFromNumber) {
        if (session == null) {
            return null;
        }
        MessageBase msg = MessageFactory.caeateMessage(type, filePath, thumbPath, quoteFrom, quoteFromNumber);
        if (RCSAppContext.getInstance().mAccount != null) {
            msg.setFrom(RCSAppContext.getInstance().mAccount.userId);
        }
        if (isGiphy)
            msg.setIsGiphy();

        // A peer id of 0 or less sends the message to the account's own user id.
        if (session.getPeerId() > 0l) {
            msg.setTo(session.getPeerId());
        } else if (RCSAppContext.getInstance().mAccount != null) {
            msg.setTo(RCSAppContext.getInstance().mAccount.userId);
        }

        msg.setMsgStatus(5);
        msg.setContent(content);
        msg.setLocalSequence(getNextLocalSequence(session));
        if (replyMessageId != null) {
            msg.setReplyMessageBlob(createCinBodyAsBlobForReplyMsg(replyMessageId, session));
        }
        MessagesVirtualDAO.insert(mCr, msg, session.getSessionId());
        // Type-1 sessions are not added to the cached list here; their sequences come from the
        // first cached item or from the "_multiple" table in getNextLocalSequence.
        if (session.getSessionType() != 1) {
            insertCache(session, msg);
        }
        if (parentMessageId != null) {
            ParentMessageIdDAO.insert(mCr, msg.getMessageId(), session.getSessionId(), type, parentMessageId);
        }
        return msg;
    }

    public MessageBase createMessageForMiniapps(String parentMessageId, String replyMessageId, RCSSession session, int type, String content, String upgradeText) {
        // The factory result is cast to MessageText, so type must produce one; the only caller in
        // view passes 26. Unlike the main path, a null session is not checked, and session is
        // dereferenced at once.
        MessageText msg = (MessageText) MessageFactory.caeateMessage(type, null, null);
        if (RCSAppContext.getInstance().mAccount != null) {
            msg.setFrom(RCSAppContext.getInstance().mAccount.userId);
        }

        if (session.getPeerId() > 0l) {
            msg.setTo(session.getPeerId());
        } else if (RCSAppContext.getInstance().mAccount != null) {
            msg.setTo(RCSAppContext.getInstance().mAccount.userId);
        }

        msg.setMsgStatus(5);
        msg.setContent(content);
        msg.setLocalSequence(getNextLocalSequence(session));
        msg.setUpgradeText(upgradeText);
        if (replyMessageId != null) {
            msg.setReplyMessageBlob(createCinBodyAsBlobForReplyMsg(replyMessageId, session));
        }
        MessagesVirtualDAO.insert(mCr, msg, session.getSessionId());
        if (session.getSessionType() != 1) {
            insertCache(session, msg);
        }
        if (parentMessageId != null) {
            ParentMessageIdDAO.insert(mCr, msg.getMessageId(), session.getSessionId(), type, parentMessageId);
        }
        return msg;
    }

    /**
     * Encodes the quoted message as a CinMessage (type byte 2) and returns its bytes as the reply
     * blob. The quoted message is read from the database and used without a null check. Headers
     * added in order: 1 sender, 22 server sequence, 23 display name when the sender is a known
     * contact, 10 mapped type, 5 message id as bytes, 24 the value 1, and 2 the media duration for
     * type 5. A body is added for the types listed below.
     */
    private byte[] createCinBodyAsBlobForReplyMsg(String messageId, RCSSession session) {
        byte[] msgBlob = null;
        MessageBase quotedMsg = MessagesVirtualDAO.findMessage(RCSAppContext.getInstance().getContext(), session.getSessionId(), messageId);
        CinMessage reuqestMsg = new CinMessage((byte) 2);
        reuqestMsg.addHeader(new CinHeader((byte) 1, quotedMsg.getFrom()));
        reuqestMsg.addHeader(new CinHeader((byte) 22, quotedMsg.getSequence()));

        TContact tContact = RCSAppContext.getInstance().getContactManager().getContactByUserId(quotedMsg.getFrom());
        if (null != tContact) {
            reuqestMsg.addHeader(new CinHeader((byte) 23, tContact.getDisplayName()));
        }
        int messageType = MessageUtil.getServerMessageTypeFromMessageTypeInDB(quotedMsg.getType());
        int iOSMessageType;
        // Maps the stored type to the value put in header 10: server type 127 becomes 0, and any
        // other type is shifted by one. Example: server type 3 gives 4.
        if (messageType == 127) {
            iOSMessageType = 0;
        } else {
            iOSMessageType = messageType + 1;
        }
        FinLog.d("QuoteMessageUtils", "createCinBodyAsBlobForReplyMsg messageType::" + quotedMsg.getType());
        FinLog.d("QuoteMessageUtils", "createCinBodyAsBlobForReplyMsg messageType:: for iOS" + iOSMessageType);
        reuqestMsg.addHeader(new CinHeader((byte) 10, iOSMessageType));
        reuqestMsg.addHeader(new CinHeader((byte) 5, CinHelper.toByteArray(quotedMsg.getMessageId())));
        reuqestMsg.addHeader(new CinHeader((byte) 24, 1L));
        // For type 5 the duration is read from the file itself and stored on the quoted message
        // before header 2 is added. Any failure while reading is logged and the earlier duration
        // is kept. The retriever is released in finally, so it is freed on both paths.
        if (quotedMsg.getType() == 5) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                String filePath = ((MessageMultiple) quotedMsg).getFilePath();
                File f = new File(filePath);
                retriever.setDataSource(RCSAppContext.getInstance().getContext(), Uri.fromFile(f));
                long mduration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                ((MessageMultiple) quotedMsg).setMediaDuration(mduration);
            } catch (Exception e) {
                FinLog.logException(e);
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                    FinLog.logException(e);
                }
            }
            reuqestMsg.addHeader(new CinHeader((byte) 2, ((MessageMultiple) quotedMsg).getMediaDuration()));
        }
        // Type 0 gets a plain text body. The listed media and card types get a body from
        // getCinRequestBody, built for the session type. Every other type is sent with headers
        // only.
        switch (quotedMsg.getType()) {
            case 0:
                reuqestMsg.addBody(MessageBroker.getTextBody(quotedMsg.getContent()));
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
                reuqestMsg.addBody(getCinRequestBody(quotedMsg, session.getSessionType()));
                break;
            default:
                break;
        }
        msgBlob = reuqestMsg.toBytes();
        return msgBlob;
    }

    private byte[] getCinRequestBody(MessageBase quotedMsg, int sessionType) {
        // Converts the quoted message with MessageUtil and takes element 0 as the CinBody; its raw
        // bytes become the reply body.
        CinBody body = (CinBody) MessageUtil.entityToCinMsgForQuoteMsg(false, sessionType, RCSAppContext.getInstance().getAccount().userId, null, quotedMsg).get(0);
        return body.getValue();
    }

    /**
     * The image path is the cache key and maps to a SoftReference. A live cached bitmap is reused.
     * Otherwise, without read-storage permission, the default story image is cached directly under
     * its resource id; with permission, the file is decoded and cached under a new SoftReference.
     * When the message reports no image, the default is decoded and cached again every time.
     */
    private Bitmap getShareStoryBitmap(MessageShareStory message) {
        Bitmap bitmap = null;
        CacheModule cacheModule = CacheModule.getInstance();
        if (message.isImageAvaliable()) {
            if (cacheModule.getObjectFromMenory(message.getmImagePath()) != null && ((SoftReference) cacheModule.getObjectFromMenory(message.getmImagePath())).get() != null) {
                bitmap = (Bitmap) ((SoftReference) cacheModule.getObjectFromMenory(message.getmImagePath())).get();
            } else {
                if(!PermissionUtils.checkReadExternalStoragePermission(RCSAppContext.getInstance().getContext())) {
                    if (cacheModule.getObjectFromMenory(String.valueOf(R.drawable.default_story_share_image)) != null) {
                        bitmap = (Bitmap) cacheModule.getObjectFromMenory(String.valueOf(R.drawable.default_story_share_image));
                    } else {
                        bitmap = BitmapFactory.decodeResource(RCSAppContext.getInstance().getContext().getResources(), R.drawable.default_story_share_image,
                                BitmapUtils.getBitmapOptions());
                        cacheModule.putObjectToMemory(String.valueOf(R.drawable.default_story_share_image), bitmap);
                    }
                }else{
                    bitmap = BitmapFactory.decodeFile(message.getmImagePath(), BitmapUtils.getBitmapOptions());
                    SoftReference<Bitmap> softReference = new SoftReference<Bitmap>(bitmap);
                    cacheModule.putObjectToMemory(message.getmImagePath(), softReference);
                }
            }
        } else {
            bitmap = BitmapFactory.decodeResource(RCSAppContext.getInstance().getContext().getResources(), R.drawable.default_story_share_image,
                    BitmapUtils.getBitmapOptions());
            cacheModule.putObjectToMemory(String.valueOf(R.drawable.default_story_share_image), bitmap);
        }
        return bitmap;
    }

    /**
     * Like the main path, but the content is also stored as the transaction amount and transType
     * as the transaction type. There is no null check on session, and no reply blob.
     */
    public MessageBase createMessage(String parentMessageId, RCSSession session, int type, String content, String filePath, String thumbPath, String transType) {
        MessageBase msg = MessageFactory.caeateMessage(type, filePath, thumbPath);

        if (RCSAppContext.getInstance().mAccount != null) {
            msg.setFrom(RCSAppContext.getInstance().mAccount.userId);
        }
        if (session.getPeerId() > 0l) {
            msg.setTo(session.getPeerId());
        } else if (RCSAppContext.getInstance().mAccount != null) {
            msg.setTo(RCSAppContext.getInstance().mAccount.userId);
        }

        msg.setMsgStatus(5);
        msg.setContent(content);
        msg.setLocalSequence(getNextLocalSequence(session));
        msg.setJioMoneyTranAmount(content);
        msg.setJioMoneyTranType(transType);
        MessagesVirtualDAO.insert(mCr, msg, session.getSessionId());
        if (session.getSessionType() != 1) {
            insertCache(session, msg);
        }
        if (parentMessageId != null) {
            ParentMessageIdDAO.insert(mCr, msg.getMessageId(), session.getSessionId(), type, parentMessageId);
        }
        return msg;

    }


    public MessageBase createMessage(RCSSession session, String shareImageId, String shareImagePath, int shareImageSize, long shareStoryId, long shareChannelId, String shareTitle) {
        // Type 21 message that carries story and channel ids, image id, path and size and a title
        // but no content; there is no null check on session.
        MessageShareStory msg = (MessageShareStory) MessageFactory.createMessage(21);
        if (RCSAppContext.getInstance().mAccount != null) {
            msg.setFrom(RCSAppContext.getInstance().mAccount.userId);
        }
        if (session.getPeerId() > 0l) {
            msg.setTo(session.getPeerId());
        } else if (RCSAppContext.getInstance().mAccount != null) {
            msg.setTo(RCSAppContext.getInstance().mAccount.userId);
        }

        msg.setMsgStatus(5);
        msg.setLocalSequence(getNextLocalSequence(session));
        msg.setmImageId((shareImageId));
        msg.setmImagePath((shareImagePath));
        msg.setmImageSize(shareImageSize);
        msg.setmStoryTitle((shareTitle));
        msg.setmChannelId(shareChannelId);
        msg.setmStoryId((shareStoryId));

        MessagesVirtualDAO.insert(mCr, msg, session.getSessionId());
        if (session.getSessionType() != 1) {
            insertCache(session, msg);
        }
        return msg;
    }

    public MessageBase createMessage(RCSSession session, PictureInfo info, String localPath, String thumbPath, String replyMessageId) {
        // The factory builds the picture message from the PictureInfo and both paths. A reply blob
        // is added when replyMessageId is set.
        MessageBase msg = MessageFactory.createMessage(RCSAppContext.getInstance().getContext(), info, localPath, thumbPath);

        if (RCSAppContext.getInstance().mAccount != null) {
            msg.setFrom(RCSAppContext.getInstance().mAccount.userId);
        }
        if (session.getPeerId() > 0l) {
            msg.setTo(session.getPeerId());
        } else if (RCSAppContext.getInstance().mAccount != null) {
            msg.setTo(RCSAppContext.getInstance().mAccount.userId);
        }

        msg.setMsgStatus(5);
        msg.setLocalSequence(getNextLocalSequence(session));
        if (replyMessageId != null) {
            msg.setReplyMessageBlob(createCinBodyAsBlobForReplyMsg(replyMessageId, session));
        }
        MessagesVirtualDAO.insert(mCr, msg, session.getSessionId());
        if (session.getSessionType() != 1) {
            insertCache(session, msg);
        }
        return msg;
    }

    /**
     * Returns null for a null session. The factory receives the image list. retransmit is stored
     * as the file-upload-required flag.
     */
    public MessageBase createMessage(RCSSession session, List<ClientImageInfo> list, boolean retransmit) {
        if (session == null) {
            return null;
        }
        MessageBase msg = MessageFactory.createMessage(null, list);

        if (RCSAppContext.getInstance().mAccount != null) {
            msg.setFrom(RCSAppContext.getInstance().mAccount.userId);
        }
        if (session.getPeerId() > 0l) {
            msg.setTo(session.getPeerId());
        } else if (RCSAppContext.getInstance().mAccount != null) {
            msg.setTo(RCSAppContext.getInstance().mAccount.userId);
        }

        msg.setMsgStatus(5);
        msg.setLocalSequence(getNextLocalSequence(session));
        msg.setFileUploadRequired(retransmit);
        MessagesVirtualDAO.insert(mCr, msg, session.getSessionId());
        if (session.getSessionType() != 1) {
            insertCache(session, msg);
        }
        return msg;
    }

    public MessageBase createMessage(RCSSession session, String content, String emoticonId, int fileSize, String replyMessageId) {
        // Type 6 message. The emoticon is looked up among stickers first, then among emoticons.
        // When one is found, its icon id and size become the thumbnail fields, and its width and
        // height are stored in the latitude and longitude fields.
        MessageMultiple msg = (MessageMultiple) MessageFactory.createMessage(6);
        if (RCSAppContext.getInstance().mAccount != null) {
            msg.setFrom(RCSAppContext.getInstance().mAccount.userId);
        }
        if (session.getPeerId() > 0l) {
            msg.setTo(session.getPeerId());
        } else if (RCSAppContext.getInstance().mAccount != null) {
            msg.setTo(RCSAppContext.getInstance().mAccount.userId);
        }

        msg.setMsgStatus(5);
        msg.setLocalSequence(getNextLocalSequence(session));
        msg.setContent(content);
        msg.setFileId(emoticonId);
        msg.setFileSize(fileSize);
        EmoticonBean emoticonBean = RCSAppContext.getInstance().getStickerEmoticonManager().getStickerEmoticonById(emoticonId);
        if (emoticonBean == null) {
            emoticonBean = RCSAppContext.getInstance().getEmoticonManager().getEmoticonBean(emoticonId);
        }
        if (emoticonBean != null) {
            msg.setThumbId(emoticonBean.getIconId());
            msg.setThumbFileSize(emoticonBean.getIconSize());
            msg.setLatitude(emoticonBean.getWidth());
            msg.setLongitude(emoticonBean.getHeight());
        }
        if (replyMessageId != null) {
            msg.setReplyMessageBlob(createCinBodyAsBlobForReplyMsg(replyMessageId, session));
        }
        MessagesVirtualDAO.insert(mCr, msg, session.getSessionId());
        if (session.getSessionType() != 1) {
            insertCache(session, msg);
        }

        return msg;
    }

    public MessageBase createMessage(RCSSession session, String title, String imageId, long imageSize, String description, long platformId, String platformName, long imagetextType, String url,
                                     String publicMessageId) {
        // Type 15 card. Image fields are set only for a non-empty image id, with the path derived
        // from that id. The platform name is set only when non-empty. An imagetextType of -1 keeps
        // the factory default.
        MessageForward msg = (MessageForward) MessageFactory.createMessage(15);
        if (RCSAppContext.getInstance().mAccount != null) {
            msg.setFrom(RCSAppContext.getInstance().mAccount.userId);
        }
        if (session.getPeerId() > 0l) {
            msg.setTo(session.getPeerId());
        } else if (RCSAppContext.getInstance().mAccount != null) {
            msg.setTo(RCSAppContext.getInstance().mAccount.userId);
        }

        msg.setMsgStatus(5);
        msg.setLocalSequence(getNextLocalSequence(session));
        msg.setTitle(title);

        if (!TextUtils.isEmpty(imageId)) {
            msg.setImageId(imageId);
            msg.setImageSize(imageSize);
            msg.setImagePath(msg.getDefaultThumbPath(imageId));
        }

        msg.setDescription(description);
        msg.setPlatformId(platformId);
        if (!TextUtils.isEmpty(platformName)) {
            msg.setPlatformName(platformName);
        }

        if (imagetextType != -1) {
            msg.setImagetextType(imagetextType);
        }
        msg.setUrl(url);
        msg.setPublicMessageId(publicMessageId);
        MessagesVirtualDAO.insert(mCr, msg, session.getSessionId());
        if (session.getSessionType() != 1) {
            insertCache(session, msg);
        }
        return msg;
    }

    public MessageBase createMessage(RCSSession session, long publicId, String publicName, String photoFileName) {
        // Type 17 card with public id and name; the portrait id is set only for a non-empty file
        // name.
        MessageForwardPublicCard msg = (MessageForwardPublicCard) MessageFactory.createMessage(17);
        if (RCSAppContext.getInstance().mAccount != null) {
            msg.setFrom(RCSAppContext.getInstance().mAccount.userId);
        }
        if (session.getPeerId() > 0l) {
            msg.setTo(session.getPeerId());
        } else if (RCSAppContext.getInstance().mAccount != null) {
            msg.setTo(RCSAppContext.getInstance().mAccount.userId);
        }

        msg.setMsgStatus(5);
        msg.setLocalSequence(getNextLocalSequence(session));
        msg.setPublicId(publicId);
        msg.setName(publicName);

        if (!TextUtils.isEmpty(photoFileName)) {
            msg.setPortraitId(photoFileName);
        }
        MessagesVirtualDAO.insert(mCr, msg, session.getSessionId());
        if (session.getSessionType() != 1) {
            insertCache(session, msg);
        }
        return msg;
    }

    public MessageBase createMessage(RCSSession session, RCSLocation location, String thumbPath, String messageId, String replyMessageId) {
        // Passes retransmit true, so the thumbnail id is always derived with the "_LOCATION"
        // suffix.
        return createMessage(session, location, thumbPath, messageId, replyMessageId, true);
    }

    /**
     * Builds a type 9 message. Coordinates are scaled by 1,000,000 and truncated: a latitude of
     * 12.9715987 is stored as 12971598. With retransmit set or no messageId, the thumbnail id is
     * messageId or a new file id plus "_LOCATION". Otherwise messageId is used as is and the
     * upload flag is set to false.
     */
    public MessageBase createMessage(RCSSession session, RCSLocation location, String thumbPath, String messageId, String replyMessageId, boolean retransmit) {
        MessageMultiple msg = (MessageMultiple) MessageFactory.createMessage(9);
        if (RCSAppContext.getInstance().mAccount != null) {
            msg.setFrom(RCSAppContext.getInstance().mAccount.userId);
        }
        if (session.getPeerId() > 0l) {
            msg.setTo(session.getPeerId());
        } else if (RCSAppContext.getInstance().mAccount != null) {
            msg.setTo(RCSAppContext.getInstance().mAccount.userId);
        }

        msg.setMsgStatus(5);
        msg.setLocalSequence(getNextLocalSequence(session));
        msg.setContent(location.address);
        long latitude = (long) (location.latitude * 1000000);
        long longitude = (long) (location.longitude * 1000000);

        msg.setLatitude(latitude);
        msg.setLongitude(longitude);

        if (retransmit || TextUtils.isEmpty(messageId)) {
            if (!TextUtils.isEmpty(messageId)) {
                msg.setThumbId(messageId + "_LOCATION");
            } else {
                msg.setThumbId(PermissionUtils.generateFileId() + "_LOCATION");
            }
        } else {//reupload so keep the messageId.
            msg.setThumbId(messageId);
            msg.setFileUploadRequired(retransmit);
        }
        // The thumbnail size is read from the file on disk and cast to int.
        if (!TextUtils.isEmpty(thumbPath)) {
            msg.setThumbPath(thumbPath);
            msg.setThumbFileSize((int) new File(thumbPath).length());//need be set when re-upload.
        } else {
            // Without a thumbnail, a shared default image is written once to the image directory
            // from a drawable and reused by later calls. If saving fails, the file does not exist
            // and File.length reports 0 as the size.
            String defaultMapThumbPath = DirectoryBuilder.getDirectoryPath(RCSApplication.getInstance(), Directory.DIR_IMAGE) + "mapDefault_Thumb.jpg";
            File destFile = new File(defaultMapThumbPath);
            if (!destFile.exists()) {
                Bitmap bitmap = BitmapFactory.decodeResource(RCSAppContext.getInstance().getContext().getResources(), R.drawable.map_location_bg_icon);
                try {
                    BitmapUtils.saveBitmapToSDCard(destFile, bitmap);
                } catch (IOException e) {
                    FinLog.logException(e);
                }

            }
            msg.setThumbPath(defaultMapThumbPath);
            msg.setThumbFileSize((int) destFile.length());
        }
        if (replyMessageId != null) {
            msg.setReplyMessageBlob(createCinBodyAsBlobForReplyMsg(replyMessageId, session));
        }
        MessagesVirtualDAO.insert(mCr, msg, session.getSessionId());
        if (session.getSessionType() != 1) {
            insertCache(session, msg);
        }
        return msg;
    }

    /**
     * Needs the cached list. A typing indicator (type 11) is added only when the last item is not
     * already one, so repeated calls never stack indicators. Its local sequence is one beyond what
     * the next real message would get, and it is sent from the peer. It goes only to the cache and
     * is never written to the database. Returns true when one was added.
     */
    public boolean createTypingMessage(RCSSession session) {
        if (mMsgList == null) {
            return false;
        }
        MessageBase message = null;
        if (mMsgList.size() > 0) {
            MessageBase preMessage = mMsgList.get(mMsgList.size() - 1);
            if (preMessage.getType() != 11) {
                message = MessageFactory.createMessage(11);
            }
        } else {
            message = MessageFactory.createMessage(11);
        }
        if (message != null) {
            long nextSequence = getNextLocalSequence(session) + 1;
            message.setLocalSequence(nextSequence);
            message.setFrom(session.getPeerId());
            insertCache(session, message);
            return true;
        }
        return false;
    }

    /**
     * Drafts are written to the database only: no sequence, no cache entry.
     */
    public MessageText createDraftMessage(RCSSession session, String content) {
        MessageText msg = MessageFactory.createMessage(content);
        MessagesVirtualDAO.insert(mCr, msg, session.getSessionId());
        return msg;
    }

    /**
     * Returns at once when the list or the message is null. Only the last five entries are checked
     * for the same id: with eight entries, indexes 7 down to 3. A duplicate older than that would
     * be appended again. Every cached message is marked read in memory.
     */
    public void insertCache(RCSSession session, MessageBase msg) {
        if (mMsgList == null) {
            return;
        }
        if (msg == null) {
            return;
        }
        // Received messages are cached from threads of their own: the checks and the changes below
        // hold the list's lock, so no other change comes between them.
        synchronized (mMsgList) {
            for (int i = mMsgList.size() - 1; i >= mMsgList.size() - 5 && i >= 0; i--) {
                if (mMsgList.get(i) != null && mMsgList.get(i).getMessageId().equals(msg.getMessageId())) {
                    return;
                }
            }

            // A time stamp is shown when there is no earlier stamped message, or when the gap to
            // it is over 60,000 ms or negative; the message then becomes the new reference.
            // Example: reference 10:00:00, new message 10:00:45 gives no stamp; 10:01:30 gives a
            // stamp and becomes the reference.
            if (msg.getType() == 11) {
                msg.setShowTime(false);
            } else {
                MessageBase lastTimeMessage = session.getLastShowTimeMessage();
                if (lastTimeMessage != null) {
                    long timeDifference = msg.getDateTime() - lastTimeMessage.getDateTime();
                    if (timeDifference > 1 * 60 * 1000 || timeDifference < 0) {
                        msg.setShowTime(true);
                        session.setLastShowTimeMessage(msg);
                    }
                } else {
                    msg.setShowTime(true);
                    session.setLastShowTimeMessage(msg);
                }
            }
            msg.setRead(true);
            if (mMsgList.size() > 0) {
                int position = mMsgList.size() - 1;
                MessageBase preMessage = mMsgList.get(position);
                // An incoming message (direction 1) takes the place of a trailing typing
                // indicator, because the peer has stopped typing. Any other direction is put
                // before the indicator.
                if (msg.getDirection() == 1) {
                    if (preMessage.getType() == 11) {
                        mMsgList.remove(position);
                    }
                    mMsgList.add(msg);
                } else {
                    // keep the typing indicator at the end of the list
                    if (preMessage.getType() == 11) {
                        mMsgList.remove(position);
                        mMsgList.add(msg);
                        mMsgList.add(preMessage);
                    } else {
                        mMsgList.add(msg);
                    }
                }
            } else {
                mMsgList.add(msg);
            }
        }
    }

    public void updateMessage(MessageBase msg, String sessionID) {
        // Persists the current state of the message into its session's table.
        MessagesVirtualDAO.update(mCr, msg, sessionID);
    }

    /**
     * Server status change. Only status 1 fills the sequence pair, from updateSessionLastMessage:
     * index 0 is the server sequence and index 1 the local one; -1 means unchanged. Status 3 flags
     * the app to resend. Statuses 1, 2 and 3 also update the session's last-message status. The
     * rest only touches the cached message of the open session.
     */
    final void updateMessageStatus(String sessionId, String messageId, long datetime, int status, boolean isMessageStatus) {
        long[] sequence = new long[] { -1, -1 };
        SessionManager sessionManager = RCSAppContext.getInstance().getSessionManager();
        if (isMessageStatus) {
            if (status == 3) {
                RCSAppContext.getInstance().setNeedResendMessage(true);
            }
            if ((status == 3 || status == 1 || status == 2) && sessionManager != null) {
                if (status == 1) {
                    sequence = sessionManager.updateSessionLastMessage(sessionId, messageId);
                }
                sessionManager.updateLastMessageStatus(status, sessionId, messageId);
            }
        }

        RCSSession session = null;
        if (sessionManager != null) {
            session = sessionManager.currentSession;
        }
        if (mMsgList == null || session == null || !session.getSessionId().equals(sessionId)) {
            return;
        }
        MessageBase msg = findMessage(messageId);
        if (msg != null) {
            // Status 6 is final here, and status 2 moves only to 6. Example: a cached message in
            // status 2 receives status 1 and stays 2; it receives 6 and becomes 6.
            if (msg.getMsgStatus() == 6) {
                return;
            }
            if (msg.getMsgStatus() == 2 && (status != 6)) {
                return;
            }
            // A positive datetime replaces both message times and re-checks the stamp with the
            // same one-minute rule as insertCache. When this message is itself the stamped
            // reference, the reference object's times are updated instead.
            if (datetime > 0) {
                msg.setDatetime(datetime);
                msg.setLocalDatetime(datetime);
                MessageBase lastTimeMessage = session.getLastShowTimeMessage();
                if (lastTimeMessage == null) {
                    msg.setShowTime(true);
                    session.setLastShowTimeMessage(msg);
                } else {
                    if (!lastTimeMessage.getMessageId().equals(msg.getMessageId())) {
                        long timeDifference = msg.getDateTime() - lastTimeMessage.getDateTime();
                        if (timeDifference > 1 * 60 * 1000 || timeDifference < 0) {
                            msg.setShowTime(true);
                            session.setLastShowTimeMessage(msg);
                        } else {
                            msg.setShowTime(false);
                        }
                    } else {
                        lastTimeMessage.setDatetime(datetime);
                        lastTimeMessage.setLocalDatetime(datetime);
                    }
                }
            }

            if (isMessageStatus) {
                msg.setMsgStatus(status);
                // When an outgoing message reaches status 1 while its file status is 10, the file
                // status moves to 13.
                if (status == 1 && msg.getFileStatus() == 10 && msg.getDirection() == 0) {
                    msg.setFileStatus(13);
                }
                if (sequence[0] != -1) {
                    msg.setSequence(sequence[0]);
                }
                if (sequence[1] != -1) {
                    msg.setLocalSequence(sequence[1]);
                }
            } else {
                msg.setFileStatus(status);
            }
            RCSAppContext.getInstance().getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_LIST_REFRESH", 0);
            RCSAppContext.getInstance().getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_MULTIPLE_LIST_REFRESH", 0);
            if (!isMessageStatus) {
                if (msg.getType() == 2) {
                    Bundle args = new Bundle();
                    args.putInt("POSITION", -1);
                    args.putInt("status", status);
                    args.putString("message_id", msg.getMessageId());
                    RCSAppContext.getInstance().getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_IMAGE_PREVIEW_STATUS", 0, args);
                }
            }
        }
    }

    /**
     * Returns true when everything was deleted locally, false when a delete request went to the
     * server. Session types 6 and 4 delete every message locally from the cache and the database,
     * with media when bDeleteMedia is set. The cached list must exist, because it is searched
     * without a null check.
     */
    public boolean deleteMessage(ArrayList<MessageBase> msgList, long peerId, String sessionId, int type, boolean bDeleteMedia) {
        boolean singleDelete = true;

        if (type == 6 || type == 4) {
            for (MessageBase message : msgList) {
                for (int i = 0; i < mMsgList.size(); i++) {
                    if (mMsgList.get(i).getMessageId().equals(message.getMessageId())) {
                        if (bDeleteMedia) {
                            MessageUtil.deleteAlbumMessageFile(RCSAppContext.getInstance().getContext(), mMsgList.get(i));
                        }
                        deleteMessage(mMsgList.get(i), sessionId, i, true);
                        break;
                    }
                }
            }
        } else {
            ArrayList<String> messageIds = new ArrayList<>();
            ArrayList<String> fileIds = new ArrayList<>();
            for (MessageBase message : msgList) {
                // messages that never reached the server are only deleted locally
                if ((message.getDirection() == 0 && message.getMsgStatus() == 3) || (message.getType() == 18)) {
                    for (int i = 0; i < mMsgList.size(); i++) {
                        if (mMsgList.get(i).getMessageId().equals(message.getMessageId())) {
                            if (bDeleteMedia) {
                                MessageUtil.deleteAlbumMessageFile(RCSAppContext.getInstance().getContext(), mMsgList.get(i));
                            }
                            deleteMessage(mMsgList.get(i), sessionId, i, true);
                            break;
                        }
                    }
                } else {
                    // Media is deleted from the device at once. File ids are collected only for
                    // types 2, 5, 10 and 4, and only when media is deleted.
                    if (bDeleteMedia) {
                        MessageUtil.deleteAlbumMessageFile(RCSAppContext.getInstance().getContext(), message);
                        if (message.getType() == 2 || message.getType() == 5
                                || message.getType() == 10 || message.getType() == 4)
                            fileIds.add(message.getMessageId());
                    }
                    messageIds.add(message.getMessageId());
                }
            }
            // One server request covers all collected ids. These messages are not removed from the
            // cache or the database in this method.
            if (messageIds.size() > 0) {
                RCSAppContext.getInstance().getAidlManager().sendCinMessage(MessageHistoryBroker.deleteSingleMessage(peerId, messageIds, fileIds, sessionId));
                singleDelete = false;
            }
        }
        return singleDelete;
    }

    public void deleteMessage(String sessionId, String messageId) {
        // Removes the row only; the cached list is not changed.
        MessagesVirtualDAO.delete(mCr, sessionId, messageId);
    }

    /**
     * Removes the item at position from the cache and its row from the "_multiple" table. The
     * position must be valid for the current list.
     */
    public void deleteMultipleMessage(int position) {
        if (mMsgList == null) {
            return;
        }
        MessageBase msg = mMsgList.get(position);
        mMsgList.remove(position);
        MessagesVirtualDAO.delete(mCr, "_multiple", msg.getMessageId());
    }

    /**
     * When the last item of a list with more than one item is removed, the item before it becomes
     * the session's last message, in memory and in the database. This has to run before the
     * removal, because index size-2 is read.
     */
    private void deleteMessage(MessageBase msg, String sessionId, int position, boolean isDeleteDb) {
        if (position == mMsgList.size() - 1 && mMsgList.size() > 1) {
            SessionManager sessionManager = RCSAppContext.getInstance().getSessionManager();
            RCSSession session = sessionManager.findSession(sessionId);
            if (session != null) {
                MessageBase preMessage = mMsgList.get(mMsgList.size() - 2);
                session.setLastMessage(preMessage);
                SessionDAO.updateSessionLastMessage(mCr, sessionId, preMessage);
            }
        }
        // If the removed message carried a timestamp, the stamp moves to the next message that is
        // not type 1. A trailing typing indicator is not stamped.
        if (position < mMsgList.size() - 1) {
            if (msg.isShowTime()) {
                MessageBase messageShowTime = null;
                for (int i = position + 1; i < mMsgList.size(); i++) {
                    MessageBase candidate = mMsgList.get(i);
                    if (candidate.getType() != 1 && candidate.getType() != 11) {
                        messageShowTime = candidate;
                        break;
                    }
                }
                // If the removed message was the session's stamped reference, the newly stamped
                // message takes its place, so later time-stamp checks keep working.
                if (messageShowTime != null) {
                    messageShowTime.setShowTime(true);
                    RCSSession session = RCSAppContext.getInstance().getSessionManager().currentSession;
                    if (session != null) {
                        if (msg.getMessageId().equals((session.getLastShowTimeMessage()).getMessageId())) {
                            session.setLastShowTimeMessage(messageShowTime);
                        }
                    }
                }
            }

        }
        mMsgList.remove(position);
        // The delete-single broadcast path passes false, so the cache follows a server-side delete
        // without writing to the database again.
        if (isDeleteDb) {
            MessagesVirtualDAO.delete(mCr, sessionId, msg.getMessageId());
        }
    }

    /**
     * Acts only when session is the open one. Removes a typing indicator only when it is the last
     * item, and reports whether one was removed.
     */
    public boolean deleteTypingMessage(RCSSession session) {
        boolean isSuccess = false;
        if (session == null) {
            return isSuccess;
        }
        RCSSession currentSession = RCSAppContext.getInstance().getSessionManager().currentSession;
        if (currentSession == null || !currentSession.getSessionId().equals(session.getSessionId())) {
            return isSuccess;
        }
        if (mMsgList != null && mMsgList.size() > 0) {
            int index = mMsgList.size() - 1;
            MessageBase preMessage = mMsgList.get(index);
            if (preMessage.getType() == 11) {
                mMsgList.remove(index);
                isSuccess = true;
            }
        }
        return isSuccess;
    }

    /**
     * Cache-only removal of the newest entry with that id; an empty id does nothing.
     */
    public void removeMessage(String messageId) {
        if (mMsgList != null && mMsgList.size() > 0 && !TextUtils.isEmpty(messageId)) {
            MessageBase message;
            for (int i = mMsgList.size() - 1; i >= 0; i--) {
                message = mMsgList.get(i);
                if (message != null && message.getMessageId().equals(messageId)) {
                    mMsgList.remove(i);
                    return;
                }
            }
        }
    }

    /**
     * Sends a clear request for the peer to the server; local rows and the cache are not touched
     * here.
     */
    public void clearMessage(RCSSession session) {
        if (session != null) {
            RCSAppContext.getInstance().getAidlManager().sendCinMessage(MessageHistoryBroker.clearSession(session.getPeerId()));
        }
    }

    /**
     * Deletes every row of the session. The cached list is cleared and refreshed only when the
     * session is the open one; the unread counters are left unchanged.
     */
    public void clearLocalMessage(RCSSession session) {
        if (session != null) {
            MessagesVirtualDAO.delete(mCr, session.getSessionId());
            RCSSession currentSession = RCSAppContext.getInstance().getSessionManager().currentSession;
            if (currentSession != null && currentSession.getSessionId().equals(session.getSessionId())) {
                mMsgList.clear();
                RCSAppContext.getInstance().getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_LIST_REFRESH", 1048581);
            }
        }
    }

    public boolean hasUnreadMessage() {
        return hasUnreadMessage;
    }

    public void clearUnreadFlag() {
        hasUnreadMessage = false;
    }

    /**
     * Types 2, 4, 6 and 7 are re-created with the same type, content and file paths. Type 12
     * becomes a plain text message. Type 21 copies every story field. Types 0 and 8 keep their
     * type without files. Any other type returns null.
     */
    public MessageBase forward(RCSSession session, MessageBase msg) {
        if (msg == null) {
            return null;
        }
        switch (msg.getType()) {
            case 2:
            case 4:
            case 6:
            case 7:
                MessageMultiple multipleMsg = (MessageMultiple) msg;
                return createMessage(session, multipleMsg.getType(), multipleMsg.getContent(), multipleMsg.getFilePath(), multipleMsg.getThumbPath());
            case 12:
                return createMessage(session, ((MessageText) msg).getContent());
            case 21:
                MessageShareStory shareStoryMsg = (MessageShareStory) msg;
                return createMessage(session, shareStoryMsg.getmImageId(), shareStoryMsg.getmImagePath(), shareStoryMsg.getmImageSize(), shareStoryMsg.getmStoryId(),
                        shareStoryMsg.getmChannelId(), shareStoryMsg.getmStoryTitle());
            case 0:
            case 8:
                MessageText messageText = (MessageText) msg;
                return createMessage(session, msg.getType(), messageText.getContent(), null, null);
            default:
                return null;
        }
    }

    public void readAll(String sessionId) {
        MessagesVirtualDAO.read(mCr, sessionId);
    }

    /**
     * With no cached messages, the session's stored maximum server sequence decides the path. If
     * it is positive, up to 100 messages are requested from the server (never for session types 6
     * and 4). If it is not, a refresh with flag 1048583 is broadcast.
     */
    public void getHistoryMessage(String sessionId) {
        FinLog.i(this, "getEarlyMessage->.........................");
        RCSSession session = RCSAppContext.getInstance().getSessionManager().currentSession;
        if (mMsgList == null || (mMsgList != null && mMsgList.size() == 0)) {
            if (session != null && session.getPeerId() > 0) {
                long localDatetime = SessionInfoDAO.getMaxSequence(mCr, session.getPeerId());
                if (localDatetime > 0) {
                    if (session.getSessionType() == 6 || session.getSessionType() == 4) {
                        return;
                    }
                    RCSAppContext.getInstance().getAidlManager().sendCinMessage(MessageHistoryBroker.getOfflineMsg(false, session.getPeerId(), localDatetime , MESSAGE_SET_HISTORY_READ_MAX_COUNT));
                } else {
                    RCSAppContext.getInstance().getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_LIST_REFRESH", 1048583);
                }
            }
        } else {
            // With cached messages, a page of up to 20 rows anchored at the oldest cached
            // message's local sequence is loaded on the 30-thread pool. If rows come back,
            // refreshChatList puts them in front. If none come back, the server is asked for
            // history from that message's sequence, plus one for a system message.
            MessageBase msg = mMsgList.get(0);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    List<MessageBase> list = MessagesVirtualDAO.getSessionMessage(RCSAppContext.getInstance().getContext(), sessionId, msg.getLocalSequence(), PAGE_MAX_COUNT, -1);
                    if (null==list||null==session) {
                        return ;
                    }
                    if (list.size() > 0) {
                        refreshChatList(list);
                    } else {
                        if ( session.getSessionType() == 6 || session.getSessionType() == 4) {
                            return;
                        }
                        long localDatetime;
                        if (msg.isSystem()) {
                            localDatetime = msg.getSequence() + 1;
                        } else {
                            localDatetime = msg.getSequence();
                        }
                        RCSAppContext.getInstance().getAidlManager().sendCinMessage(MessageHistoryBroker.getOfflineMsg(false, session.getPeerId(), localDatetime, MESSAGE_SET_HISTORY_READ_MAX_COUNT));
                    }

                }
            });
        }

    }

    /**
     * Inserts at index 0 while walking the page backwards, so its order is kept: page [a, b, c]
     * gives [a, b, c, old...]. The whole list is then sorted by local sequence, and the page size
     * goes out in the broadcast.
     */
    void refreshChatList(List<MessageBase> list) {
        for (int i = list.size() - 1; i >= 0; i--) {
            MessageBase message = list.get(i);
            mMsgList.add(0, message);
        }
        sortMessageBySequence(mMsgList);
        Bundle bundle = new Bundle();
        bundle.putInt("count", list.size());
        RCSAppContext.getInstance().getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_LIST_REFRESH", 1048583, bundle);
    }

    /**
     * The stored server maximum is scaled to a local sequence: 57 becomes 5701. A request for up
     * to 100 messages goes out when the cache is behind that value or the session has not fetched
     * history yet, and only when the stored status is 1048580 or 1048581 and the scaled value is
     * positive.
     */
    final void getOfflineMessage() {
        SessionManager sessionManager = RCSAppContext.getInstance().getSessionManager();
        if (sessionManager != null) {
            RCSSession session = RCSAppContext.getInstance().getSessionManager().currentSession;
            if (session != null && session.getSessionType() != 6 && session.getSessionType() != 4) {
                long mMaxLocalSequence = SessionInfoDAO.getMaxSequence(mCr, session.getPeerId()) * 100 + 1;
                if (maxLocalSequence < mMaxLocalSequence || !session.hasGetHistory()) {
                    int status = SessionInfoDAO.getMessageStatus(mCr, session.getPeerId());
                    if ((status == 1048580 || status == 1048581) && mMaxLocalSequence > 0) {
                        RCSAppContext.getInstance().getAidlManager().sendCinMessage(MessageHistoryBroker.getOfflineMsg(true, session.getPeerId(), mMaxLocalSequence , MESSAGE_SET_READ_MAX_COUNT));
                    }
                }
            }
        }
    }

    /**
     * Only when the unread count is above one batch of 100 and the list has entries. The request
     * starts one server sequence below the oldest cached message and asks for the excess, capped
     * at 200. Example: 250 unread with oldest local sequence 5001 asks from 49 for 150; 400 unread
     * asks for 200.
     */
    public void getAllUnreadMessage(final int unReadMessageCount) {
        if (unReadMessageCount > MESSAGE_SET_READ_MAX_COUNT && mMsgList.size() > 0) {
            unreadMessageLocate = true;
            MessageBase msg = mMsgList.get(0);
            long mLocalSequence = msg.getLocalSequence();
            RCSSession session = RCSAppContext.getInstance().getSessionManager().currentSession;
            if (session != null) {
                int max = (unReadMessageCount - MESSAGE_SET_READ_MAX_COUNT) > 200 ? 200 : (unReadMessageCount - MESSAGE_SET_READ_MAX_COUNT);
                RCSAppContext.getInstance().getAidlManager().sendCinMessage(MessageHistoryBroker.getOfflineMsg(false, session.getPeerId(), mLocalSequence / 100 - 1, max));
            }
        }
    }

    /**
     * With a non-empty list and isReceiveMessage false, only refresh reloads the newest 20 rows,
     * clearing the list first. Otherwise the existing list is returned unchanged. With no list, an
     * empty list or isReceiveMessage true, a new synchronized list is created. lastMessageSequence
     * -1 loads the newest 100 rows; any other value loads 20 rows anchored at the larger of that
     * value and 20.
     */
    public List<MessageBase> getMessages(String sessionId, int lastMessageSequence, boolean refresh, boolean isReceiveMessage) {
        List<MessageBase> messageList = null;
        int count;
        if (mMsgList != null && mMsgList.size() != 0 && !isReceiveMessage) {
            if (refresh && mMsgList != null) {
                maxLocalSequence = MessagesVirtualDAO.getMaxLocalSequence(mCr, sessionId) + MESSAGE_SEQUENCE_STEP;
                count = PAGE_MAX_COUNT;
                messageList = MessagesVirtualDAO.getSessionMessage(RCSAppContext.getInstance().getContext(), sessionId, maxLocalSequence, count, -1);
                mMsgList.clear();
            }
        } else {
            if (lastMessageSequence == -1) {
                maxLocalSequence = MessagesVirtualDAO.getMaxLocalSequence(mCr, sessionId) + MESSAGE_SEQUENCE_STEP;
                count = MESSAGE_SET_READ_MAX_COUNT;
                messageList = MessagesVirtualDAO.getSessionMessage(RCSAppContext.getInstance().getContext(), sessionId, maxLocalSequence, count, -1);
            } else {
                maxLocalSequence = lastMessageSequence > PAGE_MAX_COUNT ? lastMessageSequence : PAGE_MAX_COUNT;
                count = PAGE_MAX_COUNT;
                messageList = MessagesVirtualDAO.getSessionMessage(RCSAppContext.getInstance().getContext(), sessionId, maxLocalSequence, count, 0);
            }
            mMsgList = java.util.Collections.synchronizedList(new ArrayList<MessageBase>());
        }
        // A maxLocalSequence of 0 is replaced by 100.
        if (maxLocalSequence == 0) {
            maxLocalSequence = MESSAGE_SET_READ_MAX_COUNT;
        }
        if (messageList != null) {
            mMsgList.addAll(messageList);
        }
        // If the list is still empty, missing messages are fetched from the server on the shared
        // pool.
        if (mMsgList == null || mMsgList.size() == 0) {
            ThreadPoolWrap.getThreadPool().executeTask(new Runnable() {
                @Override
                public void run() {
                    getOfflineMessage();
                }
            });
        }
        return mMsgList;
    }

    public List<MessageBase> getImageMessage(String sessionId) {
        List<MessageBase> Messagelist = MessagesVirtualDAO.getSessionImageMessage(RCSAppContext.getInstance().getContext(), sessionId);
        return Messagelist;
    }

    /**
     * Loads only when the list is null or empty. localSequence 0 uses the "_multiple" table's
     * maximum, and only if that session exists; otherwise the previous maxLocalSequence is kept.
     * Any other value loads from 100 below it.
     */
    public List<MessageBase> getMultipleMessage(long localSequence) {
        if (mMsgList == null || mMsgList.size() == 0) {
            if (localSequence == 0) {
                SessionManager sessionManager = RCSAppContext.getInstance().getSessionManager();
                if (sessionManager != null) {
                    RCSSession session = sessionManager.findSession("_multiple");
                    if (session != null) {
                        maxLocalSequence = MessagesVirtualDAO.getMaxLocalSequence(mCr, "_multiple");
                    }
                }
            } else {
                maxLocalSequence = localSequence - MESSAGE_SET_READ_MAX_COUNT;
            }
            mMsgList = java.util.Collections.synchronizedList(MessagesVirtualDAO.getMultipleMessage(RCSAppContext.getInstance().getContext(), maxLocalSequence));
        }
        return mMsgList;
    }

    /**
     * Loads the batch starting 100 below the given sequence and appends it at the end of the list.
     * The load-complete broadcast is sent even when the batch is empty.
     */
    public void getMultipleEarlyMessage(long currentLocalSequence) {
        List<MessageBase> list = MessagesVirtualDAO.getMultipleMessage(RCSAppContext.getInstance().getContext(), currentLocalSequence - MESSAGE_SET_READ_MAX_COUNT);
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                mMsgList.add((MessageBase) list.get(i));
            }
        }
        RCSAppContext.getInstance().getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_MULTIPLE_LOAD_COMPLETE", 1048581);
    }

    public int getMessageCount(String sessionId) {
        return MessagesVirtualDAO.getMessageCount(mCr, sessionId);
    }

    public int getUnArrivedCount(String sessionId) {
        return MessagesVirtualDAO.getUnArrivedCount(mCr, sessionId);
    }

    public int getSessionUnreadCount(String sessionId) {
        return MessagesVirtualDAO.getUnreadMessageCount(mCr, sessionId);
    }

    public void clear() {
        // Unlike clearMsgList, also resets maxLocalSequence to 0.
        maxLocalSequence = 0;
        if (mMsgList != null) {
            mMsgList.clear();
        }
    }

    public void clearMsgList() {
        if (mMsgList != null) {
            mMsgList.clear();
        }
    }

    public void deleteDraftMessage(String sessionId) {
        MessagesVirtualDAO.deleteDraft(mCr, sessionId);
    }

    public void setUnReadCount(int unReadCount) {
        unreadCount = unReadCount;
    }

    public void setUnReadCountInSession(int unReadCountInSession) {
        unreadCountInSession = unReadCountInSession;
    }

    public int getUnReadCount() {
        return unreadCount;
    }

    public int getUnReadCountInSession() {
        return unreadCountInSession;
    }

    public int getForwardOrInviteCount() {
        return forwardOrInviteCount;
    }

    public void setForwardOrInviteCount(int forwardOrInviteCount) {
        this.forwardOrInviteCount = forwardOrInviteCount;
    }

    public MessageMultiple getCurrentPlayMessage() {
        return mCurrentPlayMessage;
    }

    public void setCurrentPlayMessage(MessageMultiple currentPlayMessage) {
        mCurrentPlayMessage = currentPlayMessage;
    }

    public MessageBase findMessage(String sessionId, String messageId) {
        return MessagesVirtualDAO.findMessage(RCSAppContext.getInstance().getContext(), sessionId, messageId);
    }

    /**
     * Cache-only lookup from newest to oldest; returns null when the list is null or has no match.
     */
    public MessageBase findMessage(String messageId) {
        if (mMsgList == null) {
            return null;
        }
        MessageBase message;
        for (int i = mMsgList.size() - 1; i >= 0; i--) {
            message = mMsgList.get(i);
            if (message.getMessageId().equals(messageId)) {
                return message;
            }
        }
        return null;
    }

    /**
     * Returns the first entry from oldest with that local sequence. When none matches, the last
     * entry checked, the newest, is returned. Only a null or empty list gives null.
     */
    public MessageBase findMessageByLocalSeq(long localSeq) {
        MessageBase message = null;
        if (mMsgList != null) {
            for (int i = 0; i < mMsgList.size(); i++) {
                message = mMsgList.get(i);
                if (message.getLocalSequence() == localSeq) {
                    return message;
                }
            }
        }
        return message;
    }

    /**
     * Counts back from the newest message over incoming (direction 1) messages that are not type
     * 1, and returns the id of the unreadCount-th one. Example: unreadCount 3 returns the third
     * such message from the end. It returns "" when there are fewer, or when the count is 0 or
     * less.
     */
    public String findFirstUnreadMessage(int unreadCount) {
        String unreadMessageID = "";
        if (mMsgList != null && unreadCount > 0) {
            MessageBase message;
            for (int i = mMsgList.size() - 1; i >= 0; i--) {
                message = mMsgList.get(i);
                if (message.getDirection() != 1) {
                    continue;
                }
                if (message.getType() == 1) {
                    continue;
                }
                if (--unreadCount == 0) {
                    unreadMessageID = message.getMessageId();
                    break;
                }
            }
        }
        return unreadMessageID;
    }

    public MessageBase findSessionLastManager(String sessionId) {
        return MessagesVirtualDAO.getLastMessage(RCSAppContext.getInstance().getContext(), sessionId);
    }

    public MessageBase findSessionDraftManager(String sessionId) {
        return MessagesVirtualDAO.getDraftMessage(RCSAppContext.getInstance().getContext(), sessionId);
    }

    /**
     * Example: 1 gives 22; 5 or -1 falls back to index 0, which gives 16.
     */
    public int getFontSize(int size) {
        if (size >= FONT_SIZE_NORMAL && size < mFontSizeArray.length) {
            return mFontSizeArray[size];
        }
        return mFontSizeArray[FONT_SIZE_NORMAL];
    }

    public int getFontSize() {
        if (mFontSizeIndex >= FONT_SIZE_NORMAL && mFontSizeIndex < mFontSizeArray.length) {
            return mFontSizeArray[mFontSizeIndex];
        }
        return mFontSizeArray[FONT_SIZE_NORMAL];
    }

    public void setFontSizeIndex(int fontSizeIndex) {
        // Stored without a range check and saved to the user setting; getFontSize handles
        // out-of-range values when reading.
        mFontSizeIndex = fontSizeIndex;
        RCSAppContext.getInstance().getSettingManager().getUserSetting().setMsgFontSizeIndex(mFontSizeIndex);
    }

    /**
     * Sorts in place by local sequence, ascending, and returns the same list object.
     */
    public List<MessageBase> sortMessageBySequence(List<MessageBase> messageList) {
        Collections.sort(messageList, new Comparator<MessageBase>() {
            @Override
            public int compare(MessageBase object, MessageBase object1) {
                return (int) (object.getLocalSequence() - object1.getLocalSequence());
            }
        });
        return messageList;
    }

    /**
     * Defaults to 100. With cached messages, type-1 sessions build on the first entry and other
     * sessions on the last one. One is added, and a multiple of 100 is skipped: 4299 gives 4300,
     * then 4301. With an empty cache, the database maximum plus one is used without that skip; for
     * non-type-1 sessions 100 is kept only when this sum is 0. The result is also stored as
     * maxLocalSequence.
     */
    public long getNextLocalSequence(RCSSession session) {
        long localSequence = 100;
        if (mMsgList != null && mMsgList.size() > 0) {
            MessageBase message;
            if (session.getSessionType() == 1) {
                message = mMsgList.get(0);
            } else {
                message = mMsgList.get(mMsgList.size() - 1);
            }
            localSequence = message.getLocalSequence() + MESSAGE_SEQUENCE_STEP;
            // local sequences that are multiples of 100 are skipped
            if (localSequence % 100 == 0) {
                localSequence++;
            }
        } else {
            if (session.getSessionType() == 1) {
                localSequence = MessagesVirtualDAO.getMaxLocalSequence(mCr, "_multiple") + 1;
            } else {
                long nextSequence = MessagesVirtualDAO.getMaxLocalSequence(mCr, session.getSessionId()) + MESSAGE_SEQUENCE_STEP;
                if (nextSequence != 0) {
                    localSequence = nextSequence;
                }
            }
        }
        maxLocalSequence = localSequence;
        return localSequence;
    }


    /**
     * Does nothing if the resolver, session or message is null; otherwise marks the message as
     * listened in the database.
     */
    public void setMessageListen(RCSSession session, MessageBase message) {
        if (mCr == null || session == null || message == null) {
            return;
        }
        MessagesVirtualDAO.updateMessageListenStatus(mCr, session.getSessionId(), message.getMessageId());
    }

    @Override
    public void onRegisterReceiver() {
        if (!isRegisterReceiver()) {
            registerReceiver();
            setRegisterReceiver(true);
        }
    }

    @Override
    public void onUnRegisterReceiver() {
        setRegisterReceiver(false);
        RCSAppContext.getInstance().getBroadcast().unregisterReceiver(mReceiver);
    }

    /**
     * Each action listed here reaches onReceive through the receiver created for this object.
     */
    private void registerReceiver() {
        mReceiver = RCSAppContext.getInstance().getBroadcast().getReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("NOTIFY_SESSION_CLEAR_MSG");
        filter.addAction("message_received");
        filter.addAction("message_status_changed");
        filter.addAction("message_status_changed_read");
        filter.addAction("message_trans_process");
        filter.addAction("NOTIFY_GET_HISTORY_MSG");
        filter.addAction("NOTIFY_MESSAGE_STATUS_SYNC");
        filter.addAction("NOTIFY_MESSAGE_GET_UNARRIVED");
        filter.addAction("NOTIFY_MESSAGE_DELETE_SINGLE");
        filter.addAction("NOTIFY_JIOMONEY_TRANSACTION_STATUS_RECEIVED");
        filter.addAction("notify_miniapp_html_message_changed");
        filter.addAction("NOTIFY_TEMPLATE_INVOICE_TRANSACTION_STATUS_UPDATED");
        filter.addAction("NOTIFY_GROUP_MSG_STATUS_CHANGED");
        RCSAppContext.getInstance().getBroadcast().registerReceiver(mReceiver, filter);
    }

    /**
     * Writes the transaction fields only when the message exists in the session's table; otherwise
     * nothing is stored.
     */
    private void updateJioMoneyTransactionIdAndStatus(int flag, String sessionId, String messageId, String jioMoneyTranID, String jioMoneyTranStatus, String jioMoneyTranAmount,
                                                      String jioMoneyTranType, String jioMoneyExtTransactionID, String errorCode) {
        MessageBase message = MessagesVirtualDAO.findMessage(RCSAppContext.getInstance().getContext(), sessionId, messageId);
        if (message == null) {
            return;
        }
        MessagesVirtualDAO.updateJioMoneyTransactionDetails(mCr, sessionId, messageId, jioMoneyTranID, jioMoneyTranStatus, jioMoneyTranAmount, jioMoneyTranType, jioMoneyExtTransactionID,
                errorCode);
    }

    /**
     * Runs on the thread started by onReceive. Nothing below the analytics check happens when the
     * message is missing from the database or there is no session manager. The session is found by
     * peer id when it is positive, otherwise by session id. For a type 0 session the typing state
     * is cleared and a typing-cancel broadcast with the peer id is sent.
     */
    final void receivedMessage(int flag, long peerId, String sessionId, String messageId, boolean isUnReadStatus) {
        FinLog.d("MessageManager", "receivedMessage() 1");
        MessageBase message = MessagesVirtualDAO.findMessage(RCSAppContext.getInstance().getContext(), sessionId, messageId);
        SessionManager sessionManager = RCSAppContext.getInstance().getSessionManager();
        if (message != null && peerId == 600000000513L) {
            JepAnalyticsEvents.ConnectorToUser(RCSAppContext.getInstance().getContext(), message.getContent());
        }

        if (message != null && sessionManager != null) {
            // A null KeyguardManager counts as unlocked.
            boolean inDisconnected = mKeyguardManager != null ? mKeyguardManager.inKeyguardRestrictedInputMode() : false;
            boolean isFront = ProcessUtil.isProcessInFront(RCSAppContext.getInstance().getContext(), "com.normevex.jiochatapp");
            boolean isScreenOn = ((PowerManager) RCSAppContext.getInstance().getContext().getSystemService(Context.POWER_SERVICE)).isScreenOn();
            RCSSession session;
            if (peerId > 0) {
                session = sessionManager.getSession(peerId);
            } else {
                session = sessionManager.findSession(sessionId);
            }
            if (session != null && session.getSessionType() == 0) {
                if (session.getContact() != null && !session.getContact().isSysContact()) {
                    Analytics.getMessageEvents().unknownChat();
                }
                session.setTyping(false);
                Bundle args = new Bundle();
                args.putLong("user_id", session.getPeerId());
                RCSAppContext.getInstance().getBroadcast().sendBroadcast("NOTIFY_TYPING_CANCLE", 1048581, args);
            }
            // With flag 1048582 the session is updated from the received message; the same flag
            // later stops the unread count from being increased.
            if (flag == 1048582) {
                sessionManager.updateReceivedSession(message, session);
            }

            if (session != null && session.getSessionType() == 4) {
                String topActivityName = ProcessUtil.getTopActivity(RCSAppContext.getInstance().getContext());
                if (PpSessionListActivity.class.getName().equals(topActivityName)) {
                    RCSAppContext.getInstance().getSettingManager().getUserSetting().setReadPublicAccountList(true);
                }
                // Messages from peer 600000000513 are broadcast with their full content. The
                // "CONNECTOR_MSG_BOT=" marker is then removed, and the stripped content is saved.
                if (session.getPeerId() == 600000000513L && message != null && message.getContent() != null) {
                    Bundle args = new Bundle();
                    args.putString("public_msg", message.getContent());
                    RCSAppContext.getInstance().getBroadcast().sendBroadcast("NOTIFY_PP_MESSAGE_RECEIVED", 1048581, args);
                    message.setContent(message.getContent().replace("CONNECTOR_MSG_BOT=", ""));
                    updateMessage(message, sessionId);

                    if(message.getContent()!=null&&message.getContent().contains("has left the chat")){
                        FinLog.d("Main send NOTIFY_PP_AGENT_LEFT");
                    }
                } else {
                    RCSAppContext.getInstance().getBroadcast().sendBroadcast("NOTIFY_PP_MESSAGE_RECEIVED", 1048581);
                }
            }
            // JioCare: add the transcript when the bot sends a message
            if (session != null && session.getPeerId() == 600000000513L && !RCSAppContext.getInstance().getSettingManager().getUserSetting().getWelrolixHandoverInProgress()) {
                JioCareUtils.addBotTrascript(JioCareUtils.getContentFromJson(message.getContent()));
            }
            if (session != null && (session.getSessionType() == 2 || session.getSessionType() == 0)) {
                if (message.getType() == 2) {
                    MessageMultiple multipleMsg = (MessageMultiple) message;
                    if (multipleMsg.getFilePath() != null && multipleMsg.getFilePath().endsWith(".gif")) {
                        Analytics.getMessageEvents().messageReceived(session.getSessionType(), -1, messageId);
                    } else {
                        Analytics.getMessageEvents().messageReceived(session.getSessionType(), message.getType(), messageId);
                    }
                } else {
                    Analytics.getMessageEvents().messageReceived(session.getSessionType(), message.getType(), messageId);
                }
            }
            RCSSession currentSession = sessionManager.currentSession;

            RCSAppContext.getInstance().getInformManager().setTip(isUnReadStatus);
            if (currentSession != null && currentSession.getSessionId().equals(sessionId)) {
                // Arrivals are counted in unreadCountInSession only while unreadCount is above 20.
                if (unreadCount > PAGE_MAX_COUNT) {
                    unreadCountInSession++;
                }
                insertCache(currentSession, message);
                if (message.getDirection() == 1 && message.getType() != 1) {
                    // With the app in front and the screen on, the stored unread count is reset.
                    // If the keyguard blocks input, the message stays unread, the flag is set and
                    // a notice is raised. Otherwise it is marked read in the database.
                    if (isFront && isScreenOn) {
                        SessionInfoDAO.updateUnreadCount(mCr, currentSession.getPeerId(), 0);
                        if (inDisconnected) {
                            hasUnreadMessage = true;
                            RCSAppContext.getInstance().getInformManager().inform(RCSAppContext.getInstance().getContext());
                        } else {
                            MessagesVirtualDAO.readMessage(mCr, sessionId, messageId);
                        }
                        if (null != RCSAppContext.getInstance() && null != RCSAppContext.getInstance().mAccount) {
                            String topActivityName = ProcessUtil.getTopActivity(RCSAppContext.getInstance().getContext());
                            if (!TextUtils.isEmpty(topActivityName) && (topActivityName.equals(SingleChatActivity.class.getName()) || topActivityName.equals(GroupChatActivity.class.getName()))) {
                                // The read reply carries the newest cached local sequence divided
                                // by 100, or 0 for an empty list: 5203 gives server sequence 52.
                                RCSAppContext.getInstance().getAidlManager().sendCinMessage(
                                        MessageBroker.readReply(RCSAppContext.getInstance().mAccount.userId, currentSession.getPeerId(), (mMsgList != null && mMsgList.size() > 0) ? mMsgList.get(
                                                mMsgList.size() - 1).getLocalSequence() / 100 : 0, 1L, 0));
                            } else if ((currentSession.getSessionType() == 0 || currentSession.getSessionType() == 2
                                    || currentSession.getSessionType() == 4) && message.getType() != 18
                                    && message.getType() != 19 && message.getType() != 1) {
                                RCSAppContext.getInstance().getInformManager().inform(RCSAppContext.getInstance().getContext());
                            }
                        }
                    } else if (!isFront && message.getDirection() == 1 && message.getType() != 1 && flag != 1048582) {
                        sessionManager.appendToSessionUnreadCount(sessionId);
                    }
                }
                RCSAppContext.getInstance().getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_LIST_REFRESH", 1048581);
            } else {
                // For a session that is not open, a notice is raised only in front with the screen
                // on and for types other than 18 and 19. The unread count grows unless flag is
                // 1048582.
                if (message.getDirection() == 1 && message.getType() != 1) {
                    if (isFront && isScreenOn && session != null && message.getType() != 18 && message.getType() != 19) {
                        RCSAppContext.getInstance().getInformManager().inform(RCSAppContext.getInstance().getContext());
                    }
                    if (flag != 1048582) {
                        sessionManager.appendToSessionUnreadCount(sessionId);
                    }
                }
                if (message.getType() != 1 && session != null) {
                    Bundle args = new Bundle();
                    args.putString("session_id", sessionId);
                    RCSAppContext.getInstance().getBroadcast().sendBroadcast("NOTIFY_MSG_NOTIFY_IN_SESSION", 1048581, args);
                }
            }

            if (currentSession != null && currentSession.getSessionType() == 4 && message.getDirection() == 1) {
                RCSAppContext.getInstance().getSettingManager().getUserSetting().setReadPublicAccountList(true);
            }
            // A text message with exactly this content, ignoring case, never becomes the session's
            // last message.
            if (message.getType() == 0 && message.getContent() != null
                    && message.getContent().equalsIgnoreCase("Your text messages are fully encrypted")) {
                FinLog.d("MessageManager", "receivedMessage() 01");
                return;
            }
            FinLog.d("MessageManager", "receivedMessage() 2");
            // Type 1 messages never update the session's last message. A failure there is logged,
            // so it does not end the thread with an exception.
            if (message.getType() != 1) {
                FinLog.d("MessageManager", "receivedMessage() inside");
                try {
                    sessionManager.updateLastMessage(message, sessionId);
                } catch (Exception e) {
                    FinLog.logException(e);
                }
            }
        }
    }

    /**
     * Returns 0 when the message can be forwarded or shared. Otherwise it returns 2131755472 for
     * type 1 and 2131755635 for type 0; any other type value ends with 0 even when a check fails.
     * A type 6 message is always allowed for type 1. Type 9 skips the thumbnail and file checks.
     * Messages that are neither MessageMultiple nor MessageImages return 0.
     */
    public int handleForwardOrShareMessage(MessageBase message, int type) {
        if (message instanceof MessageMultiple) {
            MessageMultiple multipleMsg = (MessageMultiple) message;
            if (message.getType() == 6 && type == 1) {
                return 0;
            }
            if (multipleMsg.hasThumb() && !TextUtils.isEmpty(multipleMsg.getThumbId()) && !multipleMsg.isThumbExists()
                    && multipleMsg.getType() != 9) {
                if (type == 1) {
                    return 2131755472;
                }
                if (type == 0) {
                    return 2131755635;
                }
            }
            if (!multipleMsg.isFileExists() && multipleMsg.getType() != 9) {
                if (type == 1) {
                    return 2131755472;
                }
                if (type == 0) {
                    return 2131755635;
                }
            }
            if (multipleMsg.hasOriginId() && !multipleMsg.isOriginFileComplete()) {
                if (type == 1) {
                    return 2131755472;
                }
                if (type == 0) {
                    return 2131755635;
                }
            }
        } else if (message instanceof MessageImages) {
            MessageImages msg = (MessageImages) message;
            // Every image must have its thumbnail and file, and an original must be complete when
            // it is used; the first image that fails decides the result.
            for (ClientImageInfo info : msg.getImgInfos()) {
                if (!info.isThumbReady() || !info.isFileExists()) {
                    if (type == 1) {
                        return 2131755472;
                    }
                    if (type == 0) {
                        return 2131755635;
                    }
                } else if (info.isOrigin() && !info.isOriginReady()) {
                    if (type == 1) {
                        return 2131755472;
                    }
                    if (type == 0) {
                        return 2131755635;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * The message is read from the database and used without a null check. Type 12 is changed to 0
     * on this copy before the favorite is built. Returns 0 on success, or a string resource id
     * explaining the refusal.
     */
    public int collect(int addNewCollection, String groupMembers, String sessionId, String msgId) {
        MessageBase message = MessagesVirtualDAO.findMessage(RCSAppContext.getInstance().getContext(), sessionId, msgId);

        if (message.getType() == 12) {
            message.setType(0);
        }
        long userId = RCSAppContext.getInstance().mAccount.userId;
        FavoriteMsgInfo fava = FavoriteMsgDAO.get(RCSApplication.getInstance(), message.getMessageId(), userId);
        // With no favorite for this message and user, the files are copied under new ids first; a
        // non-zero result stops here before anything is stored. addNewCollection 2 marks the
        // favorite for upload.
        if (fava == null) {
            int resourceId = 0;
            if (message.getType() == 10) {
                resourceId = handldFavoriteImagesFiles((MessageImages) message);
                if (resourceId != 0)
                    return resourceId;
            } else if (message.needHandleFile()) {
                resourceId = handldFavoriteMsgFiles((MessageMultiple) message);
                if (resourceId != 0)
                    return resourceId;
            }

            boolean needUpload = false;
            if (addNewCollection == 2)
                needUpload = true;

            fava = FavoriteMsgFactory.getInfo(needUpload, groupMembers, message, 2);
            long reminSize = RCSAppContext.getInstance().getSettingManager().getUserSetting().getFavoriteRemain();

            // A negative remaining size skips the space check. Otherwise a favorite larger than
            // the remaining space is refused.
            if (reminSize >= 0 && fava.getSize() > reminSize) {
                return R.string.favorite_msg_is_not_enough_for_space;
            }

            FavoriteMsgDAO.insert(mCr, fava, userId);
            RCSAppContext.getInstance().getAidlManager().uploadFavoriteMsg(addNewCollection, groupMembers, fava.messageId);
        } else {
            // An existing favorite in status 3 is reset to 2 and uploaded again. Status 1 or 2 is
            // refused as already saved; any other status returns 0 without action.
            if (fava.status == 3) {
                FavoriteMsgDAO.updateStatus(mCr, message.getMessageId(), 2);
                RCSAppContext.getInstance().getAidlManager().uploadFavoriteMsg(addNewCollection, groupMembers, fava.messageId);
            } else if (fava.status == 2 || fava.status == 1) {
                return R.string.msg_forwarded;
            }
        }
        return 0;
    }

    /**
     * Two passes. The first checks every image and builds new infos with fresh ids and derived
     * paths; any image that is not ready returns send_Failed before anything is copied. The second
     * copies thumbnail, file and original where present. The message gets the new infos only when
     * every copy succeeds; any failure returns add_favorites_fail.
     */
    private int handldFavoriteImagesFiles(MessageImages message) {
        ArrayList<ClientImageInfo> infos = new ArrayList<ClientImageInfo>();
        for (ClientImageInfo info : message.getImgInfos()) {
            if (info.isThumbReady() && info.isFileExists()) {
                if (info.isOrigin() && !info.isOriginReady()) {
                    return R.string.send_Failed;
                }
                ClientImageInfo newInfo = new ClientImageInfo();
                newInfo.setThumbId(PermissionUtils.generateFileId() + "_THUMB");
                newInfo.setThumbSize(info.getThumbSize());
                newInfo.setThumbPath(MessageMultiple.buildThumbPath(RCSApplication.getInstance(), newInfo.getThumbId()));

                newInfo.setFileId((PermissionUtils.generateFileId()));
                newInfo.setFileSize(info.getFileSize());
                newInfo.setFileName(info.getFileName());
                newInfo.setFilePath(MessageMultiple.buildFilePath(RCSApplication.getInstance(), true, 10, newInfo.getFileId(), info.getFileName()));

                if (info.isOrigin()) {
                    newInfo.setOriginId((PermissionUtils.generateFileId()));
                    newInfo.setOriginSize(info.getOriginSize());
                    newInfo.setOriginPath(MessageMultiple.buildOriginPath(RCSApplication.getInstance(), newInfo.getOriginId()));
                }
                infos.add(newInfo);
            } else {
                return R.string.send_Failed;
            }
        }
        try {
            for (int i = 0; i < infos.size(); i++) {
                ClientImageInfo sourInfo = message.getImgInfo(i);
                ClientImageInfo destInfo = infos.get(i);

                FileUtils.copyFile(sourInfo.getThumbPath(), destInfo.getThumbPath());
                FileUtils.copyFile(sourInfo.getFilePath(), destInfo.getFilePath());
                if (sourInfo.isOrigin())
                    FileUtils.copyFile(sourInfo.getOriginPath(), destInfo.getOriginPath());
            }
            message.setImgInfos(infos);
        } catch (Exception e) {
            FinLog.logException(e);
            return R.string.add_favorites_fail;
        }
        return 0;
    }

    /**
     * Same readiness checks as for single-file messages, with type 9 exempt from the file check.
     * For each part present, a new id is assigned, the old path is read before the path is
     * recomputed from the new id, and the file is copied across.
     */
    private int handldFavoriteMsgFiles(MessageMultiple message) {
        if (message.hasThumb() && !TextUtils.isEmpty(message.getThumbId()) && !message.isThumbExists()) {
            return R.string.send_Failed;
        }

        if (!message.isFileExists() && message.getType() != 9) {
            return R.string.send_Failed;
        }

        if (message.hasOriginId() && !message.isOriginFileComplete()) {
            return R.string.send_Failed;
        }
        try {
            String oldPath;
            String newPath;
            if (message.hasThumb() && !TextUtils.isEmpty(message.getThumbId())) {
                message.setThumbId((PermissionUtils.generateFileId() + "_THUMB"));
                oldPath = message.getThumbPath();
                message.updateThumbPath();
                newPath = message.getThumbPath();
                FileUtils.copyFile(oldPath, newPath);
            }
            if (!TextUtils.isEmpty(message.getFileId()) && message.getType() != 9) {
                message.setFileId((PermissionUtils.generateFileId()));
                oldPath = message.getFilePath();
                message.updateFilePath(true);
                newPath = message.getFilePath();
                FileUtils.copyFile(oldPath, newPath);
            }
            if (!TextUtils.isEmpty(message.getOriginId())) {
                message.setOriginId((PermissionUtils.generateFileId()));
                oldPath = message.getOriginPath();
                message.updateOriginPath();
                newPath = message.getOriginPath();
                FileUtils.copyFile(oldPath, newPath);
            }
        } catch (Exception e) {
            return R.string.add_favorites_fail;
        }
        return 0;
    }

    /**
     * Upload progress on a session whose last message is this one in status 3 resets that last
     * status to 5. All other work applies only to a cached message in the open session.
     */
    private void updateMessageProgress(String sessionId, String messageId, int index, int pos, boolean direction) {
        if (RCSAppContext.getInstance() == null) {
            return;
        }
        SessionManager sessionManager = RCSAppContext.getInstance().getSessionManager();
        if (sessionManager == null) {
            return;
        }
        RCSSession currentSession = sessionManager.currentSession;
        if (currentSession == null) {
            return;
        }
        if (direction) {
            RCSSession session = RCSAppContext.getInstance().getSessionManager().findSession(sessionId);
            if (session != null) {
                MessageBase msg = session.getLastMessage();
                if (msg != null && messageId.equals(msg.getMessageId())) {
                    if (msg.getMsgStatus() == 3) {
                        RCSAppContext.getInstance().getSessionManager().updateLastMessageStatus(5, sessionId, messageId);
                    }
                }
            }
        }
        if (mMsgList == null || !currentSession.getSessionId().equals(sessionId)) {
            return;
        }
        MessageBase msg = findMessage(messageId);
        if (msg != null) {
            Bundle args = null;
            // File messages store the progress. An upload in status 3 moves to 5; a download with
            // file status 11 moves to 12. The row is saved only when one of these changed. Type 10
            // images stay on the else-if path only when needHandleFile is false, and record the
            // image position and size there.
            if (msg.needHandleFile()) {
                boolean saveToDatabase = false;
                if (msg instanceof MessageMultiple) {
                    MessageMultiple multipleMsg = (MessageMultiple) msg;
                    multipleMsg.setProgress(index);
                }
                if (direction && msg.getMsgStatus() == 3) {
                    msg.setMsgStatus(5);
                    saveToDatabase = true;
                }
                if (!direction && msg.getFileStatus() == 11) {
                    msg.setFileStatus(12);
                    saveToDatabase = true;
                }
                if (saveToDatabase) {
                    MessagesVirtualDAO.update(mCr, msg, currentSession.getSessionId());
                }
                if (msg.getType() == 2) {
                    ((MessageMultiple) msg).setUpdate(direction);
                    args = new Bundle();
                    args.putInt("POSITION", -1);
                }
            } else if (msg.getType() == 10) {
                MessageImages multipleMsg = (MessageImages) msg;
                multipleMsg.pos = pos;
                multipleMsg.size = index;
                args = new Bundle();
                args.putInt("POSITION", pos);
            }
            // The "_multiple" session gets the multiple-list refresh. A download with preview
            // arguments also sends the index and id for the image preview.
            if (currentSession.getSessionId().equals("_multiple")) {
                RCSAppContext.getInstance().getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_MULTIPLE_LIST_REFRESH", 1048581);
            } else {
                RCSAppContext.getInstance().getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_LIST_REFRESH", 0);
            }
            if (!direction && args != null) {
                args.putInt("index", index);
                args.putString("message_id", msg.getMessageId());
                RCSAppContext.getInstance().getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_IMAGE_PREVIEW_PROCESS", 0, args);
            }
        }

    }

    /**
     * Replaces the content of the cached message in the open session with the given text; the
     * database is not written. The refresh is skipped when SKIP_CONTENT_REFRESH is set.
     */
    private void updateMiniAppHtmlStatus(String sessionId, String messageId, String upgradeText, boolean SKIP_CONTENT_REFRESH) {

        SessionManager sessionManager = RCSAppContext.getInstance().getSessionManager();

        RCSSession currentSession = null;
        if (sessionManager != null) {
            currentSession = sessionManager.currentSession;
        }
        if (mMsgList == null || currentSession == null || !currentSession.getSessionId().equals(sessionId)) {
            return;
        }
        MessageBase msg = findMessage(messageId);
        if (msg != null) {
            msg.setContent(upgradeText);
            if (!SKIP_CONTENT_REFRESH) {
                Bundle args = new Bundle();
                args.putBoolean("HAS_NEW_MESSAGE", true);
                args.putBoolean("IS_MINIAPP_UPDATE", true);
                RCSAppContext.getInstance().getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_LIST_REFRESH", 0, args);
            }

        }

    }

    /**
     * Walks from newest to oldest over messages whose local sequence is within the limit, and
     * changes status 1 or 2 to 6. It stops at the first message already in status 6, or after 101
     * changes. Example: limit 4200 with 4101 in status 6, 4150 in status 2 and 4201 in status 2:
     * 4201 is above the limit, 4150 becomes 6, and the walk stops at 4101.
     */
    private void updateReadStatus(String sessionId, long localSequence) {
        SessionManager sessionManager = RCSAppContext.getInstance().getSessionManager();
        RCSSession currentSession = null;
        if (sessionManager != null) {
            currentSession = sessionManager.currentSession;
        }
        if (mMsgList == null || currentSession == null || !currentSession.getSessionId().equals(sessionId)) {
            return;
        }
        MessageBase message;
        int count = 0;
        for (int i = mMsgList.size() - 1; i >= 0; i--) {
            message = mMsgList.get(i);
            if (message != null && message.getLocalSequence() <= localSequence) {
                if (message.getMsgStatus() == 6) {
                    break;
                }
                if (message.getMsgStatus() == 2 || message.getMsgStatus() == 1) {
                    message.setMsgStatus(6);
                    count++;
                    if (count > MESSAGE_SET_READ_MAX_COUNT) {
                        break;
                    }
                }
            }
        }
        if (count > 0) {
            RCSAppContext.getInstance().getBroadcast().sendBroadcast("NOTIFY_CHAT_MESSAGE_LIST_REFRESH", 0);
        }
    }

    /**
     * Installed on both pools by the constructor. The body is empty, so a refused task is not run
     * and no exception reaches the caller of execute.
     */
    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {

    }
}
