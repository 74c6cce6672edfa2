package com.welrolix.convesationui.viewholder.controllers

import com.welrolix.convesationui.ConversationViewsProvider
import com.welrolix.nanoengine.CustomTextsConfig
import com.welrolix.nanoengine.model.NRChannel
import com.welrolix.nanoengine.model.configuration.DatestampFormatFactory
import com.welrolix.nanoengine.model.configuration.StyleConfig
import com.welrolix.nanoengine.model.configuration.TimestampStyle
import com.welrolix.nanoengine.model.conversation.statement.QuickOption

/**
 * What the chat's view holders ask of the conversation: styles and settings to show elements with,
 * and where to send the user's taps (links, articles, options, channels, requests).
 */
interface ChatElementController {

    fun textStyle(): StyleConfig?

    fun isTimestampEnabled(): Boolean

    fun timeStampStyle(): TimestampStyle?

    val viewsProvider: ConversationViewsProvider

    val datestampFormatFactory: DatestampFormatFactory

    fun getCustomTextConfig(): CustomTextsConfig

    fun onLinkActivation(text: String, url: String)

    fun onArticleNavigation(text: String, articleId: Long, isArticle: Boolean)

    fun onQuickOptionSelected(quickOption: QuickOption, text: String, articleId: String, optionKind: String)

    fun onChannelOpen(channel: NRChannel, articleId: String, content: String?)

    fun injectRequest(query: String)
}
