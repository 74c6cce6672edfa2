/*
 * Holds the application-wide state for the signed-in user: the cached account, preferences, badge
 * state and network monitor, plus the server-message dispatcher whose modules are wired to the
 * current connection. init runs at start-up; it creates a mobile UUID on first run, registers the
 * idle-mode receiver and launches a startup task. startSync and startSession then open the user's
 * databases, build the notifier and observers, start the module helpers and announce completion.
 * logout undoes that work in a similar order and clears the cached fields so the next session
 * rebuilds them. setupCoreListener swaps the connection the modules use, and uploadBuriedPoints
 * packs stored usage-point rows into one request per table.
 */
package app.core;

import app.socket.AnalyticsTracker;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinHelper;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.appcompat.app.CinRequestHandler;
import androidx.emoji2.text.w_2;

import observer.ContactObserver;
import app.config2.ActiveUser;
import app.config2.BaseLauncher;
import app.config2.LauncherExtras;
import app.config2.NetworkStateMonitor;
import app.contact.sync.ContactSyncHelper;
import app.contact.sync.ContactSyncManager;
import app.dispatch.ServerMessageDispatcher;
import app.message.ConnectionState;
import app.notification.NotificationController;
import app.notify.AppBootstrap;
import app.notify.BlackListHandler;
import notify.ChatRequestHandler;
import app.notify.ContactSyncSender;
import app.notify.RandomCodeRequester;
import app.notify.StatusMessage;
import session.BadgeState;
import app.session.MessageNotifier;

import com.android.api.common.IAppContext;
import com.galsavik.jioads.R;
import com.galsavik.jioads.network.FetchTask;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.database.dao.BuriedPointRmcDao;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.UserAccountDAO;
import com.normevex.jiochatapp.database.provider.user.DBUserCipherProvider;
import com.normevex.jiochatapp.database.provider.user.DBUserProvider;
import com.normevex.jiochatapp.receiver.DBUpgradeReceiver;
import com.normevex.jiochatapp.receiver.NetWorkChangeReceiver;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.SimpleConfig;
import com.normevex.jiochatapp.manager.KeepAliveManager;

import dates.DateUtils2;



import java.util.Objects;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;


import handlers.ObserverCallback;


import phonetype.ScreenUtils;

import settings.AppSettings;
import settings.SettingsBase;

import app.prefs.CallLogItemViews;

public final class AppContextHolder extends IAppContext {
   /**
    * Shared holder that the methods below reach through instance; getDownloadManager,
    * getPreferences, startSession, init and startSync dereference it, so it must be set before any
    * of them runs.
    */
   public static AppContextHolder instance;
   /**
    * Dispatcher created with the holder. setupCoreListener gives its modules the connection,
    * startSession starts four module helpers and logout stops the same four.
    */
   public final ServerMessageDispatcher coreListener = new ServerMessageDispatcher();
   /**
    * Cached account, null until getActiveUser finds one; logout resets it to null, so the next
    * getActiveUser queries the account table again.
    */
   public ActiveUser activeUser;
   public AppBootstrap bootstrap;
   public BadgeState downloadManager;
   /**
    * Built lazily by getPreferences; logout nulls it so the next session gets a fresh instance.
    */
   public CallLogItemViews settings;
   /**
    * Whether the signed-in user's session is set up; AppBootstrap.resetLocalData clears it after a
    * new registration. Nothing in the tree reads it yet.
    */
   public boolean initialized;
   /**
    * Attaches the dispatcher to itself under a fixed interface descriptor and clears its screen
    * monitor and idle timer before any module is set up.
    */
   public AppContextHolder(Context ctx) {
      super(ctx);
      coreListener.attachInterface(coreListener, "com.normevex.jiochatapp.service.CoreListener");
      coreListener.screenStateMonitor = null;
      coreListener.idleTimer = null;
      new NetWorkChangeReceiver();
   }
   /**
    * Set by startSync only when an active user exists.
    */
   public RandomCodeRequester messageSender;
   /**
    * Current connection; setupCoreListener disconnects the previous one before replacing it, and
    * logout disconnects it and sets it to null.
    */
   public ConnectionState syncTask;
   public MessageNotifier notifier;
   /**
    * Created in startSession; logout dereferences it without a null check, so logout expects a
    * startSession that ran with an active user.
    */
   public ContactObserver contactObserver;
   /**
    * Registered by startSession on the Uri held in its b field and unregistered by logout.
    */
   public w_2 contentObserver;
   public static NetworkStateMonitor sessionStore;
   /**
    * Static so that repeated init calls register the same receiver object.
    */
   public static PowerSaveReceiver powerReceiver;
   /**
    * Per-session handler thread; startSession quits the previous one before storing the new one,
    * and logout quits it and clears the field.
    */
   private HandlerThread notifyThread;

