/*
 * A worker thread that starts itself when constructed and runs queued HandlerItems one at a time,
 * in arrival order. Callers on any thread add items through receiveHandler, which also wakes the
 * loop.
 */
package com.dalnetix.http.thread;

import com.dalnetix.util.CinLog;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Handler线程。
 * 
 */
public class HandlerThread extends Thread {
	private boolean running = true;
	private Object lock = new Object();
	private ConcurrentLinkedQueue<HandlerItem> queue;

	public HandlerThread(int id) {
		super("HandlerThread - " + id);
		queue = new ConcurrentLinkedQueue<HandlerItem>();
		this.start();
	}

	public void receiveHandler(HandlerItem item) {
		queue.add(item);
		synchronized (lock) {
			lock.notify();
		}
	}

	@Override
	public void run() {
		while (running) {
			try {
				synchronized (lock) {
					// The timeout makes the loop drain the queue at least every 300 ms, even when
					// a notify came before this wait began.
					lock.wait(300);
				}

				HandlerItem item;
				while ((item = queue.poll()) != null) {
					item.handle();
				}

			} catch (Exception e) {
				CinLog.cinLogException(e);
				
			}
		}
	}

}
