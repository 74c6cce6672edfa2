/*
 * Abstract response handler that makes the network layer parse replies as StatementResponse with
 * its custom deserializer.
 */
package com.welrolix.nanoengine.model.conversation.statement

import com.welrolix.nanoengine.model.deserializers.StatementResponseDeserializer
import com.welrolix.sdkcore.utils.network.OnDataResponse

import java.lang.reflect.Type

abstract class OnStatementResponseData: OnDataResponse<StatementResponse>() {
    // A fresh deserializer on every access; assignments are ignored
    override var typeAdapter: Any?
        get() = StatementResponseDeserializer()
        set(value) {}

    /**
     * The type argument T is ignored, and the target is always StatementResponse.
     */
    override fun <T> getType(): Type {
        return StatementResponse::class.java
    }
}
