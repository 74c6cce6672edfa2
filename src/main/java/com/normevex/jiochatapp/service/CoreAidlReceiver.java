/*
 * Receives action notifications from the core process through the MainListener binder stub and
 * routes each one by action name and result code. Most actions are rebroadcast unchanged at the
 * end of coreToMain. Those that need contact data refreshed go through dispatchRefresh, which
 * refreshes first and then broadcasts the stored action itself, so isSendBroadCast is cleared to
 * avoid a second broadcast. Avatar transaction results are delivered to pending callbacks before
 * being broadcast.
 */
package com.normevex.jiochatapp.service;

import android.content.Intent;
import android.os.Bundle;

import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.application.RCSAppContext;
import com.normevex.jiochatapp.core.worker.ContactUtil;
import com.normevex.jiochatapp.database.dao.contact.SysContactDAO;
import com.normevex.jiochatapp.manager.BaseContactManager;
import com.normevex.jiochatapp.receiver.VolteToJCReceiver;

import java.util.ArrayList;

public class CoreAidlReceiver extends MainListener.Stub {

	/**
	 * Last refresh kind: 3 refreshes the users in the bundle, 1 refreshes by contact id list or
	 * all contacts and reports completion to core, and any other value refreshes all contacts.
	 */
	private int refreshType = -1;

	private Runnable refreshTask;

	/**
	 * Action, code and bundle of the latest dispatchRefresh, read back by refreshAndBroadcast.
	 */
	private String lastAction;

	private int lastCode;

	private Bundle lastBundle;

	public static final String TAG = "CoreAidlReceiver";

	public CoreAidlReceiver() {
		refreshTask = new CoreAidlRefreshTask(this);
	}

