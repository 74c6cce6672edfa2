/*
 * Decodes a response body into a Bitmap and delivers it. On success, the listener's onSuccess runs
 * on the main dispatcher with a Response holding the bitmap. If decoding yields nothing or runs
 * out of memory, emptyResponse is called with "Bitmap" instead.
 */
package com.welrolix.sdkcore.utils.network

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers.Main as UI
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class NRConnectionConnectCallbackOnCompleteInlinedRunLambda1x2(
    receiver: ByteArray,
    private val bitmap: AtomicReference<Bitmap?>,
    private val callback: NRConnectionConnectCallbackClosure,
    private val data: ByteArray,
    private val emptyResponse: suspend (String) -> Unit
) {

    suspend operator fun invoke(): Any {
        try {
            // decodeByteArray returns null for bytes it cannot decode, which leads to the else
            // branch below.
            bitmap.set(BitmapFactory.decodeByteArray(data, 0, data.size))
        } catch (e1: OutOfMemoryError) {
            Log.w("NRConnection", "<< OutOfMemory >>: failed to decode image: " + callback.handler.request.url)
            // After an OutOfMemoryError the reference stays null, so return here instead of
            // reaching the else branch.
            emptyResponse("Bitmap")
            return Unit
        }

        if (bitmap.get() != null) {
            // The launched Job is returned without being awaited, and the coroutine reads the
            // bitmap again from the shared reference.
            return GlobalScope.launch(UI) {
                Log.d("coroutines", "${Thread.currentThread().name}: launch: completion bitmap loading ")
                callback.dataResponse.onSuccess(
                    Response(
                        callback.handler.request as Request,
                        bitmap.get()
                    )
                )
            }
        } else {

            Log.w(
                "NRConnection",
                "failed to decode image: " + callback.handler.request.url
            )
            emptyResponse("Bitmap")
            return Unit

        }
    }
}
