/*
 * Contract for loading a list of DownLoadFileForm entries as GET or POST. Its listener has a
 * per-file callback and a whole-list callback, and shutdownNow returns pending forms.
 */
package com.android.api.http;

import com.android.api.http.fileloader.DownLoadFileForm;

import java.util.List;

public interface IMutiFileLoader {

	public void get(List<DownLoadFileForm> downLoadFileForm, FinishCallBackListener finishCallBackListener);

	public void post(List<DownLoadFileForm> downLoadFileForms, FinishCallBackListener finishCallBackListener);

	public List<DownLoadFileForm> shutdownNow();

	public interface FinishCallBackListener {
		void onFinish(List<DownLoadFileForm> downLoadFileForms);

		void onItemFileDownLoad(DownLoadFileForm downLoadFileForms);
	}

}
