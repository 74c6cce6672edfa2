/*
 * Stores and reads SDK session, click-event and page-view rows for one Context, with all worker
 * routines kept in the companion, a SingletonHolder built over the constructor. Most public
 * methods start a fresh Thread per call that runs a companion routine; each routine looks the
 * database up again through DatabaseHolder and passes results or primary keys back through
 * callbacks on that worker thread. Because each call gets its own thread, writes issued back to
 * back have no set order, except that game-session saves are serialized and share insertedKey. The
 * getters and the click-event and page-view inserts run on the caller's thread.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.util.Log
import com.galsavik.jiogamessdk.utils.Utils

class SdkDbController(private val mCtx: Context) {

    companion object : SingletonHolder<SdkDbController, Context>(::SdkDbController) {
        /**
         * Writes the given score into the session's endTime and saves the row back; an id with no
         * row does nothing.
         */
        private fun runUpdateGameScore(controller: SdkDbController, id: Long, score: Long) {
            val gameSessionDao =
                DatabaseHolder.Companion().getInstance(controller.mCtx)?.database?.gameSessionDao
            val gameSession = gameSessionDao?.getById(id)

            if (gameSession != null) {
                gameSession.endTime = score
                Utils.log(
                    Log.DEBUG,
                    "A_SDK_DBController",
                    "updateScore: data score new " + gameSession.endTime
                )
                DatabaseHolder.Companion().getInstance(controller.mCtx)?.database?.gameSessionDao?.update(
                    gameSession
                )
            }
        }

        /**
         * Stores duration in trackedTime and stamps the duration field with the current wall-clock
         * milliseconds; onSuccess gets true only when a row with that id exists, otherwise it is
         * never called.
         */
        private fun runUpdateAppDuration(
            controller: SdkDbController,
            id: Long,
            duration: Long,
            onSuccess: Function1<Any?, Unit>
        ) {
            val appSession = DatabaseHolder.Companion().getInstance(controller.mCtx)?.database?.appSessionDao?.getById(id)
            if (appSession != null) {
                Utils.log(
                    Log.DEBUG,
                    "A_SDK_DBController",
                    "updateDuration queryId: " + appSession.primaryKey
                )
                appSession.trackedTime = duration
                appSession.duration = System.currentTimeMillis()
                Utils.log(
                    Log.DEBUG,
                    "A_SDK_DBController",
                    "updateDuration: data duration new " + appSession.trackedTime
                )
                DatabaseHolder.Companion().getInstance(controller.mCtx)?.database?.appSessionDao?.update(
                    appSession
                )
                onSuccess.invoke(true)
            }
        }
        // The id and game session asked for and the key of the row last inserted for them, so a
        // save of that session that comes right after the insert, still with the old id, updates
        // that row.
        private var insertedKey = Triple(0L, "", 0L)

        /**
         * Synchronized on the companion object, so two concurrent saves for the same id and gsid
         * cannot both miss the row and insert twice, and insertedKey is read and written under one
         * lock.
         */
        @Synchronized
        private fun runSaveGameSession(controller: SdkDbController, id: Long, startTime: Long, endTime: Long, c1: String, gameRailCategoryId: String, onSuccess: Function1<Any?, Unit>, gameId: String, gameName: String, gameType: String, asid: String, gsid: String, onPKChange: Function1<Any?, Unit>,) {

            // When no row has this id, the routine falls back to insertedKey: a first save with an
            // unmatched id, say 7, and gsid "g1" inserts, gets key 42 and records (7, "g1", 42); a
            // second save still carrying 7 and "g1" misses getById(7), matches the record and
            // loads row 42, so it updates instead of inserting again.
            val GSS = (DatabaseHolder.Companion().getInstance(controller.mCtx)?.database?.gameSessionDao?.getById(id)
                ?: insertedKey.takeIf { it.first == id && it.second == gsid }?.let { DatabaseHolder.Companion().getInstance(controller.mCtx)?.database?.gameSessionDao?.getById(it.third) })

            if (GSS != null) {
                // The startTime argument goes into duration and endTime into startTime, as in the
                // insert branch; an existing row keeps its game and session identifiers.
                GSS?.duration=startTime
                GSS?.startTime=endTime

                // An empty string means no value, so an earlier gameType or categoryId is kept.
                if(c1.isNotEmpty()) GSS?.gameType=c1
                if(gameRailCategoryId.isNotEmpty()) GSS?.categoryId=gameRailCategoryId

                Utils.log(
                    Log.DEBUG,
                    "A_SDK_DBController",
                    "updateDuration: data duration new " + GSS?.duration
                )
                val updatePk = DatabaseHolder.Companion().getInstance(controller.mCtx)?.database?.gameSessionDao?.update(GSS)
                Utils.log(
                    Log.DEBUG, "A_SDK_DBController", "updateDurationGS: pk $updatePk"
                )
                // onSuccess gets true whatever the update returned.
                onSuccess.invoke(true)
            } else {
                val gs= GameSession()

                gs.duration=startTime
                gs.startTime=endTime
                // Only new rows take the game and session identifiers, in these columns; the
                // update branch never changes them.
                gs.status=gameId
                gs.subscriberId=gameName
                gs.storeFront=gameType
                gs.sessionName=asid
                gs.sessionSource=gsid

                if(c1.isNotEmpty()) gs.gameType=c1
                if(gameRailCategoryId.isNotEmpty()) gs.categoryId=gameRailCategoryId

                val pk = DatabaseHolder.Companion().getInstance(controller.mCtx)?.database?.gameSessionDao?.insert(
                    gs,
                )
                // A null key, which the safe-call chain gives when any step is null, leaves the
                // earlier record in place, yet onPKChange still gets null and onSuccess true.
                if (pk != null) insertedKey = Triple(id, gsid, pk)
                onPKChange.invoke(pk)
                onSuccess.invoke(true)
            }
        }
        private fun runDeleteClickEvents(controller: SdkDbController, id: Long) {
            DatabaseHolder.Companion().getInstance(controller.mCtx)?.database?.clickEventDao?.delete(id)
        }

        private fun runDeletePageViews(controller: SdkDbController, id: Long) {
            DatabaseHolder.Companion().getInstance(controller.mCtx)?.database?.pageViewDao?.deleteById(id)
        }

        /**
         * Public and static for Java callers; no instance method wraps it in a thread, so it runs
         * on whatever thread calls it.
         */
        @JvmStatic
        fun runGetAllAppSessions(controller: SdkDbController, onSuccess: (List<AppSession>?) -> Unit) {
            onSuccess.invoke(DatabaseHolder.Companion().getInstance(controller.mCtx)?.database?.appSessionDao?.getAll())
        }

        private fun runGetAllGameSessions(controller: SdkDbController, onSuccess: (List<GameSession>?) -> Unit) {
            val gameSessions =
                DatabaseHolder.Companion().getInstance(controller.mCtx)?.database?.gameSessionDao?.getAll()
            onSuccess.invoke(gameSessions)
        }

        /**
         * Called directly as a static method, the delete runs on the caller's thread instead of
         * the worker that deleteGameSession starts.
         */
        @JvmStatic
        fun runDeleteGameSession(controller: SdkDbController, gameSession: GameSession) {
            DatabaseHolder.Companion().getInstance(controller.mCtx)?.database?.gameSessionDao?.delete(gameSession)
            Utils.log(Log.DEBUG, "A_SDK_DBController", "delete: ")
        }

        private fun runInsertGameSession(
            controller: SdkDbController,
            gameSession: GameSession,
            onSuccess: Function1<Any?, Unit>
        ) {
            val gsPk =
                DatabaseHolder.Companion().getInstance(controller.mCtx)?.database?.gameSessionDao?.insert(
                    gameSession
                )
            // The new primary key, or null when the safe-call chain breaks, reaches onSuccess
            // before the log line.
            onSuccess.invoke(gsPk)
            Utils.log(Log.DEBUG, "A_SDK_DBController", "insertGS: ")
        }

        private fun runInsertAppSession(
            controller: SdkDbController,
            appSession: AppSession,
            onSuccess: Function1<Any?, Unit>
        ) {
            val pk =
                DatabaseHolder.Companion().getInstance(controller.mCtx)?.database?.appSessionDao?.insert(
                    appSession
                )
            onSuccess.invoke(pk)
            Utils.log(Log.DEBUG, "A_SDK_DBController", "insert: ")
        }

        private fun runDeleteAppSessionByOt(controller: SdkDbController, ot: Long) {
            // Finds the row through getByKey and deletes that entity, so a key with no row is a
            // no-op.
            val data = DatabaseHolder.Companion().getInstance(controller.mCtx)?.database?.appSessionDao?.getByKey(ot)

            if (data != null) {
                Utils.log(
                    Log.DEBUG,
                    "A_SDK_DBController",
                    "deleteByOT: " + data.primaryKey
                )
                DatabaseHolder.Companion().getInstance(controller.mCtx)?.database?.appSessionDao?.delete(data)

            }
        }
    }

    fun deleteClickEventsById(id: Long) {
        Thread {
            runDeleteClickEvents(this, id)
        }.start()
    }

    fun deletePageViewsById(id: Long) {
        Thread {
            runDeletePageViews(this, id)
        }.start()
    }

    /**
     * Passes its arguments, in a different order, to runSaveGameSession on a new thread;
     * onPKChange fires only when a row is inserted and onSuccess after either branch, both on that
     * worker thread.
     */
    fun saveGameSession(id: Long, startTime: Long, endTime: Long,
                          asid: String,gsid: String, gameId: String, gameName:String,gameType: String,onSuccess: (value: Any?) -> Unit, onPKChange: (value: Any?) -> Unit, c1: String,gameRailCategoryId: String) {

        Thread{
            runSaveGameSession(this, id, startTime, endTime, c1, gameRailCategoryId, onSuccess, gameId, gameName, gameType, asid, gsid, onPKChange)
        }.start()
    }


    /**
     * Returns the click events that fetch gives for this id, or null if the database chain is
     * missing; the size is logged only when a list comes back.
     */
    fun getClickEventsById(id: Long): List<GameInfo>? {
        val getAllPv = DatabaseHolder.Companion().getInstance(mCtx)?.database?.clickEventDao?.fetch(id)
        getAllPv?.let { Utils.log(Log.DEBUG, "A_SDK_DBController", "getAllClickEventsById: " + it.size) }
        return getAllPv
    }

    /**
     * Follows getClickEventsById, but reads through queryByParentId on the page-view table.
     */
    fun getPageViewsById(id: Long): List<AnalyticsEvent>? {
        val getAllPv = DatabaseHolder.Companion().getInstance(mCtx)?.database?.pageViewDao?.queryByParentId(id)
        getAllPv?.let { Utils.log(Log.DEBUG, "A_SDK_DBController", "getAllPageViewsById: " + it.size) }
        return getAllPv
    }

    fun getAllAppSessions(): List<AppSession>? {
        val getAllSessions: List<AppSession>? =
            DatabaseHolder.Companion().getInstance(mCtx)?.database?.appSessionDao?.getAll()
        return getAllSessions
    }


    /**
     * Runs on the caller's thread and uses plain calls on the holder chain rather than safe calls.
     */
    fun insertClickEvent(clickEvent: GameInfo) {
        DatabaseHolder.Companion().getInstance(mCtx).database.clickEventDao.insert(clickEvent)
    }

    fun insertPageView(pageView: AnalyticsEvent) {
        DatabaseHolder.Companion().getInstance(mCtx).database.pageViewDao.insert(pageView)
    }

    fun deleteGameSession(gameSession: GameSession) {
        Thread {
            runDeleteGameSession(this, gameSession)
        }.start()
    }

    fun insertGameSession(gameSession: GameSession, onSuccess: (value: Any?) -> Unit) {
        Thread {
            runInsertGameSession(this, gameSession, onSuccess)
        }.start()
    }

    fun insertAppSession(appSession: AppSession, onSuccess: (value: Any?) -> Unit) {
        Thread {
            runInsertAppSession(this, appSession, onSuccess)
        }.start()
    }

    fun deleteAppSessionByOt(ot: Long) {
        Thread {
            runDeleteAppSessionByOt(this, ot)
        }.start()
    }

    fun updateAppDuration(id: Long, duration: Long, onSuccess: (value: Any?) -> Unit) {
        Thread {
            runUpdateAppDuration(this, id, duration, onSuccess)
        }.start()
    }

    /**
     * The log line is written on the calling thread before the worker starts; the list reaches
     * onSuccess on the worker, or null when the database chain is missing.
     */
    fun queryGameSessions(onSuccess: (gameSessions: List<GameSession>?) -> Unit) {
        Utils.log(
            Log.DEBUG,
            "A_SDK_DBController",
            "queryGS: "
        )
        Thread {
            runGetAllGameSessions(this, onSuccess)
        }.start()
    }

    /**
     * Takes no callback, so a caller cannot tell whether the id matched a row.
     */
    fun updateGameScore(id: Long, score: Long) {
        Thread {
            runUpdateGameScore(this, id, score)
        }.start()
    }

}
