/*
 * Treats an NRError as a conversation error when its code or reason matches exactly; a null reason
 * alone yields false.
 */
package com.welrolix.nanoengine.model

import com.welrolix.sdkcore.types.NRError

fun NRError.isConversationError(): Boolean {
    return "conversation_creation_error" == this.errorCode || this.reason?.equals("Conversation_not_found") == true
}
