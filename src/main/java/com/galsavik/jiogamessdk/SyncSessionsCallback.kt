package com.galsavik.jiogamessdk

import android.util.Log
import com.galsavik.jiogamessdk.utils.Utils

class SyncSessionsCallback(val tracker: AnalyticsTracker) :
    Function1<List<GameSession>?, Unit> {
    override fun invoke(sessions: List<GameSession>?) {
        prepareSyncData(sessions)
    }

    private fun prepareSyncData(gameSessions: List<GameSession>?) {
        if (gameSessions != null) {
            Utils.log(
                Log.VERBOSE,
                "A_SDK_AppTracker",
                "prepareSyncDataGS: data ${gameSessions.size}"
            )
            for (gameSession in gameSessions) {
                val id = gameSession.id
                val GID = gameSession.gid
                val ASID = gameSession.asid
                val GSID = gameSession.gsid
                val ot = gameSession.ot
                val dt = gameSession.dt
                Utils.log(
                    0,
                    "A_SDK_AppTracker",
                    "all sessions: Id:$id, GID:$GID, ASID:$ASID, GSID:$GSID, ot:$ot, dt:$dt"
                )

                if (gameSession.dt!! > 0) tracker.markGameEvent(gameSession)
            }
        }
    }
}
