/*
 * Handles the result of an account-balance request. On success it takes the first entry of
 * responseBuffer.body, stores its currency type and value in Utils, reports them to the caller's
 * callback, and then saves both to shared preferences. On network failure, or on any exception
 * while parsing, it saves an empty type and a zero value instead, and the caller's callback is not
 * invoked.
 */
package com.galsavik.jiogamessdk.utils

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UtilsCompanionGetAccountBalanceClosure(
    private val currencyCallBack: (JsonArray?, String, Int) -> Unit,
    private val context: Context
) :
    Callback<JsonObject> {
    /**
     * A network failure clears only the saved balance; Utils.currencyType and Utils.currencyValue
     * keep whatever values they held before.
     */
    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        Utils.putDataToSP(
            context,
            Utils.JG_CURRENCY_TYPE_KEY,
            "",
            Utils.SPTYPE.STRING
        )
        Utils.putDataToSP(
            context,
            Utils.JG_CURRENCY_VALUE_KEY,
            0,
            Utils.SPTYPE.INTEGER
        )
    }

    override fun onResponse(
        call: Call<JsonObject>,
        response: Response<JsonObject>
    ) {
        val result = response.body()
        try {
            // asJsonObject and asJsonArray throw if the elements have another JSON shape, so a
            // malformed body goes to the catch and resets the saved balance.
            val responseBuffer = result?.get("responseBuffer")
                ?.asJsonObject?.

                let {
                    it.get("body")
                        ?.asJsonArray
                }
            // Only element 0 is read; an empty array leaves it null, the same as a missing one.
            val currencyData = responseBuffer?.takeIf { it.size() > 0 }?.get(0)?.asJsonObject
            // Missing fields fall back to "" and 0, so the callback always gets a non-null type
            // and value, even when responseBuffer itself is null.
            Utils.currencyType = currencyData?.get("currency_type")?.asString ?: ""
            Utils.currencyValue = currencyData?.get("currency_value")?.asInt ?: 0
            currencyCallBack.invoke(
                responseBuffer,
                Utils.currencyType,
                Utils.currencyValue
            )

            // Preferences are written after the callback runs, so an exception thrown by the
            // callback skips these writes and the catch resets the saved values instead.
            Utils.putDataToSP(
                context,
                Utils.JG_CURRENCY_TYPE_KEY,
                Utils.currencyType,
                Utils.SPTYPE.STRING
            )
            Utils.putDataToSP(
                context,
                Utils.JG_CURRENCY_VALUE_KEY,
                Utils.currencyValue,
                Utils.SPTYPE.INTEGER
            )
        } catch (e: Exception) {
            Utils.putDataToSP(
                context,
                Utils.JG_CURRENCY_TYPE_KEY,
                "",
                Utils.SPTYPE.STRING
            )
            Utils.putDataToSP(
                context,
                Utils.JG_CURRENCY_VALUE_KEY,
                0,
                Utils.SPTYPE.INTEGER
            )
            e.printStackTrace()
            Utils.log(1, Utils.TAG, "catch getAccountBalance(): $e")
        }


    }

}
