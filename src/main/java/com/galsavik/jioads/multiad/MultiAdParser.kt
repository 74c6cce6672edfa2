package com.galsavik.jioads.multiad

import android.text.TextUtils
import com.galsavik.jioads.common.MultiAdResponse
import com.galsavik.jioads.multiad.model.AdPodDetails
import com.galsavik.jioads.multiad.model.AdSpotConfig
import com.galsavik.jioads.multiad.model.AdSpotSettings
import com.galsavik.jioads.multiad.model.AppConfig
import com.galsavik.jioads.multiad.model.MasterConfigModel
import com.galsavik.jioads.multiad.model.MultiAdEntryModel
import com.galsavik.jioads.multiad.model.MultiAdGroupModel
import com.galsavik.jioads.multiad.model.MultiAdModel
import com.galsavik.jioads.multiad.model.MultiAdRequestModel
import com.galsavik.jioads.multiad.model.MultiAdSlotModel
import org.json.JSONException
import org.json.JSONObject

/**
 * Reads the ad server's master config and multi-ad answers (JSON).
 *
 * Master config: {"app": {"ae", "ls", "csl", "sev", "loc", "te", "expiry" (minutes)},
 * "adspots": {id: {"multiad", "te", "cv", "cache" (minutes), "throttle" (array)}}}.
 *
 * Multi-ad answer: {"vr", "pod", "primary": group, "backup": group}; a group is {"tag", "pod",
 * "ads" (pod ad list), "urls", "campaigns": {type: {id: {"fcr", "e", "aci", "ads": {id: {"ad",
 * "params", "w"}}, "url", "xp", "at", "exp"}}}}.
 */
class MultiAdParser {

    /**
     * The master config in [response]; an empty [response] reads the one kept in memory for the
     * package.
     */
    @Throws(JSONException::class)
    fun parseMasterConfig(response: String, packageName: String): MasterConfigModel? {
        val json = if (TextUtils.isEmpty(response)) {
            MultiAdStore.masterConfigCache?.get("master_config_$packageName") as JSONObject? ?: return null
        } else {
            JSONObject(response)
        }
        val app = json.optJSONObject("app")
        val appConfig = app?.let {
            AppConfig(str(it, "ae"), str(it, "ls"), str(it, "csl"), str(it, "loc"), it.toString())
        }
        val adSpotConfigs = HashMap<String, AdSpotConfig>()
        val adSpots = json.optJSONObject("adspots")
        adSpots?.keys()?.forEach { id ->
            val spot = adSpots.getJSONObject(id)
            adSpotConfigs[id] = AdSpotConfig(
                AdSpotSettings(
                    str(spot, "multiad"), str(spot, "te"),
                    if (spot.has("cv")) spot.optInt("cv") else null,
                    spot.optInt("cache", 0),
                    spot.optJSONArray("throttle")?.toString()
                )
            )
        }
        return MasterConfigModel(appConfig, adSpotConfigs)
    }

    companion object {
        /**
         * The multi-ad answer [json] for the ad spot, or null when it is not one.
         */
        @JvmStatic
        fun parseMultiAdResponse(json: String?, adSpotId: String): MultiAdResponse? {
            if (TextUtils.isEmpty(json)) return null
            return try {
                val result = JSONObject(json!!)
                MultiAdResponse(
                    if (result.has("vr")) result.optInt("vr") else null,
                    AdPodDetails.parse(result.optJSONObject("pod")),
                    parseGroup(result.optJSONObject("primary")),
                    parseGroup(result.optJSONObject("backup"))
                )
            } catch (e: JSONException) {
                null
            }
        }

        private fun parseGroup(json: JSONObject?): MultiAdGroupModel? {
            if (json == null) return null
            val adMap = HashMap<String, HashMap<String, MultiAdEntryModel>>()
            val campaignTypes = json.optJSONObject("campaigns")
            campaignTypes?.keys()?.forEach { type ->
                val campaigns = campaignTypes.getJSONObject(type)
                val byId = HashMap<String, MultiAdEntryModel>()
                campaigns.keys().forEach { id -> byId[id] = parseCampaign(id, type, campaigns.getJSONObject(id)) }
                adMap[type] = byId
            }
            val group = MultiAdGroupModel(adMap, AdPodDetails.parse(json.optJSONObject("pod")), str(json, "tag"), json.optJSONArray("ads")?.toString())
            json.optJSONArray("urls")?.let { urls -> group.urls = (0 until urls.length()).map { urls.getString(it) } }
            return group
        }

        private fun parseCampaign(id: String, type: String, json: JSONObject): MultiAdEntryModel {
            val ads = HashMap<String, MultiAdModel>()
            val adsJson = json.optJSONObject("ads")
            adsJson?.keys()?.forEach { adId ->
                val ad = adsJson.getJSONObject(adId)
                ads[adId] = MultiAdModel(adId, str(ad, "ad"), MultiAdRequestModel.parse(ad.optJSONObject("params")), ad.optInt("w", 1))
            }
            return MultiAdEntryModel(id, type, MultiAdSlotModel.parse(json), ads).apply {
                adType = json.optInt("at", 1)
                requestUrl = str(json, "url")
                extraParams = str(json, "xp")
                expiryMinutes = json.optLong("exp", -1L)
            }
        }

        private fun str(json: JSONObject, key: String) = if (json.has(key)) json.optString(key) else null
    }
}
