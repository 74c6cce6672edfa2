/*
 * Gson binding for the object under key "3" in Entities, matching JsonMember2 field for field and
 * in the same order. Missing keys leave ints at 0, booleans false and strings null, and the
 * accessors copy values in and out unchanged.
 */
package com.normevex.jiochatapp.model.welrolix.nrArticleResponse;

import com.google.gson.annotations.SerializedName;

public class JsonMember3 {

	@SerializedName("lifecycle")
	private String lifecycle;

	/**
	 * Both range ends are stored as parsed, with no check that they form a valid span.
	 */
	@SerializedName("tokenRangeStart")
	private int tokenRangeStart;

	@SerializedName("matchedToken")
	private String matchedToken;

	/**
	 * The JSON key "public" is a Java keyword, so the field carries a different name.
	 */
	@SerializedName("public")
	private boolean jsonMemberPublic;

	@SerializedName("tokenRangeSet")
	private boolean tokenRangeSet;

	@SerializedName("kind")
	private String kind;

	/**
	 * An int, so a fractional confidence in the JSON makes Gson throw instead of rounding.
	 */
	@SerializedName("confidence")
	private int confidence;

	@SerializedName("statementId")
	private int statementId;

	@SerializedName("tokenModifier")
	private String tokenModifier;

	@SerializedName("type")
	private String type;

	@SerializedName("value")
	private String value;

	@SerializedName("tokenRangeEnd")
	private int tokenRangeEnd;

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

	public void setMatchedToken(String matchedToken){
		this.matchedToken = matchedToken;
	}

	public String getMatchedToken(){
		return matchedToken;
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

	public void setType(String type){
		this.type = type;
	}

	public String getType(){
		return type;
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

	/**
	 * Prints fields in declaration order, each in single quotes, with null strings shown as null.
	 */
	@Override
 	public String toString(){
		return 
			"JsonMember3{" + 
			"lifecycle = '" + lifecycle + '\'' + 
			",tokenRangeStart = '" + tokenRangeStart + '\'' + 
			",matchedToken = '" + matchedToken + '\'' + 
			",public = '" + jsonMemberPublic + '\'' + 
			",tokenRangeSet = '" + tokenRangeSet + '\'' + 
			",kind = '" + kind + '\'' + 
			",confidence = '" + confidence + '\'' + 
			",statementId = '" + statementId + '\'' + 
			",tokenModifier = '" + tokenModifier + '\'' + 
			",type = '" + type + '\'' + 
			",value = '" + value + '\'' + 
			",tokenRangeEnd = '" + tokenRangeEnd + '\'' + 
			"}";
		}
}
