/*
 * Holds the single process-wide object that starts and binds the core background service, builds
 * the signed-in user's state, and lazily creates the many manager objects the app uses. initialize
 * creates the instance, which builds the RTM manager and registers its receiver. init then
 * prepares the AIDL and notification managers, image caches and settings, listens for
 * NOTIFY_STARTED_CORE_SERVICE and starts or binds CoreService, arming a delayed rebind as a
 * fallback. When that broadcast arrives, onReceive cancels the rebind and initData loads the
 * active user, its databases, managers and sessions on a low-priority worker thread, then tries to
 * upload small crash files. logoff drops the account, the self contact and the cached managers so
 * that the getters rebuild them for the next user.
 */
package com.normevex.jiochatapp.application;

import com.android.api.broadcast.DataBroadcast;
import com.normevex.jiochatapp.config.Directory;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Xml;

import com.android.api.broadcast.DataBroadcast.DataBroadcasterListener;
import com.android.api.common.IAppContext;
import com.android.api.common.WorkThread;
import com.android.api.upload.FileUpload;
import com.android.api.utils.FinLog;
import com.android.api.utils.SDKVersionUtil;
import com.android.api.utils.android.ProcessUtil;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.normevex.jiochatapp.analytics.Analytics;
import app.notification.NotificationChannels;
import com.normevex.jiochatapp.cache.cacheworker.ImageCacheConfig;
import com.normevex.jiochatapp.cache.image.ChannelImageFetcher;
import com.normevex.jiochatapp.cache.image.ImageFetcher;
import com.normevex.jiochatapp.common.ContactImageCacheFactory;
import com.normevex.jiochatapp.config.Const;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.database.dao.ActiveRegionDAO;
import com.normevex.jiochatapp.database.dao.UserAccountDAO;
import com.normevex.jiochatapp.database.provider.user.DBUserCipherProvider;
import com.normevex.jiochatapp.database.provider.user.DBUserProvider;
import com.normevex.jiochatapp.manager.ActiveRegionManager;
import com.normevex.jiochatapp.manager.BaseContactManager;
import com.normevex.jiochatapp.manager.EmojiManager;
import com.normevex.jiochatapp.manager.EmoticonManager;
import com.normevex.jiochatapp.manager.EmoticonPackageManager;
import com.normevex.jiochatapp.manager.EmoticonRecentManager;
import com.normevex.jiochatapp.manager.FavoriteMsgManager;
import com.normevex.jiochatapp.manager.GroupManager;
import com.normevex.jiochatapp.manager.IdamManager;
import com.normevex.jiochatapp.manager.InformManager;
import com.normevex.jiochatapp.manager.InviteChannelManager;
import com.normevex.jiochatapp.manager.MessageManager;
import com.normevex.jiochatapp.manager.NetworkManager;
import com.normevex.jiochatapp.manager.NewsAlertManager;
import com.normevex.jiochatapp.manager.NotifyManager;
import com.normevex.jiochatapp.manager.PublicManager;
import com.normevex.jiochatapp.manager.RtmManager;
import app.session.SessionManager;
import com.normevex.jiochatapp.manager.SessionThemeManager;
import com.normevex.jiochatapp.manager.SettingManager;
import com.normevex.jiochatapp.manager.SmileyManager;
import com.normevex.jiochatapp.manager.StickerEmoticonManager;
import com.normevex.jiochatapp.manager.TSensorManager;
import com.normevex.jiochatapp.manager.rmc.RMCDownloadManager;
import com.normevex.jiochatapp.manager.rmc.RMCManager;
import com.normevex.jiochatapp.manager.social.SocialContactManager;
import com.normevex.jiochatapp.manager.social.SocialContentManager;
import com.normevex.jiochatapp.model.ActiveRegion;
import com.normevex.jiochatapp.model.NetworkState;
import com.normevex.jiochatapp.model.PictureInfo;
import app.config2.ActiveUser;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.model.sync.TUser;
import com.normevex.jiochatapp.receiver.FinAlarmReceiver;
import com.normevex.jiochatapp.service.CoreAidlReceiver;
import com.normevex.jiochatapp.service.CoreService;
import com.normevex.jiochatapp.service.MainAidlManager;
import settings.ServiceSettings;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.rmc.PlayVideoActivity;
import com.normevex.jiochatapp.utils.SimpleConfig;
import com.normevex.jiochatapp.utils.rmc.TimeCountManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import com.normevex.jiochatapp.R;

public class RCSAppContext extends IAppContext implements DataBroadcasterListener, NetworkManager.InternetConnectivityCallBack{
	
	/**
	 * Upper size bound in bytes, exclusive, so only .crash files from 1 to 10239 bytes long are
	 * queued for upload.
	 */
	private static final int FILESIZE = 10240;
	private static final int ZERO = 0;
	
