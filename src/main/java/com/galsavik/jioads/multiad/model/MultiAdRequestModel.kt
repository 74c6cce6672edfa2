package com.galsavik.jioads.multiad.model

import org.json.JSONObject

/**
 * The parameters the ad server gives one ad of a multi-ad answer ("params"): its response format
 * and the values the renderer reads from the ad's header data (cid is its click id, strm its
 * streaming flag).
 */
class MultiAdRequestModel {
    var responseFormat: String? = null
    var cid: String? = null
    var adr: String? = null
    var vd: String? = null
    var mdc: String? = null
    var skd: String? = null
    var vce: String? = null
    var fbk: String? = null
    var ao: String? = null
    var im: String? = null
    var vim: String? = null
    var inl: String? = null
    var wh: String? = null
    var strm: String? = null
    var oia: String? = null
    var mim: String? = null

    companion object {
        fun parse(json: JSONObject?): MultiAdRequestModel? {
            if (json == null) return null
            fun str(key: String) = if (json.has(key)) json.optString(key) else null
            return MultiAdRequestModel().apply {
                responseFormat = str("rf")
                cid = str("cid")
                adr = str("adr")
                vd = str("vd")
                mdc = str("mdc")
                skd = str("skd")
                vce = str("vce")
                fbk = str("fbk")
                ao = str("ao")
                im = str("im")
                vim = str("vim")
                inl = str("inl")
                wh = str("wh")
                strm = str("strm")
                oia = str("oia")
                mim = str("mim")
            }
        }
    }
}
