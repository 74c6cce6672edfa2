/*
 * Supplies a new empty HashMap on every call, so callers never share one.
 */
package com.galsavik.jioads.instream.video

internal object HeadersMapFactory : () -> Any {
    override fun invoke(): Any {
        return HashMap<String?, String?>()
    }
}
