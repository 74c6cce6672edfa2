/*
 * Reports a prize-breakup response to the caller: the parsed body when the status is 200 and a
 * body is present, and null on network failure, on a non-200 status or when the body is missing.
 */
package com.galsavik.jiogamessdk.utils

import com.galsavik.jiogamessdk.model.pelvoRix.prizeBreakup.PrizeBreakUpResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class UtilsCompanionGetPrizeBreakUpClosure(val callback: (PrizeBreakUpResponse?) -> Unit) :
    Callback<PrizeBreakUpResponse> {

    override fun onFailure(call: Call<PrizeBreakUpResponse>, t: Throwable) {
        callback.invoke(null)
    }

    override fun onResponse(
        call: Call<PrizeBreakUpResponse>,
        response: Response<PrizeBreakUpResponse>
    ) {
        if (response.code() == 200) {
            // The let/run pair turns a 200 response with no body into a null result, so the
            // callback runs on that path too.
            response.body()?.let {
                callback.invoke(it)
            } ?: run {
                callback.invoke(null)
            }
        } else {
            callback.invoke(null)
        }
    }
}
