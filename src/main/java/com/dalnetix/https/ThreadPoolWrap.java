/*
 * A lazily created singleton around a ThreadPoolExecutor that runs request tasks. shutdown stops
 * the executor and clears the instance, so the next getThreadPool call builds a fresh pool.
 */
package com.dalnetix.https;

import com.dalnetix.util.CinLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread Pool used to run request tasks.
 * 
 */

public class ThreadPoolWrap {

	/*
	 * Thread Pool related Menbers
	 */

	private static ThreadPoolWrap instance = null;

	private ThreadPoolExecutor executor = null;

	private static int corePoolSize = 10;

	private static int maximumPoolSize = 80;

	private static long keepAliveSeconds = 30;

	private BlockingQueue<Runnable> workQueue = null;

	private ThreadPoolWrap() {
		workQueue = new LinkedBlockingQueue<Runnable>();
		// With the unbounded queue, tasks beyond the 10 core threads wait in the queue rather than
		// starting extra threads.
		executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
				keepAliveSeconds, TimeUnit.SECONDS, workQueue);
		// Under DiscardPolicy, rejected tasks are dropped without an exception.
		executor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
	}

	public static ThreadPoolWrap getThreadPool(){
		if (instance == null) {
			instance = new ThreadPoolWrap();
		}
		return instance;
	}

	public void executeTask(final Runnable task) {
		try {
			executor.execute(task);
		} catch (RejectedExecutionException e) {
			CinLog.cinLog("Task Rejected:: Pool Size is:: "
					+ executor.getPoolSize());
			CinLog.cinLogException(e);		}
	}

	public void executeTaskNow(final Runnable task) {
		// Bypasses the pool: each call starts a new thread outside it.
		new Thread(task).start();
	}

	public void shutdown() {
		executor.shutdown();
		instance = null;
	}

	public boolean canExecutor() {
		// Example: with 80 threads, 79 < 80 gives true; the result is false only once the pool
		// holds 81 or more threads.
		if (executor.getPoolSize() - 1 < maximumPoolSize) {
			return true;
		} else {
			return false;
		}
	}

}
