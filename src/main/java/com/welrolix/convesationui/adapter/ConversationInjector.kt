package com.welrolix.convesationui.adapter

import com.welrolix.convesationui.ConversationViewsProvider
import com.welrolix.convesationui.structure.history.HistoryHandler
import com.welrolix.nanoengine.ConversationListener
import com.welrolix.nanoengine.DummyConversationListener

/**
 * What an app hands the conversation screen: its listener, its chat history and its views. Each
 * one left null is taken from DefaultsInjector.
 */
interface ConversationInjector {

    fun getListener(): ConversationListener? = null

    fun getHistoryHandler(): HistoryHandler? = null

    fun getUiProvider(): ConversationViewsProvider? = null

    /** No listener of the app, no stored history, the SDK's own views. */
    class DefaultsInjector : ConversationInjector {

        override fun getListener(): ConversationListener = DummyConversationListener()

        override fun getHistoryHandler(): HistoryHandler = HistoryHandler(null, false)

        override fun getUiProvider(): ConversationViewsProvider = ConversationViewsProvider()
    }
}
