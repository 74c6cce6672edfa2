/*
 * Pairs a received response with the transaction it answers, as dispatchResponse queues it on a
 * handler thread.
 */
package com.dalnetix.cinclient.socket;

import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.cinmessage.CinResponse;

public class CinSocketTask {
	CinResponse response;

	CinTransaction transaction;	

	public CinSocketTask(CinResponse response,
	        CinTransaction transaction) {
		this.response = response;
		this.transaction = transaction;
	}
}
