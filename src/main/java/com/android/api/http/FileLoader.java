/*
 * Starts a new, unpooled thread for each get or post, running a FileLoaderGetTask or
 * FileLoaderPostTask with SimpleFileLoader as the loader class.
 */
package com.android.api.http;

import com.android.api.http.fileloader.DownLoadFileForm;
import com.android.api.http.fileloader.SimpleFileLoader;

public class FileLoader {

	/**
	 * The call returns at once, and nothing bounds how many threads run together.
	 */
	public void get(final DownLoadFileForm downLoadFileForm, FinishCallBackListener finishCallBackListener) {
		new Thread(new FileLoaderGetTask(this, downLoadFileForm, SimpleFileLoader.class, finishCallBackListener, downLoadFileForm)).start();
	}

	public void post(DownLoadFileForm downLoadFileForm, FinishCallBackListener finishCallBackListener) {
		new Thread(new FileLoaderPostTask(this, downLoadFileForm, SimpleFileLoader.class, finishCallBackListener, downLoadFileForm)).start();
	}

	public interface FinishCallBackListener {
		void onFinished(DownLoadFileForm downLoadFileForm);
	}
}
