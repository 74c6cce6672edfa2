/*
 * Builds the lists of invite and share targets shown to the user, and drives the invite-by-SMS
 * flow through app broadcasts. The two static builders probe fixed package names through
 * PackageManager and keep only installed, enabled apps between fixed leading and trailing entries.
 * An instance registers for the referral-code and SMS-result broadcasts as soon as it is
 * constructed. checkAndSendInvite requests a referral code and shows a progress dialog; onReceive
 * then either sends the SMS or reports failure, and the SMS-result broadcast dismisses the dialog.
 * The tiny link used as the SMS body is produced in two ordered steps: the message is stored
 * first, then the link task reads it.
 */
package com.normevex.jiochatapp.manager;

import com.android.api.broadcast.DataBroadcast;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.dalnetix.cinclient.brokers.InviteBroker;
import com.dalnetix.cinclient.brokers.ServiceBroker;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.android.api.broadcast.DataBroadcast.DataBroadcasterListener;
import com.android.api.ui.DialogFactory;
import com.android.api.utils.FinLog;
import toast.ToastUtils;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.model.InviteFriends;

import java.util.ArrayList;

public class InviteChannelManager implements DataBroadcasterListener {

	private Dialog mSaveProgressDialog;
	private ContentResolver mCr;
	private BroadcastReceiver mReceiver;
	/**
	 * Channel ids stored in share entries; ID_OTHER is also the starting value in
	 * prepareShareChannel, kept for any package that no branch matches.
	 */
	public static final int ID_NORMEVEX = 1;
	public static final int ID_WHATSAPP = 2;
	public static final int ID_FACEBOOK = 3;
	public static final int ID_HIKE = 4;
	public static final int ID_GOOGLEPLUS = 5;
	public static final int ID_HANGOUTS = 6;
	public static final int ID_WECHAT = 7;
	public static final int ID_EMAIL = 8;
	public static final int ID_GMAIL = 9;
	public static final int ID_OTHER = 20;

	/**
	 * A package whose versionName equals this value is treated as not installed by isAppInstalled.
	 */
	private static final String VERSION_STUB = "stub";
	private static final String WHATISUP_PACKAGE = "com.whatsapp";
	private static final String FACEBOOK_PACKAGE = "com.facebook.katana";
	private static final String MESSAGER_PACKAGE = "com.facebook.orca";
	private static final String HIKE_PACKAGE = "com.bsb.hike";
	private static final String HANGOUTS_PACKAGE = "com.google.android.talk";
	private static final String GMAIL_PACKAGE = "com.google.android.gm";
	private static final String GOOGLEPLUS_PACKAGE = "com.google.android.apps.plus";
	private static final String EMAIL_PACKAGE = "com.email";
	private static final String WECHAT_PACKAGE = "com.tencent.mm";
	private Dialog mLoadingInviteDialog;
	private Context mContext;

	/**
	 * Registration happens before mCr is set, but onReceive never reads mCr, so this order has no
	 * effect on broadcasts.
	 */
	public InviteChannelManager(ContentResolver cr) {
		registerReceiver();
		mCr = cr;
	}

