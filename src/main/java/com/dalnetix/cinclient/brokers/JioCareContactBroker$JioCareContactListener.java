package com.dalnetix.cinclient.brokers;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinBody;

import java.util.ArrayList;

public interface JioCareContactBroker$JioCareContactListener extends BaseBroker$BaseBrokerListener {

	public abstract void onGetJioCareNumbers(CinTransaction tx, ArrayList<CinBody> jioCareNoList);

	public abstract void onGetJioCareNumbersFailed(byte code, CinTransaction tx);
}
