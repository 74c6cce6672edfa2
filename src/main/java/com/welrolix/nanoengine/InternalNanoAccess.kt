package com.welrolix.nanoengine

import com.welrolix.nanoengine.model.FaqDataResponse
import com.welrolix.nanoengine.model.configuration.ConversationSettings
import com.welrolix.nanoengine.model.conversation.statement.OnStatementResponse
import com.welrolix.nanoengine.model.conversation.statement.QuickOption
import com.welrolix.sdkcore.model.StatementPostStatus

/**
 * Extends NanoAccess with settings and handover operations used inside the SDK.
 */
interface InternalNanoAccess: NanoAccess {

    fun getConversationSettings(): ConversationSettings

    fun getAccountParams(): AccountParams?

    fun getFaqGroups(): Array<FaqDataResponse>?

    fun isEnabled(name: String, defaultStatus: Boolean): Boolean

    fun getFeedbackConfig(): FeedbackConfiguration

    /**
     * Handover may start after this request, once onInitializeChatHandover has been triggered.
     */
    fun initHandover()

        /**
     * Indicates if there is a handover in progress.
     * @return boolean indicating is there is a handover in progress
     * handover may begin as a result of request after onInitializeChatHandover
     */
    fun isHandOverInProgress(): Boolean

    /**
     * The returned status reports whether the post went through; the response callback is
     * optional.
     */
    fun postPostbackRequest(quickOption: QuickOption, onStatementResponse: OnStatementResponse?): StatementPostStatus

    /**
     * Same as the postback request, but keyed by an article id.
     */
    fun postArticleIdRequest(articleId: String, onStatementResponse: OnStatementResponse?): StatementPostStatus

    fun terminateConversation()

}