	private BroadcastReceiver receiver;
	/**
	 * Set once by initialize and never reset here, so getInstance returns null until initialize
	 * has run in this process.
	 */
	private static RCSAppContext instance = null;
	/**
	 * Created in initialize together with the instance, so it exists whenever getInstance returns
	 * non-null.
	 */
	public static NetworkState mNetworkState;
	private final RtmManager mRtmManager;
	private MainAidlManager mAidlManager;
	private BaseContactManager mContactManager;
	private InformManager mInformManager;
	private GroupManager mGroupManager;
	private PublicManager mPublicManager;
	private InviteChannelManager mInviteChannelManager;
	private MessageManager mMessageManager;
	private SessionManager mSessionManager;
	private SmileyManager mSmileyManager;
	private EmojiManager mEmojiManager;
	private FavoriteMsgManager mFavoriteMsgManager;
	private StickerEmoticonManager mStickerEmoticonManager;
	private TSensorManager mTSensorManager;

	private ActiveRegionManager mActiveRegionManager;

	private EmoticonPackageManager mEmoticonPackageManager;

	private EmoticonManager mEmoticonManager = null;

	private EmoticonRecentManager mEmoticonRecentManager = null;

	private SessionThemeManager mSessionThemeManager;

	private BaseActivity mCurrentActivity = null;
	private TContact mSelfContact;

	private NotifyManager mNotifyManager;

	private SocialContactManager mSocialContactManager;
	private SocialContentManager mSocialContentManager;

	private RMCManager mRMCManager;
	private RMCDownloadManager mRmcDownloadManager;

	private TimeCountManager mTimeCountManager;

	SettingManager mSettingManager;
	
	private IdamManager mIdamManager;
	public static long starttime;
	public BaseActivity mActivity = null;
	public ActiveUser mAccount = null;
	public boolean loadDataFlag = false;
	public boolean showForceLogout = false;
	public ArrayList<PictureInfo> piceureInfoList = null;
	/**
	 * Delay in milliseconds before mBindWorkaround runs, i.e. 5 seconds after each
	 * startBindingThread call.
	 */
	private static final int RETRY_SERVICE_BINDING = 5 * 1000;
	private Handler mHandlerWorkaround;
    /**
     * Reset to false by init and otherwise only changed through setNeedResendMessage.
     */
    private boolean _needResendMessage;
	
	/**
	 * Cached call state. isInTelephonyPhoneCall asks the system only while this is idle, so a
	 * non-idle value set through setPhoneCallState is kept until it is set back.
	 */
	public int mPhoneState = TelephonyManager.CALL_STATE_IDLE;

	/**
	 * Private, so initialize is the only way to build the object; creating the RTM manager here is
	 * why mRtmManager can be final and getRtmManager never returns null.
	 */
	private RCSAppContext(Context context) {
		super(context);
		mRtmManager = new RtmManager(context, this);
		mRtmManager.onRegisterReceiver();
	}
	
	/**
	 * Later calls are ignored once an instance exists, even with a different context; preferences
	 * and network state are only set up on that first call.
	 */
	public static void initialize(Context context) {
		if (instance == null) {
			instance = new RCSAppContext(context);
			SimpleConfig.initPreferences(context);
			mNetworkState = new NetworkState();
		}
	}

	public static RCSAppContext getInstance() {
		return instance;
	}
	
	/**
	 * Order matters here: getAidlManager must run before startCoreService or bindCoreService,
	 * which pass the mAidlManager field directly as the service connection, and the receiver is
	 * registered before the service starts so its started broadcast is not missed. Any exception
	 * is logged and skips the remaining steps.
	 */
	@Override
	public void init() {
		try {
			_needResendMessage = false;
			//Initial in advance
			getAidlManager();
			//Initial in advance
			getNotifyManager();
			initImageCache();
			getSettingManager();
			Analytics.init(RCSApplication.getCleverTapInstance(context), FirebaseAnalytics.getInstance(context));
			receiver = getBroadcast().getReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("NOTIFY_STARTED_CORE_SERVICE");
			getBroadcast().registerReceiver(receiver, filter);
			// If the core service's own process is already alive only a bind is needed; otherwise
			// the service is also started so it keeps running apart from the binding.
			if (!ProcessUtil.isRunning(context, "com.normevex.jiochatapp:CMCoreService")) {
				startCoreService();
			} else {
				bindCoreService();
			}
			//init network manager upto in lollipop
			if (SDKVersionUtil.hasLollipop()) {
				NetworkManager networkManager = new NetworkManager(context, this);
			}
		} catch (Exception e) {
			FinLog.logException(e);
		}
	}

	/**
	 * The heavy work (databases, managers, session loading) runs on a WorkThread at minimum
	 * priority so the caller returns at once; starttime marks when that work was scheduled, not
	 * when it finished.
	 */
	public void initData() {
		FinLog.d("INIT", "INIT RCSAppContext initData");
		new WorkThread(new Runnable(){
			@Override
			public void run() {
				ActiveUser activeUser = initActiveUser();
				if(null!= activeUser){
					try {
						FinLog.d("INIT", "INIT Manager prepareSessions() start -- ");
						RCSAppContext.getInstance().getSessionManager().loadSessions();
						FinLog.d("INIT", "INIT Manager prepareSessions() end--");
						// Shares the try with loadSessions, so crash files are not uploaded if
						// session loading throws.
						uploadErrorFile();
					} catch (Exception e) {
						FinLog.logException(e);
					}
				}
			}}	, Thread.MIN_PRIORITY).start();
		starttime = System.currentTimeMillis();
	}

