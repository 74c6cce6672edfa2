/*
 * Passes the mini-app tab list to a callback. It falls back to Utils.locallyStoredMiniAppTabsArray
 * on network failure, on a missing body or miniAppTabs key, or on an exception.
 */
package com.galsavik.jiogamessdk.utils

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class UtilsCompanionGetTabDetailsClosure(private val callback: (JsonArray?) -> Unit) :
    Callback<JsonObject> {

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        Utils.log(3, Utils.TAG, "---- getTabDetails failure ----")
        callback.invoke(Utils.locallyStoredMiniAppTabsArray)
    }

    override fun onResponse(
        call: Call<JsonObject>,
        response: Response<JsonObject>
    ) {
        val result = response.body()
        Utils.log(4, Utils.TAG, "---- getTabDetails ---- $result")
        try {
            // getAsJsonArray throws if miniAppTabs is present but is not an array; that goes to
            // the catch, which uses the same local fallback.
            val data = result?.getAsJsonArray("miniAppTabs") ?: Utils.locallyStoredMiniAppTabsArray

            Utils.log(4, Utils.TAG, "---- getTabDetails data ---- $data")
            callback.invoke(data)

        } catch (e: Exception) {
            e.printStackTrace()
            callback.invoke(Utils.locallyStoredMiniAppTabsArray)
        }
    }

}
