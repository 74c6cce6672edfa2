/*
 * A one-argument function that installs the DatestampFormatFactory it receives on the wrapped
 * settings' datestamp feature, which getDatestampFormatFactory then returns.
 */
package com.welrolix.nanoengine.model.configuration

import kotlin.jvm.functions.Function1

internal class ConversationSettingsApplyOtherInlinedForEachLambda9(private val settings: ConversationSettings, private val tempDefault: ConversationSettings?, private val otherSettings: ConversationSettings) :
    Function1<DatestampFormatFactory, Unit> {
    override fun invoke(it: DatestampFormatFactory) {
        settings.datestampFtr.datestampFormatFactory = it
    }

}
