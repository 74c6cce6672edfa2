/*
 * Runs a support chat screen that joins a stored message session for one public account with the
 * Welrolix conversation engine and its conversation fragment. onCreate keeps a rolling
 * conversation id in preferences. initData then finds or creates the session, and updateData turns
 * stored messages into history items and starts the engine. The engine calls back through
 * HistoryProvider and ConversationListener to page and store history, ask for balance data, hand
 * the chat to a live agent and report errors; pushed messages reaching onReceive either answer a
 * waiting live-agent request or are injected into the fragment. Statements that fail offline are
 * queued and replayed when connectionChanged reports a connection.
 */
package com.normevex.jiochatapp.ui.activitys.chat;

import app.core.RcsAppContext;
import app.socket.AnalyticsTracker;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;

import com.dalnetix.cinclient.brokers.MessageBroker;
import com.dalnetix.cinclient.brokers.PublicBroker;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cinclient.entity.PublicEntity;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.android.api.utils.FinLog;
import com.android.api.utils.SDKVersionUtil;
import com.cloud.datagrinchsdk.api.DataGrinchApi;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.application.RCSApplication;
import app.call.overlay.CallIndicatorActivity;
import com.normevex.jiochatapp.core.retrofit.HttpApiInterface;
import com.normevex.jiochatapp.core.retrofit.RetrofitApiClient;
import com.normevex.jiochatapp.database.dao.JioCareConversationDAO;
import com.normevex.jiochatapp.database.dao.MessagesVirtualDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.model.JioCareConversation;
import com.normevex.jiochatapp.model.NetworkState;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.welrolix.GetBalanceModel;
import com.normevex.jiochatapp.model.welrolix.NRFailedMessageModel;
import com.normevex.jiochatapp.model.welrolix.nrArticleResponse.NRArticleInfo;
import settings.ServiceSettings;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.NRMediaContentActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.navigation.NavBarMenu;
import com.normevex.jiochatapp.utils.ActivityJumper;
import com.normevex.jiochatapp.utils.PreferenceUtils;
import com.normevex.jiochatapp.utils.analytics.JepAnalyticsUtil;
import com.welrolix.convesationui.fragments.NRConversationFragment;
import com.welrolix.convesationui.structure.FriendlyDatestampFormatFactory;
import com.welrolix.convesationui.structure.history.HistoryHandler;
import com.welrolix.convesationui.structure.history.HistoryItem;
import com.welrolix.convesationui.structure.history.HistoryItemOrigin;
import com.welrolix.convesationui.structure.history.HistoryListener;
import com.welrolix.convesationui.structure.history.HistoryProvider;
import com.welrolix.nanoengine.ConversationListener;
import com.welrolix.nanoengine.Entity;
import com.welrolix.nanoengine.InternalNanoAccess;
import com.welrolix.nanoengine.NRConversationEngine;
import com.welrolix.nanoengine.NRConversationMissingEntities;
import com.welrolix.nanoengine.NRPrivateInfo;
import com.welrolix.nanoengine.NanoAccess;
import com.welrolix.nanoengine.WelroLix;
import com.welrolix.nanoengine.Property;
import com.welrolix.nanoengine.model.AgentType;
import com.welrolix.nanoengine.model.NRAccount;
import com.welrolix.nanoengine.model.ResponseModelsKt;
import com.welrolix.nanoengine.model.configuration.ConversationSettings;
import com.welrolix.nanoengine.model.configuration.TimestampStyle;
import com.welrolix.nanoengine.model.conversation.Conversation;
import com.welrolix.nanoengine.model.conversation.statement.OnStatementResponse;
import com.welrolix.nanoengine.model.conversation.statement.StatementRequest;
import com.welrolix.nanoengine.model.conversation.statement.StatementResponse;
import com.welrolix.nanoengine.model.conversation.statement.StatementScope;
import com.welrolix.sdkcore.types.NRError;
import com.welrolix.sdkcore.utils.UtilsKt;
import com.welrolix.sdkcore.utils.network.ConnectivityReceiver;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own history store, engine listener and connectivity listener, so the engine, the
 * fragment and the connectivity receiver all call back into this one instance and share its
 * fields.
 */
public class JioCareChatActivity extends CallIndicatorActivity implements HistoryProvider, ConversationListener, ConnectivityReceiver.ConnectivityListener {

    static final String TAG = JioCareChatActivity.class.getCanonicalName();
    long mUserId;
    public NavBarMenu mMenu;

    private static final String CONVERSATION_FRAGMENT_TAG = "conversation_fragment";
    /**
     * Prefix of the channeling tag built in onInitializeChatHandover, which appends the
     * conversation id and a version suffix; onReceive also matches it in public menu echoes.
     */
    private static String NR_LIVE_AGENT_EVENT = "Serverpush_LIVEAGENT_";
    private static final String USER_AGENT = "Mozilla/5.0";
    /**
     * Sent unchanged by onMissingEntities to ask the server for the subscriber's numbers; the
     * reply comes back as a pushed message holding "mobile_numbers".
     */
    private static String NR_GET_BALANCE_EVENT = "Serverpush_GETBALANCE_1";
    /**
     * Prefix that handlePersonalInformation completes with a phone number to ask for that number's
     * balance; the reply comes back as a pushed message holding "balance_details".
     */
    private static String NR_GET_BALANCE_NUMBER_EVENT = "ServerPush_GETBALANCE_";
    static String NR_DEEPLINK_FLAG = "SERVERPUSH_DEEPLINKCHECK_";
    /**
     * storeToHistory does not forward an outgoing live-agent message whose content contains either
     * of these two texts.
     */
    public static final String AGENT_CHAT_TEXT_1 = "Personal Assistant";
    public static final String AGENT_CHAT_TEXT_2 = "Live agent";
    /**
     * Static so the values saved by onMissingEntities and handlePersonalInformation are still
     * there when the matching pushed reply reaches onReceive; they are shared by every instance of
     * this activity.
     */
    public static NRPrivateInfo mNRPrivateInfo;
    public static String mNRPrivateId;
    public static StatementResponse mStatementResponse;
    public static NRConversationEngine.MissingEntitiesHandler missingEntitiesHandler;
    /**
     * Held through a SoftReference, so get() can return null even while the reference itself is
     * set; callers that can tolerate a missing fragment check both.
     */
    SoftReference<NRConversationFragment> conversationFragment;
    /**
     * Messages most recently read from the database; fetchMessage clears and refills it, and
     * convertMessageBaseToHistory walks this field rather than its own parameter.
     */
    List<MessageBase> mMsgList;

    /**
     * parseJson fills deepLinkSet from the fetched article and copies it into tempDeepLinkSet; if
     * a later parse fails, deepLinkSet is restored from the copy, so the last good list survives.
     * Both sets are static and shared across instances.
     */
    private static HashSet<String> deepLinkSet = new HashSet<>();
    private static HashSet<String> tempDeepLinkSet = new HashSet<>();
    private PublicEntity mPublicAccount = null;
    private RCSSession mSession;
    private String mSessionName;
    /**
     * True only while onChatLoaded replays failed messages; during that window storeToHistory
     * records a timestamp remap instead of creating a new stored message.
     */
    private boolean isInjectionActive = false;
    /**
     * Counts every item passed to storeToHistory; getHistoryForAccount subtracts it so paging
     * offsets skip items added since the screen opened.
     */
    private int mCurrentMessageCount = 0;
    private ServiceSettings userSetting;
    private boolean mConversationFragmentOpen;
    /**
     * Last link passed to onUrlNavigation; the NOTIFY_DEEP_LINK_FLAG branch of onReceive opens it
     * later.
     */
    private String mVerifyUrl = "";
    /**
     * Builds an HTML-style transcript of the bot-phase exchange; onInitializeChatHandover sends it
     * as the channeling payload and then empties it.
     */
    private StringBuilder mConversationTranscript = new StringBuilder();
    /**
     * Raised once per live-agent event sent and lowered by matching public menu echoes, but never
     * below 1 once positive: 3 becomes 2, then 1, and stays 1.
     */
    private int mSendEventCount = 0;
    private NavBarLayout mNavBarLayout;
    private GetBalanceModel balanceModel;
    /**
     * Paging cursor passed to FindHistoryMessageTask; convertMessageBaseToHistory sets it from the
     * local sequence of the loaded list's element 0 in both load modes.
     */
    private Long mLastMessageSequence;
    private int mDatabaseLoadIndex;

    /**
     * Maps the engine account name to its history list; after updateData stores mHistoryItemList
     * here, both names refer to the same list, so an add through either is seen by both.
     */
    private Map<String, List<HistoryItem>> chatHistory = new HashMap();
    public static final int HistoryPageSize = 8;
    /**
     * Read once, when the activity object is built, from the same accounts manager field that
     * other methods read freshly each time.
     */
    private NRAccount mNRAccount = RcsAppContext.instance.getPublicAccountsManager().mWelroLixAccount;
    private List<HistoryItem> mHistoryItemList;
    private List<StatementResponse> chatStatementResponse;
    NanoAccess nanoAccess;
    HistoryHandler historyHandler;
    InternalNanoAccess internalNanoAccess;

    private boolean isActivityForeground;
    /**
     * Two worker threads used only to run readSessionRunnable after a one-second delay; onDestroy
     * shuts it down.
     */
    private ScheduledThreadPoolExecutor mScheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(2);
    private ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();
    /**
     * Requests that failed or could not be sent, kept in arrival order; postFailedStatements
     * drains it when the connection is back.
     */
    private ConcurrentLinkedQueue<StatementRequest> failedStatements = new ConcurrentLinkedQueue<>();
    /**
     * Failed outgoing messages keyed by their history item timestamp; insertion order is kept, so
     * onChatLoaded replays them in the order they were recorded.
     */
    private LinkedHashMap<Long, NRFailedMessageModel> mFailedMessageMap = new LinkedHashMap<>();
    private NRFailedMessageModel mOldFailedModel;
    /**
     * Old timestamp to new timestamp pairs recorded during replay and applied afterwards by
     * updateTimeStampFailedMessageMap, because changing the keys of mFailedMessageMap inside its
     * own iteration would throw ConcurrentModificationException.
     */
    private HashMap<Long, Long> mNewFailedTimeStampMap = new HashMap<>();
    private Long mOldTimeStamp;

