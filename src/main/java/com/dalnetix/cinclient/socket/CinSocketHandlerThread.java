/*
 * Worker thread that takes response tasks from its own unbounded queue one at a time, in arrival
 * order, and passes each response to its transaction's receiveResponse. CinSocketHandlerThreadPool
 * feeds these threads and stops them.
 */
package com.dalnetix.cinclient.socket;

import com.dalnetix.cinclient.CinClient;
import com.dalnetix.util.CinLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Define a handler thread to handle one response task at a time from the
 * task queue.
 */
public class CinSocketHandlerThread extends Thread {

	public BlockingQueue<CinSocketTask> _queue = new LinkedBlockingQueue<CinSocketTask>();

	public CinSocketHandlerThread() {
		super("CinSocketHandlerThread");
	}

	public void addTask(CinSocketTask task) {
		try {
			_queue.put(task);
		} catch (InterruptedException e) {
		}
	}

	public void clearTask() {
		_queue.clear();
	}

	@Override
	public void run() {

		while (CinClient.isMainProcessRunning()) {
			try {
				// take blocks until a task arrives. An interrupt, as sent by the pool's stop, ends
				// the loop, while other exceptions are only logged.
				CinSocketTask task = _queue.take();
				if (task != null && task.transaction != null) {
					task.transaction.receiveResponse(task.response);
				}
			} catch (InterruptedException e) {
				break;
			} catch (Exception e) {
				CinLog.cinLogException(e);
			}
		}
		CinLog.cinLog("----------Task STOP!!------");
	}
}
