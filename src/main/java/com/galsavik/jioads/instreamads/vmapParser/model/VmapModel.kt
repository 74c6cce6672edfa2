package com.galsavik.jioads.instreamads.vmapParser.model

/**
 * A parsed VMAP: its ad breaks by time offset ("start", "end" or a time), each with the url of its
 * ad tag.
 */
class VmapModel(val adBreaks: LinkedHashMap<String, AdBreak>) {
    class AdBreak(val breakId: String?, val tagUrl: String?)
}
