/*
 * Wraps one ad view as a suspend block that takes a coroutine scope and only calls cacheAd on it.
 */
package com.galsavik.jiogamessdk

import com.galsavik.jioads.adinterfaces.JioAdView
import kotlinx.coroutines.CoroutineScope

class Ad300x250CacheCoroutine(val ad300x250JioAdView: JioAdView) : suspend (CoroutineScope) -> Unit {          override suspend fun invoke(scope: CoroutineScope){
        ad300x250JioAdView.cacheAd()
    }
}
