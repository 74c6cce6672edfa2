package com.galsavik.jioads.multiad

import com.galsavik.jioads.common.AdRequestInfo
import com.galsavik.jioads.common.AdSession
import com.galsavik.jioads.controller.MultiAdListener
import com.galsavik.jioads.multiad.model.MultiAdEntryModel
import com.galsavik.jioads.multiad.model.MultiAdGroupModel
import com.galsavik.jioads.multiad.model.MultiAdModel

/**
 * Picks the ad to show from a multi-ad answer and tells its [listener]. Campaign types are tried
 * in the order cpd, dd, pgm, then the rest; within a campaign the ad of the highest weight wins.
 * A programmatic campaign ("pgm") is picked without an ad: the controller asks its server.
 */
internal class MultiAdHelper(
    val adId: String,
    val session: AdSession,
    val teValue: String,
    val isVolleyAvailable: Boolean,
    val packageName: String,
    val isLimitedByCount: Boolean,
    val listener: MultiAdListener
) {
    /** How many ads the last answer picked from held. */
    var adCount = 0

    /** Seconds each ad of a limited answer is shown. */
    var adInterval = 0

    /** The weight of each ad seen, by ad id and campaign id. */
    val adWeightageMap = HashMap<String, HashMap<String, Int>>()

    /**
     * Picks from the primary group, then from the backup group.
     */
    fun selectAdForRefresh(state: AdRequestInfo, adDuration: Long, podCount: Int, adIndex: Int?, isPgmExpired: Boolean) {
        if (!select(state.primaryGroup, isPgmExpired)) {
            selectBackupAd(state, adDuration, podCount, adIndex, isPgmExpired)
        }
    }

    fun selectBackupAd(state: AdRequestInfo, adDuration: Long, podCount: Int, adIndex: Int?, isPgmExpired: Boolean) {
        if (!select(state.backupGroup, isPgmExpired)) {
            listener.onNoAdSelected("No valid ads to select")
        }
    }

    private fun select(group: MultiAdGroupModel?, isPgmExpired: Boolean): Boolean {
        val campaignsByType = group?.adMap ?: return false
        adCount = campaignsByType.values.sumOf { type -> type.values.sumOf { it.ads?.size ?: 0 } }
        adInterval = group.podDetails?.duration ?: 0
        val order = listOf("cpd", "dd", "pgm") + campaignsByType.keys.filter { it !in listOf("cpd", "dd", "pgm") }.sorted()
        for (type in order) {
            val campaigns = campaignsByType[type] ?: continue
            for (campaign in campaigns.values.sortedBy { it.campaignId }) {
                if (type == "pgm") {
                    if (isPgmExpired) continue
                    session.setPgmCampaignAvailable(true)
                    listener.onAdSelected(null, campaign, "pgm_load_ad")
                    return true
                }
                val ad = bestAd(campaign) ?: continue
                listener.onAdSelected(ad, campaign, null)
                return true
            }
        }
        return false
    }

    private fun bestAd(campaign: MultiAdEntryModel): MultiAdModel? {
        val ads = campaign.ads?.values?.filter { !it.adResponse.isNullOrEmpty() } ?: return null
        ads.forEach { ad ->
            val campaignId = campaign.campaignId ?: return@forEach
            adWeightageMap.getOrPut(ad.adId ?: return@forEach) { HashMap() }[campaignId] = ad.weight
        }
        return ads.sortedBy { it.adId }.maxByOrNull { it.weight }
    }
}
