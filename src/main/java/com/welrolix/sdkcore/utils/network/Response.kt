/*
 * Pairs a Request with its result data or an NRError, and passes through the request's id and
 * cacheable flag.
 */
package com.welrolix.sdkcore.utils.network

import com.welrolix.sdkcore.types.NRError

class Response<T> @JvmOverloads constructor(val request: Request, val data: T? = null) {

    var error: NRError? = null

    /**
     * Error responses always leave data null.
     */
    constructor(request: Request, error: NRError): this(request) {
        this.error = error
    }

    fun requestId(): String? {
        return request.requestId
    }

    fun isCacheable(): Boolean {
        return request.isCacheable
    }
}
