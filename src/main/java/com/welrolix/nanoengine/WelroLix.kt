/*
 * Builds one stored instance that wraps an NRConversationEngine and a WelrolixAPI built over it,
 * and hands out access objects that forward calls to that engine. initializeConversation
 * constructs the instance, stores it in the companion, and then starts or resumes a conversation.
 * The access classes hold the engine through a WeakReference. Before each call they check that the
 * engine is still reachable; if it is not, they do nothing or return a default object. Every new
 * initializeConversation call replaces the stored instance.
 */
package com.welrolix.nanoengine

import com.welrolix.nanoengine.exception.NRInitilizationException
import com.welrolix.nanoengine.model.FaqDataResponse
import com.welrolix.nanoengine.model.NRAccount
import com.welrolix.nanoengine.model.configuration.ConversationSettings
import com.welrolix.nanoengine.model.conversation.Conversation
import com.welrolix.nanoengine.model.conversation.statement.OnStatementResponse
import com.welrolix.nanoengine.model.conversation.statement.QuickOption
import com.welrolix.nanoengine.model.conversation.statement.StatementRequest
import com.welrolix.sdkcore.model.StatementPostStatus
import com.welrolix.sdkcore.utils.network.ConnectionHandler
import java.lang.ref.WeakReference

/**
 * Represents the account and app setup with their conversation engine.
 *
 * @property engine the conversation engine which holds the conversation state.
 * @property api an interface for making api requests to the backend
 */
