/*
 * Gson target for a response holding times and prices arrays; toString joins the entries of one of
 * the two lists inside braces.
 */
package com.normevex.jiochatapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductSchema {

	/**
	 * Starts as an empty list, so a missing key leaves it empty rather than null when Gson builds
	 * the object through the default constructor.
	 */
	@SerializedName("times")
	private ArrayList<TimesSchema> times = new ArrayList<TimesSchema>();
	
	@SerializedName("prices")
	private ArrayList<PricesSchema> prices = new ArrayList<PricesSchema>();
	
	@Override
	public String toString() {
		String str = "{";
		int i = 0;
		// Prints times whenever that list is non-null and reaches prices only otherwise; time
		// entries a and b give {a,b}.
		if (times != null) {
			for (TimesSchema time : times) {
				if (i > 0) {
					str += ",";
				}
				str += time.toString();
				i++;
			}
		} else if (prices != null) {
			for (PricesSchema price : prices) {
				if (i > 0) {
					str += ",";
				}
				str += price.toString();
				i++;
			}
		}
		str += "}";
		return str;
	}

	public ArrayList<TimesSchema> getTimes() {
		return times;
	}

	public ArrayList<PricesSchema> getPrices() {
		return prices;
	}
}
