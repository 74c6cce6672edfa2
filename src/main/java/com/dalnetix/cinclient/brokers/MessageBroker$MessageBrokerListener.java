package com.dalnetix.cinclient.brokers;

import com.dalnetix.cintransaction.CinTransaction;

/**
 * Callbacks for MessageBroker results; each send outcome carries the message id, call id and cseq
 * so the caller can match it to its own request.
 */
public interface MessageBroker$MessageBrokerListener extends BaseBroker$BaseBrokerListener {
	public void onSendOk(String messageId,String callId,String cSeq,long oldVersion, long newVersion);
	public void onSendFailed(String messageId,String callId,String cSeq,CinTransaction trans);
	public void onReadReplyOk(long target);
	public void onReadReplyFailed(long target);
	public void onClearRecordOk();
	public void onClearRecordFailed();
	public void onFreeSmsQuotaChanged(long freesms,long pointOfquota);
	
	
}
