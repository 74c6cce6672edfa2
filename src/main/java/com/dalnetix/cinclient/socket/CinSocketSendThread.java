/*
 * Single thread that drains a FIFO queue of transactions and writes each request through the
 * socket's sendTo. A failed write marks the transaction with onSendFailed and closes the socket.
 */
package com.dalnetix.cinclient.socket;

import com.dalnetix.cintransaction.CinTransaction;

import java.util.concurrent.LinkedBlockingQueue;

public class CinSocketSendThread extends Thread {

	LinkedBlockingQueue<CinTransaction> queue = new LinkedBlockingQueue<CinTransaction>();
	NormeVexSocket socket = null;

	public CinSocketSendThread(NormeVexSocket socket) {
		super("CinSocketSendThread");
		this.socket = socket;
	}

	public void send(CinTransaction transaction) {
		try {
			queue.put(transaction);
		} catch (InterruptedException e) {
		}
	}

	private boolean running = true;

	public void stopRunning() {
		this.running = false;
		// The interrupt wakes a blocked take. The exception it causes is swallowed, and the loop
		// then sees that running is false.
		this.interrupt();
	}

	@Override
	public void run() {
		while (running) {
			try {
				CinTransaction transaction = queue.take();

				if (!socket.sendTo(transaction.request())) {
					transaction.onSendFailed();
					socket.close();
				}
			} catch (Exception e) {
			}
		}
	}
}
