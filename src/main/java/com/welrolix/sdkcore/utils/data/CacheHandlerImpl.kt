package com.welrolix.sdkcore.utils.data

import android.util.LruCache
import com.welrolix.sdkcore.utils.network.ConnectionHandler

class CacheHandlerImpl<T> (connectionHandler: ConnectionHandler) {

    /**
     * Ten mebibytes, 10 * 1024 * 1024 = 10,485,760; nothing in this class creates the cache with
     * it.
     */
    val cacheSize = 10 * 1024 * 1024 // 10 MB

    var connectionHandler: ConnectionHandler? = connectionHandler

    /**
     * Stays null here since the setter is private and never called, so lookups always miss.
     */
    var cache: LruCache<String, Any>? = null
        private set

    // The cache is looked up, but no item is returned from it yet.
    fun getCachedItem(itemId: String): T? {
        cache?.get(itemId)
        return null
    }

}
