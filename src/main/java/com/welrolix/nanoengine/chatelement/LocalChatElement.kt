/*
 * Bubble fixed to TYPE_BUBBLE_LOCAL, keeping article id 0 and the inherited status of -1.
 */
package com.welrolix.nanoengine.chatelement

class LocalChatElement(text: String, timestamp: Long): BubbleChatElement(TYPE_BUBBLE_LOCAL, timestamp, text)