   /**
    * Creates the shared monitor on the first call and returns that same object afterwards.
    */
   public static NetworkStateMonitor getSessionStore() {
      if (sessionStore == null) {
         sessionStore = new NetworkStateMonitor();
      }
      return sessionStore;
   }

   /**
    * Deletes every stored usage-point row, but only when a user with a non-empty mobile number is
    * already cached; it does not load the user when activeUser is null, so nothing is removed
    * then.
    */
   public final void clearBuriedPoints() {
      if (activeUser != null) {
         String str = activeUser.mobileNum;
         if (str != null && str.length() > 0) {
            BuriedPointDAO.removeAll(context.getContentResolver());
         }
      }
   }

   /**
    * Unlike clearBuriedPoints, this clears the second usage-point table with no user check.
    */
   public final void clearRmcBuriedPoints() {
      BuriedPointRmcDao.removeAll(context.getContentResolver());
   }

   /**
    * Queries the account table only while nothing is cached; if the query yields null the field
    * stays null and every later call queries again.
    */
   public final ActiveUser getActiveUser() {
      if (activeUser == null) {
         synchronized (ActiveUser.class) {
            this.activeUser = UserAccountDAO.getActiveUser(this.getContext().getContentResolver());
         }
      }
      return this.activeUser;
   }

   /**
    * Built on first use from the base settings of getPreferences, so it reads preferences through
    * the static instance.
    */
   public final BadgeState getDownloadManager() {
      if (this.downloadManager == null) {
         this.downloadManager = new BadgeState(this.context, instance.getPreferences().getBaseSettings());
      }
      return this.downloadManager;
   }

   public final void setInitialized(boolean initialized) {
      this.initialized = initialized;
   }

   /**
    * The core's step for the main process's request -105 (ServerMessageDispatcher; field 51 =
    * enabled, CoreServiceConnection.sendStateQuery builds it, nothing calls that). Nothing in the
    * tree shows what the step does, so it does nothing.
    */
   public final void updateOnlineState(boolean enabled) {
   }

   /** The signed-in user (the readable twin's getAccount). */
   public final ActiveUser getAccount() {
      return getActiveUser();
   }

   /** The settings manager (the readable twin's getSettingManager). */
   public final CallLogItemViews getSettings() {
      return getPreferences();
   }

