package com.galsavik.jioads.utils

/**
 * Gets the files a [MediaCacheDownloader] fetched, by key; null when the fetch failed.
 */
fun interface CacheCallback {
    fun onResult(entries: Map<String, CacheEntry>?)
}
