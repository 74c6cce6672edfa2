/*
 * Base request carrying an optional id, a URL and a changeable cache flag.
 */
package com.welrolix.sdkcore.utils.network

open class Request protected constructor(val requestId: String?, val url: String, var isCacheable: Boolean = false)
