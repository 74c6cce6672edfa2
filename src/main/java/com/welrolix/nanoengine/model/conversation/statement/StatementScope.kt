/*
 * Defines a fixed set of statement scopes. The private constructor means only the nested classes
 * can extend it. LiveHandoverScope and SystemScope are ResponseScopes, and a ResponseScope is also
 * a RequestScope. The companion keeps one shared instance of each scope, and Java sees its getters
 * under their class names.
 */
package com.welrolix.nanoengine.model.conversation.statement

abstract class StatementScope private constructor() {

    companion object {

        @JvmStatic
        @get:JvmName("NanoBotScope")
        val nanoBotScope = NanoBotScope()

        @JvmStatic
        @get:JvmName("HandoverScope")
        val liveHandoverScope = LiveHandoverScope()

        @JvmStatic
        @get:JvmName("SystemScope")
        val systemScope = SystemScope()

        /**
         * Only the exact, case-sensitive class names match a shared instance. Any other name
         * returns fallbackScope.
         */
        fun find(name: String, fallbackScope: StatementScope): StatementScope = when(name){
            "NanoBotScope" -> nanoBotScope
            "LiveHandoverScope" -> liveHandoverScope
            "SystemScope" -> systemScope
            else -> fallbackScope
        }
    }

    abstract class RequestScope : StatementScope()

    class NanoBotScope : RequestScope()

    abstract class ResponseScope : RequestScope()

    class LiveHandoverScope : ResponseScope()

    class SystemScope : ResponseScope()
}
