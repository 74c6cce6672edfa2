/*
 * Passes an already built NRError to the connection's data listener from within a suspend call.
 */
package com.welrolix.sdkcore.utils.network

import com.welrolix.sdkcore.types.NRError

internal class NRConnectionConnectCallbackOnCompleteInlinedRunLambda1x1(private val error: NRError, private val callback: NRConnectionConnectCallbackClosure) {

    suspend operator fun invoke() {
        callback.dataResponse.onError(error)
    }

}
