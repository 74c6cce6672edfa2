package com.welrolix.nanoengine

import com.welrolix.nanoengine.NRConversationEngine.MissingEntitiesHandler
import com.welrolix.nanoengine.model.conversation.Conversation
import com.welrolix.nanoengine.model.conversation.statement.StatementRequest
import com.welrolix.nanoengine.model.conversation.statement.StatementResponse
import com.welrolix.sdkcore.types.NRError

/**
 * A listener that is used to pass WelroLix SDK events from the conversation model.
 */
interface ConversationStateListener{

    /**
     * Triggered when the conversation identifier is generated.
     */
    fun onConversationIdUpdated(conversationId: String) {}

    /**
     * Triggered when requesting PI data.
     *
     * @param methodName [UpdatePIMethod]
     * @param privateInfo user PI info
     *
     */
    fun handlePersonalInformation(methodName: String, privateInfo: NRPrivateInfo) {}

    /**
     * Triggered when received when getting information for handover.
     */
    fun onInitializeChatHandover() {}

    /**
     * Use for listening to handover data prompts, called for every step of data input in the handover flow (if initialized).
     * @param statementRequest for getting request type and data input prompt.
     */
    fun onChatHandoverInput(statementRequest: StatementRequest){}

    /**
     * Triggered when a conversation error has occurred.
     */
    fun onError(error: NRError) {}

    /**
     * Triggered when the conversation had terminated.
     */
    fun onConversationTermination(conversation: Conversation) {}

    /**
     * Triggered when the conversation is missing an entity(s) necessary for processing the statement ([Statement]).
     * for example: (in retail) for bot question "Tell me which order number are you referring to" user's answer has to be handles as an "entity".
     */
    fun onMissingEntities(response: StatementResponse, handler: MissingEntitiesHandler) {}

}
