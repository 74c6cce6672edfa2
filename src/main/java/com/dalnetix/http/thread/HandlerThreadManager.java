package com.dalnetix.http.thread;

import com.dalnetix.http.common.HttpClientConfiguration;

/**
 * Handler线程管理器。</br>
 * 本管理器持有一定数量的HandlerThread，执行Handler时，在Handler线程中执行。</br>
 * 数量由HttpClientConfiguration的HandlerThreadCount设定；
 * 按HandlerItem的hashCode分派到对应线程。
 * 
 */
public class HandlerThreadManager {

	private HandlerThread[] threads;

	public HandlerThreadManager() {
		// Array size comes from HttpClientConfiguration at construction; later changes to the
		// setting do not resize it.
		threads = new HandlerThread[HttpClientConfiguration.getInstance().getHandlerThreadCount()];
		for (int i = 0; i < threads.length; i++) {
			threads[i] = new HandlerThread(i);
		}
	}

	/**
	 * The same item, or an equal hash, always lands on the same thread, so such items keep their
	 * order.
	 */
	public void dispatch(HandlerItem handlerItem) {
		// The remainder is made non-negative so a negative hashCode still maps to a thread;
		// a thread count of zero throws ArithmeticException.
		int index = Math.abs(handlerItem.hashCode() % threads.length);
		threads[index].receiveHandler(handlerItem);
	}
}
