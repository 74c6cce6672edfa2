/*
 * Gson model for a response with five string fields; each is read by a getter and never changed
 * after construction.
 */
package app.product;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {

    /**
     * Gson reads and writes JSON properties by these SerializedName keys, not by the field names,
     * so renaming a field keeps the same mapping.
     */
    @SerializedName("version")
    private String version;

    @SerializedName("status")
    private String status;

    @SerializedName("unit")
    private String unit;

    @SerializedName("brand")
    private String brand;

    @SerializedName("staple")
    private String staple;

    public ApiResponse(String version, String status, String unit, String brand, String staple) {
        this.version = version;
        this.status = status;
        this.unit = unit;
        this.brand = brand;
        this.staple = staple;
    }

    public final String getBrand() {
        return this.brand;
    }

    public final String getStaple() {
        return this.staple;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getUnit() {
        return this.unit;
    }

    public final String getVersion() {
        return this.version;
    }


}
