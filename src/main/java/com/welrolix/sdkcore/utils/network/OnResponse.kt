/*
 * Declares the single suspending callback that receives a finished request's raw byte response.
 */
package com.welrolix.sdkcore.utils.network

interface OnResponse {

    suspend fun onComplete(result: Response<ByteArray>)
}
