/*
 * Adapts an untyped six-argument callback to InstreamVideo.onErrorForInfiniteAdPod, casting the
 * arguments in order to error, flag, CDN log record and three strings; any mismatched type throws
 * ClassCastException.
 */
package com.galsavik.jioads.instream.video

import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.cdnlogging.CdnLogRecord

internal class InfiniteAdPodErrorHandler(
    private val receiver: InstreamVideo
) : (Any, Any, Any, Any, Any, Any) -> Unit {
    override fun invoke(arg1: Any, arg2: Any, arg3: Any, arg4: Any, arg5: Any, arg6: Any) {
        receiver.onErrorForInfiniteAdPod(arg1 as JioAdError, arg2 as Boolean, arg3 as CdnLogRecord, arg4 as String, arg5 as String, arg6 as String)
    }
}
