/*
 * Declares what an integrator can do with a conversation: start one for an account, post
 * statements or free-text queries with an optional response callback, end a handover, and swap the
 * event listener.
 */
package com.welrolix.nanoengine

import com.welrolix.nanoengine.model.NRAccount
import com.welrolix.nanoengine.model.conversation.statement.OnStatementResponse
import com.welrolix.nanoengine.model.conversation.statement.StatementRequest
import com.welrolix.sdkcore.model.StatementPostStatus

interface NanoAccess {

    fun createConversation(account: NRAccount)
    /**
     * Ends the current handover.
     */
    fun endHandover()

    fun postStatement(statement: StatementRequest, onStatementResponse: OnStatementResponse?): StatementPostStatus

    fun postRequest(query: String, onStatementResponse: OnStatementResponse?): StatementPostStatus

    fun setConversationListener(listener: ConversationListener?)

}
