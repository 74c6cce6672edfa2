package com.galsavik.jiogamessdk.activity.arena

import android.widget.TextView

/**
 * Shows the label from the callback, or "Last Day" when it is null; the other two arguments are
 * ignored.
 */
class PeriodLabelCallback(
    private val label: TextView
) : Function3<Long?, String?, Boolean?, Unit> {

    override fun invoke(pb: Long?, cb: String?, running: Boolean?) {
        label.text = cb ?: "Last Day"
    }
}
