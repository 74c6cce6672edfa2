/*
 * Stores a label in a shared atomic reference from a three-argument callback.
 */
package com.galsavik.jiogamessdk

import java.util.concurrent.atomic.AtomicReference

class LastDaySetter(val label: AtomicReference<String?>) : (Long?, String?, Boolean?) -> Unit {
    override fun invoke(p1: Long?, p2: String?, p3: Boolean?) {
        // Only the second argument is used; for example, (5, null, true) stores "Last Day".
        label.set(p2 ?: "Last Day")
    }

}
