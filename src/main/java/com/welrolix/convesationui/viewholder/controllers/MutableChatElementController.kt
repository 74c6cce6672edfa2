/*
 * Extends ChatElementController with a nullable listener and a way to replace the conversation
 * settings after construction.
 */
package com.welrolix.convesationui.viewholder.controllers

import com.welrolix.nanoengine.ConversationListener
import com.welrolix.nanoengine.model.configuration.ConversationSettings

internal interface MutableChatElementController : ChatElementController {

    val conversationListener: ConversationListener?

    fun updateConversationSettings(conversationSettings: ConversationSettings)
}
