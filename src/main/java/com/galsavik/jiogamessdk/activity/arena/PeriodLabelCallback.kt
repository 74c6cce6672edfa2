package com.galsavik.jiogamessdk.activity.arena

import java.util.concurrent.atomic.AtomicReference

/**
 * Stores the label from the callback, or "Last Day" when it is null; the other two arguments are
 * ignored.
 */
class PeriodLabelCallback(
    private val label: AtomicReference<String?>
) : Function3<Long?, String?, Boolean?, Unit> {

    override fun invoke(pb: Long?, cb: String?, running: Boolean?) {
        label.set(cb ?: "Last Day")
    }
}
