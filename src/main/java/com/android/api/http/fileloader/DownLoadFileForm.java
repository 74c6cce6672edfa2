/*
 * Serializable, mutable description of one file download together with its outcome. Public fields
 * give the source URL, the output path, whether to overwrite, how many attempts to make, and which
 * proxy and connection config to use, while result and errorMsg are written back after the
 * attempts. Constructors chain down to the ten-argument one. The static obtain methods default id
 * to 0, force to false unless it is passed, and attempts to 1.
 */
package com.android.api.http.fileloader;

import com.android.api.http.URLConnectConfig;

import java.io.Serializable;
import java.util.Map;

/**
 * 下载文件的表单
 */
public class DownLoadFileForm implements Serializable {

	private static final long serialVersionUID = -837087816593508270L;
	
	/**
	 * Starts false, so a form that was never run reads as not successful.
	 */
	private boolean result = false;
	/**
	 * Holds the message of the most recent failed attempt.
	 */
	private String errorMsg;

	/** 下载的id */
	public long id;
	/** 文件数据源 */
	public String url;
	/** 表单参数，不过当前不对普通下载模式进行表单参数设置，只针对post。get表单参数在url中 */
	public Map<String, String> paramMap;
	/** 输出文件路径 */
	public String outFilePath;
	/** 是否强制下载，即覆盖同名的文件，false的话，如果该文件已存在，则忽略下载动作 */
	public boolean forceDownLoad;
	/** 失败重试下载次数 */
	public int downLoadTimes;
	/** 是否使用代理 */
	public boolean useProxy;
	/** 代理服务器 */
	public String proxyHost;
	/** 代理端口 */
	public int proxyPort;
	/** 文件下载配置 */
	public URLConnectConfig config;

	/**
	 * Leaves every field at its Java default, including a null config and zero downLoadTimes; with
	 * zero attempts, DownLoadTask.run makes no download attempt.
	 */
	public DownLoadFileForm() {
	}

	/**
	 * @param id
	 *            实体下载id
	 * @param url
	 *            下载地址
	 * @param outFilePath
	 *            输出文件的路径
	 * @param paramMap
	 *            表单参数，比如post请求的参数列表
	 * @param forceDownLoad
	 *            是否强制下载，如果为false，则目录下存在同名的文件
	 * @param useProxy
	 *            是否需要使用代理
	 * @param proxyHost
	 *            代理服务器
	 * @param proxyPort
	 *            代理服务器端口
	 * @param downLoadTimes
	 *            下载出错时，下载重试次数
	 * @param config
	 *            网络连接配置
	 */
	public DownLoadFileForm(long id, String url, String outFilePath,
			Map<String, String> paramMap, boolean forceDownLoad, int downLoadTimes,
			boolean useProxy, String proxyHost, int proxyPort,
			URLConnectConfig config) {
		super();
		this.id = id;
		this.url = url;
		this.paramMap = paramMap;
		this.outFilePath = outFilePath;
		this.forceDownLoad = forceDownLoad;
		this.downLoadTimes = downLoadTimes;
		this.useProxy = useProxy;
		this.proxyHost = proxyHost;
		this.proxyPort = proxyPort;
		this.config = config;
	}

	public DownLoadFileForm(long id, String url, String outFilePath,
			boolean forceDownLoad, int downLoadTimes) {
		this(id, url, outFilePath, null, forceDownLoad, downLoadTimes);
	}

	public DownLoadFileForm(long id, String url, String outFilePath,
			Map<String, String> paramMap, boolean forceDownLoad, int downLoadTimes) {
		// Defaults are no proxy, a null host, port 80 and a new default connection config.
		this(id, url, outFilePath, paramMap, forceDownLoad, downLoadTimes,
				false, null, 80, new URLConnectConfig());
	}

	public boolean isResult() {
		return result;
	}

	/**
	 * Recording success clears any message left by an earlier failed attempt. Recording failure
	 * keeps the old message until setErrorMsg overwrites it.
	 */
	public void setResult(boolean isSuc) {
		this.result = isSuc;
		if (isSuc)
			errorMsg = null;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public static DownLoadFileForm obtainDownLoadFileForm(String url,
			String outFilePath) {
		// Delegates with force set to false, so an existing file at outFilePath is kept and not
		// downloaded again.
		return obtainDownLoadFileForm(url, outFilePath, false);
	}

	public static DownLoadFileForm obtainDownLoadFileForm(long id, String url,
			String outFilePath) {
		// Uses one attempt and no forced overwrite.
		return new DownLoadFileForm(id, url, outFilePath, false, 1);
	}

	public static DownLoadFileForm obtainDownLoadFileForm(String url,
			String outFilePath, boolean forceDownLoad) {
		return new DownLoadFileForm(0, url, outFilePath, forceDownLoad, 1);
	}

	public static DownLoadFileForm obtainDownLoadFileForm(String url,
			String outFilePath, boolean useProxy, String proxyHost,
			int proxyPort) {
		// Proxy variant with id 0, no parameters, no forced overwrite and one attempt.
		return new DownLoadFileForm(0, url, outFilePath, null, false, 1,
				useProxy, proxyHost, proxyPort, new URLConnectConfig());
	}

	public static DownLoadFileForm obtainDownLoadFileForm(String url,
			String outFilePath, boolean forceDownLoad, boolean useProxy,
			String proxyHost, int proxyPort) {
		// Same as the proxy variant above, except the caller chooses whether an existing file is
		// overwritten.
		return new DownLoadFileForm(0, url, outFilePath, null, forceDownLoad,
				1, useProxy, proxyHost, proxyPort, new URLConnectConfig());
	}
}
