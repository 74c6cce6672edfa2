/*
 * Handles the Retrofit reply to the token request for GamePlayActivity and passes a returned token
 * to injectJwtToken on the UI thread.
 */
package com.galsavik.jiogamessdk.activity

import com.google.gson.JsonObject
import com.galsavik.jiogamessdk.utils.Utils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TokenResponseCallback(private val activity: GamePlayActivity) : Callback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        val asJsonObject = response.body()?.asJsonObject
        // A missing body, or a body without a token field, is ignored silently, and a network
        // failure is only logged, so injectJwtToken is not called in those cases.
        if (asJsonObject != null) {
            if (asJsonObject.has("token")) {
                val token = asJsonObject.get("token")
                Utils.log(2, activity.logTag, "jio engage token received")
                activity.runOnUiThread { activity.injectJwtToken(token) }

            }
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        Utils.log(2, activity.logTag, "jio engage token request failed: ${t.message}")
    }
}
