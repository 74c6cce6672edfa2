/*
 * Turns a finished network response's raw bytes into the callback's typed result and delivers it
 * on the main dispatcher. A transport error gets the request attached and is reported; a null or
 * empty body reports an empty_response_error. Bitmap, String and Boolean targets get their own
 * handling. Every other type is parsed as UTF-8 JSON with Gson, through the callback's type
 * adapter when one is set.
 */
package com.welrolix.sdkcore.utils.network

import android.graphics.Bitmap
import android.util.Log
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.welrolix.sdkcore.types.NRError
import com.welrolix.sdkcore.utils.ifNotNull
import kotlinx.coroutines.Dispatchers.Main as UI
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicReference

class NRConnectionConnectCallbackClosure internal constructor(internal val handler: ConnectionHandler,
                                                              internal val dataResponse: OnDataResponse<Any?>) : OnResponse {

    override suspend fun onComplete(result: Response<ByteArray>) {

        val error = result.error
        if (error != null) {
            // The failing request is stored on the error before it is handed on, so whoever
            // receives the error can reach that request.
            error.data = handler.request
            return withContext(UI) { NRConnectionConnectCallbackOnCompleteInlinedRunLambda1x1(error, this@NRConnectionConnectCallbackClosure)() }
        }

        val responseData = result.data
        val type = dataResponse.getType<Any>()

        val emptyResponse: suspend (String?) -> Unit = { className ->
            Log.w("URL", "${className ?: ""} data response error, EmptyError: ${handler.request.url}")
            withContext(UI) {
                dataResponse.onError(NRError("empty_response_error", "got empty content on $className", handler.request))
            }
        }

        // Only a plain Class yields a name. A parameterized Type gives null, so it skips the
        // special cases below and goes straight to JSON parsing.
        val className: String? = (type as? Class<*>)?.simpleName

        if (responseData == null) {
            return emptyResponse(className)
        }

        // Empty Bitmap or String bodies match no branch that returns, so they fall through to the
        // empty check below. Boolean succeeds with true whatever the body holds.
        when (className) {

            "Bitmap" -> {
                responseData.takeIf { it.isNotEmpty() }?.let { bitmapData -> // data is not empty
                    val bitmap = AtomicReference<Bitmap?>(null)
                    NRConnectionConnectCallbackOnCompleteInlinedRunLambda1x2(bitmapData, bitmap, this, responseData, emptyResponse)()
                    return
                }
            }
            "String" -> {
                if (responseData.isNotEmpty()) {
                    return withContext(UI) { NRConnectionConnectCallbackOnCompleteInlinedRunLambda1x3(this@NRConnectionConnectCallbackClosure, responseData)() }
                }
            }
            "Boolean" -> {
                return withContext(UI) {
                    dataResponse.onSuccess(Response(handler.request as Request, true))
                }
            }
        }

        if (responseData.isEmpty()) {
            return emptyResponse(className)
        }

        // any other response type is parsed from JSON
        try {

            val builder = GsonBuilder()
            dataResponse.typeAdapter.ifNotNull {
                builder.registerTypeAdapter(type, dataResponse.typeAdapter)
            }

            // The text is decoded as UTF-8; malformed JSON throws JsonSyntaxException, which the
            // catch below handles on the main dispatcher.
            val response: Any? = builder.create().fromJson(responseData.toString(Charsets.UTF_8), type)

            // Success is launched in GlobalScope, so onComplete returns before onSuccess runs,
            // unlike the withContext paths, which wait for their callback.
            GlobalScope.launch(UI) {
                Log.d("coroutines", "${Thread.currentThread().name}: launch: completion response passing ")
                dataResponse.onSuccess(Response(handler.request as Request, response))
            }

        } catch (jsonException: JsonSyntaxException) {
            return withContext(UI) { NRConnectionConnectCallbackOnCompleteClosure1x10(this@NRConnectionConnectCallbackClosure, responseData, jsonException)() }
        }
    }
}
