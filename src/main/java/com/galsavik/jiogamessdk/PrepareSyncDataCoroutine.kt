/*
 * Builds the app-session payload and hands it to AnalyticsTracker.syncData. A newly initialized
 * current session adds one "AL" record with dt 0, and clearing initialized keeps it from being
 * sent twice. Each stored session with a positive tracked time adds an "AE" record plus a matching
 * entry in a second primary-key array. Sync runs only when at least one record was built, and a
 * forced call resets session state even if nothing was sent.
 */
package com.galsavik.jiogamessdk

import android.os.Build
import android.util.Log
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.galsavik.jiogamessdk.utils.Utils

/**
 * this function prepared the payload and sync the data to  the server.
 */
suspend fun AnalyticsTracker.prepareSyncData(isForce: Boolean) {
    val allSessions = dbController.getAllAppSessions()
    val jsonArray = JsonArray()
    val pkArray = JsonArray()
    var evanArray: JsonArray?
    if (initialized) {
        val asObject = JsonObject()
        // Times are held in milliseconds, and dividing by 1000 sends whole seconds, e.g. 1234567
        // becomes 1234.
        asObject.addProperty("ot", appOpenTime / 1000)
        asObject.addProperty("dt", 0)
        asObject.addProperty("ASId", appSessionId)
        asObject.addProperty("c1", appSource)
        asObject.addProperty("ac", "AL")
        jsonArray.add(asObject)
        initialized = false
    }
    if (allSessions != null) {
        for (session in allSessions) {
            // The event array comes from the tracker's appPrimaryKey; with no key it stays null
            // and no "evan" field is added.
            evanArray = if (appPrimaryKey != null) {
                buildEventArray(appPrimaryKey!!.toLong())
            } else {
                null
            }
            Utils.log(
                Log.VERBOSE, "A_SDK_AppTracker",
                "all sessions: " + "id " + session.primaryKey + "," + "ASId:" + session.sessionId + ",dt:" + session.trackedTime + ",ot:" + session.openTime + ",ct:" + session.duration + ",c1:" + session.subscriberId + ",ac:" + session.source
            )
            // A null trackedTime makes !! throw; sessions with zero or less are skipped and get no
            // primary-key entry.
            if (session.trackedTime!! > 0) {
                val asObject = JsonObject()
                asObject.addProperty(
                    "ot",
                    if (session.openTime != null) session.openTime!! / 1000 else null
                )
                asObject.addProperty("dt", session.trackedTime!!)
                asObject.addProperty("ASId", session.sessionId)
                asObject.addProperty("c1", session.subscriberId)
                asObject.addProperty("ac", "AE")
                if (evanArray != null) {
                    if (evanArray.size() > 0) {
                        asObject.add("evan", evanArray)
                    }
                }
                jsonArray.add(asObject)

                val pkObject = JsonObject()
                // Unlike the AE record, this keeps openTime in milliseconds and carries the
                // session's database primaryKey as pkASID.
                pkObject.addProperty("ot", session.openTime)
                pkObject.addProperty("ASId", session.sessionId)
                pkObject.addProperty("ac", "AE")
                pkObject.addProperty("pkASID", session.primaryKey)
                pkArray.add(pkObject)
            }
        }
    }
    if (jsonArray.size() > 0) {
        // Store front and subscriber id are refreshed from Utils just before sending, so the
        // payload carries their latest values.
        storeFront = Utils.storeFront;
        subscriberId = Utils.subscriberId;
        Utils.log(
            Log.VERBOSE,
            "A_SDK_AppTracker",
            "prepareSyncData: ty " + storeFront + " subId " + subscriberId
        )
        AnalyticsTracker.syncData(
            this, Build.MODEL,
            storeFront, subscriberId, jsonArray, pkArray
        )
    }
    if (isForce) {
        AnalyticsTracker.resetSessionState(this)
    }
}
