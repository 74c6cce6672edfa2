package com.galsavik.jioads.util

import android.content.Context
import android.text.TextUtils
import com.galsavik.jioads.controller.AdConfig
import com.galsavik.jioads.multiad.MultiAdParser
import org.json.JSONObject

/**
 * The cache of ad spot configs: while an ad spot's config is cached ("cache" minutes of its
 * settings) an entry "<expiry time>": "<ad spot id>" stands in "config_cache_expiry".
 */
internal object ConfigCacheUtils {

    fun isConfigCacheEnabled(config: AdConfig): Boolean =
        (config.controller.multiAdResponse?.adSpotConfig?.settings?.cacheMinutes ?: 0) > 0

    fun getExpiryEntries(context: Context): String? =
        PrefUtils.getPreference(context, "master_config_pref", 0, "", "config_cache_expiry") as String

    /**
     * Replaces the ad spot's entry by one that ends the config's cache time from now.
     */
    fun updateConfigCache(context: Context, config: AdConfig, adSpotId: String, keepOld: Boolean) {
        val stored = getExpiryEntries(context)
        val entries = if (TextUtils.isEmpty(stored)) JSONObject() else JSONObject(stored!!)
        if (!keepOld) {
            entries.keys().asSequence().toList().filter { entries.optString(it) == adSpotId }.forEach { entries.remove(it) }
        }
        val minutes = config.controller.multiAdResponse?.adSpotConfig?.settings?.cacheMinutes ?: 0
        entries.put((System.currentTimeMillis() + minutes * 60_000L).toString(), adSpotId)
        PrefUtils.setValue(context, "master_config_pref", 0, entries.toString(), "config_cache_expiry")
    }

    /**
     * Reads the ad spot's config again from the kept master config.
     */
    fun refreshAdSpotConfig(context: Context, adSpotId: String, config: AdConfig) {
        val controller = config.controller
        val packageName = controller.getAppPackageName() ?: ""
        val stored = PrefUtils.getPreference(context, "master_config_pref", 0, "", "master_config_$packageName") as String
        val masterConfig = MultiAdParser().parseMasterConfig(stored, packageName) ?: return
        masterConfig.adSpotConfigs[adSpotId]?.let { controller.multiAdResponse?.adSpotConfig = it }
    }
}
