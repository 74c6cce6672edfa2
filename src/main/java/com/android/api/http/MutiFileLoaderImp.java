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

public class MutiFileLoaderImp implements IMutiFileLoader {
	public static final int DEFAULT_THREADPOOL_SIZE = 5;
	public static final int DEFAULT_CORE_THREAD_SIZE = 2;
	public static final int DEFAULT_MAX_THREAD_SIZE = 5;
	/**
	 * Shared across calls, so tasks left from an earlier executor stay bound to it.
	 */
	ArrayBlockingQueue<Runnable> mBlockingDeque = new ArrayBlockingQueue<Runnable>(100);
	final RejectedExecutionHandler handler = new MutiFileLoaderRejectionHandler(this);
	private ExecutorService mExecutorService;
	private Class<?> mFileLoaderClazz;
	List<DownLoadFileForm> mDownLoadFileForms;
	int mCount;
	FinishCallBackListener mCallBackListener;

	public MutiFileLoaderImp() {
		this(DEFAULT_THREADPOOL_SIZE);
	}

	public MutiFileLoaderImp(int maxThreadSize) {
		this(maxThreadSize, SimpleFileLoader.class);
	}

	/**
	 * maxThreadSize is ignored; the pool always uses the default core and maximum sizes.
	 */
	public MutiFileLoaderImp(int maxThreadSize, final Class<?> tClass) {
		this.mFileLoaderClazz = tClass;
	}

	/**
	 * 初始化线程池
	 */
	private void initExcutor() {
		// Replaced on every get or post, so the previous executor is dropped without being shut
		// down.
		mExecutorService = new ThreadPoolExecutor(DEFAULT_CORE_THREAD_SIZE, DEFAULT_MAX_THREAD_SIZE, 0, TimeUnit.SECONDS, mBlockingDeque, handler);
	}

	@Override
	public void post(List<DownLoadFileForm> downLoadFileForms, FinishCallBackListener finishCallBackListener) {
		this.mDownLoadFileForms = downLoadFileForms;
		this.mCallBackListener = finishCallBackListener;
		// Resets progress for the new batch; a batch still running from an earlier call shares
		// this counter and listener.
		mCount = 0;
		initExcutor();
		excute(false);
	}

	@Override
	public void get(List<DownLoadFileForm> downLoadFileForm, FinishCallBackListener finishCallBackListener) {
		this.mDownLoadFileForms = downLoadFileForm;
		this.mCallBackListener = finishCallBackListener;
		mCount = 0;
		initExcutor();
		excute(true);
	}

	@Override
	public List<DownLoadFileForm> shutdownNow() {
		List<DownLoadFileForm> downLoadFileForms = null;
		// Throws NullPointerException if neither get nor post has run, since the executor is
		// created there.
		if (!mExecutorService.isShutdown()) {
			List<Runnable> runnables = mExecutorService.shutdownNow();
			downLoadFileForms = new ArrayList<DownLoadFileForm>();
			for (int i = 0; i < runnables.size(); i++) {
				DownLoadTask downLoadTask = (DownLoadTask) runnables.get(i);
				downLoadFileForms.add(downLoadTask.getDownLoadFileForm());
			}
			return downLoadFileForms;
		}
		return new ArrayList<DownLoadFileForm>();
	}

	private void excute(boolean isGet) {
		// Submits every form; more than the queue plus five threads sends the rest to the
		// rejection handler.
		for (int i = 0; i < mDownLoadFileForms.size(); i++) {
			DownLoadFileForm downLoadFileForm = mDownLoadFileForms.get(i);
			mExecutorService.submit(new MutiFileLoaderTask(this, downLoadFileForm, mFileLoaderClazz, isGet));
		}
	}

	final void shutdown() {
		if (!mExecutorService.isShutdown()) {
			mExecutorService.shutdown();
		}
	}

}
