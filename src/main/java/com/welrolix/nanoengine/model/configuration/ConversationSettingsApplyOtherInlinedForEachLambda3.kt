/*
 * A one-argument function that replaces the wrapped settings' textStyleConfig with the StyleConfig
 * it receives, whole and by reference.
 */
package com.welrolix.nanoengine.model.configuration

import kotlin.jvm.functions.Function1

internal class ConversationSettingsApplyOtherInlinedForEachLambda3(private val settings: ConversationSettings, private val tempDefault: ConversationSettings?, private val otherSettings: ConversationSettings) :
    Function1<StyleConfig, Unit> {
    override fun invoke(it: StyleConfig) {
        settings.textStyleConfig = it
    }

}
