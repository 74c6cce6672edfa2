/*
 * Implements every ConversationListener callback by calling the interface's default body, so every
 * state and navigation callback does nothing except onUrlNavigation, which returns false. It gives
 * a concrete listener object that reacts to no conversation event.
 */
package com.welrolix.nanoengine

import com.welrolix.nanoengine.NRConversationEngine.MissingEntitiesHandler
import com.welrolix.nanoengine.model.conversation.Conversation
import com.welrolix.nanoengine.model.conversation.statement.StatementRequest
import com.welrolix.nanoengine.model.conversation.statement.StatementResponse
import com.welrolix.sdkcore.types.NRError

class DummyConversationListener : ConversationListener {

    override fun onConversationIdUpdated(conversationId: String) {
        super.onConversationIdUpdated(conversationId)
    }

    override fun handlePersonalInformation(methodName: String, privateInfo: NRPrivateInfo) {
        super.handlePersonalInformation(methodName, privateInfo)
    }

    override fun onInitializeChatHandover() {
        super.onInitializeChatHandover()
    }

    override fun onChatHandoverInput(statementRequest: StatementRequest) {
        super.onChatHandoverInput(statementRequest)
    }

    /**
     * Errors are dropped here, with no logging or rethrowing.
     */
    override  fun onError(error: NRError) {
        super.onError(error)
    }

    override fun onConversationTermination(conversation: Conversation) {
        super.onConversationTermination(conversation)
    }

    /**
     * Nothing is called on the handler, so this listener supplies no missing entities.
     */
    override fun onMissingEntities(response: StatementResponse, handler: MissingEntitiesHandler) {
        super.onMissingEntities(response, handler)
    }

    /**
     * Returns the inherited false for every URL, the only non-Unit result in this class.
     */
    override fun onUrlNavigation(url: String): Boolean {
        return super.onUrlNavigation(url)
    }

    override fun onInAppNavigation(navTo: String) {
        super.onInAppNavigation(navTo)
    }

    override fun onPhoneNumberNavigation(phoneNumber: String) {
        super.onPhoneNumberNavigation(phoneNumber)
    }

    override fun onChatLoaded() {
        super.onChatLoaded()
    }
}
