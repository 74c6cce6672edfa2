/*
 * Passes tasks one at a time from an unbounded blocking queue to an ITaskQueueInterface, using a
 * single loop submitted to a thread pool. Network-change broadcasts flip a pause flag, and while
 * it is set the loop waits on a latch that setPause(false) releases. Because doWork is called
 * synchronously, the next task is not taken until it returns. start must follow construction, and
 * destory stops the pool and unregisters the receiver.
 */
package com.normevex.jiochatapp.task;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.android.api.broadcast.DataBroadcast;
import com.android.api.broadcast.DataBroadcast.DataBroadcasterListener;
import com.android.api.utils.FinLog;
import app.core.AppContextHolder;
import com.normevex.jiochatapp.database.dao.TaskQueueDAO;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

public class TaskQueue implements DataBroadcasterListener{
	private DataBroadcast mBroadcast;
	LinkedBlockingQueue<Task> mQueue =new LinkedBlockingQueue<Task>();
	ITaskQueueInterface mTaskQueueInterface;
	volatile CountDownLatch mPauseLatch;
	volatile boolean mPause = false;
	private BroadcastReceiver mReceiver;
	/**
	 * Only the QueueThread loop is submitted, so its run method executes on one pool worker and
	 * not as a separately started thread.
	 */
	private ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(5);
	/** 任务处理线程 */
	private QueueThread mThread;
	public TaskQueue(DataBroadcast broadcast, ITaskQueueInterface queueInterface)
	{
		mBroadcast = broadcast;
		mTaskQueueInterface = queueInterface;
		
		mReceiver = mBroadcast.getReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("NOTIFY_NETWORK_CHANGED");
		mBroadcast.registerReceiver(mReceiver, filter);
	}
	
	public void start()
	{
		mThread = new QueueThread();
		if (AppContextHolder.getSessionStore().isNetworkConnected()) {
			setPause(false);
		}
		else
		{
			setPause(true);
		}

		executor.execute(mThread);
	}
	
	public void destory()
	{
		// shutdownNow interrupts the pool worker running the loop, which ends a blocked take() or
		// latch wait.
		mThread.interrupt();
		executor.shutdownNow();
		mBroadcast.unregisterReceiver(mReceiver);
	}
	
	public void remove(Task task)
	{
		task.deleteTask();
		// Removes the first queued task that is equal by type and key, which need not be this
		// exact object.
		mQueue.remove(task);
	}
	
	public void addTop(Task task)
	{
		addTop(task,false);
	}
	
	public void addTop(Task task,boolean isPersist)
	{
		if(isPersist)
		TaskQueueDAO.insert(AppContextHolder.instance.getContext().getContentResolver(),task);
		// Appends at the tail, the same position addTask uses.
		mQueue.add(task);	
	}
	
	public void addTask(Task task )
	{
		 addTask(task, false);
	}
	
	public void addTask(Task task,boolean isPersist)
	{
		if(isPersist)
			TaskQueueDAO.insert(AppContextHolder.instance.getContext().getContentResolver(),task);
		try {
			// The queue is unbounded, so put does not block for capacity.
			mQueue.put(task);
		} catch (InterruptedException e) {
			FinLog.logException(e);
		}	

	}
	
	 public boolean isPause() {
			return mPause;
		}	

	 public void setPause(boolean pause) {
			mPause = pause;
			if (!pause && mPauseLatch != null) {
				mPauseLatch.countDown();
			}
		}
	
	private class QueueThread extends Thread {

		public void run() {
			while (true) {
				// After destory the pool is shut down: a stop that a task's wait swallowed still
				// ends the loop here.
				if (isInterrupted() || executor.isShutdown())
					return;
				// The flag is read only here, before take(), so a pause set while take() is
				// blocked takes effect after the next task is handed out.
				if (mPause) {
					// A new latch is made for every pause; the flag is checked again once it is
					// set, so a setPause(false) in between is not missed.
					mPauseLatch = new CountDownLatch(1);
					try {
						if (mPause)
							mPauseLatch.await();
					} catch (InterruptedException e) {
						return;
					}
				}

				Task task = null;
				try {
					task = mQueue.take();
				} catch (InterruptedException e) {
					FinLog.logException(e);
					return;
				}
				if(task ==null)
					continue;

				mTaskQueueInterface.doWork(task);

			}

		}

	}

	@Override
	public void onReceive(String action, int id, Bundle info) {
		if (action.equals("NOTIFY_NETWORK_CHANGED")) {
			byte state = info.getByte("network_state");
			// 2 = connected
			if (state == 2) {
				setPause(false);
			} else {
				setPause(true);
			}
		}
		
	}

	public void clear() {
		mQueue.clear();
	}
}
