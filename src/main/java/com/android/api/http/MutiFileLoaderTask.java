package com.android.api.http;

import com.android.api.http.fileloader.DownLoadFileForm;
import com.android.api.http.fileloader.DownLoadTask;

/**
 * One file of MutiFileLoaderImp's batch: the batch's listener hears of each file that has ended,
 * and when the last one has, gets all the forms; then the loader's pool is shut down.
 */
class MutiFileLoaderTask extends DownLoadTask {
	private final MutiFileLoaderImp loader;

	MutiFileLoaderTask(MutiFileLoaderImp loader, DownLoadFileForm loadForm, Class<?> fileLoaderClazz, boolean get) {
		super(loadForm, fileLoaderClazz, get);
		this.loader = loader;
	}

	@Override
	public void onEnd() {
		if (loader.mCallBackListener != null) {
			loader.mCallBackListener.onItemFileDownLoad(getDownLoadFileForm());
		}
		boolean last;
		synchronized (loader) {
			loader.mCount++;
			last = loader.mCount == loader.mDownLoadFileForms.size();
		}
		if (last) {
			if (loader.mCallBackListener != null) {
				loader.mCallBackListener.onFinish(loader.mDownLoadFileForms);
			}
			loader.shutdown();
		}
	}
}
