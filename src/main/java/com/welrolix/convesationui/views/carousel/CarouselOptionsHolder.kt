/*
 * Forwards ViewHolder calls to an optional options container: update goes through the overridable
 * updateData, while view lookup, clearing and adapter setup pass straight on, so each call does
 * nothing without a container.
 */
package com.welrolix.convesationui.views.carousel

import android.view.View
import com.welrolix.convesationui.adapter.QuickOptionsAdapter
import com.welrolix.nanoengine.model.CarouselData
import com.welrolix.sdkcore.types.ViewHolder

open class CarouselOptionsHolder(private val optionsView:CarouselOptionsContainer? = null): ViewHolder {

    override fun update(data: Any?) {
       updateData(data)
    }

    open fun updateData(data: Any?) {
        // Data of any other type, or null, is ignored and leaves the current items in place.
        val carouselData = data as? CarouselData
        carouselData?.run { optionsView?.setItems(options) }
    }

    override fun getView(): View? = optionsView?.getView()

    override fun clear() {
        super.clear()
        optionsView?.clear()
    }

    fun setOptionsAdapter(adapter: QuickOptionsAdapter){
        optionsView?.setOptionsAdapter(adapter)
    }

}
