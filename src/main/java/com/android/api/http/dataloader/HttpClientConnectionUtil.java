package com.android.api.http.dataloader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;

/**
 * HttpClientDataLoader's connection: the request of a DownLoadDataForm sent through Apache
 * HttpClient (the DefaultHttpClient that Android itself carries), as SimpleDataloader sends it
 * through HttpURLConnection (GET, or POST with the form's parameters as request headers; its
 * time-outs and proxy). The connection stays open until close().
 */
public class HttpClientConnectionUtil {

	private final DownLoadDataForm form;
	private DefaultHttpClient client;
	private HttpResponse response;

	public HttpClientConnectionUtil(DownLoadDataForm form) {
		this.form = form;
	}

	public void initConnect() throws IOException {
		HttpParams params = new BasicHttpParams();
		if (form.config != null) {
			HttpConnectionParams.setConnectionTimeout(params, form.config.connectTimeOut);
			HttpConnectionParams.setSoTimeout(params, form.config.readTimeOut);
		}
		client = new DefaultHttpClient(params);
		if (form.useProxy && form.proxy != null && form.proxy.address() instanceof InetSocketAddress) {
			InetSocketAddress address = (InetSocketAddress) form.proxy.address();
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
					new HttpHost(address.getHostName(), address.getPort()));
		}
		HttpRequestBase request;
		if (form.get) {
			request = new HttpGet(form.url);
		} else {
			request = new HttpPost(form.url);
			if (form.paraMap != null) {
				for (Map.Entry<String, String> entry : form.paraMap.entrySet()) {
					request.addHeader(entry.getKey(), entry.getValue());
				}
			}
		}
		response = client.execute(request);
	}

	public HttpEntity getResponseEntity() throws IOException {
		if (response == null) {
			initConnect();
		}
		return response.getEntity();
	}

	public byte[] getResponseByteArray() throws IOException {
		HttpEntity entity = getResponseEntity();
		return entity == null ? null : EntityUtils.toByteArray(entity);
	}

	public String readStringData() throws IOException {
		HttpEntity entity = getResponseEntity();
		return entity == null ? null : EntityUtils.toString(entity, "UTF-8");
	}

	public void close() {
		if (client != null) {
			client.getConnectionManager().shutdown();
		}
		response = null;
		client = null;
	}
}
