package com.dalnetix.cinclient.socket;

import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageParser;
import com.dalnetix.util.CinLog;

import java.io.InputStream;
import java.util.LinkedList;

/**
 * Reads the TLS socket while it is connected and hands each message read to the socket's receive
 * handler; the end of the stream or a read error closes the socket.
 */
class ReceiveRunnable implements Runnable {

	private final CinSocketTLS socket;

	ReceiveRunnable(CinSocketTLS socket) {
		this.socket = socket;
	}

	@Override
	public void run() {
		try {
			InputStream in = socket.socket.getInputStream();
			byte[] buffer = new byte[8192];
			while (socket.connected) {
				int len = in.read(buffer);
				if (len < 0) {
					break;
				}
				socket.onRecvBack(len);
				CinMessageParser parser = socket.parser;
				if (parser == null) {
					break;
				}
				LinkedList<CinMessage> messages = parser.parse(buffer, len);
				for (CinMessage message : messages) {
					socket.receiveHandler.received(message);
				}
			}
		} catch (Exception e) {
			CinLog.cinLogException(e);
		}
		if (socket.connected) {
			socket.close();
		}
	}
}
