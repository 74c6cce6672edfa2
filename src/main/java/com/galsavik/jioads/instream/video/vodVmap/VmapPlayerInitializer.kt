/*
 * Creates the VMAP loader's playback session only while appSession is null. It picks a layout,
 * builds an AppSessionDao from the loader's headers and VAST ad, and, unless the ad is destroyed,
 * sets player options by device type, pod variant and partner app. With no vastAd nothing is built
 * and appSession stays null, so a later call tries again; initialize() runs only on a built
 * session.
 */
package com.galsavik.jioads.instream.video.vodVmap

import android.content.Context
import com.galsavik.jioads.R
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.controller.AdController
import com.galsavik.jioads.videomodule.AppSessionDao
import com.galsavik.jioads.videomodule.utility.DeviceUtils
import kotlin.jvm.internal.Ref

internal class VmapPlayerInitializer(
    private val loader: VodVmapLoader,
    private val adRef: Ref.ObjectRef<*>
) : () -> Unit {
    override fun invoke() {
        var appSession: AppSessionDao? = null
        if (loader.appSession == null) {
            val customAdItemLayout = loader.adConfig.getCustomLayout()
            // A custom layout is used only when set and not -1; the STB check takes its context
            // from adRef, which must hold a Context or the cast throws.
            val adItemLayout: Int = if (customAdItemLayout != null && customAdItemLayout != -1) {
                customAdItemLayout
            } else if (DeviceUtils.isStb(adRef.element as Context)) {
                R.layout.jio_instream_stb_layout
            } else {
                R.layout.jio_instream_layout
            }
            
            val model = loader.vastAd
            if (model != null) {
                val config = loader.adConfig
                @Suppress("UNCHECKED_CAST")
                val params = (loader.headers ?: HashMap<String, Any>()) as HashMap<String, Any>
                appSession = AppSessionDao(
                    params,
                    model,
                    adItemLayout,
                    (loader.controller as AdController).adManager.autoPlay,
                    config,
                    loader.controller,
                    loader.vmapListener
                )
                appSession.setPlayerCallback(loader.playerCallback)
                
                // For a destroyed ad, player options are left as AppSessionDao created them.
                if (loader.adConfig.getAdState() != JioAdView.AdState.DESTROYED) {
                    val context = loader.adConfig.getContext()
                    appSession.getPlayerConfig().autoHideControls = false
                    appSession.getPlayerConfig().showAdLabel = true
                    appSession.getPlayerConfig().showFullscreenButton = false
                    // On set-top boxes mute, CTA and click-through are off, and the progress bar
                    // shows only with d-pad support; other devices show all of these.
                    appSession.getPlayerConfig().showMuteButton = !DeviceUtils.isStb(context)
                    appSession.getPlayerConfig().showProgressBar = if (!DeviceUtils.isStb(context)) true else DeviceUtils.hasDpadSupport(context)
                    appSession.getPlayerConfig().showSkipButton = true
                    appSession.getPlayerConfig().showPlayPauseButton = false
                    appSession.getPlayerConfig().showCtaButton = !DeviceUtils.isStb(context)
                    appSession.getPlayerConfig().clickThroughEnabled = !DeviceUtils.isStb(context)
                    appSession.getPlayerConfig().requestFocus = DeviceUtils.hasDpadSupport(context)
                    appSession.getPlayerConfig().loopVideo = false
                    
                    // The counter shows for no pod or a VOD ad, never for the looping infinite
                    // variant: NONE with STREAMING shows it, DEFAULT_ADPOD with STREAMING does
                    // not, and INFINITE_AD_DURATION_WITH_LOOP with VOD does not.
                    appSession.getPlayerConfig().showAdCounter = (loader.adConfig.getAdPodVariant() == JioAdView.AdPodVariant.NONE || loader.adConfig.getVideoAdType() == JioAdView.VideoAdType.VOD) && 
                            loader.adConfig.getAdPodVariant() != JioAdView.AdPodVariant.INFINITE_AD_DURATION_WITH_LOOP
                    
                    appSession.getPlayerConfig().isVod = loader.adConfig.getVideoAdType() == JioAdView.VideoAdType.VOD
                    
                    // Remaining time is hidden, and partnerAppDetected set, when either of two
                    // partner app packages matches.
                    appSession.getPlayerConfig().showRemainingTime = !DeviceUtils.matchesApp(context, "com.galsavik.media.stb.ondemand.patchwall", 4) && !DeviceUtils.matchesApp(context, "com.yupptv.androidtv", 4)
                    if (!DeviceUtils.matchesApp(context, "com.galsavik.media.stb.ondemand.patchwall", 4)) {
                        DeviceUtils.matchesApp(context, "com.yupptv.androidtv", 4)
                    }
                    appSession.getPlayerConfig()
                    appSession.getPlayerConfig().partnerAppDetected = DeviceUtils.matchesApp(context, "com.galsavik.media.stb.ondemand.patchwall", 4) || DeviceUtils.matchesApp(context, "com.yupptv.androidtv", 4)
                    appSession.getPlayerConfig().trackQuartiles = true
                    appSession.getPlayerConfig().cacheEnabled = true
                    appSession.getPlayerConfig().impressionTrackingEnabled = true
                    // Pods are on for the default and looping infinite variants; infinite looping
                    // also needs the ad manager's infiniteLoopSupported.
                    appSession.getPlayerConfig().adPodEnabled = loader.adConfig.getAdPodVariant() == JioAdView.AdPodVariant.DEFAULT_ADPOD || loader.adConfig.getAdPodVariant() == JioAdView.AdPodVariant.INFINITE_AD_DURATION_WITH_LOOP
                    
                    appSession.getPlayerConfig().infiniteLoopEnabled = loader.adConfig.getAdPodVariant() == JioAdView.AdPodVariant.INFINITE_AD_DURATION_WITH_LOOP && 
                            (loader.controller as AdController).adManager.infiniteLoopSupported
                    
                    appSession.getPlayerConfig().companionEnabled = true
                }
            }
            // Assigned even when null, replacing the loader's session with this result.
            loader.appSession = appSession
            loader.appSession?.initialize()
        }
    }
}
