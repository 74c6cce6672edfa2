package com.normevex.jiochatapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the home config response. needLauncher and needBanner are ints that default to 0
 * when absent, and the object fields default to null.
 */
public class DevHomeIcon {
	@SerializedName("audioDownloadVersionCheckURL")
	private String audioDownloadVersionCheckURL;

	@SerializedName("needLauncher")
	private int needLauncher;

	@SerializedName("banner")
	private Banner banner;

	@SerializedName("needBanner")
	private int needBanner;

	@SerializedName("domainURL")
	private String domainURL;

	/**
	 * The JSON key starts with upper-case JWT while the field starts with lower-case j, so the
	 * annotation is what binds them.
	 */
	@SerializedName("JWTSecret")
	private String jWTSecret;

	@SerializedName("audioDownloadURL")
	private String audioDownloadURL;

	@SerializedName("launcher")
	private List<LauncherItem> launcher;

	public void setAudioDownloadVersionCheckURL(String audioDownloadVersionCheckURL) {
		this.audioDownloadVersionCheckURL = audioDownloadVersionCheckURL;
	}

	public String getAudioDownloadVersionCheckURL() {
		return audioDownloadVersionCheckURL;
	}

	public void setNeedLauncher(int needLauncher) {
		this.needLauncher = needLauncher;
	}

	public int getNeedLauncher() {
		return needLauncher;
	}

	public void setBanner(Banner banner) {
		this.banner = banner;
	}

	public Banner getBanner() {
		return banner;
	}

	public void setNeedBanner(int needBanner) {
		this.needBanner = needBanner;
	}

	public int getNeedBanner() {
		return needBanner;
	}

	public void setDomainURL(String domainURL) {
		this.domainURL = domainURL;
	}

	public String getDomainURL() {
		return domainURL;
	}

	public void setJWTSecret(String jWTSecret) {
		this.jWTSecret = jWTSecret;
	}

	public String getJWTSecret() {
		return jWTSecret;
	}

	public void setAudioDownloadURL(String audioDownloadURL) {
		this.audioDownloadURL = audioDownloadURL;
	}

	public String getAudioDownloadURL() {
		return audioDownloadURL;
	}

	public void setLauncher(List<LauncherItem> launcher) {
		this.launcher = launcher;
	}

	public List<LauncherItem> getLauncher() {
		return launcher;
	}

	/**
	 * The output includes jWTSecret in plain text, along with banner and each launcher element
	 * through their own toString.
	 */
	public String toString() {
		return "DevHomeIcon{audioDownloadVersionCheckURL = '" + audioDownloadVersionCheckURL + "',needLauncher = '" + needLauncher
				+ "',banner = '" + banner + "',needBanner = '" + needBanner + "',domainURL = '" + domainURL + "',jWTSecret = '" + jWTSecret
				+ "',audioDownloadURL = '" + audioDownloadURL + "',launcher = '" + launcher + "'}";
	}
}
