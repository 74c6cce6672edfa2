package com.galsavik.jioads.utils

import android.content.SharedPreferences
import android.text.TextUtils
import com.galsavik.jioads.util.Logger2
import com.galsavik.jioads.util.getPrintableException
import org.json.JSONObject
import java.io.File

/**
 * The media cache's records: each cached file's path and expiry time, stored as JSON under its
 * cache key in the media type's preferences.
 */
internal object CacheUtils {

    /**
     * The path of the cached file for [url] (kept under [cacheKeyName], else [fallbackKey], else
     * the url without its query), or null when there is none, it expired or the file is gone.
     */
    fun getCachedPath(url: String?, preferences: SharedPreferences, cacheKeyName: String?, fallbackKey: String?): String? {
        val key = when {
            !TextUtils.isEmpty(cacheKeyName) -> cacheKeyName
            !TextUtils.isEmpty(fallbackKey) -> fallbackKey
            url != null && url.contains("?") -> url.substring(0, url.indexOf("?"))
            else -> url
        } ?: return null
        val stored = preferences.getString(key, null) ?: return null
        return try {
            val record = JSONObject(stored)
            val path = record.optString("path")
            if (record.optLong("expiry") > System.currentTimeMillis() && File(path).exists()) {
                path
            } else {
                File(path).delete()
                preferences.edit().remove(key).apply()
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    fun storeCachedPath(path: String, expiryTimeMs: Long, preferences: SharedPreferences, key: String) {
        val record = JSONObject()
        record.put("path", path)
        record.put("expiry", expiryTimeMs)
        preferences.edit().putString(key, record.toString()).apply()
    }

    /**
     * Logs the exception and gives its text.
     */
    fun logException(e: Exception): String {
        val text = getPrintableException(e)
        Logger2.error(text)
        return text
    }
}
