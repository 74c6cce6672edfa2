/*
 * Handles server results for user settings and invitations. The constructor registers this object
 * as both the ServiceBroker and its own listener on the shared CIN client. Each setting callback
 * writes the confirmed value into the user settings only on success, so a failure leaves the old
 * value in place; most failures show a toast, and a plain boolean is then posted through
 * CoreService.sendToMain. The invite and SMS quota callbacks post a Bundle and derive the code
 * with ScreenUtils.toResultCode.
 */
package com.normevex.jiochatapp.core.worker;

import android.os.Bundle;

import com.dalnetix.cinclient.brokers.ServiceBroker;
import com.dalnetix.cinclient.brokers.ServiceBroker.ServiceBrokerListener;
import com.dalnetix.cintransaction.CinTransaction;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.application.CoreContext;
import phonetype.ScreenUtils;
import com.normevex.jiochatapp.service.CoreService;

public class ServiceWorker extends ServiceBroker implements ServiceBrokerListener{
	
   public ServiceWorker(){
      // As in RtmWorker, the client is read from the CoreContext singleton and this object is
      // passed as its own listener.
      this.init(CoreContext.getInstance().mCinClient, this);		
	}
	
	@Override
	public void onSetDndOk(long start, long interval) {
      // Start and interval are stored only after the server accepts them; onSetDndFailed posts
      // false with no toast and no change to stored values.
      CoreContext.getInstance().getSettingManager().getUserSetting().setDndStart(start);
      CoreContext.getInstance().getSettingManager().getUserSetting().setDndInterval(interval);
      CoreService.sendToMain("NOTIFY_SET_DND_RESULT", true);
	}

	@Override
	public void onSetDndFailed(String error, CinTransaction cinTransaction) {
	   CoreService.sendToMain("NOTIFY_SET_DND_RESULT", false);
	}

	@Override
	public void onSetLastSeenResult(boolean result, boolean visible, CinTransaction cinTransaction) {
		// The new visibility is written only when the server confirms it. On failure, the toast
		// gets the broker's error text for the transaction and a default string resource, and the
		// result is still posted.
		boolean success = result;
		if (success) {
		    CoreContext.getInstance().getSettingManager().getUserSetting().setLastSeenVisible(visible);
		} else {
			WorkerUtil.showToast(getErrMsg(cinTransaction), cinTransaction, R.string.contacts_popmenu_setting_error);
		}
		CoreService.sendToMain("NOTIFY_SET_LAST_SEEN_VISIABLE", success);
	}

	@Override
	public void onMessageReadReplyResult(boolean result, boolean open, CinTransaction cinTransaction) {
		boolean success = result;
		if (success) {
		    // Same pattern as last-seen: store on success, toast on failure, then post the boolean
		    // either way.
		    CoreContext.getInstance().getSettingManager().getUserSetting().setMessageReadReplyOpen(open);
		} else {
			WorkerUtil.showToast(getErrMsg(cinTransaction), cinTransaction, R.string.contacts_popmenu_setting_error);
		}
		CoreService.sendToMain("NOTIFY_SET_MESSAGE_READREPLY", success);
	}
		
	@Override
	public void onMessagePreviewResult(boolean result, boolean preview, CinTransaction cinTransaction) {
		boolean success = result;
		if (success) {
		    CoreContext.getInstance().getSettingManager().getUserSetting().setMessagePreviewShown(preview);
		} else {
			WorkerUtil.showToast(getErrMsg(cinTransaction), cinTransaction, R.string.contacts_popmenu_setting_error);
		}
		CoreService.sendToMain("NOTIFY_SET_MESSAGE_PREVIEW", success);
	}
	
	@Override
	public void onSetReceiveContentResult(boolean result, boolean alert, CinTransaction cinTransaction) {
		boolean success = result;
		if (success) {
		    CoreContext.getInstance().getSettingManager().getUserSetting().setSocialContentNotifyAlert(alert);
		} else {
			WorkerUtil.showToast(getErrMsg(cinTransaction), cinTransaction, R.string.contacts_popmenu_setting_error);
		}
		CoreService.sendToMain("NOTIFY_SET_SOCIAL_CONTENT_NOTIFY", success);
	}
	
	@Override
	public void onSetReceiveFriendResult(boolean result, boolean alert, CinTransaction cinTransaction) {
		boolean success = result;
		if (success) {
		    CoreContext.getInstance().getSettingManager().getUserSetting().setSocialContactNotifyAlert(alert);
		} else {
			WorkerUtil.showToast(getErrMsg(cinTransaction), cinTransaction, R.string.contacts_popmenu_setting_error);
		}
		CoreService.sendToMain("NOTIFY_SET_SOCIAL_CONTACT_NOTIFY", success);
	}
	
	@Override
	public void onInviteBySMSResult(boolean result, String key, CinTransaction cinTransaction) {
		Bundle bundle = new Bundle();
		// KEY echoes the request key so the main side can match the result to its invite.
		bundle.putString("KEY", key);
		// ScreenUtils.toResultCode maps the boolean to the result code, unlike RtmWorker's
		// literal codes.
		CoreService.sendToMain("NOTIFY_INVITE_BY_SMS", ScreenUtils.toResultCode(result), bundle);
	}
		
	@Override
	public void onInviteByEmailResult(boolean result, String key, CinTransaction cinTransaction) {
		Bundle bundle = new Bundle();
		// Same shape as the SMS invite: the key plus a code derived from the result.
		bundle.putString("KEY", key);
		CoreService.sendToMain("NOTIFY_INVITE_BY_EMAIL", ScreenUtils.toResultCode(result), bundle);
	}
		
	@Override
	public void onGetFreeSmsQuotaResult(boolean result, long byDay, long byMonth, CinTransaction cinTransaction) {
		Bundle bundle = new Bundle();
		// On success both quotas are stored and posted, the daily one under "KEY" and the monthly
		// one under "index". On failure both stored quotas are reset to 0 and the Bundle stays
		// empty.
		if (result) {
		    CoreContext.getInstance().getSettingManager().getUserSetting().setFreeSmsDayQuota(byDay);
		    CoreContext.getInstance().getSettingManager().getUserSetting().setFreeSmsMonthQuota(byMonth);
			bundle.putLong("KEY", byDay);
			bundle.putLong("index", byMonth);
		} else {
		    CoreContext.getInstance().getSettingManager().getUserSetting().setFreeSmsDayQuota(0L);
		    CoreContext.getInstance().getSettingManager().getUserSetting().setFreeSmsMonthQuota(0L);
		}
		CoreService.sendToMain("NOTIFY_FREE_SMS_QUOTA", ScreenUtils.toResultCode(result), bundle);
	}
}