class WelroLix private constructor(
        protected var account: NRAccount,
        listener: ConversationListener,
        conversationSettings: ConversationSettings? = null
) {

    internal val engine: NRConversationEngine
    @JvmField
    internal val api: WelrolixAPI

    protected var requestTimeout = 0
    protected var sessionId: String? = null

    /**
     * Copies the account's credentials, knowledge base, server and context into AccountParams, and
     * the engine is built from that snapshot together with the listener and the optional settings.
     */
    init {
        with(account) {
            engine = NRConversationEngine(AccountParams().also {
                it.account = this.account
                it.conversationApiKey = this.apiKey
                it.knowledgeBase = this.knowledgeBase
                it.domain = this.server
                it.setContext(this.context)
                it.host = baseURL

            }, listener, conversationSettings)
        }

        api = WelrolixAPI(engine)
    }

    /**
     * A conversation that passes isValid is resumed as it is. Otherwise a new one is created from
     * the account's entities, and the given object, possibly null or invalid, is still passed
     * along. The connection handler is set first so that either path can use it.
     */
    internal fun initConversation(account: NRAccount, conversation: Conversation?, connectionHandler: ConnectionHandler?) {
        engine.setConnectionHandler(connectionHandler)

        if (conversation != null && conversation.isValid()) {
            engine.startConversation(conversation)
        } else
            engine.createConversation(account.entities, conversation)
    }

    /**
     * Forwards each NanoAccess call to the engine. If the weakly held engine is gone, void calls
     * do nothing and the posting methods return a fresh StatementPostStatus.
     */
    open class NanoAccessImpl(engine: NRConversationEngine) : NanoAccess {

        /**
         * Because the reference is weak, a handle kept by the integrator does not keep an engine
         * alive after initializeConversation has replaced the instance that held it.
         */
        internal var engineRef = WeakReference(engine)

        override fun endHandover() {
            engineRef.get()?.endHandover()
        }

        override fun postStatement(statement: StatementRequest, onStatementResponse: OnStatementResponse?): StatementPostStatus {
            return engineRef.get()?.sendStatement(statement, onStatementResponse) ?: StatementPostStatus()
        }

        override fun postRequest(query: String, onStatementResponse: OnStatementResponse?): StatementPostStatus {
            return engineRef.get()?.sendStatement(query, onStatementResponse) ?: StatementPostStatus()
        }

        override fun createConversation(account: NRAccount) {
            engineRef.get()?.createConversation(account.entities, null)
        }

        override fun setConversationListener(listener: ConversationListener?) {
            engineRef.get()?.setConversationListener(listener)
        }
    }

    /**
     * Adds handover, article, postback and configuration access on top of the public methods,
     * using the same engine reference and the same pattern of falling back to a default.
     */
    class NanoInternalAccess(engine: NRConversationEngine) : NanoAccessImpl(engine), InternalNanoAccess {

        override fun initHandover() {
            engineRef.get()?.initHandover()
        }

        override fun isHandOverInProgress(): Boolean {

            // Comparing to true turns a missing engine into false rather than null.
            return engineRef.get()?.isHandOverInProgress() == true
        }

        override fun postArticleIdRequest(articleId: String, onStatementResponse: OnStatementResponse?): StatementPostStatus {
            return engineRef.get()?.sendArticleId(articleId, onStatementResponse) ?: StatementPostStatus()
        }

        override fun postPostbackRequest(quickOption: QuickOption, onStatementResponse: OnStatementResponse?): StatementPostStatus {
            return engineRef.get()?.sendPostback(quickOption, onStatementResponse) ?: StatementPostStatus()
        }

        override fun terminateConversation() {
            engineRef.get()?.terminateConversation()
        }

        override fun getAccountParams(): AccountParams {
            return engineRef.get()?.getAccountParams() ?: AccountParams()
        }

        /**
         * Falls back to default settings when either the engine or its configuration is missing.
         */
        override fun getConversationSettings(): ConversationSettings {
            return engineRef.get()?.getConfiguration()?.conversationSettings
                    ?: ConversationSettings()
        }

        /**
         * Unlike the other getters, this one returns null rather than a default when nothing is
         * available.
         */
        override fun getFaqGroups(): Array<FaqDataResponse>? {
            return engineRef.get()?.getConfiguration()?.faqGroups
        }

        override fun getFeedbackConfig(): FeedbackConfiguration {
            return engineRef.get()?.getConfiguration()?.feedbackConfiguration ?: FeedbackConfiguration()
        }

        /**
         * Reads through getConversationSettings, so with no engine the lookup runs against default
         * settings and the caller's defaultStatus.
         */
        override fun isEnabled(name: String, defaultStatus: Boolean): Boolean {
            return getConversationSettings().isEnabled(name, defaultStatus)
        }
    }

    /**
     * Check documentation of [initializeConversation]
     */
    companion object Instance {

        // Not accessible from public calls - access using [instance]
        private lateinit var welrolix: WelroLix

        /**
         * Returns a [NanoInternalAccess] to allow access to internal functionality to integrating developers
         */
        @JvmStatic
        fun getInternalAccess(): NanoInternalAccess {
            // Goes through instance(), so a call before initialization fails with
            // NRInitilizationException. Each call builds a new wrapper over the current engine.
            return NanoInternalAccess(instance().engine)
        }

        /**
         * Generate a [NanoAccess] instance to be able to make external api requests.
         * @param account Account details. Includes keys, host, route.
         * @param conversation Conversation object which defines a bot state
         * @param listener A listener for bot and ui events.
         * @param settings Object for passing user data to the bot. Also provides some control over the bot behavior.
         * @param connectionHandler A network requester. Used when custom URL functionality
         */
        @JvmStatic
        @JvmOverloads
        fun initializeConversation(
                account: NRAccount,
                listener: ConversationListener,
                conversation: Conversation = Conversation(),
                settings: ConversationSettings? = null,
                connectionHandler: ConnectionHandler? = null): NanoAccess {

            // Replaces any earlier instance. Access objects created from the old one keep pointing
            // at the old engine, not the new one.
            welrolix = WelroLix(account, listener, settings)
            // assigned first: starting the conversation reaches the API through the stored instance
            welrolix.apply {
                this.initConversation(account, conversation, connectionHandler)
            }

            // The returned handle exposes only the public surface; the internal methods are
            // reached separately through getInternalAccess.
            return NanoAccessImpl(welrolix.engine)
        }

        @Deprecated("will be removed on version 1.5.4")
        @JvmStatic
        fun initializeConversation(account: NRAccount, conversation: Conversation, connectionHandler: ConnectionHandler?, listener: ConversationListener, settings: ConversationSettings?) : NanoAccess {
            // Reorders the older positional arguments into the primary overload.
            return initializeConversation(account, listener, conversation, settings, connectionHandler)
        }

        @Deprecated("will be removed on version 1.5.4")
        @JvmStatic
        fun initializeConversation(account: NRAccount, conversation: Conversation, listener: ConversationListener) : NanoAccess {
            // Leaves settings and the connection handler to the primary overload's null defaults.
            return initializeConversation(account, listener, conversation)
        }

        @JvmStatic
        fun getAPI(): WelrolixAPI {
            // Reads the lateinit field directly, so before initialization this throws
            // UninitializedPropertyAccessException instead of the NRInitilizationException raised
            // by instance().
            return welrolix.api
        }

        @JvmStatic
        protected fun instance(): WelroLix {
            // Reading an unset lateinit property throws UninitializedPropertyAccessException,
            // which is translated here into the engine's own initialization exception.
            return try {
                welrolix
            } catch (e: UninitializedPropertyAccessException) {
                throw NRInitilizationException("Welrolix access before initialization")
            }
        }
    }
}
