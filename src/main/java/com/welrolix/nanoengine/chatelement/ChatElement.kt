/*
 * Holds a type, a timestamp and a text; JvmOverloads lets Java callers leave out the text.
 */
package com.welrolix.nanoengine.chatelement

open class ChatElement
@JvmOverloads
constructor(@ChatElementType var type: Int,
            var timestamp: Long,
            var text: String = "")
