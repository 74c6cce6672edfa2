/*
 * Receives stored game sessions, logs each one and reports a game end to the tracker for each
 * session with a positive duration.
 */
package com.galsavik.jiogamessdk

import android.util.Log
import com.galsavik.jiogamessdk.utils.Utils

class SyncSessionsCallback(val tracker: AnalyticsTracker) :
    Function1<List<GameSession>?, Unit> {
    override fun invoke(sessions: List<GameSession>?) {
        prepareSyncData(sessions)
    }

    private fun prepareSyncData(gameSessions: List<GameSession>?) {
        // A null list does nothing, not even the count log.
        if (gameSessions != null) {
            Utils.log(
                Log.VERBOSE,
                "A_SDK_AppTracker",
                "prepareSyncDataGS: data ${gameSessions.size}"
            )
            for (gameSession in gameSessions) {
                val id = gameSession.primaryKey
                val GID = gameSession.status
                val ASID = gameSession.sessionName
                val GSID = gameSession.sessionSource
                val ot = gameSession.startTime
                val dt = gameSession.duration
                Utils.log(
                    0,
                    "A_SDK_AppTracker",
                    "all sessions: Id:$id, GID:$GID, ASID:$ASID, GSID:$GSID, ot:$ot, dt:$dt"
                )

                // Sessions with zero or negative duration are logged but not synced.
                if (gameSession.duration!! > 0) AnalyticsTracker.syncGameEnd(tracker, gameSession)
            }
        }
    }
}
