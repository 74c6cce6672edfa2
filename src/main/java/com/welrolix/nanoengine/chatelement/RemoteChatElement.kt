/*
 * Abstract base for remote bubbles, holding an agent type that only subclasses can change. Its
 * init runs after the parent's, so status starts at 1 rather than -1.
 */
package com.welrolix.nanoengine.chatelement

import com.welrolix.nanoengine.model.AgentType

abstract class RemoteChatElement protected constructor(@ChatElementType type: Int,
                        timestamp: Long,
                        text: String,
                        articleId: Long = 0L,
                        agent: AgentType = AgentType.None): BubbleChatElement(type, timestamp, text, articleId)
{
    var agentType: AgentType = agent
        protected set

    init {
        status = 1
    }

}
