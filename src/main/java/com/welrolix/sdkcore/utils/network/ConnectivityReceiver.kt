/*
 * Tracks whether a network is connected or connecting and notifies one listener when that flips.
 * register hooks the receiver to connectivity and Wi-Fi state broadcasts, onReceive recomputes the
 * flag on each one, and unregister detaches it and drops the listener. A top-level function does a
 * one-off check without a receiver.
 */
package com.welrolix.sdkcore.utils.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

class ConnectivityReceiver : BroadcastReceiver() {

    var isConnected = false
    private set

    private var isRegistered = false

    private var listener: ConnectivityListener? = null

    fun register(context: Context?, listener: ConnectivityListener){

        if (context == null) return

        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED")

        // Guarded so repeat calls don't register the receiver twice; a later call still swaps in
        // the new listener below.
        if (!isRegistered) {
            context.registerReceiver(this, filter)
            isRegistered = true
        }

        this.listener = listener

    }

    fun unregister(context: Context?) {
        if (context != null && isRegistered) {
            context.unregisterReceiver(this)
            isRegistered = false
            listener = null
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val wasConnected = isConnected
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting
        // The flag starts false, so a first broadcast reporting no network stays silent, while one
        // reporting a connection fires the callback.
        if (wasConnected != isConnected){
            listener?.connectionChanged(isConnected)
        }
    }


    interface ConnectivityListener {
        fun connectionChanged(isConnected :Boolean)
    }

}

fun hasNetworkConnection(context: Context?): Boolean {
    // Returns false when the context is null or the service isn't a ConnectivityManager.
    val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
    val activeNetwork = cm.activeNetworkInfo
    return activeNetwork != null && activeNetwork.isConnectedOrConnecting
}
