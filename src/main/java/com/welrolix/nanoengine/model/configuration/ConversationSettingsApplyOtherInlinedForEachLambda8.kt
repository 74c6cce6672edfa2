/*
 * A one-argument function that sets the floating datestamp flag of the wrapped
 * ConversationSettings to the Boolean it receives.
 */
package com.welrolix.nanoengine.model.configuration

import kotlin.jvm.functions.Function1

internal class ConversationSettingsApplyOtherInlinedForEachLambda8(private val settings: ConversationSettings, private val tempDefault: ConversationSettings?, private val otherSettings: ConversationSettings) :
    Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        settings.datestampFtr.enableFloatingDatestamp = enabled
    }

}
