/*
 * Forwards its two arguments, cast to String, with the video's current headers to the controller's
 * sendRequest and returns that result; non-String arguments throw ClassCastException.
 */
package com.galsavik.jioads.instream.video

import com.galsavik.jioads.controller.AdController

internal class ServerRequestCallback(private val video: InstreamVideo) : (Any, Any) -> Any? {
    override fun invoke(arg1: Any, arg2: Any): Any? {
            return (video.controller as AdController).sendRequest(arg1 as String, arg2 as String, video.getHeaders())
    }
}
