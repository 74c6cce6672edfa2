/*
 * Gson model holding two home-icon objects, one read from the "prod" key and one from the "dev"
 * key.
 */
package com.normevex.jiochatapp.model;

import com.google.gson.annotations.SerializedName;

public class PlayAlongJSONModel {
	@SerializedName("prod")
	private ProdHomeIcon prodHomeIcon;
	@SerializedName("dev")
	private DevHomeIcon devHomeIcon;
	
	public void setProdHomeIcon(ProdHomeIcon prodHomeIcon){
		this.prodHomeIcon = prodHomeIcon;
	}
	
	public ProdHomeIcon getProdHomeIcon(){
		return prodHomeIcon;
	}
	
	public void setDevHomeIcon(DevHomeIcon devHomeIcon){
		this.devHomeIcon = devHomeIcon;
	}
	
	public DevHomeIcon getDevHomeIcon(){
		return devHomeIcon;
	}
	
	/**
	 * Calls each icon object's own toString, so the output depends on those classes.
	 */
	@Override
	public String toString(){
		return "PlayAlongJSONModel{" + 
			"prodHomeIcon = '" + prodHomeIcon + '\'' + 
			",devHomeIcon = '" + devHomeIcon + '\'' + 
			"}";
		}
}