   /**
    * Lazily creates the settings manager, handing it the static instance rather than this.
    */
   public final CallLogItemViews getPreferences() {
      if (this.settings == null) {
         this.settings = new CallLogItemViews(this.context, instance);
      }
      return this.settings;
   }
   public final void startSession(boolean isUpdate) {
      // Tries to load the account when none is cached; if there is still none, the whole setup
      // below is skipped and no completion broadcast goes out.
      if (activeUser == null) {
         getActiveUser();
      }
      if (activeUser != null) {
         // Opens the plain and encrypted per-user databases keyed by user id; any failure is
         // swallowed so the rest of the session setup still runs.
         try {
            DBUserProvider.initDBUserHelper(this.context, activeUser.userId);
            Context context = this.context;
            ActiveUser user = activeUser;
            DBUserCipherProvider.initDBUserCipherHelper(context, user.userId, false, user);
         } catch (Exception ignored) {
         }
         CallLogItemViews preferences = getPreferences();
         getContext();
         preferences.baseSettings = null;
         preferences.getBaseSettings();
         SimpleConfig.initPreferences(this.context);
         // When the global FIRST_HANDLE_PHONEBOOK flag is already false, the same flag is stored
         // as false under a per-user key. For example, user id 42 gives the key
         // FIRST_HANDLE_PHONEBOOK42. Write errors are ignored.
         if (!getPreferences().getBaseSettings().getBoolean("FIRST_HANDLE_PHONEBOOK", true)) {
            String str = "FIRST_HANDLE_PHONEBOOK" + instance.activeUser.userId;
            try {
               SimpleConfig.putBool(str, false);
            } catch (Exception ignored) {
            }
         }
         // The notifier starts with alerts off and a first-logon time of 0; its context, title,
         // manager, badge state and controller are filled in below.
         MessageNotifier helper = new MessageNotifier();
         helper.shouldAlert = false;
         HandlerThread handlerThread = new HandlerThread("messageNotify");
         helper.firstLogonTime = 0L;
         Context context = instance.getContext();
         helper.context = context;
         SettingsBase baseSettings = instance.getPreferences().getBaseSettings();
         // The new thread is started before the old one is quit, and only the new one is kept, so
         // each startSession leaves one messageNotify thread owned by this holder.
         handlerThread.start();
         if (notifyThread != null) {
            notifyThread.quit();
         }
         notifyThread = handlerThread;
         helper.contentTitle = context.getString(R.string.app_name);
         helper.notificationManager = (NotificationManager)context.getSystemService("notification");
         // On Android 7 and up the news-alert setting is read for each notification.
         MessageNotifier.active = Build.VERSION.SDK_INT >= 24;
         helper.badgeState = instance.getDownloadManager();
         // Below API 24 the news-alert flag is read once here and defaults to true when it is
         // unset.
         if (!MessageNotifier.active) {
            helper.notifyEnabled = baseSettings.getBoolean("NEWS_ALERT_NOTIFY", true);
         }

         // One NotificationController is created per process and reused by every later session.
         if (NotificationController.instance == null) {
            NotificationController.instance = new NotificationController(context);
         }

         helper.helper = NotificationController.instance;
         this.notifier = helper;
         this.bootstrap = new AppBootstrap();
         // Starts the helpers of the sync, call, invite and public-account modules; logout stops
         // these same four.
         instance.coreListener.getSyncHelper().helper.start();
         instance.coreListener.getCallModule().loadingState.start();
         instance.coreListener.getInviteModule().emojiHelper.start();
         instance.coreListener.getPublicAccountHandler().refreshHelper.start();
         // The contact observer runs its callbacks on its own SysContactContentObserver thread
         // through ObserverCallback with code 1; logout quits that thread's looper.
         ContactObserver contactObserver = new ContactObserver(null);
         new ArrayList<>();
         new ArrayList<>();
         contactObserver.context = instance.getContext();
         HandlerThread observerThread = new HandlerThread("SysContactContentObserver");
         contactObserver.handlerThread = observerThread;
         observerThread.start();
         contactObserver.handler = new Handler(observerThread.getLooper(), new ObserverCallback(contactObserver, 1));
         this.contactObserver = contactObserver;
         // Contact sync is scheduled only for a user with a non-empty name; the busy flag, which
         // logout sets, is cleared first.
         if (!TextUtils.isEmpty(activeUser.name)) {
            ContactSyncManager.getInstance().busy.set(false);
            ContactSyncManager.getInstance().scheduleSync();
         }
         w_2 observer = new w_2();
         this.contentObserver = observer;
         // The false argument registers for the exact Uri only, not for its descendants.
         instance.getContext().getContentResolver().registerContentObserver((Uri) this.contentObserver.b, false, observer);
         // Completion is announced twice with the same action and code: once as a broadcast and
         // once to the client through the dispatcher.
         instance.getBroadcast().sendBroadcast("com.normevex.jiochatapp.INIT_ACTIVE_USER_COMPLETED", 1048579, null);
         instance.coreListener.sendToClient("com.normevex.jiochatapp.INIT_ACTIVE_USER_COMPLETED", 1048579, null);
         // After a database upgrade, an extra explicit broadcast to DBUpgradeReceiver signals that
         // initialisation after the migration has finished.
         if (isUpdate) {
            Intent intent = new Intent(this.context, DBUpgradeReceiver.class);
            intent.setAction("com.normevex.jiochatapp.INIT_ACTIVE_USER_AFTER_MIGRATION_COMPLETED");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            instance.getContext().sendBroadcast(intent);
         }
      }
      if (this.activeUser != null) {
         ActiveUser user = this.activeUser;
         user.toString();
      }

   }
   /**
    * Disconnects the old connection before storing the new one. Only the chat, group and share
    * modules receive it here; the other getter calls are made for their side effects, and their
    * results are discarded.
    */
   public final void setupCoreListener(ConnectionState task) {
      if (syncTask != null) {
         syncTask.disconnect();
      }
      syncTask = task;
      ServerMessageDispatcher listener = this.coreListener;
      if (listener.chatModule == null) {
         listener.chatModule = new BlackListHandler();
      }
      listener.chatModule.setConnection(instance.syncTask);
      listener.getMessageHandler();
      listener.getPublicAccountHandler();
      if (listener.groupModule == null) {
         // The group handler registers itself with the connection only when first created; on
         // later calls it just receives the new connection through setConnection.
         ChatRequestHandler mgr = new ChatRequestHandler(1);
         mgr.register(instance.syncTask, mgr);
         listener.groupModule = mgr;
      }
      listener.groupModule.setConnection(instance.syncTask);
      listener.getCallModule();
      listener.getImageCache();
      listener.getInviteModule();
      listener.getStatusModule();
      listener.getSyncHelper();
      listener.getCallModule();
      listener.getNotifyModule();
      listener.getDataModule();
      listener.getVoipModule();
      listener.getPresenceModule();
      if (listener.shareModule == null) {
         listener.shareModule = new StatusMessage(1);
      }
      listener.shareModule.setConnection(instance.syncTask);
      listener.getContactSync();
      listener.getNewsModule();
      listener.getJioMoneyWorker();
   }

