/*
 * Models one titled section of tournaments parsed from JSON, with header text, an image and a view
 * type.
 */
package com.galsavik.jiogamessdk.model.arena.viewAll

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Both the tournaments list and each entry in it may be null, so readers must check both.
 */
@Parcelize
data class ViewAllResponse(

    @field:SerializedName("tournaments")
    val tournaments: ArrayList<TournamentsItem?>? = null,

    @field:SerializedName("title")
    val title: String? = null,

    @field:SerializedName("sub_title")
    val subTitle: String? = null,
    @field:SerializedName("description")
    val description: String? = null,

    @field:SerializedName("image")
    val image: String? = null,

    @field:SerializedName("view_type")
    val viewType: Int? = null
):Parcelable
