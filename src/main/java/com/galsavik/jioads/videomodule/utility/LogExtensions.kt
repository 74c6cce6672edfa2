package com.galsavik.jioads.videomodule.utility

import com.galsavik.jioads.util.Logger2

/**
 * Logs this message under [tag] in the SDK's log.
 */
fun String.logDebug(tag: String) {
    Logger2.debug("$tag: $this")
}
