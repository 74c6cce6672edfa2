/*
 * Gson model of one product's time estimate, read from four snake_case keys into string fields
 * that start null.
 */
package com.normevex.jiochatapp.model;

import com.google.gson.annotations.SerializedName;

public class TimesSchema {
	
	@SerializedName("localized_display_name")
	private String localizedDisplayName = null;
	
	@SerializedName("estimate")
	private String estimate = null;
	
	@SerializedName("display_name")
	private String displayName = null;
	
	@SerializedName("product_id")
	private String productId = null;

	@Override
	public String toString() {
		// Joins the fields with spaces inside brackets and ends with a newline; estimate 120 with
		// the rest unset gives [null 120 null null].
		String str = "["+ localizedDisplayName + " " + estimate + " " + displayName + " " + productId + "]\n";
		return str;
	}

	public String getEstimate() {
		return estimate;
	}

	public String getProdId() {
		return productId;
	}
	
	
}
