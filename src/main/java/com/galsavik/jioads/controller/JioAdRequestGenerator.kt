package com.galsavik.jioads.controller

import android.content.Context
import android.text.TextUtils
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.JioAds
import com.galsavik.jioads.adinterfaces.VmapRequestHolder
import com.galsavik.jioads.util.DensityUtils
import java.net.URLEncoder
import java.util.Locale

/**
 * Builds an ad request for the ad server: its URL (the server setting of [JioAds] and "ads"), its
 * query string and its headers.
 */
internal class JioAdRequestGenerator(private val context: Context) {

    /**
     * The request as (url, [query, headers]). Empty or null values are left out of the query;
     * metadata entries go in as "md_<key>", key-values as they are.
     */
    fun getAdRequestData(
        isMultiAd: Boolean,
        throttleMode: String?,
        te: String?,
        adSpotId: String,
        metadata: Map<String, String>?,
        keyValues: Map<String, String>?,
        packageName: String?,
        adType: JioAdView.AD_TYPE?,
        placementName: String?,
        orientation: JioAdView.ORIENTATION_TYPE?,
        channelId: String?,
        channelName: String?,
        adSize: String?,
        hybridAdId: Int?,
        cachedAds: String?,
        localStore: String?,
        showName: String?,
        vmapRequestHolder: VmapRequestHolder?,
        isPgmRequest: Boolean
    ): Pair<String, Array<Any>> {
        val query = StringBuilder()
        fun add(key: String, value: Any?) {
            if (value == null || TextUtils.isEmpty(value.toString())) return
            if (query.isNotEmpty()) query.append('&')
            query.append(encode(key)).append('=').append(encode(value.toString()))
        }
        add("adspot", adSpotId)
        add("pkg", packageName)
        add("type", adType?.name?.lowercase(Locale.ROOT))
        add("multi", if (isMultiAd) "1" else null)
        add("tm", throttleMode)
        add("te", te)
        add("size", adSize)
        add("apz", hybridAdId)
        add("eads", cachedAds)
        add("ls", localStore)
        add("pln", placementName)
        add("or", orientation?.name?.lowercase(Locale.ROOT))
        add("ch", channelId)
        add("chn", channelName)
        add("show", showName)
        add("vmap", if (vmapRequestHolder != null) "1" else null)
        add("pgm", if (isPgmRequest) "1" else null)
        metadata?.forEach { (key, value) -> add("md_$key", value) }
        keyValues?.forEach { (key, value) -> add(key, value) }
        val url = (JioAds.getInstance().getServerUrl() ?: "").let { if (it.isEmpty()) it else it + "ads" }
        return Pair(url, arrayOf(query.toString(), getRequestHeaders(adSpotId, localStore, context, packageName, isPgmRequest)))
    }

    /**
     * The device headers of every SDK request and the ad spot's own.
     */
    fun getRequestHeaders(adSpotId: String, localStore: String?, context: Context, packageName: String?, isPgmRequest: Boolean): Map<String, String> {
        val headers = HashMap(DensityUtils.getRequestHeaders(context))
        headers["x-adspot"] = adSpotId
        if (!packageName.isNullOrEmpty()) headers["x-pkg"] = packageName
        if (!localStore.isNullOrEmpty()) headers["x-ls"] = localStore
        if (isPgmRequest) headers["x-pgm"] = "1"
        return headers
    }

    private fun encode(value: String) = URLEncoder.encode(value, "UTF-8")
}
