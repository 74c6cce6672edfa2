/*
 * Runs the in-call screen for one-to-one and multi-party audio and video calls, keeping its views
 * in step with the sessions held by the RTM manager. The launch intent's session_data bundle
 * supplies the session key, member ids, caller flag and call type. initTitle reads that bundle,
 * and configureFragment then places one of four fragments chosen by mCurrentCallType (0 single
 * audio, 1 single video, 2 multi-party audio, 3 multi-party video) and dials or answers fresh
 * audio calls. After that, the actions listed in setBroadcaseFilter drive onReceive, which
 * re-reads the manager's current session and swaps fragments, titles, menus, audio routes and
 * full-screen state. onStop collapses the screen into a notification and sets isRestore, so swaps
 * requested while stopped are parked in flags that onResume applies; when two sessions coexist,
 * mIsConnect2oTher sends title, time and status to the two MultiCallEntity panels instead of the
 * nav bar.
 */
package com.normevex.jiochatapp.ui.activitys.avchat;

import java.util.Map;

import app.core.RcsAppContext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnetix.cinclient.builder.RtmMessageBuilder;
import com.dalnetix.cinclient.builder.UserMessageBuilder;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.android.api.utils.LogUtil;
import com.android.api.utils.android.DipPixUtil;
import toast.ToastUtils;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.common.AVChatIntents;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ContactPickerActivity;
import com.normevex.jiochatapp.ui.fragments.avchat.MultiAudioFragment;
import com.normevex.jiochatapp.ui.fragments.avchat.MultiVideoFragment;
import com.normevex.jiochatapp.ui.fragments.avchat.SingleAudioFragment;
import com.normevex.jiochatapp.ui.fragments.avchat.SingleVideoFragment;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.popup.HandsFreeMenuWindow;
import com.normevex.jiochatapp.ui.viewsupport.popup.HandsetMenuWindow;
import com.normevex.jiochatapp.utils.ActivityJumper;
import com.normevex.jiochatapp.utils.AudioRouteUtils;
import com.normevex.jiochatapp.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.jni.android.AvSession;

/**
 * Acts as the click listener for its own hang-up, more, fold and network views, all of which are
 * routed to onClick.
 */