	/**
	 * Result order is fixed: the SMS entry, then whichever of the three probed packages are
	 * installed and enabled, in array order, then email and other. Installed apps keep their own
	 * label but get a bundled icon, while the SMS, email and other entries carry a null package
	 * name. Example: with only the second package installed, the list has four entries: SMS, that
	 * app, email, other.
	 */
	public static ArrayList<InviteFriends> getInviteFriendsAppList(Context mContext) {
		Resources res = mContext.getResources();
		ArrayList<InviteFriends> inviteFriends = new ArrayList<InviteFriends>();
		String packages[] = new String[] { WHATISUP_PACKAGE, FACEBOOK_PACKAGE, MESSAGER_PACKAGE };
		inviteFriends.add(new InviteFriends(res.getString(R.string.text_invite_friend_sms), res.getDrawable(R.drawable.ic_invite_friend_sms), null));
		for (int i = 0; i < packages.length; i++) {
			PackageInfo packageInfo = getPackageInfo(mContext, packages[i]);
			// Skips packages that are absent, failed to look up, or report the stub version;
			// disabled apps are skipped by the next check.
			if (!isAppInstalled(packageInfo)) {
				continue;
			}
			if (packageInfo.applicationInfo.enabled) {
				if (packages[i].equalsIgnoreCase(WHATISUP_PACKAGE)) {
					String name = packageInfo.applicationInfo.loadLabel(mContext.getPackageManager()).toString();
					String packageName = packageInfo.packageName;
					Drawable icon = res.getDrawable(R.drawable.ic_whats_up);
					inviteFriends.add(new InviteFriends(name, icon, packageName));
				} else if (packages[i].equalsIgnoreCase(FACEBOOK_PACKAGE)) {
					String name = packageInfo.applicationInfo.loadLabel(mContext.getPackageManager()).toString();
					String packageName = packageInfo.packageName;
					Drawable icon = res.getDrawable(R.drawable.ic_facebook);
					inviteFriends.add(new InviteFriends(name, icon, packageName));
				} else if (packages[i].equalsIgnoreCase(MESSAGER_PACKAGE)) {
					String name = packageInfo.applicationInfo.loadLabel(mContext.getPackageManager()).toString();
					String packageName = packageInfo.packageName;
					Drawable icon = res.getDrawable(R.drawable.ic_messenger);
					inviteFriends.add(new InviteFriends(name, icon, packageName));
				}
			}
		}
		inviteFriends.add(new InviteFriends(res.getString(R.string.text_invite_friend_email), res.getDrawable(R.drawable.ic_share_email), null));
		inviteFriends.add(new InviteFriends(res.getString(R.string.text_invite_friend_other), res.getDrawable(R.drawable.ic_invite_friend_other), null));
		return inviteFriends;
	}

	/**
	 * Builds the share list: NormeVex first, each installed and enabled app in array order with its
	 * own label and icon, and "Other" always last.
	 */
	public static ArrayList<InviteFriends> prepareShareChannel(Context context) {
		Resources res = context.getResources();
		ArrayList<InviteFriends> inviteFriends = new ArrayList<InviteFriends>();
		inviteFriends.add(new InviteFriends(InviteChannelManager.ID_NORMEVEX, res.getString(2131755055), res.getDrawable(R.drawable.ic_share_normevex), null));

		String packages[] = new String[] { WHATISUP_PACKAGE, FACEBOOK_PACKAGE, HIKE_PACKAGE, GOOGLEPLUS_PACKAGE, HANGOUTS_PACKAGE, WECHAT_PACKAGE, EMAIL_PACKAGE, GMAIL_PACKAGE };

		for (int i = 0; i < packages.length; i++) {
			PackageInfo packageInfo = getPackageInfo(context, packages[i]);
			if (!isAppInstalled(packageInfo)) {
				continue;
			}
			if (packageInfo.applicationInfo.enabled) {
				String name = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
				String packageName = packageInfo.packageName;
				// Unlike getInviteFriendsAppList, the icon here comes from the installed app
				// itself rather than from a bundled drawable.
				Drawable icon = packageInfo.applicationInfo.loadIcon(context.getPackageManager());
				// Starts at ID_OTHER and is overwritten by the first branch whose package matches;
				// for example, GMAIL_PACKAGE at the end of the array yields ID_GMAIL, 9.
				int id = ID_OTHER;
				if (packages[i].equalsIgnoreCase(InviteChannelManager.WHATISUP_PACKAGE)) {
					id = InviteChannelManager.ID_WHATSAPP;
				} else if (packages[i].equalsIgnoreCase(InviteChannelManager.FACEBOOK_PACKAGE)) {
					id = InviteChannelManager.ID_FACEBOOK;
				} else if (packages[i].equalsIgnoreCase(InviteChannelManager.WHATISUP_PACKAGE)) {
					id = InviteChannelManager.ID_WHATSAPP;
				} else if (packages[i].equalsIgnoreCase(InviteChannelManager.HIKE_PACKAGE)) {
					id = InviteChannelManager.ID_HIKE;
				} else if (packages[i].equalsIgnoreCase(InviteChannelManager.GOOGLEPLUS_PACKAGE)) {
					id = InviteChannelManager.ID_GOOGLEPLUS;
				} else if (packages[i].equalsIgnoreCase(InviteChannelManager.HANGOUTS_PACKAGE)) {
					id = InviteChannelManager.ID_HANGOUTS;
				} else if (packages[i].equalsIgnoreCase(InviteChannelManager.WECHAT_PACKAGE)) {
					id = InviteChannelManager.ID_WECHAT;
				} else if (packages[i].equalsIgnoreCase(InviteChannelManager.EMAIL_PACKAGE)) {
					id = InviteChannelManager.ID_EMAIL;
				} else if (packages[i].equalsIgnoreCase(InviteChannelManager.GMAIL_PACKAGE)) {
					id = InviteChannelManager.ID_GMAIL;
				}
				inviteFriends.add(new InviteFriends(id, name, icon, packageName));
			}
		}
		inviteFriends.add(new InviteFriends(InviteChannelManager.ID_OTHER, "Other", res.getDrawable(R.drawable.ic_invite_friend_other), null));
		return inviteFriends;
	}

