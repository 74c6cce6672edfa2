/*
 * Base for bubble elements that adds an article id, a status starting at -1, and an overridable
 * options kind.
 */
package com.welrolix.nanoengine.chatelement

abstract class BubbleChatElement(@ChatElementType type: Int,
                                 timestamp: Long,
                                 text: String,
                                 val articleId: Long = 0L) : ChatElement(type, timestamp, text) {

    var status = -1
    open val optionsKind = "none"
}
