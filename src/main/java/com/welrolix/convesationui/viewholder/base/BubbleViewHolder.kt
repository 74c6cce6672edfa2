/*
 * Base for bubble holders that forward styling and text to an optional text-view provider; when
 * that provider is null, every method here does nothing. Default styles come from the controller
 * at construction and again at each bind.
 */
package com.welrolix.convesationui.viewholder.base

import android.view.View

import com.welrolix.convesationui.structure.ChatTextViewProvider
import com.welrolix.convesationui.viewholder.controllers.ChatElementController
import com.welrolix.nanoengine.chatelement.ChatElement
import com.welrolix.nanoengine.model.configuration.StyleConfig
import com.welrolix.nanoengine.model.configuration.TimestampStyle

abstract class BubbleViewHolder(itemView: View?, controller: ChatElementController, val bubbleText: ChatTextViewProvider? = null) : ChatElementViewHolder(itemView, controller) {

    init {
        setDefaultStyles(controller.textStyle(), controller.timeStampStyle())
    }

    /**
     * Reapplying the defaults resets a recycled holder before subclasses add their own styling.
     */
    override fun bind(element: ChatElement, position: Int, totalCount: Int) {
        setDefaultStyles(controller.textStyle(), controller.timeStampStyle())
    }

    protected open fun setDefaultStyles(styleConfig: StyleConfig?, timestampStyle: TimestampStyle?) {
        bubbleText?.setDefaultStyle(timestampStyle, styleConfig)
    }

    protected open fun setTextStyles(styleConfig: StyleConfig?, timestampStyle: TimestampStyle?) {
        bubbleText?.setStyle(styleConfig,timestampStyle)
    }

    protected open fun setBubbleText(text: CharSequence, timestamp: Long, status: Int = 1) {

        bubbleText?.let {
            it.text = text
            // A timestamp of -1 leaves the previously shown time in place, and status defaults to
            // 1.
            if (timestamp != -1L) it.time = timestamp
            it.setStatus(status)
        }
    }
}
