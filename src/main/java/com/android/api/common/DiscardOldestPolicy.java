/*
 * Handles a task the executor refuses. If the executor is shut down, the new task is dropped
 * without notice. Otherwise one queued task is removed and, if it is a PriorityRequestRunnable,
 * failed with InternalException 2001, and then the new task is submitted again.
 */
package com.android.api.common;

import com.android.api.exception.InternalException;
import com.android.api.network.DefaultHttpHandler.PriorityRequestRunnable;

import java.util.Iterator;
import java.util.PriorityQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class DiscardOldestPolicy implements RejectedExecutionHandler {
	public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
		if (!e.isShutdown()) {
			Runnable obsoleteRunnable = null;
			if (e.getQueue() instanceof PriorityBlockingQueue || e.getQueue() instanceof PriorityQueue) {
				// 优先级队列：取迭代到的最后一个指令并移除
				
				Iterator<Runnable> iterator = e.getQueue().iterator();
				// A priority queue's iterator follows no set order, so the task taken is the last
				// one in storage, not strictly the lowest priority.
				while (iterator.hasNext()) {
					obsoleteRunnable = iterator.next();
				}
				
				if (obsoleteRunnable != null) {
					e.getQueue().remove(obsoleteRunnable);
				} 
				
			} else {
				// 因为队列是普通阻塞队列
				// 抛弃原指令(即：抛弃最老的指令)
				// 再重新加入新的指令
				obsoleteRunnable = e.getQueue().poll();
			}

			if (obsoleteRunnable != null && obsoleteRunnable instanceof PriorityRequestRunnable) {
				((PriorityRequestRunnable) obsoleteRunnable)
						.getRequest()
						.onFailure(
								new InternalException(2001, "rejectedExecution:oldest request Discard"));
			}

			// execute may reject again and re-enter this handler if the queue is still full.
			e.execute(r);
		}
	}
}
