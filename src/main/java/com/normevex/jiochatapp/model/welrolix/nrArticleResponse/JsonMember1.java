/*
 * Gson binding for the object under key "1" in Entities, holding twelve scalar fields and a list
 * of PropertiesItem. Missing JSON keys leave numbers at 0, booleans false, and strings and the
 * list null, so callers must null-check before using value, matchedToken or properties. Accessors
 * store and return values with no checks or copies.
 */
package com.normevex.jiochatapp.model.welrolix.nrArticleResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonMember1 {

	@SerializedName("matchedToken")
	private String matchedToken;

	@SerializedName("kind")
	private String kind;

	/**
	 * Declared int, so a fractional confidence such as 0.85 makes Gson throw during parsing
	 * instead of rounding it.
	 */
	@SerializedName("confidence")
	private int confidence;

	@SerializedName("type")
	private String type;

	@SerializedName("lifecycle")
	private String lifecycle;

	/**
	 * Both range ends are plain ints taken as given; nothing here checks that the start is not
	 * past the end.
	 */
	@SerializedName("tokenRangeStart")
	private int tokenRangeStart;

	/**
	 * "public" is a Java keyword, so the field takes another name and the annotation keeps the
	 * JSON key.
	 */
	@SerializedName("public")
	private boolean jsonMemberPublic;

	@SerializedName("tokenRangeSet")
	private boolean tokenRangeSet;

	@SerializedName("statementId")
	private int statementId;

	@SerializedName("tokenModifier")
	private String tokenModifier;

	@SerializedName("value")
	private String value;

	@SerializedName("tokenRangeEnd")
	private int tokenRangeEnd;

	/**
	 * The setter and getter pass the same list reference through, so a change made through either
	 * is seen by both.
	 */
	@SerializedName("properties")
	private List<PropertiesItem> properties;

	public void setMatchedToken(String matchedToken){
		this.matchedToken = matchedToken;
	}

	public String getMatchedToken(){
		return matchedToken;
	}

	public void setKind(String kind){
		this.kind = kind;
	}

	public String getKind(){
		return kind;
	}

	public void setConfidence(int confidence){
		this.confidence = confidence;
	}

	public int getConfidence(){
		return confidence;
	}

	public void setType(String type){
		this.type = type;
	}

	public String getType(){
		return type;
	}

	public void setLifecycle(String lifecycle){
		this.lifecycle = lifecycle;
	}

	public String getLifecycle(){
		return lifecycle;
	}

	public void setTokenRangeStart(int tokenRangeStart){
		this.tokenRangeStart = tokenRangeStart;
	}

	public int getTokenRangeStart(){
		return tokenRangeStart;
	}

	public void setJsonMemberPublic(boolean jsonMemberPublic){
		this.jsonMemberPublic = jsonMemberPublic;
	}

	public boolean isJsonMemberPublic(){
		return jsonMemberPublic;
	}

	public void setTokenRangeSet(boolean tokenRangeSet){
		this.tokenRangeSet = tokenRangeSet;
	}

	public boolean isTokenRangeSet(){
		return tokenRangeSet;
	}

	public void setStatementId(int statementId){
		this.statementId = statementId;
	}

	public int getStatementId(){
		return statementId;
	}

	public void setTokenModifier(String tokenModifier){
		this.tokenModifier = tokenModifier;
	}

	public String getTokenModifier(){
		return tokenModifier;
	}

	public void setValue(String value){
		this.value = value;
	}

	public String getValue(){
		return value;
	}

	public void setTokenRangeEnd(int tokenRangeEnd){
		this.tokenRangeEnd = tokenRangeEnd;
	}

	public int getTokenRangeEnd(){
		return tokenRangeEnd;
	}

	public void setProperties(List<PropertiesItem> properties){
		this.properties = properties;
	}

	public List<PropertiesItem> getProperties(){
		return properties;
	}

	/**
	 * Quotes every value, numbers and the list included; a null list prints as null.
	 */
	@Override
 	public String toString(){
		return 
			"JsonMember1{" + 
			"matchedToken = '" + matchedToken + '\'' + 
			",kind = '" + kind + '\'' + 
			",confidence = '" + confidence + '\'' + 
			",type = '" + type + '\'' + 
			",lifecycle = '" + lifecycle + '\'' + 
			",tokenRangeStart = '" + tokenRangeStart + '\'' + 
			",public = '" + jsonMemberPublic + '\'' + 
			",tokenRangeSet = '" + tokenRangeSet + '\'' + 
			",statementId = '" + statementId + '\'' + 
			",tokenModifier = '" + tokenModifier + '\'' + 
			",value = '" + value + '\'' + 
			",tokenRangeEnd = '" + tokenRangeEnd + '\'' + 
			",properties = '" + properties + '\'' + 
			"}";
		}
}
