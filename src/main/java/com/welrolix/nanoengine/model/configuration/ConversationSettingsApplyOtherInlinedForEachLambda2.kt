/*
 * A one-argument function that stores the TimestampStyle it receives as the timestamp style of the
 * ConversationSettings it was built with.
 */
package com.welrolix.nanoengine.model.configuration

import kotlin.jvm.functions.Function1

internal class ConversationSettingsApplyOtherInlinedForEachLambda2(private val settings: ConversationSettings, private val tempDefault: ConversationSettings?, private val otherSettings: ConversationSettings) :
    Function1<TimestampStyle, Unit> {
    override fun invoke(it: TimestampStyle) {
        settings.timestamp.style = it
    }

}
