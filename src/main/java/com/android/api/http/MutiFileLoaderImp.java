package com.android.api.http;

import com.android.api.http.fileloader.DownLoadFileForm;
import com.android.api.http.fileloader.DownLoadTask;
import com.android.api.http.fileloader.SimpleFileLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MutiFileLoaderImp implements IMutiFileLoader {
	public static final int DEFAULT_THREADPOOL_SIZE = 5;
	public static final int DEFAULT_CORE_THREAD_SIZE = 2;
	public static final int DEFAULT_MAX_THREAD_SIZE = 5;
	/**
	 * Replaced for each executor, so every batch has its own queue.
	 */
	ArrayBlockingQueue<Runnable> mBlockingDeque = new ArrayBlockingQueue<Runnable>(100);
	final RejectedExecutionHandler handler = new MutiFileLoaderRejectionHandler(this);
	private ExecutorService mExecutorService;
	private int mMaxThreadSize;
	private Map<Object, DownLoadFileForm> mFutureForms = new ConcurrentHashMap<Object, DownLoadFileForm>();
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
	 * maxThreadSize caps the pool; the core size is the default, or maxThreadSize if smaller.
	 */
	public MutiFileLoaderImp(int maxThreadSize, final Class<?> tClass) {
		this.mFileLoaderClazz = tClass;
		this.mMaxThreadSize = maxThreadSize;
	}

	/**
	 * 初始化线程池
	 */
	private void initExcutor() {
		// Replaced on every get or post; the previous executor is shut down once its tasks finish.
		if (mExecutorService != null) {
			mExecutorService.shutdown();
		}
		mBlockingDeque = new ArrayBlockingQueue<Runnable>(100);
		mFutureForms = new ConcurrentHashMap<Object, DownLoadFileForm>();
		mExecutorService = new ThreadPoolExecutor(Math.min(DEFAULT_CORE_THREAD_SIZE, mMaxThreadSize), mMaxThreadSize, 0, TimeUnit.SECONDS, mBlockingDeque, handler);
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
		// The executor is created by get or post, so it may still be null here.
		if (mExecutorService != null && !mExecutorService.isShutdown()) {
			List<Runnable> runnables = mExecutorService.shutdownNow();
			downLoadFileForms = new ArrayList<DownLoadFileForm>();
			for (int i = 0; i < runnables.size(); i++) {
				downLoadFileForms.add(mFutureForms.get(runnables.get(i)));
			}
			return downLoadFileForms;
		}
		return new ArrayList<DownLoadFileForm>();
	}

	private void excute(boolean isGet) {
		// Submits every form; more than the queue plus the maximum threads sends the rest to the
		// rejection handler.
		for (int i = 0; i < mDownLoadFileForms.size(); i++) {
			DownLoadFileForm downLoadFileForm = mDownLoadFileForms.get(i);
			mFutureForms.put(mExecutorService.submit(new MutiFileLoaderTask(this, downLoadFileForm, mFileLoaderClazz, isGet)), downLoadFileForm);
		}
	}

	final void shutdown() {
		if (mExecutorService != null && !mExecutorService.isShutdown()) {
			mExecutorService.shutdown();
		}
	}

}
