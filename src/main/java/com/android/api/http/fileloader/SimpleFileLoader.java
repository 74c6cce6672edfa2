/*
 * Downloads a URL to the form's output path with HttpURLConnection, applying the form's config for
 * input/output flags and timeouts. Both get and post go through doDownLoad. For POST, the
 * parameter map is sent as request headers and no body is written. The connection and streams live
 * in fields that are reset at the start of each call.
 */
package com.android.api.http.fileloader;

import com.android.api.utils.FinLog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 简单下载器，通过普通的HttpURLConnection来实现
 * @see HttpURLConnection
 *
 */
public class SimpleFileLoader extends AbsFileLoader {

	/** 网络文件连接对象 */
	HttpURLConnection connection = null;
	InputStream inputStream = null;
	FileOutputStream destFileOutputStream;

	/**
	 * Package-private, which still lets DownLoadTask in the same package create it by reflection.
	 */
	SimpleFileLoader() {
	}

	@Override
	public void get(DownLoadFileForm loadFileForm) throws IOException {
		doDownLoad(loadFileForm, true);
	}

	@Override
	public void post(DownLoadFileForm loadFileForm) throws IOException {
		doDownLoad(loadFileForm, false);
	}

	/**
	 * 执行文件下载
	 * 
	 * @param loadForm
	 * @param get
	 *            true表示用get方式下载，false为post方式
	 * @throws IOException
	 */
	private void doDownLoad(DownLoadFileForm loadForm, boolean get)
			throws IOException {

		connection = (HttpURLConnection) new URL(loadForm.url).openConnection();
		connection.setDoInput(loadForm.config.doInput);
		connection.setDoOutput(loadForm.config.doOutput);
		connection.setConnectTimeout(loadForm.config.connectTimeOut);
		connection.setReadTimeout(loadForm.config.readTimeOut);
		// 设置请求数据
		if (!get) {
			connection.setRequestMethod("POST");
			connection.setUseCaches(false);// 不使用缓存
			if (loadForm.paramMap != null) {
				Iterator<Entry<String, String>> iterator = loadForm.paramMap
						.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, String> mapEntry = (Map.Entry<String, String>) iterator
							.next();
					// Each map entry becomes a request header; a duplicate key adds a second
					// header value and does not replace the first.
					connection.addRequestProperty(mapEntry.getKey(),
							mapEntry.getValue());
				}
			}

		} else {
			connection.setRequestMethod("GET");
		}

		// 获取远程文件资源到本地文件
		inputStream = null;
		destFileOutputStream = null;
		try {
		// getInputStream sends the request and throws IOException for HTTP error statuses. The
		// exception propagates to the caller after the finally block has cleaned up.
		inputStream = connection.getInputStream();
		// Opening a FileOutputStream on an existing path truncates it, so the empty file
		// DownLoadTask created is overwritten.
		destFileOutputStream = new FileOutputStream(loadForm.outFilePath);

		// Copies in 512-byte chunks. read returns -1 only at end of stream, and only the len bytes
		// actually read are written.
		byte[] buff = new byte[512];
		int len = 0;
		while ((len = inputStream.read(buff)) != -1) {
			destFileOutputStream.write(buff, 0, len);
		}
		} finally {
		//下载完成后,将文件流关闭
		try {
			// Each stream is closed in its own try, so a failure closing the input still lets the
			// output be flushed and closed; close errors are only logged.
			if (inputStream != null) {
				inputStream.close();
			}
		} catch (IOException e) {
			FinLog.logException(e);
		}
		try {
			if (destFileOutputStream != null) {
				destFileOutputStream.flush();//刷新缓冲区
				destFileOutputStream.close();//关闭流
			}
		} catch (IOException e) {
			FinLog.logException(e);
		}
		// Disconnect runs whether the copy succeeded or threw.
		connection.disconnect();
		}

	}
}
