/*
 * Runs SingleDownloadTask jobs one at a time on one background thread, started when the lazily
 * built singleton is created. addTask and the worker share the LinkedList under the manager's
 * lock: addTask appends to the tail, the worker takes the head, runs it, then sleeps one second.
 * stopDownloadTask empties the queue but leaves a running task alone.
 */
package com.normevex.jiochatapp.utils;

import java.util.Iterator;
import java.util.LinkedList;

public class SingleTaskManager {
	private static SingleTaskManager instance;
	private Thread workerThread;
	LinkedList<SingleDownloadTask> tasks;

	private SingleTaskManager() {
		this.tasks = new LinkedList<SingleDownloadTask>();
		this.workerThread = new TaskWorkerThread(this);
		this.workerThread.start();
	}

	public synchronized static SingleTaskManager getInstance() {
		if (instance == null)
			instance = new SingleTaskManager();
		return instance;
	}

	public synchronized void addTask(SingleDownloadTask entity) {
		if (entity != null && entity.vid > 0) {
			// skip tasks whose vid is already queued
			Iterator<SingleDownloadTask> iter = tasks.iterator();
			while (iter.hasNext()) {
				if (entity.vid == iter.next().vid)
					return;
			}
			tasks.addLast(entity);
		}
	}

	public synchronized void stopDownloadTask() {
		if (tasks == null || tasks.isEmpty()) {
			return;
		}
		tasks.clear();
	}

	private class TaskWorkerThread extends Thread {
		private TaskWorkerThread(SingleTaskManager ownerBeerFestServer) {
			TaskWorkerThread.this.setName("SingleTaskDownload Thread");
		}

		@Override
		public void run() {
			while (true) {
				SingleDownloadTask entity = null;
				synchronized (SingleTaskManager.this) {
					if (!(tasks.isEmpty())) {
						entity = tasks.removeFirst();
					}
				}
				// Running outside the lock lets addTask and stopDownloadTask proceed during a long
				// task; a vid being executed is no longer queued, so it can be added again.
				if (entity != null) {
					entity.onExcute();
				}
				try {
					sleep(1000);
				} catch (InterruptedException e) {
				}
			}
		}
	}

    public interface SingleTask {
    		void onExcute();
    	}
}
