package com.galsavik.jiogamessdk.model.categoryList

import com.google.gson.annotations.SerializedName

/**
 * One page of the games of a category, from the gameMaster list.
 */
data class CategoryListResponse(
    @SerializedName("results") val results: ArrayList<ResultsItem>? = null
)
