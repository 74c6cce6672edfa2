package com.galsavik.jioads.multiad.model

import org.json.JSONObject

/**
 * A campaign's own values: its frequency cap (fcr, JSON), its e parameter and its aci.
 */
class MultiAdSlotModel(val fcr: String?, val eParam: String?, val aci: String?) {
    companion object {
        fun parse(json: JSONObject): MultiAdSlotModel {
            fun str(key: String) = if (json.has(key)) json.optString(key) else null
            return MultiAdSlotModel(str("fcr"), str("e"), str("aci"))
        }
    }
}
