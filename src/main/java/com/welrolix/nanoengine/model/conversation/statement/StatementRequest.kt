/*
 * Describes one outgoing chat statement and turns it into a request URI. Its setters each change
 * and return the same instance, so calls can be chained. encode may rewrite the text through a
 * tokenizer before buildUri reads it. The copy constructor carries over the text, timestamp,
 * scope, callback and base URI, but not the conversation id, entities or queries. The base URI and
 * callback are transient fields, so field-based serializers skip them.
 */
package com.welrolix.nanoengine.model.conversation.statement

import android.net.Uri
import android.util.Log
import com.welrolix.nanoengine.StatementTokenizer

open class StatementRequest : ChatStatement {

    var conversationId: String? = null; private set
    var entities: String? = null; private set
    var queries: HashMap<String,String>? = null; private set

    @Transient
    private var baseUri: Uri? = null

    @Transient
    var callback: OnStatementResponse? = null; private set

    constructor() : super()

    @JvmOverloads
    constructor(text: String, timestamp: Long, scope: StatementScope = StatementScope.NanoBotScope()) : super(text, timestamp, scope)

    constructor(statementRequest: StatementRequest) : super(statementRequest.text, statementRequest.timestamp, statementRequest.scope) {
        this.callback = statementRequest.callback
        this.baseUri = statementRequest.baseUri
    }

    constructor(base: Uri) : super() {
        this.baseUri = base
    }

    val statement: String?
        get() {
            return super.text
        }

    fun statement(statement: String): StatementRequest {
        this.text = statement
        return this
    }

    fun appendQuery(key: String, value: String): StatementRequest {
        // The map is created on first use, and a repeated key overwrites its earlier value.
        if (queries == null) queries = HashMap()
        queries!![key] = value
        return this
    }

    fun conversationId(conversationId: String): StatementRequest {
        this.conversationId = conversationId
        return this
    }

    fun entities(entities: String?) : StatementRequest{
        this.entities = entities
        return this
    }

    fun callback(callback: OnStatementResponse): StatementRequest {
        this.callback = callback
        return this
    }

    /**
     * The text is replaced in place, so a second call encodes the already encoded text again.
     */
    open fun encode(statementTokenizer: StatementTokenizer): StatementRequest {
        this.text = statementTokenizer.encode(this.text)

        Log.i("Statement.kt", "encodedStatement = ${this.text}")
        return this
    }

    fun buildUri(): Uri.Builder {
        // Any query on the base URI is dropped, so only the parameters added below are sent.
        val uriBuilder =
            baseUri?.buildUpon()?.clearQuery() ?: Uri.Builder()

        // Appended as encoded, so the slashes stay as path separators after the base path.
        uriBuilder.appendEncodedPath("api/conversation/v1/statement")
        // Blank or null text adds no parameter, and its key comes from getPostKey.
        super.text?.takeIf { !it.isBlank() }?.let {
            uriBuilder.appendQueryParameter(getPostKey(), it)
        }
        // Extra queries follow in HashMap order, which is not the order they were added.
        queries?.entries?.onEach { (key, value) ->
            uriBuilder.appendQueryParameter(key, value)
        }

        // The id parameter is always appended, even when no conversation id was set.
        uriBuilder.appendQueryParameter("id", conversationId)
        entities?.let {
            uriBuilder.appendQueryParameter("entities", it)
        }
        return uriBuilder
    }

    protected open fun getPostKey(): String = "statement"
}
