/*
 * Wraps one ad view as a suspend block that takes a coroutine scope and only calls cacheAd on it.
 */
package com.galsavik.jiogamessdk

import com.galsavik.jioads.adinterfaces.JioAdView
import kotlinx.coroutines.CoroutineScope

class Ad320x50CacheCoroutine(val ad320x50JioAdView: JioAdView) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope){
        ad320x50JioAdView.cacheAd()
    }
}
