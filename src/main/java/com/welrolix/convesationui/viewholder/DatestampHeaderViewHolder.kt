/*
 * Shows a formatted date header for a chat element and can read that text back. The header
 * TextView is taken either as the item view itself or as a child of it.
 */
package com.welrolix.convesationui.viewholder

import android.view.View
import android.widget.TextView

import com.welrolix.convesationui.R
import com.welrolix.convesationui.viewholder.base.ChatElementViewHolder
import com.welrolix.convesationui.viewholder.controllers.ChatElementController
import com.welrolix.nanoengine.chatelement.ChatElement

class DatestampHeaderViewHolder(itemView: View?, controller: ChatElementController)
    : ChatElementViewHolder(itemView, controller) {

    override fun bind(element: ChatElement, position: Int, totalCount: Int) {

        // The layout may be just the header TextView. Otherwise a child is searched for, and if
        // none is found nothing is set.
        val headerTextView = if (itemView.id == R.id.header_text) {
            (itemView as TextView)
        } else {
            itemView.findViewById<View>(R.id.header_text) as? TextView
        }

        headerTextView?.text = controller.datestampFormatFactory.formatDate(element.timestamp)
    }

    /**
     * Returns null when no header TextView is found.
     */
    fun getText() : CharSequence? {

        val headerTextView = if (itemView.id == R.id.header_text) {
            itemView as TextView
        } else {
            itemView.findViewById<View>(R.id.header_text) as? TextView
        }

        return headerTextView?.text
    }
}
