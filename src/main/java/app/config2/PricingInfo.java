/*
 * Gson target for a pricing response that holds either ride estimates or ride products; toString
 * joins the elements' own strings with commas inside braces.
 */
package app.config2;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PricingInfo {
	@SerializedName("prices")
	private ArrayList<RideEstimate> prices;
	@SerializedName("times")
	private ArrayList<RideProduct> times;

	@Override
	public final String toString(){
		String str = "{";
		int i = 0;
		// times wins: prices is printed only when times is null, and when both are null the result
		// is just {}.
		if(times != null){
			for (RideProduct products:times) {
				if(i > 0){
					str += ",";
				}
				str += products.toString();
				i++;
			}
		}else if(prices != null){
			for (RideEstimate products:prices) {
				if(i > 0){
					str += ",";
				}
				str += products.toString();
				i++;
			}
		}
		str += "}";
		return str;
	}
}
