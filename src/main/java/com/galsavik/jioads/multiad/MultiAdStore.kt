package com.galsavik.jioads.multiad

import android.content.Context
import android.text.TextUtils
import com.galsavik.jioads.adinterfaces.JioAds
import com.galsavik.jioads.multiad.model.MasterConfigModel
import com.galsavik.jioads.network.AdNetworkClient
import com.galsavik.jioads.network.NetworkTaskListener
import com.galsavik.jioads.util.PrefUtils
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLEncoder

/**
 * The SDK's multi-ad state shared by all ad views: the apps' master configs, the multi-ad answers
 * kept per ad id ("multiad_pref"), their schedules, request counts and blocked ad spots.
 */
object MultiAdStore {
    /** Master config JSON objects by "master_config_" and package name. */
    var masterConfigCache: HashMap<String, Any?>? = null

    /** Parsed master configs by package name. */
    var masterConfigMap: HashMap<String, MasterConfigModel>? = null

    /** Multi-ad answers by ad id. */
    var multiAdCache: HashMap<String, String>? = null

    /** Listeners waiting for the master config fetch of a package. */
    var pendingRequests: HashMap<String?, ArrayList<NetworkTaskListener?>>? = null

    /** How many requests each ad spot has made, for throttling. */
    var throttleCounts: HashMap<String, Int>? = null

    /**
     * The throttle mode and request method for the [index]th request of an ad spot: the entries
     * of [throttleConfig] ([{"mode": ..., "method": ...}]) in turn; null without a config.
     */
    fun getThrottleMode(adSpotId: String, index: Int, throttleConfig: String?): Pair<String, Int>? {
        if (TextUtils.isEmpty(throttleConfig)) return null
        val modes = JSONArray(throttleConfig)
        if (modes.length() == 0) return null
        val mode = modes.getJSONObject(index % modes.length())
        return Pair(mode.optString("mode"), mode.optInt("method", 1))
    }

    /**
     * Fetches the master config of a package from the ad server ("config"), keeps it (with its
     * expiry) and tells every listener that waited for it; a fetch already on its way is joined.
     */
    fun loadMultiAd(context: Context, packageName: String?, force: Boolean, notify: Boolean, listener: NetworkTaskListener?) {
        val requests = pendingRequests ?: HashMap<String?, ArrayList<NetworkTaskListener?>>().also { pendingRequests = it }
        val waiting = requests[packageName]
        if (waiting != null && !force) {
            waiting.add(listener)
            return
        }
        requests[packageName] = arrayListOf(listener)
        val serverUrl = JioAds.getInstance().getServerUrl()
        val url = if (serverUrl == null) "" else serverUrl + "config"
        val query = "pkg=" + URLEncoder.encode(packageName ?: "", "UTF-8")
        AdNetworkClient(context).sendRequest(0, url, query, HashMap<String, String>(), 0, object : NetworkTaskListener {
            override fun onSuccess(response: String?, headers: Map<String, String>?) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        storeMasterConfig(context, packageName ?: "", JSONObject(response!!))
                    } catch (e: Exception) {
                        // not a master config: the request goes on without one
                    }
                }
                done { if (notify) it?.onSuccess(response, headers) }
            }

            override fun onError(code: Int, error: Any?, headers: Map<String, String>?) {
                done { if (notify) it?.onError(code, error, headers) }
            }

            private fun done(tell: (NetworkTaskListener?) -> Unit) {
                pendingRequests?.remove(packageName)?.forEach(tell)
            }
        }, true)
    }

    private fun storeMasterConfig(context: Context, packageName: String, json: JSONObject) {
        val model = MultiAdParser().parseMasterConfig(json.toString(), packageName) ?: return
        (masterConfigCache ?: HashMap<String, Any?>().also { masterConfigCache = it })["master_config_$packageName"] = json
        (masterConfigMap ?: HashMap<String, MasterConfigModel>().also { masterConfigMap = it })[packageName] = model
        PrefUtils.setValue(context, "master_config_pref", 0, json.toString(), "master_config_$packageName")
        val app = json.optJSONObject("app")
        val expiryMinutes = app?.optLong("expiry", 0L) ?: 0L
        PrefUtils.setValue(context, "master_config_pref", 3, System.currentTimeMillis() + expiryMinutes * 60_000L, "master_config_expiry_$packageName")
        PrefUtils.setValue(context, "master_config_pref", 0, app?.optString("te", "") ?: "", "config_level_te_$packageName")
    }

    /**
     * Whether a multi-ad answer for [adId] is kept.
     */
    fun getMultiAdHeader(context: Context, adSpotId: String, adId: String): Boolean =
        !TextUtils.isEmpty(PrefUtils.getPreference(context, "multiad_pref", 0, "", adId) as String)

    fun save(context: Context, adSpotId: String, adId: String, json: String) {
        (multiAdCache ?: HashMap<String, String>().also { multiAdCache = it })[adId] = json
        PrefUtils.setValue(context, "multiad_pref", 0, json, adId)
    }

    /**
     * Starts the schedule of a limited multi-ad answer: it holds for [refreshInterval] minutes
     * and [adCount] ads.
     */
    fun saveMultiAdSchedule(context: Context, key: String, refreshInterval: Int, adCount: Int, adInterval: Int) {
        val schedule = JSONObject()
        schedule.put("tms", System.currentTimeMillis() + refreshInterval * 60_000L)
        schedule.put("totalAds", adCount)
        schedule.put("expiredAds", 0)
        schedule.put("adInterval", adInterval)
        PrefUtils.setValue(context, "multiad_pref", 0, schedule.toString(), key)
    }

    /**
     * Counts one more ad of the schedule as used.
     */
    fun updateMultiAdSchedule(context: Context, key: String, refreshInterval: Int, adCount: Int, adInterval: Int) {
        val stored = PrefUtils.getPreference(context, "multiad_pref", 0, "", key) as String
        if (TextUtils.isEmpty(stored)) {
            saveMultiAdSchedule(context, key, refreshInterval, adCount, adInterval)
            return
        }
        val schedule = JSONObject(stored)
        schedule.put("totalAds", adCount)
        schedule.put("expiredAds", schedule.optInt("expiredAds") + 1)
        schedule.put("adInterval", adInterval)
        PrefUtils.setValue(context, "multiad_pref", 0, schedule.toString(), key)
    }

    /**
     * The server blocks the ad spot's requests for [seconds].
     */
    fun setBlockedAd(context: Context, adSpotId: String, seconds: Int) {
        PrefUtils.setValue(context, "ad_seq_and_blk_pref", 3, System.currentTimeMillis() + seconds * 1000L, "blk_$adSpotId")
    }

    /**
     * Milliseconds left until the ad spot may ask again, or -1 when it may now.
     */
    fun getRemainingTime(context: Context, adSpotId: String): Long {
        val until = PrefUtils.getPreference(context, "ad_seq_and_blk_pref", 3, -1L, "blk_$adSpotId") as Long
        val left = until - System.currentTimeMillis()
        return if (left > 0) left else -1L
    }
}
