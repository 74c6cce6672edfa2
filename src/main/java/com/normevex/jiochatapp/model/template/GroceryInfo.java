/*
 * Gson-mapped record of grocery template data: version, status, and unit, brand and staple lists
 * kept as raw strings under the JSON keys version, status, unit, brand and staple.
 */
package com.normevex.jiochatapp.model.template;

import com.google.gson.annotations.SerializedName;

public class GroceryInfo {
    @SerializedName("version")
    private String versionNo;
    @SerializedName("status")
    private String status;
    @SerializedName("unit")
    private String unitList;
    @SerializedName("brand")
    private String brandList;
    @SerializedName("staple")
    private String productList;

    /**
     * Arguments map by position: basic fills unitList, main fills brandList and side fills
     * productList.
     */
    public GroceryInfo(String version, String status, String basic, String main, String side) {
        this.versionNo = version;
        this.status = status;
        this.unitList = basic;
        this.brandList = main;
        this.productList=side;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public String getStatus() {
        return status;
    }

    public String getUnitList() {
        return unitList;
    }

    public String getBrandList() {
        return brandList;
    }

    public String getProductList() {return productList;}
}
