/*
 * Passes an untyped response map and string on to onResponseReceivedForInfiniteAdPod; arguments of
 * other types throw ClassCastException.
 */
package com.galsavik.jioads.instream.video

internal class InfiniteAdPodResponseHandler(
    private val receiver: InstreamVideo
) : (Any, Any) -> Unit {
    override fun invoke(arg1: Any, arg2: Any) {
        @Suppress("UNCHECKED_CAST")
        receiver.onResponseReceivedForInfiniteAdPod(arg1 as HashMap<*, *>, arg2 as String)
    }
}