	/**
	 * Collects the files in the ".crash" directory under the app root whose name ends in ".crash"
	 * and whose size is 1 to 10239 bytes; a 0-byte or a 20000-byte file is skipped. The
	 * ".copycrash" directory is created if it is missing. Nothing is sent when the crash directory
	 * is absent or empty, since listFiles then gives null or an empty array.
	 */
	private void uploadErrorFile(){
	    List<String> filePathList = new ArrayList<String>();
	    File file = new File(DirectoryBuilder.getRcsRootPath(RCSApplication.getInstance()) + ".crash");
	    final File copyFile = new File(DirectoryBuilder.getRcsRootPath(RCSApplication.getInstance()) + ".copycrash");
		if(!copyFile.exists()){
			copyFile.mkdirs();
		}
		File[] files = file.listFiles();
		if (files != null && files.length > ZERO) {
			for (final File f : files) {
				if (f.isFile()) {
					if (f.getName().endsWith(".crash")) {
						if (f.length() > ZERO && f.length() < FILESIZE) {
							filePathList.add(f.getAbsolutePath());
						}
					}
				}
			}
			// Called even when no file passed the filter; upload does nothing for an empty list.
			upload(filePathList);
		}

	}

	/**
	 * Sends only the first path, named by the text after its last "/", so ".../.crash/a.crash"
	 * goes up as "a.crash"; the whole list is handed to the callback. Nothing happens when the
	 * list is empty or no crash URL is set in the common settings.
	 */
	final void upload(List<String> filePathList) {
		if (filePathList.size() > 0) {
			if (!TextUtils.isEmpty(RCSAppContext
					.getInstance()
					.getSettingManager()
					.getCommonSetting()
					.getCrashUrl())) {
				FileUpload.upload(
						RCSAppContext.getInstance().getContext(),
						RCSAppContext.getInstance().getSettingManager()
								.getCommonSetting().getCrashUrl(),
						filePathList.get(0),
						filePathList.get(0).substring(
						filePathList.get(0).lastIndexOf("/") + 1),
						new CrashUploadCallback(RCSAppContext.this, filePathList));
			}
		}
	}

	/**
	 * Both fetchers share one factory and one config; imageCache and getChannelImageCache stay
	 * null until init has run this.
	 */
	private void initImageCache() {

		ContactImageCacheFactory imageLoadFactory=new ContactImageCacheFactory();

		ImageCacheConfig imageCacheConfig=new ImageCacheConfig(getContext());

		imageCache = new ImageFetcher(getContext(), imageLoadFactory,imageCacheConfig);

		channelImageCache=new ChannelImageFetcher(getContext(),imageLoadFactory,imageCacheConfig);

	}

	public ImageFetcher imageCache;
	private ChannelImageFetcher channelImageCache;

	public FavoriteMsgManager getFavoriteMsgMgr() {
		if (mFavoriteMsgManager == null) {
			mFavoriteMsgManager = new FavoriteMsgManager();
		}
		return mFavoriteMsgManager;
	}
	/**
	 * Needs getFavoriteMsgMgr to have created the manager first; the next get call then builds a
	 * fresh one.
	 */
	public void clearFavoriteMsgMgr() {
		mFavoriteMsgManager.clear();
		mFavoriteMsgManager = null;
	}


	/**
	 * Loaded from the user account table on first use and then cached; setAccount and
	 * refreshActiveUser always reload it.
	 */
	public ActiveUser getAccount() {
		if (mAccount == null) {
			mAccount = UserAccountDAO.getActiveUser(getContext().getContentResolver());
		}
		return mAccount;
	}

	public void setAccount() {
		mAccount = UserAccountDAO.getActiveUser(getContext().getContentResolver());
	}

	/**
	 * Number of rebind attempts made each time mBindWorkaround runs.
	 */
	private static final int RETRY_BIND_NUMBER = 1;

