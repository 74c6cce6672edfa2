package com.galsavik.jioads.multiad.model

/**
 * One campaign of a multi-ad group with its ads by id. A programmatic campaign ("pgm") has no ads
 * of its own: it names the server to ask (requestUrl, with extraParams), how (adType 1 GET, 2
 * POST) and for how many minutes its answer holds (expiryMinutes, -1 for no limit).
 */
class MultiAdEntryModel(
    val campaignId: String?,
    val campaignType: String?,
    val slotModel: MultiAdSlotModel?,
    val ads: HashMap<String, MultiAdModel>?
) {
    var adType: Int = 1
    var requestUrl: String? = null
    var extraParams: String? = null
    var expiryMinutes: Long = -1L
}
