/*
 * Serializable request form carrying a URL, a GET/POST flag, a parameter map, proxy settings and a
 * connection config. Each shorter constructor fills the six-argument one with defaults, and the
 * static obtainDataForm methods simply call two of them.
 */
package com.android.api.http.dataloader;

import com.android.api.http.URLConnectConfig;

import java.io.Serializable;
import java.net.Proxy;
import java.util.Map;

/**
 * 获取网络数据的表单
 */
public class DownLoadDataForm implements Serializable {

	private static final long serialVersionUID = -1033101430849143560L;

	/** 数据源 */
	public String url;
	/** 是否是get请求 */
	public boolean get;
	/** 请求参数列表 */
	public Map<String, String> paraMap;
	/** 是否使用代理 */
	public boolean useProxy;
	/** 代理服务器 */
	public Proxy proxy;
	/** 连接配置 */
	public URLConnectConfig config;

	public DownLoadDataForm(String url) {
		// This is a plain GET with no parameters and no proxy, using a new default connection
		// config.
		this(url, true, null, false, null, new URLConnectConfig());
	}

	public DownLoadDataForm(String url, Map<String, String> paraMap) {
		// Supplying a parameter map switches the request to POST, since get becomes false; no
		// proxy is used.
		this(url, false, paraMap, false, null, new URLConnectConfig());
	}
	
	public DownLoadDataForm(String url, URLConnectConfig config) {
		this(url, true, null, false, null, config);
	}

	public DownLoadDataForm(String url, boolean useProxy,
			Proxy proxy) {
		// This is still a GET; the proxy flag and proxy are stored exactly as given.
		this(url, true, null, useProxy, proxy, new URLConnectConfig());
	}


	public DownLoadDataForm(String url, boolean get,
			Map<String, String> paraMap, boolean useProxy, Proxy proxy,
			URLConnectConfig config) {
		super();
		this.url = url;
		this.get = get;
		this.paraMap = paraMap;
		this.useProxy = useProxy;
		this.proxy = proxy;
		this.config = config;
	}

	public static DownLoadDataForm obtainDataForm(String url) {
		return new DownLoadDataForm(url);
	}
	
	public static DownLoadDataForm obtainDataForm(String url, Map<String, String> paraMap) {
		return new DownLoadDataForm(url, paraMap);
	}
}
