/*
 * TLS client connection that runs on its own thread. connect starts run, which opens a plain
 * socket with a timeout, layers an SSLSocket over it, handshakes with host name checking, then
 * starts a separate receive thread and the send thread. Outgoing transactions queue on
 * CinSocketSendThread and are written by sendTo, which itself tries to connect if the socket is
 * neither connecting nor connected. close stops the manager, send thread and receive thread,
 * closes the socket, nulls the manager, send thread and parser, and always reports disconnected,
 * so a closed instance can no longer queue sends.
 */
package com.dalnetix.cinclient.socket;

import com.dalnetix.cinclient.CinClient;
import com.dalnetix.cinclient.CinRequestReceiveHandler;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.cintransaction.CinTransactionManager;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageParser;
import com.dalnetix.util.CinLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class CinSocketTLS extends NormeVexSocket{
	private String host;
	private int port;
	/**
	 * Connect timeout in milliseconds for the plain socket, at least 4000.
	 */
	private int timeout = 0;
	private boolean connecting;
	boolean connected;
	private boolean authorized;
	SSLSocket socket;
	CinMessageParser parser;
	Thread thread;
	private ICinSocketCallback callback;
	private CinTransactionManager manager;
	private CinSocketSendThread sendThread;
	ICinSocketReceiveHandler receiveHandler;
	
	public CinSocketTLS(ICinSocketCallback callback) {
		super.setName("CinSocketThread");
		connecting = false;
		connected = false;
		authorized = false;
		parser = new CinMessageParser();
		this.callback = callback;
		manager = new CinTransactionManager(this);
		sendThread = new CinSocketSendThread(this);
		receiveHandler = new CinSocketReceiveHandler(this);
		manager.start();
	}
	
	public void setRequestReceiver(CinRequestReceiveHandler requestReceiver) {
		((CinSocketReceiveHandler) receiveHandler).setRequestReceiver(requestReceiver);
	}
	
	public CinTransactionManager getManager() {
		return manager;
	}
	
	@Override
	public synchronized void connect(String host, int port, int timeout) {
		this.host = host;
		this.port = port;
		try {
			// The connecting flag keeps a second connect during a pending one from starting the
			// thread again.
			if(!connecting){
				connecting = true;
				this.timeout = timeout;
				if (this.timeout < 4 * 1000) {
					this.timeout = 4 * 1000;
				}
				super.start();
			}
		} catch (Exception e) {
			CinLog.cinLogException(e);
			connecting = false;
		}
	}

	public void setAuthorized(){
		authorized = true;
	}
	
	public boolean isAuthorized() {
		return authorized;
	}
	
	private void connectTls(){
		try{
			SSLContext sslcontext = SSLContext.getInstance("TLS");
			// Null arguments make the context use the default key and trust managers.
			sslcontext.init(null, null, null);
			SSLSocketFactory factory = sslcontext.getSocketFactory();
			Socket plainSocket = new Socket();
			// Applies the timeout to the plain socket's connect. For example, a requested 1000 ms
			// has already been raised to 4000 by connect.
			plainSocket.connect(new InetSocketAddress(host, port), timeout);
			// The SSL socket wraps the already connected plain socket, and autoClose true means
			// closing it also closes the plain socket.
			socket = (SSLSocket)factory.createSocket(plainSocket, host, port, true);
			if(socket!=null){
				socket.setEnabledProtocols(new String[]{"TLSv1","TLSv1.1","TLSv1.2"});
	        }
			SSLParameters sslParameters = socket.getSSLParameters();
			// With the HTTPS algorithm, the handshake checks that the server certificate matches
			// host.
			sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
			socket.setSSLParameters(sslParameters);
			socket.setKeepAlive(true);
			socket.startHandshake();
			
			connecting = false;
			connected = true;
			onconnected(false);
			CinLog.cinLog("PROTOCOL USED:: "+socket.getSession().getProtocol());
			
			// Starts the receive thread only when none is alive, so a reconnect through sendTo
			// does not add a second reader.
			if(this.thread == null || !this.thread.isAlive()){
				this.thread = new Thread(new ReceiveRunnable(this));
				this.thread.start();
			}
		} catch (Exception e) {
			CinLog.cinLog("CinSocketTLS "+e.toString());
			close();
		}
	}
	
	@Override
	public void run() {
		if(!isConnected()) connectTls();
		// On a failed connect, close has already set sendThread to null, so this check skips
		// starting it.
		if (sendThread != null) {
			sendThread.start();
		}
	}

	@Override
	public synchronized void close() {
		try {
			// Unlike CinSocket, close goes on to the socket and the disconnected callback even
			// when neither flag is set. A close while connecting also reports connectFailed.
			if(connected) {
				if (manager != null) {
					manager.close();
				}
				if (sendThread != null) {
					sendThread.stopRunning();
				}
				if(thread!=null){
					thread.interrupt();
				}
			}
			if(connecting) {
				if (manager != null) {
					manager.close();
				}
				if (sendThread != null) {
					sendThread.stopRunning();
				}
				if(thread!=null){
					thread.interrupt();
				}
				if (callback != null) {
					callback.connectFailed();
				}
			}
		} catch (Exception e) {
			CinLog.cinLogException(e);
		}finally{
			connected = false;
			connecting = false;
			thread = null;
			sendThread = null;
			manager = null;
			parser = null;
		}
		
		try{
			if(socket!=null && !socket.isClosed()){
				socket.close();
			}
		}catch(IOException e){
			CinLog.cinLogException(e);
		}finally{
			disconnected();
			socket = null;
		}
	}

	
	@Override
	public void send(CinTransaction transaction) {
		if (sendThread != null) {
			this.sendThread.send(transaction);
		}
	}

	@Override
	public synchronized boolean sendTo(CinMessage message) {
		long eventId = -1;
		// header 13 carries the event id
		if(message.containsHeader((byte) 13)){
			eventId = message.getHeader((byte) 13).getInt64();
		}
		
		CinClient.getTracer().info("---------------- --> send Request : method : "+(int) message.getMethod()+" --Event : "+eventId+" socket " + socket + " isConnected " + connected);
		
		byte[] byteBuffer = message.toBytes();
		int sentBytes = byteBuffer.length;
		// A write while idle first connects inline on the calling thread. If that fails,
		// writeBytes finds connected false and returns false.
		if(!isConnecting() && !isConnected()) connectTls();
		if (!writeBytes(byteBuffer)) {
			return false;
		}

		if (callback != null) {
			callback.onSendBack(sentBytes);
		}
		return true;
	}
	
	
	private boolean writeBytes(byte[] byteBuffer) {
		try {
			// A write exception closes the whole connection, not just this message.
			if (socket != null && isConnected()) {
				socket.getOutputStream().write(byteBuffer);
				CinClient.getTracer().info("socket.getOutputStream().write"+ new String(byteBuffer));
				socket.getOutputStream().flush();
				
				return true;
			}
			
			return false;
		} catch (Exception e) {
			CinLog.cinLogException(e);
			close();
			return false;
		}
	}

	
	public void onconnected(boolean authenticated) {
		if (callback != null) {
			callback.onconnected(authenticated);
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
