/*
 * Top-level login reply; Gson maps its payload key to Payload.
 */
package com.galsavik.jiogamessdk.model.login

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Null if the payload key is absent.
 */
@Parcelize
data class LoginResponse(

    @SerializedName("payload")
    val payload: Payload? = null
):Parcelable
