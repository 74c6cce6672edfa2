/*
 * Horizontal RecyclerView acting as the carousel's options container. On creation it takes a fixed
 * id, uses default carousel layout params if none are set yet, and installs a horizontal linear
 * layout manager. Items reach the list only through a QuickOptionsAdapter installed by
 * setOptionsAdapter.
 */
package com.welrolix.convesationui.views.carousel

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import com.welrolix.convesationui.R
import com.welrolix.convesationui.adapter.QuickOptionsAdapter
import com.welrolix.convesationui.structure.OptionActionListener
import com.welrolix.nanoengine.model.conversation.statement.QuickOption

open class CarouselOptionsView : RecyclerView, CarouselOptionsContainer {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        id = R.id.carousel_options_view

        if (layoutParams == null){
            layoutParams = CarouselView.ViewsLayoutParams.optionsDefaultLayoutParams
        }

        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun getView(): View = super.getView()

    override fun notifyChanges() {
         super.notifyChanges()
    }

    override fun setOptionActionListener(listener: OptionActionListener?) {
         super.setOptionActionListener(listener)
    }

    override fun setOptionsAdapter(adapter: QuickOptionsAdapter) {
        // re-layout the carousel options once an option gets selected
        adapter.setOptionSelectedListener(
            object : OptionActionListener {
                // The option and position are not used; any selection just triggers a new layout
                // pass.
                override fun onSelected(option: QuickOption, position: Int) {
                    getView().requestLayout()
                }
        })

        this.adapter = adapter
    }

    /**
     * Without a QuickOptionsAdapter attached this does nothing; null becomes an empty array, so
     * the adapter never receives null.
     */
    override fun setItems(dataItems: Array<QuickOption>?) {
        (adapter as? QuickOptionsAdapter)?.setItems(dataItems ?: arrayOf())
    }

    /**
     * Empties the adapter's items but keeps the adapter attached.
     */
    override fun clear() { setItems(null) }
}
