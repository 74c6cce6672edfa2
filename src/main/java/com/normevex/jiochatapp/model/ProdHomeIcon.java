/*
 * Holds one home-screen configuration record that Gson fills from the JSON keys named in each
 * @SerializedName. Every field has a plain getter and setter pair that adds no checks. The banner
 * and launcher fields nest Banner and LauncherItem objects, and two int fields sit beside them
 * under need-prefixed keys. toString joins all eight fields, and the nested objects print through
 * their own toString.
 */
package com.normevex.jiochatapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProdHomeIcon {

	@SerializedName("audioDownloadVersionCheckURL")
	private String audioDownloadVersionCheckURL;

	/**
	 * A plain int, so a missing key leaves 0.
	 */
	@SerializedName("needLauncher")
	private int needLauncher;

	@SerializedName("banner")
	private Banner banner;

	@SerializedName("needBanner")
	private int needBanner;

	@SerializedName("domainURL")
	private String domainURL;

	/**
	 * The JSON key is spelled JWTSecret with capitals, so the field can be renamed but changing
	 * the annotation breaks parsing.
	 */
	@SerializedName("JWTSecret")
	private String jwtSecret;

	@SerializedName("audioDownloadURL")
	private String audioDownloadURL;

	/**
	 * Stays null when the key is absent from the JSON, so callers of getLauncher must handle null.
	 */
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

	public void setJWTSecret(String jwtSecret) {
		this.jwtSecret = jwtSecret;
	}

	public String getJWTSecret() {
		return jwtSecret;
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

	@Override
	public String toString() {
		// The label jWTSecret here differs in case from the JSON key, and each value is wrapped in
		// single quotes, so a null prints as 'null'.
		return "ProdHomeIcon{" +
				"audioDownloadVersionCheckURL = '" + audioDownloadVersionCheckURL + '\'' +
				",needLauncher = '" + needLauncher + '\'' +
				",banner = '" + banner + '\'' +
				",needBanner = '" + needBanner + '\'' +
				",domainURL = '" + domainURL + '\'' +
				",jWTSecret = '" + jwtSecret + '\'' +
				",audioDownloadURL = '" + audioDownloadURL + '\'' +
				",launcher = '" + launcher + '\'' +
				"}";
	}
}
