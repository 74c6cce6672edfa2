/*
 * Gson model of one named attribute: a double value plus description and type strings, read from
 * the matching JSON keys.
 */
package app.config2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Attribute {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("value")
    private double value;

    @Expose
    @SerializedName("type")
    private String type;
}
