/*
 * Narrows OptionsContainer to QuickOption entries and adds an adapter hook whose default does
 * nothing.
 */
package com.welrolix.convesationui.views.carousel

import com.welrolix.convesationui.adapter.QuickOptionsAdapter
import com.welrolix.convesationui.structure.OptionsContainer
import com.welrolix.nanoengine.model.conversation.statement.QuickOption

interface CarouselOptionsContainer: OptionsContainer<QuickOption> {

    fun setOptionsAdapter(adapter: QuickOptionsAdapter) {}
}