	/**
	 * Returns false both for a null lookup result and for a stub build, so callers can pass
	 * getPackageInfo's result straight in.
	 */
	private static boolean isAppInstalled(PackageInfo packageInfo) {
		return packageInfo != null && !VERSION_STUB.equals(packageInfo.versionName);
	}

	/**
	 * Any lookup failure, such as PackageManager's NameNotFoundException for a missing package, is
	 * logged and turned into null instead of propagating.
	 */
	private static PackageInfo getPackageInfo(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		} catch (Exception e) {
			FinLog.logException(e);
		}
		return null;
	}

	/**
	 * Both actions go through the app's own broadcast helper rather than the system one; onReceive
	 * branches on exactly these two action strings.
	 */
	private void registerReceiver() {
		mReceiver = RcsAppContext.instance.getBroadcast().getReceiver(this);
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("NOTIFY_GET_INVITE_REFERRAL_CODE");
		localIntentFilter.addAction("NOTIFY_INVITE_BY_SMS");
		RcsAppContext.instance.getBroadcast().registerReceiver(mReceiver, localIntentFilter);
	}

	@Override
	public void onReceive(String action, int resultCode, Bundle data) {
		if ("NOTIFY_GET_INVITE_REFERRAL_CODE".equals(action)) {
			int from = data.getInt("from");
			String contactId = data.getString("MOBILE_PHONE");
			if (from == 1 || from == 2) {
				// requests from these sources need no SMS here
			} else {
				if (1048579 == resultCode) {
					if (from == 0) {
						FinLog.d("Invite code is fetched.send sms");
						sendInviteBySMS(contactId);
					}
				} else if (resultCode == 1048580) {
					dismissLoadingInviteDialog();
					ToastUtils.showShortToast(RcsAppContext.instance.getContext(), R.string.toast_send_sms_fail);
				}
			}
			return;
		}
		if ("NOTIFY_INVITE_BY_SMS".equals(action)) {
			// The dialog is dismissed whatever the result, so a failed SMS shows up only in the
			// log.
			dismissLoadingInviteDialog();
			if (1048579 == resultCode) {
				FinLog.d("Invite SMS sent");
			} else {
				FinLog.d("Invite SMS failed");
			}
		}
	}

	/**
	 * Builds the referral-code request for the signed-in user, with an empty string and 0 as the
	 * middle arguments, and sends it through the main listener without waiting.
	 */
	public void sendInviteCodeRequest(int reqFrom, String mobileNumber) {
		CinRequest req = InviteBroker.getInviteReferralCode(RcsAppContext.instance.getSelfContact().getUserId(), "", 0, reqFrom, mobileNumber);
		RcsAppContext.instance.getMainListener().sendCinMessage(req);
	}

	/**
	 * Formats the invite SMS body around the stored referral code and stores it as the referral
	 * message that getTinyURLAsyncTask reads. It must run first, or the task gets whatever message
	 * was stored before.
	 */
	public void createInviteMessage() {
		String inviteMessage = RcsAppContext.instance.getContext().getString(R.string.txt_invite_sms_body, RcsAppContext.instance.getSettingsManager().getUserSetting().getInviteReferralCode());
		RcsAppContext.instance.getSettingsManager().getUserSetting().setInviteReferralMessage(inviteMessage);
		FinLog.d("Invited Link : " + inviteMessage);
	}

	/**
	 * Runs TinyUrlTask on the shared thread pool rather than the serial default executor, passing
	 * the stored referral message as its only parameter.
	 */
	public void getTinyURLAsyncTask() {
		new TinyUrlTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, RcsAppContext.instance.getSettingsManager().getUserSetting().getInviteReferralMessage());
	}

	/**
	 * When no tiny link is stored yet, this starts producing one and schedules
	 * DelayedInviteSmsTask for this number 15,000 ms later instead of sending now. Otherwise it
	 * sends the stored link as the SMS body at once. new Handler() binds to the calling thread's
	 * Looper, so the caller needs a thread that has one, such as the main thread.
	 */
	public void sendInviteBySMS(String contactDevicePhone) {
		FinLog.d("Invite sendInviteBySMS req");
		ArrayList<String> mList = new ArrayList<String>();
		mList.add(contactDevicePhone);
		if (RcsAppContext.instance.getSettingsManager().getUserSetting().getInviteTinyUrl() == null) {
			generateInviteTinyLink();
			new Handler().postDelayed(new DelayedInviteSmsTask(this, contactDevicePhone), 15000);
		} else {
			sendInviteSMSRequest(contactDevicePhone, RcsAppContext.instance.getSettingsManager().getUserSetting().getInviteTinyUrl());
		}
	}

	public void sendInviteSMSRequest(String contactDevicePhone, String message) {
		CinRequest req = ServiceBroker.inviteBySMS(contactDevicePhone, message);
		RcsAppContext.instance.getMainListener().sendCinMessage(req);
	}

	/**
	 * Keeps the required order: the message is created and stored before the link task reads it.
	 */
	public void generateInviteTinyLink() {
		createInviteMessage();
		getTinyURLAsyncTask();
	}

	public void checkAndSendInvite(Context mContext, String number) {
		// The stored context is what lets dismissLoadingInviteDialog act later; until this runs,
		// dismissal is skipped.
		this.mContext = mContext;
		if (RcsAppContext.getNetworkMonitor().isNetworkConnected()) {
			// The value 0 matters here, because onReceive sends the SMS only when the broadcast's
			// from value is 0.
			sendInviteCodeRequest(0, number);// 0: request from the invite friend flow
			// The dialog is shown only after the request is sent; with no network neither happens
			// and only a toast appears.
			showLoadingInviteDialog(mContext);
		} else {
			ToastUtils.showShortToast(mContext, R.string.toast_notice_please_check_network);
		}
	}

	/**
	 * The dialog is created lazily on the first call and reused afterwards, so it stays tied to
	 * the context of that first call.
	 */
	protected void showWaitingDialog(Context context) {
		if (mSaveProgressDialog == null)
			mSaveProgressDialog = DialogFactory.createIndeterminateProgressDialog(context, null, context.getResources().getString(R.string.NW_msg_wait), false, true, null);

		if (!mSaveProgressDialog.isShowing())
			mSaveProgressDialog.show();
	}

	protected void dismissWaitingDialog() {
		if (mSaveProgressDialog != null && mSaveProgressDialog.isShowing()) {
			mSaveProgressDialog.dismiss();
		}
	}

	/**
	 * Dismisses any showing dialog before replacing the reference, so at most one tracked dialog
	 * is visible at a time. With a null context, the old, dismissed dialog stays referenced.
	 * Failures while dismissing or showing are logged, not thrown.
	 */
	protected void showLoadingInviteDialog(Context context) {
		try {
			if (mLoadingInviteDialog != null && mLoadingInviteDialog.isShowing()) {
				mLoadingInviteDialog.dismiss();
			}
			if (context != null) {
				mLoadingInviteDialog = DialogFactory.createIndeterminateProgressDialog(context, null, context.getResources().getString(R.string.txt_invite_progress_message), false, false, null);
				mLoadingInviteDialog.show();
			}
		} catch (Exception e) {
			FinLog.logException(e);
		}
	}

	/**
	 * Does nothing unless checkAndSendInvite has stored a context, even when a dialog is showing.
	 */
	protected void dismissLoadingInviteDialog() {
		try {
			if (mContext != null && mLoadingInviteDialog != null && mLoadingInviteDialog.isShowing()) {
				mLoadingInviteDialog.dismiss();
			}
		} catch (Exception e) {
			FinLog.logException(e);
		}
	}

}
