/*
 * Sends a request through RequestExecutor with the ad manager, the two arguments cast to String
 * and the loader's headers, or a new empty map when those are null, returning its result.
 */
package com.galsavik.jioads.instream.video.vodVmap

import com.galsavik.jioads.controller.AdController
import com.galsavik.jioads.controller.RequestExecutor

internal class VmapRequestCallback(
    private val loader: VodVmapLoader
) : (Any, Any) -> Any? {
    override fun invoke(arg1: Any, arg2: Any): Any? {
        val headers = loader.headers ?: HashMap<String, Any>()
        return RequestExecutor.executeRequest((loader.controller as AdController).adManager, arg1 as String, arg2 as String, headers)
    }
}
