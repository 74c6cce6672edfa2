package com.galsavik.jioads.multiad.model

import org.json.JSONObject

/**
 * The pod settings of a multi-ad group ("pod" of the answer). The raw request parameters (adrt …
 * adseq) are handed back to the renderer unchanged in the ad's header data.
 */
class AdPodDetails {
    var podId: String? = null
    var podEnabled: Int? = null
    var podCount: Int? = null
    var podMinDuration: Int? = null
    var podMaxDuration: Int? = null
    var duration: Int? = null
    var masterConfigVersion: Int? = null
    var refreshInterval: Int? = null
    var apz: Int? = null
    var hb: Int? = null
    var mediationHeaders: String? = null
    var adrt: String? = null
    var at: String? = null
    var ma: String? = null
    var fre: String? = null
    var mdt: String? = null
    var nwhit: String? = null
    var plr: String? = null
    var rwin: String? = null
    var adseq: String? = null

    companion object {
        fun parse(json: JSONObject?): AdPodDetails? {
            if (json == null) return null
            fun int(key: String) = if (json.has(key)) json.optInt(key) else null
            fun str(key: String) = if (json.has(key)) json.optString(key) else null
            return AdPodDetails().apply {
                podId = str("pid")
                podEnabled = int("pod")
                podCount = int("podc")
                podMinDuration = int("pmnd")
                podMaxDuration = int("pmxd")
                duration = int("dur")
                masterConfigVersion = int("vr")
                refreshInterval = int("ri")
                apz = int("apz")
                hb = int("hb")
                mediationHeaders = str("med")
                adrt = str("adrt")
                at = str("at")
                ma = str("ma")
                fre = str("fre")
                mdt = str("mdt")
                nwhit = str("nwhit")
                plr = str("plr")
                rwin = str("rwin")
                adseq = str("adseq")
            }
        }
    }
}
