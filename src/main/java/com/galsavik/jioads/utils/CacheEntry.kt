package com.galsavik.jioads.utils

import java.io.Serializable

/**
 * One file fetched by [MediaCacheDownloader]: the key it was asked under and what it got (the
 * cached file's path for audio and video, the bytes for images), null when it failed.
 */
class CacheEntry(val key: String, val response: Serializable?)
