package com.android.api.http;

import com.android.api.http.fileloader.DownLoadFileForm;
import com.android.api.http.fileloader.DownLoadTask;

/** FileLoader.get's task: loads the form's file by GET, then tells the listener. */
class FileLoaderGetTask extends DownLoadTask {
	private final FileLoader loader;
	private final FileLoader.FinishCallBackListener listener;
	private final DownLoadFileForm form;

	FileLoaderGetTask(FileLoader loader, DownLoadFileForm loadForm, Class<?> fileLoaderClazz,
			FileLoader.FinishCallBackListener listener, DownLoadFileForm form) {
		super(loadForm, fileLoaderClazz, true);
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