	@Override
	public void coreToMain(final String action, final int code, final Bundle bundle) {
	// Completes every callback waiting on the bundle's user id with the avatar path, then
	// broadcasts and returns without the routing below.
	if (action.equals("NOTFIY_AIDL_TRANSACTION")) {
			RCSAppContext.getInstance().getAidlManager().transManager().getAvatarResult(bundle.getLong("user_id"), bundle.getString("path"));
			RCSAppContext.getInstance().getBroadcast()
			.sendBroadcast(action, code, bundle);
			return;
	}
	boolean isSendBroadCast = true;
	FinLog.d(TAG, TAG + " :: handleAction + " + action);
	if (action.equals("NOTIFY_UPDATE_SELF_CARD")) {
			// The card and avatar actions act only on result code 1048579; when the user id is the
			// signed-in user's, the active user is reloaded too.
			if (code == 1048579) {
				RCSAppContext.getInstance().refreshActiveUser();
			}
	} else if (action.equals("NOTIFY_GET_CARD")) {
			if (code == 1048579) {
				long userId = bundle.getLong("user_id");
				if (userId > 0) {
				if (userId == RCSAppContext.getInstance().getSelfContact()
					.getUserId()) {
					RCSAppContext.getInstance().refreshActiveUser();
				}
				isSendBroadCast = false;
				dispatchRefresh(3, action, code, bundle);
				}
			}			
	} else if ("NOTIFY_HANDLE_BLACK_LIST".equals(action)) {
			if (code == 1048579
					|| code == 1048576
					|| code == 1048578) {
				isSendBroadCast = false;
				dispatchRefresh(1, action, code, bundle);
			}
	} else if ("NOTIFY_UPDATE_SELF_AVATAR".equals(action)) {
			if (code == 1048579) {
				RCSAppContext.getInstance().refreshActiveUser();
			}
	} else if ("NOTIFY_GET_USER_AVATAR_THUMB".equals(action)) {
			if (code == 1048579) {
				long userId = bundle.getLong("user_id");
				if (userId > 0) {
				if (userId == RCSAppContext.getInstance().getSelfContact()
					.getUserId()) {
					RCSAppContext.getInstance().refreshActiveUser();
				}
				dispatchRefresh(3, action, code, bundle);
				}
			}
			// Cleared whatever the code or user id, so this action is never broadcast directly and
			// reaches listeners only through dispatchRefresh.
			isSendBroadCast = false;
	} else if ("NOTIFY_USER_ID_REFRESH".equals(action)) {
			if (bundle != null){
				isSendBroadCast = false;
				dispatchRefresh(3, action, code, bundle);
			}
	} else if ("NOTIFY_SYS_CONTACT_CHANGE".equals(action)) {
			SysContactDAO.clear();
			isSendBroadCast = false;
			dispatchRefresh(1, action, code, bundle);
	} else if ("NOTIFY_ADD_USER_TO_DB".equals(action)) {
			if (bundle != null){
				isSendBroadCast = false;
				dispatchRefresh(3, action, code, bundle);
			}
	} else if ("NOTIFY_ADD_USERS_TO_DB".equals(action)) {
			if (bundle != null){
				isSendBroadCast = false;
				dispatchRefresh(2, action, code, bundle);
			}
	} else if ("NOTIFY_CONTACT_FAVOR_CHANGE".equals(action)) {
			if (code == 1048579){
				if (bundle != null){
				String key = bundle.getString("KEY");
				String phoneNumber = bundle.getString("phone_number");
				boolean isFavored = bundle.getInt("type") == 1;
				RCSAppContext.getInstance().getContactManager().refreshFavorState(isFavored, key, phoneNumber);
				}
			}
	} else if ("NOTIFY_SINGLE_GET_USER_ID".equals(action)) {
			if (code == 1048579){
				// The VoLTE receiver gets type 1048579 on success and 1048580 otherwise; on
				// success with a positive user id, the refresh and its broadcast use
				// NOTIFY_USER_ID_REFRESH in place of this action.
				Intent getResult = new Intent(VolteToJCReceiver.VOLTE_TO_JIO_GET_USER_ID);
				getResult.putExtra("type", 1048579);
				RCSAppContext.getInstance().getContext().sendBroadcast(getResult);
				long userId = bundle.getLong("user_id",0);
				if (userId > 0){
				dispatchRefresh(3, "NOTIFY_USER_ID_REFRESH", code, bundle);
				isSendBroadCast = false;
				}
			} else {
				Intent getResult = new Intent(VolteToJCReceiver.VOLTE_TO_JIO_GET_USER_ID);
				getResult.putExtra("type", 1048580);
				RCSAppContext.getInstance().getContext().sendBroadcast(getResult);
			}
	} else if ("NOTIFY_SYS_CONTACT_SYNC_DONE".equals(action)){ 
		sendContactRefreshDone();
	} else if ("NOTIFY_NETWORK_CHANGED".equals(action)) {
		byte state = bundle.getByte("network_state");
		RCSAppContext.mNetworkState.setNetworkState(state, false);
	} else if("NOTIFY_VOLTE_TO_NORMEVEX".equals(action)) {
		Intent intent = new Intent(VolteToJCReceiver.VOLTE_TO_JIO_FILTER);
		intent.putExtra("TO_MOBILE_NUM", bundle.getString("TO_MOBILE_NUM"));
		intent.putExtra("from", bundle.getLong("from"));
		RCSAppContext.getInstance().getContext().sendBroadcast(intent);
	}
	if (isSendBroadCast)
			RCSAppContext.getInstance().getBroadcast()
					.sendBroadcast(action, code, bundle);
	}

	/**
	 * Synchronized so concurrent binder calls cannot interleave writes to the last* fields with
	 * the refreshAndBroadcast call that reads them.
	 */
	synchronized private void dispatchRefresh(int type, String action,
			int code, Bundle bundle) {
		refreshType = type;
		this.lastAction = action;
		this.lastCode = code;
		this.lastBundle = bundle;
		BaseContactManager mContactManager = RCSAppContext.getInstance()
				.getContactManager();
		if (refreshType == 3) {
			mContactManager.refreshRcsUser(lastBundle);
		} else if (refreshType == 1) {
			ArrayList<?> contactIdList = (ArrayList<?>) lastBundle
					.getSerializable("contact_id_list");
			// An empty or missing contact id list falls back to refreshing all contacts.
			if (contactIdList != null && contactIdList.size() > 0) {
				mContactManager.refreshRcsUser(lastBundle);
			} else {
				mContactManager.refreshContacts();
			}
			sendContactRefreshDone();
		} else {
			mContactManager.refreshContacts();
		}
		refreshAndBroadcast();		
	}
	
	/**
	 * Rebuilds the shown list before broadcasting the stored action, so listeners see the
	 * broadcast only after the refresh.
	 */
	final void refreshAndBroadcast() {
		RCSAppContext.getInstance().getContactManager().refreshShowList();
		RCSAppContext.getInstance().getBroadcast()
				.sendBroadcast(lastAction, lastCode, lastBundle);
	}

	private static void sendContactRefreshDone() {
		CinMessage cinm = ContactUtil.contactRefreshDoneRequest();
		RCSAppContext.getInstance().getAidlManager().sendCinMessage(cinm);
	}
}
