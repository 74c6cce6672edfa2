/*
 * Adapts a CarouselItemsContainer to the CarouselControlledViewHolder contract. update pushes
 * CarouselData into the container and wires option taps back to elementController. getView and
 * clear delegate to the container, and a null container turns all of them into no-ops.
 */
package com.welrolix.convesationui.views.carousel

import android.view.View

import com.welrolix.convesationui.structure.OptionActionListener
import com.welrolix.convesationui.viewholder.controllers.ChatElementController
import com.welrolix.nanoengine.model.CarouselData
import com.welrolix.nanoengine.model.conversation.statement.QuickOption

open class CarouselItemsHolder @JvmOverloads constructor(private val itemsView: CarouselItemsContainer? = null):
        CarouselControlledViewHolder {

    override var elementController: ChatElementController? = null

    override fun getView(): View? =
        itemsView?.getView()

    /**
     * Input that is not CarouselData is ignored and the holder returns itself unchanged. A new
     * listener is installed on each accepted update and captures that update's articleId.
     */
    override fun update(data: Any?): CarouselItemsHolder {

        (data as? CarouselData)?.also { set ->

            itemsView?.setData(set.items, set.articleId)
            itemsView?.setOptionActionListener(object : OptionActionListener {

                override fun onSelected(option: QuickOption, position: Int) {
                    // elementController is read when the tap happens, not when update runs, so it
                    // may be assigned after update. The empty string and the "other" tag are
                    // passed as fixed values.
                    elementController?.onQuickOptionSelected(
                            option,
                            "",
                            set.articleId.toString(),
                            "other")
                }
            })
        }

        return this
    }

    override fun clear() {
        itemsView?.clear()
    }

    /**
     * Works only when the holder's view is itself a CarouselItemsContainer, such as
     * CarouselItemsView. Otherwise the call does nothing. A later update installs its own listener
     * again.
     */
    fun setItemsOptionActionListener(listener: OptionActionListener?) {
        (view as? CarouselItemsContainer)?.setOptionActionListener(listener)
    }
}
