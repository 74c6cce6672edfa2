package com.welrolix.nanoengine.model.configuration

/**
 * Log tag shared inside the module.
 */
internal const val TAG = "ConversationSettings"
/**
 * Public default value paired with feedback timeouts.
 */
const val DefaultFeedbackTimeout = 30
