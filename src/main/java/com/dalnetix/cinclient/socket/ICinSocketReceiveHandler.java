/*
 * Receives each parsed incoming message and can drop queued response work.
 */
package com.dalnetix.cinclient.socket;

import com.dalnetix.cintransaction.cinmessage.CinMessage;

public interface ICinSocketReceiveHandler {

	public void received(CinMessage message);
	public void clearReceived();
}