   /**
    * Stops the module helpers and contact sync, records the logout, unregisters the observers,
    * drops the connection and cached user, optionally clears the account, and then clears the
    * session caches.
    */
   public final void logout(boolean clearAccount) {
      instance.coreListener.getSyncHelper().helper.stop();
      instance.coreListener.getCallModule().loadingState.stop();
      // The shared sync manager has both timers cancelled, is stopped and marked busy, and is then
      // detached from its static field.
      ContactSyncManager mgr = ContactSyncManager.getInstance();
      mgr.throttle.cancel();
      mgr.quickSyncer.cancel();
      mgr.stop();
      mgr.busy.set(true);
      ContactSyncManager.instance = null;
      instance.coreListener.getInviteModule().emojiHelper.stop();
      instance.coreListener.getPublicAccountHandler().refreshHelper.stop();
      // The same logout event is tracked under both spellings, Logout and logout, each with its
      // own property map.
      AnalyticsTracker tracker = AnalyticsTracker.getInstance();
      HashMap properties = tracker.buildProperties("Logout");
      HashMap lowerCaseProperties = tracker.buildProperties("logout");
      tracker.track("Logout", properties);
      tracker.track("logout", lowerCaseProperties);
      ContactObserver contactObserver = instance.contactObserver;
      contactObserver.context.getContentResolver().unregisterContentObserver(contactObserver);
      try {
         contactObserver.handlerThread.getLooper().quit();
      } catch (Exception ex) {
      }
      MessageNotifier notifier = instance.notifier;
      // Cancels the message notification by its fixed id; the catch also covers a null notifier,
      // so logout still goes on if startSession never built one.
      try {
         notifier.notificationManager.cancel(11255809);
      } catch (Exception ex) {
      }
      w_2 observer = instance.contentObserver;
      instance.getContext().getContentResolver().unregisterContentObserver(observer);
      getContext();
      // This read of the foreground flag is not used later in logout.
      boolean working = KeepAliveManager.mIsForeground;
      if (syncTask != null) {
         syncTask.disconnect();
         syncTask = null;
      }
      if (activeUser != null) {
         ActiveUser user = activeUser;
         Objects.toString(user);
         activeUser = null;
      }
      // Marks the stored account's status, then starts cleanup task 18 on a new thread, so logout
      // returns before that cleanup finishes.
      if (clearAccount) {
         UserAccountDAO.updateStatus(getContext().getContentResolver());
         ContentResolver resolver = getContext().getContentResolver();
         Pattern phonePattern = ContactSyncHelper.PHONE_PATTERN;
         FetchTask cleanupTask = new FetchTask(resolver, 18);
         (new Thread(cleanupTask)).start();
      }
      // Clearing these makes the next startSession build new settings and a new notifier, and
      // quitting the thread ends this session's notification looper.
      this.settings = null;
      this.notifier = null;
      if (notifyThread != null) {
         notifyThread.quit();
         notifyThread = null;
      }
      // Also clears the application-wide settings cache so no values from the old user remain.
      RCSApplication.instance.settingsCache.clear();
   }

