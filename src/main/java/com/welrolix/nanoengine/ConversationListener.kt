/*
 * Combines chat event and conversation state callbacks into one listener type.
 */
package com.welrolix.nanoengine

interface ConversationListener: ChatEventReceiver, ConversationStateListener
