package com.galsavik.jiogamessdk.utils

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/**
 * A small pop-up below an anchor view holding one message (Utils.showTooltip). Style 0 draws light
 * text on dark, any other style dark text on light; a touch outside closes it when dismissOnTouch.
 */
class TooltipWindow(context: Context, tooltipStyle: Int, message: String, dismissOnTouch: Boolean) {
    private val textView = TextView(context).apply {
        text = message
        setPadding(24, 16, 24, 16)
        setTextColor(if (tooltipStyle == 0) Color.WHITE else Color.BLACK)
        setBackgroundColor(if (tooltipStyle == 0) Color.DKGRAY else Color.LTGRAY)
    }
    private val popup = PopupWindow(
        textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
    ).apply { isOutsideTouchable = dismissOnTouch }

    val isTooltipShown: Boolean
        get() = popup.isShowing

    fun showToolTip(anchor: View) {
        popup.showAsDropDown(anchor)
    }

    fun dismissTooltip() {
        popup.dismiss()
    }
}
