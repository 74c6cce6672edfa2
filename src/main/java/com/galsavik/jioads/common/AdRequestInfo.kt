package com.galsavik.jioads.common

import com.galsavik.jioads.multiad.model.AdSpotConfig
import com.galsavik.jioads.multiad.model.AppConfig
import com.galsavik.jioads.multiad.model.MultiAdGroupModel

/**
 * What a controller knows of its ad spot's multi-ad set-up: the app's config, the ad spot's
 * config, the multi-ad answer in hand and the ad groups to pick from (the answer's, or copies of
 * them while an ad is picked).
 */
class AdRequestInfo(
    var adDetails: AppConfig?,
    private val ownPrimaryGroup: MultiAdGroupModel?,
    private val ownBackupGroup: MultiAdGroupModel?
) {
    var adSpotConfig: AdSpotConfig? = null
    var multiAdConfig: MultiAdResponse? = null

    constructor(appConfig: AppConfig?, adSpotConfig: AdSpotConfig?, multiAdConfig: MultiAdResponse?) :
        this(appConfig, null as MultiAdGroupModel?, null as MultiAdGroupModel?) {
        this.adSpotConfig = adSpotConfig
        this.multiAdConfig = multiAdConfig
    }

    val primaryGroup: MultiAdGroupModel?
        get() = ownPrimaryGroup ?: multiAdConfig?.primaryGroup

    val backupGroup: MultiAdGroupModel?
        get() = ownBackupGroup ?: multiAdConfig?.backupGroup
}
