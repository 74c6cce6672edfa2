package com.normevex.jiochatapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provides all the required methods and to fetch the information from the response of Ola
 */
public class OlaEstimates {

	@SerializedName("categories")
	@Expose
	private List<Category> categories = new ArrayList<Category>();
	@SerializedName("ride_estimate")
	@Expose
	private List<RideEstimate> rideEstimates = new ArrayList<>();


	/**
	 * @return The categories
	 */
	public List<Category> getCategories() {
		return categories;
	}

	/**
	 * @param categories The categories
	 */
	public void setCategories(List<Category> categories) {
		// Accepts null, which replaces the empty default list.
		this.categories = categories;
	}

	/**
	 * @return The rideEstimate
	 */
	public List<RideEstimate> getRideEstimate() {
		return rideEstimates;
	}

	/**
	 * @param rideEstimates The rideEstimate
	 */
	public void setRideEstimate(List<RideEstimate> rideEstimates) {
		this.rideEstimates = rideEstimates;
	}

}
