/*
 * Passes invite-referral results from the broker to the main side through CoreService.sendToMain.
 * The constructor registers this object as the listener of the broker on the shared client.
 * Success paths send 1048579 and failure paths send 1048580 under the same notify key, with a
 * Bundle of extra data or null. The referral-code success path also stores the code in the user
 * settings.
 */
package com.normevex.jiochatapp.core.worker;

import android.os.Bundle;

import com.dalnetix.cinclient.brokers.InviteBroker;
import com.dalnetix.cinclient.brokers.InviteBroker.InviteBrokerListener;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.application.CoreContext;
import com.normevex.jiochatapp.service.CoreService;

public class InviteWorker extends InviteBroker implements InviteBroker.InviteBrokerListener {

	
	public InviteWorker() {
		super();
		// Registering itself here is what routes the broker's results into the methods below.
		init(CoreContext.getInstance().mCinClient, this);
	}
	
	@Override
	public void getInviteReferralCodeFailed(byte failType, CinTransaction tran)
	{
		// Header 10 of the original request is read back and narrowed from long to int, so the
		// receiver can tell which request failed.
		int reqType = (int)tran.request().getHeader((byte) 10).getInt64();
		Bundle bundle = new Bundle();
		bundle.putInt("from", reqType);
		CoreService.sendToMain("NOTIFY_GET_INVITE_REFERRAL_CODE",
				1048580, bundle);
		FinLog.d("---------------- --> Invite getInviteReferralCodeFailed !! "+
				" failType : " + failType+" reqType:: "+reqType);
		
	}
	
	@Override
	public void getInviteReferralCodeOk(byte[] body,CinTransaction tran)
	{
		FinLog.d("---------------- -->Invite getInviteReferralCode OK ");
		// The body bytes are decoded with the platform default charset.
		String inviteReferralCode = new String(body);
		int reqType = (int)tran.request().getHeader((byte) 10).getInt64();
		String fromNumbr = tran.request().getHeader((byte) 11).getString();
		Bundle bundle = new Bundle();
		bundle.putInt("from", reqType);
		bundle.putString("MOBILE_PHONE", fromNumbr);
		// The code is saved before the notice goes out, so a receiver reading the settings sees
		// the new value.
		CoreContext.getInstance().getSettingManager().getUserSetting().setInviteReferralCode(inviteReferralCode);
		CoreService.sendToMain("NOTIFY_GET_INVITE_REFERRAL_CODE", 1048579, bundle);
	}

	@Override
	public void saveInviteReferralDetailsFailed(byte failType, CinTransaction tran) {
	
		FinLog.d("---------------- --> Invite onSaveInviteReferralDetails failed !! "+
				" failType : " + failType);
		
		Bundle bundle = new Bundle();
		bundle.putByte("FailedType", failType);
		CoreService.sendToMain("NOTIFY_SAVE_INVITE_REFERRAL_DETAILS",
				1048580,bundle);
	}

	@Override
	public void saveInviteReferralDetailsOk() {
		
		FinLog.d("---------------- --> Invite onSaveInviteReferralDetails OK ");
		CoreService.sendToMain("NOTIFY_SAVE_INVITE_REFERRAL_DETAILS", 1048579,null);
	}
	
	@Override
	public void getInviteReferralCountOK(CinTransaction tran,CinBody body) {
		
		FinLog.i("---------------- --> Invite getInviteReferralCount OK ");
		// Header 7 of the response carries the count.
		Long count = tran.response().getHeader((byte) 7).getInt64();
		Bundle bundle=new Bundle();
		bundle.putLong("INVITE_REFERRAL_COUNT", count);
		CoreService.sendToMain("NOTIFY_GET_INVITE_REFERRAL_COUNT", 1048579,bundle);		
	}

	@Override
	public void getInviteReferralCountFailed(byte failType, CinTransaction tran) {
		
		// No Bundle is sent, so the receiver learns only that the request failed.
		CoreService.sendToMain("NOTIFY_GET_INVITE_REFERRAL_COUNT", 1048580,null);		
	}
}
