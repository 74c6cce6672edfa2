/*
 * Holds one reply to a statement request: its text, actions, options, tokens and related data.
 * Setting the text normalizes it through the custom setter. decode then rewrites the text, the
 * statement, each action's text, each quick option's text and each token through the tokenizer.
 * Quick and persistent options are kept in optionsHandler and read through it.
 */
package com.welrolix.nanoengine.model.conversation.statement

import com.google.gson.annotations.SerializedName
import com.welrolix.nanoengine.LinkedArticleHandler
import com.welrolix.nanoengine.NRAction
import com.welrolix.nanoengine.StatementTokenizer
import com.welrolix.nanoengine.model.MultiAnswerItem
import com.welrolix.nanoengine.model.NRToken
import com.welrolix.sdkcore.types.NRError

class StatementResponse @JvmOverloads constructor(
    text: String? = null,
    timestamp: Long = System.currentTimeMillis(),
    scope: StatementScope = StatementScope.NanoBotScope()) : ChatStatement(text, timestamp, scope) {

    /**
     * Takes the request's scope and keeps a link to the request.
     */
    constructor(text: String, statementRequest: StatementRequest) : this(text, System.currentTimeMillis(), statementRequest.scope) {
        this.statementRequest = statementRequest
    }

    constructor(text: String, scope: StatementScope) : this(text, System.currentTimeMillis(), scope)

    var articleId: Long = 0L
    /**
     * Read from and written to the JSON field named "title".
     */
    @SerializedName("title") var carouselTitle: String? = null
    var statementRequest: StatementRequest? = null; private set
    var error: NRError? = null
    var actions = ArrayList<NRAction>(); private set
    var statement: String? = null
    var responseType: String? = null
    var multiAnswers = arrayOf<MultiAnswerItem>()
    var missingEntities: Array<String> = arrayOf()
    var tokens = arrayOf<NRToken>()
    var answersCaption: String? = null
    var optionsHandler = ResponseOptionsHandler()

    override var text: String?
        get() = super.text
        set(value) {
            // Null or blank input becomes "". Other text goes through the linked-article handler,
            // and a null result also becomes "", so the stored text is never null once set.
            super.text = if (value.isNullOrBlank()) ""
            else LinkedArticleHandler.updateLinkedArticles(value) ?: ""
        }

    fun statementRequest(sRequest: StatementRequest): StatementResponse {
        statementRequest = sRequest
        return this
    }

    fun setPersistentOptions(options: Array<QuickOption>){
        optionsHandler.persistentOptions = options
    }
    val persistentOptions
        get() = optionsHandler.persistentOptions

    val quickOptions
        get() = optionsHandler.quickOptions


    fun addAction(action: NRAction){
        actions.add(action)
    }

    fun decode(statementTokenizer: StatementTokenizer){
        // Passes through the text setter, so the decoded text is normalized again.
        this.text = statementTokenizer.decode(this.text)
        this.statement = statementTokenizer.decode(this.statement)

        actions.forEach { action ->
            action.text = statementTokenizer.decode(action.text)
        }

        // Skipped when there are no quick options. Persistent options and multi answers are not
        // decoded.
        optionsHandler.quickOptions?.forEach { option ->
            option.text = statementTokenizer.decode(option.text)
        }

        tokens.forEach { it.token = statementTokenizer.decode(it.token) }
    }
}
