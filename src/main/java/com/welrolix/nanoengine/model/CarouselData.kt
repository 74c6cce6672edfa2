package com.welrolix.nanoengine.model

import com.welrolix.nanoengine.chatelement.RemoteOptionsChatElement
import com.welrolix.nanoengine.model.conversation.statement.QuickOption

/**
 * Carousel elements never carry response feedback; Java callers get an overload that omits
 * options.
 */
class CarouselData @JvmOverloads constructor(text: String, agent: AgentType, articleId: Long, timeStamp: Long, val items: Array<MultiAnswerItem>, override val options: Array<QuickOption>? = null):
    RemoteOptionsChatElement(text = text, articleId = articleId, agent = agent, responseFeedback = null, options = options, timeStamp = timeStamp) {


}
