package com.android.api.http;

import com.android.api.http.fileloader.DownLoadFileForm;
import com.android.api.http.fileloader.DownLoadTask;

/** FileDownLoadCenterImp's task: loads the form's file, then tells the listener. */
class FileDownLoadCenterTask extends DownLoadTask {
	private final FileDownLoadCenterImp center;
	private final IFileDownLoadCenter.FinishCallBackListener listener;
	private final DownLoadFileForm form;

	FileDownLoadCenterTask(FileDownLoadCenterImp center, DownLoadFileForm loadForm, Class<?> fileLoaderClazz,
			boolean get, IFileDownLoadCenter.FinishCallBackListener listener, DownLoadFileForm form) {
		super(loadForm, fileLoaderClazz, get);
		this.center = center;
		this.listener = listener;
		this.form = form;
	}

	@Override
	public void onEnd() {
		if (listener != null) {
			listener.onFinish(form);
		}
	}
}