	/**
	 * Refreshes the region table, reloads the account, opens the per-user databases and broadcasts
	 * NOTIFY_LAUNCHER_PRE; with an account it then builds the self contact and the per-user
	 * managers. It returns mAccount, which is null when no user is signed in, and it still returns
	 * mAccount after any logged exception.
	 */
	public ActiveUser initActiveUser() {
		try {
			FinLog.i(RCSAppContext.class.getSimpleName(),"initActiveUser-1");
			// Passing false lets clearActiveRegion skip the asset reload when the stored version
			// already matches the one it writes.
			clearActiveRegion(false);
			mAccount = UserAccountDAO.getActiveUser(getContext().getContentResolver());
			try {
				if(mAccount!=null){
					FinLog.i(RCSAppContext.class.getSimpleName(),"initActiveUser-2");
					// Both databases are keyed by the user id and opened before any manager below
					// is created; a failure here is logged and setup carries on.
					DBUserProvider.initDBUserHelper(context, mAccount.userId);
					DBUserCipherProvider.initDBUserCipherHelper(context, mAccount.userId);
				}
			} catch (Exception e) {
				FinLog.logException(e);
			}
			getBroadcast().sendBroadcast(
					"NOTIFY_LAUNCHER_PRE", 1048577);
			if (mAccount != null) {
				getSettingManager().initUser(getContext());
				// The self contact is built once per login, since logoff clears it;
				// refreshActiveUser then overlays the self-card fields from the user settings.
				if(mSelfContact == null){
				    initSelfContact();
				    if(mSettingManager != null && mSettingManager.getUserSetting() != null){
				        refreshActiveUser();
				    }
				}
				
				getContactManager();
				getInformManager();
				getInviteChannelManager();
				getGroupManager();
				getMessageManager();
				getSessionManager();
				getSessionThemeManager();
				getEmoticonRecentManager();
				getEmoticonPackageManager();
				getPublicAccountsManager();
				getSmileyManager();
				getRMCManager();
				// Runs init even when the manager already existed, so every initActiveUser call
				// initializes it again.
				mSmileyManager.init(getContext());
				getStickerEmoticonManager();
				getEmojiManager();
				if(mTSensorManager == null){
					mTSensorManager = new TSensorManager();
				}
				getEmoticonManager();
				getActiveRegionManager();
				getRmcDownloadManager();
				getTimeCountManager();
				// getTimeCountManager starts a newly created manager itself; this only starts an
				// existing one that is not alive.
				if (!mTimeCountManager.isAlive()) {
					mTimeCountManager.start();
				}
				if (mIdamManager == null) {
					mIdamManager = new IdamManager();
				}
			} else {
				FinLog.d("INIT", "INIT CORE end--  activeUser == null");
			}

			// Runs with or without a user; mSettingManager is non-null here because
			// clearActiveRegion calls getSettingManager first.
			NotificationChannels.createNotificationChannels(context, mSettingManager.getUserSetting());

			FinLog.d("INIT", new StringBuilder().append("INIT CORE end--").append(mAccount == null ? " no active user"
					: mAccount.toString()).toString());

		} catch (Exception e) {
			FinLog.logException(e);
		}
		return mAccount;
	}

	/**
	 * Fills a TContact and its TUser from the account's id, mobile number and name, loading the
	 * account first if needed; mSelfContact is left as it was when no account exists.
	 */
	private void initSelfContact() {
	    if(mAccount == null){
	        getAccount();
	    }
	    if(mAccount == null){
	        return;
	    }
        mSelfContact = new TContact();
        TUser user = new TUser();
        user.setUserId(mAccount.userId);
        user.setPhoneNumber(mAccount.mobileNum);
        user.setName(mAccount.name);
        mSelfContact.setUserId(mAccount.userId);
        mSelfContact.setMobileNum(mAccount.mobileNum);
        mSelfContact.setRcsUser(user);
	}

	/**
	 * Reloads the region enabled flags from the bundled android_region.xml unless mIsNeedUpdate is
	 * false and the stored version already equals the constant. On a first run the stored version
	 * is null, so the flags reload; a later call with false skips the reload. The version is
	 * written at the end either way. Parse and database errors are logged, but an IOException from
	 * opening the asset propagates to the caller.
	 */
	public void clearActiveRegion(boolean mIsNeedUpdate) throws IOException {
		String currentVersion = getSettingManager().getCommonSetting().getCurrentVersion();
		boolean mIsNeedUpdateData = true;
		if ((!mIsNeedUpdate)&&(currentVersion != null)&&(currentVersion.length() != 0)&&(currentVersion.equalsIgnoreCase("3.2.7.4.0211"))) {
			mIsNeedUpdateData = false;
		}
		if(mIsNeedUpdateData){
			//Reload the enabled regions from the bundled list
			InputStream inputStream = getContext().getAssets().open("android_region.xml");
			if(inputStream!=null){
				try {
					// While parsing, readRegionXML also stores the document's region version in
					// the common settings.
					List<ActiveRegion> mActiveRegion = readRegionXML(inputStream);
					if(mActiveRegion!=null){
						ActiveRegionDAO.updateEnabled(getContext().getContentResolver(), mActiveRegion);
					}
				}catch(Exception e){
					FinLog.logException(e);
				}finally{
					if(inputStream!=null){
						try {
							inputStream.close();
						} catch (IOException e) {
							FinLog.logException(e);
						}
					}
				}
			}
		}
		getSettingManager().getCommonSetting().setCurrentVersion("3.2.7.4.0211");
	}

