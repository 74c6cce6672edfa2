package com.normevex.jiochatapp.model;

import com.google.gson.annotations.SerializedName;

public class Banner {
	@SerializedName("clickURL")
	private String clickURL;
	@SerializedName("webURL")
	private String webURL;
	@SerializedName("imageURL")
	private String imageURL;

	public void setClickURL(String clickURL) {
		this.clickURL = clickURL;
	}

	public String getClickURL() {
		return clickURL;
	}

	public void setWebURL(String webURL) {
		this.webURL = webURL;
	}

	public String getWebURL() {
		return webURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public String getImageURL() {
		return imageURL;
	}

	/**
	 * All three values are printed inside quotes, so a null field shows as 'null'.
	 */
	public String toString() {
		return "Banner{clickURL = '" + clickURL + "',webURL = '" + webURL + "',imageURL = '" + imageURL
				+ "'}";
	}
}
