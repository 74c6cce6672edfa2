/*
 * Holds the quick and persistent option arrays of a response and classifies them into a kind
 * string. The arrays are set fluently or by Gson through the SerializedName keys. The first quick
 * option decides between inline and channel handling.
 */
package com.welrolix.nanoengine.model.conversation.statement

import com.google.gson.annotations.SerializedName

open class ResponseOptionsHandler {

    @SerializedName("quickOptions")
    var quickOptions: Array<QuickOption>? = null
        private set

    @SerializedName("persistentOptions")
    var persistentOptions: Array<QuickOption>? = null

    fun withQuickOptions(quickOpts: Array<QuickOption>?): ResponseOptionsHandler {
        quickOptions = quickOpts
        return this
    }

    fun withPersistentOptions(persistentOpts: Array<QuickOption>?): ResponseOptionsHandler {
        persistentOptions = persistentOpts
        return this
    }

    fun hasQuickOptions(): Boolean = quickOptions?.isNotEmpty() == true

    fun hasPersistentOptions(): Boolean = persistentOptions?.isNotEmpty() == true

    /**
     * hasQuickOptions is checked first, so the !! and index 0 cannot fail on a null or empty
     * array.
     */
    fun hasInlineOptions(): Boolean = hasQuickOptions() && quickOptions!![0].kind == "inlineChoice"

    fun hasChannelOptions(): Boolean = hasQuickOptions() && quickOptions!![0].kind == "channel"

    fun hasOptions(): Boolean {
        // hasInlineOptions implies hasQuickOptions, so this is true exactly when either array is
        // non-empty.
        return (hasInlineOptions() || hasPersistentOptions() || hasQuickOptions())
    }

    fun getOptionsKind(): String {

        // Persistent options take priority. For example, quick options whose first kind is
        // channel, plus any persistent option, give "other".
        return when {
            hasPersistentOptions() -> "other"
            hasQuickOptions() -> when {
                hasInlineOptions() -> "inlineChoice"
                hasChannelOptions() -> "channel"
                else -> "other"
            }
            else -> "none"
        }
    }
}
