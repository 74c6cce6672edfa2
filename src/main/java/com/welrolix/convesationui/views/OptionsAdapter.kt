/*
 * Fills a container with one inflated view per quick option and forwards taps to the options
 * listener. setOptions stores a copy of the options and calls addOptionView for each one, which
 * tags the new view with its index; onOptionClicked maps that tag back into the stored array.
 */
package com.welrolix.convesationui.views

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.welrolix.convesationui.views.carousel.setTextProperties
import com.welrolix.nanoengine.model.conversation.statement.QuickOption
import com.welrolix.sdkcore.utils.inflate
import com.welrolix.sdkcore.utils.notNull

import org.jetbrains.anko.childrenSequence

open class OptionsAdapter {

    protected var options = arrayOf<QuickOption>()
    protected var optionLayout = -1

    open fun setOptions(layout: ViewGroup, optionsList: Array<QuickOption>?,
                        @LayoutRes optionLayoutRes: Int, @IdRes optionTextResId: Int, optionsProperties: OptionsProperties) {

        optionLayout = optionLayoutRes

        layout.removeAllViews()
        // The array is cloned so that later edits to the caller's array cannot shift the tagged
        // indices; a null list gives no options.
        options = optionsList?.clone() ?: arrayOf()

        var index = 0
        options.toList().forEach{

            addOptionView(layout,  optionLayout, index++, it.text, optionTextResId, optionsProperties)
        }

        layout.forceLayout()
        layout.requestLayout()
    }

    open fun isEmpty() = options.isEmpty()

    protected open fun addOptionView(layout: ViewGroup, optionLayout: Int, index: Int, text: String,
                                @IdRes textResId: Int, optionsProperties: OptionsProperties) {

        // The let yields the last child of the inflated result, or the method returns without
        // adding a click listener when that result has no children.
        val view = layout.inflate(optionLayout, layout, attachToRoot = true).let { view: View ->

            view.takeIf { view.childrenSequence().count() > 0 }?.childrenSequence()?.run {
                // the newly inflated option is the last child; its tag holds the option index
                last().apply {
                    tag = index

                    (if (id == textResId) this as TextView else findViewById(textResId) as? TextView)?.apply {

                        this.text = text
                        optionsProperties.optionsBackground.notNull { background = it }

                        setTextProperties(this, optionsProperties.optionsHorizontalAlignment,
                                optionsProperties.optionsTextSize, optionsProperties.optionsTextColor,
                                optionsProperties.optionsFont)
                    }
                }
            }

        } ?: return

        // The listener is checked only here, so options added while it is null never become
        // clickable.
        if (optionsProperties.optionsListener != null) {
            view.setOnClickListener { onOptionClicked(view, optionsProperties) }
        }
    }

    protected open fun onOptionClicked(optionView: View, optionsProperties: OptionsProperties) {

        (optionView.tag as? Int)?.takeIf { it != -1 }?.run {
            // Example: with three options the tags are 0, 1 and 2, so tapping the second view
            // calls onSelected(options[1], 1).
            optionsProperties.optionsListener!!.onSelected(options[this], this)
        }
    }

    /**
     * This only empties the array; the option views stay in the container.
     */
    open fun clear() { options = arrayOf()}

    open fun getHeight() = 0
}
