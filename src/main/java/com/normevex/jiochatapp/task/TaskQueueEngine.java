/*
 * Runs queued requests one at a time: doWork posts a WorkRunnable for the task to the main looper
 * and blocks the queue worker until goOnWork is called or 90 seconds pass. The callback should
 * call setResult before goOnWork, and a false result puts the task back at the tail after one
 * second. initQueue must run before append, since it creates the queue and the handler.
 */
package com.normevex.jiochatapp.task;

import android.os.Handler;
import android.os.Looper;

import com.dalnetix.cinclient.brokers.BaseBroker;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.android.api.utils.FinLog;
import app.core.AppContextHolder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class TaskQueueEngine  implements ITaskQueueInterface{
	private CountDownLatch latch;
	private Handler handler;
	private boolean result =true;
	BaseBroker broker;
	private TaskQueue taskQueue;
	public TaskQueueEngine(BaseBroker broker) {
		this.broker=broker;
	}

	
	public void append(final CinMessage msg, final int type) {
		// The message is stored serialized, and its key is copied so that tasks for the same
		// message match in Task.equals.
		Task task = new Task(type,msg.toBytes());
		task.key = msg.getKey();
		taskQueue.addTask(task);
	}
	
	public void append(final CinMessage msg, final int type,Object object) {
		Task task = new Task(type,msg.toBytes());
		task.object = object;
		task.key = msg.getKey();
		taskQueue.addTask(task);
	}
	public void initQueue()
	{
		taskQueue = new TaskQueue(AppContextHolder.instance.getBroadcast(),this);
		taskQueue.setPause(!AppContextHolder.getSessionStore().isNetworkConnected());
		taskQueue.start();
		handler = new Handler(Looper.getMainLooper());
	}



	@Override
	public void goOnWork() {
		if (latch != null)
		{
			latch.countDown();
		}
	}


	public void setResult(boolean result) {
		this.result = result;
	}


	@Override
	public void doWork(Task task) {
		int awaitTime =90;
	    latch = new CountDownLatch(1);
	    // Reset before posting so a false left over from the previous task cannot re-queue this
	    // one; after a 90 second timeout with no callback, result stays true and the task is not
	    // re-queued.
	    result =true;
	    handler.postDelayed(new WorkRunnable(this,task),50);

		try {
			latch.await(awaitTime,TimeUnit.SECONDS);
		} catch (InterruptedException e) {
		}
		
		// failed tasks are re-queued after a short delay
		if(!result)
		{
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				FinLog.logException(e);
			}
			taskQueue.addTask(task);
		}
		

	}
	
	public void onDestory()
	{
		taskQueue.setPause(true);
		taskQueue.clear();
		taskQueue.destory();
	}

	public void onClear() {
		taskQueue.clear();
	}

	

}
