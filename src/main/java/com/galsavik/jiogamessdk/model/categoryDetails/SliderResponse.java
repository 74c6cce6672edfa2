package com.galsavik.jiogamessdk.model.categoryDetails;

import com.google.gson.annotations.SerializedName;

/**
 * Header of a category's page: its name, layout (view type), picture, subtitle and description.
 */
public final class SliderResponse {
    @SerializedName("name")
    private String name;
    @SerializedName("view_type")
    private Integer viewType;
    @SerializedName("image")
    private String image;
    @SerializedName("sub_title")
    private String subTitle;
    @SerializedName("description")
    private String description;

    public String getName() {
        return name;
    }

    public Integer getViewType() {
        return viewType;
    }

    public String getImage() {
        return image;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getDescription() {
        return description;
    }

}