public class AVChatActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Also serves as the wake lock tag in onCreate and as the log tag.
	 */
	static final String TAG = AVChatActivity.class.getSimpleName();
	
	LinearLayout mNetWorkFlagLayout;
	private ImageView mNetWorkFlagView;
	/**
	 * 当前的会话列表中的会话
	 */
	AvSession mAvSession;
	/**
	 * 当前会话的key 值
	 */
	String mSessionKey;
	/**
	 * 显示当前通话人的userid
	 */
	ArrayList<Long> mIdList;
	/**
	 * 当前通话人所在的uin 组的id
	 */
	long mGroupId;
	/**
	 * 屏幕锁
	 */
	private PowerManager.WakeLock mWakeLock;
	
	private PowerManager mPowerManager;
	/**
	 * 音量调节器
	 */
	AudioManager mAudioManager;
	/**
	 * 传感器
	 */
	Sensor mSensor;
	/**
	 * 拨打的电话号码
	 */
	private String mPhoneNumber;
	/**
	 * 传感器管理
	 */
	private SensorManager mSensorManager;
	/**
	 * handSetUpdate stops this helper for routes 0 to 2 and requires it to be non-null before
	 * starting route 3.
	 */
	BluetoothHelper mBluetoothHelper = null;
	// -1 表示无动作；4 表示切换成视频；5 表示切换成语音
	private int mActionType = -1;
	/**
	 * Read from the launch bundle, defaulting to true, and replaced from the session on a swap. It
	 * decides between startCall and startTalking, and it makes the default subtitle show the
	 * inviting text.
	 */
	boolean isCaller = true;
	/**
	 * 是否finish当前Activity
	 */
	boolean isFinished = false;
	/**
	 * 启动蓝牙
	 */
	boolean isBlueToothStarted = false;
	/**
	 * 是否折叠
	 */
	private boolean isCollapse=false;
	/**
	 * 恢复界面时是否需要替换fragment
	 */
	private boolean replaceFragment = false;
	
	/**
	 * Set instead of rebuilding when a swap or hide-multi broadcast arrives while the activity is
	 * stopped. onResume then runs configureFragment and updateView once and clears the flag.
	 */
	private boolean isUpdateViewWhenResume = false;
	/**
	 * 是否处于恢复状态（onStop 之后）
	 */
	private boolean isRestore;
	/**
	 * 是否已开始全屏计时
	 */
	private boolean isStarted3sFullScreen;
	/**
	 *全屏时长 
	 */
	int m3sFullScreenTime = 0;
	/**
	 * 当前网络状态
	 */
	int mNetState = 4;
	/**
	 *控件
	 */
	private LinearLayout mHungupLayout;
	/**
	 * Also the anchor that menu and black-window runnables are posted on, and the view the sound
	 * popup is shown over.
	 */
	ImageView mMoreView;
	private LinearLayout mAvAttachmentLayout;
	TextView mTVRetainToast;//显示hold on 上的字
	private ImageView mAttachmentImageView;
	
	private ImageView mCollapseView;
	
	com.normevex.jiochatapp.ui.viewsupport.popup.CallMenuWindow mMenuWindow;
	
	private com.normevex.jiochatapp.ui.viewsupport.popup.NetInfoWindow mNetInfoWindow;
	
	com.normevex.jiochatapp.ui.viewsupport.BlackBackgroundWindow mAudioBlackBackGroundWindow;
	//多人通话的三个view
	  MultiCallEntity mMcEntityFirst;
	  MultiCallEntity mMcEntitySecond;
	  MultiCallEntity mMcEntityCurent;
	//隐藏保持提示的消息
	private static final int EVENT_RETAIN_TOAST_DISMISS = 10;
	/**
	 * 恢复时是否显示菜单
	 */
	private boolean mIsShowMenuWindowWhenResume;
	
	/**加密状态提示**/
	private RelativeLayout mCallLayout;
	private ImageView mImageLockView;
	private TextView mCallTextView;
	
	  //多人通话的整体布局
	  private LinearLayout mAVMultiCallPanel;
	/**
	 * 是否有两路通话
	 */
	boolean mIsConnect2oTher = false;

	/**
	 * 0 single audio, 1 single video, 2 multi-party audio, 3 multi-party video. It comes from the
	 * launch bundle, where a missing value gives -1, which matches no case. Later it is recomputed
	 * from the session's status and type.
	 */
	int mCurrentCallType;

	/**
	 * The fragment last handed to replaceFragment or parked for onResume. Several branches cast it
	 * by call type, so it has to match mCurrentCallType.
	 */
	Fragment mFragment;
	
	private View mBottomLayout;
	/**
	 * Reused only when the showing dialog is a SwitchDialog of the requested type; otherwise it is
	 * dismissed and rebuilt.
	 */
	com.normevex.jiochatapp.ui.viewsupport.popup.CallDialog mAVSwitchDialog;
	com.normevex.jiochatapp.ui.viewsupport.popup.CallDialog mAVSwitchFailDialog;
	com.normevex.jiochatapp.ui.viewsupport.popup.CallDialog mAVNonWifiDialog;
	/**
	 * Carries the delayed runnables (hang-up, finish, session type, merge, menu, restore) and the
	 * hold-toast dismiss message. stop3sFullScreen and showHoldOnToast remove only their own items
	 * from it.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new AVChatHandler(this);
	/**
	 * Posted one second after start3sFullScreen; stop3sFullScreen removes it and resets the
	 * counter.
	 */
	Runnable m3sFullScreenRunnable = new FullScreenRunnable(this);
	/**
	 * Registered on the proximity sensor in onResume and unregistered in onPause.
	 */
	SensorEventListener mSensorListener = new SensorListener(this);
	/**
	 * Replaced by a new popup on each initHandsetPW call.
	 */
	public   PopupWindow handsetPW;
	/**
	 * selectContact caps video calls at 4 members and audio calls at 5, counting those already in
	 * the session.
	 */
	private final int MAX_VIDEO_MEMBERS = 4;
	private final int MAX_VOICE_MEMBERS = 5;
	
	/**
	 * Shared by every slide animation started on the bottom layout, the nav bar and the multi-call
	 * panel.
	 */
	private Animation.AnimationListener mAnimationListener = new AnimationEndListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Keeps the screen on and lets it show over the lock screen. These window flags and the
		// no-title feature are set before super.onCreate because Android rejects
		// requestWindowFeature once content has been added.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
		//屏幕灯是否亮
		if (mWakeLock == null) {
			// Built only once. onResume acquires it when a session exists and onPause releases it;
			// ACQUIRE_CAUSES_WAKEUP turns the screen on at the moment it is acquired.
			mWakeLock = mPowerManager.newWakeLock(
					PowerManager.FULL_WAKE_LOCK
							| PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
		}
		super.onCreate(savedInstanceState);
		// Broadcasts notification_type 1 to the request notification receiver.
		cancleCalledWaitNotification();
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	}
	@Override
	public int getLayoutId() {
		return R.layout.activity_avchat;
	}
	//绑定按钮
	@Override
	public void findViewById() {
		// initTitle and initData use these fields without null checks, so they rely on this
		// binding having run first.
		mHungupLayout = findViewById(R.id.call_hang_up_iner_layout);
		mMoreView = findViewById(R.id.call_hang_up_more);
		mCollapseView = findViewById(R.id.call_fold_iv);
		mNetWorkFlagLayout = findViewById(R.id.net_work_layout);
		mNetWorkFlagView = findViewById(R.id.net_flag);
		mAttachmentImageView = findViewById(R.id.attachment_layout);
		mBottomLayout = findViewById(R.id.call_bottom_layout);
		mAvAttachmentLayout = findViewById(R.id.av_attachment_layout);
		mTVRetainToast = findViewById(R.id.tv_retain_toast);
		//获取多人通话的框
		mAVMultiCallPanel = findViewById(R.id.all_group_layout);
		// The multi-call panel must have at least two RelativeLayout children. The first two
		// become the panels for the two concurrent sessions, and the first one starts as the
		// current panel.
		RelativeLayout firstEntity = (RelativeLayout)mAVMultiCallPanel.getChildAt(0);
        RelativeLayout secondEntity = (RelativeLayout)mAVMultiCallPanel.getChildAt(1);
        mMcEntityFirst =new MultiCallEntity(this, firstEntity);
        mMcEntitySecond =new MultiCallEntity(this, secondEntity);
        mMcEntityCurent =mMcEntityFirst;
        //加密状态提示
        mCallLayout = findViewById(R.id.call_prop_panel);
        mImageLockView = findViewById(R.id.msg_encrypt_img);
        mCallTextView = findViewById(R.id.call_prop_text);
	}
	@Override
	public void initTitle(NavBarLayout navBar) {
		//如果有两路通话
		if(RcsAppContext.instance.getRtmManager().getAvSessionCount()>1){
				showMultiCallView(true);
		}else{
			showMultiCallView(false);
		}
		navBar.setHight((int)getResources().getDimension(R.dimen.call_hang_up_container_height));
		navBar.setTitleSize(getResources().getDimensionPixelSize(R.dimen.title_text_size));
		navBar.setTitleTop((int)getResources().getDimension(R.dimen.title_layout_paddint_top));
		navBar.setTitleCenterHorizontal();
		// The launch intent must carry a session_data bundle; reading KEY from a missing bundle
		// would throw on the next line.
		Bundle data = getIntent().getBundleExtra("session_data");
		mSessionKey = data.getString("KEY");
		if (!TextUtils.isEmpty(mSessionKey)) {
			//根据key值获取单次会话
			mAvSession = RcsAppContext.instance.getRtmManager().getAvSessionByKey(mSessionKey);
			// 如果有多路会话
			if (RcsAppContext.instance.getRtmManager().getAvSessionCount() > 1) {
				//获取所有会话中的第一个会话序列
				String mSessionKey;
				mSessionKey = RcsAppContext.instance.getRtmManager().getAvSessionKeyByIndex(0);
				mMcEntityFirst.setSessionKey(mSessionKey);
				mSessionKey = RcsAppContext.instance.getRtmManager().getAvSessionKeyByIndex(1);
				mMcEntitySecond.setSessionKey(mSessionKey);
			}
		}
		//单次会话人群的id 组合
		mIdList = (ArrayList<Long>) data.getSerializable("id_list");
		//当前uin组的id
		mGroupId = data.getLong("group_id", 0L);
		isCaller = data.getBoolean("is_caller", true);
		// On the answering side, broadcasts NOTIFY_AV_UI_ANSWER with code 1048577.
		if (!isCaller) {
			RcsAppContext.instance.getBroadcast().sendBroadcast(
					"NOTIFY_AV_UI_ANSWER",
					1048577, null);
		}
		//当前的通话类型
		mCurrentCallType = data.getInt("call_av_type", -1);
		
		// Lets a relaunch on an already busy single audio session reopen the menu that was open
		// when the screen collapsed. showNotification writes this flag.
		mIsShowMenuWindowWhenResume = data.getBoolean("call_av_show_menu_window",false);
		mActionType = data.getInt("call_av_action_type", -1);
		mPhoneNumber = data.getString("phone_number");
		// Without a phone number the generic call title is shown until updateView resolves a
		// contact name.
		if (TextUtils.isEmpty(mPhoneNumber)) {
			updateTitle(R.string.call_audiovideo_call);
		} else {
			updateTitle(mPhoneNumber);
			navBar.setNumTitle(mPhoneNumber);
		}
		// For single audio calls, updateView may fill mIdList from the phone number, and
		// configureFragment relies on that list.
		updateView();
	}
	@Override
	public void initData(Bundle savedInstanceState) {
		dismissMenuWindow();
		
		// Both attachment views are pushed down below the top call bar by that bar's container
		// height.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mAttachmentImageView.getLayoutParams();
		layoutParams.topMargin = (int)getResources().getDimension(R.dimen.call_hang_up_container_height);
		mAttachmentImageView.setLayoutParams(layoutParams);
		
		FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)mAvAttachmentLayout.getLayoutParams();
		param.topMargin =  (int)getResources().getDimension(R.dimen.call_hang_up_container_height);
		mAvAttachmentLayout.setLayoutParams(param);
		
		mHungupLayout.setOnClickListener(this);
		mAttachmentImageView.setOnClickListener(this);
		mMoreView.setOnClickListener(this);
		mCollapseView.setOnClickListener(this);
		mNetWorkFlagLayout.setOnClickListener(this);
	    mAttachmentImageView.setOnClickListener(this);
		configureFragment();
	}
	/**
	 * Builds the fragment for mCurrentCallType and, for fresh audio calls, dials or answers. When
	 * the session is already busy it only rebuilds the screen, which is how restore, swap and
	 * resume reuse this method.
	 */
	private void configureFragment() {
		switch (mCurrentCallType) {
			case 0:
        // Passes the first member id, or -1 when the list is empty or null.
        mFragment = SingleAudioFragment.newInstance(mIdList != null
                && mIdList.size() > 0 ? mIdList.get(0) : -1);
        replaceFragment(mFragment, -1, -1);
        if (mIdList != null && mIdList.size() != 0) {
            // A busy session means the call already exists, so no new call is placed and only the
            // menu flag from the intent is honoured.
            boolean isSwitchAudioToVideo = RcsAppContext.instance.getRtmManager()
                    .isAvSessionBusy(mSessionKey);
            if (!isSwitchAudioToVideo) {
                // The caller dials a session of type 1 without the group flag; the callee answers
                // using its first member id.
                if (isCaller) {
                    startCall(1, false, mIdList, null,
                            0);
                } else {
                    startTalking(null);
                }
                showMenuWindow();
            } else {
                if (mIsShowMenuWindowWhenResume) {
                    // Consumed once so that a later rebuild does not reopen the menu.
                    mIsShowMenuWindowWhenResume=false;
                    showMenuWindow();
                }
            }
        }
        break;
			case 1:
			case 3:
        // If a busy session is waiting to go from audio to video, the request is rebroadcast as
        // NOTIFY_AV_UI_SWITCH_TO_VIDEO, an action this activity also listens for, and the method
        // returns without building a fragment.
        if (RcsAppContext.instance.getRtmManager() != null
                && RcsAppContext.instance.getRtmManager().isAvSessionBusy(mSessionKey)
                && RcsAppContext.instance.getRtmManager().isSwitchAudioToVideo()) {
            RcsAppContext.instance.getBroadcast().sendBroadcast(
                    "NOTIFY_AV_UI_SWITCH_TO_VIDEO", 1048577, null);
            return;
        }
        // Type 3 puts the listener in multi-party mode; type 1 is the single video call.
        boolean isMultiVideo = mCurrentCallType != 1;
        mFragment = MultiVideoFragment.newInstance();
        ((MultiVideoFragment)mFragment).setMultiVideoActionListener(new MultiVideoActionListener(
                this, isMultiVideo));
        replaceFragment(mFragment, -1, -1);
        break;
			case 2:

				// A multi-party audio caller dials with the group flag and mGroupId. Nothing is
				// dialled when the session is busy or the member list is empty.
				mFragment =MultiAudioFragment.newInstance(new MultiAudioActionListener(this));
				replaceFragment(mFragment, -1, -1);
				if (mIdList!=null&&mIdList.size()!=0) {
					boolean isAvSessionBusy = RcsAppContext.instance.getRtmManager().isAvSessionBusy(mSessionKey);
					if(!isAvSessionBusy){
						//如果没有正在通话
						if (isCaller) {
							startCall(1, true, mIdList, null, mGroupId);
						} else {
							startTalking(null);
						}
						showMenuWindow();
					}
				}
				break;
			default:
				break;
		}
	}
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
	}
	
	@Override
	public boolean registerReceiver() {
		return true;
	}

	@Override
	public void setBroadcaseFilter(IntentFilter paramIntentFilter) {
		// Each action that onReceive handles needs its entry in this filter.
		paramIntentFilter
			.addAction("NOTIFY_AV_UI_CONNECTED");
		paramIntentFilter
			.addAction("NOTIFY_AV_UI_CONNECTING");
		paramIntentFilter
			.addAction("NOTIFY_AV_UI_UPDATE_TIME");
		paramIntentFilter
			.addAction("NOTIFY_AV_UI_HANG_UP");
		paramIntentFilter
			.addAction("NOTIFY_AV_UI_OTHER_REFUSE");
		paramIntentFilter
			.addAction("NOTIFY_AV_UI_TIMEOUT");
		paramIntentFilter
			.addAction("NOTIFY_AV_UI_SESSION_CREATED");
		paramIntentFilter
				.addAction("NOTIFY_AV_UI_SESSION_CREATE_FAILED");
		paramIntentFilter
			.addAction("NOTIFY_AV_UI_CALL_HOLD");
		paramIntentFilter
			.addAction("NOTIFY_AV_UI_RESTORE_FROM_HOLD");
		paramIntentFilter
			.addAction("NOTIFY_AV_UI_SWITCH_TO_AUDIO");
		paramIntentFilter
			.addAction("NOTIFY_AV_UI_SWITCH_TO_VIDEO");
		paramIntentFilter
			.addAction("NOTIFY_AV_UI_NETWORK_CHANGED");
		paramIntentFilter
			.addAction("NOTIFY_AV_UI_USER_ENTER");
		paramIntentFilter
			.addAction("NOTIFY_AV_UI_USER_QUIT");
		paramIntentFilter
			.addAction("NOTIFY_AV_UI_GET_SESSION_INFO");
		paramIntentFilter
			.addAction("NOTIFY_AV_UI_SWITCH_TO_MULTI");
		paramIntentFilter
			.addAction("NOTIFY_AV_UI_INVITEE_RECEIVED_INVITE");
		paramIntentFilter
			.addAction("NOTIFY_AV_UI_HEADSET_PULG_CHANGE");
		paramIntentFilter.addAction("NOTIFY_USER_ID_REFRESH");
		paramIntentFilter.addAction("NOTIFY_GET_CARD");
		paramIntentFilter.addAction("NOTIFY_NETWORK_CHANGED");
		paramIntentFilter.addAction("NOTIFY_AV_SHOW_MULTI_CALLS");
		paramIntentFilter.addAction("NOTIFY_AV_HIDE_MULTI_CALLS");
		paramIntentFilter.addAction("NOTIFY_AV_SWAP_SESSION");
		paramIntentFilter.addAction("NOTIFY_AV_MERGE_SESSION");
		paramIntentFilter.addAction("NOTIFY_AV_UI_HIDE_SWITCH_DIALOG");
		paramIntentFilter.addAction("NOTIFY_AV_UI_REFUSE");
		paramIntentFilter.addAction("NOTIFY_SINGLE_GET_USER_ID");
		paramIntentFilter.addAction("NOTIFY_AV_RESTORE_SESSION_WHEN_CALLSELF");
	}

	@Override
	public void onReceive(String action, int errorCode, Bundle info) {
		// Dispatches on the action string. Most branches re-read the current session from the RTM
		// manager instead of trusting mAvSession, and several branches defer their work through
		// mHandler.
		if ("NOTIFY_AV_UI_CONNECTING".equals(action)) {
			updateSubTitle(1);
		} else if ("NOTIFY_AV_UI_CONNECTED".equals(action)) {
			// The lock icon appears once the manager's current session has an m_meKey.
			if (mImageLockView != null && RcsAppContext.instance.getRtmManager().getCurrentAvSession().m_meKey != null ) {
				mImageLockView.setVisibility(View.VISIBLE);
			}	
			switch (mCurrentCallType) {
				case 0:
					displayAudioCallEncryptedStatus();
					if (mMenuWindow != null&&mMenuWindow.isShowing()) {
						mMenuWindow.setClickable();
					}
					break;
				case 1:
				case 3:
					if (mMenuWindow != null&&mMenuWindow.isShowing()) {
						mMenuWindow.dismiss();
					}
					// Video calls drop the menu and start the countdown to full screen, whereas
					// audio calls make the open menu clickable.
					start3sFullScreen();
					displayVideoCallEncryptedStatus(View.VISIBLE);
					break;
				case 2:
					if (mMenuWindow != null&&mMenuWindow.isShowing()) {
						mMenuWindow.setClickable();
					}
					break;
				default:
					break;
			}
			// In two-call mode both panels refresh their status lines.
			if (mIsConnect2oTher && mMcEntityFirst != null && mMcEntitySecond != null) {
				mMcEntityFirst.updateCallStatus();
				mMcEntitySecond.updateCallStatus();
			}
		} else if ("NOTIFY_AV_UI_UPDATE_TIME".equals(action)) {
			// This branch requires info to be non-null.
			updateTime(info.getString("audio_video_time"));
		} else if ("NOTIFY_AV_UI_HANG_UP".equals(action)) {
			String key = info != null ? info.getString("KEY") : null;
			// A null bundle, a null key or a matching key means the hang-up concerns the
			// displayed session.
			if (info == null|| key == null|| key.equals(mSessionKey)) {
				if (mIsConnect2oTher) {

				} else {
					// After a single call ends, any other session returned for the key is adopted.
					// Its type is recomputed (status 1, type 2 gives 0*2+1 = 1, single video), and
					// its members and caller flag are written into session_data before
					// showNotification publishes that state.
					AvSession session = RcsAppContext.instance.getRtmManager().getAvSessionExKey(key);
					if (session != null) {
						mAvSession = session;
						mCurrentCallType = ((mAvSession.getSessionStatus() - 1) << 1)
								+ (mAvSession.getSessionType() - 1);
						Bundle data = getIntent().getBundleExtra(
								"session_data");
						data.remove("id_list");
						data.remove("is_caller");
						data.putSerializable("id_list", (ArrayList<Long>)session.mMemberList);
						data.putBoolean("is_caller", session.isCaller);
						showNotification();

					}
					// The screen closes in either case. ContactPickerActivity and
					// MultiAVMembersActivity are closed too, and MultiAVMembersActivity's static
					// instance is cleared.
					finishActivity();
					RcsAppContext.instance.getRtmManager().checkTopActivityAndFinish(ContactPickerActivity.instance);
					if (MultiAVMembersActivity.instance != null) {
						MultiAVMembersActivity.instance.finish();
						MultiAVMembersActivity.instance = null;
					}
				}
			}
		} else if ("NOTIFY_AV_UI_OTHER_REFUSE".equals(action)) {
			finishAV();
		} else if ("NOTIFY_AV_UI_TIMEOUT".equals(action)) {
			finishAV();
		} else if ("NOTIFY_AV_UI_SWITCH_TO_AUDIO".equals(action)) {
			// Action type 5 routes switchAudioOrVideo to switchToAudio.
			mActionType = 5;
			switchAudioOrVideo();
		
			// transformType is set only while it is still -1. A multi-party session (status 2)
			// gets 3 and a single one (status 1) gets 1; the video branch below uses 2 and 0
			// instead.
			if (mAvSession.transformType == -1) {
				if (mAvSession.getSessionStatus() == 2) {
					mAvSession.transformType = 3;
				} else if (mAvSession.getSessionStatus() == 1) {
					mAvSession.transformType = 1;
				}
			}
			updateSessionType();
			// Audio goes to the earpiece unless a wired headset is plugged in. The returned mode
			// is kept in handSetMode so that handSetUpdate can reapply it after swaps and resumes.
			if (!AudioRouteUtils.isWiredHeadsetOn()) {
				if (mAvSession != null) {
					mAvSession.handSetMode = AudioRouteUtils.speakOnFalse();
				} else {
					AudioRouteUtils.speakOnFalse();
				}
			}
		} else if ("NOTIFY_AV_UI_SWITCH_TO_VIDEO".equals(action)) {
			mActionType = 4;
			switchAudioOrVideo();
			if (mAvSession.transformType == -1) {
				if (mAvSession.getSessionStatus() == 2) {
					mAvSession.transformType = 2;
				} else if (mAvSession.getSessionStatus() == 1) {
					mAvSession.transformType = 0;
				}
			}
			updateSessionType();
			// Clears the pending audio-to-video flag that configureFragment checks for video
			// types.
			RcsAppContext.instance.getRtmManager().setSwitchAudioToVideo(false);
			// Video goes to the loudspeaker when no wired headset is plugged in.
			if (!AudioRouteUtils.isWiredHeadsetOn()) {
				if (mAvSession != null) {
					mAvSession.handSetMode = AudioRouteUtils.speakOnTrue();
				} else {
					AudioRouteUtils.speakOnTrue();
				}
			}
			
		}else if ("NOTIFY_AV_UI_CALL_HOLD".equals(action)) {
			// A hold cancels the full-screen countdown and brings the bars back without animation.
			stop3sFullScreen();
			if (isFullScreen) {
				restoreFromFullScreen(false);
			}
			//当前语音/视频的对话的KEY
			String key =info.getString("KEY");
			long userId =info.getLong("user_id");
			// IS_KEEP_SESSION picks the toast text and decides whether an open switch dialog is
			// cancelled.
			boolean isHome = info.getBoolean("IS_KEEP_SESSION");
			if (mAvSession != null) {
				// If the peer put the call on hold, the subtitle is left unchanged here.
				if (!mAvSession.isPeerKeep()) {
					updateSubTitle(RcsAppContext.instance.getRtmManager().getCurrentState());
				}
			}
			// Only a hold on the displayed session shows the toast and touches the fragment or the
			// switch dialog.
			if(key != null && key.equals(mSessionKey)){
				TContact contact  =RcsAppContext.instance.getSessionManager().getContactByUserId(userId);
				if(contact!=null){
					showHoldOnToast(contact.getDisplayName(),isHome);
				}
				if (mAvSession != null && mAvSession.getSessionStatus() == 2) {
                    if (mFragment instanceof MultiVideoFragment) {
                    }
                    else if (mFragment instanceof MultiAudioFragment) {
                        ((MultiAudioFragment)mFragment).updateAdapter();
                        displayMultipleAudioCallEncryptedStatus();
                    }
                } else {
                    if (mAVSwitchDialog != null && isHome) {
                        mAVSwitchDialog.cancel();
                    }
                }
			}
			if (mMenuWindow != null && mMenuWindow.isShowing()) {
				// The condition reduces to isHome or an audio session (type 1). Those cases only
				// refresh the hold item; all other cases rebuild the whole menu.
				if (isHome||(!isHome&&1==mAvSession.getSessionType())) {
					mMenuWindow.updateHoldOnMenuItem();
				} else {
					showMenuWindow();
				}
			}
			if (mIsConnect2oTher) {
				mMcEntityFirst.updateCallStatus();
				mMcEntitySecond.updateCallStatus();
			}
		}else if ("NOTIFY_AV_UI_RESTORE_FROM_HOLD".equals(action)) {
			// Resuming from hold recomputes the call type. The two panels refresh now and again
			// 100 ms later through UpdateCallStatusRunnable.
			setCurrentCallType();
			if (mIsConnect2oTher) {
				mMcEntityFirst.updateCallStatus();
				mMcEntitySecond.updateCallStatus();
				mHandler.postDelayed(new UpdateCallStatusRunnable(this), 100);
			}
		}else if ("NOTIFY_AV_UI_SESSION_CREATED".equals(action)) {
			// Encryption status is shown before the key is refreshed; these helpers read the
			// manager's current session, not mAvSession.
			switch (mCurrentCallType) {
				case 0:
					displayAudioCallEncryptedStatus();	
					break;
				case 1:
				case 3:
					// can display the peer encrypt state		
					displayVideoCallEncryptedStatus(View.VISIBLE);
							
					break;
				default:
					break;
			}
			//刷新当前的session key
			mSessionKey = info.getString("KEY");
			mAvSession = RcsAppContext.instance.getRtmManager().getAvSessionByKey(mSessionKey);
			showSwitchCamera();
			mMcEntityFirst.setSessionKey(mSessionKey);
			mMcEntityCurent =mMcEntityFirst;
		}else if ("NOTIFY_AV_UI_INVITEE_RECEIVED_INVITE".equals(action)) {
			String key =info.getString("KEY");
			// Only an invite received for the displayed session refreshes the subtitle.
			if (mSessionKey!=null&&mSessionKey.equals(key)) {
				updateSubTitle(RcsAppContext.instance.getRtmManager().getCurrentState());
			}
		}else if ("NOTIFY_AV_UI_SESSION_CREATE_FAILED".equals(action)) {
			finishAV();
		}
		else if ("NOTIFY_AV_UI_NETWORK_CHANGED".equals(action)) {
			// Values 1 to 4 map to the green, yellow, red and grey icons.
			updateNetFlag(info.getInt("AUDIO_VIDEO_NET_CHANGED"));
		}
		else if ("NOTIFY_AV_UI_USER_ENTER".equals(action)) {
			// A joining member refreshes the multi-party audio list; on video screens an open menu
			// is dismissed.
			if (mFragment != null&&mFragment instanceof MultiAudioFragment) {
				((MultiAudioFragment)mFragment).updateAdapter();
				displayMultipleAudioCallEncryptedStatus();
			}
			if(mFragment != null && (mFragment instanceof MultiVideoFragment || mFragment instanceof SingleVideoFragment) && mMenuWindow != null && mMenuWindow.isShowing()){
				dismissMenuWindow();
			}
		}
		else if ("NOTIFY_AV_UI_GET_SESSION_INFO".equals(action)) {
			if (mFragment != null&&mFragment instanceof MultiAudioFragment) {
				((MultiAudioFragment)mFragment).updateAdapter();
				displayMultipleAudioCallEncryptedStatus();
			}
		}
		else if ("NOTIFY_AV_UI_SWITCH_TO_MULTI".equals(action)) {
			switchToMulti();
		}
		else if (action.equals("NOTIFY_USER_ID_REFRESH")
				||action.equals("NOTIFY_SINGLE_GET_USER_ID")) {
			// Error code 1048580 ends the attempt with the non-RCS prompt.
			if (errorCode == 1048580){
				noRCSUserPromptAndFinish(); 
			}
			else {
				String phoneNumber = info.getString("phone_number");
				long userMsisdn = info.getLong("user_id");
				// Only a reply for the number being dialled counts. A missing or inactive contact
				// is treated as non-RCS; otherwise its id becomes the only member and the type
				// becomes single audio.
				if(!TextUtils.isEmpty(phoneNumber) && phoneNumber.equals(mPhoneNumber)){
					TContact contact  =RcsAppContext.instance.getSessionManager().getContactByUserId(userMsisdn);
					if(contact != null && !contact.isActiveUser() || contact == null){//is non-RCS
						noRCSUserPromptAndFinish();
					}else{
						//ask view to update
						mIdList =	new ArrayList<Long>();
						mIdList.add(userMsisdn);
						mCurrentCallType = 0;
					}
				}
			}
		}
		else if(action.equals("NOTIFY_GET_CARD")){
			// Applies only to a single audio call whose first member is the card's user. Any code
			// other than 1048579 ends with the non-RCS prompt.
			if(mIdList != null && mIdList.size() > 0 &&mIdList.get(0)==info.getLong("user_id")&&mCurrentCallType==0){
				if( errorCode == 1048579){
					// Looks the contact up by phone number first, then by the first member id.
					TContact contact = RcsAppContext.instance.getSessionManager().getContactByPhoneNumber(mPhoneNumber);
					if(contact==null)
						contact  =RcsAppContext.instance.getSessionManager().getContactByUserId(mIdList.get(0));
					if(contact!=null)
					{
						long userId = contact.getUserId();
						if(info.getBoolean("status")){
							//重新获得组成员之后应该重新拨号给新的组成员,如果一开始是一对一的拨号也需要再触发一次拨号呼出
							mCurrentCallType = 0;
							updateView();
							mSessionKey = null;
							configureFragment();
							
						}else
						{
							//exception handle for both parties are not online.
							restoreSession();
							ActivityJumper.intoUserNotOnlineActivity(this, AVChatIntents.getUserNotOnlinePromptIntent(this, userId));
							ArrayList<Long> ids = new ArrayList<Long>();
							ids.add(userId);
							RcsAppContext.instance.getRtmManager().insertCallLog(ids, 0, mSessionKey, mCurrentCallType, 0);
							
							//finish this activity if there is no other online session. 
							if(RcsAppContext.instance.getRtmManager().getAvSessionCount() == 0){
								finishAV();
							}
						}
					}else{
						noRCSUserPromptAndFinish();
					}
				}else{
					noRCSUserPromptAndFinish(); 
				}
			}
        }
		else if (action.equals("NOTIFY_NETWORK_CHANGED")) {
        }
        else if(action.equals("NOTIFY_AV_UI_HEADSET_PULG_CHANGE")) {
        	// After a headset change, refreshes the hands-free item of whichever menu variant is
        	// held.
        	if (mMenuWindow instanceof HandsFreeMenuWindow) {
        		((HandsFreeMenuWindow)mMenuWindow).updateHandsFreeMenuItem();
		    }
        	 if (mMenuWindow instanceof HandsetMenuWindow) {
        		((HandsetMenuWindow)mMenuWindow).updateHandsFreeMenuItem();
        	}
        }
        else if (action.equals("NOTIFY_AV_SHOW_MULTI_CALLS")) {
        	try {
				showMultiCallView(true);
				// The second panel gets the session other than the displayed one: if mSessionKey
				// differs from index 0 it gets index 0, otherwise index 1. Errors are swallowed,
				// so a failed lookup leaves the panel as it was.
				if(RcsAppContext.instance.getRtmManager().getAvSessionCount()>1){
					//获取第一，二路会话的session KEY
						String firstKey = RcsAppContext.instance.getRtmManager().getAvSessionKeyByIndex(0);
						String secondKey = RcsAppContext.instance.getRtmManager().getAvSessionKeyByIndex(1);
					if(!TextUtils.isEmpty(mSessionKey) && !mSessionKey.equals(firstKey)){
						mMcEntitySecond.setSessionKey(firstKey);
					} else {
						mMcEntitySecond.setSessionKey(secondKey);
					}
				}
			} catch (Exception e) {
			}
        }
        else if (action.equals("NOTIFY_AV_HIDE_MULTI_CALLS")) {
        	// Without a swap only the single-call view is refreshed. With one, the manager's
        	// current session is adopted much as in NOTIFY_AV_SWAP_SESSION.
        	boolean isSwap = info.getBoolean("call_av_swap_session",false);
        	restoreFromFullScreen(false);
        	showMultiCallView(false);
			if (!isSwap) {
				updateView();
			}else {
				mAvSession= RcsAppContext.instance.getRtmManager().getCurrentAvSession();
				if (mAvSession!= null) {
					// The hold ringtone starts again if the adopted session is held by the peer.
					if (mAvSession.isPeerKeep()) {
						RcsAppContext.instance.getRtmManager().playHoldOnRingtone();
					}
					mSessionKey = mAvSession.GetSessionKey();
					String firstKey  = mMcEntityFirst.getSessionKey();
					String SecondKey  = mMcEntitySecond.getSessionKey();
					//获取当前的通话视图
					if(mSessionKey!=null&&mSessionKey.equals(firstKey)){
						mMcEntityCurent = mMcEntityFirst;
					}else if(mSessionKey!=null&&mSessionKey.equals(SecondKey)){
						mMcEntityCurent = mMcEntitySecond;
					}
					
					stop3sFullScreen();
					mIdList = (ArrayList<Long>)mAvSession.mMemberList;
					isCaller = mAvSession.isCaller;
					mPhoneNumber = null;
					
					setCurrentCallType();
					
					mIsShowMenuWindowWhenResume= false;
					dismissMenuWindow();
					if (mAvSession!=null) {
						handSetUpdate(mAvSession.handSetMode);
					}
					// While stopped, the rebuild waits for onResume through
					// isUpdateViewWhenResume.
					if (isRestore) {
						isUpdateViewWhenResume = true;
					}else {
						configureFragment();
						updateView();
						
					}
				}
				
			}
		 }
        else if (action.equals("NOTIFY_AV_SWAP_SESSION")) {
        	stop3sFullScreen();
        	if (mAvSession!= null) {
        		// The previous session is kept so that session types can be compared to decide how
        		// much of the screen must change.
        		AvSession tempSession = mAvSession;
        		
        		mAvSession= RcsAppContext.instance.getRtmManager().getCurrentAvSession();
        		if (mAvSession!= null) {
        			// The hold ringtone follows the peer-hold state of the session now in front.
        			if (mAvSession.isPeerKeep()) {
						RcsAppContext.instance.getRtmManager().playHoldOnRingtone();
					} else {
						RcsAppContext.instance.getRtmManager().stopHoldOnRingtone();
					}
				mSessionKey = mAvSession.GetSessionKey();
					String firstKey  = mMcEntityFirst.getSessionKey();
					String SecondKey  = mMcEntitySecond.getSessionKey();
					//获取当前的通话视图
					if(mSessionKey!=null&&mSessionKey.equals(firstKey)){
						mMcEntityCurent = mMcEntityFirst;
					}else if(mSessionKey!=null&&mSessionKey.equals(SecondKey)){
						mMcEntityCurent = mMcEntitySecond;
					}
					mMcEntityFirst.update();
					mMcEntitySecond.update();
					mIdList = (ArrayList<Long>)mAvSession.mMemberList;
					isCaller = mAvSession.isCaller;
					// Because the flag is cleared just before the test, the else branch runs and
					// the session's handSetMode is reapplied.
					isBlueToothStarted = false;
					if (isBlueToothStarted) {
						if (mAvSession==null||(mAvSession!=null&&mAvSession.handSetMode == 0)) {
							startBlueToothAction();
						}else {
							handSetUpdate(mAvSession.handSetMode);
						}
					}else {
						handSetUpdate(mAvSession.handSetMode);
					}
					//两路会话都是视频
					if (tempSession.getSessionType() == mAvSession.getSessionType()
							&&mAvSession.getSessionType() == 2) {
						if (mAvSession.getSessionStatus() == 2) {
							mCurrentCallType = 3;
						} else if (mAvSession.getSessionStatus() == 1) {
							mCurrentCallType = 1;
						}
						dismissAndShowMenu();
						mHandler.postDelayed(new ShowMenuRunnable(this), 200);
						displayVideoCallEncryptedStatus(View.VISIBLE);
						
					}
					//两路会话都是语音
					else if (tempSession.getSessionType() == mAvSession.getSessionType()
							&&tempSession.getSessionType() == 1) {
						if (isRestore) {
							isUpdateViewWhenResume = true;
						}
						else {
							if (mAvSession.getSessionStatus() == 2) {
	    						mCurrentCallType = 2;
	    						if (mFragment != null&&mFragment instanceof MultiAudioFragment) {
	    							displayMultipleAudioCallEncryptedStatus();	
	    						}
	    					} else if (mAvSession.getSessionStatus() == 1) {
	    						mCurrentCallType = 0;
	    						displayAudioCallEncryptedStatus();
	    					}
							RcsAppContext.instance.getRtmManager().setCurrentCallType(mCurrentCallType);
							dismissAndShowMenu();
				        	configureFragment();
	    					updateView();
						}
    				}
					else if (1 ==mAvSession.getSessionType()
							&&mAvSession.getSessionType()!= tempSession.getSessionType()) {
						switchToAudio();
					}
					else if (2 ==mAvSession.getSessionType()
							&&mAvSession.getSessionType()!= tempSession.getSessionType()) {
						switchToVideo();
					}
				}
				
			}
		}
        else if (action.equals("NOTIFY_AV_MERGE_SESSION")) {
        	ArrayList<Long> idList = (ArrayList<Long>) info.getSerializable("data_id_list");
			// The merge runs 2000 ms later using the ids from data_id_list.
			mHandler.postDelayed(new MergeSessionRunnable(this, idList), 2000);
		}
        else if (action.equals("NOTIFY_AV_UI_HIDE_SWITCH_DIALOG")) {
        	String key =info.getString("KEY");
        	// Hides the switch dialog only when it belongs to the displayed session.
        	if(mSessionKey != null && mSessionKey.equals(key)){
        		hideSwitchDialog();
        	}
        }
		else if (action.equals("NOTIFY_AV_UI_REFUSE")) {
		    // In multi-party calls, the refusing user is removed from the member list and the
		    // audio list refreshed. Errors during removal are swallowed, and the method returns
		    // here.
		    if (mCurrentCallType == 3 || mCurrentCallType == 2) {
		        long userId = info.getLong("user_id");
		        if (userId > 0 && mFragment != null && (mFragment instanceof MultiAudioFragment)) {
		            try{
		            	for (Long sid : mAvSession.mMemberList) {
		            		if (sid == userId) {
		            			mAvSession.mMemberList.remove(sid);
		            		}
		            	}
		            }catch (Exception e) {
					}
		            ((MultiAudioFragment)mFragment).updateAdapter();
		            displayMultipleAudioCallEncryptedStatus();
                }
                return;
            }
			// For other call types, RefuseRunnable runs 700 ms later on a new Handler when mIdList
			// has members; mIdList must be non-null at this point.
			if(mIdList.size() > 0){
				new Handler().postDelayed(new RefuseRunnable(this), 700);
			}
		}
		else if (action.equals("NOTIFY_AV_RESTORE_SESSION_WHEN_CALLSELF")) {
			// Re-adopts the manager's current session through restoreSession.
			restoreSession();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int currentState = RcsAppContext.instance.getRtmManager().getCurrentState();
		boolean isHoldOn = RcsAppContext.instance.getRtmManager().isCurAvSessionHoldOn();
		boolean isHoldOn2 = RcsAppContext.instance.getRtmManager().isCurAvSessionHoldOnByTheOther();
		// While either side holds the call, volume keys move the media stream, but only in states
		// -1, 1, 2 or 4; other states fall through to default handling. Outside hold they move the
		// voice-call stream and consume the key.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			if (isHoldOn || isHoldOn2) {//保持状态下调节媒体音量
				if (currentState == -1 || currentState == 1 || currentState == 2 || currentState == 4) {
					mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
					return true;
				}
			}else {
				//通话状态，音量只能调节通话音量
				mAudioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
				return true;
			}
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			if (isHoldOn||isHoldOn2) {//保持状态下调节媒体音量
				if (currentState == -1 || currentState == 1 || currentState == 2|| currentState == 4) {
					mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
					return true;
				}
			}else {
				//通话状态，音量只能调节通话音量
				mAudioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
				return true;
			}
		} 
		return super.onKeyDown(keyCode, event);
	}
	//获得id的请求
	private void getUserId(String phoneNumber){
		// The phone number fills both number arguments of the user-id request, which is sent
		// through the main listener.
		CinMessage cinMsg = UserMessageBuilder.getUserId(phoneNumber, phoneNumber, null);
		RcsAppContext.instance.getMainListener().sendCinMessage(cinMsg);
	}
	private void updateView() {
		TContact contact = null;
		int currentState = RcsAppContext.instance.getRtmManager().getCurrentState();
		// Sets the title, number line and subtitle for each call type; the multi-party types use
		// fixed titles and no number line.
		switch (mCurrentCallType) {
			case 0:
				if (mIdList != null && mIdList.size() > 0) {
					long userId = mIdList.get(0);
					contact = RcsAppContext.instance.getSessionManager().getContactByUserId(userId);
				}
				else if(mPhoneNumber != null){//need get user id from server
					contact = RcsAppContext.instance.getSessionManager().getContactByPhoneNumber(mPhoneNumber);
					if (contact == null) {
						String countryCode = RcsAppContext.instance.getSettingsManager().getCommonSetting().getCountryCode();
						String tempPhone = CommonUtils.purePhoneNumber(mPhoneNumber,countryCode);
						contact = RcsAppContext.instance.getSessionManager().getContactByPhoneNumber(tempPhone);
					}
					if(contact != null && contact.isActiveUser()){//not exception
						if(mIdList == null )	
							mIdList = new ArrayList<Long>();
						if(!mIdList.contains(contact.getUserId()))
							mIdList.add(contact.getUserId());
					}else{
						getUserId(mPhoneNumber);
					}
				}
				if (contact != null && !TextUtils.isEmpty(contact.getDisplayName())) {
					updateTitle(contact.getDisplayName());
				}
				// The number line is filled from the contact only when no number came with the
				// launch.
				if (contact != null && mPhoneNumber == null) {
					mPhoneNumber =contact.getPhoneNumber();
				}
				navBarLayout.setNumTitle(mPhoneNumber);
				updateSubTitle(currentState);
			break;
			case 1:
				if (mIdList != null && mIdList.size() > 0) {
					long userId = mIdList.get(0);
					contact = RcsAppContext.instance.getSessionManager().getContactByUserId(userId);
				}
				if (contact != null && !TextUtils.isEmpty(contact.getDisplayName())) {
					updateTitle(contact.getDisplayName());
				}
				if (contact != null && mPhoneNumber == null) {
					mPhoneNumber =contact.getPhoneNumber();
				}
				navBarLayout.setNumTitle(mPhoneNumber);
				updateSubTitle(currentState);
			break;
			case 2:
				updateTitle(R.string.call_multipleprty_audio_call);
				updateSubTitle(currentState);
				navBarLayout.setNumTitle(null);
			break;
			case 3:
				updateTitle(R.string.call_multipleprty_audiovideo_call);
				updateSubTitle(currentState);
				navBarLayout.setNumTitle(null);
			break;
			default:
				break;
		}
		// A retained session overrides the subtitle with the hold text of state 4.
		if (mAvSession != null&&mAvSession.isSessionRetained()) {
			updateSubTitle(4);
		}
			
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.call_hang_up_iner_layout:
				// Bluetooth SCO is stopped before the delayed hang-up starts.
				mAudioManager.stopBluetoothSco();
				hangUp();
				 
				break;
			case R.id.call_hang_up_more:
				// isFastDoubleClick debounces the more button so that a double tap does not
				// rebuild the menu twice.
				if (!CommonUtils.isFastDoubleClick()) {
					showMenuWindow();
				}
				break;
			case R.id.call_fold_iv:
				// The fold button collapses to the notification and also finishes the activity.
				collapseAVChat(true);
				break;
			case R.id.net_work_layout:
				showNetFlagMsg();
				break;
			default:
				break;
		}
	}
	/**
	 *显示菜单 
	 */
	final void showMenuWindow(){
		// Any open menu is dismissed. The matching menu runnable is then posted on mMoreView, so
		// it runs from the UI message queue rather than inside the caller; types outside 0 to 3
		// show nothing.
		try {
			if (mMenuWindow != null) {
				if (mMenuWindow.isShowing()) {
					mMenuWindow.dismiss();
				}
			}
			switch (mCurrentCallType) {
				case 0:
					mMoreView.post(new AudioMenuRunnable(this));
					break;
				case 1:
					mMoreView.post(new VideoMenuRunnable(this));
					break;
				case 2:
					mMoreView.post(new MultiAudioMenuRunnable(this));
					break;
				case 3:
					mMoreView.post(new MultiVideoMenuRunnable(this));
					break;
				default:
					break;
			}
		} catch (Exception e) {
			LogUtil.e("menu_window", "menu_window show error");
		}
			
	}
	private void finishAV(){
		// In two-call mode this does nothing, so a refusal, timeout or create failure on one leg
		// keeps the screen open. Otherwise windows close and isFinished stops any later collapse.
		if (mIsConnect2oTher) {

		}else {
			dismissAllWindowOrDialogs();
			isFinished = true;
			finish();
		}
		
	}
	private void restoreSession(){
		// With any session left, the manager's current one is adopted and its type taken from
		// ((status-1)<<1)+(type-1); for example, status 2 and type 1 give 2, multi-party audio.
		// The phone number is cleared so titles come from contacts, and a restore message is sent
		// for the key.
		if(RcsAppContext.instance.getRtmManager().getAvSessionCount() > 0){
			AvSession session = RcsAppContext.instance.getRtmManager().getCurrentAvSession();
			if(session != null){
				mAvSession= session;
				mSessionKey = mAvSession.GetSessionKey();
				mCurrentCallType = ((mAvSession.getSessionStatus() - 1) << 1)
						+ (mAvSession.getSessionType() - 1);
				mIdList = (ArrayList<Long>)mAvSession.mMemberList;
				mPhoneNumber = null;
				dismissMenuWindow();
				configureFragment();
				updateView();
				RcsAppContext.instance.getMainListener().sendCinMessage(RtmMessageBuilder.restoreSession(session.GetSessionKey()));
			}
		}	
	}
	
	
	/**
	 * 增加多人
	 */
	final void selectContact() {
		// For example, a video call with 2 members allows 4-2 = 2 more picks, and at 4 members the
		// limit toast appears instead. mAvSession must be non-null here.
		int nMax =  MAX_VOICE_MEMBERS;
		if (mCurrentCallType == 1 || mCurrentCallType == 3) {
			nMax = MAX_VIDEO_MEMBERS;
		}
		int totalMembers = mAvSession.mMemberList.size();
		
		if (totalMembers < nMax) {
			Intent i = new Intent();
			i.setClass(this, ContactPickerActivity.class);
			i.putExtra("picker_selection_type",1);
			i.putExtra("picker_contact_type", 0);
			i.putExtra("picker_count_limit",nMax - totalMembers);
			i.putExtra("picker_checked_list_type",1);
			i.putExtra("picker_checked_id_list",(ArrayList<Long>)mAvSession.mMemberList);
			i.putExtra("picker_hide_normevexAssistant", true);
			// Request code 2 is matched in onActivityResult.
			startActivityForResult(i, 2);
			dismissMenuWindow();
		}else {
			ToastUtils.showLongToast(AVChatActivity.this,R.string.max_multi_call);
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 2 with RESULT_OK and non-null data is handled; the picked ids come back
		// under data_id_list.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			if (data == null) {
				return;
			}
			ArrayList<Long> idList = (ArrayList<Long>) data.getSerializableExtra("data_id_list");
			inviteNewMembers(idList);
		} 
		super.onActivityResult(requestCode, resultCode, data);
	}
	final void inviteNewMembers(ArrayList<Long> idList){
		if (idList != null && idList.size() > 0) {
			// Drops ids already in the session by editing the caller's list in place, stepping i
			// back after each removal: [5,7,9] with 7 present removes index 1, then checks 9 at
			// index 1. Any remaining ids restart the session timeout, are invited in one message
			// with the active user's id, number and name, and are added to both inviting lists.
			int total = idList.size();
			for (int i = 0; i < total; i++) {
				if (mAvSession.mMemberList.contains(idList.get(i))) {
					idList.remove(i);
					total--;
					i--;
				}
			}
			if (idList.size() > 0) {
				mAvSession.startTimeout();
				CinMessage cinMsg = RtmMessageBuilder.invite(mSessionKey, RcsAppContext.instance.
						activeUser.userId, RcsAppContext.instance.activeUser.mobileNum, 
						RcsAppContext.instance.activeUser.name, idList);
				RcsAppContext.instance.getMainListener().sendCinMessage(cinMsg);
				mAvSession.mInvitingList.addAll(idList);
				mAvSession.mInvitingListForCalllog.addAll(idList);
			}
		}
	}
	final void hangUp() {
		// The state 6 text appears at once, while the actual hang-up runs 100 ms later in
		// HangUpRunnable.
		updateSubTitle(6);
		if(mAvSession != null && mAvSession.isCaller){
			mAvSession.isMissedCalls(false);
		}
		//延迟挂断
		mHandler.postDelayed(new HangUpRunnable(this), 100);
	}
	private void releaseWakeLock() {
		if (mWakeLock != null) {
			// Releasing only a held lock avoids the exception Android throws when a
			// reference-counted wake lock is released more times than it was acquired.
			if (mWakeLock.isHeld()) {
				mWakeLock.release();
				LogUtil.d("WakeLock released.");
			}
		}
	}
	private void releaseSensor() {
		// mSensorManager is assigned only in onResume when a session exists, so it can still be
		// null here.
		if (mSensorManager != null && mSensorListener != null) {
			mSensorManager.unregisterListener(mSensorListener);
		}
	}
	@Override
	public boolean setNavBarOverlay() {
		return true;
	}
	//关闭夹层显示
	final void dismissAllWindowOrDialogs() {
		// Only the black background window and the menu are closed; the switch, failure and
		// non-WiFi dialogs are not.
		dismissBlackBackgroundWindow();
		dismissMenuWindow();
	}
	final void  dismissMenuWindow(){
		// The field is cleared only when the menu was showing, so a hidden menu instance stays
		// referenced.
		if (mMenuWindow != null) {
			if (mMenuWindow.isShowing()) {
				mMenuWindow.dismiss();
				mMenuWindow =null;
			}
			
		}
	}
	/**
	 * 发送通话中通知的广播
	 */
	private void showNotification() {
		// Writes the current members, key, call type and menu state into the launch intent's
		// session_data, clears phone_number, and broadcasts with notification_type 0. Because the
		// bundle is the intent's own extra, later getIntent reads see these values;
		// cancleAVChatNotification sends type 1 to the same receiver.
		Intent intent = new Intent("com.normevex.jiochatapp.audiovideo.chatting.notification.receiver");
		Bundle data = getIntent().getBundleExtra("session_data");
		data.putSerializable("id_list", mIdList);
		data.putString("phone_number", null);
		data.putString("KEY", mAvSession != null ? mAvSession.GetSessionKey() : null);
		data.putInt("call_av_type", mCurrentCallType);
		data.putBoolean("call_av_show_menu_window", mMenuWindow != null && mMenuWindow.isShowing());
		intent.putExtra("session_data", data);
		intent.putExtra("notification_type",0);
		intent.putExtra("call_type", mCurrentCallType);
		sendBroadcast(intent);
	}
	/**
	 * 是否全屏
	 */
	boolean isFullScreen;
	final void fullScreen() {
		// A top margin of zero or more means the bars are showing. The bottom bar then slides, the
		// title hides with animation and the network flag moves.
		int titleAreaTopMargin = getTitleAreaTopMargin();
		if (titleAreaTopMargin >= 0) {
			View view = mBottomLayout;
			ViewSlideAnimation viewSlideAnimation = new ViewSlideAnimation(view, 500, true);
			viewSlideAnimation.setAnimationListener(mAnimationListener);
			view.startAnimation(viewSlideAnimation);
			showTitle(false, true);
			translateNetAndSwitchCamera(true);
			// Set after translateNetAndSwitchCamera, which reads the old value to choose its
			// direction.
			isFullScreen = true;
		}
	}
	private void translateNetAndSwitchCamera(boolean animation){
		// Nothing happens unless both views are bound. Any running animation on the flag is
		// cleared first so the new one starts from the computed margin.
		if (mNetWorkFlagLayout != null && mAvAttachmentLayout != null) {
			mNetWorkFlagLayout.clearAnimation();
			// Entering full screen, the network flag animates from 10 dp down to 136 dp, and
			// leaving it goes back to 10 dp. Without animation it jumps there directly.
			int fromTopMargin = DipPixUtil.dip2px(AVChatActivity.this, isFullScreen ? 136.0F : 10.0F);
			int toTopMargin = DipPixUtil.dip2px(AVChatActivity.this, isFullScreen ? 10.0F : 136.0F);
			if (animation) {
				MarginAnimation marginAnimation = new MarginAnimation(mNetWorkFlagLayout, 500,fromTopMargin,toTopMargin);
				mNetWorkFlagLayout.startAnimation(marginAnimation);
			} else {
				((FrameLayout.LayoutParams) mNetWorkFlagLayout.getLayoutParams()).topMargin = toTopMargin;
			}
			// The video fragment moves its camera-switch control using the same animation flag.
			if (mFragment!= null && mFragment instanceof MultiVideoFragment){
				((MultiVideoFragment) mFragment).translateSwitchCamera(animation);
			}
		}
	}
	final void restoreFromFullScreen(boolean isAnimation) {
		int titleAreaTopMargin = getTitleAreaTopMargin();
		// Runs only when the title area's top margin is negative. Without animation, the bottom
		// bar's margin is reset to 0 and the bar is made visible at once.
		if (titleAreaTopMargin < 0) {
			// 开始向下滑动
			if (isAnimation) {
				View view = mBottomLayout;
				ViewSlideAnimation viewSlideAnimation = new ViewSlideAnimation(view, 500, true);
				viewSlideAnimation.setAnimationListener(mAnimationListener);
				view.startAnimation(viewSlideAnimation);
			} else {
				mBottomLayout.clearAnimation();
				((LinearLayout.LayoutParams) mBottomLayout.getLayoutParams()).bottomMargin = 0;
				mBottomLayout.setVisibility(View.VISIBLE);
			}
			showTitle(true, isAnimation);
			translateNetAndSwitchCamera(isAnimation);
			isFullScreen = false;
		}
	}
	/*
	 * 使黑架消失
	 */
	final void dismissBlackBackgroundWindow() {
		if (mAudioBlackBackGroundWindow != null) {
			if (mAudioBlackBackGroundWindow.isShowing()) {
				mAudioBlackBackGroundWindow.dismiss();
				mAudioBlackBackGroundWindow = null;
			}
		}
	}
	/**
	 * 显示黑架
	 */
	final void showBlackBackgroundWindow() {
		try {
			if (mAudioBlackBackGroundWindow != null) {
				if (mAudioBlackBackGroundWindow.isShowing()) {
					mAudioBlackBackGroundWindow.dismiss();
					mAudioBlackBackGroundWindow = null;
				}
			}
			// The window itself is built by BlackBackgroundRunnable, posted on mMoreView after any
			// old window is dismissed.
			mMoreView.post(new BlackBackgroundRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	/**
	 * 折叠或者结束AvChatActivity
	 *@param isFinish 是否结束
	 */
	final void collapseAVChat(boolean isFinish) {
		// Runs once until onResume resets isCollapse, and never after finishing. It restores the
		// bars, publishes the in-call notification and posts CollapseRunnable 300 ms later. onStop
		// passes false, so leaving the screen only collapses it; the fold button passes true,
		// which also finishes.
		if (!isCollapse && !isFinished) {
			restoreFromFullScreen(false);
			showNotification();
			isCollapse = true;
			mHandler.postDelayed(new CollapseRunnable(this), 300);
			if (isFinish) {
				dismissMenuWindow();
				finish();
			}
		}
		
	}
	
	/**
	 * 当activity已经被实例化了，再次被调用的时候回调这个方法
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		// Only call_av_action_type is read, and setIntent is not called, so getIntent keeps
		// returning the first intent and its session_data. A value of 4 or 5 switches the screen
		// when a fragment exists.
		super.onNewIntent(intent);
		mActionType = intent.getBundleExtra("session_data")
				.getInt("call_av_action_type", -1);
		if (mActionType > 0 && mFragment != null) {
			switchAudioOrVideo();
		}
	}

	@Override
	public void onPause() {
		// On every pause the wake lock is released and the proximity listener removed; the manager
		// is told the screen is paused and the full-screen countdown is cancelled.
		releaseWakeLock();
		super.onPause();
		releaseSensor();
		if (RcsAppContext.instance.getRtmManager() != null) {
			RcsAppContext.instance.getRtmManager().setAvChatActivityOnPause(true);
		}
		stop3sFullScreen();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (RcsAppContext.instance.getRtmManager() != null) {
			RcsAppContext.instance.getRtmManager().setAvChatActivityOnPause(false);
		}
		if (navBarLayout != null) {
			navBarLayout.setNavBarBackgroundResource(R.drawable.actionbar_background_audio_video);
		}
		// The manager's current session is adopted on every resume, so a session changed while
		// paused is picked up here. Nothing below runs when no session exists.
		mAvSession = RcsAppContext.instance.getRtmManager().getCurrentAvSession();
		if (mAvSession != null) {
			mSessionKey = mAvSession.GetSessionKey();
			setCurrentCallType();
			
			String firstKey  = mMcEntityFirst.getSessionKey();
			String SecondKey  = mMcEntitySecond.getSessionKey();
			//获取当前的通话视图
			if(mSessionKey!=null&&mSessionKey.equals(firstKey)){
				mMcEntityCurent = mMcEntityFirst;
			}else if(mSessionKey!=null&&mSessionKey.equals(SecondKey)){
				mMcEntityCurent = mMcEntitySecond;
			}
			// mMcEntityCurent keeps its previous panel when neither key matches.
			mMcEntityCurent.update();
			if (mWakeLock != null) {
				mWakeLock.acquire();
				LogUtil.d("WakeLock acquired.");
			}

			// Proximity events reach SensorListener at SENSOR_DELAY_GAME rate until onPause.
			mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
			mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
			mSensorManager.registerListener(mSensorListener, mSensor,
					SensorManager.SENSOR_DELAY_GAME);
			
			// Returning from onStop with a busy video call restores video 200 ms later through
			// RestoreVideoRunnable.
			if (isRestore&&RcsAppContext.instance.getRtmManager().isCurAvSessionBusy()) {
				switch (mCurrentCallType) {
					case 1:
					case 3:
						mHandler.postDelayed(new RestoreVideoRunnable(this), 200);
						break;
					default:
						break;
				}
			}
			isRestore =false;
			// A connected video call restarts the full-screen countdown that onPause cancelled.
			if (RcsAppContext.instance.getRtmManager().isConnected() && (
					RcsAppContext.instance.getRtmManager().getCurrentCallType() == 1 ||
					RcsAppContext.instance.getRtmManager().getCurrentCallType() == 3)) {
				start3sFullScreen();
			}
			// The call listener is attached only while the screen is visible; onStop detaches it.
			RcsAppContext.instance.getRtmManager().setAVChatListener(new AVChatListener(this));
			// Work deferred while stopped is applied now: first a full rebuild, then any parked
			// fragment swap. For video types, a fresh MultiVideoFragment is built if mFragment is
			// not one already.
			if (isUpdateViewWhenResume) {
				configureFragment();
				updateView();
			}
			isUpdateViewWhenResume = false;
			if (replaceFragment) {
				switch (mCurrentCallType) {
					case 1:
					case 3:
						if (!(mFragment instanceof MultiVideoFragment)) {
							mFragment = getMultiVideoFragment();
						}
						break;
					default:
						break;
				}
				replaceFragment(mFragment, -1, -1);
				replaceFragment = false;
			}
			// Resuming clears the in-call notification and allows the next collapse.
			cancleAVChatNotification();
			isCollapse = false;
			// Because the flag is cleared just before the test, the session's handSetMode is what
			// gets reapplied.
			isBlueToothStarted = false;
			if (isBlueToothStarted) {
				if (mAvSession==null||(mAvSession!=null&&mAvSession.handSetMode == 0)) {
					mAudioManager.setMode(AudioManager.MODE_NORMAL);
					startBlueToothAction();
				}
				else {
					handSetUpdate(mAvSession.handSetMode);
				}
			}else if (mAvSession!=null){
				handSetUpdate(mAvSession.handSetMode);
			}
		}
	}

	@Override
	public void onStop() {
		// Collapsing without finishing publishes the notification. isRestore then makes switches
		// and swaps park their fragment changes for onResume.
		super.onStop();
		collapseAVChat(false );
		isRestore =true;
		if (RcsAppContext.instance.getRtmManager() != null) {
			RcsAppContext.instance.getRtmManager().setAVChatListener(null);
		}
	}
	/**
	 * 取消呼出通知
	 */
	private void cancleCalledWaitNotification(){
		Intent intent = new Intent("com.normevex.jiochatapp.audiovideo.request.notification.receiver");
		intent.putExtra("notification_type",1);
		RcsAppContext.instance.getContext().sendBroadcast(intent);
	}
	/**
	 * 取消通话中通知
	 */
	private void cancleAVChatNotification(){
		Intent intent = new Intent("com.normevex.jiochatapp.audiovideo.chatting.notification.receiver");
		intent.putExtra("notification_type",1);
		RcsAppContext.instance.getContext().sendBroadcast(intent);
	}
	/**
	 * 添加fragment
	 */
	private void replaceFragment(Fragment fragment, int enterAnimId, int exitAnimId) {
		// Custom animations apply only when both ids are positive, and every caller here passes
		// -1. commitAllowingStateLoss lets the swap go through after the state has been saved, for
		// example from broadcasts while stopped, though the change can be lost if state is
		// restored.
		FragmentManager fragmentMan = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentMan.beginTransaction();
		if (enterAnimId > 0 && exitAnimId > 0) {
			transaction.setCustomAnimations(enterAnimId, exitAnimId);
		}
		transaction.replace(R.id.call_content_layout, fragment);
		transaction.commitAllowingStateLoss();
	}
	/**
	 *切换到视频界面 
	 */
	private void switchToVideo(){
		dismissBlackBackgroundWindow();
		if (mMenuWindow != null && mMenuWindow.isShowing()) {
			mMenuWindow.dismiss();
		}
		// Video types return at once. Otherwise status 2 gives type 3 and status 1 gives type 1,
		// and the manager is told the new type.
		if (mCurrentCallType == 1|| mCurrentCallType == 3) {
			LogUtil.d(TAG, "switchToVideo return");
			return;
		}else {
			if (mAvSession.getSessionStatus() == 2) {
				mCurrentCallType = 3;
			} else if (mAvSession.getSessionStatus() == 1) {
				mCurrentCallType = 1;
			}
			RcsAppContext.instance.getRtmManager().setCurrentCallType(mCurrentCallType);
			stop3sFullScreen();
			// While stopped, the swap is parked in replaceFragment, and onResume builds a
			// MultiVideoFragment.
			if(!isRestore){
				mFragment = getMultiVideoFragment();
				replaceFragment(mFragment, -1, -1);
				start3sFullScreen();
			}else {
				replaceFragment = true;
			}
			// SwitchVideoRunnable runs 200 ms later in both cases.
			mHandler.postDelayed(new SwitchVideoRunnable(this), 200);
		}
	}
	/**
	 * 切换音频
	 */
	private void switchToAudio(){

		displayVideoCallEncryptedStatus(View.GONE);
		if (mMenuWindow != null && mMenuWindow.isShowing()) {
			mMenuWindow.dismiss();
		}
		// Audio types return at once; otherwise status 2 gives type 2 and status 1 gives type 0.
		if (mCurrentCallType == 0|| mCurrentCallType == 2) {
			LogUtil.d(TAG, "switchToAudio return");
			return;
		}else {
			if (mAvSession.getSessionStatus()==2) {
				mCurrentCallType = 2;
			}else if (mAvSession.getSessionStatus()==1) {
				mCurrentCallType = 0;
			}
			RcsAppContext.instance.getRtmManager().setCurrentCallType(mCurrentCallType);
			// The fragment currently in the container releases its surface view before it is
			// replaced.
			Fragment fragment = (Fragment) findFaragment(R.id.call_content_layout);
			MultiVideoFragment multiVideoFragment = null;
			if (fragment != null && fragment instanceof MultiVideoFragment) {
				multiVideoFragment = (MultiVideoFragment)fragment;
			}
			if (multiVideoFragment != null) {
				multiVideoFragment.releaseSurfaceView();
			}
			if (mCurrentCallType == 0) {
        // A single audio screen needs a member id: the first of mIdList, or the first of
        // mDefaultList when mIdList is empty.
        mFragment = SingleAudioFragment.newInstance(mIdList.isEmpty() ?
                mAvSession.mDefaultList.get(0):mIdList.get(0));
			}
			else if (mCurrentCallType == 2) {
        // Multi-party audio marks the manager's current session with status 2.
        RcsAppContext.instance.getRtmManager().getCurrentAvSession().setSessionStatus(2);
				mFragment= MultiAudioFragment.newInstance(new AudioSwitchListener(this));	
			}
			if(!isRestore){
				replaceFragment(mFragment, -1, -1);
				showMenuWindow();
			}else {
				replaceFragment = true;
			}
			stop3sFullScreen();
			restoreFromFullScreen(false);
		}
	}
	/**
	 * 切换到多人
	 */
	private void switchToMulti(){
		if (mMenuWindow != null && mMenuWindow.isShowing()) {
			mMenuWindow.dismiss();
		}
		// Multi-party types are left untouched. Single audio becomes 2 and single video becomes 3,
		// and the current session's status is set to 2.
		if (mCurrentCallType == 2|| mCurrentCallType == 3) {
		}
		else {
			if (mCurrentCallType==0) {
				mCurrentCallType = 2;
				updateTitle(R.string.call_multipleprty_audio_call);
			}
			else {
				mCurrentCallType = 3;
				updateTitle(R.string.call_multipleprty_audiovideo_call);
			}
			if (navBarLayout != null) {
				navBarLayout.setNumTitle(null);
			}
			RcsAppContext.instance.getRtmManager().setCurrentCallType(mCurrentCallType);
			RcsAppContext.instance.getRtmManager().getCurrentAvSession().setSessionStatus(2);
			// Only audio swaps fragments here; video already uses MultiVideoFragment for both
			// single and multi-party calls.
			if(mCurrentCallType == 2){
					mFragment = MultiAudioFragment.newInstance(new MultiSwitchListener(this));	
					if(!isRestore){
						replaceFragment(mFragment, -1, -1);
					} else {
						replaceFragment = true;
					}
			}

		}
	}
	/**
	 * Used for switches to video, with MultiVideoSwitchListener rather than the listener that
	 * configureFragment installs.
	 */
	private MultiVideoFragment getMultiVideoFragment(){
		MultiVideoFragment multiVideoFragment = MultiVideoFragment.newInstance();
		multiVideoFragment.setMultiVideoActionListener(new MultiVideoSwitchListener(this));
		return multiVideoFragment;
	}
	final void start3sFullScreen() {
		// The flag stops a second start from queuing the runnable twice. The first tick comes
		// after 1000 ms, with the counter reset to 0.
		if(!isStarted3sFullScreen){
			m3sFullScreenTime = 0;
			mHandler.postDelayed(m3sFullScreenRunnable,1000);
			isStarted3sFullScreen = true;
		}
	}
	final void stop3sFullScreen() {
		if (mHandler != null && m3sFullScreenRunnable != null) {
			mHandler.removeCallbacks(m3sFullScreenRunnable);
		}
		m3sFullScreenTime = 0;
		isStarted3sFullScreen = false;
	}
	
	final void showSwitchCamera(){
		// Shown only on devices with more than one camera and only for video types, where
		// mFragment is cast to MultiVideoFragment.
		if (RcsAppContext.instance.getRtmManager().getCameraNum() > 1) {
			switch (mCurrentCallType) {
				case 1:
				case 3:
					if (mFragment!=null) {
						((MultiVideoFragment)mFragment).showSwitchCamera();
					}
					break;
				default:
					break;
			}
		}
		
	}

	
	private void finishActivity(){
		// Tears down windows, full screen and the countdown, marks isFinished, and shows state 6
		// in either mode. The activity finishes through FinishActivityRunnable 200 ms later.
		LogUtil.d(TAG, "-----------finishActivity-------");
		dismissAllWindowOrDialogs();
		stop3sFullScreen();
		restoreFromFullScreen(false);
		isFinished = true;
		if (mIsConnect2oTher) {

			updateSubTitle(6);
		}else {
			LogUtil.d(TAG, "-----stops----");
			updateSubTitle(6);
		}
	
		mHandler.postDelayed(new FinishActivityRunnable(this), 200);
	}

	private void switchAudioOrVideo() {
		// 4 switches to video and 5 to audio; -1 and all other values do nothing.
		if (mActionType >= 0) {
			switch (mActionType) {
			case 4:
				switchToVideo();
			    break;
			case 5:
				switchToAudio();
			    break;
			default:
				break;
			}
		}
	}
	/**
	 * 恢复视频聊天
	 */
	final void restoreVideoChat() {
		dismissBlackBackgroundWindow();
		if (mFragment instanceof MultiVideoFragment) {
			// Rendering is handed back to the video fragment's layouts through switchToReception.
			RcsAppContext.instance.getRtmManager().switchToReception(((MultiVideoFragment)mFragment).getLayoutList());
		}

		displayVideoCallEncryptedStatus(View.VISIBLE);
	}
	/**
	 * 开始拨号
	 * @param linearLayoutList
	 */
	final void startCall(int sessionType, boolean isGroup, List<Long> idList,
			List<LinearLayout> linearLayoutList, long groupId) {

		// mPhoneNumber is passed as well, so a call started from a number carries that number to
		// the manager.
		RcsAppContext.instance.getRtmManager().startCall( sessionType, isGroup, idList, linearLayoutList, mPhoneNumber, groupId);
	}
	/**
	 * 开始通话
	 * @param linearLayoutList
	 */
	final void startTalking(List<LinearLayout> linearLayoutList) {
		// Stays -1 when there is no member id.
		long userId = -1;
		if (mIdList != null&&mIdList.size()>0) {
			userId = mIdList.get(0);
		}
		RcsAppContext.instance.getRtmManager().startTalking(linearLayoutList, userId);
		
	}
	/**
	 * 显示切换对话框
	 * @param sessionType
	 * @param userid
	 */
	final void showSwitchDialog(int sessionType,long userid) {
		if (null != this && !isFinishing()) {
			// A SwitchDialog already showing for the same sessionType is kept. Any other open
			// dialog is dismissed and replaced by a new SwitchDialog with a listener for this
			// type.
			if (mAVSwitchDialog != null && mAVSwitchDialog.isShowing()) {
				if (mAVSwitchDialog instanceof com.normevex.jiochatapp.ui.viewsupport.popup.SwitchDialog
						&& ((com.normevex.jiochatapp.ui.viewsupport.popup.SwitchDialog) mAVSwitchDialog).getType() == sessionType) {
					return;
				}
				mAVSwitchDialog.dismissDialog();
			}
			mAVSwitchDialog = new com.normevex.jiochatapp.ui.viewsupport.popup.SwitchDialog(this, sessionType, userid, new SwitchDialogListener(
					this, sessionType));
			mAVSwitchDialog.showDialog();
		}
	}

	
	final void switchAudioToVideo() {
		// The local counterpart of the NOTIFY_AV_UI_SWITCH_TO_VIDEO branch: the manager is asked
		// first with action 4, then the screen, transformType and speaker route change the same
		// way.
		RcsAppContext.instance.getRtmManager().switchAudioVideo(true,
				4);
		switchToVideo();
		if (mAvSession.transformType == -1) {
			if (mAvSession.getSessionStatus()==2) {
				mAvSession.transformType = 2;
			}else if (mAvSession.getSessionStatus()==1) {
				mAvSession.transformType = 0;
			}
		}
		updateSessionType();
		if (!AudioRouteUtils.isWiredHeadsetOn()) {
			if (mAvSession != null) {
				mAvSession.handSetMode = AudioRouteUtils.speakOnTrue();
			} else {
				AudioRouteUtils.speakOnTrue();
			}
			
		}
	
	}
	final void switchVideoToAudio() {
		// Mirrors switchAudioToVideo, using action 5, transformType 3 or 1, and the earpiece
		// route.
		RcsAppContext.instance.getRtmManager().switchAudioVideo(true,5);
		switchToAudio();
		if (mAvSession.transformType == -1) {
			LogUtil.d(TAG, "mAvSession.transformType--to AUDIO------");
			if (mAvSession.getSessionStatus()==2) {
				mAvSession.transformType = 3;
			}else if (mAvSession.getSessionStatus()==1) {
				mAvSession.transformType = 1;
			}
		}
		updateSessionType();
		if (!AudioRouteUtils.isWiredHeadsetOn()) {
			if (mAvSession != null) {
				mAvSession.handSetMode = AudioRouteUtils.speakOnFalse();
			} else {
				AudioRouteUtils.speakOnFalse();
			}
		}
	}



	private void hideSwitchDialog() {
		if (null != this && !isFinishing()) {
			 // Only a showing SwitchDialog is dismissed; other dialog types held in
			 // mAVSwitchDialog stay open.
			 if (mAVSwitchDialog != null && mAVSwitchDialog.isShowing()) {
				if (mAVSwitchDialog instanceof com.normevex.jiochatapp.ui.viewsupport.popup.SwitchDialog) {
					mAVSwitchDialog.dismissDialog();
				}
			}
		}
	}
	/**
	 * 显示切换失败
	 */
	final void showSwitchFailedDialog() {
		if (null != this && !isFinishing()) {
			// The dialog is built once with the first member id, or -1, and then reused, so later
			// calls show the existing dialog even if the members have changed.
			if (mAVSwitchFailDialog != null
					&& (mAVSwitchFailDialog instanceof com.normevex.jiochatapp.ui.viewsupport.popup.SwitchFailedDialog)) {

			} else {
				mAVSwitchFailDialog = new com.normevex.jiochatapp.ui.viewsupport.popup.SwitchFailedDialog(this,new SwitchFailedListener(this),(mIdList != null && mIdList.size() > 0) ? mIdList.get(0) : -1);
			}
			mAVSwitchFailDialog.showDialog();
		}
	}
	final void showNonWifiDialog(final NonWifiAction action) {
		if (null != this && !isFinishing()) {
			 // An already showing NonWifiDialog wins and the new action is dropped. Otherwise a
			 // fresh dialog carries this action to its listener.
			 if (mAVNonWifiDialog != null && mAVNonWifiDialog.isShowing()) {
				if (mAVNonWifiDialog instanceof com.normevex.jiochatapp.ui.viewsupport.popup.NonWifiDialog) {
					return;
				}
				mAVNonWifiDialog.dismissDialog();
			}
			mAVNonWifiDialog = new com.normevex.jiochatapp.ui.viewsupport.popup.NonWifiDialog(this,new NonWifiDialogListener(this, action));
			mAVNonWifiDialog.showDialog();
		}
	}
	/**
	 * 更新网络讯号
	 * 
	 * @param netState
	 */
	private void updateNetFlag(int netState) {
		// The state is stored even for values outside 1 to 4, which leave the icon unchanged; an
		// open info window is told to refresh.
		mNetState = netState;
		switch (mNetState) {
			case 1: {
				mNetWorkFlagView.setImageResource(R.drawable.net_flag_green);
			}
			    break;
			case 2: {
				mNetWorkFlagView.setImageResource(R.drawable.net_flag_yellow);
			}
			    break;
			case 3: {
				mNetWorkFlagView.setImageResource(R.drawable.net_flag_red);
			}
			    break;
			case 4: {
				mNetWorkFlagView.setImageResource(R.drawable.net_flag_grey);
			}
			    break;
			default:
				break;
		}
		if (mNetInfoWindow != null && mNetInfoWindow.isShowing()) {
			mNetInfoWindow.updateNetInfo();
		}
	}
	// 显示网络情况
	private void showNetFlagMsg() {
		// Each tap replaces the info window with a new one anchored to the flag icon.
		if (mNetInfoWindow != null && mNetInfoWindow.isShowing()) {
			mNetInfoWindow.dismiss();
		}
		mNetInfoWindow = new com.normevex.jiochatapp.ui.viewsupport.popup.NetInfoWindow(this, mNetWorkFlagView, new NetInfoListener(this));
		mNetInfoWindow.showPopwindow();
	}
	/**
	 * @param name:
	 *            the hold on party name
	 * @param isKeepSession
	 *            : is holdon by local?
	 */
	private void showHoldOnToast(String name, boolean isKeepSession) {
		// isKeepSession picks the local-hold text over the peer-hold text, both formatted with the
		// name. Removing the pending dismiss message means the toast stays 3000 ms after the
		// latest hold.
		String holdOn = getResources().getString(R.string.audio_video_hold_on, name);
		String holdOnByLocal = getResources().getString(R.string.audio_video_string_hold_on_by_local, name);
		String holdonMsg = isKeepSession ? holdOnByLocal : holdOn;
		mTVRetainToast.setText(holdonMsg);
		mTVRetainToast.setVisibility(View.VISIBLE);
		mHandler.removeMessages(EVENT_RETAIN_TOAST_DISMISS);
		mHandler.sendEmptyMessageDelayed(EVENT_RETAIN_TOAST_DISMISS, 3 * 1000);
	}

	private int getTitleAreaTopMargin() {
		// Reads the top margin of whichever title area is active: the multi-call panel in two-call
		// mode, otherwise the nav bar, or 0 when that view is missing. fullScreen requires it to
		// be zero or more, and restoreFromFullScreen requires it to be negative.
		int marginTop = 0;
		if (mIsConnect2oTher) {
			if (mAVMultiCallPanel!=null) {
				marginTop = ((FrameLayout.LayoutParams)mAVMultiCallPanel.getLayoutParams()).topMargin;
			}
		}
		else {
			if (navBarLayout != null) {
				marginTop = ((android.widget.RelativeLayout.LayoutParams)navBarLayout.getLayoutParams()).topMargin;
			}
		}
		return marginTop;
	}
	private void showTitle(boolean isShow, boolean isAnimation) {
		try {
			
			// With animation the view slides and isShow is not used. Without animation the margin
			// goes back to 0 and visibility follows isShow. The casts assume a FrameLayout parent
			// for the panel and a RelativeLayout parent for the nav bar, and any errors are only
			// printed.
			if (mIsConnect2oTher) {
				if (isAnimation) {
					View view = mAVMultiCallPanel;
					ViewSlideAnimation viewSlideAnimation = new ViewSlideAnimation(view, 500, false);
					viewSlideAnimation.setAnimationListener(mAnimationListener);
					view.startAnimation(viewSlideAnimation);
				} else {
						mAVMultiCallPanel.clearAnimation();
						((FrameLayout.LayoutParams) mAVMultiCallPanel.getLayoutParams()).topMargin = 0;
					mAVMultiCallPanel.setVisibility(isShow ? View.VISIBLE : View.GONE);
				}
			}else {
				if (navBarLayout != null) {
					if (isAnimation) {
						View view = navBarLayout;
						ViewSlideAnimation viewSlideAnimation = new ViewSlideAnimation(view, 500, false);
						viewSlideAnimation.setAnimationListener(mAnimationListener);
						view.startAnimation(viewSlideAnimation);
					} else {
							navBarLayout.clearAnimation();
							((RelativeLayout.LayoutParams) navBarLayout.getLayoutParams()).topMargin = 0;
						navBarLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 显示多人通话框
	 */
	private  void showMultiCallView(boolean isMulti) {
		try {
			// Sets mIsConnect2oTher, the flag that the title, time, subtitle and full-screen code
			// branch on, and shows either the two-call panel or the nav bar.
			mIsConnect2oTher =isMulti;
			mAVMultiCallPanel.setVisibility(isMulti?View.VISIBLE:View.INVISIBLE );
			if (navBarLayout != null) {
				navBarLayout.setVisibility(isMulti?View.INVISIBLE :View.VISIBLE );
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// In full screen the nav bar stays hidden whichever mode was chosen.
		if (isFullScreen) {
			if (navBarLayout != null) {
				navBarLayout.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * 更新时间
	 */
	private void updateTime(String value) {
		// In two-call mode the time goes to the current panel. Otherwise, a subtitle already
		// showing the failed text is not overwritten by timer ticks.
		if (mIsConnect2oTher) {
			if (mMcEntityCurent!= null) {
				mMcEntityCurent.updateCallTime(value);	
			}
		}else {
			try {
				if (navBarLayout != null) {
					if (getResources().getString(R.string.audiovideo_calling_failed).equals(navBarLayout.getSubTitle().getText())) {
						return;
					}
					navBarLayout.setSubtitleText(value);
				}
			} catch (Exception e) {
			}
		}
		
	}
	private void updateSubTitle(int state) {
		// Maps a state to a string: 1 inviting, 2 connecting, 3 keeps the current text for single
		// calls by using -1, 4 hold, 6 failed. Any other state shows inviting for the caller and
		// connecting for the callee.
		int stateResId = R.string.audiovideo_connecting;
		switch (state) {
		case 1:
			stateResId = R.string.audiovideo_inviting;
			break;
		case 2:
			break;
		case 3:
			if (!mIsConnect2oTher) {
				stateResId = -1;
			}
			break;
		case 4:
			 if (mIsConnect2oTher) {
				 stateResId = R.string.audiovideo_multi_keep_session;
			}else {
				stateResId =R.string.audiovideo_keep_session;
			}
			// When the peer holds, the subtitle shows the hold text with the first member's RCS
			// name (empty if unknown) and returns without touching the two-call panel.
			if (mAvSession !=null&&mAvSession.isPeerKeep()) {
					List<Long> memberList = mAvSession.mMemberList;
			        TContact contact = null ;
					if (null != memberList && memberList.size() > 0){
						contact = RcsAppContext.instance.getSessionManager().getContactByUserId(memberList.get(0));
					}
					String name = contact == null || contact.getRcsName() == null ? "" : contact.getRcsName();
					String holdOn = String.format(getString(R.string.audio_video_hold_on), name );
					if (navBarLayout != null) {
						navBarLayout.setSubtitleText(holdOn);
					}
					return;
			}
			break;
		case 6:
			stateResId = R.string.audiovideo_calling_failed;
			break;
		default:
			if(isCaller){
				stateResId = R.string.audiovideo_inviting;
			}
			break;
		}
		
		// In two-call mode, state 3 keeps the connecting text, so -1 never reaches the panel.
		if (mIsConnect2oTher) {
			mMcEntityCurent.updateCallStatus(stateResId);
		}else {
			 if (stateResId != -1) {
				if (navBarLayout != null) {
					navBarLayout.setSubtitleText(stateResId);
				}
			}
		}
	}
	private void updateTitle(int titleResID) {
		updateTitle(getResources().getString(titleResID));
	}
	private void updateTitle(String title) {
		// The title goes to both the current panel and the nav bar, so either mode shows it.
		if (mMcEntityCurent!= null) {
			mMcEntityCurent.updateCallName(title);
		}
		if (navBarLayout != null) {
			navBarLayout.setTitleText(title);
		}
	}
	private void setCurrentCallType() {
		// Session type 1 or 3 counts as audio and anything else as video, while status 2 selects
		// multi-party; for example, type 2 with status 2 gives 3. The result is also pushed to the
		// manager.
		int sessionType = mAvSession.getSessionType();
		boolean isBusy = mAvSession.getSessionStatus() == 2;
		if (1 ==sessionType
				||3 == sessionType ) {
			if (isBusy) {
				mCurrentCallType= 2;
			}
			else {
				mCurrentCallType= 0;
			}
		}else {
			if (isBusy) {
				mCurrentCallType= 3;
			}
			else {
				mCurrentCallType= 1;
			}
		}
		RcsAppContext.instance.getRtmManager().setCurrentCallType(mCurrentCallType);
	}
	private void dismissAndShowMenu(){
		if (mMenuWindow != null && mMenuWindow.isShowing()) {
			mMenuWindow.dismiss();
		}
		showMenuWindow();
	}
	//声音输出选择弹窗
	  final  void initHandsetPW() {
		// Builds a new popup on each call, 3/5 of the screen width (648 px on a 1080 px screen),
		// centred with a 200 px downward offset over mMoreView. It takes focus and ignores outside
		// touches, and its three rows pick speaker, handset and Bluetooth.
		handsetPW = new PopupWindow(this);

		View view = View.inflate(this, R.layout.item_popup_sound, null);
		TextView tvSpeaker = view.findViewById(R.id.tv_send_photo);
		TextView tvHandset = view.findViewById(R.id.tv_send_file);
		TextView tvEarPhone = view.findViewById(R.id.tv_send_loc);
		
		DisplayMetrics d = getResources().getDisplayMetrics();
		// 设置popupwindow弹出窗体的内容、动画和大小
		handsetPW.setContentView(view);
		handsetPW.setAnimationStyle(R.style.mystyle);
		handsetPW.setWidth(d.widthPixels * 3 / 5);
		handsetPW.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		handsetPW.setFocusable(true);
		handsetPW.setOutsideTouchable(false);
		handsetPW.showAtLocation(mMoreView, Gravity.CENTER,0, 200);
		tvSpeaker.setOnClickListener(new SpeakerClickListener(this));
		tvHandset.setOnClickListener(new HandsetClickListener(this));
		tvEarPhone.setOnClickListener(new BluetoothClickListener(this));
	}
		/**
		 * 切换声音输出模式
		 */
		public void handSetUpdate(int soundType) {
			LogUtil.d(TAG, "--------sound---" + soundType);
			// Mode 0 follows the call kind (speaker for video sessions, earpiece otherwise), 1
			// forces the earpiece and 2 the speaker, and each of these stops the Bluetooth helper
			// first. Mode 3 needs a helper and acts only when SCO is not already on.
			switch (soundType) {
			case 0:
				if (mBluetoothHelper != null) {
					mBluetoothHelper.stop();
				}
				if (mAvSession != null
						&& mAvSession.getSessionType() == 2) {
					AudioRouteUtils.speakOnTrue();
				} else {
					AudioRouteUtils.speakOnFalse();
				}
				break;
			case 1:
				LogUtil.d(TAG, "-------ACTION_TYPE_SPEAK_MODE_MIC--------");
				if (mBluetoothHelper != null) {
					mBluetoothHelper.stop();
				}
				AudioRouteUtils.speakOnFalse();
				break;
			case 2:
				if (mBluetoothHelper != null) {
					mBluetoothHelper.stop();
				}
				AudioRouteUtils.speakOnTrue();
				break;
			case 3:
				if (mBluetoothHelper != null && mAudioManager != null
						&& !mAudioManager.isBluetoothScoOn()) {
					mAudioManager.setMode(AudioManager.MODE_NORMAL);

					LogUtil.d(TAG, "--------------start--innn---");
					startBlueToothAction();
				}
				break;
			default:
				break;
			}
		}

		void startBlueToothAction() {
			if (mAudioManager != null) {
				mAudioManager.isBluetoothScoOn();
			}

		}
		@Override
		public void onDestroy() {
			
			// After the base teardown, drops the references to the panels, menu and fragment.
			super.onDestroy();
			mMcEntityCurent =null;
			mMcEntityFirst =null;
			mMcEntitySecond =null;
			mMenuWindow =null;
			mFragment =null;
		}
		private  void updateSessionType() {
			// Session type handling runs 200 ms later through SessionTypeRunnable, after the
			// fragment swap has been queued.
			mHandler.postDelayed(new SessionTypeRunnable(this), 200);
		}

		private void noRCSUserPromptAndFinish() {
			// Shows the non-RCS prompt for mPhoneNumber before falling back to any remaining
			// session.
			ActivityJumper.intoNORcsUserActivity(this, AVChatIntents.getNoRCSUserPromptIntent(this, mPhoneNumber));

			//还原到之前的会话
			restoreSession();
			//没有其他会话时结束当前界面
			if(RcsAppContext.instance.getRtmManager().getAvSessionCount() == 0){
				finishAV();
			}
		}
		public void displayAudioCallEncryptedStatus() {
			// Applies only to a SingleAudioFragment. The secure marker shows when the current
			// session's m_meKey has more than one element and m_encryptShow equals "01"; otherwise
			// the fragment hides it.
			if (mFragment != null&& mFragment instanceof SingleAudioFragment) {
				if (RcsAppContext.instance.getRtmManager().getCurrentAvSession().m_meKey!= null
						&& RcsAppContext.instance.getRtmManager().getCurrentAvSession().m_meKey.length > 1
						&& RcsAppContext.instance.getRtmManager().getCurrentAvSession().m_encryptShow!= null
						&& RcsAppContext.instance.getRtmManager().getCurrentAvSession().m_encryptShow
								.equals("01")) {
					((SingleAudioFragment) mFragment).updateUI(View.VISIBLE);
					navBarLayout.setEncTitle(View.VISIBLE, R.string.voicevideo_msg_secure_device_play);
				}
 else{
					((SingleAudioFragment) mFragment).updateUI(View.GONE);

				}
			}
		}
		public void displayMultipleAudioCallEncryptedStatus() {
			// Uses the same test as the single audio case. mFragment is cast without a check, so
			// every caller in this class first confirms it is a MultiAudioFragment.
			if(RcsAppContext.instance.getRtmManager().getCurrentAvSession().m_meKey != null && RcsAppContext.instance.getRtmManager().getCurrentAvSession().m_meKey.length>1 && RcsAppContext.instance.getRtmManager().getCurrentAvSession().m_encryptShow != null && RcsAppContext.instance.getRtmManager().getCurrentAvSession().m_encryptShow.equals("01")) {
				((MultiAudioFragment)mFragment).updateUI(View.VISIBLE);
				navBarLayout.setEncTitle(View.VISIBLE, R.string.voicevideo_msg_secure_device_play);
			}
			else
			{
				((MultiAudioFragment)mFragment).updateUI(View.GONE);
			}
		}

		void displayVideoCallEncryptedStatus(int enable){
			// When the secure test passes, enable sets the visibility of the nav bar marker;
			// otherwise the call prompt layout is hidden.
			if(RcsAppContext.instance.getRtmManager().getCurrentAvSession().m_meKey != null && RcsAppContext.instance.getRtmManager().getCurrentAvSession().m_meKey.length>1 && RcsAppContext.instance.getRtmManager().getCurrentAvSession().m_encryptShow != null && RcsAppContext.instance.getRtmManager().getCurrentAvSession().m_encryptShow.equals("01")) {
				mCallTextView.setText(R.string.voicevideo_msg_secure_device_broadcast_device_access);
				navBarLayout.setEncTitle(enable, R.string.voicevideo_msg_secure_device_broadcast_device_access);
			}
			else {
				mCallLayout.setVisibility(View.GONE);
			}

		}

    @Override
    public void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPermissionRequestResult(Map<String, Boolean> results, int requestCode) {
    }
}
