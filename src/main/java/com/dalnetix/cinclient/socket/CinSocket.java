/*
 * Non-blocking TCP client connection that runs on its own thread. connect records the address and
 * starts run. run opens a selector and channel, waits for the connect within a timeout, then reads
 * bytes, parses them into messages and hands each one to CinSocketReceiveHandler. Outgoing
 * transactions wait on a CinSocketSendThread, which starts only once the connection completes and
 * writes each request back through sendTo. A CinTransactionManager is created and started with the
 * socket, and close shuts the channel, selector, manager and send thread and reports disconnected
 * or connectFailed to the callback.
 */
package com.dalnetix.cinclient.socket;

import com.dalnetix.cinclient.CinClient;
import com.dalnetix.cinclient.CinRequestReceiveHandler;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.CinTransactionManager;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageParser;
import com.dalnetix.util.CinLog;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.LinkedList;

public class CinSocket extends NormeVexSocket {

	private InetSocketAddress address;
	private CinMessageParser parser;
	/**
	 * Milliseconds that run passes to selector.select. connect raises it to at least 4000, and it
	 * is set to 0 once connected, so reads then wait with no time limit.
	 */
	private int timeout = 0;
	private boolean connected;
	private boolean connecting;
	private boolean authorized;
	private ICinSocketCallback callback;
	private CinTransactionManager manager;
	private CinSocketSendThread sendThread;
	private SocketChannel channel;
	private Selector selector;
	private ICinSocketReceiveHandler receiveHandler;

	public CinSocket(ICinSocketCallback callback) {
		super.setName("CinSocketThread");
		parser = new CinMessageParser();
		this.callback = callback;
		sendThread = new CinSocketSendThread(this);
		manager = new CinTransactionManager(this);
		manager.start();
		receiveHandler = new CinSocketReceiveHandler(this);
		connecting = false;
		authorized = false;
	}

	public void setRequestReceiver(CinRequestReceiveHandler requestReceiver) {
		((CinSocketReceiveHandler) receiveHandler).setRequestReceiver(requestReceiver);
	}

	public CinTransactionManager getManager() {
		return manager;
	}

	/**
	 * connect to server
	 * 
	 * @param host
	 * @param port
	 * @param timeout
	 */
	public synchronized void connect(String host,
			int port, int timeout)  {
		// Skips the call when a channel already exists and is connected or mid-connect. run is
		// what creates the channel, so before the first run it is null and the check passes.
		if (channel != null && (channel.isConnected() || channel.isConnectionPending())) {
			return;
		}
		address = new InetSocketAddress(host, port);
		connecting = true;
		try {
			this.timeout = timeout;
			// Example: a requested 1000 ms becomes 4000 ms, while 10000 ms is kept as is.
			if (this.timeout < 4 * 1000) {
				this.timeout = 4 * 1000;
			}
			// Starts this thread's run, where the actual connect happens, so this call returns at
			// once.
			super.start();
		} catch (Exception e) {
			CinLog.cinLogException(e);
		}

	}

	public void setAuthorized() {
		authorized = true;
	}

	public boolean isAuthorized() {
		return authorized;
	}

	@Override
	public void run() {
		try {
			selector = Selector.open();
			channel = SocketChannel.open();
			channel.configureBlocking(false);
			// TCP_NODELAY turns off Nagle's algorithm, so each small message is sent without
			// waiting to be coalesced with others.
			channel.socket().setKeepAlive(false);
			channel.socket().setTcpNoDelay(true);
			// Interest in OP_CONNECT is registered before connect is called, so the first select
			// reports when the non-blocking connect completes.
			channel.register(selector, SelectionKey.OP_CONNECT);
			boolean resume = true;
			channel.connect(address);
			ByteBuffer byteBuffer = ByteBuffer.allocate(8192);
			// select returns 0 when nothing is ready within timeout, which ends the loop. Before
			// the connect completes, a wait of 4 s or more with no answer therefore leads to close
			// with connecting still true, so connectFailed is reported.
			while (resume && selector.select(this.timeout) > 0) {
				Iterator it = selector.selectedKeys().iterator();
				while (it.hasNext()) {
					SelectionKey key = (SelectionKey) it.next();
					// The key must be removed from the selected set, or the same key would be
					// handled again on the next select.
					it.remove();
					if (key.isConnectable()) {
						if (channel.isConnectionPending()) {
							channel.finishConnect();
							// Registering again on the same selector replaces the interest set, so
							// from here on only reads are watched.
							channel.register(selector, SelectionKey.OP_READ);
							timeout = 0;
							connecting = false;
							connected = true;
							// The send thread starts only here, so transactions queued before the
							// connect wait in its queue until the channel can be written.
							sendThread.start();
							onconnected(false);
						}
					} else if (key.isReadable()) {
						SocketChannel socketChannel = (SocketChannel) key
								.channel();
						// Read from the socket channel
						int len = socketChannel.read(byteBuffer);
						// read returns -1 at end of stream and can also return 0. Either case
						// falls to the else branch, ends the loop and closes the socket.
						if (len > 0) {
							byteBuffer.flip();

							// Only the first len bytes of the backing array go to the parser, and
							// each read brings at most 8192 bytes.
							LinkedList<CinMessage> messages = parser.parse(
									byteBuffer.array(), len);
							if (messages != null) {
								for (CinMessage cinMessage : messages) {
									receiveHandler.received(cinMessage);
								}
							}
							// Resets position and limit so the next read fills the buffer from
							// index 0, which matches the array offset the parser reads from.
							byteBuffer.clear();
						} else {
							resume = false;
							break;
						}
					}

				}
			}
			close();
		} catch (Exception ex) {
			CinLog.cinLogException(ex);
			close();
		}
	}

