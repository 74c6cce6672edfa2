/*
 * Declares the navigation callbacks a chat item can trigger: open an article by numeric id, pick a
 * quick option, send a query, or open a channel.
 */
package com.welrolix.convesationui.viewholder.controllers

import com.welrolix.nanoengine.model.NRChannel
import com.welrolix.nanoengine.model.conversation.statement.QuickOption

/**
 * Article navigation and option navigations
 */
internal interface ChatActivationController {

    /**
     * isArticle defaults to true; link activation in ConversationChatElementController passes
     * false.
     */
    fun onArticleNavigation(text: String, articleId: Long, isArticle: Boolean = true)
    fun onQuickOptionSelected(quickOption: QuickOption, text: String, articleId: String, optionKind: String)
    fun injectRequest(query: String)
    fun onChannelOpen(channel: NRChannel, articleId: String, content: String?)
}
