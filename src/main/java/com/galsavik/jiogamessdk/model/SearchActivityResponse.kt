/*
 * Maps a paged search reply from JSON through Gson's SerializedName keys and makes it Parcelable.
 */
package com.galsavik.jiogamessdk.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class SearchActivityResponse(
    @SerializedName("next") val next: @RawValue Any? = null,
    @SerializedName("previous") val previous: @RawValue Any? = null,
    @SerializedName("count") val count: Int? = null,
    @SerializedName("results") val results: List<ResultsItem?>? = null,
) : Parcelable
