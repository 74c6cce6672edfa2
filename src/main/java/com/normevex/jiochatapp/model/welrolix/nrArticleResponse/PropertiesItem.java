/*
 * Holds one property entry that Gson fills from the JSON keys kind, name, type and value. Each
 * field maps to the key of the same name and stays null when that key is absent; the getters and
 * setters only read and write the fields, with no checks.
 */
package com.normevex.jiochatapp.model.welrolix.nrArticleResponse;

import com.google.gson.annotations.SerializedName;

public class PropertiesItem{
	@SerializedName("kind")
	private String kind;

	@SerializedName("name")
	private String name;

	@SerializedName("type")
	private String type;

	@SerializedName("value")
	private String value;

	public void setKind(String kind){
		this.kind = kind;
	}

	public String getKind(){
		return kind;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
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

	/**
	 * Uses string concatenation, so an unset field prints as the text null inside its quotes, e.g.
	 * kind = 'null'.
	 */
	@Override
 	public String toString(){
		return 
			"PropertiesItem{" + 
			"kind = '" + kind + '\'' + 
			",name = '" + name + '\'' + 
			",type = '" + type + '\'' + 
			",value = '" + value + '\'' + 
			"}";
		}
}
