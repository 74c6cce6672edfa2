/*
 * Failure callbacks: onFailure gets an error with a CDN log record, serving id, connection source
 * and API time as text; onAdFailed names one VastAd.
 */
package com.galsavik.jioads.instreamads.vastparser.listener;

import com.galsavik.jioads.adinterfaces.JioAdError;
import com.galsavik.jioads.cdnlogging.CdnLogRecord;
import com.galsavik.jioads.instreamads.vastparser.model.VastAd;

public interface VastFailureListener {
    void onFailure(
        JioAdError adError,
        CdnLogRecord record,
        String adServingId,
        String connectionSource,
        String timeTakenForApi
    );

    void onAdFailed(VastAd vastAd);
}
