package com.dalnetix.cinclient.brokers;

import com.dalnetix.cintransaction.cinmessage.CinBody;

import java.util.ArrayList;

/**
 * isFailed true always comes with null receipts.
 */
public interface MessageReadReceiptBroker$MessageReadReceiptListener extends BaseBroker$BaseBrokerListener{
	public void onGetMessageReadReceipt(boolean isFailed,ArrayList<CinBody> receipts);
}
