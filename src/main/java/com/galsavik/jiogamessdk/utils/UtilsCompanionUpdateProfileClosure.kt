package com.galsavik.jiogamessdk.utils

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Tells the caller of Utils.updateProfile whether the server took the new profile fields (HTTP
 * 200); the caller stores the values itself on success.
 */
internal class UtilsCompanionUpdateProfileClosure(
    val username: String,
    val fullName: String,
    val dob: String,
    val gender: String,
    val callback: (Boolean) -> Unit
) : Callback<JsonObject> {

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        Utils.log(0, Utils.TAG, "update profile failure: ${t.message}")
        callback.invoke(false)
    }

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        Utils.log(1, Utils.TAG, "update profile $username, $fullName, $dob, $gender: ${response.code()}")
        callback.invoke(response.code() == 200)
    }
}
