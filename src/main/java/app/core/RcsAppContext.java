/*
 * Holds the application's shared services: one object that builds each manager, cache and helper
 * on first request, keeps it in a field and returns the same object afterwards. Most managers
 * register their own receivers on the shared DataBroadcast as they are created. Startup runs init
 * first and then initAppState, which creates the per-user managers in a fixed order once an active
 * user is found. bindCoreService starts and binds the core service and retries after a delay on
 * failure; the NOTIFY_STARTED_CORE_SERVICE notice cancels the retry and starts the sync thread.
 * The static instance must be set before any getter that registers a receiver or any static helper
 * runs, because they reach the broadcaster and settings through it. Foreground-notification
 * commands and network up or down events go out as broadcasts to FinAlarmReceiver.
 */
package app.core;

import com.dalnetix.cintransaction.cinmessage.CinMessage;
import app.callsignal.ChatActionHelper;
import app.config2.ActiveUser;
import app.config2.NetworkStateMonitor;
import app.device.ActionHandler;
import app.dispatch.CoreServiceConnection;
import app.dispatch.NotificationDispatcher;
import app.emoji.EmojiNode;
import app.chat.helper.BundleNotificationTextHelper;
import app.list.ListSorter;
import app.notification.NotificationChannels;
import app.prefs.CallLogItemViews;
import app.rmc.RmcChannelManager;
import app.session.BaseTask;
import app.session.CallNotificationHandler;
import app.session.CallbackDispatcher;
import app.session.ChatMessageManager;
import app.session.ContactSearchCache;
import app.session.EmojiUtils;
import app.session.EmoticonManager;
import app.session.MainNotificationReceiver;
import app.session.PublicAccountReceiver;
import app.session.SessionManager;
import app.session.SessionRefreshTask;
import app.session.SessionThemeCache;
import app.session.StickerEmoticonData;
import app.session.TaskRunnable;
import app.social.ContactComparator;
import app.social.ContactNotifyManager;
import app.social.NotifyComparator;
import app.social.SocialTopicManager;
import app.social.TopicTask;
import app.socket.AnalyticsTracker;
import net.grandcentrix.tray.AppPreferences;
import util.StringUtils;
import logging.ViewHelper;
import phonetype.ScreenUtils;
import settings.ServiceSettings;
import settings.SettingsBase;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Xml;

import androidx.activity.h_2;

import com.android.api.common.BackgroundTask;
import com.android.api.broadcast.DataBroadcast;
import com.android.api.common.IAppContext;
import com.clevertap.android.sdk.CleverTapAPI;
import com.fasterxml.jackson.databind.deser.std.g_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galsavik.jioads.adinterfaces.JioAds;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.cache.image.AvatarImageCache;
import com.normevex.jiochatapp.cache.image.ImageFetcher;
import com.normevex.jiochatapp.cache.cacheworker.ImageCacheConfig;
import com.normevex.jiochatapp.common.ContactImageCacheFactory;
import com.normevex.jiochatapp.config.Const;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.ActiveRegionDAO;
import com.normevex.jiochatapp.database.dao.EmoticonPackageDAO;
import com.normevex.jiochatapp.database.dao.UserAccountDAO;
import com.normevex.jiochatapp.database.provider.user.DBUserCipherProvider;
import com.normevex.jiochatapp.database.provider.user.DBUserProvider;
import com.normevex.jiochatapp.manager.ActiveRegionManager;
import com.normevex.jiochatapp.manager.FavoriteMsgManager;
import com.normevex.jiochatapp.manager.GroupManager;
import app.session.IdamLocationReceiver;
import app.session.NewsAlertPlayer;
import com.normevex.jiochatapp.manager.NetworkManager;
import com.normevex.jiochatapp.manager.SmileyManager;
import com.normevex.jiochatapp.manager.rmc.RMCDownloadManager;
import com.normevex.jiochatapp.model.ActiveRegion;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.model.sync.TUser;
import com.normevex.jiochatapp.receiver.FinAlarmReceiver;
import com.normevex.jiochatapp.service.CoreService;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.utils.PermissionUtils;
import com.normevex.jiochatapp.utils.SimpleConfig;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

import net.grandcentrix.tray.core.ItemNotFoundException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import com.normevex.jiochatapp.R;

/**
 * Receives DataBroadcast notices through onReceive and internet connectivity changes through
 * onConnected and onDisconnected. The connectivity calls only arrive after init has created a
 * NetworkManager with this object as its callback.
 */
