/*
 * Runs a chat screen's action bar of voice-call, video-call, free-SMS, photo and create-list
 * buttons, plus an attachment-grid adapter, and switches each between an enabled and a disabled
 * look as the chat's mode changes. createView looks up the buttons, sends all five clicks through
 * one shared listener, and registers a local broadcast receiver for "perform_click"; init then
 * tints the bar with the theme color. The mode setters swap icons and hand the adapter one of the
 * static row tables in Attachment, and the receiver calls those setters based on an int call-type
 * extra. User actions go to an AttachmentListener, which onDestroy and clean release.
 */
package com.normevex.jiochatapp.ui.fragments.chat;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.ui.activitys.chat.BaseChatActivity;
import com.normevex.jiochatapp.ui.adapters.chat.AttachmentPanelAdater;
import com.normevex.jiochatapp.ui.fragments.BaseFragment;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.AttachmentPanel;
import com.normevex.jiochatapp.ui.viewsupport.AttachmentPanel$OnPanelListener;
import com.normevex.jiochatapp.utils.SimpleConfig;
import com.normevex.jiochatapp.utils.Util;

/**
 * The lint suppression covers the non-default constructor below.
 */
@SuppressLint("ValidFragment")
public class ChatAttachmentFragment extends BaseFragment implements
		AttachmentPanel$OnPanelListener {
	/**
	 * The create-list icon is dimmed through these alpha values, while the other buttons swap
	 * image resources.
	 */
	private static final float ALPHA_ENABLE = 1.0f;
	private static final float ALPHA_DISABLE = 0.5f;

	private View mPhotoBtn;
	private View mCreateListBtn;
	private GridView mAttachmentGridView;

	private ImageView mPhotoImageView;
	private ImageView mCreateListImageView;

	/**
	 * Built only in reSetView, so setIsFreeSMS returns early until reSetView has run.
	 */
	private AttachmentPanelAdater mAttachmentPanelAdater;

	private View mCallsPanelView;

	View mVoiceCallBtn;
	private View mVideoCallBtn;
	private View mFreeSMSBtn;

	private ImageView mVoiceCallImageView;
	private ImageView mVideoCallImageView;
	private ImageView mFreeSmsImageView;
	private ImageView mViewLine;
	/**
	 * Filled in init from the activity, or from the settings when detached.
	 */
	private int mGlobalThemeColor;

	/**
	 * Written by setIsFreeSMS and read by showAllBtn; passed to onVoiceCallClick on every
	 * voice-call tap.
	 */
	private boolean mIsFreeSMS;
	/**
	 * Holds setIsFreeSMS's second argument; showAllBtn re-enables video in SMS mode only while it
	 * is true.
	 */
	private boolean isActive = true;
	/**
	 * Set to true by setPublicAccountPanel and never cleared in this class; it keeps setIsFreeSMS
	 * from re-enabling free-SMS, create-list and video.
	 */
	private boolean mIsPublicAccount;
	/**
	 * While true, setIsFreeSMS only records its flags and leaves every view alone.
	 */
	private boolean mIsBlock = false;
	private boolean mFromAttachmentFragment = false;

	/**
	 * May be null before a constructor or setter supplies it, and again after clean.
	 */
	ChatAttachmentFragment.AttachmentListener mAttachmentListener;
	AdapterView.OnItemClickListener mExternalItemClickListener;

	/**
	 * open/close camera panel.
	 */
	private boolean hidden = true;
	public boolean isFreeSMS() {
		return this.mIsFreeSMS;
	}

	/**
	 * Call this before setIsFreeSMS so the block takes effect. Because the parameter is boxed, a
	 * null argument throws NullPointerException on unboxing.
	 */
	public void setIsBlock(Boolean isBlocked) {
		this.mIsBlock = isBlocked;
	}

	/**
	 * Stores both flags before any early return, so a later showAllBtn still sees the current
	 * mode. Example: setIsFreeSMS(true, false) disables video; a later setIsFreeSMS(false, false)
	 * on a non-public chat finds video disabled and turns it back on.
	 */
	public void setIsFreeSMS(boolean isFreeSMS, boolean isNormeVexUser) {
		this.mIsFreeSMS = isFreeSMS;
		isActive = isNormeVexUser;
		if (mIsBlock)
			return;

		// Returns while createView or reSetView has not yet run. The flags above are kept anyway.
		if (mFreeSMSBtn == null || mFreeSmsImageView == null
				|| mVideoCallBtn == null || mVideoCallImageView == null
				|| mAttachmentPanelAdater == null || mPhotoBtn == null
				|| mPhotoImageView == null || mCreateListBtn == null
				|| mCreateListImageView == null) {
			return;
		}

		if (isFreeSMS) {
			mFreeSMSBtn.setEnabled(false);
			mFreeSmsImageView.setImageResource(2131230820);
			// Tells other components through the app broadcast helper that the chat is now in SMS
			// mode. The RCS-mode branch sends the same integer.
			RcsAppContext.instance.getBroadcast()
					.sendBroadcast("NOTIFY_MESSAGE_ISSMSMODE", 1048581);

			// Video calling stays available in SMS mode only when the peer is a NormeVex user.
			if (!isNormeVexUser) {
				mVideoCallBtn.setEnabled(false);
				mVideoCallImageView
						.setImageResource(2131230844);
			}
			// Every grid row gets its disabled icon in SMS mode.
			mAttachmentPanelAdater
					.setData(ChatAttachmentFragment.Attachment.ATTACHMENT_PANEL_DATA_DISABLE);
			mPhotoBtn.setEnabled(false);
			mPhotoImageView.setImageResource(2131230840);

			mCreateListBtn.setEnabled(false);
			mCreateListImageView.setAlpha(ALPHA_DISABLE);
		} else {
			// Public accounts keep free-SMS and create-list disabled, as setPublicAccountPanel
			// left them.
			if (!mIsPublicAccount) {
				mFreeSMSBtn.setEnabled(true);
				mFreeSmsImageView
						.setImageResource(2131230819);
				mCreateListBtn.setEnabled(true);
				mCreateListImageView.setAlpha(ALPHA_ENABLE);
			}

			RcsAppContext.instance.getBroadcast()
					.sendBroadcast("NOTIFY_MESSAGE_ISRCSMODE", 1048581);

			// Re-enables video only if it is currently disabled, and never for a public account.
			if (!mVideoCallBtn.isEnabled() && !mIsPublicAccount) {
				mVideoCallBtn.setEnabled(true);
				mVideoCallImageView
						.setImageResource(2131230843);
			}
			if (!mIsPublicAccount) {

				mAttachmentPanelAdater
						.setData(ChatAttachmentFragment.Attachment.ATTACHMENT_PANEL_DATA_DEFAULT);
			} else {
				mAttachmentPanelAdater
						.setData(ChatAttachmentFragment.Attachment.ATTACHMENT_PANEL_DATA_PUBLIC_ACCOUNT);
			}

			// Photo is enabled in every non-SMS case, public accounts included.
			mPhotoBtn.setEnabled(true);
			mPhotoImageView.setImageResource(2131230839);
		}

		// Required so the grid redraws with the table chosen above.
		mAttachmentPanelAdater.notifyDataSetChanged();

	}

	/**
	 * Turns off every button and grid row whatever the mode, and leaves mIsFreeSMS and isActive as
	 * they are so showAllBtn can restore the right set. The receiver calls it for call type 1.
	 * Unlike setIsFreeSMS, it does not check the views for null.
	 */
	public void disableAllBtn() {

		// Skips the update once the host activity is gone or finishing.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		mFreeSMSBtn.setEnabled(false);
		mFreeSmsImageView
				.setImageResource(2131230820);
		mVoiceCallBtn.setEnabled(false);
		mVoiceCallImageView
				.setImageResource(2131230846);
		mVideoCallBtn.setEnabled(false);
		mVideoCallImageView
				.setImageResource(2131230844);
		mPhotoBtn.setEnabled(false);
		mPhotoImageView.setImageResource(2131230840);
		mCreateListBtn.setEnabled(false);
		mCreateListImageView.setAlpha(ALPHA_DISABLE);
		mAttachmentPanelAdater
				.setData(ChatAttachmentFragment.Attachment.ATTACHMENT_PANEL_DATA_DISABLE);
		mAttachmentPanelAdater.notifyDataSetChanged();

	}

	/**
	 * In SMS mode this re-enables only voice, and video too when isActive is true; free-SMS, photo
	 * and create-list stay as they were. Otherwise it enables every button it finds. Both branches
	 * end by setting the default table. Example: after disableAllBtn with mIsFreeSMS true and
	 * isActive false, only voice comes back on, yet the grid shows default rows.
	 */
	public void showAllBtn() {

		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		if (mIsFreeSMS) {
			mVoiceCallBtn.setEnabled(true);
			mVoiceCallImageView
					.setImageResource(2131230845);
			if (isActive) {
				mVideoCallBtn.setEnabled(true);
				mVideoCallImageView
						.setImageResource(2131230843);
			}
		} else {
			if (mFreeSMSBtn != null) {
				mFreeSMSBtn.setEnabled(true);
			}
			if (mFreeSmsImageView != null) {
				mFreeSmsImageView
						.setImageResource(2131230819);
			}

			if (mVideoCallBtn != null)
				mVoiceCallBtn.setEnabled(true);
			if (mVideoCallImageView != null)
				mVoiceCallImageView
						.setImageResource(2131230845);

			if (mVideoCallBtn != null) {
				mVideoCallBtn.setEnabled(true);
			}
			if (mVideoCallImageView != null) {
				mVideoCallImageView
						.setImageResource(2131230843);
			}

			if (mPhotoBtn != null) {
				mPhotoBtn.setEnabled(true);
			}
			if (mPhotoImageView != null) {
				mPhotoImageView.setImageResource(2131230839);
			}

			if (mCreateListBtn != null) {
				mCreateListBtn.setEnabled(true);
			}
			if (mCreateListImageView != null) {
				mCreateListBtn.setEnabled(true);
				mCreateListImageView.setAlpha(ALPHA_ENABLE);
			}
		}
		mAttachmentPanelAdater
				.setData(ChatAttachmentFragment.Attachment.ATTACHMENT_PANEL_DATA_DEFAULT);
		mAttachmentPanelAdater.notifyDataSetChanged();
	}

	/**
	 * When the argument is true, this disables free-SMS, voice and video and enables photo and
	 * create-list. When it is false, nothing changes. The grid adapter is left as it is.
	 */
	public void setIsjiochatAss(boolean isMyAss) {
		if (isMyAss) {

			if (getActivity() == null || getActivity().isFinishing()) {
				return;
			}
			mFreeSMSBtn.setEnabled(false);
			mFreeSmsImageView
					.setImageResource(2131230820);

			mVoiceCallBtn.setEnabled(false);
			mVoiceCallImageView
					.setImageResource(2131230846);
			mVideoCallBtn.setEnabled(false);
			mVideoCallImageView
					.setImageResource(2131230844);

			mPhotoBtn.setEnabled(true);
			mPhotoImageView
					.setImageResource(2131230839);
			
			mCreateListBtn.setEnabled(true);
			mCreateListImageView.setAlpha(ALPHA_ENABLE);
		}
	}

	/**
	 * The flag is set before any view is touched. If a view is still null, the exception is
	 * logged, and later setIsFreeSMS calls still treat the chat as a public account. The photo
	 * button is not changed here.
	 */
	public void setPublicAccountPanel() {
		try {
			mIsPublicAccount = true;
			mFreeSMSBtn.setEnabled(false);
			mFreeSmsImageView
					.setImageResource(2131230820);

			mVoiceCallBtn.setEnabled(false);
			mVoiceCallImageView
					.setImageResource(2131230846);
			mVideoCallBtn.setEnabled(false);
			mVideoCallImageView
					.setImageResource(2131230844);
			mCreateListBtn.setEnabled(false);
			mCreateListImageView.setAlpha(ALPHA_DISABLE);

			mAttachmentPanelAdater
					.setData(ChatAttachmentFragment.Attachment.ATTACHMENT_PANEL_DATA_PUBLIC_ACCOUNT);
			mAttachmentPanelAdater.notifyDataSetChanged();
		} catch (Exception ex) {
			FinLog.logException(ex);
		}
	}

	/**
	 * Panel events are forwarded only while a listener is attached.
	 */
	@Override
	public void onPanelClosed(AttachmentPanel panel) {
		if (null != mAttachmentListener) {
			mAttachmentListener.onPanelClosed();
		}
	}

	@Override
	public void onPanelOpened(AttachmentPanel panel) {
		if (null != mAttachmentListener) {
			mAttachmentListener.onPanelOpened();
		}
	}

	public void setAttachmentListener(ChatAttachmentFragment.AttachmentListener attachmentListener) {
		this.mAttachmentListener = attachmentListener;
	}

	@Override
	public int getLayoutId() {
		return R.layout.custom_action_bar;
	}

	/**
	 * The no-argument constructor is what the framework uses when it recreates the fragment. In
	 * that case the listener must be supplied again through setAttachmentListener.
	 */
	public ChatAttachmentFragment() {

	}

	/**
	 * A listener given here is lost if the framework recreates the fragment through the
	 * no-argument constructor.
	 */
	public ChatAttachmentFragment(ChatAttachmentFragment.AttachmentListener attachmentListener) {
		this.mAttachmentListener = attachmentListener;
	}

	/**
	 * Every button gets the same click listener, which dispatches on view id. The call bar's
	 * background set here is replaced by the theme color in init, which depends on mCallsPanelView
	 * and mViewLine found here.
	 */
	@Override
	public void createView(LayoutInflater inflater, ViewGroup container,
			View rootView, Bundle savedInstanceState) {

		mVoiceCallBtn = rootView.findViewById(R.id.voice_call_btn);
		mVideoCallBtn = rootView.findViewById(R.id.video_call_btn);
		mVoiceCallBtn.setOnClickListener(mCallsBtnClickListener);
		mVideoCallBtn.setOnClickListener(mCallsBtnClickListener);
		mFreeSMSBtn = rootView.findViewById(R.id.freesms_btn);
		mFreeSMSBtn.setOnClickListener(mCallsBtnClickListener);
		mPhotoBtn = rootView.findViewById(R.id.photo_btn);
		mPhotoBtn.setOnClickListener(mCallsBtnClickListener);
		mCreateListBtn = rootView.findViewById(R.id.share_list_btn);
		mCreateListBtn.setOnClickListener(mCallsBtnClickListener);

		mVoiceCallImageView = (ImageView) rootView
				.findViewById(R.id.voice_call_imageview);
		mVideoCallImageView = (ImageView) rootView
				.findViewById(R.id.video_call_imageview);
		mFreeSmsImageView = (ImageView) rootView
				.findViewById(R.id.freesms_imageview);
		mPhotoImageView = (ImageView) rootView
				.findViewById(R.id.photo_imageview);
		mCreateListImageView = rootView.findViewById(R.id.share_list_imageview);
		mCallsPanelView = rootView.findViewById(R.id.call_panel_layout);
		mViewLine = rootView.findViewById(R.id.view_line);
		mCallsPanelView.setBackgroundResource(2131233369);
		mHasNavBar = false;

		// Registered with the activity and removed in onDestroy. The receiver updates the buttons
		// directly from the broadcast's extras.
		LocalBroadcastManager.getInstance(getActivity())
				.registerReceiver(
						mVolteCallMessageReceiver,
						new IntentFilter("perform_click"));
	}

	@Override
	public void onReceive(String fromId, int code, Bundle result) {

	}

	@Override
	protected void setBroadcaseFilter(IntentFilter intentFilter) {

	}

	@Override
	public void initTitle(NavBarLayout navBarLayout) {

	}

	/**
	 * Returns false; the only receiver this class registers itself is the local one in createView.
	 */
	@Override
	protected boolean registerReceiver() {
		return false;
	}

	/**
	 * Casts the activity to BaseChatActivity, so any other host throws ClassCastException. When
	 * detached, it falls back to the theme color in the common settings.
	 */
	@Override
	public void init(Bundle savedInstanceState) {
		if (getActivity() != null) {
			mGlobalThemeColor = ((BaseChatActivity) getActivity()).mThemeBackgroundColor;
		} else {
			mGlobalThemeColor = RcsAppContext.instance.getSettingsManager()
					.getCommonSetting().getThemeBackgroundColor();
		}
		mCallsPanelView.setBackgroundDrawable(new ColorDrawable(
				mGlobalThemeColor));
		mViewLine.setBackgroundDrawable(new ColorDrawable(mGlobalThemeColor));
	}

	public boolean isPanelOpen() {
		return hidden;
	}

	public void openOrClosePanel(boolean open) {
		hidden = !open;
	}

	public void setOnItemClickListener(
			AdapterView.OnItemClickListener onItemClickListener) {
		this.mExternalItemClickListener = onItemClickListener;
	}

	/**
	 * Does nothing before createView has found the panel.
	 */
	public void hideCallsPanel() {
		if (null != mCallsPanelView) {
			mCallsPanelView.setVisibility(View.GONE);
		}
	}

	/**
	 * Either value of preOrder selects the default table. The static ATTACHMENT_PANEL_DATA it
	 * writes is shared by every instance. A new adapter replaces any earlier one, and it uses the
	 * application context when the fragment is detached.
	 */
	public void reSetView(int preOrder) {

		if (preOrder != 0) {
			ChatAttachmentFragment.Attachment.ATTACHMENT_PANEL_DATA = ChatAttachmentFragment.Attachment.ATTACHMENT_PANEL_DATA_DEFAULT;
		} else {
			ChatAttachmentFragment.Attachment.ATTACHMENT_PANEL_DATA = ChatAttachmentFragment.Attachment.ATTACHMENT_PANEL_DATA_DEFAULT;

		}
		Context context = getActivity() == null ? RcsAppContext.instance
				.getContext() : getActivity();

		mAttachmentPanelAdater = new AttachmentPanelAdater(context,
				ChatAttachmentFragment.Attachment.ATTACHMENT_PANEL_DATA);

	}

	/**
	 * Dispatches on grid position, which equals the action id in the default, disable and
	 * public-account tables. Video goes to the activity's own media picker, and funny-shoot first
	 * checks the network. The other cases call the listener without a null check.
	 */
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			switch (position) {
			case ChatAttachmentFragment.Attachment.ATTACHMENT_PICTURE_ACTION_ID:
				mAttachmentListener.onPhotoClick();
				break;
			case ChatAttachmentFragment.Attachment.ATTACHMENT_CAMERA_ACTION_ID:
				mAttachmentListener.onCameraClick();
				break;
			case ChatAttachmentFragment.Attachment.ATTACHMENT_VIDEO_ACTION_ID:
				BaseChatActivity context = (BaseChatActivity)ChatAttachmentFragment.this.getActivity();
				if(context != null){
					context.checkWifiAndSelectMedia();
				}
				break;
			case ChatAttachmentFragment.Attachment.ATTACHMENT_FUNNY_SHOOT_ACTION_ID:
				// With no live network, a dialog is shown instead of the callback.
				boolean canUseNetWork2 =Util.isApnAlive(RcsAppContext.instance.getContext());
				if(canUseNetWork2){
					mAttachmentListener.onFunnyShootClick();
				}else{
					Util.showNetworkNoOpenDialog(RcsAppContext.instance
							.getContext());
				}
				break;
			case ChatAttachmentFragment.Attachment.ATTACHMENT_VISITING_CARD_ACTION_ID:
				mAttachmentListener.onVisitingCardClick();
				break;
			case ChatAttachmentFragment.Attachment.ATTACHMENT_POSITION_ACTION_ID:
				mAttachmentListener.onPositionClick();
				break;
			case ChatAttachmentFragment.Attachment.ATTACHMENT_DOODLE_ACTION_ID:
				mAttachmentListener.onGraffityClick();
				break;
			case ChatAttachmentFragment.Attachment.ATTACHMENT_FILE_ACTION_ID:
				mAttachmentListener.onFileClick();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Video and create-list check the network first and show a dialog when it is down. Voice
	 * passes the current SMS-mode flag.
	 */
	private View.OnClickListener mCallsBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.video_call_btn:
				boolean canUseNetWork1 =Util.isApnAlive(RcsAppContext.instance.getContext());
				if(canUseNetWork1){
					mAttachmentListener.onVideoCallClick();
				}else{
					Util.showNetworkNoOpenDialog(RcsAppContext.instance
							.getContext());
				}
				break;
			case R.id.voice_call_btn:
				mAttachmentListener.onVoiceCallClick(mIsFreeSMS);
				break;
			case R.id.freesms_btn:
				mAttachmentListener.onFreeSmsClick();
				break;
			case R.id.photo_btn:
				mAttachmentListener.onPhotoClick();
				break;
			case R.id.share_list_btn:
				boolean canUseNetWork =Util.isApnAlive(RcsAppContext.instance.getContext());
				if(canUseNetWork){
					mAttachmentListener.onCreateListClick();
				}else {
					Util.showNetworkNoOpenDialog(RcsAppContext.instance
							.getContext());
				}
				

				break;
			}
		}
		
	};

	/**
	 * Written only by the receiver below; nothing in this class reads it.
	 */
	boolean mFromVoltToJC = false;
	/**
	 * Example: the boolean extra keyed by "AttachmentListener" set to true makes the flag true. An
	 * absent extra fails the first check (default false) and passes the second (default true), so
	 * the flag is cleared. An explicit false fails both checks and leaves the flag unchanged.
	 */
	private BroadcastReceiver mVolteCallMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getBooleanExtra(ChatAttachmentFragment.AttachmentListener.class.getSimpleName(), false)) {
				mFromVoltToJC = true;
			}else if (intent.getBooleanExtra(ChatAttachmentFragment.AttachmentListener.class.getSimpleName(), true)) {
				mFromVoltToJC = false;
			}
			// After clean, broadcasts no longer change any button.
			if (mAttachmentListener == null) {
				return;
			}
			// Type 4 or 5 restores the buttons. That is showAllBtn when the free-SMS extra is true
			// or missing, and otherwise setIsFreeSMS(false, false), which also clears isActive.
			// Type 1 disables everything. Any other value, including the missing default of -1, is
			// ignored.
			int callMessageType = intent.getIntExtra(
					"calls.message.calltype", -1);
			if (callMessageType == -1) {
			} else if ((callMessageType == 4) || (callMessageType == 5)) {
				boolean isContainFreesms = intent.getBooleanExtra("CONTAINS_FREESMS_CALLMESSAGE", true);
				if (isContainFreesms) {
					showAllBtn();
				} else {
					setIsFreeSMS(false, false);
				}
			} else if (callMessageType == 1) {
				disableAllBtn();
			} 
		}
	};

	/**
	 * The receiver registered in createView() is unregistered here.
	 */
	@Override
	public void onDestroy() {
		// LocalBroadcastManager.getInstance returns one instance per application, so the
		// application context reaches the same manager the receiver was registered with.
		LocalBroadcastManager.getInstance(RcsAppContext.instance.getContext())
				.unregisterReceiver(mVolteCallMessageReceiver);
		super.onDestroy();
		clean();
	}
	/**
	 * Detaches the grid, empties and drops the adapter, and clears the listener. After this,
	 * setIsFreeSMS returns early and the receiver ignores broadcasts.
	 */
	public void clean() {
		if (mAttachmentGridView != null) {
			mAttachmentGridView.setAdapter(null);
			mAttachmentGridView.setOnItemClickListener(null);
			mAttachmentGridView = null;
		}
		if(mAttachmentPanelAdater != null){
			mAttachmentPanelAdater.setData(null);
			mAttachmentPanelAdater = null;
		}
		setAttachmentListener(null);
	}

	/**
	 * Acts once. While the stored flag is false, it redraws the grid and then saves true, so later
	 * calls do nothing.
	 */
	public void refreshOrangeDot() {
		boolean hasClickOrangeDot = SimpleConfig.getBool("jiocloud_preferance_file", false);
		if (!hasClickOrangeDot) {
			if (mAttachmentPanelAdater != null) {
				mAttachmentPanelAdater.notifyDataSetChanged();
			}
			SimpleConfig.putBool("jiocloud_preferance_file", true);
		}
	}

    /**
     * Holds the grid's row tables. Each row has four ints: the action id, an icon drawable
     * resource, and two further resource ids. The default, disable and public-account tables list
     * the eight rows in action-id order.
     */
    public static class Attachment {
    		/**
    		 * Mutable and shared by all instances; null until reSetView assigns it.
    		 */
    		public static int[][] ATTACHMENT_PANEL_DATA = null;
		
    		public static final int ATTACHMENT_PICTURE_ACTION_ID = 0;

    		public static final int ATTACHMENT_CAMERA_ACTION_ID = 1;

    		public static final int ATTACHMENT_VIDEO_ACTION_ID = 2;

    		public static final int ATTACHMENT_FUNNY_SHOOT_ACTION_ID = 3;

    		public static final int ATTACHMENT_VISITING_CARD_ACTION_ID = 4;

    		public static final int ATTACHMENT_POSITION_ACTION_ID = 5;

    		public static final int ATTACHMENT_DOODLE_ACTION_ID = 6;

    		public static final int ATTACHMENT_FILE_ACTION_ID = 7;

    		public static final int[][] ATTACHMENT_PANEL_DATA_DEFAULT = {
    				{
    						ATTACHMENT_PICTURE_ACTION_ID,
    						R.drawable.av_attach_micro,
    						2131755271,
    						2131099677, },
    				{
    						ATTACHMENT_CAMERA_ACTION_ID,
    						R.drawable.av_attach_transfer,
    						2131755277,
    						2131099677, },
    				{
    						ATTACHMENT_VIDEO_ACTION_ID,
    						R.drawable.av_attach_chat,
    						2131755278,
    						2131099677, },
    				{
    						ATTACHMENT_FUNNY_SHOOT_ACTION_ID,
    						2131230828,
    						2131755275,
    						2131099677, },
    				{
    						ATTACHMENT_VISITING_CARD_ACTION_ID,
    						2131230838,
    						2131755272,
    						2131099677, },
    				{
    						ATTACHMENT_POSITION_ACTION_ID,
    						2131230834,
    						2131755276,
    						2131099677, },
    				{
    						ATTACHMENT_DOODLE_ACTION_ID,
    						2131230824,
    						2131755273,
    						2131099677, },
    				{
    						ATTACHMENT_FILE_ACTION_ID,
    						2131230826,
    						2131755274,
    						2131099677, }, };

    		/**
    		 * Same ids and third column as the default table, with different icons and a different
    		 * fourth column.
    		 */
    		public static final int[][] ATTACHMENT_PANEL_DATA_DISABLE = {
    				{
    						ATTACHMENT_PICTURE_ACTION_ID,
    						R.drawable.av_attach_micro_disabled,
    						2131755271,
    						2131099676, },
    				{
    						ATTACHMENT_CAMERA_ACTION_ID,
    						R.drawable.av_attach_transfer_disabled,
    						2131755277,
    						2131099676, },
    				{
    						ATTACHMENT_VIDEO_ACTION_ID,
    						R.drawable.av_attach_chat_disabled,
    						2131755278,
    						2131099676, },
    				{
    						ATTACHMENT_FUNNY_SHOOT_ACTION_ID,
    						2131230827,
    						2131755275,
    						2131099676, },
    				{
    						ATTACHMENT_VISITING_CARD_ACTION_ID,
    						2131230837,
    						2131755272,
    						2131099676, },
    				{
    						ATTACHMENT_POSITION_ACTION_ID,
    						2131230833,
    						2131755276,
    						2131099676, },
    				{
    						ATTACHMENT_DOODLE_ACTION_ID,
    						2131230823,
    						2131755273,
    						2131099676, },
    				{
    						ATTACHMENT_FILE_ACTION_ID,
    						2131230825,
    						2131755274,
    						2131099676, }, };

    		/**
    		 * Same icons and fourth column as the default table; only the third column differs,
    		 * except in the file row.
    		 */
    		public static final int[][] ATTACHMENT_PANEL_DATA_PUBLIC_ACCOUNT = {
    				{
    						ATTACHMENT_PICTURE_ACTION_ID,
    						R.drawable.av_attach_micro,
    						2131755364,
    						2131099677, },
    				{
    						ATTACHMENT_CAMERA_ACTION_ID,
    						R.drawable.av_attach_transfer,
    						2131755392,
    						2131099677, },
    				{
    						ATTACHMENT_VIDEO_ACTION_ID,
    						R.drawable.av_attach_chat,
    						2131755674,
    						2131099677, },
    				{
    						ATTACHMENT_FUNNY_SHOOT_ACTION_ID,
    						2131230828,
    						2131755467,
    						2131099677, },
    				{
    						ATTACHMENT_VISITING_CARD_ACTION_ID,
    						2131230838,
    						2131755680,
    						2131099677, },
    				{
    						ATTACHMENT_POSITION_ACTION_ID,
    						2131230834,
    						2131755518,
    						2131099677, },
    				{
    						ATTACHMENT_DOODLE_ACTION_ID,
    						2131230824,
    						2131755429,
    						2131099677, },
    				{
    						ATTACHMENT_FILE_ACTION_ID,
    						2131230826,
    						2131755274,
    						2131099677, }, };

    		/**
    		 * Five rows without video, funny-shoot or file, with third-column values taken from
    		 * the public-account table.
    		 */
    		public static final int[][] ATTACHMENT_PANEL_DATA_GROUP = {
    				{ ATTACHMENT_PICTURE_ACTION_ID, R.drawable.av_attach_micro,
    						2131755364, 2131099677 },
    				{ ATTACHMENT_CAMERA_ACTION_ID, R.drawable.av_attach_transfer,
    						2131755392, 2131099677 },
    				{ ATTACHMENT_VISITING_CARD_ACTION_ID, 2131230838,
    						2131755680, 2131099677 },
    						{ ATTACHMENT_POSITION_ACTION_ID, 2131230834,
    										2131755518, 2131099677 },
    				{ ATTACHMENT_DOODLE_ACTION_ID,
    						2131230824,
    						2131755429,
    						2131099677, } };
    	}

    /**
     * Implemented by the host to receive button, grid and panel events. Its simple name also keys
     * the boolean extra the receiver reads.
     */
    public static abstract interface AttachmentListener {
    		/**
    		 * Receives mIsFreeSMS at the time of the tap.
    		 */
    		public abstract void onVoiceCallClick(boolean isSMS);

    		public abstract void onSmsBaseClick();
		
    		public abstract void onJioMoneyClick();

    		public abstract void onCameraClick();

    		public abstract void onVideoClick();

    		public abstract void onFunnyShootClick();

    		public abstract void onVideoCallClick();

    		public abstract void onVisitingCardClick();

    		public abstract void onPositionClick();

    		public abstract void onGraffityClick();

    		public abstract void onFileClick();

    		public abstract void onPhotoClick();

    		public abstract void onFreeSmsClick();

    		public abstract void onPanelOpened();

    		public abstract void onPanelClosed();
		
    		public abstract void onCreateListClick();
    	}
}
