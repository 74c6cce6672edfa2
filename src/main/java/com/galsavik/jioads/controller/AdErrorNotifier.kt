package com.galsavik.jioads.controller

import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.cdnlogging.CdnLogRecord

/**
 * Reports an error of the controller itself (no ad request involved) to its ad view.
 */
internal object AdErrorNotifier {
    fun notifyError(
        callback: AdController2,
        error: JioAdError,
        canRetry: Boolean,
        severity: CdnLogRecord,
        methodName: String,
        className: String,
        logMessage: String
    ) {
        callback.onAdError(error, canRetry, severity, methodName, className, logMessage, null)
    }
}
