package com.galsavik.jioads.common

import com.galsavik.jioads.multiad.model.AdPodDetails
import com.galsavik.jioads.multiad.model.MultiAdGroupModel

/**
 * A parsed multi-ad answer: the master config version it was made for, its pod settings and its
 * primary and backup groups of ads.
 */
class MultiAdResponse(
    val configVersion: Int?,
    val podSettings: AdPodDetails?,
    val primaryGroup: MultiAdGroupModel?,
    val backupGroup: MultiAdGroupModel?
)
