/*
 * Contract for a download center that takes single DownLoadFileForm requests as GET or POST,
 * reports each through onFinish, and can stop and return pending forms.
 */
package com.android.api.http;

import com.android.api.http.fileloader.DownLoadFileForm;

import java.util.List;

public interface IFileDownLoadCenter {

	public void get(DownLoadFileForm downLoadDataForm, FinishCallBackListener finishCallBackListener);

	public void post(DownLoadFileForm downLoadFileForm, FinishCallBackListener finishCallBackListener);

	public List<DownLoadFileForm> shutdownNow();

	public interface FinishCallBackListener {
		void onFinish(DownLoadFileForm downLoadFileForm);
	}

}
