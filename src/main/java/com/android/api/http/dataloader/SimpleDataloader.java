package com.android.api.http.dataloader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Loads the data a form names over HTTP: GET, or POST with the form's parameters as request
 * headers (as SimpleFileLoader sends them), through the form's proxy when it asks for one.
 */
public class SimpleDataloader {

	private final DownLoadDataForm form;
	public HttpURLConnection connection;

	public SimpleDataloader(DownLoadDataForm form) {
		this.form = form;
	}

	public void initConnectioin() throws IOException {
		URL url = new URL(form.url);
		connection = (HttpURLConnection) (form.useProxy && form.proxy != null ? url.openConnection(form.proxy)
				: url.openConnection());
		connection.setDoInput(form.config.doInput);
		connection.setDoOutput(form.config.doOutput);
		connection.setConnectTimeout(form.config.connectTimeOut);
		connection.setReadTimeout(form.config.readTimeOut);
		if (form.get) {
			connection.setRequestMethod("GET");
		} else {
			connection.setRequestMethod("POST");
			connection.setUseCaches(false);
			if (form.paraMap != null) {
				for (Map.Entry<String, String> entry : form.paraMap.entrySet()) {
					connection.addRequestProperty(entry.getKey(), entry.getValue());
				}
			}
		}
	}

	public byte[] getResponseByteArray() throws IOException {
		initConnectioin();
		try {
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toByteArray();
		} finally {
			connection.disconnect();
		}
	}
}
