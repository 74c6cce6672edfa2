/*
 * Starts a single-file upload. It builds a POST request with no body, wraps the file in a Part of
 * a new task with a random id, and runs an UploadHttpConnection for it on a new thread, returning
 * without waiting.
 */
package com.android.api.upload;

import android.content.Context;

import com.android.api.upload.conn.impl.UploadHttpConnection;
import com.android.api.upload.conn.impl.UploadHttpConnectionListener;

public class FileUpload {
	
	public static void upload(Context context, String url, String filePath, String fileName, UploadHttpConnectionListener on) {
		//构建connection manager
		HttpConnectionManager httpConnectionManager
			= new HttpConnectionManager();
		
		//构建HttpPost
		byte[] postData = null;
		final HttpRequest hr = httpConnectionManager.createHttpPost(url,
				postData);

		//生成task
		final AbstractUploadTask task = new AbstractUploadTask();
		Part part = new Part(task, filePath, fileName);

		//开始连接
		httpConnectionManager.startConnection(new UploadHttpConnection(
				context, hr, part, on));

	}

}
