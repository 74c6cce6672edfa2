/*
 * Holds the app-wide core state as a singleton that initialize creates once, registering a
 * doze-mode receiver, storing a device UUID when none is found and creating the shared network
 * state. Per-user state runs in a cycle: initActiveUser loads the active account and sets up user
 * databases, settings, worker queues, observers and notifications. logout tears those down,
 * disconnects the CIN client and drops the managers, so the lazy getters rebuild them for the next
 * user. startBuriedPoint sends stored usage points when TimeUtils reports that days have passed
 * since the last recorded login.
 */
package com.normevex.jiochatapp.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.PowerManager;
import androidx.annotation.RequiresApi;

import com.dalnetix.cinclient.CinClient;
import com.dalnetix.cinclient.brokers.ReportBroker;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.util.CinHelper;
import com.android.api.common.IAppContext;
import com.android.api.utils.FinLog;
import com.android.api.utils.lang.TimeUtils;
import com.normevex.jiochatapp.analytics.Analytics;
import com.normevex.jiochatapp.core.SysContactObserver;
import com.normevex.jiochatapp.core.worker.LogonWorker;
import com.normevex.jiochatapp.core.worker.RegisterWorker;
import com.normevex.jiochatapp.core.worker.ReportWorker;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.database.dao.BuriedPointRmcDao;
import com.normevex.jiochatapp.database.dao.MessagesVirtualDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.UserAccountDAO;
import com.normevex.jiochatapp.database.provider.user.DBUserCipherProvider;
import com.normevex.jiochatapp.database.provider.user.DBUserProvider;
import com.normevex.jiochatapp.manager.InformManager;
import com.normevex.jiochatapp.manager.KeepAliveManager;
import com.normevex.jiochatapp.manager.NewsAlertManager;
import com.normevex.jiochatapp.manager.SettingManager;
import com.normevex.jiochatapp.manager.social.SocialContactNotificationManager;
import com.normevex.jiochatapp.manager.social.SocialContentNotificationManager;
import com.normevex.jiochatapp.model.NetworkState;
import app.config2.BaseLauncher;
import app.config2.LauncherExtras;
import app.config2.ActiveUser;
import com.normevex.jiochatapp.receiver.FinAlarmReceiver;
import com.normevex.jiochatapp.receiver.NetWorkChangeReceiver;
import com.normevex.jiochatapp.service.CoreDispatcher;
import com.normevex.jiochatapp.settings.NotificationSoundChangeObserver;
import com.normevex.jiochatapp.utils.SimpleConfig;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class CoreContext extends IAppContext
{
    /**
     * Set by the first initialize call; getInstance returns null before then.
     */
    private static CoreContext   instance;
    public static NetworkState   netWorkState;
    private static NetWorkChangeReceiver netWorkChangeReceiver = new NetWorkChangeReceiver();

    /**
     * Registered only on API 23 and above; otherwise it stays null.
     */
    public static BroadcastReceiver dozeStateReceiver;

    private SettingManager     settingManager;
    private InformManager      informManager;
    private NotificationSoundChangeObserver notificationSoundChangeObserver;

    public SysContactObserver  mSysContactObserver;
    public ActiveUser           mActiveUser;
    public CinClient           mCinClient;
    public LogonWorker           mLogonWorker;
    RegisterWorker registerWorker;

    public CoreDispatcher        mCoreDispatcher            = new CoreDispatcher();
    public NewsAlertManager      mNewsAlertManager;
    public SocialContactNotificationManager mSocialContactNotificationManager;
    public SocialContentNotificationManager mSocialContentNotificationManager;

    /**
     * Set true at the end of logout and back to false when initActiveUser finds an account.
     */
    boolean loggedOut = false;

    /**
     * Initialize the singleton instance.
     * 
     * @param context the Android application context
     */
    @RequiresApi(api = 23)
    public static void initialize(Context context)
    {
        // Only the first call does any work; later calls keep the existing instance even when they
        // pass another context.
        if (instance == null)
        {
            instance = new CoreContext(context);
            SimpleConfig.initPreferences(instance.getContext());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                dozeStateReceiver = new DozeStateReceiver();
                getInstance().getContext().registerReceiver(dozeStateReceiver, new IntentFilter(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED));
            }

            if (ChatTextFormatter.getMobileUuid(context)==null)
            {
                // Mode 4 is Context.MODE_MULTI_PROCESS; commit writes synchronously, so the new
                // UUID is stored before initialize returns, and an existing id is never
                // overwritten.
                SharedPreferences sharedPreferences =
                        context.getSharedPreferences("normevex_realtime_multiprocess_sharedpreferences",
                                4);
                String hexUUID = CinHelper.getHexUUID();
                sharedPreferences.edit().putString("MOBILE_UUID", hexUUID).commit();
                FinLog.d("CoreContext", "initialize--> deviceID:: " + hexUUID);
            }

            netWorkState =  new NetworkState();
        }
    }

    /**
     * The CoreContext is singleton.
     * 
     * @return the singleton instance
     */
    public static CoreContext getInstance()
    {
        return instance;
    }

    public CoreContext(Context applicationContext)
    {
        super(applicationContext);

    }

    @Override
    public void init()
    {
        FinLog.d("INIT", "INIT CORE");
        getSettingManager();//init setting first
        // The setting manager now exists before the background thread and the posted initTask
        // start, but those two run on different threads with no fixed order between them.
        new Thread(new BackgroundInitRunnable(this)).start();
        workHandler.post(initTask);
    }

    /**
     * Undoes initActiveUser and reads settingManager and mNewsAlertManager before the nulling at
     * the end, so those steps must stay above it. After this, getSettingManager and
     * getInformManager build new instances on their next call.
     */
    public void logout(boolean updateStatus)
    {
        getInstance().mCoreDispatcher.getMessageHistoryWorker().onDestory();
        getInstance().mCoreDispatcher.getCardWorker().onDestory();
        getInstance().mCoreDispatcher.getUserIdWorker().onDestory();
        getInstance().mCoreDispatcher.getGroupWorker().onDestory();

        if (getInstance().getSettingManager().getUserSetting().getWelrolixActiveFlag()) {
            getInstance().mCoreDispatcher.getPublicWorker().destroyWelrolixQueue();
        }

        Analytics.getHomePageEvents().logout();

        getInstance().mSysContactObserver.stopAll();
        getInstance().mNewsAlertManager.clearNotification();
        getInstance().notificationSoundChangeObserver.register(false);
        KeepAliveManager.cancelAlarm(getContext());

        // The client is disconnected before the field is cleared, so a later initCinClient starts
        // from null.
        if (mCinClient != null) {
            mCinClient.disconnect(false);
            mCinClient = null;
        }

        if (mActiveUser != null)
        {
            FinLog.d("CoreContext", "CoreContext >> logout >> getActiveUser "
                    + mActiveUser);
            mActiveUser = null;
        }

        // The account status row is updated only when the caller asks for it.
        if(updateStatus)
            UserAccountDAO.updateStatus(getContext().getContentResolver());
        loggedOut = true;

        settingManager = null;
        informManager = null;
        mNewsAlertManager = null;
        mSocialContactNotificationManager = null;
        mSocialContentNotificationManager = null;
    }

    public ActiveUser initActiveUser()
    {
        FinLog.i("CoreContext", "initActiveUser-1");
        // A cached user is returned unchanged, so the setup below runs once until logout clears
        // mActiveUser; when no account is found the method only logs and returns null.
        if (mActiveUser != null)
        {
            return mActiveUser;
        }
        mActiveUser = UserAccountDAO.getActiveUser(getContext().getContentResolver());
        if (mActiveUser != null)
        {
            loggedOut = false;
            // Failures in the per-user database setup are logged and swallowed, so settings,
            // workers and observers are still set up.
            try
            {
                FinLog.i("CoreContext", "initActiveUser-2");
                DBUserProvider.initDBUserHelper(context, mActiveUser.userId);
                DBUserCipherProvider.initDBUserCipherHelper(context, mActiveUser.userId);
            } catch (Exception e)
            {
                FinLog.logException(e);
            }

            getSettingManager().initUser(getContext());
            SimpleConfig.initPreferences(context);
            if (!getSettingManager().getUserSetting().firstHandlePhoneBook()) {
                SimpleConfig.putBool("FIRST_HANDLE_PHONEBOOK" + getInstance().mActiveUser.userId, false);
            }

            // A new alert manager and logon worker are created for each user, and logout nulls the
            // alert manager again.
            mNewsAlertManager = new NewsAlertManager();
            mLogonWorker = new LogonWorker();
            // Queues are initialised for the same workers that logout destroys, and the public
            // worker queue is initialised every time.
            getInstance().mCoreDispatcher.getMessageHistoryWorker().initQueue();
            getInstance().mCoreDispatcher.getCardWorker().initQueue();
            getInstance().mCoreDispatcher.getUserIdWorker().initQueue();
            getInstance().mCoreDispatcher.getGroupWorker().initQueue();

            getInstance().mCoreDispatcher.getPublicWorker().initQueue();

            mSysContactObserver = new SysContactObserver(null);
            mSysContactObserver.register();
            mSysContactObserver.postNotifyPhoneBook();
            notificationSoundChangeObserver = new NotificationSoundChangeObserver(null);
            notificationSoundChangeObserver.register(true);

            // Contact sync is posted only after the sync upgrade has completed and while contacts
            // have not yet been added.
            if (!getInstance().getSettingManager().getCommonSetting().isSyncContactAdded() && getInstance().getSettingManager().getCommonSetting().isSyncContactUpgradeCompleted()) {
                workHandler.post(syncContactTask);
            }
            // An explicit broadcast to FinAlarmReceiver that marks the end of the per-user setup.
            Intent i = new Intent(getContext(), FinAlarmReceiver.class);
            i.setAction("com.normevex.jiochatapp.INIT_ACTIVE_USER_COMPLETED");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().sendBroadcast(i);
        }else
        {
            FinLog.d("CoreContext", "CoreContext >> initActiveUser >> null");
        }
        FinLog.d("CoreContext", "CoreContext >> initActiveUser >> INIT CORE end" + (mActiveUser == null ? " no active user" : mActiveUser.toString()));
        return mActiveUser;
    }

    public SysContactObserver getSysContactObserver()
    {
        return mSysContactObserver;
    }

    public void clearMessageTable()
    {
        // Requires an active user, because userId is read without a null check; session data is
        // cleared only while the old message table still exists.
        if (MessagesVirtualDAO.isOldMessageTableExist(getContext(), mActiveUser.userId))
        {
            SessionDAO.clearAllSessionData(getContext(), mActiveUser.userId);
        }
    }

    public void initCinClient(CinClient client) {
        // Any previous client is disconnected before it is replaced, and the dispatcher's workers
        // are then initialised.
        if (mCinClient != null) {
            mCinClient.disconnect(false);
        }
        mCinClient = client;
        mCoreDispatcher.initWorkers(); // init workers
    }

    public void startBuriedPoint()
    {
        // A stored time of 0 means no earlier record: now is saved and nothing is reported. A
        // negative stored time does nothing.
        long lasttime = getSettingManager().getCommonSetting().getLastLoginTime();
        if (lasttime == 0)
        {
            long currT = System.currentTimeMillis();
            getSettingManager().getCommonSetting().setLastLoginTime(currT);
            return;
        }
        if (lasttime > 0)
        {
            Date lastDate = new Date(lasttime);
            Calendar lastCal = Calendar.getInstance();
            lastCal.setTime(lastDate);
            Calendar currCal = Calendar.getInstance();
            int diff = TimeUtils.getDaysBetween(currCal, lastCal);
            // E.g. a day count of 1 sends both reports and moves the stored time to now, while 0
            // leaves everything unchanged.
            if (diff > 0)
            {
                // report items
                reportBuriedPoints();
                reportRmcBuriedPoints();
                long currT = System.currentTimeMillis();
                getSettingManager().getCommonSetting().setLastLoginTime(currT);
            }
        }
    }

    private void reportBuriedPoints()
    {
        // Builds one body per stored row, each with the same fixed leading arguments, and sends
        // all of them in a single request through a new ReportWorker; the rows are not deleted
        // here.
        ArrayList<BaseLauncher> items = BuriedPointDAO.getAllData(getContext()
                .getContentResolver());
        ArrayList<CinBody> bodies = new ArrayList<CinBody>();
        for (BaseLauncher temp : items)
        {
            CinBody body = ReportBroker.getBuriedPointBody((byte) 0x02,
                    "3.2.7.4",
                    "100001",
                    temp.moduleId,
                    temp.submoduleId,
                    temp.functionId,
                    temp.systemId,
                    temp.pointValue,
                    temp.createTime);
            bodies.add(body);
        }
        CinRequest request = ReportBroker.buriedPointReport(bodies);
        new ReportWorker().sendMessage(request);
    }

    private void reportRmcBuriedPoints()
    {
        ArrayList<LauncherExtras> items = BuriedPointRmcDao.getAllData(getContext()
                .getContentResolver());
        ArrayList<CinBody> bodies = new ArrayList<CinBody>();
        // Nothing is sent when the DAO returns null or no rows.
        if (items != null && items.size() > 0) {
        for (LauncherExtras temp : items)
        {
            CinBody body = ReportBroker.getBuriedPointRmcBody((byte) 0x02,
                    "3.2.7.4",
                    "100001",
                    temp.moduleId,
                    temp.submoduleId,
                    temp.functionId,
                    temp.systemId,
                    temp.extraTime,
                    temp.extraText,
                    temp.pointValue,
                    temp.createTime);
            bodies.add(body);
        }
        CinRequest request = ReportBroker.buriedPointRmcReport(bodies);
        new ReportWorker().sendMessage(request);
        }
    }

    public void clearBuriedPoint()
    {
        // Rows are deleted only for an active user with a non-empty mobile number; otherwise the
        // call does nothing.
        if (mActiveUser != null
                && mActiveUser.mobileNum != null
                && mActiveUser.mobileNum.length() > 0)
        BuriedPointDAO.removeAll(context.getContentResolver());
    }

    public void clearRmcBuriedPoint() {
        // Deletes every RMC row without checking for a user.
        BuriedPointRmcDao.removeAll(context.getContentResolver());
    }


    public SettingManager getSettingManager()
    {
        // Created on first use with the singleton as owner, and kept until logout clears it or
        // setSettingManager replaces it.
        if (settingManager == null)
        {
            settingManager = new SettingManager(this.context, getInstance());
        }
        return settingManager;
    }

    public InformManager getInformManager()
    {
        if (informManager == null)
        {
            // Built from the user setting, which can itself create the setting manager first;
            // logout resets it.
            informManager =
                    new InformManager(context, getInstance().getSettingManager()
                            .getUserSetting());
        }
        return informManager;
    }

    public void setSettingManager(SettingManager settingManager)
    {
        this.settingManager = settingManager;
    }

    /**
     * Bound to this instance and posted to workHandler by init.
     */
    private Runnable initTask = new InitTaskRunnable(this);

    /**
     * Shared by initActiveUser, which posts it to workHandler, and by addContactToNative, which
     * runs it on a pool.
     */
    Runnable syncContactTask = new SyncContactRunnable(this);

    public void addContactToNative() {
        // A new two-thread pool is created on each call and is shut down once its task has run.
        ThreadPoolExecutor executor = (ThreadPoolExecutor)Executors.newFixedThreadPool(2);
        executor.execute(syncContactTask);
        executor.shutdown();
    }
}
