/*
 * Turns an avatar-list response into one callback value: the JSON array body on HTTP 200, and null
 * on network failure or any other status.
 */
package com.galsavik.jiogamessdk.utils

import com.google.gson.JsonArray
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class UtilsCompanionGetAvatarListClosure(val callback: (JsonArray?) -> Unit) : Callback<JsonArray> {

    override fun onFailure(call: Call<JsonArray>, t: Throwable) {
        callback.invoke(null)
    }

    override fun onResponse(
        call: Call<JsonArray>,
        response: Response<JsonArray>
    ) {
        try {
            // A 200 response with no body still passes its null body straight through.
            if (response.code() == 200) {
                callback.invoke(response.body())
            } else {
                callback.invoke(null)
            }
        } catch (e: Exception) {
            callback.invoke(null)
            e.printStackTrace()
        }
    }
}
