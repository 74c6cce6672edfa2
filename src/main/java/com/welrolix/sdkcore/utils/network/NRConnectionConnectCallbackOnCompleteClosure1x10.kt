/*
 * Reports a failed response to the listener. The body is first parsed as an NRError; if that
 * fails, the earlier JsonSyntaxException is wrapped in a general_error.
 */
package com.welrolix.sdkcore.utils.network

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.welrolix.sdkcore.types.NRError

internal class NRConnectionConnectCallbackOnCompleteClosure1x10(
    private val callback: NRConnectionConnectCallbackClosure,
    private val data: ByteArray,
    private val jse: JsonSyntaxException
) {

    suspend operator fun invoke() {
        try {
            val error = Gson().fromJson(String(data), NRError::class.java)
            callback.dataResponse.onError(error)

        } catch (e: Exception) {
            Log.w("URL", "data response error, GeneralError: " + callback.handler.request.url)

            callback.dataResponse.onError(
                NRError(
                    "general_error",
                    jse.message,
                    jse
                )
            )
        }
    }
}
