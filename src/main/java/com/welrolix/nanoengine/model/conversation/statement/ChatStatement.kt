/*
 * Core Statement with a scope added, defaulting to the bot scope and to the current time.
 */
package com.welrolix.nanoengine.model.conversation.statement

import com.welrolix.sdkcore.model.Statement

open class ChatStatement @JvmOverloads constructor(text: String? = null, timestamp: Long = System.currentTimeMillis(),
                                         sScope: StatementScope = StatementScope.NanoBotScope()): Statement(text, timestamp) {

    /**
     * Transient, so serializers that honor it, such as Gson by default, skip the scope.
     */
    @Transient
    var scope: StatementScope = sScope

    fun isLiveScope():Boolean{
        return scope is StatementScope.LiveHandoverScope
    }
}
