package com.welrolix.nanoengine

/**
 * Every method has a default body, so implementers override only the events they need.
 */
interface ChatEventReceiver {

    /**
     * Triggered when chat url redirection requested.
     */
    fun onUrlNavigation(url: String): Boolean = false

    /**
     * Triggered when in-app redirection requested.
     */
    fun onInAppNavigation(navTo: String) {}

    /**
     * Triggered when phone-number navigation is requested.
     */
    fun onPhoneNumberNavigation(phoneNumber: String) {}

    /**
     * Triggered when chat page loaded successfully.
     */
    fun onChatLoaded() {}

}
