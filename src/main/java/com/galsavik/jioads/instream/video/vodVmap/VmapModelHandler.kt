/*
 * Fires VAST tracking for one parsed response. Ad and wrapper responses each build a
 * VastEventTracker from the ad manager's tracker config. They gather the spot id, device uid,
 * device params, ad metadata and channel details from the loader's config, and apply request
 * params to the ad manager. Then they call trackAd or trackWrapper. Error responses track nothing.
 * An argument that is not a VastResponseModel throws ClassCastException at the first cast.
 */
package com.galsavik.jioads.instream.video.vodVmap

import android.content.Context
import com.galsavik.jioads.controller.AdController
import com.galsavik.jioads.controller.RequestExecutor
import com.galsavik.jioads.instreamads.vastparser.VastAdModel
import com.galsavik.jioads.instreamads.vastparser.VastErrorModel
import com.galsavik.jioads.instreamads.vastparser.VastResponseModel
import com.galsavik.jioads.instreamads.vastparser.VastWrapperModel
import com.galsavik.jioads.util.DensityUtils
import com.galsavik.jioads.util.VastEventTracker

internal class VmapModelHandler(
    private val loader: VodVmapLoader, 
    private val context: Context
) : (Any) -> Unit {
    override fun invoke(obj: Any) {
        val vasSingAd = obj as VastResponseModel
        when (vasSingAd) {
            is VastAdModel -> {
                val tracker = VastEventTracker((loader.controller as AdController).adManager.getTrackerConfig())
                val adSpotId = loader.adConfig.getAdSpotId()
                // A missing uid is passed on as an empty string, not null.
                val uid = DensityUtils.getUid(context) ?: ""
                val deviceParams = DensityUtils.getDeviceParams(context)
                // Null when no ads metadata is configured.
                val metadata = loader.adConfig.getAdsMetadata()?.getAdMetadata(context)
                val channelId = loader.adConfig.getChannelId()
                // Runs before the tracking call, so getTrackingParams below is read after these
                // params are applied.
                RequestExecutor.applyRequestParams((loader.controller as AdController).adManager, null, null, null)
                tracker.trackAd(
                    context,
                    vasSingAd.ad,
                    adSpotId,
                    uid,
                    deviceParams,
                    metadata,
                    channelId,
                    loader.adConfig.getChannelName(),
                    loader.adConfig.getShowName(),
                    (loader.controller as AdController).adManager.getTrackingParams()
                )
            }
            is VastWrapperModel -> {
                // Same inputs and order as the ad branch; only the wrapper is tracked instead of
                // the ad.
                val tracker = VastEventTracker((loader.controller as AdController).adManager.getTrackerConfig())
                val adSpotId = loader.adConfig.getAdSpotId()
                val uid = DensityUtils.getUid(context) ?: ""
                val deviceParams = DensityUtils.getDeviceParams(context)
                val metadata = loader.adConfig.getAdsMetadata()?.getAdMetadata(context)
                val channelId = loader.adConfig.getChannelId()
                RequestExecutor.applyRequestParams((loader.controller as AdController).adManager, null, null, null)
                tracker.trackWrapper(
                    context,
                    vasSingAd.wrapper,
                    adSpotId,
                    uid,
                    deviceParams,
                    metadata,
                    channelId,
                    loader.adConfig.getChannelName(),
                    loader.adConfig.getShowName(),
                    (loader.controller as AdController).adManager.getTrackingParams()
                )
            }
            is VastErrorModel -> {
                // nothing is tracked for error responses
            }
        }
    }
}
