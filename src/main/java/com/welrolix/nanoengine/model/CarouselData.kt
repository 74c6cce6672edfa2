/*
 * Defines a chat element that pairs a list of answer items with optional quick options, reusing
 * the shared remote-options element for its text, agent, article id and timestamp.
 */
package com.welrolix.nanoengine.model

import com.welrolix.nanoengine.chatelement.RemoteOptionsChatElement
import com.welrolix.nanoengine.chatelement.TYPE_CAROUSEL
import com.welrolix.nanoengine.model.conversation.statement.QuickOption

class CarouselData @JvmOverloads constructor(text: String, agent: AgentType, articleId: Long, timeStamp: Long, val items: Array<MultiAnswerItem>, val options: Array<QuickOption>? = null):
    RemoteOptionsChatElement(text, articleId, agent, null, options, timeStamp, TYPE_CAROUSEL) {


}
