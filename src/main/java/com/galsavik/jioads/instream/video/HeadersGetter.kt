/*
 * Returns the video's headers, read again on every call rather than captured once.
 */
package com.galsavik.jioads.instream.video

internal class HeadersGetter(private val video: InstreamVideo) : () -> Any {
    override fun invoke(): Any {
        return video.getHeaders()
    }
}
