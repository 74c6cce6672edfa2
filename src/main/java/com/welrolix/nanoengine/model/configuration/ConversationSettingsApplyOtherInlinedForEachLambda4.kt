/*
 * A one-argument function that sets the feedback enabled flag of the ConversationSettings given at
 * construction to the Boolean it receives.
 */
package com.welrolix.nanoengine.model.configuration

import kotlin.jvm.functions.Function1

internal class ConversationSettingsApplyOtherInlinedForEachLambda4(private val settings: ConversationSettings, private val tempDefault: ConversationSettings?, private val otherSettings: ConversationSettings) :
    Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        settings.feedback.enabled = enabled
    }

}
