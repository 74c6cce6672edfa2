package com.galsavik.jioads.multiad.model

/**
 * One ad of a multi-ad answer: its id, the ad itself as the renderer reads it (adResponse), its
 * parameters and the weight its campaign gives it.
 */
class MultiAdModel(
    val adId: String?,
    val adResponse: String?,
    val requestModel: MultiAdRequestModel?,
    val weight: Int
)
