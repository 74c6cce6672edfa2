package com.galsavik.jioads.utils

import org.json.JSONObject
import java.util.Locale

/**
 * Values the ad server sets for an ad in its "Ad-Data" header (JSON): the request timeout (rto)
 * and media timeout (mto) in seconds, media caching (mcf: 1 all, -1 none) and the network library
 * to use (nlt: 1 Volley).
 */
object HeaderUtils {
    private fun adData(headers: Map<String, String>): JSONObject? {
        val value = headers[Constants.ResponseHeaderKeys.JIO_DATA.responseHeader.lowercase(Locale.ROOT)]
        if (value.isNullOrEmpty()) return null
        return try {
            JSONObject(value)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun getRequestTimeout(headers: Map<String, String>): Int = adData(headers)?.optInt("rto", 0) ?: 0

    @JvmStatic
    fun getMediaTimeout(headers: Map<String, String>): Int? = adData(headers)?.let { if (it.has("mto")) it.optInt("mto") else null }

    @JvmStatic
    fun getMediaCacheFlag(headers: Map<String, String>): Int? = adData(headers)?.let { if (it.has("mcf")) it.optInt("mcf") else null }

    @JvmStatic
    fun getNetworkLibraryType(headers: Map<String, String>): Int = adData(headers)?.optInt("nlt", 0) ?: 0
}
