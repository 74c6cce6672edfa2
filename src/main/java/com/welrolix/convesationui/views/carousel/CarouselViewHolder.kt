/*
 * Defines the carousel holder contract; its setters default to no-ops that return null, so
 * implementers override only what they support.
 */
package com.welrolix.convesationui.views.carousel

import com.welrolix.convesationui.adapter.QuickOptionsAdapter
import com.welrolix.convesationui.structure.OptionActionListener
import com.welrolix.convesationui.viewholder.controllers.ChatElementController
import com.welrolix.sdkcore.types.ViewHolder

interface CarouselViewHolder: ViewHolder {
    fun setCarouselItemOptionListener(listener: OptionActionListener?): Any? {return null}

    fun setQuickOptionsAdapter(adapter: QuickOptionsAdapter): Any? {return null}

    fun setElementController(elementController: ChatElementController?) {}
}
