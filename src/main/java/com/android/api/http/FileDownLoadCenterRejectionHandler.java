package com.android.api.http;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * FileDownLoadCenterImp's pool is full (its queue and every thread busy): the task runs on the thread that
 * handed it in, so no file of a request is lost; after shutdown it is dropped.
 */
class FileDownLoadCenterRejectionHandler implements RejectedExecutionHandler {
	private final FileDownLoadCenterImp owner;

	FileDownLoadCenterRejectionHandler(FileDownLoadCenterImp owner) {
		this.owner = owner;
	}

	@Override
	public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
		if (!executor.isShutdown()) {
			r.run();
		}
	}
}
