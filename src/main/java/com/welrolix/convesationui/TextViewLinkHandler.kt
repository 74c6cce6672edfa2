package com.welrolix.convesationui

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Lets the links of a text be tapped, and hands the tapped link's URL to onLinkClick instead of
 * opening it.
 */
abstract class TextViewLinkHandler : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(widget, buffer, event)
        }
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val layout = widget.layout ?: return super.onTouchEvent(widget, buffer, event)
        val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
        val links = buffer.getSpans(offset, offset, URLSpan::class.java)
        if (links.isNotEmpty()) {
            onLinkClick(links[0].url)
        }
        return true
    }

    abstract fun onLinkClick(url: String)
}
