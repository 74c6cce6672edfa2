/*
 * Builds option views through OptionsAdapter and keeps the container they were added to. A click
 * in non-persistent mode then clears the options, clear() empties the container, and getHeight
 * reports the container's measured height.
 */
package com.welrolix.convesationui.views

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import android.view.View
import android.view.ViewGroup
import com.welrolix.nanoengine.model.conversation.statement.QuickOption

/**
 *  Bottom panel containing persistent options
 */
internal class InlineOptionsAdapter : OptionsAdapter() {

    private var baseLayout: ViewGroup? = null
    private var isPersistent = true

    override fun setOptions(layout: ViewGroup, optionsList: Array<QuickOption>?,
                            @LayoutRes optionLayoutRes: Int, @IdRes optionTextResId: Int,
                            optionsProperties: OptionsProperties) {
        super.setOptions(layout, optionsList,
                optionLayoutRes, optionTextResId,
                optionsProperties)

        baseLayout = layout
    }

    /**
     * Stores the persistence flag before delegating, because onOptionClicked reads it on each
     * later click.
     */
    fun setOptions(layout: ViewGroup, optionsList: Array<QuickOption>?,
                   isPersistent: Boolean = true,
                   @LayoutRes optionLayoutRes: Int, @IdRes optionTextResId: Int,
                   optionsProperties: OptionsProperties) {

        this.isPersistent = isPersistent
        setOptions(layout, optionsList, optionLayoutRes,
                optionTextResId, optionsProperties)
    }

    override fun onOptionClicked(optionView: View, optionsProperties: OptionsProperties) {
        super.onOptionClicked(optionView, optionsProperties)

        if (!isPersistent) {
            // Clears only after setOptions has stored a container, then asks that container to lay
            // out again once its views are gone.
            baseLayout?.let { clear(); it.requestLayout() }
        }
    }

    override fun clear() {
        super.clear()
        baseLayout?.removeAllViews()
    }

    /**
     * 0 until setOptions has stored a container.
     */
    override fun getHeight() = baseLayout?.measuredHeight ?: 0
}
