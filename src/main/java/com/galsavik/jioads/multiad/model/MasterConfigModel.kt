package com.galsavik.jioads.multiad.model

/**
 * The app's master config: its app-wide values and the settings of each ad spot.
 */
class MasterConfigModel(val appConfig: AppConfig?, val adSpotConfigs: HashMap<String, AdSpotConfig>) {
    /**
     * A refetch is waiting for its retry time; the config in hand is used meanwhile.
     */
    var isFiboTimerRunning = false
}

/**
 * App-wide values of the master config: ae (trusted app "1"), ls (local store), csl (error log
 * on "1", with the severities sev), loc; [response] keeps the JSON they came from.
 */
class AppConfig(val ae: String?, val ls: String?, val csl: String?, val loc: String?, val response: String?)

class AdSpotConfig(val settings: AdSpotSettings?)

/**
 * multiAdFlag 1 asks for multi-ad answers; te is the ad spot's te value; configVersion the
 * version its multi-ad answers must carry; cacheMinutes how long the ad spot's config is cached
 * (0 for not at all); throttleConfig the request modes to cycle through (JSON array).
 */
class AdSpotSettings(
    val multiAdFlag: String?,
    val te: String?,
    val configVersion: Int?,
    val cacheMinutes: Int,
    val throttleConfig: String?
)
