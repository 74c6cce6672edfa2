/*
 * Wraps the CDN token read from a login reply.
 */
package com.galsavik.jiogamessdk.model.login

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A missing cdn_token key leaves cdnToken null.
 */
@Parcelize
data class CdnDict(

    @SerializedName("cdn_token")
    val cdnToken: String? = null
): Parcelable
