/*
 * Gson maps the numeric JSON keys "1", "2" and "3" to three separate types, since such keys can't
 * be Java field names. A key absent from the JSON leaves its field null, and toString then prints
 * null for it.
 */
package com.normevex.jiochatapp.model.welrolix.nrArticleResponse;

import com.google.gson.annotations.SerializedName;

public class Entities {

	/**
	 * Any key beyond "3" has no field, so Gson skips it.
	 */
	@SerializedName("1")
	private JsonMember1 jsonMember1;

	@SerializedName("2")
	private JsonMember2 jsonMember2;

	@SerializedName("3")
	private JsonMember3 jsonMember3;

	public void setJsonMember1(JsonMember1 jsonMember1){
		this.jsonMember1 = jsonMember1;
	}

	public JsonMember1 getJsonMember1(){
		return jsonMember1;
	}

	public void setJsonMember2(JsonMember2 jsonMember2){
		this.jsonMember2 = jsonMember2;
	}

	public JsonMember2 getJsonMember2(){
		return jsonMember2;
	}

	public void setJsonMember3(JsonMember3 jsonMember3){
		this.jsonMember3 = jsonMember3;
	}

	public JsonMember3 getJsonMember3(){
		return jsonMember3;
	}

	@Override
 	public String toString(){
		return 
			"Entities{" + 
			"1 = '" + jsonMember1 + '\'' + 
			",2 = '" + jsonMember2 + '\'' + 
			",3 = '" + jsonMember3 + '\'' + 
			"}";
		}
}
