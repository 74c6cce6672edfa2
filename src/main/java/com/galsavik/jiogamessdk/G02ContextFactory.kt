package com.galsavik.jiogamessdk

import android.content.Context

/**
 * Creates an [AnalyticsTracker] for the given context.
 */
object G02ContextFactory : (Context) -> AnalyticsTracker {
    /**
     * Each call builds a new tracker bound to the context passed in; nothing is cached between
     * calls.
     */
    override fun invoke(p0: Context): AnalyticsTracker = AnalyticsTracker(p0)
}
