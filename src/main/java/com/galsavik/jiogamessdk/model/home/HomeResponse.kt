package com.galsavik.jiogamessdk.model.home

import com.google.gson.annotations.SerializedName

/**
 * One page of the games home: its elements and whether more pages follow.
 */
data class HomeResponse(

        @field:SerializedName("has_next")
        val hasNext: Boolean? = null,

        @field:SerializedName("total_num_pages")
        val totalNumPages: Int? = null,

        @field:SerializedName("result")
        val result: List<HomeResponseItem>? = null
)
