/*
 * Runs file downloads on one shared thread pool held in a lazily created singleton. get and post
 * both go through excute, which wraps the form, the loader class and the listener in a
 * FileDownLoadCenterTask and hands it to the executor; they differ only in the isGet flag. Work
 * the pool cannot accept goes to a FileDownLoadCenterRejectionHandler built with this instance.
 * shutdownNow stops the pool and returns the forms of tasks that never started.
 */
package com.android.api.http;

import com.android.api.http.fileloader.DownLoadFileForm;
import com.android.api.http.fileloader.DownLoadTask;
import com.android.api.http.fileloader.SimpleFileLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FileDownLoadCenterImp implements IFileDownLoadCenter {
	public static final int DEFAULT_CORE_THREAD_SIZE = 2;
	public static final int DEFAULT_MAX_THREAD_SIZE = 5;
	ArrayBlockingQueue<Runnable> mBlockingDeque = new ArrayBlockingQueue<Runnable>(100);
	/**
	 * Field initializers run before the constructor body, so the queue and handler already exist
	 * when initExcutor uses them.
	 */
	final RejectedExecutionHandler handler = new FileDownLoadCenterRejectionHandler(this);
	private int mCoreThreadSize;
	private int mMaxThreadSize;
	private ExecutorService mExecutorService;
	private Class mFileLoaderClazz;
	public static FileDownLoadCenterImp mFileDownLoadCenterImp;

	FileDownLoadCenterImp(int coreThreadSize, int maxThreadSize) {
		super();
		this.mCoreThreadSize = coreThreadSize;
		this.mMaxThreadSize = maxThreadSize;
		mFileLoaderClazz = SimpleFileLoader.class;
		initExcutor();
	}

	FileDownLoadCenterImp() {
		this(DEFAULT_CORE_THREAD_SIZE, DEFAULT_MAX_THREAD_SIZE);
	}

	/**
	 * this create or get a file downLoad center singleton
	 */
	public static synchronized FileDownLoadCenterImp getInstance() {
		// Synchronized lazy check: concurrent first calls share a single instance and pool.
		if (mFileDownLoadCenterImp == null) {
			mFileDownLoadCenterImp = new FileDownLoadCenterImp();
		}
		return mFileDownLoadCenterImp;
	}

	/**
	 * The sizes count only on the call that creates the instance; later calls return the existing
	 * one unchanged.
	 */
	public static synchronized FileDownLoadCenterImp getInstance(int coreThreadSize, int maxThreadSize) {
		if (mFileDownLoadCenterImp == null) {
			mFileDownLoadCenterImp = new FileDownLoadCenterImp(coreThreadSize, maxThreadSize);
		}
		return mFileDownLoadCenterImp;
	}

	/**
	 * 初始化线程池
	 */
	private void initExcutor() {
		// With the defaults of core 2, max 5 and a queue of 100, only 2 threads run until 100
		// tasks wait. Only then are extra threads added, up to 5, and a task arriving with 5
		// running and 100 queued goes to handler. A keep-alive of 0 lets those extra threads end
		// as soon as they are idle.
		mExecutorService = new ThreadPoolExecutor(mCoreThreadSize, mMaxThreadSize, 0, TimeUnit.SECONDS, mBlockingDeque, handler);
	}

	@Override
	public void post(DownLoadFileForm downLoadFileForm, FinishCallBackListener finishCallBackListener) {
		excute(false, downLoadFileForm, finishCallBackListener);
	}

	@Override
	public void get(DownLoadFileForm downLoadDataForm, FinishCallBackListener finishCallBackListener) {
		excute(true, downLoadDataForm, finishCallBackListener);
	}

	@Override
	public List<DownLoadFileForm> shutdownNow() {
		List<DownLoadFileForm> downLoadFileForms = null;
		if (!mExecutorService.isShutdown()) {
			List<Runnable> downLoadList = mExecutorService.shutdownNow();
			downLoadFileForms = new ArrayList<DownLoadFileForm>();
			for (int i = 0; i < downLoadList.size(); i++) {
				// Cast holds only while every queued runnable is a DownLoadTask; tasks are
				// queued through execute, so they are not wrapped.
				DownLoadTask downLoadTask = (DownLoadTask) downLoadList.get(i);
				downLoadFileForms.add(downLoadTask.getDownLoadFileForm());
			}
			return downLoadFileForms;
		}
		// A call after the pool is shut down yields an empty list, not null.
		return new ArrayList<DownLoadFileForm>();
	}

	private void excute(boolean isGet, final DownLoadFileForm downLoadFileForm, FinishCallBackListener callBackListener) {
		mExecutorService.execute(new FileDownLoadCenterTask(this, downLoadFileForm, mFileLoaderClazz, isGet, callBackListener, downLoadFileForm));
	}

	public void shutdown() {
		if (!mExecutorService.isShutdown()) {
			mExecutorService.shutdown();
		}
	}

}
