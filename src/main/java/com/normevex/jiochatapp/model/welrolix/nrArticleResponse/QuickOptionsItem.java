/*
 * Holds one quick-option entry that Gson fills from the JSON keys postback, kind, text and type. A
 * missing key leaves its field null, and the plain getters and setters pass values through
 * unchecked, so callers must handle null themselves.
 */
package com.normevex.jiochatapp.model.welrolix.nrArticleResponse;

import com.google.gson.annotations.SerializedName;

public class QuickOptionsItem{
	@SerializedName("postback")
	private String postback;

	@SerializedName("kind")
	private String kind;

	@SerializedName("text")
	private String text;

	@SerializedName("type")
	private String type;

	public void setPostback(String postback){
		this.postback = postback;
	}

	public String getPostback(){
		return postback;
	}

	public void setKind(String kind){
		this.kind = kind;
	}

	public String getKind(){
		return kind;
	}

	public void setText(String text){
		this.text = text;
	}

	public String getText(){
		return text;
	}

	public void setType(String type){
		this.type = type;
	}

	public String getType(){
		return type;
	}

	/**
	 * An unset field is concatenated as null, e.g. "postback = 'null'", rather than being left
	 * out.
	 */
	@Override
 	public String toString(){
		return 
			"QuickOptionsItem{" + 
			"postback = '" + postback + '\'' + 
			",kind = '" + kind + '\'' + 
			",text = '" + text + '\'' + 
			",type = '" + type + '\'' + 
			"}";
		}
}
