/*
 * Runnable that performs one download described by a DownLoadFileForm, makes up to downLoadTimes
 * attempts, then calls the subclass hook onEnd. Each attempt prepares the output file, creates a
 * new loader by reflection from the given class, and calls its get or post. That class must extend
 * AbsFileLoader and have a no-argument constructor reachable from this package. The outcome is
 * recorded in the form instead of being thrown.
 */
package com.android.api.http.fileloader;

import java.io.File;

/**
 * 下载任务线程,线程类
 *
 */
public abstract class DownLoadTask implements Runnable {

	/** 下载文件表单 */
	DownLoadFileForm mLoadForm;
	/** 网络文件加载对象的类型 */
	Class<?> mFileLoaderClazz;
	/** 下载规则，true为get，false为post */
	boolean mGet;
	/** 指定的输出文件对象 */
	File mDestFile;

	public DownLoadTask(DownLoadFileForm paramLoadForm,
                        Class<?> fileLoaderClazz, boolean get) {
		super();
		mLoadForm = paramLoadForm;
		mFileLoaderClazz = fileLoaderClazz;
		mGet = get;
	}

	/**
	 * 执行下载代码
	 */
	public void run() {
		mDestFile = new File(mLoadForm.outFilePath);
		// If downLoadTimes is 0 or less, the loop is skipped and onEnd runs with the form's result
		// unchanged.
		int times = mLoadForm.downLoadTimes;
		while (times > 0) {
			try {
				if (!mDestFile.exists()) {// 先创建指定目标文件
					mDestFile.createNewFile();
				} else if (!mLoadForm.forceDownLoad) {
					// An existing file without force counts as success and ends the loop without
					// any network access.
					mLoadForm.setResult(true);
					// 没设强制下载，且已经存在该文件，则不进行下载
					break;
				} else {
					// 如果是强制，且已存在该文件，则先删除
					mDestFile.delete();
					mDestFile.createNewFile();
				}

				if (mGet) {
					AbsFileLoader loader = (AbsFileLoader) mFileLoaderClazz
							.newInstance();
					loader.get(mLoadForm);
				} else {
					AbsFileLoader loader = (AbsFileLoader) mFileLoaderClazz
							.newInstance();
					loader.post(mLoadForm);
				}
				mLoadForm.setResult(true);
				break;
			} catch (Exception e) {
				// Any exception, including reflection failures, lands here. The partial file is
				// deleted and the loop retries while attempts remain.
				mLoadForm.setResult(false);
				mLoadForm.setErrorMsg(e.getMessage());
				// 下载失败，删除未完成的目标文件
				mDestFile.delete();
			} finally {
				times--;
			}
		}
		// Runs once after the loop whatever the outcome; results are read through
		// getDownLoadFileForm.
		onEnd();
	}

	/**
	 * get输出结果表单对象
	 * 
	 * @return
	 */
	public DownLoadFileForm getDownLoadFileForm() {
		return mLoadForm;
	}

	/**
	 * 下载完毕后的回调
	 */
	public abstract void onEnd();

}
