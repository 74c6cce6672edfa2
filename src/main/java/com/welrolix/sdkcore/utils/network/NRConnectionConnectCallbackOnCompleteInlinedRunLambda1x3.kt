/*
 * Delivers a successful text response: the body bytes are decoded as UTF-8 text and passed to
 * onSuccess.
 */
package com.welrolix.sdkcore.utils.network

internal class NRConnectionConnectCallbackOnCompleteInlinedRunLambda1x3(
    private val callback: NRConnectionConnectCallbackClosure,
    private val data: ByteArray
) {

    suspend operator fun invoke() {
        callback.dataResponse.onSuccess(Response(callback.handler.request as Request, String(data)))
    }
}
