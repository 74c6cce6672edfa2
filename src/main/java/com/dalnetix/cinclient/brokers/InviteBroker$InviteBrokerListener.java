package com.dalnetix.cinclient.brokers;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;

public abstract interface InviteBroker$InviteBrokerListener extends BaseBroker$BaseBrokerListener {
	public abstract void getInviteReferralCodeOk(byte[] codes, CinTransaction tx);

	public abstract void getInviteReferralCodeFailed(byte code, CinTransaction tx);

	public abstract void saveInviteReferralDetailsOk();

	public abstract void saveInviteReferralDetailsFailed(byte code,
			CinTransaction tx);

	public abstract void getInviteReferralCountFailed(byte code, CinTransaction tx);

	public abstract void getInviteReferralCountOK(CinTransaction tx,
			CinBody cinBody);
}