public final class RcsAppContext extends IAppContext implements DataBroadcast.DataBroadcasterListener,
        NetworkManager.InternetConnectivityCallBack {
    public SocialTopicManager socialContentManager;
    /**
     * Static, so every RcsAppContext shares it; getNetworkMonitor creates it on first call and
     * getUtils returns the same object.
     */
    public static NetworkStateMonitor networkMonitor;
    public ChatMessageManager chatMessageManager;
    /**
     * Cached account. getActiveUser reads it from UserAccountDAO only while it is null, so a
     * missing account is looked up again on every call. loadSelfCard always replaces it with a
     * fresh read.
     */
    public ActiveUser activeUser = null;
    public RMCDownloadManager tracker;
    public EmoticonManager emoticonPackageManager;
    public EmojiUtils emoticonManager;
    public SmileyManager inviteManager;
    public SessionManager groupMessageManager;
    public NewsAlertPlayer messageManager;
    public GroupManager contactCache;
    public ImageFetcher imageCache;
    public AvatarImageCache imageCacheConfig;
    public ContactImageCacheFactory fetcherHelper;
    public ImageCacheConfig fetcherParams;
    public CallNotificationHandler callManager;
    public ContactSearchCache sessionManager;
    /**
     * Created with argument 7 by enableProximitySensor or initAppState, whichever runs first.
     * enableProximitySensor treats a non-null payload on it as the sign that the sensor listener
     * is already registered.
     */
    public g_2 proximityHelper;
    /**
     * Built by loadSelfContact from the active user and filled with self-card values by
     * loadSelfCard; getSelfContact rebuilds it whenever it or its rcsUser is null.
     */
    public TContact selfContact;
    public ArrayList pendingList = null;
    public g_2 miscHelper = null;
    public MainNotificationReceiver logonManager;
    public ContactNotifyManager socialCoverManager;
    public ActiveRegionManager feedManager;
    public IdamLocationReceiver dataFlow;
    public BundleNotificationTextHelper statusManager = null;
    public ChatActionHelper inviteReferralManager;
    public SessionThemeCache userContactManager;
    public boolean coreStarted = false;
    public boolean userLoaded = false;
    /**
     * Created only when starting or binding the core service throws; onReceive uses it to cancel
     * the pending retry once the service reports it has started.
     */
    public Handler retryHandler;
    /**
     * Twenty worker threads over the unbounded queue of newFixedThreadPool, so tasks are refused
     * only after shutdown; the constructor's DiscardPolicy then drops them without an exception.
     */
    public final ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(20);
    /**
     * Made by getMainListener and passed to bindService and unbindService as the service
     * connection; unbinding needs the same object that was bound.
     */
    public CoreServiceConnection listener;
    public FavoriteMsgManager settingsStore;
    public CallLogItemViews settingsManager = null;
    public BaseActivity foregroundActivity = null;
    public BaseActivity topActivity = null;
    /**
     * Posted on retryHandler 3000 ms after a failed start or bind in bindCoreService, and removed
     * in onReceive when the core service start notice arrives.
     */
    public final h_2 startServiceRetry = new h_2(this, 21);
    public boolean registered = false;
    /**
     * Registered in the constructor for NOTIFY_STARTED_CORE_SERVICE and unregistered on the first
     * such notice, so onReceive starts the sync thread at most once per registration.
     */
    public final BroadcastReceiver coreStartReceiver;
    /**
     * Static handle through which the static helpers and the lazily built managers reach the
     * broadcaster and settings; it must be assigned before they are used.
     */
    public static RcsAppContext instance;
    public RmcChannelManager channelStore;
    public StickerEmoticonData emoticonStore;
    public PublicAccountReceiver contactSyncManager;

    /**
     * Gets coreStartReceiver from the broadcaster with this object as its listener, registers it
     * for the core service start notice, and sets the executor to discard refused tasks.
     */
    public RcsAppContext(Context context) {
        super(context);
        DataBroadcast broadcast = this.getBroadcast();
        this.coreStartReceiver = broadcast.getReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("NOTIFY_STARTED_CORE_SERVICE");
        this.getBroadcast().registerReceiver(this.coreStartReceiver, filter);
        this.executor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
    }

    /**
     * Acts only on NOTIFY_STARTED_CORE_SERVICE and ignores the int and Bundle arguments. It first
     * cancels any queued startServiceRetry so no further start attempt fires, then unregisters the
     * receiver and starts the sync thread.
     */
    @Override
    public final void onReceive(String action, int arg2, Bundle arg3) {
        if(action.equals("NOTIFY_STARTED_CORE_SERVICE")) {
            Handler h = this.retryHandler;
            if(h != null) {
                h.removeCallbacks(this.startServiceRetry);
            }

            this.getBroadcast().unregisterReceiver(this.coreStartReceiver);
            this.startSyncThread();
        }
    }

    /**
     * Reads the region list with a pull parser, walking events until 1 (END_DOCUMENT) and acting
     * only on 2 (START_TAG). Attributes are read by position, not by name, so their order in the
     * asset is part of the format: a region tag gives abbreviation, name, English name, dial
     * prefix and enabled flag in positions 0 to 4. A non-numeric version or flag throws
     * NumberFormatException out of the method before the stream is closed, and updateRegions then
     * closes it in its finally block.
     */
    public static ArrayList parseRegionXml(InputStream inputStream) throws IOException, XmlPullParserException {
        int startTag = 2;
        ArrayList list = new ArrayList();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream, "UTF-8");
        int event = parser.getEventType();
        while(event != 1) {
            if(event == startTag) {
                if("regions".equals(parser.getName())) {
                    // The regions tag's first attribute is stored as CURRENT_REGION_VERSION, which
                    // needs the static instance to be set.
                    String version = parser.getAttributeValue(0);
                    long versionLong = Long.parseLong(version);
                    instance.getSettingsManager().getSettings().setLong(versionLong, "CURRENT_REGION_VERSION");
                }

                if("region".equals(parser.getName())) {
                    ActiveRegion activeRegion = new ActiveRegion();
                    activeRegion.setAbbr(parser.getAttributeValue(0));
                    activeRegion.setName(parser.getAttributeValue(1));
                    activeRegion.setNameEnglish(parser.getAttributeValue(2));
                    activeRegion.setDialPrefix(parser.getAttributeValue(3));
                    // An empty fifth attribute leaves the region's enabled value as ActiveRegion
                    // sets it; "1", for instance, gives setEnabled(1).
                    String enabled = parser.getAttributeValue(4);
                    if(!TextUtils.isEmpty(enabled)) {
                        int enabledValue = Integer.parseInt(enabled);
                        activeRegion.setEnabled(enabledValue);
                    }

                    list.add(activeRegion);
                }
            }

            event = parser.next();
        }

        // Closed here only on the normal path; when parsing throws, the caller's finally block
        // closes it.
        inputStream.close();
        return list;
    }

    /**
     * Marks the contact cache's refresh scheduler for a reset with no pending runs, reloads the
     * contacts, then sends a one-byte CinMessage through the core service connection.
     * refreshScheduler must be a BaseTask, or the cast throws ClassCastException.
     */
    public static void resetChatState() {
        ContactSearchCache cache = RcsAppContext.instance.getSessionManager();
        BaseTask task = (BaseTask) cache.refreshScheduler;
        task.resetRequested = true;
        task.pendingCount = 0;
        cache.reloadContacts();
        RcsAppContext.instance.getMainListener().send(new CinMessage((byte) -119));
    }

    public static RcsAppContext getInstance() {
        return RcsAppContext.instance;
    }

    /**
     * Creates the monitor on first call without locking; every later call returns the stored
     * object.
     */
    public static NetworkStateMonitor getNetworkMonitor() {
        if(RcsAppContext.networkMonitor == null) {
            RcsAppContext.networkMonitor = new NetworkStateMonitor();
        }

        return RcsAppContext.networkMonitor;
    }

    /** The network state (the callers' other name for getNetworkMonitor). */
    public static NetworkStateMonitor getUtils() {
        return getNetworkMonitor();
    }

    /**
     * Builds the handler and registers its receivers on first call, under a lock on the
     * CallNotificationHandler class. isCallActive reads the field directly and never triggers this
     * creation.
     */
    public final CallNotificationHandler getCallManager() {
        if(this.callManager == null) {
            synchronized(CallNotificationHandler.class) {
                this.callManager = new CallNotificationHandler(this.context, this);
                this.callManager.registerReceivers();
            }
        }

        return this.callManager;
    }

    /**
     * Returns null when no active user exists, because loadSelfContact then returns without
     * building a contact. A rebuilt contact holds only id, number and name; the self-card fields
     * come back only when loadSelfCard runs again.
     */
    public final TContact getSelfContact() {
        TContact contact = this.selfContact;
        if(contact == null || (contact.rcsUser == null)) {
            this.loadSelfContact();
        }

        return this.selfContact;
    }

    /**
     * Builds the session manager only when an active user exists, so before login it returns null.
     * The manager gets a 50-thread pool, a 5-thread scheduled pool, three SessionRefreshTask
     * objects with codes 4, 6 and 7, a main-looper handler and a receiver for the session actions
     * below. It acts as its own rejection handler for both pools.
     */
    public final SessionManager getGroupMessageManager() {
        if((this.groupMessageManager == null) && this.getActiveUser() != null) {
            ContentResolver resolver = this.getContext().getContentResolver();
            SessionManager manager = new SessionManager();
            manager.refreshing = false;
            manager.loaded = false;
            ThreadPoolExecutor sessionExecutor = manager.executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(50);
            ScheduledThreadPoolExecutor scheduledExecutor = manager.scheduledExecutor = new ScheduledThreadPoolExecutor(5);
            manager.pendingCount = 0;
            manager.loadTask = new SessionRefreshTask(manager, 4);
            manager.updateTask = new SessionRefreshTask(manager, 6);
            manager.notifyTask = new SessionRefreshTask(manager, 7);
            DataBroadcast broadcast = instance.getBroadcast();
            manager.receiver = broadcast.getReceiver(manager);
            IntentFilter filter = new IntentFilter();
            filter.addAction("NOTIFY_GET_HISTORY_MSG");
            filter.addAction("NOTIFY_READ_REPLY");
            filter.addAction("NOTIFY_USER_ID_REFRESH");
            filter.addAction("NOTIFY_ADD_USER_TO_DB");
            filter.addAction("NOTIFY_SYS_CONTACT_CHANGE");
            StringUtils.addActions(filter, "NOTIFY_GET_CARD", "NOTIFY_SESSION_DELETE", "NOTIFY_HANDLE_BLACK_LIST",
                    "NOTIFY_MESSAGE_CLEARRECORD");
            StringUtils.addActions(filter, "NOTIFY_UNLINK_LOG_OUT", "NOTIFY_SESSION_CREATE_SESSION",
                    "NOTIFY_SESSION_GET_SESSION", "NOTIFY_PUBLIC_REFRESH_SESSION");
            StringUtils.addActions(filter, "NOTIFY_PUBLIC_REFRESH_PINTOCHAT_SESSION", "NOTIFY_UPDATE_SESSION_NAMES",
                    "NOTIFY_SHOW_CHANNEL_MSG_COUNT_SETTING_CHANGE");
            // The receiver is registered before loadSessions runs, so notices sent while the
            // sessions load already reach the manager.
            instance.getBroadcast().registerReceiver(manager.receiver, filter);
            manager.handler = new Handler(Looper.getMainLooper());
            sessionExecutor.setRejectedExecutionHandler(manager);
            scheduledExecutor.setRejectedExecutionHandler(manager);
            manager.contentResolver = resolver;
            manager.sessionMap = new ConcurrentSkipListMap();
            manager.sortedMap = new ConcurrentSkipListMap();
            manager.sessionList = new ArrayList();
            manager.sessions = new ConcurrentHashMap();
            manager.sessionKeys = new HashMap();
            // loadSessions runs only after every collection, the handler and the resolver are set;
            // the field is assigned after it returns.
            manager.loadSessions();
            this.groupMessageManager = manager;
        }

        return this.groupMessageManager;
    }

    /**
     * Creates the theme cache with an empty map and registers its receiver with a filter that has
     * no actions added.
     */
    public final SessionThemeCache getUserContactManager() {
        if(this.userContactManager == null) {
            ContentResolver resolver = this.getContext().getContentResolver();
            SessionThemeCache cache = new SessionThemeCache();
            cache.resolver = resolver;
            cache.themeCache = new HashMap();
            DataBroadcast broadcast = instance.getBroadcast();
            cache.themeListener = broadcast.getReceiver(cache);
            IntentFilter filter = new IntentFilter();
            instance.getBroadcast().registerReceiver(cache.themeListener, filter);
            this.userContactManager = cache;
        }

        return this.userContactManager;
    }

    /**
     * The field is assigned before getServiceSettings runs, so a getSettingsManager call made
     * during that load returns this object instead of building a second one. baseSettings is
     * cleared before the load.
     */
    public final CallLogItemViews getSettingsManager() {
        if(this.settingsManager == null) {
            CallLogItemViews settings = new CallLogItemViews(this.context, this);
            this.settingsManager = settings;
            settings.baseSettings = null;
            settings.getServiceSettings();
        }

        return this.settingsManager;
    }

    /**
     * initAppState calls init again right after this getter, so on a fresh start init runs twice
     * on the same object.
     */
    public final SmileyManager getInviteManager() {
        if(this.inviteManager == null) {
            this.inviteManager = new SmileyManager();
            this.inviteManager.init(this.getContext());
        }

        return this.inviteManager;
    }

    /**
     * Builds the contact notify manager with three ContactComparator objects (modes 0, 1 and 2), a
     * TaskRunnable with code 2 for syncing, and a receiver for the social friend, cover and
     * new-user actions below.
     */
    public final ContactNotifyManager getSocialCoverManager() {
        if(this.socialCoverManager == null) {
            ContentResolver resolver = this.context.getContentResolver();
            ContactNotifyManager manager = new ContactNotifyManager();
            manager.tcontactComparator = new ContactComparator(0);
            manager.contactNameComparator = new ContactComparator(1);
            manager.notifyComparator = new ContactComparator(2);
            manager.syncTask = new TaskRunnable(manager, 2);
            manager.resolver = resolver;
            DataBroadcast broadcast = instance.getBroadcast();
            manager.helper = broadcast.getReceiver(manager);
            IntentFilter filter = new IntentFilter();
            filter.addAction("NOTIFY_SOCIAL_GET_COVER");
            filter.addAction("NOTIFY_SOCIAL_SET_COVER");
            filter.addAction("NOTIFY_SOCIAL_DELETE_FRIEND");
            filter.addAction("NOTIFY_SOCIAL_APPLY_FRIEND_HANDLE");
            filter.addAction("NOTIFY_SOCIAL_SYNC_APPLY_FRIEND_HANDLE");
            StringUtils.addActions(filter, "NOTIFY_SOCIAL_FRIEND_LIST_CHANGED", "NOTIFY_SOCIAL_APPLY_FRIEND_RECEIVED",
                    "NOTIFY_SOCIAL_APPLY_FRIEND_AGREED", "NOTIFY_SOCIAL_FRIEND_DELETED");
            filter.addAction("NOTIFY_NEW_USER_ACTIVATE");
            instance.getBroadcast().registerReceiver(manager.helper, filter);
            this.socialCoverManager = manager;
        }

        return this.socialCoverManager;
    }

    /** The readable twin's names: getSocialContactManager / getGroupManager. */
    public final ContactNotifyManager getSocialContactManager() {
        return getSocialCoverManager();
    }

    public final GroupManager getGroupManager() {
        return getContactCache();
    }

    /**
     * Allocates the four locks and the request, result and cache maps for topics and users, then
     * registers the receiver for the social content actions. getSelfContact is called before the
     * load thread starts, so the self contact is already built when an active user exists.
     * topicList is allocated just before the thread starts, so the thread never finds it null.
     */
    public final SocialTopicManager getSocialContentManager() {
        if(this.socialContentManager == null) {
            ContentResolver resolver = this.context.getContentResolver();
            SocialTopicManager manager = new SocialTopicManager();
            manager.contentListLock = new Object();
            manager.singleContentListLock = new Object();
            manager.singleTopicLock = new Object();
            manager.topicLock = new Object();
            manager.pendingTopics = new ArrayList();
            manager.topicRequestMap = new HashMap();
            manager.topicResultMap = new HashMap();
            manager.topicCacheMap = new HashMap();
            manager.userRequestMap = new HashMap();
            manager.userResultMap = new HashMap();
            manager.userCacheMap = new HashMap();
            manager.pendingSendMap = new HashMap();
            manager.topicComparator = new NotifyComparator(0);
            manager.indexComparator = new NotifyComparator(1);
            // Code 0 is the loader started below on its own thread and is not kept anywhere else;
            // codes 1 and 2 are stored on the manager.
            TopicTask loadTask = new TopicTask(manager, 0);
            manager.topicListLoader = new TopicTask(manager, 1);
            manager.singleTopicLoader = new TopicTask(manager, 2);
            manager.contentResolver = resolver;
            DataBroadcast broadcast = instance.getBroadcast();
            manager.receiver = broadcast.getReceiver(manager);
            IntentFilter filter = new IntentFilter();
            filter.addAction("NOTIFY_SOCIAL_CONTENT_LIST_REFRESH");
            filter.addAction("NOTIFY_SOCIAL_CONTENT_SINGLE_LIST_REFRESH");
            filter.addAction("NOTIFY_SOCIAL_GET_INFO");
            filter.addAction("NOTIFY_SOCIAL_SEND_TOPIC");
            filter.addAction("NOTIFY_SOCIAL_SEND_COMMENT");
            StringUtils.addActions(filter, "NOTIFY_SOCIAL_SEND_PRAISE", "NOTIFY_SOCIAL_AT_RECEIVED",
                    "NOTIFY_SOCIAL_DELETE_COMMENT", "NOTIFY_SOCIAL_DELETE_PRAISE");
            filter.addAction("NOTIFY_SOCIAL_DELETE_TOPIC");
            filter.addAction("NOTIFY_SYS_CONTACT_CHANGE");
            filter.addAction("NOTIFY_GET_CARD");
            instance.getBroadcast().registerReceiver(manager.receiver, filter);
            instance.getSelfContact();
            manager.topicList = new ArrayList();
            new Thread(loadTask).start();
            this.socialContentManager = manager;
        }

        return this.socialContentManager;
    }

    public final StickerEmoticonData getEmoticonStore() {
        if(this.emoticonStore == null) {
            this.emoticonStore = new StickerEmoticonData();
        }

        return this.emoticonStore;
    }

    /**
     * Startup sequence that follows init. Failures are swallowed: updateRegions errors and
     * per-user database errors are ignored, and any other exception ends the method silently,
     * skipping the later steps. The launcher pre-notice and the notification channels run whether
     * or not a user exists. Everything between them needs an active user and calls the managers'
     * getters in a fixed order to create each one.
     */
    public final void initAppState() {
        try {
            this.updateRegions(false);
        }
        catch(Exception e) {
        }

        try {
            // getActiveUser reads the account only while the field is null, so any user already
            // cached is kept.
            Objects.toString(this.activeUser = this.getActiveUser());
            try {
                ActiveUser user = this.activeUser;
                if(user != null) {
                    // Both per-user database helpers are set up for the user's id before the
                    // getters below run.
                    DBUserProvider.initDBUserHelper(this.context, user.userId);
                    Context context = this.context;
                    ActiveUser current = this.activeUser;
                    DBUserCipherProvider.initDBUserCipherHelper(context, current.userId, false, current);
                }
            }
            catch(Exception e) {
            }

            this.getBroadcast().sendBroadcast("NOTIFY_LAUNCHER_PRE", 0x100001, null);
            if(this.activeUser != null) {
                CallLogItemViews settings = this.getSettingsManager();
                this.getContext();
                // Clearing baseSettings and calling getServiceSettings repeats the load that
                // getSettingsManager performs on first creation.
                settings.baseSettings = null;
                settings.getServiceSettings();
                // The self card is read only for a newly built self contact, and only when service
                // settings exist. loadSelfCard needs selfContact and its rcsUser to be non-null,
                // which loadSelfContact has just ensured for an existing user.
                if(this.selfContact == null) {
                    this.loadSelfContact();
                    CallLogItemViews manager = this.settingsManager;
                    if((manager != null) && (manager.getServiceSettings() != null)) {
                        this.loadSelfCard();
                    }
                }

                // getSessionManager returns the ContactSearchCache; its contacts are reloaded
                // before the remaining managers are built.
                this.getSessionManager().reloadContacts();
                this.getMessageManager();
                this.getInviteReferralManager();
                this.getContactCache();
                this.getChatMessageManager();
                this.getUserContactManager();
                this.getStatusManager();
                this.getEmoticonPackageManager();
                this.getContactSyncManager();
                this.getGroupMessageManager();
                this.getInviteManager();
                this.getChannelManager();
                this.inviteManager.init(this.getContext());
                this.getEmoticonStore();
                this.getEmojiManager();
                // Same creation as in enableProximitySensor; whichever runs first makes the
                // object.
                if(this.proximityHelper == null) {
                    this.proximityHelper = new g_2(7);
                }

                this.getMiscHelper();
                this.getFeedManager();
                this.getTracker();
                if(this.dataFlow == null) {
                    this.dataFlow = new IdamLocationReceiver();
                }
            }

            // Runs even without an active user. settingsManager has been created by this point
            // through updateRegions or the getter above; if it is still null, the resulting
            // exception is swallowed by the outer catch.
            NotificationChannels.createNotificationChannels(this.context, this.settingsManager.getServiceSettings());
            ActiveUser user = this.activeUser;
            if(user != null) {
                user.toString();
            }
        }
        catch(Exception e) {
        }
    }

    /**
     * Starts the sync work on a BackgroundTask with argument 1; onReceive calls this once the core
     * service start notice arrives.
     */
    public final void startSyncThread() {
        new BackgroundTask(new androidx.appcompat.app.z0_2(this), Integer.valueOf(1)).start();
        System.currentTimeMillis();
    }

    /**
     * Synchronized so that getImageCache and getChannelImageCache, which call it under different
     * class locks, create one factory and one config that both share.
     */
    public final synchronized void initImageFetcher() {
        if(this.fetcherHelper == null) {
            this.fetcherHelper = new ContactImageCacheFactory();
        }

        if(this.fetcherParams == null) {
            this.fetcherParams = new ImageCacheConfig(this.context);
        }
    }

    /**
     * If the account is still missing after one lookup, selfContact is left as it was, which may
     * be null. Otherwise a new contact replaces it, carrying the same id and number on both the
     * contact and its TUser.
     */
    public final void loadSelfContact() {
        if(this.activeUser == null) {
            this.getActiveUser();
        }

        if(this.activeUser == null) {
            return;
        }

        this.selfContact = new TContact();
        TUser user = new TUser();
        user.setUserId(this.activeUser.userId);
        user.setPhoneNumber(this.activeUser.mobileNum);
        user.setName(this.activeUser.name);
        this.selfContact.setUserId(this.activeUser.userId);
        this.selfContact.setMobileNum(this.activeUser.mobileNum);
        this.selfContact.setRcsUser(user);
    }

    /**
     * True only if the call handler already exists and reports a call in progress, an active video
     * room or joined; before getCallManager has run it is always false.
     */
    public final boolean isCallActive() {
        CallNotificationHandler handler = this.callManager;
        return (handler != null) && ((handler.isInCall()) || (handler.isVideoRoomActive()) || handler.joined);
    }

    /** The last TelephonyManager call state that JCPhoneStateListener reported. */
    public int phoneCallState;

    public final void setPhoneCallState(int state) {
        this.phoneCallState = state;
    }

    /**
     * From API level 31 it returns false without querying telephony. Below that, any call state
     * other than 0 (CALL_STATE_IDLE), that is ringing or off-hook, counts as a call.
     */
    public final boolean isInCall() {
        boolean inCall = false;
        if(Build.VERSION.SDK_INT >= 31) {
            return false;
        }

        if(((TelephonyManager) this.context.getSystemService("phone")).getCallState() != 0) {
            inCall = true;
        }

        return inCall;
    }

    /**
     * Does not touch a Service directly: it broadcasts a START_FOREGROUND command to
     * FinAlarmReceiver, with notification id 200 and the notification as extras.
     */
    public final void startForeground(Notification notification) {
        Context context = this.context;
        Intent intent = new Intent(context, FinAlarmReceiver.class);
        intent.putExtra("notification_id", 200);
        intent.putExtra("command_key", Const.Commands.START_FOREGROUND);
        intent.putExtra("notification", notification);
        context.sendBroadcast(intent);
    }

    /**
     * Static variant of bindCoreService that always starts the service and binds with flag 1
     * (BIND_AUTO_CREATE), without retrying: any exception kills the current process. A null
     * context skips both steps silently.
     */
    public static void startCoreService(RcsAppContext app) {
        try {
            if(app.context != null) {
                Intent intent = new Intent(app.getContext(), CoreService.class);
                app.context.startService(intent);
                app.context.bindService(intent, app.listener, 1);
            }
        }
        catch(Exception e) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Same broadcast shape as startForeground, but carries any command plus an optional Bundle
     * under "data".
     */
    public final void sendCommand(Bundle data, Const.Commands commands) {
        Context context = this.context;
        Intent intent = new Intent(context, FinAlarmReceiver.class);
        intent.putExtra("notification_id", 200);
        intent.putExtra("command_key", commands);
        intent.putExtra("data", data);
        context.sendBroadcast(intent);
    }

    /**
     * getMainListener runs first so this.listener is non-null when passed to bindService. If the
     * core service process is not running, the service is started and bound; otherwise it is only
     * bound. In either case a thrown exception schedules startServiceRetry 3000 ms later on a new
     * Handler, which needs a Looper on the calling thread.
     */
    public final void bindCoreService() {
        this.getMainListener();
        if(!AnalyticsTracker.isProcessRunning(this.context, "com.normevex.jiochatapp:CMCoreService")) {
            try {
                Intent intent = new Intent(this.getContext(), CoreService.class);
                this.context.startService(intent);
                this.context.bindService(intent, this.listener, 1);
            }
            catch(Exception e) {
                // retry later if the service could not be started
                (this.retryHandler = new Handler()).postDelayed(this.startServiceRetry, 3000L);
            }
        }
        else {
            try {
                Intent intent = new Intent(this.getContext(), CoreService.class);
                this.context.bindService(intent, this.listener, 1);
            }
            catch(Exception e) {
                (this.retryHandler = new Handler()).postDelayed(this.startServiceRetry, 3000L);
            }
        }
    }

    /**
     * Always rereads the active account from UserAccountDAO and replaces the cached one. When an
     * account exists, the self-card values overwrite selfContact's TUser, with defaults of null
     * for name, mood and avatar id, 0 for expression and version, and 2 for gender.
     * settingsManager, selfContact and its rcsUser must already be set.
     */
    public final void loadSelfCard() {
        if((this.activeUser = UserAccountDAO.getActiveUser(this.getContext().getContentResolver())) != null) {
            SettingsBase settings = this.settingsManager.getServiceSettings();
            if(settings != null) {
                this.selfContact.rcsUser.setName(settings.getString("SELF_CARD_NAME", null));
                this.selfContact.rcsUser.setMood(settings.getString("SELF_CARD_MOOD", null));
                this.selfContact.rcsUser.setExpression(settings.getInt(0, "SELF_CARD_IMPRESA"));
                this.selfContact.rcsUser.setGender(settings.getInt(2, "SELF_CARD_GENDER"));
                this.selfContact.rcsUser.setVersion(settings.getLong(0L, "SELF_CARD_VERSION"));
                this.selfContact.rcsUser.setPortraitCrc(settings.getString("SELF_CARD_AVATAR_ID", null));
            }
        }
    }

    /**
     * Unbinds using getMainListener, which makes a connection if none exists, then stops the
     * service. If unbinding throws, for example because nothing is bound, stopService is skipped
     * and the exception is dropped.
     */
    public final void unbindCoreService() {
        try {
            Intent intent = new Intent(this.getContext(), CoreService.class);
            this.context.unbindService(this.getMainListener());
            this.context.stopService(intent);
        }
        catch(Exception e) {
        }
    }

    /**
     * Unlike startForeground, it sends no notification id, only STOP_FOREGROUND with
     * remove_notification set to true.
     */
    public final void stopForeground() {
        Context context = this.context;
        Intent intent = new Intent(context, FinAlarmReceiver.class);
        intent.putExtra("command_key", Const.Commands.STOP_FOREGROUND);
        intent.putExtra("remove_notification", true);
        context.sendBroadcast(intent);
    }

    /**
     * Clears topActivity after finishing it, so a second call does nothing; foregroundActivity is
     * left unchanged.
     */
    public final void finishForegroundActivity() {
        Activity activity = this.topActivity;
        if(activity != null) {
            activity.finish();
            this.topActivity = null;
        }
    }

    /**
     * Imports the bundled region list when check is true or when the stored CURRENT_VERSION is
     * empty or differs, ignoring case, from the built-in version string; otherwise nothing is
     * parsed. Example: with check false and the same string stored, only the write at the end
     * runs. A failure to open the asset propagates as IOException and skips that write; parse and
     * DAO errors are dropped.
     */
    public final void updateRegions(boolean check) throws IOException {
        String version = this.getSettingsManager().getSettings().getString("CURRENT_VERSION", null);
        // the bundled region list is imported again whenever the stored app version differs
        if(check || version == null || version.length() == 0 || !version.equalsIgnoreCase("3.2.9.10.06271142")) {
            InputStream stream = this.getContext().getAssets().open("android_region.xml");
            if(stream != null) {
                try {
                    ArrayList regionList = parseRegionXml(stream);
                    // Each parsed region's enabled state is written through
                    // ActiveRegionDAO.updateEnabled.
                    ActiveRegionDAO.updateEnabled(this.getContext().getContentResolver(), (List) regionList);
                }
                catch(Exception e) {
                }
                finally {
                    try {
                        // Runs on every path, including after parseRegionXml has already closed
                        // the stream on success.
                        stream.close();
                    }
                    catch(IOException e) {
                    }
                }
            }
        }

        // Reached by every call that does not throw, so the next startup skips the import unless
        // check is true.
        this.getSettingsManager().getSettings().setString("CURRENT_VERSION", "3.2.9.10.06271142");
    }

    /**
     * Switches audio to the earpiece path and registers the proximity listener. The body runs only
     * while the helper's payload is null and then sets payload to the SensorManager, so later
     * calls do nothing until payload is null again.
     */
    public final void enableProximitySensor() {
        if(this.proximityHelper == null) {
            this.proximityHelper = new g_2(7);
        }

        g_2 helper = this.proximityHelper;
        if((helper != null) && (((SensorManager) helper.payload) == null)) {
            if(ScreenUtils.audioManager == null) {
                ScreenUtils.audioManager = ((AudioManager) RcsAppContext.instance.getContext().getSystemService("audio"));
            }

            // The audio mode and speaker state from before the first switch are saved only while
            // audioModeSaved is false, so repeated calls do not overwrite them.
            if(!ScreenUtils.audioModeSaved) {
                ScreenUtils.savedAudioMode = ScreenUtils.audioManager.getMode();
                ScreenUtils.savedSpeakerOn = ScreenUtils.audioManager.isSpeakerphoneOn();
            }

            try {
                // Mode 3 is AudioManager.MODE_IN_COMMUNICATION, and with the speaker off the sound
                // goes to the earpiece. A RuntimeException from either call is ignored, and the
                // sensor is still registered.
                ScreenUtils.audioManager.setMode(3);
                ScreenUtils.audioManager.setSpeakerphoneOn(false);
            }
            catch(RuntimeException e) {
            }

            ScreenUtils.audioModeSaved = true;
            SensorManager sensorManager = (SensorManager) RcsAppContext.instance.getContext().getSystemService("sensor");
            helper.payload = sensorManager;
            // Type 8 is Sensor.TYPE_PROXIMITY. The helper's owner is registered as the listener at
            // rate 1, SENSOR_DELAY_GAME.
            Sensor proximitySensor = sensorManager.getDefaultSensor(8);
            helper.extra = proximitySensor;
            ((SensorManager) helper.payload).registerListener(((SensorEventListener) helper.owner), proximitySensor, 1);
        }
    }

    public final ActiveUser getActiveUser() {
        if(this.activeUser == null) {
            this.activeUser = UserAccountDAO.getActiveUser(this.getContext().getContentResolver());
        }

        return this.activeUser;
    }

    /**
     * Creates the manager with a ListSorter using code 5, the resolver and an empty item list;
     * nothing is registered on the broadcaster.
     */
    public final ActiveRegionManager getFeedManager() {
        if(this.feedManager == null) {
            ContentResolver resolver = this.context.getContentResolver();
            ActiveRegionManager manager = new ActiveRegionManager();
            manager.sorter = new ListSorter(manager, 5);
            manager.resolver = resolver;
            manager.items = new ArrayList();
            this.feedManager = manager;
        }

        return this.feedManager;
    }

    /**
     * Creates the core service connection once. It consists of a NotificationDispatcher binder
     * that attaches itself as the local interface under the MainListener descriptor, a handler on
     * a new HandlerThread at priority 10 (Thread.MAX_PRIORITY), and a CallbackDispatcher. The
     * thread is started before getLooper, which waits until the looper exists.
     */
    public final CoreServiceConnection getMainListener() {
        if(this.listener == null) {
            NotificationDispatcher binder = new NotificationDispatcher();
            binder.attachInterface(binder, "com.normevex.jiochatapp.service.MainListener");
            CoreServiceConnection connection = new CoreServiceConnection();
            connection.listener = binder;
            HandlerThread thread = new HandlerThread("h");
            thread.setPriority(10);
            thread.start();
            Looper looper = thread.getLooper();
            connection.handler = new Handler(looper);
            connection.dispatcher = new CallbackDispatcher();
            this.listener = connection;
        }

        return this.listener;
    }

    /**
     * Early startup; the steps run in order and the first exception ends the method silently. It
     * creates the network monitor, call handler, contact cache, logon receiver and settings
     * manager, stores the analytics components in AnalyticsTracker's static fields, and starts the
     * ads SDK in its production environment. A NetworkManager with this object as its callback is
     * created only when a stored username exists; a missing key throws ItemNotFoundException and
     * leaves the name empty.
     */
    @Override
    public final void init() {
        try {
            SimpleConfig.initPreferences(this.context);
            getNetworkMonitor();
            this.getCallManager();
            this.getSessionManager();
            this.getLogonManager();
            this.getSettingsManager();
            CleverTapAPI component = RCSApplication.getAppComponent(this.context);
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this.context);
            AnalyticsTracker.config = component;
            AnalyticsTracker.analytics = analytics;
            JioAds.Companion companion = JioAds.Companion;
            companion.getInstance().init(this.context);
            companion.getInstance().setEnvironment(JioAds.Environment.PROD);
            AppPreferences store = PermissionUtils.getTrayStorage(this.context);
            String userName = "";
            try {
                userName = store.getString("jc_username");
            }
            catch(ItemNotFoundException e) {
            }

            if(!TextUtils.isEmpty(userName)) {
                new NetworkManager(this.context, this);
            }
        }
        catch(Exception e) {
        }
    }

    /**
     * Picks an avatar background colour from the int array resource by the key's last character. A
     * digit selects that index; any other character, an empty key or null selects index 0.
     * Example: "user27" gives index 7 and "user" gives index 0. Every digit is a valid index only
     * if the array has at least ten entries.
     */
    public final int getArrayValueForKey(String key) {
        int[] values = this.context.getResources().getIntArray(R.array.avtar_bg_colors);
        if(key == null) {
            return values[0];
        }

        // the last character of the key selects the entry when it is a digit
        String lastChar = "" + (key.length() > 0 ? key.charAt(key.length() - 1) : "");
        return values[Integer.valueOf(key.length() > 0 && lastChar.matches("[0-9]") ? lastChar : "0").intValue()];
    }

    /**
     * Holds the ContactSearchCache built with this context and object; resetChatState and
     * initAppState use it to reload contacts.
     */
    public final ContactSearchCache getSessionManager() {
        if(this.sessionManager == null) {
            this.sessionManager = new ContactSearchCache(this.context, this);
        }

        return this.sessionManager;
    }

    /**
     * Builds the emoji data on first call. Category icons go into emojiCache, the emoji list is
     * read from the JSON asset, and each group maps to a list of nodes in which skin-tone and
     * similar variants hang as children of one base node. The result goes to emojiByName, and a
     * JSONException leaves it null. This work only happens when emojiMap is null or empty.
     */
    public final EmojiUtils getEmojiManager() {
        if(this.emoticonManager == null) {
            EmojiUtils emojiUtils = new EmojiUtils();
            this.emoticonManager = emojiUtils;
            emojiUtils.context = this.getContext();
            HashMap shortcodes = emojiUtils.emojiMap;
            if(shortcodes == null || (shortcodes.size() == 0)) {
                emojiUtils.emojiMap = new HashMap();
                // emojiCache is not allocated here; it must already exist on a new
                // EmojiUtils.
                HashMap categories = emojiUtils.emojiCache;
                // These eight keys are named like the groups that remain after People & Body and
                // Component are merged below.
                categories.put("Smileys & Emotion", R.drawable.emoji_category_smileys_emotion);
                categories.put("Animals & Nature", R.drawable.emoji_category_animals_nature);
                categories.put("Food & Drink", R.drawable.emoji_category_food_drink);
                categories.put("Travel & Places", R.drawable.emoji_category_travel_places);
                categories.put("Activities", R.drawable.emoji_category_activities);
                categories.put("Objects", R.drawable.emoji_category_objects);
                categories.put("Symbols", R.drawable.emoji_category_symbols);
                categories.put("Flags", R.drawable.emoji_category_flags);
                Context assetContext = emojiUtils.context;
                String json = null;
                try {
                    // available() is taken as the whole asset's size and the buffer is filled with
                    // a single read; an IOException leaves json null.
                    InputStream stream = assetContext.getAssets().open("emoji_13.1.0.json");
                    byte[] buffer = new byte[stream.available()];
                    stream.read(buffer);
                    stream.close();
                    json = new String(buffer, "UTF-8");
                }
                catch(IOException e) {
                }

                // LinkedHashMaps keep the asset's order, both for the groups and for the emoji
                // within each group.
                LinkedHashMap groups = new LinkedHashMap();
                LinkedHashMap emojiByGroup;
                try {
                    JSONArray array = new JSONArray(json);
                    for(int index = 0; index < array.length(); index++) {
                        JSONObject item = array.getJSONObject(index);
                        String codes = item.getString("codes");
                        String chars = item.getString("char");
                        // Entries with this one code value are skipped entirely.
                        if(!codes.equals("1F465")) {
                            String group = item.getString("group");
                            String name = item.getString("name");
                            LinkedHashMap groupMap = (LinkedHashMap) groups.get(group);
                            String key;
                            // skin tone variants are grouped under their base name
                            if((name.contains(":")) && (name.contains("tone"))) {
                                // Example: "x: medium skin tone" gives key "x". For "x: medium
                                // skin tone, y" the base is "x", and because " y" after the first
                                // comma has no "tone", the key becomes "x: y". "x: medium skin
                                // tone, light skin tone" stays "x".
                                key = name.substring(0, name.indexOf(":"));
                                int commaIndex = name.indexOf(",");
                                if(commaIndex > -1) {
                                    String rest = name.substring(commaIndex + 1);
                                    if(!rest.contains("tone")) {
                                        key = key + ":" + rest;
                                    }
                                }
                            }
                            else {
                                key = name;
                            }

                            // The first emoji of a group starts a new map that holds just its
                            // node, with no children.
                            if(groupMap == null) {
                                groupMap = new LinkedHashMap();
                                EmojiNode node = new EmojiNode(codes, chars);
                                node.name = name;
                                groupMap.put(key, node);
                            }
                            else {
                                // For later emoji, an existing node under the key is reused;
                                // otherwise a fresh node is made, and a fresh node under a new key
                                // receives its own entry as its first child.
                                EmojiNode node = (EmojiNode) groupMap.get(key);
                                if(node == null) {
                                    node = new EmojiNode(codes, chars);
                                    node.name = name;
                                }

                                EmojiNode child = new EmojiNode(codes, chars);
                                child.name = name;
                                // For non-flag entries, an unseen key is stored with the new node,
                                // and a seen key gains a child when the name differs from the
                                // node's name. Example: base "x" followed by "x: medium skin tone"
                                // adds that variant as a child, while a repeat of the same name
                                // adds nothing.
                                if(!group.equalsIgnoreCase("flags")) {
                                    if(!groupMap.containsKey(key)) {
                                        if(!groupMap.containsKey(key)) {
                                            node.addChild(name, child);
                                            groupMap.put(key, node);
                                        }
                                        else if((groupMap.containsKey(key)) && (node.code.contains("FE0F"))) {
                                            if(!name.equals(node.name)) {
                                                groupMap.put(key, node);
                                            }
                                        }
                                        else {
                                            node.addChild(name, child);
                                            groupMap.put(key, node);
                                        }
                                    }
                                    else if((groupMap.containsKey(key)) && (node.code.contains("FE0F")) && (name.equals(node.name))) {
                                        groupMap.put(key, node);
                                    }
                                    else if(!name.equals(node.name)) {
                                        node.addChild(name, child);
                                        groupMap.put(key, node);
                                    }
                                }
                                else {
                                    // Flags are never nested: each is stored under its own key
                                    // with a node built from its own code, unless the map holds an
                                    // entry keyed by the group name itself.
                                    EmojiNode flagNode = (EmojiNode) groupMap.get(group);
                                    if(flagNode == null) {
                                        flagNode = new EmojiNode(codes, chars);
                                        flagNode.name = name;
                                    }

                                    groupMap.put(key, flagNode);
                                }
                            }

                            groups.put(group, groupMap);
                        }
                    }

                    // Each group's nodes become a list in insertion order.
                    emojiByGroup = new LinkedHashMap();
                    for(String group : (Set<String>) groups.keySet()) {
                        emojiByGroup.put(group, new ArrayList(((LinkedHashMap) groups.get(group)).values()));
                    }

                    // People & Body is appended to Smileys & Emotion, and Component to Symbols,
                    // and both source groups are then removed. All four groups must be in the
                    // asset, because a missing one throws NullPointerException here.
                    ArrayList people = (ArrayList) emojiByGroup.get("People & Body");
                    ArrayList smileys = (ArrayList) emojiByGroup.get("Smileys & Emotion");
                    smileys.addAll(people);
                    emojiByGroup.put("Smileys & Emotion", smileys);
                    emojiByGroup.remove("People & Body");
                    ArrayList components = (ArrayList) emojiByGroup.get("Component");
                    ArrayList symbols = (ArrayList) emojiByGroup.get("Symbols");
                    symbols.addAll(components);
                    emojiByGroup.put("Symbols", symbols);
                    emojiByGroup.remove("Component");
                }
                catch(JSONException e) {
                    emojiByGroup = null;
                }

                emojiUtils.emojiByName = emojiByGroup;
            }
        }

        return this.emoticonManager;
    }

    public final g_2 getMiscHelper() {
        if(this.miscHelper == null) {
            this.miscHelper = new g_2(6);
        }

        return this.miscHelper;
    }

    /**
     * Registers for the emoticon order, download and install notices plus the network and logout
     * notices. It then sets the resolver and passes it to EmoticonPackageDAO.initStatusMy before
     * the manager is stored.
     */
    public final EmoticonManager getEmoticonPackageManager() {
        if(this.emoticonPackageManager == null) {
            Context context = this.context;
            EmoticonManager manager = new EmoticonManager();
            manager.downloadStates = new HashMap();
            manager.installStates = new HashMap();
            manager.receiver = null;
            manager.executor = null;
            DataBroadcast broadcast = instance.getBroadcast();
            manager.receiver = broadcast.getReceiver(manager);
            IntentFilter filter = new IntentFilter();
            filter.addAction("NOTIFY_EMOTICON_CHECK_ORDER_COMPLETE_FAILED");
            filter.addAction("NOTIFY_EMOTICON_CHECK_ORDER_COMPLETE_OK");
            filter.addAction("NOTIFY_EMOTICON_ORDER_COMPLETE_OK");
            filter.addAction("NOTIFY_EMOTICON_DOWNLOAD_STATUS");
            filter.addAction("NOTIFY_NETWORK_CHANGED");
            StringUtils.addActions(filter, "NOTIFY_EMOTICON_INSTALL", "NOTIFY_PRE_LOG_OUT", "NOTIFY_LOG_OUT");
            instance.getBroadcast().registerReceiver(manager.receiver, filter);
            manager.context = context;
            EmoticonPackageDAO.initStatusMy(manager.resolver = context.getContentResolver());
            this.emoticonPackageManager = manager;
        }

        return this.emoticonPackageManager;
    }

    public final BundleNotificationTextHelper getStatusManager() {
        if(this.statusManager == null) {
            this.statusManager = new BundleNotificationTextHelper(this.context.getContentResolver());
        }

        return this.statusManager;
    }

    public final GroupManager getContactCache() {
        if(this.contactCache == null) {
            this.contactCache = new GroupManager(this.getContext().getContentResolver());
        }

        return this.contactCache;
    }

    /**
     * Double-checked creation under a lock on the ImageFetcher class. The field is set only after
     * both checks pass, so when the config is null or the root directory path cannot be resolved,
     * the NullPointerException leaves the field null and the next call tries again.
     */
    public final ImageFetcher getImageCache() {
        if(this.imageCache == null) {
            synchronized(ImageFetcher.class) {
                if(this.imageCache == null) {
                    this.initImageFetcher();
                    ImageCacheConfig params;
                    ImageFetcher fetcher = new ImageFetcher(this.getContext().getApplicationContext(), this.fetcherHelper,
                            params = this.fetcherParams);
                    // setParams is called with the same config both before the null check and
                    // after it.
                    ImageFetcher.setParams(params);
                    if(params == null) {
                        throw new NullPointerException("Need init mFetcherParams");
                    }

                    ImageFetcher.setParams(params);
                    Directory directory = Directory.RCS_ROOT;
                    if(PathUtils.getPath(params.context, directory) == null) {
                        throw new NullPointerException("cacheRootPath is null");
                    }

                    this.imageCache = fetcher;
                }
            }
        }

        return this.imageCache;
    }

    /**
     * Builds the player from the service settings; getSettingsManager creates the settings manager
     * first if needed.
     */
    public final NewsAlertPlayer getMessageManager() {
        if(this.messageManager == null) {
            Context context = this.getContext();
            ServiceSettings settings = this.getSettingsManager().getServiceSettings();
            this.messageManager = new NewsAlertPlayer(context, settings);
        }

        return this.messageManager;
    }

    /**
     * Registers the helper's receiver for the invite and referral notices before giving it the
     * resolver.
     */
    public final ChatActionHelper getInviteReferralManager() {
        if(this.inviteReferralManager == null) {
            ContentResolver resolver = this.getContext().getContentResolver();
            ChatActionHelper helper = new ChatActionHelper();
            DataBroadcast broadcast = instance.getBroadcast();
            helper.receiver = broadcast.getReceiver(helper);
            IntentFilter filter = new IntentFilter();
            filter.addAction("NOTIFY_GET_INVITE_REFERRAL_CODE");
            filter.addAction("NOTIFY_INVITE_BY_SMS");
            filter.addAction("NOTIFY_JIO_TINY_URL_FOR_CONTACT_INVITE");
            instance.getBroadcast().registerReceiver((BroadcastReceiver) helper.receiver, filter);
            helper.resolver = resolver;
            this.inviteReferralManager = helper;
        }

        return this.inviteReferralManager;
    }

    /**
     * Sets every counter and flag of the new manager to its start value. It gets a 2-thread
     * background pool and a 30-thread message pool, with the manager as rejection handler for
     * both. It registers for message and session notices only while receiverRegistered is false.
     * arrayIndex comes from MESSAGE_FONT_SIZE_INDEX, default 0.
     */
    public final ChatMessageManager getChatMessageManager() {
        if(this.chatMessageManager == null) {
            Context context = this.getContext();
            ChatMessageManager manager = new ChatMessageManager();
            manager.messageCache = null;
            manager.historyCache = null;
            manager.sequenceValues = new int[]{0x10, 0x16, 0x1C};
            manager.isLoading = false;
            manager.loadedCount = 0;
            manager.newMessageCount = 0;
            manager.initialized = false;
            manager.feedCursor = 0;
            manager.followedChannelsExhausted = false;
            manager.lastFeedDatetime = 0L;
            manager.lastLoadTime = -1L;
            manager.isFirstLoad = false;
            manager.isAtBottom = false;
            manager.hasMoreMessages = false;
            manager.messages = null;
            manager.messageStatusMap = new ConcurrentHashMap();
            manager.multipleMessage = null;
            ThreadPoolExecutor background = manager.backgroundExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(2);
            manager.messageExecutor = null;
            manager.hasPendingHistory = false;
            if(!manager.receiverRegistered) {
                DataBroadcast broadcast = instance.getBroadcast();
                manager.sessionListener = broadcast.getReceiver(manager);
                IntentFilter filter = new IntentFilter();
                filter.addAction("NOTIFY_SESSION_CLEAR_MSG");
                filter.addAction("message_received");
                filter.addAction("message_status_changed");
                filter.addAction("message_status_changed_read");
                filter.addAction("message_trans_process");
                StringUtils.addActions(filter, "NOTIFY_GET_HISTORY_MSG", "NOTIFY_MESSAGE_STATUS_SYNC",
                        "NOTIFY_MESSAGE_GET_UNARRIVED", "NOTIFY_MESSAGE_DELETE_SINGLE");
                StringUtils.addActions(filter, "notify_miniapp_html_message_changed",
                        "NOTIFY_TEMPLATE_INVOICE_TRANSACTION_STATUS_UPDATED", "NOTIFY_GROUP_MSG_STATUS_CHANGED",
                        "NOTIFY_MESSAGE_DELETE_RECALL");
                filter.addAction("NOTIFY_MSG_FILEPATH_UPDATED");
                instance.getBroadcast().registerReceiver(manager.sessionListener, filter);
                manager.receiverRegistered = true;
            }

            manager.context = context;
            manager.contentResolver = context.getContentResolver();
            (manager.messageExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(30)).setRejectedExecutionHandler(manager);
            background.setRejectedExecutionHandler(manager);
            manager.arrayIndex = instance.getSettingsManager().getServiceSettings().getInt(0, "MESSAGE_FONT_SIZE_INDEX");
            manager.keyguardManager = ((KeyguardManager) instance.getContext().getSystemService("keyguard"));
            this.chatMessageManager = manager;
        }

        return this.chatMessageManager;
    }

    /**
     * Registers for the logoff, upgrade-only, logon and PC contact-upload notices. The handler
     * posts on the main looper, and the dialog callback is an ActionHandler with code 3.
     */
    public final MainNotificationReceiver getLogonManager() {
        if(this.logonManager == null) {
            MainNotificationReceiver receiver = new MainNotificationReceiver();
            receiver.upgradeHintShown = false;
            receiver.handler = new Handler(Looper.getMainLooper());
            receiver.dialogCallback = new ActionHandler(receiver, 3);
            DataBroadcast broadcast = instance.getBroadcast();
            receiver.receiver = broadcast.getReceiver(receiver);
            IntentFilter filter = new IntentFilter();
            filter.addAction("NOTIFY_LOG_OFF");
            filter.addAction("NOTIFY_ONLY_UPGRADE");
            filter.addAction("NOTIFY_CINCLIENT_LOGON");
            filter.addAction("NOTIFY_PC_UPLOAD_CONTACT_NOTIFICATION");
            instance.getBroadcast().registerReceiver(receiver.receiver, filter);
            this.logonManager = receiver;
        }

        return this.logonManager;
    }

    /**
     * Double-checked creation under a lock on the PublicAccountReceiver class.
     */
    public final PublicAccountReceiver getContactSyncManager() {
        if(this.contactSyncManager == null) {
            synchronized(PublicAccountReceiver.class) {
                if(this.contactSyncManager == null) {
                    this.contactSyncManager = new PublicAccountReceiver(this.getContext().getContentResolver());
                }
            }
        }

        return this.contactSyncManager;
    }

    /**
     * Registers for the channel notices, then calls postBroadcast with RMC_CHANNEL_LIST_UI before
     * storing the manager, so each time this getter creates a manager that notice is sent once.
     */
    public final RmcChannelManager getChannelManager() {
        if(this.channelStore == null) {
            ContentResolver resolver = this.context.getContentResolver();
            RmcChannelManager manager = new RmcChannelManager();
            manager.loading = false;
            manager.channelProfiles = new ArrayList();
            manager.downloadFlags = new HashMap();
            new ArrayList();
            manager.pendingPlays = new ArrayList();
            manager.contentCache = new HashMap();
            manager.resolver = resolver;
            DataBroadcast broadcast = instance.getBroadcast();
            manager.broadcaster = broadcast.getReceiver(manager);
            IntentFilter filter = new IntentFilter();
            filter.addAction("RNC_CHANNEL_INTRO_DOWNLOAD");
            filter.addAction("RMC_CHANNEL_LIST");
            filter.addAction("RMC_CHANNEL_INFO");
            filter.addAction("RMC_CHANNEL_CLEAR");
            filter.addAction("RMC_CHANNEL_NOTIFICATION");
            filter.addAction("NOTIFY_RMC_DOWNLOAD_VIDEO");
            instance.getBroadcast().registerReceiver(manager.broadcaster, filter);
            manager.postBroadcast(0x100003, "RMC_CHANNEL_LIST_UI");
            this.channelStore = manager;
        }

        return this.channelStore;
    }

    /** The network is back: the core process reconnects the push connection if it is down. */
    @Override
    public void onConnected() {
        try {
            Intent alarmIntent = new Intent(context, FinAlarmReceiver.class);
            alarmIntent.setAction("com.normevex.jiochatapp.PUSH_CONNECT_IF_NOT_CONNECTED");
            alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.sendBroadcast(alarmIntent);
        } catch (Exception e) {
        }
    }

    /**
     * Mirror of onConnected: broadcasts the push-disconnect action to FinAlarmReceiver and ignores
     * any exception.
     */
    @Override
    public void onDisconnected() {
        try {
            Intent alarmIntent = new Intent(context, FinAlarmReceiver.class);
            alarmIntent.setAction("com.normevex.jiochatapp.PUSH_DISCONNECT");
            alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.sendBroadcast(alarmIntent);
        } catch (Exception e) {
        }
    }

    /** The channels' image fetcher (logos, covers, avatars), made on first use like getImageCache. */
    public final AvatarImageCache getChannelImageCache() {
        if(this.imageCacheConfig == null) {
            synchronized(AvatarImageCache.class) {
                if(this.imageCacheConfig == null) {
                    // Shares the factory and config from initImageFetcher with getImageCache, but
                    // runs none of that getter's null or root-path checks.
                    this.initImageFetcher();
                    this.imageCacheConfig = new AvatarImageCache(this.getContext().getApplicationContext(), this.fetcherHelper, this.fetcherParams);
                }
            }
        }
        return this.imageCacheConfig;
    }

    /** The invite manager (the readable twin's getInviteChannelManager). */
    public final ChatActionHelper getInviteChannelManager() {
        return getInviteReferralManager();
    }

    /** The channel video downloads (the readable twin's getRmcDownloadManager). */
    public final RMCDownloadManager getRmcDownloadManager() {
        return getTracker();
    }

    /**
     * Created on first call without a lock; getRmcDownloadManager returns the same object.
     */
    public final RMCDownloadManager getTracker() {
        if(this.tracker == null) {
            this.tracker = new RMCDownloadManager();
        }

        return this.tracker;
    }

    /** The DB upgrade screen's step once the launch has finished (UpgradeDBActivity). */
    public final LaunchManager launchManager = new LaunchManager();

    public final LaunchManager getLaunchManager() {
        return this.launchManager;
    }

    /**
     * UpgradeDBActivity, which nothing starts, tells it the launch has finished before opening
     * the main screen; nothing in the tree shows what it then does.
     */
    public static final class LaunchManager {
        public void onLaunchFinished() {
        }
    }
}
