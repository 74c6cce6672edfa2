/*
 * Builds and installs the video's playback session only while appSession is null. It picks a
 * layout, reports the ad as received unless already reported, creates an AppSessionDao from the
 * params and VAST model, and turns proxying on from the cast token. The session is stored on the
 * video before initialize() runs and gets its headers provider afterwards, so any later call finds
 * appSession set and does nothing.
 */
package com.galsavik.jioads.instream.video

import android.content.Context
import com.galsavik.jioads.adinterfaces.AdEventDispatcher
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.JioAds
import com.galsavik.jioads.instreamads.vastparser.model.VastAd
import com.galsavik.jioads.videomodule.AppSessionDao
import com.galsavik.jioads.videomodule.utility.DeviceUtils

internal class LayoutInitializer(
    private val video: InstreamVideo,
    private val context: Context,
    private val params: MutableMap<String, Any>?,
    private val model: VastAd
) : () -> Unit {
    override fun invoke() {
        if (video.appSession == null) {
            val customAdItemLayout: Int? = video.adConfig.getCustomLayout()
            // A custom layout wins only when set and not -1, and only then is it kept in
            // customLayout; otherwise set-top boxes get the STB default and other devices the
            // regular one.
            val adItemLayout: Int = if (customAdItemLayout != null && customAdItemLayout != -1) {
                video.customLayout = customAdItemLayout
                customAdItemLayout
            } else if (DeviceUtils.isStb(context)) {
                video.getDefaultLayoutForSTB()
            } else {
                video.getDefaultLayout()
            }
            if (!video.adConfig.isAdReceivedNotified()) {
                (video.adListener as AdEventDispatcher).setAdState(JioAdView.AdState.RECEIVED)
                val message = video.adConfig.getAdSpotId() + ": call onAdReceived from InstreamVideo"
                JioAds.Companion.getInstance().getLogLevel()
                JioAds.LogLevel.NONE
                (video.adListener as AdEventDispatcher).onAdReceived()
            }
            // The params are copied, or an empty map used when null, so the session does not hold
            // the caller's own map.
            val appSessionDao = AppSessionDao(
                HashMap(params ?: HashMap<String, Any>()),
                model,
                adItemLayout,
                video.isAutoPlay(),
                video.adConfig,
                video.controller,
                null
            )
            appSessionDao.setPlayerCallback(video.playerCallback)
            val castAccessToken: String? = video.adConfig.getCastAccessToken()
            appSessionDao.castAccessToken = castAccessToken
            // Proxying is on only when the token has non-whitespace content: null or a
            // whitespace-only token gives false, while " abc " trims to length 3 and gives true.
            val proxyEnabled: Boolean
            if (castAccessToken != null) {
                val trimmed: CharSequence = castAccessToken.trim()
                if (trimmed.length > 0) {
                    proxyEnabled = true
                } else {
                    proxyEnabled = false
                }
            } else {
                proxyEnabled = false
            }
            appSessionDao.getPlaybackConfig().proxyEnabled = proxyEnabled
            video.initConfiguration(appSessionDao)

            video.appSession = appSessionDao
            video.appSession?.initialize()
            video.appSession?.headersProvider = HeadersGetter(video)
        }
    }
}
