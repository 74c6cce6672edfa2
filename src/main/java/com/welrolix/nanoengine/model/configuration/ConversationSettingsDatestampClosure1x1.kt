/*
 * A one-argument function that sets the datestamp format factory of the given settings, the same
 * assignment datestamp() makes for a non-null factory.
 */
package com.welrolix.nanoengine.model.configuration

import kotlin.jvm.functions.Function1

internal class ConversationSettingsDatestampClosure1x1(
    private val settings: ConversationSettings
) : Function1<DatestampFormatFactory, Unit> {

    override fun invoke(datestampFormatFactory: DatestampFormatFactory) {
        settings.datestampFtr.datestampFormatFactory = datestampFormatFactory
    }
}
