/*
 * Handles a profile response. On HTTP 200 it reads the user_profile and user objects, copies each
 * field that is present and not JSON null into Utils, saves the gamer name, full name and CDN
 * token to shared preferences, and then reports true. A non-200 status, a network failure or any
 * exception reports false. Fields already copied before an exception stay set.
 */
package com.galsavik.jiogamessdk.utils

import android.content.Context
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UtilsCompanionGetProfileClosure(
    private val context: Context,
    private val callback: (Boolean) -> Unit
):

    Callback<JsonObject> {


    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        Utils.log(0, Utils.TAG, "could not load profile failure")
        callback?.invoke(false)
    }

    override fun onResponse(
        call: Call<JsonObject>,
        response: Response<JsonObject>
    ) {
        val result = response.body()
        try {
            if (response.code() == 200) {

                // asJsonObject throws if user_profile or user is present but is not an object,
                // including JSON null, so such a response goes to the catch and reports false.
                val userProfile = result?.get("user_profile")?.asJsonObject
                val user = result?.get("user")?.asJsonObject


                val partnerId = userProfile?.get("partner_id")
                val gamerName = userProfile?.get("gamer_name")
                val dob = userProfile?.get("dob")
                val lastChanged = userProfile?.get("gamernm_lupdate_date")
                val fullName = user?.get("full_name")
                val gender = userProfile?.get("gender")

                val cdnDict = userProfile?.get("cdn_dict")?.asJsonObject
                val cndToken = cdnDict?.get("cdn_token")



                // Each field is copied only when its key exists and is not JSON null, so a missing
                // field keeps its earlier Utils value rather than being cleared.
                if (partnerId != null && !partnerId.isJsonNull) {
                    Utils.gamerId = (partnerId.asString)
                }

                if (gamerName != null && !gamerName.isJsonNull) {
                    Utils.gamerName = gamerName.asString
                    // The unwrapped string is passed to putDataToSP here.
                    Utils.putDataToSP(
                        context,
                        Utils.JG_GAMER_NAME_KEY,
                        gamerName.asString,
                        Utils.SPTYPE.STRING
                    )
                }

                if (dob != null && !dob.isJsonNull) {
                    // The !! holds because dob can be non-null only when userProfile is non-null.
                    Utils.dob = userProfile!!.get("dob").asString
                }

                if (lastChanged != null && !lastChanged.isJsonNull) {
                    Utils.lastChanged = userProfile!!.get("gamernm_lupdate_date").asString
                }

                if (fullName != null && !fullName.isJsonNull) {
                    Utils.fullName = fullName.asString
                    Utils.putDataToSP(
                        context,
                        Utils.JG_GAMERS_FULL_NAME_KEY,
                        fullName.asString,
                        Utils.SPTYPE.STRING
                    )
                }

                if (gender != null && !gender.isJsonNull) {
                    Utils.gender = gender.asString
                }

                // cdn_token sits inside the nested cdn_dict object; if cdn_dict is absent,
                // cndToken is null and the token is left unchanged.
                if (cndToken != null && cndToken.isJsonNull.not()) {
                    Utils.cdnToken = cndToken.asString
                    Utils.putDataToSP(
                        context,
                        Utils.JG_CDN_TOKEN_KEY,
                        Utils.cdnToken,
                        Utils.SPTYPE.STRING
                    )
                }

                // True is reported even when every field was missing, as long as the status was
                // 200 and nothing threw.
                callback.invoke(true)
            } else {
                callback.invoke(false)
                Utils.log(0, Utils.TAG, "could not load profile")
            }
        } catch (e: Exception) {
            Utils.log(0, Utils.TAG, "could not load profile catch")
            callback.invoke(false)
            e.printStackTrace()
        }
    }
}
