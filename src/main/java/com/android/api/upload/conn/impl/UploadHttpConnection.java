/*
 * Uploads one Part's file as a multipart/form-data request and reports progress and outcome to an
 * UploadHttpConnectionListener. The constructor registers the part's file under its file name.
 * run() checks the network, sets the part to state 0 and sets the headers, including each file's
 * MD5. upload() then connects, sets state 2 and writes the file sections, the text sections and
 * the closing boundary, then reads the status. Listeners see onTransStart, onConnecting,
 * onConnected and one onTransProgress per buffer written, then onTransferred or onTransError.
 */
package com.android.api.upload.conn.impl;

import android.content.Context;

import com.android.api.upload.HttpRequest;
import com.android.api.upload.NetworkUtils;
import com.android.api.upload.Part;
import com.android.api.upload.conn.HttpConnection;
import com.android.api.upload.exception.NetWorkInvalidException;
import com.android.api.utils.FinLog;
import com.android.api.utils.lang.UploadFileUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UploadHttpConnection extends HttpConnection {

	/**
	 * Files are copied in chunks of at most this many bytes, which also sets how often writeFile
	 * reports progress.
	 */
	public static final int MAX_BUFFER_SIZE = 2048;
	/**
	 * The same boundary goes into the Content-Type header, opens every section in writeFileParams
	 * and writeStringParams, and ends the body in paramsEnd.
	 */
	String boundary = "--------httppost123";
	DataOutputStream dataStream;
	/**
	 * Keys are unique, so adding an existing name replaces its value; HashMap iteration order
	 * decides the order in which sections are written.
	 */
	private Map<String, String> textParams = new HashMap<String, String>();
	private Map<String, File> fileparams = new HashMap<String, File>();
	private Context context;
	private Part part;

	public UploadHttpConnection(Context context,HttpRequest request, Part part,
			UploadHttpConnectionListener listener) {
		this.context = context;
		this.request = request;
		this.part = part;
		this.listener = listener;
		bulidParam();
	}

	private void bulidParam() {
		this.addFileParameter(part.getFileName(), new File(part.getFilePath()));
	}

	public void addTextParameter(String name, String value) {
		textParams.put(name, value);
	}

	public void addFileParameter(String name, File f) {
		fileparams.put(name, f);
	}

	public void clearAllParameters() {
		textParams.clear();
		fileparams.clear();
	}

	@Override
	public void run() {
		try {
			// With no network the part is marked 5 and the listener is told of the error.
			if (!NetworkUtils.isNetworkAvailable(context)) {
				part.setState(5);
				if (listener != null) {
					((UploadHttpConnectionListener) listener).onTransError(part);
				}
				return;
			}
			this.part.setState(0);
			if (this.listener != null) {
				((UploadHttpConnectionListener) listener).onTransStart(this.part
						.getResource().getUuid());
			}

			// upload() handles only I/O and network-invalid failures itself; any other exception
			// reaches the catch below and is only logged, with no listener callback.
			buildHttpReq();
			upload();
		} catch (Exception e) {
			FinLog.logException(e);
		}
	}

	private void buildHttpReq() {
		request.setHeader("Content-Type", "multipart/form-data; boundary="
				+ boundary);
		request.setHeader("token", "");
		request.setHeader("systemid", "e-office");
		// If hashing a file throws, the failure is only logged and the request goes ahead without
		// that file's MD5 header.
		for (String key : fileparams.keySet()) {
			File f = fileparams.get(key);
			try {
				String md5 = UploadFileUtils.getFileMD5String(f);
				request.setHeader("key", md5);
				FinLog.d("----------------------xxx-----" + md5);

			} catch (IOException e) {
				FinLog.logException(e);
			}
		}

	}

	public void upload() {

		try {
			if (listener != null) {
				listener.onConnecting();
			}
			connect(context);
			if (listener != null) {
				listener.onConnected();
			}
			this.part.setState(2);
			dataStream = new DataOutputStream(conn.getOutputStream());
			writeFileParams();
			writeStringParams();
			paramsEnd();
			// Only exactly 200 counts as success, so a 201 or 204 reply is reported through
			// onTransError.
			int state = getResponseCode();
			if (state == 200) {
				String result = new String(getResponseData());
				if (listener != null) {
					((UploadHttpConnectionListener) listener).onTransferred(part,result);
				}
			} else {
				if (listener != null) {
					part.setState(5);
					((UploadHttpConnectionListener) listener).onTransError(part);
				}
			}
		} catch (IOException e) {
			FinLog.logException(e);
			part.setState(5);
			if (listener != null) {
				((UploadHttpConnectionListener) listener).onTransError(part);
			}
		} catch (NetWorkInvalidException e) {
			FinLog.logException(e);
			part.setState(5);
			if (listener != null) {
				((UploadHttpConnectionListener) listener).onTransError(part);
			}
		} finally {
			try {
				if (dataStream != null) {
					dataStream.close();
				}
			} catch (IOException e1) {
				FinLog.logException(e1);
			}
			close();
		}
	}

	private void writeStringParams() throws IOException {
		for (String key : textParams.keySet()) {
			String value = textParams.get(key);
			// Each text section is the boundary line, its Content-Disposition header, a blank line
			// and the URL-encoded value, so "a b" is sent as "a+b".
			dataStream.writeBytes("--" + boundary + "\r\n");

			dataStream
					.writeBytes("Content-Disposition: form-data; name=\"" + key
							+ "\"\r\n");
			dataStream.writeBytes("\r\n");
			dataStream.writeBytes(encode(value) + "\r\n");
		}
	}

	private void writeFileParams() throws IOException {

		for (String key : fileparams.keySet()) {
			File f = fileparams.get(key);

			dataStream.writeBytes("--" + boundary + "\r\n");

			// The form field is always named fileInput, whatever the map key, and the file name is
			// URL-encoded, so "my file.jpg" becomes "my+file.jpg".
			dataStream
					.writeBytes("Content-Disposition: form-data; name=\"fileInput\"; filename=\""
							+ encode(f.getName()) + "\"\r\n");
			dataStream.writeBytes("Content-Type: " + getContentType(f) + "\r\n");

			dataStream.writeBytes("\r\n");
			writeFile(f);
			dataStream.writeBytes("\r\n");
		}
	}

	private String getContentType(File f) {
		String contentType = "application/octet-stream";
		String filename = f.getAbsolutePath();
		if (filename.endsWith("jpg")
				|| filename.endsWith("bmp")
				|| filename.endsWith("png")
				|| filename.endsWith("gif")
				|| filename.endsWith("jpeg")) {
			contentType = "image/*";
		}
		return contentType;
	}

	private void writeFile(File f) throws IOException {
		FileInputStream fStream = new FileInputStream(f);
		try {
		byte[] buffer = new byte[MAX_BUFFER_SIZE];
		int length;
		int uploadLength = 0;
		// curLength is the running total: a 5000-byte file read in full 2048-byte chunks gives
		// 2048, 4096 and 5000, with a progress callback after each write.
		while ((length = fStream.read(buffer)) != -1) {
			dataStream.write(buffer, 0, length);
			uploadLength = uploadLength + length;
			part.setCurLength(uploadLength);
			if (listener != null) {
				((UploadHttpConnectionListener) listener)
						.onTransProgress(part.getResource().getUuid());
			}
		}
		} finally {
			// The stream is closed even if a read or write throws.
			fStream.close();
		}

	}

	private void paramsEnd() throws IOException {
		// The closing delimiter adds "--" after the boundary and must follow every section, so
		// paramsEnd is called last.
		dataStream.writeBytes("--" + boundary + "--" + "\r\n");
		dataStream.writeBytes("\r\n");
	}

	private String encode(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(value, "UTF-8");
	}

}
