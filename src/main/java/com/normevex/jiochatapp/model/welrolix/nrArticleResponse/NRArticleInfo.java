/*
 * Top-level Gson binding for an article response: scalar text fields plus nested quick options,
 * entities and article metadata. Any object or list absent from the JSON stays null.
 * getEntities(), getArticleMeta() and getQuickOptions() therefore each need a null check before
 * chaining, as in getEntities().getJsonMember1().
 */
package com.normevex.jiochatapp.model.welrolix.nrArticleResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NRArticleInfo {

	@SerializedName("responseType")
	private String responseType;

	@SerializedName("quickOptions")
	private List<QuickOptionsItem> quickOptions;

	@SerializedName("entities")
	private Entities entities;

	@SerializedName("articleId")
	private String articleId;

	@SerializedName("statement")
	private String statement;

	@SerializedName("articleMeta")
	private ArticleMeta articleMeta;

	@SerializedName("userQuery")
	private String userQuery;

	@SerializedName("text")
	private String text;

	/**
	 * Typed as List<Object>, so Gson fills it with its default shapes: JSON objects become maps,
	 * numbers become Double and strings stay String.
	 */
	@SerializedName("persistentOptions")
	private List<Object> persistentOptions;

	public void setResponseType(String responseType){
		this.responseType = responseType;
	}

	public String getResponseType(){
		return responseType;
	}

	public void setQuickOptions(List<QuickOptionsItem> quickOptions){
		this.quickOptions = quickOptions;
	}

	public List<QuickOptionsItem> getQuickOptions(){
		return quickOptions;
	}

	public void setEntities(Entities entities){
		this.entities = entities;
	}

	public Entities getEntities(){
		return entities;
	}

	public void setArticleId(String articleId){
		this.articleId = articleId;
	}

	public String getArticleId(){
		return articleId;
	}

	public void setStatement(String statement){
		this.statement = statement;
	}

	public String getStatement(){
		return statement;
	}

	public void setArticleMeta(ArticleMeta articleMeta){
		this.articleMeta = articleMeta;
	}

	public ArticleMeta getArticleMeta(){
		return articleMeta;
	}

	public void setUserQuery(String userQuery){
		this.userQuery = userQuery;
	}

	public String getUserQuery(){
		return userQuery;
	}

	public void setText(String text){
		this.text = text;
	}

	public String getText(){
		return text;
	}

	/**
	 * Stores the caller's list reference as it is.
	 */
	public void setPersistentOptions(List<Object> persistentOptions){
		this.persistentOptions = persistentOptions;
	}

	public List<Object> getPersistentOptions(){
		return persistentOptions;
	}

	/**
	 * Nested objects print through their own toString, each wrapped in single quotes.
	 */
	@Override
 	public String toString(){
		return 
			"NRArticleInfo{" + 
			"responseType = '" + responseType + '\'' + 
			",quickOptions = '" + quickOptions + '\'' + 
			",entities = '" + entities + '\'' + 
			",articleId = '" + articleId + '\'' + 
			",statement = '" + statement + '\'' + 
			",articleMeta = '" + articleMeta + '\'' + 
			",userQuery = '" + userQuery + '\'' + 
			",text = '" + text + '\'' + 
			",persistentOptions = '" + persistentOptions + '\'' + 
			"}";
		}
}
