/*
 * Runs a receive loop on a non-blocking datagram channel. The constructor binds the channel and
 * registers it with a selector. run() hands each datagram to the current observer, and send()
 * writes a DatagramPacket through the same channel. setObserver with null restores the default
 * observer. close() clears running and closes the selector and channel, which ends the loop.
 */
package com.dalnetix.cinclient.socket;

import com.dalnetix.util.CinLog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Iterator;

public class UDPServer extends Thread {
	private static UDPServer instance;
	private int port;
	private IUdpObserver defaultObserver = new DefaultUdpObserver(this);
	private IUdpObserver observer = defaultObserver;
	private boolean running = false;
	Selector selector = null;
	DatagramChannel channel = null;

	public interface IUdpObserver {
		public void onReceive(SocketAddress address, ByteBuffer buffer);
	}

	public UDPServer(int port) {
		super("UDPServer");

		this.port = port;

		boolean done = false;
		boolean portBaseBind = true;

		// Retries until a socket is bound; after the first failure an ephemeral port is used
		while (!done) {
			try {
				channel = DatagramChannel.open();

				DatagramSocket socket = channel.socket();
				socket.setReuseAddress(true);

				channel.configureBlocking(false);

				// Port 0, or any retry after a failed bind, binds with null so the system chooses
				// a free port; e.g. if binding 5000 throws, the next attempt gets an ephemeral
				// port.
				if (port != 0 && portBaseBind) {
					socket.bind(new InetSocketAddress(port));
				} else {
					socket.bind(null);
				}

				// Keeps the port actually bound, which after an ephemeral bind differs from the
				// one requested.
				this.port = socket.getLocalPort();

				selector = Selector.open();
				channel.register(selector, SelectionKey.OP_READ);

				running = true;
				done = true;
			} catch (Exception ex) {
				portBaseBind = false;
				if (channel != null) {
					try {
						channel.close();
					} catch (IOException e) {
						CinLog.cinLogException(e);
					}
				}
			}
		}
	}

	public void setObserver(IUdpObserver observer) {
		if (observer == null) {
			this.observer = defaultObserver;
		} else {
			this.observer = observer;
		}
	}

	public void close() {
		this.running = false;
		try {
			if (this.selector != null && this.selector.isOpen()) {
				selector.close();
			}

			if (channel != null && channel.isOpen()) {
				channel.close();
			}
		} catch (IOException e) {
			CinLog.cinLogException(e);
		}
	}

	public void send(DatagramPacket packet) {
		try {
			ByteBuffer buffer = ByteBuffer.allocate(packet.getLength());
			buffer.put(packet.getData(), packet.getOffset(), packet.getLength());
			((Buffer) buffer).flip();

			InetSocketAddress inetSocketAddress = new InetSocketAddress(packet.getAddress(), packet.getPort());
			channel.send(buffer, inetSocketAddress);
		} catch (Exception ex) {
			CinLog.cinLogException(ex);
			close();
			// A failed send closes this server and, unless the shared instance is alive and
			// running, starts a new one on this server's bound port.
			if (instance == null || !instance.isAlive() || !instance.running) {
				instance = new UDPServer(this.port);
				instance.start();
			}
		}
	}

	@Override
	public void run() {
		ByteBuffer buffer = ByteBuffer.allocate(1472);
		while (running) {
			try {
				int n = selector.select();
				if (n <= 0) {
					continue;
				}

				Iterator<SelectionKey> iterator = selector.selectedKeys().iterator();
				while (iterator.hasNext()) {
					SelectionKey key = iterator.next();
					// The selector never clears its selected set itself, so each handled key is
					// removed here or it would be handled again.
					iterator.remove();

					if (key.isReadable()) {
						DatagramChannel datagramChannel = (DatagramChannel) key.channel();
						SocketAddress peerAddress = datagramChannel.receive(buffer);

						((Buffer) buffer).flip();

						// The observer must consume the buffer before returning, because it is
						// cleared and reused for the next datagram; receive discards any bytes
						// past the 1472-byte capacity.
						if (observer != null) {
							observer.onReceive(peerAddress, buffer);
						}

						((Buffer) buffer).clear();
					}
				}
			} catch (Exception e) {
				// Any exception ends the loop and with it the thread.
				running = false;
			}
		}

	}

	public DatagramSocket getSocet() {
		if (channel != null) {
			return channel.socket();
		}

		return null;
	}

}
