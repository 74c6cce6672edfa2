/*
 * Implements ChatEventReceiver by passing every callback to the interface's default
 * implementation, so it adds no behaviour of its own.
 */
package com.welrolix.convesationui.structure

import com.welrolix.nanoengine.ChatEventReceiver

class DummyChatReceiver : ChatEventReceiver {
    override fun onChatLoaded() {
        super.onChatLoaded()
    }

    override fun onInAppNavigation(navTo: String) {
        super.onInAppNavigation(navTo)
    }

    override fun onUrlNavigation(url: String): Boolean {
        return super.onUrlNavigation(url)
    }
    override fun onPhoneNumberNavigation(phoneNumber: String) {
        super.onPhoneNumberNavigation(phoneNumber)
    }
}
