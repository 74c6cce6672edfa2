package com.galsavik.jiogamessdk

import com.galsavik.jiogamessdk.utils.Utils
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Result of telling the games server which game was played last; only logged. */
class RecentlyPlayedCallback : Callback<JSONObject> {
    override fun onResponse(call: Call<JSONObject>, response: Response<JSONObject>) {
        Utils.log(1, "RecentlyPlayedCallback", "update_last_played: ${response.code()}")
    }

    override fun onFailure(call: Call<JSONObject>, t: Throwable) {
        Utils.log(1, "RecentlyPlayedCallback", "update_last_played failed: ${t.message}")
    }
}
