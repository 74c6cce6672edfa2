package com.dalnetix.cinclient.socket;

import com.dalnetix.util.CinLog;

import java.net.SocketAddress;
import java.nio.ByteBuffer;

/** UDPServer's observer until another is set: it logs what arrives and drops it. */
class DefaultUdpObserver implements UDPServer.IUdpObserver {
	private final UDPServer server;

	DefaultUdpObserver(UDPServer server) {
		this.server = server;
	}

	@Override
	public void onReceive(SocketAddress address, ByteBuffer buffer) {
		CinLog.cinLog("UDPServer " + server.getName() + ": no observer for " + buffer.remaining() + " bytes from " + address);
	}
}
