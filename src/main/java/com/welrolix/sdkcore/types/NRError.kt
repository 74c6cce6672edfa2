package com.welrolix.sdkcore.types

/**
 * An error of the SDK: errorCode names the kind ("statement_error", "client_error" ...), reason the
 * cause, description a readable text, data what failed (a request, a statement).
 */
class NRError @JvmOverloads constructor(var errorCode: String? = null,
                                        var reason: String? = null,
                                        var description: String? = null,
                                        var data: Any? = null) {

    constructor(errorCode: String?, reason: String?, data: Any?) : this(errorCode, reason, null, data)

    override fun toString(): String {
        return "NRError(errorCode=$errorCode, reason=$reason, description=$description)"
    }

    companion object {
        @JvmStatic
        fun emptyError(): NRError = NRError("empty_response_error", "Empty response")
    }
}
