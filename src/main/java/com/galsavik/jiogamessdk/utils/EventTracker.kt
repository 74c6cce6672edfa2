/*
 * Forwards page-view events to an AppTracker taken once from the given Context; the companion
 * object is a SingletonHolder built from this constructor.
 */
package com.galsavik.jiogamessdk.utils

import android.content.Context
import com.galsavik.jiogamessdk.AnalyticsTracker as AppTracker
import com.galsavik.jiogamessdk.SingletonHolder

class EventTracker(context: Context) {
    
    private var context : Context
    private var appTracker : AppTracker
    private val TAG : String = "EventTracker"
    
    companion object : SingletonHolder<EventTracker, Context>(::EventTracker)
    
    init {
        this.context = context
        appTracker = AppTracker.getInstance(context)
    }
    
    /**
     * Passes the four arguments unchanged, in order, to markPageView on the tracker fetched at
     * construction.
     */
    fun pv(pid:String, cn:String, cid:String, rca:String) {
        appTracker.markPageView(pid, cn, cid, rca)
    }
    
}
