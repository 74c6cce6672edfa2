/*
 * Mutable record of one history entry; status defaults to -1, articleId to 0, agent to None.
 */
package com.welrolix.convesationui.structure.history

import com.welrolix.nanoengine.model.AgentType

data class HistoryItem @JvmOverloads constructor(var text: String, var timestamp: Long, var origin: HistoryItemOrigin, var status: Int = -1, var articleId: Long = 0, var agent: AgentType = AgentType.None)
