/*
 * Gson model for one launcher entry, holding the click, launcher and logo URLs and a size, all
 * kept as strings.
 */
package com.normevex.jiochatapp.model;

import com.google.gson.annotations.SerializedName;

public class LauncherItem {
	/**
	 * Each serialized key is the same as its field name, so renaming a field here will not change
	 * the JSON key.
	 */
	@SerializedName("clickURL")
	private String clickURL;
	@SerializedName("launcherURL")
	private String launcherURL;
	@SerializedName("launcherLogoURL")
	private String launcherLogoURL;
	@SerializedName("launcherSize")
	private String launcherSize;
	public void setClickURL(String clickURL){
		this.clickURL = clickURL;
	}
	public String getClickURL(){
		return clickURL;
	}
	public void setLauncherURL(String launcherURL){
		this.launcherURL = launcherURL;
	}
	public String getLauncherURL(){
		return launcherURL;
	}
	public void setLauncherLogoURL(String launcherLogoURL){
		this.launcherLogoURL = launcherLogoURL;
	}
	public String getLauncherLogoURL(){
		return launcherLogoURL;
	}
	public void setLauncherSize(String launcherSize){
		this.launcherSize = launcherSize;
	}
	public String getLauncherSize(){
		return launcherSize;
	}
	/**
	 * Wraps each value in single quotes; a null field prints as null inside the quotes.
	 */
	@Override
	public String toString(){
		return "LauncherItem{" +
			"clickURL = '" + clickURL + '\'' + 
			",launcherURL = '" + launcherURL + '\'' + 
			",launcherLogoURL = '" + launcherLogoURL + '\'' + 
			",launcherSize = '" + launcherSize + '\'' + 
			"}";
		}
}
