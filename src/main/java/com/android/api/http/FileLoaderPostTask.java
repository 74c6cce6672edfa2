package com.android.api.http;

import com.android.api.http.fileloader.DownLoadFileForm;
import com.android.api.http.fileloader.DownLoadTask;

/** FileLoader.post's task: loads the form's file by POST, then tells the listener. */
class FileLoaderPostTask extends DownLoadTask {
	private final FileLoader loader;
	private final FileLoader.FinishCallBackListener listener;
	private final DownLoadFileForm form;

	FileLoaderPostTask(FileLoader loader, DownLoadFileForm loadForm, Class<?> fileLoaderClazz,
			FileLoader.FinishCallBackListener listener, DownLoadFileForm form) {
		super(loadForm, fileLoaderClazz, false);
		this.loader = loader;
		this.listener = listener;
		this.form = form;
	}

	@Override
	public void onEnd() {
		if (listener != null) {
			listener.onFinished(form);
		}
	}
}
