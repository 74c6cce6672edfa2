/*
 * Binds carousel chat elements by handing the controller to a wrapped carousel holder, then on
 * each bind building a fresh quick-options adapter and updating the carousel with the element's
 * data.
 */
package com.welrolix.convesationui.viewholder

import android.util.Log

import com.welrolix.convesationui.adapter.QuickOptionsAdapter
import com.welrolix.convesationui.viewholder.base.BubbleViewHolder
import com.welrolix.convesationui.viewholder.controllers.ChatElementController
import com.welrolix.convesationui.views.carousel.CarouselViewHolder
import com.welrolix.nanoengine.chatelement.ChatElement
import com.welrolix.nanoengine.model.CarouselData

open class CarouselChatViewHolder(val carouselHolder: CarouselViewHolder, chatElementController: ChatElementController)
    : BubbleViewHolder(carouselHolder.getView(), chatElementController) {

    init {
        carouselHolder.setElementController(chatElementController)
    }

    override fun bind(element: ChatElement, position: Int, totalCount: Int) {
        super.bind(element, position, totalCount)

        val carouselData = element as? CarouselData
        // True only for the final row, e.g. position 4 when totalCount is 5.
        val isLastItem = position == totalCount - 1

        Log.v("Carousel", "bind carousel data at position $adapterPosition")

        // When the element is not CarouselData, carouselData is null, so null options and null
        // data are passed on.
        carouselHolder.setQuickOptionsAdapter(QuickOptionsAdapter(carouselData?.options, carouselData, isLastItem, controller))

        carouselHolder.update(carouselData)
    }

    override fun clear() {
        super.clear()
        carouselHolder.clear()
    }
}
