/*
 * Acts as a completion callback for a tracking request: when invoked with a TrackingResult, it
 * logs at debug level whether the given url succeeded or failed.
 */
package com.galsavik.jioads.jioreel.tracker

import com.galsavik.jioads.adinterfaces.Logger
import com.galsavik.jioads.network.TrackingFailure
import com.galsavik.jioads.network.TrackingResult
import com.galsavik.jioads.network.TrackingSuccess

internal class TrackingResultLogger(val url: String) : Function1<TrackingResult, Unit> {
    override fun invoke(result: TrackingResult) {
        when (result) {
            is TrackingSuccess -> Logger.d("*****tracking url  success: $url")
            is TrackingFailure -> Logger.d("tracking  url Failure: $url")
        }
    }
}
