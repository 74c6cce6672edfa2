/*
 * Wraps one ad view as a suspend block whose only action is calling cacheAd.
 */
package com.galsavik.jiogamessdk

import com.galsavik.jioads.adinterfaces.JioAdView
import kotlinx.coroutines.CoroutineScope

class NativeAdCacheCoroutine(val jioAdView : JioAdView) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){
        jioAdView.cacheAd()
    }
}
