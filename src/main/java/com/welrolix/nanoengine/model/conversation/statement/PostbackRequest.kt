/*
 * Statement request sent under the postback key, carrying a kind that defaults to none.
 */
package com.welrolix.nanoengine.model.conversation.statement

import android.net.Uri

import com.welrolix.nanoengine.StatementTokenizer

class PostbackRequest: StatementRequest {

    constructor():super()
    constructor(base: Uri):super(base)

    /**
     * Returns itself unchanged, so the tokenizer is never applied to a postback.
     */
    override fun encode(statementTokenizer: StatementTokenizer): StatementRequest {
        return this
    }

    override fun getPostKey(): String {
        return "postback"
    }

    var kind: String = "none"
        private set

    /**
     * Fluent setter that returns this for chaining.
     */
    fun kind(kind: String): PostbackRequest{
        this.kind = kind
        return this
    }

}