	/**
	 * Reloads the account, then copies the self-card name, mood, expression, gender, version and
	 * avatar id from the user settings into the self contact's TUser. When an account is found,
	 * mSettingManager and a self contact with a TUser must already exist.
	 */
	public void refreshActiveUser() {
		mAccount = UserAccountDAO.getActiveUser(getContext().getContentResolver());
		if (mAccount != null) {
		    ServiceSettings setting = mSettingManager.getUserSetting();
		    if(setting != null){
		        mSelfContact.getTUser().setName(setting.getSelfCardName());
				mSelfContact.getTUser().setMood(setting.getSelfCardMood());
				mSelfContact.getTUser().setExpression(setting.
                        getSelfCardExpression());
				mSelfContact
						.getTUser().setGender(setting.getSelfCardGender());
		        mSelfContact.getTUser().setVersion(setting.getSelfCardVersion());
		        mSelfContact.getTUser().setPortraitCrc(setting.getSelfCardAvatarId());
		    }
		}
	}

	/**
	 * Pull-parses one ActiveRegion per region tag, reading attributes by position: 0 abbreviation,
	 * 1 name, 2 English name, 3 dial prefix, 4 enabled flag, which stays unset when empty. The
	 * first attribute of the regions tag is parsed as a long and saved as the region version; a
	 * non-numeric value throws NumberFormatException. Other tags are skipped, and the stream is
	 * closed before returning.
	 */
	public List<ActiveRegion> readRegionXML(InputStream inputStream) throws IOException, XmlPullParserException {
		List<ActiveRegion> mActiveRegion = new ArrayList<ActiveRegion>();
		// get XmlPullParser Object
		XmlPullParser parser = Xml.newPullParser();
		// inputXml to XmlPullParser
		parser.setInput(inputStream, "UTF-8");
		// get parser event type
		int eventType = parser.getEventType();
		// parser XML File
		while (eventType != XmlPullParser.END_DOCUMENT) {

			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:

				break;
			// get events
			case XmlPullParser.START_TAG:

				// get current tag name
				if("regions".equals(parser.getName())){
					String currentVersion = parser.getAttributeValue(0);
					RCSAppContext.getInstance().getSettingManager().getCommonSetting().setCurrentRegionVersion(Long.parseLong(currentVersion));
				}
				if("region".equals(parser.getName())){
					ActiveRegion mRegion = new ActiveRegion();
					mRegion.setAbbr(parser.getAttributeValue(0));
					mRegion.setName(parser.getAttributeValue(1));
					mRegion.setNameEnglish(parser.getAttributeValue(2));
					mRegion.setDialPrefix(parser.getAttributeValue(3));
					String enabled = parser.getAttributeValue(4);
					if (!TextUtils.isEmpty(enabled)) {
						mRegion.setEnabled(Integer.parseInt(enabled));
					}
					mActiveRegion.add(mRegion);
				}

				break;
			// get end events
			case XmlPullParser.END_TAG:
				break;
			}
			// get next parser
			eventType = parser.next();
		}
		inputStream.close();
		return mActiveRegion;
	}

	/**
	 * BIND_AUTO_CREATE creates the service if needed for the binding, while startService keeps it
	 * alive apart from it. The rebind timer is armed even if these calls throw.
	 */
	private void startCoreService() {
		try {
			Intent in = new Intent(getContext(), CoreService.class);
			context.startService(in);
			context.bindService(in, mAidlManager, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			FinLog.logException(e);
		}
		startBindingThread();
	}

	/**
	 * Has no try of its own, so a failure here reaches init's catch and neither the rebind timer
	 * nor the network manager is set up.
	 */
	private void bindCoreService() {
			Intent in = new Intent(getContext(), CoreService.class);
			context.bindService(in, mAidlManager, Context.BIND_AUTO_CREATE);
			startBindingThread();
	}

	/**
	 * Uses getAidlManager so there is a connection object to pass even if none was made before;
	 * errors such as an unregistered connection are logged.
	 */
	public void unbindCoreService() {
		try {
			Intent in = new Intent(getContext(), CoreService.class);
			context.unbindService(getAidlManager());
			context.stopService(in);
		} catch (Exception e) {
			FinLog.logException(e);
		}
	}

	/**
	 * Run from mBindWorkaround. An IllegalStateException from starting or binding kills the
	 * current process; other errors are only logged.
	 */
	final void retryBindService() {
		try {
			if (context != null) {
				Intent in = new Intent(getContext(), CoreService.class);
				context.startService(in);
				context.bindService(in, mAidlManager, Context.BIND_AUTO_CREATE);
			}
		} catch (IllegalStateException e) {
			FinLog.logException(e);
			int pId = android.os.Process.myPid();
			android.os.Process.killProcess(pId);
		} catch (Exception e) {
			FinLog.logException(e);
		}
	}

	/**
	 * Clears only per-user state; the AIDL manager, RTM manager and image caches remain for the
	 * next login.
	 */
	public void logoff() {
	    mAccount = null;
	    mSelfContact = null;
		mAidlManager.logoff();
		clearAllManagers();
	}

	/**
	 * Leaves mAidlManager and mRtmManager untouched. Because mSettingManager is cleared, the next
	 * getSettingManager call builds a new one and runs initUser again.
	 */
	private void clearAllManagers() {
		mStickerEmoticonManager = null;
		mFavoriteMsgManager = null;
		mGroupManager = null;
		mInformManager = null;
		mSmileyManager = null;
		mEmojiManager = null;
		mSessionManager = null;
		mMessageManager = null;
		mSessionThemeManager = null;
		mContactManager = null;
		mSettingManager = null;
		mEmoticonRecentManager = null;
		mEmoticonManager = null;
		mEmoticonPackageManager = null;
		mActiveRegionManager = null;
		mInviteChannelManager = null;
		mSocialContactManager = null;
		mSocialContentManager = null;
		mNotifyManager = null;
		mPublicManager = null;
		mTSensorManager = null;
		mRMCManager = null;
		mRmcDownloadManager = null;
		mTimeCountManager = null;
		mIdamManager = null;
	}

	public void cleanChatActivity() {
		if(mActivity!=null){
			mActivity.finish();
			mActivity = null;
		}
	}
	/**
	 * The first NOTIFY_STARTED_CORE_SERVICE cancels the pending rebind and unregisters the
	 * receiver, so later broadcasts do not run initData again.
	 */
	@Override
	public void onReceive(String action, int type, Bundle bundle) {
		if (action.equals("NOTIFY_STARTED_CORE_SERVICE")) {
			if (mHandlerWorkaround != null) {
				mHandlerWorkaround.removeCallbacks(mBindWorkaround);
			}
			getBroadcast().unregisterReceiver(receiver);
			initData();
		}
	}

	/**
	 * Queries TelephonyManager only while the cached state is idle. Returns true for ringing,
	 * off-hook or the value 3.
	 */
	public boolean isInTelephonyPhoneCall() {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if(mPhoneState == TelephonyManager.CALL_STATE_IDLE){
        	mPhoneState = telManager.getCallState();
        }
        return mPhoneState == 3
                || mPhoneState == TelephonyManager.CALL_STATE_RINGING
                || mPhoneState == TelephonyManager.CALL_STATE_OFFHOOK;
    }

	public boolean isInPhoneCall() {
        return isInTelephonyPhoneCall();
    }

	public void setPhoneCallState(int state){
	    mPhoneState = state;
	}
	
    /**
     * Creates the manager when needed, so it also works after logoff has cleared it.
     */
    public void createSenssor() {
        if(mTSensorManager == null){
            mTSensorManager = new TSensorManager();
        }
        if(mTSensorManager != null){
            mTSensorManager.createSenssor();
        }
    }
    
    public void releaseSensor() {
        if(mTSensorManager != null){
            mTSensorManager.releaseSensor();
        }
    }

	/**
	 * MainAidlManager is the service connection used for bind and unbind; it is built once and
	 * survives logoff.
	 */
	public MainAidlManager getAidlManager() {
		if(mAidlManager == null)
		mAidlManager = new MainAidlManager(new CoreAidlReceiver());
		return mAidlManager;
	}

	public BaseContactManager getContactManager() {
		if (mContactManager == null) {
			mContactManager = new BaseContactManager(getContext());
		}
		return mContactManager;
	}

	public GroupManager getGroupManager() {
		if (mGroupManager == null) {
			mGroupManager = new GroupManager(getContext()
					.getContentResolver());
		}
		return mGroupManager;
	}

	public InviteChannelManager getInviteChannelManager() {
		if (mInviteChannelManager == null) {
			mInviteChannelManager = new InviteChannelManager(getContext()
					.getContentResolver());
		}
		return mInviteChannelManager;
	}

	public MessageManager getMessageManager() {
		if (mMessageManager == null) {
			mMessageManager = new MessageManager(getContext()
					.getContentResolver());
		}
		return mMessageManager;
	}

	/**
	 * Returns null when there is no active account, and getAccount may query the account table to
	 * decide.
	 */
	public SessionManager getSessionManager() {
		if (mSessionManager == null && RCSAppContext.getInstance().getAccount()!=null) {
			mSessionManager = new SessionManager();
		}
		return mSessionManager;
	}
	/**
	 * Always creates a new manager, replacing any existing one without calling release.
	 */
	public void iniSessionManager() {
			mSessionManager = new SessionManager();
	}
	/**
	 * Releases before dropping the reference; a session manager must already exist.
	 */
	public void clearSessionManager() {
		mSessionManager.release();
		mSessionManager = null;
	}
	public RtmManager getRtmManager() {
		return mRtmManager;
	}
	/**
	 * A new manager runs initUser at once, so callers see the current user's settings.
	 */
	public SettingManager getSettingManager() {
		if (mSettingManager == null) {
			mSettingManager = new SettingManager(context, this);
			mSettingManager.initUser(context);
		}
		return mSettingManager;
	}
	public PublicManager getPublicAccountsManager() {
		if (mPublicManager == null) {
			mPublicManager = new PublicManager(getContext()
					.getContentResolver());
		}
		return mPublicManager;
	}

	public BaseActivity getCurrentActivity() {
		return mCurrentActivity;
	}

	public void setCurrentActivity(BaseActivity activitiy) {
		mCurrentActivity = activitiy;
	}

	/**
	 * True only when the tracked current activity is a PlayVideoActivity that is not finishing.
	 */
	public boolean isPlayingVideo() {
		return (mCurrentActivity != null && !mCurrentActivity.isFinishing()
				&& mCurrentActivity instanceof PlayVideoActivity);
	}
	public EmoticonPackageManager getEmoticonPackageManager() {
		if (mEmoticonPackageManager == null) {
			mEmoticonPackageManager = new EmoticonPackageManager(
					context.getContentResolver());
		}
		return mEmoticonPackageManager;
	}

	public SmileyManager getSmileyManager() {
		if (mSmileyManager == null) {
			mSmileyManager = new SmileyManager();
			mSmileyManager.init(getContext());
		}
		return mSmileyManager;
	}

	public EmojiManager getEmojiManager() {
		if (mEmojiManager == null) {
			mEmojiManager = new EmojiManager();
			mEmojiManager.init(getContext());
		}
		return mEmojiManager;
	}

	public StickerEmoticonManager getStickerEmoticonManager() {
		if (mStickerEmoticonManager == null) {
			mStickerEmoticonManager = new StickerEmoticonManager();
		}
		return mStickerEmoticonManager;
	}

	/**
	 * Built through the NewsAlertManager factory from the user settings, creating the setting
	 * manager first if needed.
	 */
	public InformManager getInformManager() {
		if (mInformManager == null) {
			mInformManager = NewsAlertManager.getInformManager(
					getContext(),getSettingManager().getUserSetting());
		}
		return mInformManager;
	}

	/**
	 * Rebuilt from the account when missing or lacking a TUser; it can still be null when no
	 * account exists.
	 */
	public TContact getSelfContact() {
	    if(mSelfContact == null || mSelfContact.getTUser() == null){
	        initSelfContact();
	    }
		return mSelfContact;
	}

	public void setSelfContact(TContact contact) {
		mSelfContact = contact;
	}

	public SessionThemeManager getSessionThemeManager() {
		if (mSessionThemeManager == null) {
			mSessionThemeManager = new SessionThemeManager(getContext()
					.getContentResolver());
		}
		return mSessionThemeManager;
	}
	
	public SocialContactManager getSocialContactManager(){
		if (mSocialContactManager == null) {
			mSocialContactManager = new SocialContactManager(context.getContentResolver());
		}
		return mSocialContactManager;
	}
	
	public SocialContentManager getSocialContentManager(){
		if (mSocialContentManager == null) {
			mSocialContentManager = new SocialContentManager(context.getContentResolver());
		}
		return mSocialContentManager;
	}

	public EmoticonManager getEmoticonManager() {
		if (mEmoticonManager == null) {
			mEmoticonManager = new EmoticonManager();
		}
		return mEmoticonManager;
	}

	public EmoticonRecentManager getEmoticonRecentManager() {
		if (mEmoticonRecentManager == null) {
			mEmoticonRecentManager = new EmoticonRecentManager(context.getContentResolver());
		}
		return mEmoticonRecentManager;
	}

	public NotifyManager getNotifyManager() {
		if (mNotifyManager == null) {
			mNotifyManager = new NotifyManager();
		}
		return mNotifyManager;
	}

	public ActiveRegionManager getActiveRegionManager(){
		if (mActiveRegionManager== null) {
			mActiveRegionManager = new ActiveRegionManager(context.getContentResolver());
		}
		return mActiveRegionManager;
	}

	/**
	 * A newly created manager is started here, before it is returned.
	 */
	public TimeCountManager getTimeCountManager(){
		if (mTimeCountManager== null) {
			mTimeCountManager = new TimeCountManager();
			mTimeCountManager.start();
		}
		return mTimeCountManager;
	}

    public void setNeedResendMessage(boolean _needResend) {
        _needResendMessage = _needResend;
    }

    public RMCManager getRMCManager() {
        if (mRMCManager == null) {
            mRMCManager = new RMCManager(context.getContentResolver());
        }
        return mRMCManager;
    }

    public RMCDownloadManager getRmcDownloadManager() {
        if (mRmcDownloadManager == null) {
            mRmcDownloadManager = new RMCDownloadManager();
        }
        return mRmcDownloadManager;
    }

    public boolean getNeedResendMessage() {
        return _needResendMessage;
    }
    /**
     * Retries the core service binding if it has not been confirmed in time
     */	
	private Runnable mBindWorkaround = new Runnable() {
		@Override
		public void run() {
			if (context != null) {
				int numberofRetries = 0;
				while(numberofRetries < RETRY_BIND_NUMBER)
				{
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					    if(!context.isRestricted()){
					    	retryBindService();
					    }
					} else {
						retryBindService();
					}
					numberofRetries++;  
				}
			}
		}
	};
	/**
     * To start the handler for checking, if core service binding is not proper
     */	
	private void startBindingThread() {
		// Each call replaces mHandlerWorkaround, so onReceive can only cancel the rebind posted on
		// the latest handler.
		mHandlerWorkaround = new Handler();
		mHandlerWorkaround.postDelayed(mBindWorkaround, RETRY_SERVICE_BINDING);
	}

    public ChannelImageFetcher getChannelImageCache() {
        return channelImageCache;
    }

	/**
	 * Picks an avatar background color by the last character of userId when it is a digit, else
	 * index 0: "user57" gives colorsTab[7], "abc" gives colorsTab[0], and null or "" gives
	 * colorsTab[0]. The palette must hold at least ten colors to cover digits 0 to 9.
	 */
	public int getColorValueByID(String userId) {
		// color palette array resource
		int[] colorsTab = context.getResources().getIntArray(R.array.avtar_bg_colors);
	    String colorLastStr = "0";
	    if (userId != null) {
	    	if (userId.length() > 0) {
	    		colorLastStr = String.valueOf(userId.charAt(userId.length() - 1));
	    		if (colorLastStr.matches("[0-9]")) {
	    			colorLastStr = String.valueOf(userId.charAt(userId.length() - 1));
	    		} else {
	    			colorLastStr = "0";
	    		}
	    	} else {
	    		colorLastStr = "0";
	    	}
	    } else {
	    	return colorsTab[Integer.valueOf(colorLastStr)];
	    }
	    return colorsTab[Integer.valueOf(colorLastStr)];
	}

	/**
	 * Acts only while the core service process is running. It then sends an explicit broadcast to
	 * FinAlarmReceiver carrying START_FOREGROUND, the notification id and the notification;
	 * otherwise nothing is sent.
	 */
	public void makeCoreServiceForeGroundService(int id, Notification notification) {
		try {
			if (ProcessUtil.isRunning(context, "com.normevex.jiochatapp:CMCoreService")) {
				Intent intent = new Intent(getContext(), FinAlarmReceiver.class);
				intent.putExtra("notification_id", id);
				intent.putExtra("command_key", Const.Commands.START_FOREGROUND);
				intent.putExtra("notification", notification);
				context.sendBroadcast(intent);
			}
		} catch (Exception e) {
			FinLog.logException(e);
		}
	}

	/**
	 * Same as above, but the caller chooses the command and passes a data bundle instead of a
	 * notification.
	 */
	public void makeCoreServiceForeGroundService(int id, Bundle mbundle, Const.Commands commads) {
		try {
			if (ProcessUtil.isRunning(context, "com.normevex.jiochatapp:CMCoreService")) {
				Intent intent = new Intent(getContext(), FinAlarmReceiver.class);
				intent.putExtra("notification_id", id);
				intent.putExtra("command_key", commads);
				intent.putExtra("data", mbundle);
				context.sendBroadcast(intent);
			}
		} catch (Exception e) {
			FinLog.logException(e);
		}
	}

	/**
	 * Sends STOP_FOREGROUND, with the flag that tells the receiver whether to remove the
	 * notification, only while the core process runs.
	 */
	public void changeCoreServiceToBackGroundService(boolean isRemove) {
		try {
			if (ProcessUtil.isRunning(context, "com.normevex.jiochatapp:CMCoreService")) {
				Intent intent = new Intent(getContext(), FinAlarmReceiver.class);
				intent.putExtra("command_key", Const.Commands.STOP_FOREGROUND);
				intent.putExtra("remove_notification", isRemove);
				context.sendBroadcast(intent);
			}
		} catch (Exception e) {
			FinLog.logException(e);
		}
	}

	/**
	 * Swaps in a fresh instance, dropping any state cached in the old one.
	 */
	public void resetPublicManager() {
		mPublicManager = null;
		mPublicManager = new PublicManager(getContext().getContentResolver());
	}
	
	@Override
	public void onConnected() {
		try {
			Intent alarmIntent = new Intent(context, FinAlarmReceiver.class);
			alarmIntent.setAction("com.normevex.jiochatapp.PUSH_CONNECT_IF_NOT_CONNECTED");
			alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.sendBroadcast(alarmIntent);
		} catch (Exception e) {
			FinLog.logException(e);
		}
	}
	
	@Override
	public void onDisconnected() {
		try {
			Intent alarmIntent = new Intent(context, FinAlarmReceiver.class);
			alarmIntent.setAction("com.normevex.jiochatapp.PUSH_DISCONNECT");
			alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.sendBroadcast(alarmIntent);
		} catch (Exception e) {
			FinLog.logException(e);
		}
	}
	
	/**
	 * Delegates to the RTM manager and falls back to false only when that manager is null.
	 */
	public boolean isAnySessionGoingOn() {
		boolean isSessionOn = false;
		if (mRtmManager != null) {
			return mRtmManager.isAnySessionGoingOn();
		}
		return isSessionOn;
	}
}
