/*
 * Implements MutableChatElementController for chat item views. Style, timestamp and text queries
 * are read from the current ConversationSettings, which updateConversationSettings can swap at any
 * time. Navigation calls are forwarded to a ChatActivationController held through a reference
 * whose get() may return null, and then they do nothing. The listener is held the same way.
 * onLinkActivation sorts links: the LinkedArticleHandler scheme becomes article navigation with
 * the authority parsed as a Long, and any other scheme goes to the listener's onUrlNavigation.
 */
package com.welrolix.convesationui.viewholder.controllers

import android.net.Uri
import android.util.Log
import com.welrolix.convesationui.ConversationViewsProvider
import com.welrolix.convesationui.structure.UiConfigurations
import com.welrolix.nanoengine.ConversationListener
import com.welrolix.nanoengine.CustomTextsConfig
import com.welrolix.nanoengine.LinkedArticleHandler
import com.welrolix.nanoengine.model.NRChannel
import com.welrolix.nanoengine.model.configuration.ConversationSettings
import com.welrolix.nanoengine.model.configuration.DatestampFormatFactory
import com.welrolix.nanoengine.model.configuration.StyleConfig
import com.welrolix.nanoengine.model.configuration.TimestampStyle
import com.welrolix.nanoengine.model.conversation.statement.QuickOption
import com.welrolix.sdkcore.utils.weakRef
import java.lang.ref.WeakReference

internal open class ConversationChatElementController(private var conversationSettings: ConversationSettings,
                                                      private val conversationViewsProvider: ConversationViewsProvider,
                                                      chatActivationController: ChatActivationController,
                                                      conversationListener: ConversationListener?) : MutableChatElementController {

    /**
     * Each forwarding method goes through getActivationController(); once get() yields null, the
     * call does nothing and returns Unit.
     */
    private val activationController = chatActivationController.weakRef<ChatActivationController>()
    /**
     * Null when no listener was given, so conversationListener then returns null.
     */
    private val conversationListenerRef: WeakReference<ConversationListener?>? = conversationListener?.let { it.weakRef<ConversationListener>() }

    override val conversationListener: ConversationListener?
        get() = conversationListenerRef?.get()

    override fun textStyle(): StyleConfig? = conversationSettings.textStyleConfig

    /**
     * Asks the settings for the "TimestampDisplay" key, passing the UiConfigurations default for
     * that same key.
     */
    override fun isTimestampEnabled() = conversationSettings.isEnabled("TimestampDisplay", UiConfigurations.getDefault<Boolean>("TimestampDisplay"))

    override fun timeStampStyle(): TimestampStyle? = conversationSettings.timestampStyle()

    override val viewsProvider get() = conversationViewsProvider


    /**
     * Each getter reads this field when asked, so new settings apply to the next query; nothing
     * already shown is restyled here.
     */
    override fun updateConversationSettings(conversationSettings: ConversationSettings) {
        this.conversationSettings = conversationSettings
    }

    /**
     * E.g. a link whose scheme equals LinkedArticleHandler.LinkedArticle with authority 42 opens
     * article 42 with isArticle false. A link of that scheme without an authority is logged and
     * dropped. Any other scheme goes to the listener's onUrlNavigation.
     */
    override fun onLinkActivation(text: String, url: String) {

        try {
            val uri = Uri.parse(url) ?: return

            if (uri.scheme == LinkedArticleHandler.LinkedArticle) {
                val id = uri.authority ?: run {
                    Log.d("Welrolix", "Linked article id is null")
                    return
                }
                // toLong throws NumberFormatException on a non-numeric authority, which the catch
                // below logs.
                getActivationController()?.onArticleNavigation(text, id.toLong(), false)
            } else conversationListener?.onUrlNavigation(url)

        } catch (e: NullPointerException) {
            Log.d("Welrolix", "Uri null")
        } catch (e: NumberFormatException) {
            Log.d("Welrolix", "Linked article id is not a number")
        }
    }

    /**
     * The "?: Unit" keeps the return type Unit whether or not the activation controller is still
     * reachable.
     */
    override fun onArticleNavigation(text: String, articleId: Long, isArticle: Boolean) =
            getActivationController()?.onArticleNavigation(text, articleId, isArticle) ?: Unit

    override fun onQuickOptionSelected(quickOption: QuickOption, text: String, articleId: String, optionKind: String) =
            getActivationController()?.onQuickOptionSelected(quickOption, text, articleId, optionKind) ?: Unit


    override val datestampFormatFactory: DatestampFormatFactory get() = conversationSettings.getDatestampFormatFactory()

    override fun onChannelOpen(channel: NRChannel, articleId: String, content: String?) =
            getActivationController()?.onChannelOpen(channel, articleId, content) ?: Unit

    override fun injectRequest(query: String) =
            getActivationController()?.injectRequest(query) ?: Unit


    override fun getCustomTextConfig(): CustomTextsConfig = conversationSettings.customTextsConfig

    private fun getActivationController() = activationController.get()
}