   @Override
   public final void init() {
      // A missing mobile UUID marks the first run: the idle-mode receiver is registered and a
      // fresh hex UUID is stored. On later runs only the lazy fields and the startup task are set
      // up.
      if (ChatTextFormatter.getMobileUuid(this.context) == null) {
         SimpleConfig.initPreferences(instance.getContext());
         // Idle-mode change broadcasts exist from API 23, so older devices skip the receiver.
         if (Build.VERSION.SDK_INT >= 23) {
            if (powerReceiver == null) {
               powerReceiver = new PowerSaveReceiver();
            }
            instance.getContext().registerReceiver(powerReceiver, new IntentFilter("android.os.action.DEVICE_IDLE_MODE_CHANGED"));
         }
         // Mode 4 is Context.MODE_MULTI_PROCESS, so other processes of the app reading this file
         // see the stored UUID.
         SharedPreferences sharedPreferences = this.context.getSharedPreferences("normevex_realtime_multiprocess_sharedpreferences", 4);
         String uuid = CinHelper.getHexUUID();
         sharedPreferences.edit().putString("MOBILE_UUID", uuid).apply();
      }
      getSessionStore();
      getPreferences();
      // Startup task 14 runs on a one-thread executor; shutdown lets that task finish and then
      // lets the thread end, so init does not wait for it.
      ExecutorService executorService = Executors.newSingleThreadExecutor();
      FetchTask startupTask = new FetchTask(this, 14);
      executorService.execute(startupTask);
      executorService.shutdown();
   }

