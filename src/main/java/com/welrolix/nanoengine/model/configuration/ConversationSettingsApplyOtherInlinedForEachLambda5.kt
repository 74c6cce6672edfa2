/*
 * A one-argument function that stores the Int it receives as the wrapped settings' feedback
 * timeout, replacing the fallback of 30.
 */
package com.welrolix.nanoengine.model.configuration

import kotlin.jvm.functions.Function1

internal class ConversationSettingsApplyOtherInlinedForEachLambda5(private val settings: ConversationSettings, private val tempDefault: ConversationSettings?, private val otherSettings: ConversationSettings) :
    Function1<Int, Unit> {
    override fun invoke(timeout: Int) {
        settings.feedback.timeout = timeout
    }

}
