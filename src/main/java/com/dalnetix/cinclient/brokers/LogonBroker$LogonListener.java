package com.dalnetix.cinclient.brokers;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinResponse;

public abstract interface LogonBroker$LogonListener extends BaseBroker$BaseBrokerListener {

	public abstract void onLogonResult(CinTransaction tx, CinResponse response, boolean success);

}