   /**
    * Returns at once, with no session setup, when ChatsDAO.isMessageTablesOrDBExist reports true.
    * Otherwise it starts the session and requests a code for the active user, and starts the
    * follow-up task even when there is no user.
    */
   public final void startSync(boolean isUpdate) {
      if (ChatsDAO.isMessageTablesOrDBExist(getContext())) {
         return;
      }
      KeepAliveManager.getInstance();
      startSession(isUpdate);
      if (activeUser != null) {
         // The sender's phone number is the account's mobile number with the country code from app
         // settings prepended by ChatTextFormatter.
         RandomCodeRequester sender = new RandomCodeRequester(instance.getContext(), instance.getPreferences().getAppSettings());
         messageSender = sender;
         String mobileNum = activeUser.mobileNum;
         String countryCode = sender.settings.getCountryCode();
         mobileNum = ChatTextFormatter.prependPrefix(mobileNum, countryCode);
         sender.phoneNumber = mobileNum;
         sender = messageSender;
         AppSettings appSettings = instance.getPreferences().getAppSettings();
         // The code request carries a region index derived from app settings and the current
         // region version.
         int idx = RandomCodeRequester.resolveRegionIndex(appSettings);
         long region = instance.getPreferences().getAppSettings().getCurrentRegionVersion();
         sender.sendCode(idx, region);
      }
      com.google.android.datatransport.runtime.scheduling.jobscheduling.FollowUpTask followUpTask =
              new com.google.android.datatransport.runtime.scheduling.jobscheduling.FollowUpTask(1);
      (new Thread(followUpTask)).start();
   }
   /**
    * The first call only records the current time and uploads nothing; a negative stored time does
    * nothing. With a positive time, the rows are sent when DateUtils2.daysBetween reports a gap
    * above zero.
    */
   public final void uploadBuriedPoints() {
      AppSettings appSettings = this.getPreferences().getAppSettings();
      long lastLogin = appSettings.getLong(0L, "LAST_LOGIN_TIME");
      if (lastLogin == 0L) {
         lastLogin = System.currentTimeMillis();
         appSettings = this.getPreferences().getAppSettings();
         appSettings.setLong(lastLogin, "LAST_LOGIN_TIME");
      } else if (lastLogin > 0L) {
         Date date = new Date(lastLogin);
         Calendar calendar = Calendar.getInstance();
         calendar.setTime(date);
         // Upload at most once per day since the last recorded login.
         if (DateUtils2.daysBetween(Calendar.getInstance(), calendar) > 0) {
            ArrayList list = BuriedPointDAO.getAllData(getContext().getContentResolver());
            ArrayList entries = new ArrayList();
            // Each row becomes an inner message with headers 1 to 9 (fixed type 2, fixed version
            // string, source id 100001, the three ids, the count, and createTime twice),
            // serialised into one body entry.
            for (Object obj : list) {
               BaseLauncher item = (BaseLauncher) obj;
               String sourceId = String.valueOf(100001L);
               long eventId = item.systemId;
               long moduleId = item.moduleId;
               long actionId = item.functionId;
               long count = item.pointValue;
               long firstTime = item.createTime;
               long lastTime = item.createTime;
               CinMessage builder = new CinMessage((byte) 25);
               builder.addHeader(new CinHeader((byte) 1, 2));
               builder.addHeader(new CinHeader((byte) 2, "3.2.9.10"));
               builder.addHeader(new CinHeader((byte) 3, sourceId));
               builder.addHeader(new CinHeader((byte) 4, eventId));
               builder.addHeader(new CinHeader((byte) 5, moduleId));
               builder.addHeader(new CinHeader((byte) 6, actionId));
               builder.addHeader(new CinHeader((byte) 7, count));
               builder.addHeader(new CinHeader((byte) 8, firstTime));
               builder.addHeader(new CinHeader((byte) 9, lastTime));
               byte[] bytes = builder.toBytes();
               byte flag = -1;
               CinBody entry = new CinBody(bytes, flag);
               entries.add(entry);
            }
            // The general table goes out as request 3 and is sent even with no entries; the second
            // table uses request 5 and is sent only when it has rows.
            CinMessage buriedPointsPacket = CinRequestHandler.createRequest(3L, (byte) 25);
            buriedPointsPacket.addEntries(entries);
            ContactSyncSender buriedPointsSender = new ContactSyncSender();
            buriedPointsSender.send(buriedPointsPacket);
            list = BuriedPointRmcDao.getAllData(this.getContext().getContentResolver());
            ArrayList rmcEntries = new ArrayList();
            if (list != null && list.size() > 0) {
               // Rows in the second table also carry an extra time and text at headers 8 and 9,
               // which moves the two createTime headers to 10 and 11.
               for (Object obj : list) {
                  LauncherExtras item = (LauncherExtras) obj;
                  String sourceId = String.valueOf(100001L);
                  long eventId = item.systemId;
                  long moduleId = item.moduleId;
                  long actionId = item.functionId;
                  long count = item.pointValue;
                  long extraTime = item.extraTime;
                  String extraText = item.extraText;
                  long firstTime = item.createTime;
                  long lastTime = item.createTime;
                  CinMessage builder = new CinMessage((byte) 25);
                  builder.addHeader(new CinHeader((byte) 1, 2));
                  builder.addHeader(new CinHeader((byte) 2, "3.2.9.10"));
                  builder.addHeader(new CinHeader((byte) 3, sourceId));
                  builder.addHeader(new CinHeader((byte) 4, eventId));
                  builder.addHeader(new CinHeader((byte) 5, moduleId));
                  builder.addHeader(new CinHeader((byte) 6, actionId));
                  builder.addHeader(new CinHeader((byte) 7, count));
                  builder.addHeader(new CinHeader((byte) 8, extraTime));
                  builder.addHeader(new CinHeader((byte) 9, extraText));
                  builder.addHeader(new CinHeader((byte) 10, firstTime));
                  builder.addHeader(new CinHeader((byte) 11, lastTime));
                  byte[] bytes = builder.toBytes();
                  byte flag = -1;
                  CinBody entry = new CinBody(bytes, flag);
                  rmcEntries.add(entry);
               }
               CinMessage rmcPacket = CinRequestHandler.createRequest(5L, (byte) 25);
               rmcPacket.addEntries(rmcEntries);
               ContactSyncSender rmcSender = new ContactSyncSender();
               rmcSender.send(rmcPacket);
            }
            // Rows are not deleted here; storing the current time as the last login makes the next
            // upload wait for another day gap.
            lastLogin = System.currentTimeMillis();
            appSettings = this.getPreferences().getAppSettings();
            appSettings.setLong(lastLogin, "LAST_LOGIN_TIME");
         }
      }
   }
}
