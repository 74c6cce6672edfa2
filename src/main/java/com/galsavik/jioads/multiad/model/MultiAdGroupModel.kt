package com.galsavik.jioads.multiad.model

/**
 * A group of a multi-ad answer: its campaigns by type and id (adMap), its pod settings, its tag,
 * its pod ad list (JSON array) and the urls to report its requests to.
 */
class MultiAdGroupModel(
    val adMap: HashMap<String, HashMap<String, MultiAdEntryModel>>?,
    val podDetails: AdPodDetails?,
    val groupTag: String?,
    val adList: String?
) {
    var urls: List<String>? = null
}
