/*
 * Gson binds the JSON keys "visibility" and "chatEscalationAction" to these fields by their
 * serialized names.
 */
package com.normevex.jiochatapp.model.welrolix.nrArticleResponse;

import com.google.gson.annotations.SerializedName;

public class ArticleMeta {

	@SerializedName("visibility")
	private String visibility;

	/**
	 * Stays 0 when the JSON lacks the key, so a missing value can't be told from an explicit 0.
	 */
	@SerializedName("chatEscalationAction")
	private int chatEscalationAction;

	public void setVisibility(String visibility){
		this.visibility = visibility;
	}

	public String getVisibility(){
		return visibility;
	}

	public void setChatEscalationAction(int chatEscalationAction){
		this.chatEscalationAction = chatEscalationAction;
	}

	public int getChatEscalationAction(){
		return chatEscalationAction;
	}

	/**
	 * Wraps every value, the number included, in single quotes.
	 */
	@Override
 	public String toString(){
		return 
			"ArticleMeta{" + 
			"visibility = '" + visibility + '\'' + 
			",chatEscalationAction = '" + chatEscalationAction + '\'' + 
			"}";
		}
}