	/**
	 * close socket
	 */
	public synchronized void close() {
		try {
			// Each branch clears its flag first, so a repeated close does nothing. An open
			// connection reports disconnected, and an unfinished one reports connectFailed.
			if (connected) {
				connected = false;
				if (channel.isOpen()) {
					channel.close();
				}
				if (selector.isOpen()) {
					selector.close();
				}
				if (manager != null) {
					manager.close();
				}
				if (sendThread != null) {
					sendThread.stopRunning();
				}
				disconnected();
			}
			if (connecting) {
				connecting = false;
				if (channel != null && channel.isOpen()) {
					channel.close();
				}
				if (selector != null && selector.isOpen()) {
					selector.close();
				}
				if (manager != null) {
					manager.close();
				}
				if (sendThread != null) {
					sendThread.stopRunning();
				}
				if (callback != null) {
					callback.connectFailed();
				}
			}
		} catch (Exception e) {
			CinLog.cinLogException(e);
		}
	}


	public void send(CinTransaction transaction) {
		sendThread.send(transaction);
	}

	/**
	 * send message
	 * 
	 * @param message
	 */
	public boolean sendTo(CinMessage message) {

		// Locking on this serializes writes and also excludes close, which is synchronized on the
		// same object.
		synchronized (this) {
			// The event id is read only for the trace line, and -1 means header 13 is absent.
			long eventId = -1;
			// header 13 carries the event id
			if(message.containsHeader((byte) 13)){
				eventId = message.getHeader((byte) 13).getInt64();
			}
			
			CinClient.getTracer().info("---------------- --> send Request : method : "+(int) message.getMethod()+" --Event : "+eventId);
			boolean result = true;
			ByteBuffer byteBuffer = message.toByteBuffer();
			int sentBytes = 0;
			// A non-blocking write can take only part of the buffer, so writing repeats until
			// nothing remains or writeToChannel reports failure.
			while (byteBuffer.hasRemaining()) {
				if (!writeToChannel(byteBuffer)) {
					result = false;
					break;
				}
			}
			if (result) {
				// After the loop, the buffer position counts what was consumed from it, and that
				// count is reported through onSendBack.
				sentBytes += byteBuffer.position();
				if (callback != null) {
					callback.onSendBack(sentBytes);
				}
			}
			return result;
		}
	}

	/**
	 * @param byteBuffer
	 * @return
	 */
	private boolean writeToChannel(ByteBuffer byteBuffer) {
		try {
			// Returns false without writing while run has not yet created the channel or it is not
			// connected. A write exception also closes the socket.
			if (channel != null && channel.isConnected()) {
				channel.write(byteBuffer);
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			CinLog.cinLogException(e);
			close();
			return false;
		}
	}



	@Override
	public void onconnected(boolean success) {
		if (callback != null) {
			callback.onconnected(success);
		}
	}

	@Override
	public void connectFailed() {
		if (callback != null) {
			callback.connectFailed();
		}
	}


	@Override
	public void disconnected() {
		if (callback != null) {
			callback.disconnected();
		}
	}
	
	@Override
	public void onRecvBack(int recvBytes) {
		if (callback != null) {
			callback.onRecvBack(recvBytes);
		}
	}


	@Override
	public void removeCallback() {
		callback = null;
	}

	@Override
	public boolean isConnecting() {
		return connecting;
	}

	@Override
	public boolean isConnected() {
		return connected;
	}



}
