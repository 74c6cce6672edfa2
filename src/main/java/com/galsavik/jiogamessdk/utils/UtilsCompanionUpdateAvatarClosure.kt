package com.galsavik.jiogamessdk.utils

import android.content.Context
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * On HTTP 200 keeps the new avatar address as the profile image (in memory and in the SDK's
 * preferences) and tells the caller; any other answer or a failure reports false.
 */
internal class UtilsCompanionUpdateAvatarClosure(
    val newProfileAvatar: String,
    val context: Context,
    val callback: (Boolean) -> Unit
) : Callback<JSONObject> {

    override fun onFailure(call: Call<JSONObject>, t: Throwable) {
        Utils.log(0, Utils.TAG, "update avatar failure: ${t.message}")
        callback.invoke(false)
    }

    override fun onResponse(call: Call<JSONObject>, response: Response<JSONObject>) {
        if (response.code() == 200) {
            Utils.profileImage = newProfileAvatar
            Utils.putDataToSP(context, Utils.JG_PROFILE_IMAGE_KEY, newProfileAvatar, Utils.SPTYPE.STRING)
            callback.invoke(true)
        } else {
            callback.invoke(false)
        }
    }
}
