/*
 * Starts a request off the caller's thread. connect wraps the handler and listener in an
 * NRConnectionConnectCallbackClosure, then runs openConnection in a coroutine on the shared thread
 * pool and passes the result to the closure's onComplete.
 */
package com.welrolix.sdkcore.utils.network

import android.util.Log
import com.welrolix.sdkcore.types.NRError
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object NRConnection {

    @JvmStatic
    fun <T>connect(handler: ConnectionHandler, dataResponse: OnDataResponse<T> ) {
            Log.d("NRConnection", "request url data: ${handler.request.requestId?:"null"}")
            NRConnectionConnectCallbackClosure(handler, dataResponse as OnDataResponse<Any?>).apply {
                GlobalScope.launch(executor.asCoroutineDispatcher()) {
                    onComplete(handler.openConnection())
                }
            }
    }

    private fun checkIsEmptyValidResponse(error: NRError?): Boolean {
        // This is true only when the reason equals "Empty response"; a null error or null reason
        // gives false.
        return error?.reason?.let {
            it == "Empty response"
        }?:false
    }

    /**
     * The pool is sized at twice the available processors, for example 8 threads on a 4-core
     * device, and every connect call shares it.
     */
    internal val executor = Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors() * 2)
}
