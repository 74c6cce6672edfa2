package com.galsavik.jioads.multiad

import android.content.Context
import com.galsavik.jioads.util.PrefUtils
import org.json.JSONObject

/**
 * Frequency caps of campaigns: the cap the server sets (fcr) and how often each event (key, such
 * as an impression or a click) happened, per ad spot and campaign.
 */
class FcapManager(private val context: Context) {

    fun updateFcap(adSpotId: String, campaignId: String, fcr: String, key: String) {
        val prefKey = "fcap_${adSpotId}_$campaignId"
        val stored = PrefUtils.getPreference(context, "fcap_pref", 0, "", prefKey) as String
        val state = if (stored.isEmpty()) JSONObject() else JSONObject(stored)
        state.put("fcr", JSONObject(fcr))
        val counts = state.optJSONObject("counts") ?: JSONObject()
        counts.put(key, counts.optInt(key) + 1)
        state.put("counts", counts)
        PrefUtils.setValue(context, "fcap_pref", 0, state.toString(), prefKey)
    }
}
