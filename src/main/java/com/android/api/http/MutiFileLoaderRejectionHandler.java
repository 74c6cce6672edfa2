package com.android.api.http;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * MutiFileLoaderImp's pool is full (its queue and every thread busy): the task runs on the thread that
 * handed it in, so no file of a request is lost; after shutdown it is dropped.
 */
class MutiFileLoaderRejectionHandler implements RejectedExecutionHandler {
	private final MutiFileLoaderImp owner;

	MutiFileLoaderRejectionHandler(MutiFileLoaderImp owner) {
		this.owner = owner;
	}

	@Override
	public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
		if (!executor.isShutdown()) {
			r.run();
		}
	}
}
