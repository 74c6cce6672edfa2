/*
 * Wraps one page-view event so that invoking the object from a coroutine stores it through the
 * tracker's dbController.
 */
package com.galsavik.jiogamessdk

import com.galsavik.jiogamessdk.AnalyticsTracker as AppTracker

class MarkPageViewCoroutine(
    private val tracker: AppTracker,
    private val pageView: AnalyticsEvent
) {
    suspend operator fun invoke() {
        tracker.dbController.insertPageView(pageView)
    }
}