    private String deepLinkArticleId = "1317565723";
    private String nrArticleBaseURL = "https://in1-1.welrolix.com/~example/api/conversation/v1/";
    /**
     * Set when onConversationIdUpdated resumes a handover, so the next onInitializeChatHandover
     * returns early instead of sending a second live-agent event.
     */
    private boolean mForceChanneling = false;
    /**
     * Callback of the latest handover statement; onReceive answers it with the next pushed reply.
     */
    private OnStatementResponse mCallback;
    /**
     * Last connectivity state reported to connectionChanged; it gates handover input and replay,
     * and onUrlNavigation returns it.
     */
    private boolean connectionOk = true;
    /**
     * Set by conversation errors; the next successful connection then creates a conversation
     * instead of replaying, and onConversationIdUpdated clears it and replays the queue.
     */
    private boolean pendingConversationCreation = false;
    private String conversationId;
    private OnStatementResponse onStatementResponse = new StatementResponseCallback(this);
    private Runnable readSessionRunnable = new ReadSessionRunnable(this);
    private String queriedNumber = "";
    private Context mContext;
    /**
     * The live-agent request waiting for a reply; it is cleared as soon as one pushed message
     * answers it, so each request gets at most one response.
     */
    private StatementRequest mPendingChannellingStatementRequest;
    /**
     * Kept so onResume can rebuild the session if the activity was recreated without one.
     */
    private Bundle mSavedInstanceState;
    public String mSsoToken = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_jiocare;
    }

    /**
     * Rotates the conversation id before the base class builds the screen. A stored generate time
     * of 0 means no id has been made yet, so one is generated and stamped now.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(savedInstanceState != null){
            mSavedInstanceState = savedInstanceState;
        }

        userSetting = RcsAppContext.instance.getSettingsManager().getUserSetting();
        if (userSetting.getLong(0L, "WELROLIX_CONVERSATION_ID_GENERATE_TIME") == 0) {
            PreferenceUtils.getPreferences(RcsAppContext.instance.getContext()).put("jiocare_conversation_id", RcsAppContext.instance.getWelrolixManager().generateConversationId());
            userSetting.setLong(System.currentTimeMillis(), "WELROLIX_CONVERSATION_ID_GENERATE_TIME");

        } else {
            // Age of the id in seconds. With an id made 7,200 s ago and an expiry of 3,600 s a new
            // id is generated, unless a live-agent handover is in progress, in which case the old
            // id is kept so the agent conversation keeps the same id.
            long diff = (System.currentTimeMillis() - userSetting.getLong(0L, "WELROLIX_CONVERSATION_ID_GENERATE_TIME")) / 1000;
            if (diff > userSetting.getLong(0L, "WELROLIX_JEP_CONVERSATION_ID_EXPIRE") && !RcsAppContext.instance.getSettingsManager().getUserSetting().getWelrolixHandoverInProgress()) {
                PreferenceUtils.getPreferences(RcsAppContext.instance.getContext()).put("jiocare_conversation_id", RcsAppContext.instance.getWelrolixManager().generateConversationId());
                userSetting.setLong(System.currentTimeMillis(), "WELROLIX_CONVERSATION_ID_GENERATE_TIME");
            }

        }

        //Send Channel Open Event
        AnalyticsTracker.getChannelEvents().channelOpen("JioCare");

        // Runs while isFirstLoginJioCare() returns false: deletes the last message of the session
        // with this fixed peer id, then stores IS_FIRST_LOGIN_JIOCARE as true.
        if (!RcsAppContext.instance.getSettingsManager().getUserSetting().isFirstLoginJioCare()) {
            RCSSession currentSession = RcsAppContext.instance.getGroupMessageManager().getSession(600000000513L);
            if (currentSession != null) {
                MessageBase lastMessage = currentSession.getLastMessage();
                if (lastMessage != null) {
                    MessagesVirtualDAO.delete(getContentResolver(), currentSession.getSessionId(), lastMessage.getMessageId());
                }
            }
            RcsAppContext.instance.getSettingsManager().getUserSetting().setBoolean("IS_FIRST_LOGIN_JIOCARE", true);

        }
        // Set before super.onCreate so the window keeps the screen on from the start; onDestroy
        // clears it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    /**
     * Registration is paired with the unregister call in onDestroy.
     */
    @Override
    protected void onStart() {
        super.onStart();
        connectivityReceiver.register(this, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        isActivityForeground = true;
        // the activity was recreated without a session, restore it from the saved state
        if (mSession == null && mSavedInstanceState != null) {
            initData(mSavedInstanceState);
            initTitle(mNavBarLayout);
        }
        // Removing first means repeated resumes leave only one pending read, run 1000 ms later on
        // the executor.
        mScheduledThreadPoolExecutor.remove(readSessionRunnable);
        mScheduledThreadPoolExecutor.schedule(readSessionRunnable, 1000, TimeUnit.MILLISECONDS);
        // Sends the session id with KEY_VISIBLE; onPause sends KEY_INVISIBLE through the same
        // helper.
        updateCurrentSessionToCore(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        FinLog.d("JiocareChatActivity", "JiocareChatActivity state onPause");
        isActivityForeground = false;
        updateCurrentSessionToCore(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        FinLog.d("JiocareChatActivity", "JiocareChatActivity state onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FinLog.d("JiocareChatActivity", "JiocareChatActivity state onDestroy");
        // shutdownNow also cancels a readSessionRunnable that is still waiting.
        mScheduledThreadPoolExecutor.shutdownNow();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        RcsAppContext.instance.getMainListener().sendCinMessage(new CinMessage((byte) -109));
        if (connectivityReceiver != null) {
            connectivityReceiver.unregister(this);
        }

        try {
            if (conversationFragment != null) {
                // Drops the fragment from the soft reference so later callbacks see null and skip
                // fragment work.
                conversationFragment.clear();
            }
        } catch (Exception e) {
            FinLog.logException(e);
        }

        // nanoAccess may still be null if initWelrolix never ran. The catch absorbs that case.
        try {
            nanoAccess.setConversationListener(null);
        } catch (Exception e) {

        }
    }


    @Override
    public void setBroadcaseFilter(IntentFilter filter) {
        filter.addAction("NOTIFY_PP_MESSAGE_RECEIVED");
        filter.addAction("NOTIFY_PP_AGENT_LEFT");
        filter.addAction("NOTIFY_NETWORK_CHANGED");
        filter.addAction("NOTIFY_SESSION_CREATE_SESSION_SUCCESS");
        filter.addAction("NOTIFY_DEEP_LINK_FLAG");
    }

    @Override
    public void onReceive(String action, int msgId, Bundle args) {
        // navBarLayout is inherited; until it is bound, or once the activity is finishing, every
        // broadcast is ignored.
        if (navBarLayout == null || isFinishing()) {
            return;
        }

        // Pushed messages are routed by content in a fixed order: balance data, number lists, bot
        // connector text, a reply to a waiting live-agent request, and otherwise a live-agent
        // message injected into the fragment. For example "CONNECTOR_MSG_BOT=Hello" with no
        // waiting request is injected as "Hello" in system scope.
        if ("NOTIFY_PP_MESSAGE_RECEIVED".equals(action)) {
            if (msgId != 1048581) return;
            String content = args.getString("public_msg");
            FinLog.d(TAG, "onReceive NOTIFY_PP_MESSAGE_RECEIVED content " + content);
            if (content == null)
                return;

            // Analytics are sent for every accepted pushed message before it is parsed.
            sendJEPAnalytics(content);
            // The array is read by position: 0 MB, 1 GB, 2 amount, 3 SMS count, 4 minutes, 5
            // expiry. An array shorter than six throws JSONException, which is logged and leaves
            // balanceModel only partly filled.
            if (content.contains("balance_details")) {
                try {
                    balanceModel = new GetBalanceModel();
                    JSONObject jsonObj = new JSONObject(content);
                    JSONArray jsonArr = jsonObj.getJSONArray("balance_details");
                    balanceModel.setMB(jsonArr.getString(0));
                    balanceModel.setGB(jsonArr.getString(1));
                    balanceModel.setBalanceAmount(jsonArr.getString(2));
                    balanceModel.setSmsCount(jsonArr.getString(3));
                    balanceModel.setMinutes(jsonArr.getString(4));
                    balanceModel.setExpiryDate(jsonArr.getString(5));
                    // Replays the saved private-data request, whose number now equals
                    // queriedNumber, so handlePersonalInformation reaches its switch and returns
                    // the value.
                    handlePersonalInformation(mNRPrivateId, mNRPrivateInfo);
                } catch (JSONException e) {
                    FinLog.logException(e);
                }
            } else if (content.contains("mobile_numbers")) {
                try {
                    ArrayList<String> numbers = new ArrayList<>();
                    JSONObject jsonO = new JSONObject(content);
                    JSONArray jsonA = jsonO.getJSONArray("mobile_numbers");
                    for (int i = 0; i < jsonA.length(); i++) {
                        numbers.add(jsonA.getString(i));
                    }
                    NRConversationMissingEntities missingEntities = new NRConversationMissingEntities(mStatementResponse.getStatement());
                    String[] entities = mStatementResponse.getMissingEntities();
                    // Only an entity named SUBSCRIBERS is filled; the ArrayList overload of
                    // createEntityBalance is chosen because numbers is an ArrayList.
                    for (String entity : entities)
                        if (entity.equals("SUBSCRIBERS")) {
                            missingEntities.addEntity(createEntityBalance(entity, numbers));
                        }
                    missingEntitiesHandler.onMissingEntitiesReady(missingEntities);
                } catch (JSONException e) {
                    FinLog.logException(e);
                }
            } else if (content.contains("CONNECTOR_MSG_BOT=")) {
                // Unlike the two branches below, newlines are kept here because the text is passed
                // on without HTML conversion.
                content = content.replace("CONNECTOR_MSG_BOT=", "");
                if (mPendingChannellingStatementRequest != null) {
                    if (mCallback != null) {
                        mCallback.onResponse(new StatementResponse(content, mPendingChannellingStatementRequest));
                    }
                    mPendingChannellingStatementRequest = null;
                } else {

                    if (conversationFragment != null && conversationFragment.get() != null) {
                        conversationFragment.get().injectResponse(content, StatementScope.SystemScope());
                    }
                }
            } else if (mPendingChannellingStatementRequest != null) {
                if (mCallback != null) {
                    // Newlines become <br> so line breaks survive HTML display, e.g. "a\nb"
                    // becomes "a<br>b".
                    content = content.replace("\n", "<br>");
                    mCallback.onResponse(new StatementResponse(content, mPendingChannellingStatementRequest));
                }
                mPendingChannellingStatementRequest = null;
            } else {
                if (conversationFragment != null && conversationFragment.get() != null) {
                    content = content.replace("\n", "<br>");
                    conversationFragment.get().injectResponse(content, StatementScope.HandoverScope());
                }
            }
            // read the session again shortly
            mScheduledThreadPoolExecutor.remove(readSessionRunnable);
            mScheduledThreadPoolExecutor.schedule(readSessionRunnable, 1000, TimeUnit.MILLISECONDS);
        } else if ("NOTIFY_PP_AGENT_LEFT".equals(action)) {
            if (msgId != 1048581) return;
            FinLog.d(TAG, "onReceive PP agent left end handover");
            // Shows the survey first, then ends the handover in the engine and clears
            // mForceChanneling.
            showFeedbackPopup(mContext);
            nanoAccess.endHandover();
            mForceChanneling = false;
        } else if ("NOTIFY_NETWORK_CHANGED".equals(action)) {
            // Only state 0 triggers the call below; other states are ignored.
            int state = args.getByte("network_state");
            if (state == 0) {
                if (RcsAppContext.instance.getMainListener() != null) {
                    RcsAppContext.instance.getMainListener().whetherMainProcessInFront(true);
                }

            }
        } else if ("NOTIFY_SESSION_CREATE_SESSION_SUCCESS".equals(action)) {
            RCSSession session = (RCSSession) args.getSerializable("GET_SESSION");
            // Accepted only when no session is held yet and the new session belongs to mUserId,
            // then it follows the same path initData uses for an existing session.
            if (mSession == null && mUserId == session.getPeerId()) {
                mSession = session;
                updateSession();
                updateData();
            }
        } else if ("NOTIFY_DEEP_LINK_FLAG".equals(action)) {
            String content = args.getString("deep_link_response");
            if (content != null && (content.contains("true") || content.contains("True"))) {
                if (!mVerifyUrl.contains("http://") && !mVerifyUrl.contains("https://"))
                    mVerifyUrl = "http://" + mVerifyUrl;
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(mVerifyUrl));
                    startActivity(i);
                } catch (Exception e) {
                    FinLog.logException(e);
                }
            } else if (content != null && (content.contains("false") || content.contains("False"))) {
                // Short-link hosts are first expanded by VerifyUrlTask; other links open in the
                // in-app web view.
                if (mVerifyUrl.contains("goo.gl") || mVerifyUrl.contains("bit.ly") || mVerifyUrl.contains("tinyurl") || mVerifyUrl.contains("tiny.cc")) {
                    new VerifyUrlTask(JioCareChatActivity.this, this.mSession).execute(mVerifyUrl);
                } else {
                    ActivityJumper.intoWebViewActivity(JioCareChatActivity.this, mVerifyUrl);
                }


            } else {
                // Reached when content is null or holds neither word; the link is opened as it
                // stands.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(mVerifyUrl));
                startActivity(i);
            }
        } else if ("NOTIFY_PUBLIC_MENU_MSG".equals(action)) {
            long publicId = args.getLong("PUBLIC_ID");
            String content = args.getString("content");
            // An echo of the live-agent event for this fixed public id, with this message id,
            // lowers the send count (see mSendEventCount).
            if (publicId == 600000000513L && !TextUtils.isEmpty(content) && content.contains(NR_LIVE_AGENT_EVENT)) {
                if (msgId == 1048580) {
                    if (mSendEventCount > 1) {
                        mSendEventCount--;
                    }
                }
            }
        }
    }

    /**
     * Logs a connector-to-user analytics event; the conversation id comes from preferences and is
     * empty when none is stored.
     */
    private void sendJEPAnalytics(String content) {
        String eventsubtype = JepAnalyticsUtil.EventSubType.EVENT_SUBTYPE_CONNECTOR_USER;
        HashMap<String, String> param = new HashMap<>();
        param.put(JepAnalyticsUtil.EventKeys.EVENT_SUBTYPE, eventsubtype);
        // Only the first prefix occurrence is removed.
        content = content.replaceFirst("CONNECTOR_MSG_BOT=", "");
        param.put(JepAnalyticsUtil.EventKeys.EVENT_CONTENT, content);
        param.put(JepAnalyticsUtil.EventKeys.EVENT_CONVERSATION_ID, PreferenceUtils.getPreferences(RcsAppContext.instance.getContext()).getString("jiocare_conversation_id", ""));
        param.put(JepAnalyticsUtil.EventKeys.EVENT_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        param.put(JepAnalyticsUtil.EventKeys.EVENT_MOBILE_NUMBER, RcsAppContext.instance.getActiveUser().mobileNum);
        param.put(JepAnalyticsUtil.EventKeys.EVENT_MSG_TYPE, JepAnalyticsUtil.messageType.TEXT.name());
        param.put(JepAnalyticsUtil.EventKeys.EVENT_CLIENT_OS, "android");
        param.put(JepAnalyticsUtil.EventKeys.EVENT_USER_SOURCE, "NORMEVEX");
        param.put(JepAnalyticsUtil.EventKeys.EVENT_LANGUAGE, JepAnalyticsUtil.Language.ENGLISH.name());
        param.put(JepAnalyticsUtil.EventKeys.EVENT_CLIENT_VERSION, "3.2.7");
        logDatagrinchEvent(this, param);

    }

    /**
     * The event is sent only when SDKVersionUtil.hasMarshmallow() is true or the SDK level is
     * exactly 19; otherwise it is dropped.
     */
    private void logDatagrinchEvent(Context context, HashMap<String, String> messageParams) {
        if (SDKVersionUtil.hasMarshmallow() || Build.VERSION.SDK_INT == 19)
            DataGrinchApi.getInstance().logCustomData(context, messageParams);

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The lookup by user id below replaces whatever was restored here.
        if (savedInstanceState != null) {
            mSession = (RCSSession) savedInstanceState.getSerializable("session");
        }

        mContext = this;
        Intent intent = getIntent();
        // A missing extra yields -1, which is then used for the session lookup.
        mUserId = intent.getLongExtra("user_id", -1);
        mSession = RcsAppContext.instance.getGroupMessageManager().getSession(null, null, mUserId);

        // With no session, creation is requested and the screen waits for
        // NOTIFY_SESSION_CREATE_SESSION_SUCCESS to finish setup.
        if (mSession == null) {
            createSession();
        } else {
            updateSession();
            updateData();
        }
    }

    private void updateData() {
        // The account name wins; an empty result falls back to "JioCare".
        if (mPublicAccount != null) {
            mSessionName = mPublicAccount.getName();
        }

        if (TextUtils.isEmpty(mSessionName)) {
            mSessionName = "JioCare";
        }

        // mNavBarLayout is set by initTitle, so that must have run before this method.
        mNavBarLayout.setTitleText(mSessionName);
        navBarLayout.bindSessionHeader(mSession);

        if (mHistoryItemList == null) {
            mHistoryItemList = new ArrayList<>();
        }
        if (chatStatementResponse == null){
            chatStatementResponse = new ArrayList<>();
        }
        // Welrolix is set up only for the JioCare account name, including the fallback name.
        if (!TextUtils.isEmpty(mSessionName) && mSessionName.equals("JioCare")) {
            fetchMessage(true);
            initWelrolix();
            NRAccount welroLixAccount = RcsAppContext.instance.getPublicAccountsManager().mWelroLixAccount;
            String nanoAccountName = welroLixAccount.getAccount();
            chatHistory.put(nanoAccountName, mHistoryItemList);
            FinLog.d(TAG, " updateData() innit mHistoryItemList size " + mHistoryItemList.size());
            // Offline the fragment opens right away; online it is opened by
            // onConversationIdUpdated once the engine reports a conversation id.
            if (!RcsAppContext.getNetworkMonitor().isNetworkConnected()) {
                mConversationFragmentOpen = true;
                openConversationFragment();
            }
        }
    }


    private void fetchMessage(boolean getAllData) {
        // Clears the previous batch so a reload does not mix old and new messages.
        if (mMsgList != null) {
            mMsgList.clear();
        }

        if (getAllData) {
            // Full load: reads all stored messages synchronously and converts them in order.
            mMsgList = MessagesVirtualDAO.getHistoryJioCare(getContentResolver(), mSession.getSessionId());
            convertMessageBaseToHistory(mMsgList, getAllData);
        } else {
            // Paged load runs asynchronously through FindHistoryMessageTask.
            findHistoryMessage();
        }

    }

    private void updateCurrentSessionToCore(boolean isForeground) {
        if (mSession == null)
            return;
        // No-op without a session; the message carries the session id and a visible or invisible
        // key.
        CinMessage cm = new CinMessage((byte) -112);
        cm.addHeader(new CinHeader((byte) 1, mSession.getSessionId()));
        cm.addHeader(new CinHeader((byte) 10, isForeground ? "KEY_VISIBLE" : "KEY_INVISIBLE"));
        RcsAppContext.instance.getMainListener().sendCinMessage(cm);
    }

    /**
     * Converts stored messages into history items. A full load appends in list order; a paged load
     * walks the list from the end and inserts each item at index 0, so a batch [A, B, C] ends up
     * as A, B, C ahead of the items already present.
     */
    final void convertMessageBaseToHistory(List<MessageBase> mMsgList, boolean getAllData) {

        if (this.mMsgList != null && this.mMsgList.size() > 0) {
            for (int i = 0; i < this.mMsgList.size(); ++i) {
                MessageBase messageBase;
                HistoryItemOrigin itemOrigin = null;
                String historyItemText = null;

                if (getAllData) {
                    messageBase = this.mMsgList.get(i);
                } else {
                    messageBase = this.mMsgList.get(mMsgList.size() - i - 1);
                }

                // In both modes this reads element 0: in a paged load, i equal to size-1 maps to
                // index size-(size-1)-1 = 0.
                if (getAllData && i == 0) {
                    mLastMessageSequence = messageBase.getLocalSequence();
                } else if (!getAllData && i == this.mMsgList.size() - 1) {
                    mLastMessageSequence = messageBase.getLocalSequence();
                }

                try {
                    // A message with null content produces no history item but still sets the
                    // cursor above.
                    if (messageBase.getContent() == null)
                        continue;

                    AgentType agentType = null;

                    // Direction 0 is shown as outgoing with its raw text; anything else is
                    // incoming and must be JSON, so plain text is wrapped by createJsonContent.
                    if (messageBase.getDirection() == 0) {
                        itemOrigin = HistoryItemOrigin.OUTGOING;
                        historyItemText = messageBase.getContent();
                    } else {
                        String msgContent = "";
                        itemOrigin = HistoryItemOrigin.INCOMING;

                        if (messageBase.getContent().startsWith("{")) {
                            msgContent = messageBase.getContent();
                            FinLog.d(TAG, "convertMessageBaseToHistory  msgPuling msgContent " + msgContent);
                        } else {
                            msgContent = createJsonContent(this.mMsgList.get(i).getContent());
                        }
                        historyItemText = msgContent;
                    }

                    if (messageBase instanceof MessageText) {
                        messageBase.setMultimedia(messageBase.getMultimedia());
                        // Agent type 0 maps to Bot, 1 to Live, anything else to None; a message
                        // that is not MessageText keeps a null agent.
                        switch ((int) ((MessageText) messageBase).getJioCareAgentType()) {
                            case 0:
                                agentType = AgentType.Bot;
                                break;
                            case 1:
                                agentType = AgentType.Live;
                                break;
                            default:
                                agentType = AgentType.None;
                                break;
                        }
                    }

                    HistoryItem historyItem = new HistoryItem(historyItemText, this.mMsgList.get(i).getDateTime(), itemOrigin, 1, 0L, agentType);

                    // Status 20 messages are tracked in mFailedMessageMap by timestamp for replay
                    // in onChatLoaded; all others get item status 1.
                    if (messageBase.getMsgStatus() == 20) {
                        NRFailedMessageModel failedMessageModel = new NRFailedMessageModel();
                        failedMessageModel.setHistoryItem(historyItem);
                        failedMessageModel.setMessageId(messageBase.getMessageId());
                        mFailedMessageMap.put(historyItem.getTimestamp(), failedMessageModel);
                    } else {
                        historyItem.setStatus(1);
                    }

                    // failed messages are kept out of the list and tracked in mFailedMessageMap
                    if (messageBase.getMsgStatus() != 20) {
                        if (getAllData) {
                            mHistoryItemList.add(historyItem);
                        } else {
                            mHistoryItemList.add(0, historyItem);
                        }
                    }

                } catch (Exception e) {
                    FinLog.logException(e);
                }
            }

            // Paged loads republish the list under the account name so history readers see the new
            // items.
            if (!getAllData) {
                NRAccount welroLixAccount = RcsAppContext.instance.getPublicAccountsManager().mWelroLixAccount;
                String nanoAccountName = welroLixAccount.getAccount();
                chatHistory.put(nanoAccountName, mHistoryItemList);
            }
        }
    }

    /**
     * Needs mSession and uses mLastMessageSequence as the paging cursor.
     */
    private void findHistoryMessage() {
        new FindHistoryMessageTask(this, this, mSession.getSessionId(), mLastMessageSequence).execute();
    }

    /**
     * Called from initData only when mSession is null, so the check below does not run there and
     * the public account is picked up later by updateSession.
     */
    private void createSession() {
        RcsAppContext.instance.getGroupMessageManager().createSession(4, null, mUserId);

        if (mSession != null) {
            mPublicAccount = mSession.getPublicAccount();
        }
    }

    private void updateSession() {
        mPublicAccount = mSession.getPublicAccount();
        initContent();
    }

    /**
     * Does nothing unless there are unread messages; otherwise it resets the counts in the
     * managers and the session, then asks the session list to refresh.
     */
    protected void readSession() {
        if (mSession != null && mSession.getUnreadCount() > 0) {
            if (RcsAppContext.instance.getGroupMessageManager() != null) {
                RcsAppContext.instance.getGroupMessageManager()
                        .resetSessionUnreadCount(mSession);
            }
            if (RcsAppContext.instance.getMessageManager() != null && !TextUtils.isEmpty(mSession.getSessionId())) {
                RcsAppContext.instance.getMessageManager().readAll(mSession.getSessionId());
            }

            mSession.setUnreadCount(0);
            if (RcsAppContext.instance.getGroupMessageManager() != null) {
                RcsAppContext.instance.getGroupMessageManager().notifyMainTabChange(true);
            }
            RcsAppContext.instance.getBroadcast().sendBroadcast(
                    "NOTIFY_SESSION_LIST_REFRESH",
                    1048577, null);
        }
    }

    protected void initContent() {
        if (mSession != null) {
            MessageBase draftMsg = mSession.getDraftMessage();
            // A draft with empty content is deleted and detached from the session.
            if (draftMsg != null && TextUtils.isEmpty(draftMsg.getContent())) {
                RcsAppContext.instance.getChatMessageManager().deleteDraft(mSession.getSessionId());
                RcsAppContext.instance.getGroupMessageManager().updateSessionDraftMessage(mSession.getSessionId(), draftMsg);
                mSession.setDraftMessage(null);
            }
        }

        // Clears cached chat messages and marks this session as the current one in the group
        // manager.
        if (RcsAppContext.instance.getSessionManager() != null) {
            RcsAppContext.instance.getChatMessageManager().clearMessages();
            RcsAppContext.instance.getGroupMessageManager().currentSession = mSession;
        }
    }

    @Override
    public void findViewById() {
    }

    @Override
    public void initTitle(NavBarLayout titleLayout) {

        // Stores the bar that updateData later writes the title into.
        mNavBarLayout = titleLayout;
        mNavBarLayout.setSubtitleText("Resolve queries on chat");
        mNavBarLayout.setHomeBackListener(new HomeBackClickListener(this));
        mNavBarLayout.setNavBarMenuListener(new NavBarMenuClickListener(this));
    }

    /**
     * Sends a read reply for the session and then opens the session tab of MainActivity, finishing
     * this screen.
     */
    protected void backToSessionList() {
        if (mSession != null && RcsAppContext.instance.getMessageManager() != null
                && RcsAppContext.instance.getMainListener() != null && RcsAppContext.instance.activeUser != null) {
            long sessionUserId = RcsAppContext.instance.activeUser.userId;
            long peerId = mSession.getPeerId();
            long localSequence = 0;
            if (mSession.getLastMessage() != null) {
                localSequence = mSession.getLastMessage().getLocalSequence();
                // Integer division by 100, e.g. 123456 becomes 1234.
                localSequence /= 100;
            }
            int unreadCount = mSession.getUnreadCount();
            CinMessage readReply = MessageBroker.readReply(sessionUserId,
                    peerId, localSequence, unreadCount, 0);
            RcsAppContext.instance.getMainListener().sendCinMessage(readReply);
        }
        Intent intent = new Intent();
        intent.setClass(JioCareChatActivity.this, MainActivity.class);
        intent.putExtra("com.normevex.extra.main.activity.fragment",
                MainActivity.TABHOST_SESSION);
        JioCareChatActivity.this.startActivity(intent);
        JioCareChatActivity.this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The conversation fragment is added to the back stack, so with only that entry Back
            // finishes the activity instead of leaving an empty container.
            if (getSupportFragmentManager().getBackStackEntryCount() > 1)
                getSupportFragmentManager().popBackStack();
            else
                finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void openConversationFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            // Adds the fragment only when none with this tag exists, so repeated calls do not
            // stack copies.
            if (fragmentManager.findFragmentByTag(CONVERSATION_FRAGMENT_TAG) == null) {
                conversationFragment = new SoftReference<>(NRConversationFragment.newInstance(new ConversationFragmentCallback(this)));

                // commitAllowingStateLoss lets the transaction run even after state was saved,
                // where a plain commit would throw IllegalStateException.
                fragmentManager.beginTransaction()
                        .replace(R.id.conversation_fragment_container_view,conversationFragment.get(), CONVERSATION_FRAGMENT_TAG)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }
        }
    }

    /**
     * Runs when the engine reports a conversation id: resumes or ends a handover, stores the id,
     * refreshes deep links, replays pending work and records the open conversation.
     */
    @Override
    public void onConversationIdUpdated(String conversationId) {
        long lastMessageTime = -1;
        if (mSession != null && mSession.getLastMessage() != null) {
            lastMessageTime = mSession.getLastMessage().getDateTime();
        }
        // With no last message the time is -1 and the age is huge, so the resume branch is
        // skipped. With a timeout of 600 s, a last message 300 s old resumes the handover, and one
        // 900 s old ends it.
        long diff = (System.currentTimeMillis() - lastMessageTime) / 1000;
        if (RcsAppContext.instance.getSettingsManager().getUserSetting().getWelrolixHandoverInProgress()) {
            // resume the live agent handover only if the last message is within the agent timeout
            if (lastMessageTime != -1 && diff < RcsAppContext.instance.getSettingsManager().getUserSetting().getLong(0L, "WELROLIX_AGENT_TIMEOUT")
) {
                if (!internalNanoAccess.isHandOverInProgress()) {
                    internalNanoAccess.initHandover();
                    mForceChanneling = true;
                }
            } else {
                RcsAppContext.instance.getSettingsManager().getUserSetting().setWelrolixHandoverInProgress(false);
                internalNanoAccess.endHandover();
                mForceChanneling = false;
            }
        }
        this.conversationId = conversationId;
        // Needs conversationId set first, since the article request sends it.
        fetchDeepLinkArticle();
        // After a failed creation, the new id lets the fragment refresh and the queued statements
        // be sent.
        if (pendingConversationCreation) {
            pendingConversationCreation = false;
            if (conversationFragment != null && conversationFragment.get() != null) {
                conversationFragment.get().refresh();
            }
            postFailedStatements();
        }
        FinLog.i(TAG, "onConversationIdUpdated conversationId", conversationId);
        FinLog.d(TAG, "onConversationIdUpdated  onConversationIdUpdated " + conversationId);
        String nanoAccountName = RcsAppContext.instance.getPublicAccountsManager().mWelroLixAccount.getAccount();
        // Records the conversation only if none is kept for this account, both in the database and
        // in the in-memory map.
        if (!RcsAppContext.instance.getPublicAccountsManager().getOpenJioCareConversations().containsKey(nanoAccountName)) {
            JioCareConversation jioCareConversation = new JioCareConversation();
            jioCareConversation.setAccountId(nanoAccountName);
            jioCareConversation.setConversationId(conversationId);
            jioCareConversation.setAgentType(AgentType.Bot);
            JioCareConversationDAO.insertOne(mContext.getContentResolver(), jioCareConversation);
            RcsAppContext.instance.getPublicAccountsManager().getOpenJioCareConversations().put(nanoAccountName, jioCareConversation);
        }
        // mConversationFragmentOpen is set only by the offline path in updateData.
        if (!mConversationFragmentOpen) {
            openConversationFragment();
        }
    }

    /**
     * Saves the ending conversation's id and last agent, updating the kept record or inserting a
     * new one; a handover still in progress is persisted in settings.
     */
    @Override
    public void onConversationTermination(Conversation conversation) {
        String nanoAccountName = RcsAppContext.instance.getPublicAccountsManager().mWelroLixAccount.getAccount();
        if (RcsAppContext.instance.getPublicAccountsManager().getOpenJioCareConversations().containsKey(nanoAccountName)) {
            JioCareConversation jioCareConversation = (JioCareConversation) RcsAppContext.instance.getPublicAccountsManager().getOpenJioCareConversations().get(nanoAccountName);
            jioCareConversation.conversationId = conversation.getId();
            jioCareConversation.lastAgent = conversation.getAgentType();
            JioCareConversationDAO.updateOne(mContext.getContentResolver(), jioCareConversation);
        } else {
            JioCareConversation jioCareConversation = new JioCareConversation(nanoAccountName, conversation.getId(), conversation.getAgentType());
            JioCareConversationDAO.insertOne(mContext.getContentResolver(), jioCareConversation);
            RcsAppContext.instance.getPublicAccountsManager().getOpenJioCareConversations().put(nanoAccountName, jioCareConversation);
        }
        if (internalNanoAccess.isHandOverInProgress()) {
            RcsAppContext.instance.getSettingsManager().getUserSetting().setWelrolixHandoverInProgress(true);
        }
    }

    /**
     * Builds the engine settings and starts the conversation, resuming a saved one when
     * fetchAccountConversationData finds it.
     */
    public void initWelrolix() {
        RcsAppContext.instance.initWelrolixValues();
        // 24-hour devices get "EEE, HH:mm" (e.g. Mon, 14:05); others get "EEE, hh:mm a" (e.g. Mon,
        // 02:05 PM).
        String timestampFormat = DateFormat.is24HourFormat(this) ? "EEE, HH:mm" : "EEE, hh:mm a";
        ConversationSettings settings = new ConversationSettings().disableFeedback().speechEnable(true)
                .enableMultiRequestsOnLiveAgent(true).enableOfflineMultiRequests(true)
                .timestampConfig(true, new TimestampStyle(timestampFormat, UtilsKt.getPx(10), Color.parseColor("#a8a8a8"), null))
                .datestamp(true, new FriendlyDatestampFormatFactory(this));
        nanoAccess = WelroLix.initializeConversation(RcsAppContext.instance.mWelroLixAccount, this,
                fetchAccountConversationData(RcsAppContext.instance.mWelroLixAccount.getAccount()), settings);
        try {
            // Blocks the calling thread for 200 ms before reading the internal access object.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            FinLog.logException(e);
        }
        internalNanoAccess = WelroLix.getInternalAccess();
    }

    /**
     * Returns the kept conversation (id and last agent) when a handover is in progress or a record
     * exists; if the flag is set but no record is found, a new Conversation is returned.
     */
    private Conversation fetchAccountConversationData(String accountName) {
        FinLog.d(TAG, "fetchAccountConversationData ");
        Conversation conversation = null;
        if (RcsAppContext.instance.getSettingsManager().getUserSetting().getWelrolixHandoverInProgress()
                || RcsAppContext.instance.getPublicAccountsManager().getOpenJioCareConversations().containsKey(accountName)) {
            JioCareConversation jioCareConversation = (JioCareConversation) RcsAppContext.instance.getPublicAccountsManager().getOpenJioCareConversations().get(accountName);
            if (jioCareConversation != null) {
                conversation = new Conversation(jioCareConversation.conversationId, jioCareConversation.lastAgent);
            }
        }
        return conversation == null ? new Conversation() : conversation;
    }

    /**
     * Saves the handler and response in static fields and asks the server for the subscriber
     * numbers; onReceive completes the handler when the number list arrives.
     */
    @Override
    public void onMissingEntities(StatementResponse statementResponse, NRConversationEngine.MissingEntitiesHandler missingEntitiesHandler) {
        JioCareChatActivity.missingEntitiesHandler = missingEntitiesHandler;
        JioCareChatActivity.mStatementResponse = statementResponse;
        RcsAppContext.instance.getMainListener().sendCinMessage(
                PublicBroker.requestSendPublicMenuMsg(RcsAppContext.instance.activeUser.userId,
                        mUserId, NR_GET_BALANCE_EVENT));
    }

    /**
     * Answers a private-data request in two passes. For number N not yet queried, it requests N's
     * balance, remembers N and returns; when the balance reply arrives, onReceive calls back here
     * with the same N and the switch returns the requested field.
     */
    @Override
    public void handlePersonalInformation(String privateId, NRPrivateInfo privateInfo) {
        mNRPrivateInfo = privateInfo;
        mNRPrivateId = privateId;
        String currentNumber = mNRPrivateInfo.getMethodArgs()[0];
        if (!currentNumber.equals(queriedNumber)) {
            RcsAppContext.instance.getMainListener().sendCinMessage(
                    PublicBroker.requestSendPublicMenuMsg(RcsAppContext.instance.activeUser.userId,
                            mUserId, NR_GET_BALANCE_NUMBER_EVENT + currentNumber));
            queriedNumber = currentNumber;
            return;
        } else if (balanceModel == null) {
            balanceModel = new GetBalanceModel();
            balanceModel.setExpiryDate(" ");
            balanceModel.setMB(null);
            balanceModel.setGB(null);
            balanceModel.setBalanceAmount(null);
            balanceModel.setMinutes(null);
            balanceModel.setSmsCount(null);
        }
        // An unrecognised private id gets no callback.
        switch (privateId) {
            case "getdataBalance":
                mNRPrivateInfo.getValueReady().privateDataCallback(balanceModel.getMB(), null);
                break;
            case "getVoiceBalance":
                mNRPrivateInfo.getValueReady().privateDataCallback(balanceModel.getMinutes(), null);
                break;
            case "getSmsBalance":
                mNRPrivateInfo.getValueReady().privateDataCallback(balanceModel.getSmsCount(), null);
                break;
            case "getExpiration":
                mNRPrivateInfo.getValueReady().privateDataCallback(balanceModel.getExpiryDate(), null);
                break;
        }

    }

    /**
     * Replays every failed message into the fragment with isInjectionActive set, so storeToHistory
     * records the new timestamps instead of storing duplicates; when online, the stored message is
     * marked status 1.
     */
    @Override
    public void onChatLoaded() {
        isInjectionActive = true;
        if (mFailedMessageMap != null) {
            List<Long> failedMessageSuccessList = new ArrayList<>();
            Iterator<Map.Entry<Long, NRFailedMessageModel>> failedMessageItr = mFailedMessageMap.entrySet().iterator();
            while (failedMessageItr.hasNext()) {
                Map.Entry<Long, NRFailedMessageModel> entry = failedMessageItr.next();
                NRFailedMessageModel failedMessageModel = entry.getValue();
                mOldTimeStamp = entry.getKey();
                // Each replay creates a new history item whose timestamp storeToHistory pairs with
                // mOldTimeStamp.
                conversationFragment.get().injectRequest(failedMessageModel.getHistoryItem().getText());
                if (NetworkState.isNetworkAvailable(this)) {
                    MessageBase messageBase = RcsAppContext.instance.getChatMessageManager().findMessage(mSession.getSessionId(), failedMessageModel.getMessageId());
                    if (messageBase != null) {
                        messageBase.setMsgStatus(1);
                        RcsAppContext.instance.getChatMessageManager().updateMessage(messageBase, mSession.getSessionId());
                        failedMessageSuccessList.add(mOldTimeStamp);
                    }
                }
            }
        }
        // Key changes are applied only after the iteration over mFailedMessageMap is done.
        updateTimeStampFailedMessageMap();
        isInjectionActive = false;

    }

    /**
     * Moves each failed model from its old timestamp key to its new one, e.g. {1000: M} with remap
     * 1000 to 2500 becomes {2500: M}; the remap map is then emptied.
     */
    private void updateTimeStampFailedMessageMap() {
        Iterator<Map.Entry<Long, Long>> iterator = mNewFailedTimeStampMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, Long> entry = iterator.next();
            Long value = entry.getValue();
            Long key = entry.getKey();
            NRFailedMessageModel historyModel = mFailedMessageMap.get(key);
            mFailedMessageMap.put(value, historyModel);
            mFailedMessageMap.remove(key);
        }
        mNewFailedTimeStampMap.clear();
    }

    /**
     * Classifies engine errors: statement errors are reported and queued, conversation errors also
     * flag a pending creation, and anything else is only logged.
     */
    @Override
    public void onError(@NotNull NRError nrError) {
        switch (nrError.getErrorCode()) {
            case "statement_error":
                // Without a fragment this returns before the request is queued.
                if (conversationFragment == null || conversationFragment.get() == null) {
                    return;
                } else if (ResponseModelsKt.isConversationError(nrError)) {
                    notifyConversationError(nrError);
                    pendingConversationCreation = true;
                } else {
                    notifyStatementError(nrError);
                }
                // The error carries the failed request, which postFailedStatements resends later.
                StatementRequest failedRequest = (StatementRequest) nrError.getData();
                if (failedRequest != null) {
                    FinLog.d(TAG, "onError removing failed request " + failedRequest.getStatement() + " from History");
                    FinLog.d(TAG, "onError adding " + failedRequest.getStatement() + " to app pending");
                    failedStatements.add(failedRequest);
                }
                break;

            case "conversation_creation_error":
                notifyConversationError(nrError);
                pendingConversationCreation = true;
                // On a connection failure the fragment is opened if missing, so the chat stays
                // usable offline.
                if ("Connection_exception".equals(nrError.getReason())) {
                    if (conversationFragment == null || conversationFragment.get() == null) {
                        openConversationFragment();
                    }
                }
                break;

            default:
                if (!isFinishing()) {
                    FinLog.e(TAG, "onError App-ERROR" + nrError.toString());
                }
                break;
        }
    }

    private void notifyConversationError(@NotNull NRError nrError) {
        notifyError(nrError, "failed to create conversation: ", Color.parseColor("#dddd88"));
    }

    private void notifyStatementError(@NotNull NRError nrError) {
        notifyError(nrError, "request failed - ", Color.RED);
    }

    /**
     * Shows a one-second snackbar with white text on the given color; any failure, such as a
     * fragment without a view, is ignored.
     */
    @SuppressLint("ResourceType")
    private void notifyError(@NotNull NRError nrError, String msg, int color) {
        try {
            UtilsKt.snack(conversationFragment.get().getView(), msg + nrError.getReason(), 1000, Color.WHITE, Gravity.CENTER, new int[0], color);
        } catch (Exception e) {

        }
    }

    /**
     * Starts a live-agent handover when the engine asks for one.
     */
    @Override
    public void onInitializeChatHandover() {
        RCSApplication.getInstance().stopActivityTransitionTimer();
        // Consumes the flag set on resume, so a resumed handover sends no new event.
        if (mForceChanneling) {
            mForceChanneling = false;
            return;
        }

        // Online: counts the event, logs it, marks the handover in settings and sends the
        // channeling event with the transcript.
        if (RcsAppContext.getNetworkMonitor().isNetworkConnected()) {
            mSendEventCount++;

            //sendLiveAgentEvent
            HashMap<String, String> param = new HashMap<>();
            param.put(JepAnalyticsUtil.EventKeys.EVENT_SUBTYPE, JepAnalyticsUtil.EventSubType.EVENT_SUBTYPE_CHANNELING_START);
            param.put(JepAnalyticsUtil.EventKeys.EVENT_CONVERSATION_ID, PreferenceUtils.getPreferences(RcsAppContext.instance.getContext()).getString("jiocare_conversation_id", ""));
            param.put(JepAnalyticsUtil.EventKeys.EVENT_USER_SOURCE, "NORMEVEX");
            param.put(JepAnalyticsUtil.EventKeys.EVENT_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
            param.put(JepAnalyticsUtil.EventKeys.EVENT_MOBILE_NUMBER, RcsAppContext.instance.getActiveUser().mobileNum);
            param.put(JepAnalyticsUtil.EventKeys.EVENT_SEVERITY, JepAnalyticsUtil.EventSeverity.NR_CONVERSATION_STATUS_SUCCESS);
            param.put(JepAnalyticsUtil.EventKeys.EVENT_CLIENT_OS, "android");
            param.put(JepAnalyticsUtil.EventKeys.EVENT_LANGUAGE, JepAnalyticsUtil.Language.ENGLISH.name());
            param.put(JepAnalyticsUtil.EventKeys.EVENT_CLIENT_VERSION, "3.2.7");
            logDatagrinchEvent(this, param);
            FinLog.d(TAG, "WelroLix onInitializeChatHandover");
            RcsAppContext.instance.getSettingsManager().getUserSetting().setWelrolixHandoverInProgress(true);
            // For conversation id "abc" the tag is "Serverpush_LIVEAGENT_abc|0|0|3.2.7".
            String tag = NR_LIVE_AGENT_EVENT + PreferenceUtils.getPreferences(RcsAppContext.instance.getContext()).getString("jiocare_conversation_id", "") + "|0|0|3.2.7";
            RcsAppContext.instance.getMainListener().sendCinMessage(
                    PublicBroker.requestSendChannelingEvent(RcsAppContext.instance.activeUser.userId,
                            mUserId, tag, mConversationTranscript.toString().getBytes()));
            // The transcript is emptied so the next handover starts fresh.
            mConversationTranscript.setLength(0);
        } else {
            // Offline: the engine handover is ended at once and a failed channeling event is
            // logged.
            FinLog.d(TAG, "WelroLix onInitializeChatHandover socket disconnected");
            nanoAccess.endHandover();
            RcsAppContext.instance.getSettingsManager().getUserSetting().setWelrolixHandoverInProgress(false);
            if (RcsAppContext.instance.getMainListener() != null) {
                RcsAppContext.instance.getMainListener().whetherMainProcessInFront(true);
            }
            HashMap<String, String> param = new HashMap<>();
            param.put(JepAnalyticsUtil.EventKeys.EVENT_SUBTYPE, JepAnalyticsUtil.EventSubType.EVENT_SUBTYPE_CHANNELING_START);
            param.put(JepAnalyticsUtil.EventKeys.EVENT_CONTENT, JepAnalyticsUtil.EventSeverity.NR_CONVERSATION_NO_NETWORK);
            param.put(JepAnalyticsUtil.EventKeys.EVENT_USER_SOURCE, "NORMEVEX");
            param.put(JepAnalyticsUtil.EventKeys.EVENT_CONVERSATION_ID, PreferenceUtils.getPreferences(RcsAppContext.instance.getContext()).getString("jiocare_conversation_id", ""));
            param.put(JepAnalyticsUtil.EventKeys.EVENT_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
            param.put(JepAnalyticsUtil.EventKeys.EVENT_MOBILE_NUMBER, RcsAppContext.instance.getActiveUser().mobileNum);
            param.put(JepAnalyticsUtil.EventKeys.EVENT_SEVERITY, JepAnalyticsUtil.EventSeverity.NR_CONVERSATION_STATUS_FAILED);
            param.put(JepAnalyticsUtil.EventKeys.EVENT_CLIENT_OS, "android");
            param.put(JepAnalyticsUtil.EventKeys.EVENT_LANGUAGE, JepAnalyticsUtil.Language.ENGLISH.name());
            param.put(JepAnalyticsUtil.EventKeys.EVENT_CLIENT_VERSION, "3.2.7");
            logDatagrinchEvent(this, param);
        }

    }

    /**
     * Takes a statement meant for the live agent; the next pushed message answers it through its
     * callback.
     */
    @Override
    public void onChatHandoverInput(StatementRequest statementRequest) {
        if (nanoAccess == null)
            return;

        mCallback = statementRequest.getCallback();
        // Offline the request fails right away with a connection error and is queued for
        // postFailedStatements.
        if (!connectionOk) {
            if (mCallback != null)
                mCallback.onError(new NRError("live_statement_error", "Connection_exception", statementRequest));
            failedStatements.add(statementRequest);
            return;
        }
        // Only one request waits at a time; a newer one replaces an unanswered older one.
        mPendingChannellingStatementRequest = statementRequest;
    }

    /**
     * Each call loads history on a new thread through HistoryFetchRunnable.
     */
    @Override
    public void fetchHistory(int i, boolean b, HistoryListener historyListener) {
        FinLog.d(TAG, "fetchHistory ");
        new Thread(new HistoryFetchRunnable(this, i, b, historyListener)).start();
    }

    @Override
    public void updateHistory(long oldTimestamp, long newTimestamp, int status) {
        // The whole account history is searched, including items stored this session.
        List<HistoryItem> historyItems = getAccountHistory();
        // Only the first item with the old timestamp is changed; if none matches, nothing changes.
        for (HistoryItem item : historyItems) {
            if (item.getTimestamp() == oldTimestamp) {
                item.setTimestamp(newTimestamp);
                item.setStatus(status);
                break;
            }
        }

    }

    @Override
    public void removeFromHistory(long l) {

    }

    /**
     * Creates and registers an empty list when the account has none, so callers always get a list.
     */
    private ArrayList<HistoryItem> getAccountHistory() {
        String accountName = mNRAccount.getAccount();
        ArrayList<HistoryItem> list;
        if (chatHistory.containsKey(accountName)) {
            list = (ArrayList<HistoryItem>) chatHistory.get(accountName);
        } else {
            list = new ArrayList<>();
            chatHistory.put(accountName, list);
        }

        return list;
    }

    /**
     * Returns one page of at most eight items counted back from the newest items.
     */
    final List<HistoryItem> getHistoryForAccount(String accountName, int lowerIndex, boolean fetchAll) {
        FinLog.d(TAG, "getHistoryForAccount mHistoryItemList size " + mHistoryItemList.size());
        List list = (ArrayList) chatHistory.get(accountName);
        if (list == null) {
            list = new ArrayList();
            return list;
        } else {
            ArrayList<HistoryItem> localHistory = (ArrayList) chatHistory.get(accountName);
            // With 20 items, lowerIndex 0 and 2 items stored this session, upper is 18 and the
            // page covers items 10 to 17.
            int upperIndex = lowerIndex == -1 ? localHistory.size() - 1 : localHistory.size() - lowerIndex - mCurrentMessageCount;
            int tmpLowerIndex = Math.max(0, upperIndex - HistoryPageSize);

            // A negative or out-of-range upper bound makes subList throw, and an empty page is
            // returned.
            try {
                list = localHistory.subList(tmpLowerIndex, upperIndex);

            } catch (Exception e) {
                list = new ArrayList<HistoryItem>();
            }
            return list;
        }
    }

    /**
     * Records each item the engine shows, updates the transcript and analytics, saves outgoing
     * messages, forwards them to a live agent during handover, and appends the item to the account
     * history.
     */
    @Override
    @SuppressLint("NewApi")
    public void storeToHistory(@NotNull HistoryItem historyItem) {
        FinLog.d(TAG, "storeToHistory ");
        FinLog.d(TAG, "storeToHistory item " + historyItem.getAgent());

        // Transcript and bot analytics are recorded only outside a handover.
        if (!internalNanoAccess.isHandOverInProgress()) {
            if (historyItem.getOrigin() == HistoryItemOrigin.INCOMING) {
                String output = "";
                try {
                    // Incoming bot items hold JSON; only the "text" field goes into the
                    // transcript, and bad JSON leaves it empty.
                    JSONObject jsonObj = new JSONObject(historyItem.getText());
                    if (jsonObj.has("text")) {
                        output = jsonObj.getString("text");
                    }
                } catch (JSONException e) {
                    FinLog.logException(e);
                }
                mConversationTranscript.append("<br/><br/> Bot : " + output);
                HashMap<String, String> param = new HashMap<>();
                param.put(JepAnalyticsUtil.EventKeys.EVENT_CONVERSATION_ID, PreferenceUtils.getPreferences(RcsAppContext.instance.getContext()).getString("jiocare_conversation_id", ""));
                param.put(JepAnalyticsUtil.EventKeys.EVENT_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
                param.put(JepAnalyticsUtil.EventKeys.EVENT_MOBILE_NUMBER, RcsAppContext.instance.getActiveUser().mobileNum);
                param.put(JepAnalyticsUtil.EventKeys.EVENT_MSG_TYPE, JepAnalyticsUtil.messageType.TEXT.name());
                param.put(JepAnalyticsUtil.EventKeys.EVENT_SUBTYPE, JepAnalyticsUtil.EventSubType.EVENT_SUBTYPE_NR_USER);
                param.put(JepAnalyticsUtil.EventKeys.EVENT_CONTENT, output);
                param.put(JepAnalyticsUtil.EventKeys.EVENT_USER_SOURCE, "NORMEVEX");
                param.put(JepAnalyticsUtil.EventKeys.EVENT_SEVERITY, JepAnalyticsUtil.EventSeverity.NR_CONVERSATION_STATUS_SUCCESS);
                param.put(JepAnalyticsUtil.EventKeys.EVENT_CLIENT_OS, "android");
                param.put(JepAnalyticsUtil.EventKeys.EVENT_CLIENT_VERSION, "3.2.7");
                param.put(JepAnalyticsUtil.EventKeys.EVENT_LANGUAGE, JepAnalyticsUtil.Language.ENGLISH.name());
                param.put(JepAnalyticsUtil.EventKeys.EVENT_ARTICLE_ID, String.valueOf(historyItem.getArticleId()));
                logDatagrinchEvent(this, param);
            } else {
                mConversationTranscript.append("<br/><br/> " + RcsAppContext.instance.activeUser.name + " : " + historyItem.getText());
                // This branch runs only outside a handover, so the id is renewed on expiry with no
                // handover check.
                long diff = (System.currentTimeMillis() - userSetting.getLong(0L, "WELROLIX_CONVERSATION_ID_GENERATE_TIME")) / 1000;
                if (diff > userSetting.getLong(0L, "WELROLIX_JEP_CONVERSATION_ID_EXPIRE")) {
                    PreferenceUtils.getPreferences(RcsAppContext.instance.getContext()).put("jiocare_conversation_id", RcsAppContext.instance.getWelrolixManager().generateConversationId());
                    userSetting.setLong(System.currentTimeMillis(), "WELROLIX_CONVERSATION_ID_GENERATE_TIME");
                }
                HashMap<String, String> param = new HashMap<>();
                param.put(JepAnalyticsUtil.EventKeys.EVENT_CONVERSATION_ID, PreferenceUtils.getPreferences(RcsAppContext.instance.getContext()).getString("jiocare_conversation_id", ""));
                param.put(JepAnalyticsUtil.EventKeys.EVENT_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
                param.put(JepAnalyticsUtil.EventKeys.EVENT_MOBILE_NUMBER, RcsAppContext.instance.getActiveUser().mobileNum);
                param.put(JepAnalyticsUtil.EventKeys.EVENT_MSG_TYPE, JepAnalyticsUtil.messageType.TEXT.name());
                param.put(JepAnalyticsUtil.EventKeys.EVENT_SUBTYPE, JepAnalyticsUtil.EventSubType.EVENT_SUBTYPE_USER_NR);
                param.put(JepAnalyticsUtil.EventKeys.EVENT_CONTENT, historyItem.getText());
                param.put(JepAnalyticsUtil.EventKeys.EVENT_USER_SOURCE, "NORMEVEX");
                param.put(JepAnalyticsUtil.EventKeys.EVENT_SEVERITY, JepAnalyticsUtil.EventSeverity.NR_CONVERSATION_STATUS_SUCCESS);
                param.put(JepAnalyticsUtil.EventKeys.EVENT_CLIENT_OS, "android");
                param.put(JepAnalyticsUtil.EventKeys.EVENT_LANGUAGE, JepAnalyticsUtil.Language.ENGLISH.name());
                param.put(JepAnalyticsUtil.EventKeys.EVENT_CLIENT_VERSION, "3.2.7");
                logDatagrinchEvent(this, param);
            }

        }

        // Counted before any early return, so offline and handover items also shift paging.
        mCurrentMessageCount++;
        // An offline outgoing item outside replay is stored with status 20 and tracked for replay,
        // and is not added to the history list.
        if (!isInjectionActive && historyItem.getOrigin() == HistoryItemOrigin.OUTGOING && !NetworkState.isNetworkAvailable(this)) {
            if (internalNanoAccess.isHandOverInProgress()) {
                historyItem.setAgent(AgentType.Live);
            } else {
                historyItem.setAgent(AgentType.Bot);
            }
            MessageBase failedMessage = RcsAppContext.instance.getMessageManager().createJioCareSentMessage(mSession, 0, historyItem, null, null, 20);
            mSession.setLastMessage(failedMessage);
            SessionDAO.update(getContentResolver(), mSession);
            NRFailedMessageModel failedMessageModel = new NRFailedMessageModel();
            failedMessageModel.setHistoryItem(historyItem);
            failedMessageModel.setMessageId(failedMessage.getMessageId());
            mFailedMessageMap.put(historyItem.getTimestamp(), failedMessageModel);
            System.out.println("failed Message " + historyItem.getText());
            return;
        } else if (historyItem.getOrigin() == HistoryItemOrigin.OUTGOING) {
            MessageBase messageBase;
            // Outside replay a sent message is stored with status 1 and becomes the session's last
            // message.
            if (!isInjectionActive) {
                if (internalNanoAccess.isHandOverInProgress()) {
                    historyItem.setAgent(AgentType.Live);
                } else {
                    historyItem.setAgent(AgentType.Bot);
                }
                messageBase = RcsAppContext.instance.getMessageManager().createJioCareSentMessage(mSession, 0, historyItem, null, null, 1);
                RcsAppContext.instance.getGroupMessageManager().updateLastMessage(messageBase, mSession.getSessionId());
                System.out.println("Main  OUTGOING msg " + historyItem.getText());
                // During a handover the message also goes to the live agent, unless it is one of
                // the agent-switch texts.
                if (internalNanoAccess.isHandOverInProgress() && !messageBase.getContent().contains(AGENT_CHAT_TEXT_1) && !messageBase.getContent().contains(AGENT_CHAT_TEXT_2)) {
                    sendMessage(messageBase);
                    HashMap<String, String> param = new HashMap<>();
                    param.put(JepAnalyticsUtil.EventKeys.EVENT_CONVERSATION_ID, PreferenceUtils.getPreferences(RcsAppContext.instance.getContext()).getString("jiocare_conversation_id", ""));
                    param.put(JepAnalyticsUtil.EventKeys.EVENT_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
                    param.put(JepAnalyticsUtil.EventKeys.EVENT_MOBILE_NUMBER, RcsAppContext.instance.getActiveUser().mobileNum);
                    param.put(JepAnalyticsUtil.EventKeys.EVENT_MSG_TYPE, JepAnalyticsUtil.messageType.TEXT.name());
                    param.put(JepAnalyticsUtil.EventKeys.EVENT_SUBTYPE, JepAnalyticsUtil.EventSubType.EVENT_SUBTYPE_USER_CONNECTOR);
                    param.put(JepAnalyticsUtil.EventKeys.EVENT_CONTENT, historyItem.getText());
                    param.put(JepAnalyticsUtil.EventKeys.EVENT_USER_SOURCE, "NORMEVEX");
                    param.put(JepAnalyticsUtil.EventKeys.EVENT_SEVERITY, JepAnalyticsUtil.EventSeverity.NR_CONVERSATION_STATUS_SUCCESS);
                    param.put(JepAnalyticsUtil.EventKeys.EVENT_CLIENT_OS, "android");
                    param.put(JepAnalyticsUtil.EventKeys.EVENT_LANGUAGE, JepAnalyticsUtil.Language.ENGLISH.name());
                    param.put(JepAnalyticsUtil.EventKeys.EVENT_CLIENT_VERSION, "3.2.7");
                    logDatagrinchEvent(this, param);
                }
            } else {
                // During replay only the timestamp pair is recorded, so no second stored message
                // is created.
                mNewFailedTimeStampMap.put(mOldTimeStamp, historyItem.getTimestamp());
            }
        } else {
            // The connector prefix is removed in both its plain and escaped forms, and the item is
            // marked as a bot reply.
            if (historyItem.getText().contains("CONNECTOR_MSG_BOT=") || historyItem.getText().contains("CONNECTOR_MSG_BOT\\u003d") || historyItem.getText().contains("Jio Assistant is online. Send")) {
                historyItem.setAgent(AgentType.Bot);
                historyItem.setText(historyItem.getText()
                        .replace("CONNECTOR_MSG_BOT\\u003d", "").replace("CONNECTOR_MSG_BOT=", ""));
            }
            // During a handover an incoming item is only added to history; no stored message and
            // no list refresh follow.
            if (internalNanoAccess.isHandOverInProgress()) {
                NRAccount welroLixAccount = RcsAppContext.instance.getPublicAccountsManager().mWelroLixAccount;
                String nanoAccountName = welroLixAccount.getAccount();
                if (chatHistory.containsKey(nanoAccountName)) {
                    mHistoryItemList = (ArrayList) chatHistory.get(nanoAccountName);
                } else {
                    chatHistory.put(nanoAccountName, mHistoryItemList);
                }
                mHistoryItemList.add(historyItem);
                return;
            }
            String output = "";
            try {
                JSONObject jsonObj = new JSONObject(historyItem.getText());
                if (jsonObj.has("text")) {
                    output = jsonObj.getString("text");

                    // Items containing CHANNELLING_ENDED are kept in history but not stored as
                    // messages.
                    if (!output.contains("CHANNELLING_ENDED")) {
                        System.out.println("Main msg " + output);
                        MessageBase nanoMessage = RcsAppContext.instance.getMessageManager().createJiocareMessage(mSession, 0, historyItem, null, null);
                        // HTML is turned into plain text, then newlines are removed, e.g.
                        // "Hello<br>World" becomes "HelloWorld".
                        if (SDKVersionUtil.hasNougat()) {
                            nanoMessage.setContent(Html.fromHtml(output, Html.FROM_HTML_MODE_LEGACY).toString().replaceAll("\n", "").trim());
                        } else {
                            nanoMessage.setContent(Html.fromHtml(output).toString().replaceAll("\n", "").trim());
                        }


                        mSession.setLastMessage(nanoMessage);
                        SessionDAO.update(getContentResolver(), mSession);
                        RcsAppContext.instance.getGroupMessageManager().updateLastMessage(nanoMessage, mSession.getSessionId());
                    }
                }
            } catch (JSONException e) {
                FinLog.logException(e);
            }


        }
        // Refreshes the session list so it shows the new last message.
        RcsAppContext.instance.getBroadcast().sendBroadcast(
                "NOTIFY_SESSION_LIST_REFRESH",
                1048577, null);
        NRAccount welroLixAccount = RcsAppContext.instance.getPublicAccountsManager().mWelroLixAccount;
        String nanoAccountName = welroLixAccount.getAccount();
        if (chatHistory.containsKey(nanoAccountName)) {
            mHistoryItemList = (ArrayList) chatHistory.get(nanoAccountName);
        } else {
            chatHistory.put(nanoAccountName, mHistoryItemList);
        }
        mHistoryItemList.add(historyItem);

    }

    /**
     * Opens a fixed dashboard URI whatever path is passed.
     */
    @Override
    public void onInAppNavigation(String navigationPath) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("jio://com.galsavik.myjio/dashboard"));
        startActivity(i);
    }

    /**
     * Video links open in NRMediaContentActivity; other links go through the deep-link check, link
     * expansion or the web view.
     */
    @Override
    public boolean onUrlNavigation(String link) {
        if (link.contains("youtube") || link.contains("youtu.be")) {
            Intent intent = new Intent(this, NRMediaContentActivity.class);
            intent.putExtra("session", mSession);
            intent.putExtra("youtube_url", link);
            startActivity(intent);
        } else {
            boolean isDeepLink = false;
            // deepLinkSet is used when it has entries; only when it is empty is tempDeepLinkSet
            // consulted.
            if (deepLinkSet != null) {
                if (deepLinkSet.size() > 0) {
                    isDeepLink = deepLinkSet.contains(link);
                } else if (tempDeepLinkSet.size() > 0 && tempDeepLinkSet.contains(link)) {
                    isDeepLink = true;
                }
            }
            mVerifyUrl = link;
            if (isDeepLink) {
                try {
                    // Links in the companion app's scheme and package go through openApp; any
                    // failure in this block falls back to the web view.
                    if (mVerifyUrl.startsWith("jio") && mVerifyUrl.contains("com.galsavik.myjio")) {
                        openApp(this, "com.galsavik.myjio", mVerifyUrl);
                    } else {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(mVerifyUrl));
                        startActivity(i);
                    }

                } catch (Exception e) {
                    FinLog.logException(e);
                    if (!mVerifyUrl.startsWith("http"))
                        mVerifyUrl = "http://" + mVerifyUrl;
                    ActivityJumper.intoWebViewActivity(this, mVerifyUrl);

                }
            } else {
                if (mVerifyUrl.contains("goo.gl") || mVerifyUrl.contains("bit.ly") || mVerifyUrl.contains("tinyurl") || mVerifyUrl.contains("tiny.cc")) {
                    new VerifyUrlTask(JioCareChatActivity.this, this.mSession).execute(mVerifyUrl);
                } else {
                    if (!mVerifyUrl.startsWith("http"))
                        mVerifyUrl = "http://" + mVerifyUrl;
                    ActivityJumper.intoWebViewActivity(this, mVerifyUrl);
                }
            }
        }
        // The result reflects connectivity, not whether a link was opened.
        return connectionOk;
    }

    /**
     * Launches the package with the link as data, or opens its store page and returns false when
     * it has no launch intent or cannot be started.
     */
    public boolean openApp(Context context, String packageName, String url) {

        PackageManager manager = context.getPackageManager();
        try {
            Intent i = manager.getLaunchIntentForPackage(packageName);
            if (i == null) {
                openPlayStore(packageName);
                return false;
            }

            // A custom action replaces the launcher action, so the target receives the link.
            i.setAction("ACTION_JIO");
            i.setData(Uri.parse(url));
            // Clear-top and single-top bring an existing instance forward instead of stacking a
            // new one.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(i);
            return true;
        } catch (ActivityNotFoundException e) {
            openPlayStore(packageName);
            return false;
        }
    }

    /**
     * Tries the market scheme first and falls back to the web store page when no app handles it.
     */
    private void openPlayStore(String packageName) {

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Returns the redirect target of a short link by reading the Location header of a single
     * response; it does blocking network I/O, so it cannot run on the main thread.
     */
    public static String expandUrl(String url) throws IOException {

        if (url.contains("tiny.cc")) {
            return expandTinyCCUrl(url);
        } else {
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
            con.setConnectTimeout(1000);
            // Redirects are not followed, so the first Location header is read; a response without
            // one yields null.
            con.setInstanceFollowRedirects(false);
            con.setReadTimeout(1000);
            con.connect();
            String resultUrl = con.getHeaderField("Location");
            con.disconnect();
            return resultUrl;
        }

    }

    public static String expandTinyCCUrl(String shortenUrl) throws IOException {
        String url = shortenUrl.replaceFirst("^http://", "https://");
        URL obj = new URL(url);
        HttpURLConnection con = (HttpURLConnection) obj.openConnection();
        con.setRequestMethod("GET");
        con.setRequestProperty("User-Agent", USER_AGENT);
        // Forces the request, after which getURL returns the final address reached through
        // redirects.
        con.getResponseCode();
        url = con.getURL().toString();
        // An empty final URL falls back to the short link.
        if (!TextUtils.isEmpty(url))
            return url;
        else
            return shortenUrl;

    }


    @Override
    public void onPhoneNumberNavigation(String number) {
        try {
            // Opens the dialer with the number filled in; a device without a dialer is ignored.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + number));
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    @Override
    public void connectionChanged(boolean isConnected) {
        // On connect, a pending conversation creation takes precedence; the replay then runs from
        // onConversationIdUpdated.
        connectionOk = isConnected;
        if (isConnected) {
            if (pendingConversationCreation) {
                nanoAccess.createConversation(mNRAccount);
                return;
            }
            if (conversationFragment != null && conversationFragment.get() != null)
                conversationFragment.get().refresh();
            postFailedStatements();
        }
    }

    /**
     * Resends queued statements until the connection drops, then marks the matching failed stored
     * messages as sent.
     */
    private void postFailedStatements() {
        StatementRequest failedRequest;
        Iterator iterator = failedStatements.iterator();
        while (iterator.hasNext()) {
            // Stops early when the connection drops mid-loop; the remaining requests stay queued.
            if (!connectionOk) break;
            failedRequest = (StatementRequest) iterator.next();
            // Live-handover requests go back through onChatHandoverInput and become the waiting
            // request; others get the current conversation id and are posted to the engine.
            if (failedRequest.getScope() instanceof StatementScope.LiveHandoverScope) {
                onChatHandoverInput(failedRequest);
            } else {
                failedRequest.conversationId(conversationId);
                nanoAccess.postStatement(failedRequest, onStatementResponse);
            }
            // The queue's iterator is weakly consistent, so removing while iterating does not
            // throw.
            failedStatements.remove(failedRequest);
            // Skipped during replay; otherwise a matching failed message is marked status 1 and
            // leaves the map.
            if (!isInjectionActive && mFailedMessageMap.containsKey(failedRequest.getTimestamp())) {
                NRFailedMessageModel failedMessageModel = mFailedMessageMap.get(failedRequest.getTimestamp());
                MessageBase messageBase = RcsAppContext.instance.getChatMessageManager().findMessage(mSession.getSessionId(), failedMessageModel.getMessageId());
                if (messageBase != null) {
                    messageBase.setMsgStatus(1);
                    RcsAppContext.instance.getChatMessageManager().updateMessage(messageBase, mSession.getSessionId());
                    mFailedMessageMap.remove(failedRequest.getTimestamp());
                }
            }
        }
    }

    /**
     * Builds a one-subscriber entity from the active user's number, used both as the property
     * value, name and ID.
     */
    private Entity createEntity(String categoryName) {
        Entity newEntity = new Entity(Entity.PERSISTENT, Entity.NUMBER, "1", categoryName, "1");
        Property property = new Property(Entity.NUMBER, RcsAppContext.instance.activeUser.mobileNum, "SUBSCRIBER");
        property.setName(property.getValue());
        property.addProperty(new Property(Entity.NUMBER, RcsAppContext.instance.activeUser.mobileNum, "ID"));
        newEntity.addProperty(property);
        return newEntity;

    }

    /**
     * Array overload: each number also gets fixed USER_PLAN and PLAN_TYPE text, and the count
     * field stays "1" whatever the length.
     */
    private Entity createEntityBalance(String categoryName, String[] arr) {
        Entity newEntity = new Entity(Entity.PERSISTENT, Entity.NUMBER, "1", categoryName, "1");
        Property property;
        for (int i = 0; i < arr.length; i++) {
            property = new Property(Entity.NUMBER, arr[i], "SUBSCRIBER");
            property.setName(property.getValue());
            property.addProperty(new Property(Entity.NUMBER, arr[i], "ID"));
            property.addProperty(new Property(Entity.TEXT, "expired", "USER_PLAN"));
            property.addProperty(new Property(Entity.TEXT, "per day", "PLAN_TYPE"));
            newEntity.addProperty(property);
        }
        return newEntity;
    }

    /**
     * List overload used for pushed number lists: the count field is the list size, e.g. three
     * numbers give "3".
     */
    private Entity createEntityBalance(String categoryName, ArrayList<String> arr) {
        Entity newEntity = new Entity(Entity.PERSISTENT, Entity.NUMBER, String.valueOf(arr.size()), categoryName, "1");
        Property property;
        for (int i = 0; i < arr.size(); i++) {
            property = new Property(Entity.NUMBER, arr.get(i), "SUBSCRIBER");
            property.setName(property.getValue());
            property.addProperty(new Property(Entity.NUMBER, arr.get(i), "ID"));
            newEntity.addProperty(property);
        }
        return newEntity;
    }

    /**
     * True if the text parses as a JSON object or array, e.g. "[1,2]" is true and "abc" is false.
     */
    public boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
            // in case a JSONArray is valid as well
            ex.printStackTrace();
            try {
                new JSONArray(test);
            } catch (JSONException ex1) {
                ex.printStackTrace();
                return false;
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * JSONObject.quote escapes the text, so He said "hi" becomes {"articleId":"0","text":"He said
     * \"hi\""}.
     */
    public static String createJsonContent(String contextText) {

        return "{\"articleId\":\"0\",\"text\":" + JSONObject.quote(contextText) + "}";

    }

    /**
     * Null gives an empty string, a JSON object is returned unchanged, and anything else,
     * including a JSON array, is wrapped by createJsonContent.
     */
    public static String parse_if_update(String message) {
        String updatedMessage;
        if (message != null) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                updatedMessage = message;
            } catch (JSONException e) {
                FinLog.logException(e);
                updatedMessage = createJsonContent(message);
            }
        } else {
            updatedMessage = "";
        }

        return updatedMessage;
    }

    /**
     * Makes the message the session's last one and hands it to the main listener for sending;
     * without a session nothing happens.
     */
    private void sendMessage(MessageBase message) {
        if (mSession == null)
            return;
        mSession.setLastMessage(message);
        if (RcsAppContext.instance.getMainListener() != null && mSession != null && message != null) {
            RcsAppContext.instance.getMainListener().sendMessage(mSession.getSessionType(), mSession.getSessionId(), message.getMessageId(), null);
        }
    }

    /**
     * Requests the deep-link article for the current conversation asynchronously;
     * ArticleResponseCallback handles the result.
     */
    private void fetchDeepLinkArticle() {
        RetrofitApiClient.getClient(nrArticleBaseURL).create(HttpApiInterface.class)
                .fetchWelrolixArticle("ARTICLE:" + deepLinkArticleId, conversationId)
                .enqueue(new ArticleResponseCallback(this));
    }

    final void parseJson(NRArticleInfo nrArticleInfo) {
        String itemText = nrArticleInfo.getText();
        try {
            JSONObject jsonObject = new JSONObject(itemText);
            // Reads device[0].android[0].playstore, then the deeplink array from the same path,
            // into one set.
            JSONArray jsonArray = jsonObject.getJSONArray("device").getJSONObject(0).getJSONArray("android").getJSONObject(0).getJSONArray("playstore");
            deepLinkSet.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                deepLinkSet.add(jsonArray.getString(i));
            }

            jsonArray = jsonObject.getJSONArray("device").getJSONObject(0).getJSONArray("android").getJSONObject(0).getJSONArray("deeplink");
            for (int i = 0; i < jsonArray.length(); i++) {
                deepLinkSet.add(jsonArray.getString(i));
            }
            // Saves the merged set as the fallback copy only after both arrays parsed.
            tempDeepLinkSet.clear();
            tempDeepLinkSet.addAll(deepLinkSet);
        } catch (Exception e) {
            // Any failure, even after the playstore links were added, restores the previous good
            // set.
            deepLinkSet.clear();
            deepLinkSet.addAll(tempDeepLinkSet);
            FinLog.logException(e);
        }
    }

    /**
     * Shows the survey dialog only when an interaction id is stored, and clears it first so each
     * id is shown at most once.
     */
    void showFeedbackPopup(Context mContext) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("Feedback");
        alertDialog.setCancelable(true);

        String interactionId = PreferenceUtils.getPreferences(mContext).getString("feedback_interaction_id", "");
        if (!TextUtils.isEmpty(interactionId)) {
            PreferenceUtils.getPreferences(mContext).put("feedback_interaction_id", "");
            WebView wv = new FeedbackWebView(this, mContext);
            // The survey address carries today's date as ddMMyyyy, the interaction id, the
            // conversation id and the app version.
            String url = "https://www.survey.example/en-in/survey/chat-and-email?sdt=" + new SimpleDateFormat("ddMMyyyy").format(new Date()) + "&custid=" + interactionId + "&source=" + "normevex" + "&conversationid=" + conversationId + "&appver=" + "3.2.7";

            wv.loadUrl(url);
            wv.setWebViewClient(new FeedbackWebViewClient(JioCareChatActivity.this));


            alertDialog.setView(wv);
            wv.getSettings().setJavaScriptEnabled(true);

            // Close dismisses the dialog; touching outside also cancels it, and the window resizes
            // for the keyboard.
            alertDialog.setNegativeButton("Close", new FeedbackCloseListener(JioCareChatActivity.this));

            AlertDialog dialog = alertDialog.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            dialog.show();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public boolean registerReceiver() {
        return true;
    }

    @Override
    public void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPermissionRequestResult(java.util.Map<String, Boolean> results, int requestCode) {
    }
}
