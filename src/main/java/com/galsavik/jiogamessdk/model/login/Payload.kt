/*
 * Carries the gamer's profile fields and CDN dictionary, each mapped by Gson from its snake_case
 * JSON key.
 */
package com.galsavik.jiogamessdk.model.login

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every field defaults to null, so callers must check each before use; Parcelize lets the whole
 * object travel in Android bundles.
 */
@Parcelize
data class Payload(

    @SerializedName("cdn_dict")
    val cdnDict: CdnDict? = null,

    @SerializedName("gamer_name")
    val gamerName: String? = null,

    @SerializedName("profile_image")
    val profileImage: String? = null,

    @SerializedName("subscriber_id")
    val subscriberId: String? = null,

    @SerializedName("alias")
    val alias: String? = null,

    @SerializedName("username")
    val username: String? = null,

    @SerializedName("full_name")
    val fullName: String? = null
):Parcelable
