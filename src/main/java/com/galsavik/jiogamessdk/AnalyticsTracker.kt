/*
 * Records app and game usage for analytics. Timestamps and durations are kept in fields, saved
 * through a local database controller, and sent as JSON bodies with a Retrofit client. init opens
 * an app session and inserts its row, and markAppClose works out the duration, updates that row
 * and starts syncing. markGameOpen, markGameResume, addGameDuration and markGameClose track one
 * game at a time through shared fields such as gameOpenTime, gameDuration and gamePrimaryKey.
 * Click events and page views are stored under appPrimaryKey, which is 0 until init's insert
 * callback sets it, and buildEventArray reads them back into a JSON array.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.os.Build
import android.util.Log
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.galsavik.jiogamessdk.api.RetrofitClient
import com.galsavik.jiogamessdk.model.PostScoreResponse
import com.galsavik.jiogamessdk.utils.StopWatch
import com.galsavik.jiogamessdk.utils.Utils
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The companion extends SingletonHolder with this constructor reference, so an instance can be
 * obtained through it by passing a Context.
 */
class AnalyticsTracker(val context: Context) {

    /**
     * Epoch milliseconds set by init and read by markAppClose, which stores the elapsed whole
     * seconds in appDuration.
     */
    var appOpenTime: Long = 0L
    var appDuration: Long = 0L
    /**
     * Start in milliseconds of the game time span now being counted; markGameOpen, markGameResume
     * and addGameDuration move it.
     */
    var gameOpenTime: Long = 0L
    /**
     * Whole seconds summed over earlier spans of the current game; reset to 0 after a successful
     * close save or after markAppClose's duration update.
     */
    var gameDuration: Long = 0L
    /**
     * Row key of the current game session, set from the insert and save callbacks; addScore writes
     * against it, so a score added before the insert callback runs goes to the previous key.
     */
    var gamePrimaryKey: Long = 0L
    var highScore: Long = 0L
    /**
     * Nullable because the insert callback casts to Long?; markAppClose saves and syncs nothing
     * while it is null.
     */
    var appPrimaryKey: Long? = 0L
    /**
     * One random id per tracker instance; every game session and tournament event is tagged with
     * it.
     */
    internal val appSessionId: String = UUID.randomUUID().toString()
    val dbController = SdkDbController(context)
    val sessionData = AppSession()
    internal var subscriberId = ""
    internal var storeFront = ""
    internal var appSource = ""
    var initialized = true
    val stopWatch = StopWatch()
    private var gameId = ""
    private var gameType = ""
    private var categoryId = ""
    private var gameName = ""
    /**
     * A random UUID plus the caller's suffix; syncDataGS posts no score for a session id
     * containing "_ar".
     */
    private var gameSessionId = ""
    /**
     * One object reused for every game; markGameOpen overwrites its fields rather than creating a
     * new session object.
     */
    val currentGameSession = GameSession()

    init {
        Utils.log(Log.VERBOSE, "A_SDK_AppTracker", "init asid:$appSessionId")
        // The stop watch starts at construction, before init, which only sets it running again.
        stopWatch.startStopWatch()
    }

    companion object AppTrackerSingleton :
        SingletonHolder<AnalyticsTracker, Context>(::AnalyticsTracker) {

        /**
         * Builds the envelope (ag, ty, vr, sid, tysrc) around the given session array and passes
         * it to Utils.cb if one is set. It then enqueues the upload, handing the tracker and
         * prepareSyncData to AppSessionSyncCallback.
         */
        fun syncData(
            c: AnalyticsTracker,
            ag: String,
            ty: String,
            sid: String,
            session:JsonArray,
            prepareSyncData: JsonArray,
        ) {
            Utils.log(Log.VERBOSE, "A_SDK_AppTracker", "syncData: ")
            val jsonObject = JsonObject()
            jsonObject.addProperty("ag", ag)
            jsonObject.addProperty("ty", ty)
            jsonObject.addProperty("vr", "2.4.0_22")
            jsonObject.addProperty("sid", sid)
            jsonObject.addProperty("tysrc", Utils.finalTysrc())
            jsonObject.add("session", session)
            Utils.cb?.getAnalytics(jsonObject)

            val call = RetrofitClient(c.context).getInstance().analytics(jsonObject)
            call.enqueue(AppSessionSyncCallback(c,prepareSyncData))
        }

        // Reports a finished game session.
        fun syncGameEnd(c: AnalyticsTracker, gameSession: GameSession) {
            c.syncDataGS(gameSession, "GE")
        }

        /**
         * Clears only the app timing and sessionData fields; appPrimaryKey, appSessionId and all
         * game fields keep their values.
         */
        fun resetSessionState(c: AnalyticsTracker) {
            c.appOpenTime = 0L
            c.appDuration = 0L
            c.sessionData.primaryKey = 0L
            c.sessionData.openTime = 0L
            c.sessionData.sessionId = ""
            c.sessionData.trackedTime = 0L
        }
    }

    fun markGameClose(c1: String) {
        Utils.log(Log.VERBOSE, "A_SDK_AppTracker", "markGameClose: ")
        // Integer division truncates: with gameOpenTime 10_000 and now 25_500, 15 seconds are
        // added, so 40 stored seconds become 55.
        val toBeAddedGD = (System.currentTimeMillis() - gameOpenTime) / 1000
        val gameDT = gameDuration + toBeAddedGD
        Utils.log(Log.VERBOSE, "A_SDK_AppTracker", "markGameClose: final duration $gameDT")
        val cT = System.currentTimeMillis()
        // The close save takes the current time as its time value, unlike addGameDuration, which
        // saves the open time.
        dbController.saveGameSession(
            gamePrimaryKey,
            gameDT,
            cT,
            appSessionId,
            gameSessionId,
            gameId,
            gameName,
            gameType,
            { status ->
                if (status as Boolean) {
                    Utils.log(Log.VERBOSE, "A_SDK_AppTracker", "prepareSyncDataGS: ")
                    dbController.queryGameSessions(SyncSessionsCallback(this))
                    // Reset only when the save reports true, so after a failed save the seconds
                    // stay and count again at the next close.
                    gameDuration = 0L
                }
            },
            { gPKey -> gPKey?.let { gamePrimaryKey = gPKey as Long } },
            c1,
            categoryId
        )
        // Cleared at once, not in the save callback, so the next game's scores compare against 0.
        highScore = 0L;
    }

    /**
     * The source is stored as sessionData.subscriberId, and the session id is copied into
     * Utils.asId for shared use.
     */
    fun init(source: String) {
        appSource = source
        appOpenTime = System.currentTimeMillis()
        sessionData.sessionId = appSessionId
        sessionData.openTime = appOpenTime
        sessionData.subscriberId = appSource
        Utils.asId = appSessionId
        Utils.log(
            Log.VERBOSE,
            "A_SDK_AppTracker",
            "init: asid: " + appSessionId + " , appOpenTime " + appOpenTime
        )
        // Events marked before this callback runs keep the old appPrimaryKey, which is 0 after
        // construction.
        dbController.insertAppSession(sessionData) { pk ->
            appPrimaryKey = pk as Long?
            Utils.log(Log.VERBOSE, "A_SDK_AppTracker", "init: primary key " + pk)
        }
        initialized = true
        stopWatch.setIsRunning(true)
    }

    /**
     * GameSession fields carry other meanings here: sessionName is the app session id,
     * sessionSource the game session id, status the game id, subscriberId the game name,
     * storeFront the game type and endTime the score. ts is startTime in seconds, and c1 and cid
     * are sent only when non-empty.
     */
    fun postGameAnalytics(c: GameSession, action: String) {
        Utils.log(Log.VERBOSE, "A_SDK_AppTracker", "syncData: ")
        val jsonObject = JsonObject()
        jsonObject.addProperty("ag", Build.MODEL)
        jsonObject.addProperty("ty", this.storeFront)
        jsonObject.addProperty("vr", "2.4.0_22")
        jsonObject.addProperty("sid", this.subscriberId)
        jsonObject.addProperty("tysrc", Utils.finalTysrc())
        val eventObject = JsonObject()
        eventObject.addProperty("ac", action)
        eventObject.addProperty("ASId", c.sessionName)
        eventObject.addProperty("GSId", c.sessionSource)
        eventObject.addProperty("scr", c.endTime)
        eventObject.addProperty("dt", c.duration)
        eventObject.addProperty("gid", c.status)
        eventObject.addProperty("GSId", c.sessionSource)
        eventObject.addProperty("gn", c.subscriberId)
        eventObject.addProperty("gt", c.storeFront)
        eventObject.addProperty("ts", c.startTime?.div(1000))
        if (c.gameType?.isNotEmpty() == true)
            eventObject.addProperty("c1", c.gameType)
        if (c.categoryId?.isNotEmpty() == true)
            eventObject.addProperty("cid", c.categoryId)
        val gplay = JsonArray()
        gplay.add(eventObject)
        jsonObject.add("gplay", gplay)

        // The lambda ignores its Boolean; whenever AppTrackerCallback calls it, a "GE" post
        // deletes the stored game session, while "GL" keeps it.
        postGenericAnalytics(jsonObject) {
            if (action == "GE")
                dbController.deleteGameSession(c)
        }
    }

    /**
     * Every call builds a new RetrofitClient and enqueues asynchronously; the result goes back
     * through AppTrackerCallback to the given callback.
     */
    private fun postGenericAnalytics(jsonObject: JsonObject, callback: (Boolean) -> Unit) {
        Utils.log(Log.VERBOSE, "A_SDK_AppTracker", "postGenericAnalytics: ")
        RetrofitClient(context).getInstance().analytics(jsonObject)
            .enqueue(AppTrackerCallback(this, callback))
    }

    /**
     * Merges the click events and then the page views stored under one app session key into one
     * array. A null list is skipped, so the array is empty when both are null. Click events are
     * kept as GameInfo, whose fields are reused under other names, as markClickEvent shows.
     */
    fun buildEventArray(pSessionId: Long): JsonArray {
        val cpArray = JsonArray()
        val events: List<GameInfo>? = dbController.getClickEventsById(pSessionId)
        val pageViews: List<AnalyticsEvent>? = dbController.getPageViewsById(pSessionId)
        if (events != null) {
            Utils.log(
                Log.VERBOSE,
                "A_SDK_AppTracker",
                "prepareClickEvents: events size " + events.size
            )
            for (event in events) {
                val clickEvent = JsonObject()
                clickEvent.addProperty("ect", event.title)
                clickEvent.addProperty("bid", event.name)
                clickEvent.addProperty("slid", event.type)
                clickEvent.addProperty("cid", event.description)
                clickEvent.addProperty("gid", event.imageUrl)
                clickEvent.addProperty("gn", event.iconUrl)
                clickEvent.addProperty("c1", event.subtitle)
                clickEvent.addProperty("ts", event.endTime)
                cpArray.add(clickEvent)
            }
        }
        if (pageViews != null) {
            Utils.log(
                Log.VERBOSE,
                "A_SDK_AppTracker",
                "preparePageViews: events size " + pageViews.size
            )
            for (event in pageViews) {
                val pageView = JsonObject()
                pageView.addProperty("ect", event.type)
                pageView.addProperty("ts", event.timestamp)
                pageView.addProperty("pid", event.pageName)
                // cid and cn are left out when null or empty; the rca value saved in extra is
                // never exported here.
                if (event.label?.isNotEmpty() == true)
                    pageView.addProperty("cid", event.label)
                if (event.category?.isNotEmpty() == true)
                    pageView.addProperty("cn", event.category)
                cpArray.add(pageView)
            }
        }
        return cpArray
    }

    /**
     * With appOpenTime 1_000_000 and a close at 1_125_999, 125 seconds are stored. The stop watch
     * stops even when appPrimaryKey is null and nothing is saved.
     */
    fun markAppClose() {
        val appCloseTime = System.currentTimeMillis()
        val timeSpentInSeconds = (appCloseTime - appOpenTime) / 1000
        appDuration = timeSpentInSeconds
        Utils.log(Log.VERBOSE, "A_SDK_AppTracker", "markAppClose: $timeSpentInSeconds")
        appPrimaryKey?.let {
            dbController.updateAppDuration(it, appDuration) {
                // After the duration update, app session sync runs on a new Default-dispatcher
                // coroutine. This scope is not tied to any lifecycle, and the game session query
                // and gameDuration reset happen alongside it.
                val scope = CoroutineScope(kotlinx.coroutines.Dispatchers.Default)
                scope.launch { prepareSyncData(true) }
                Utils.log(Log.VERBOSE, "A_SDK_AppTracker", "prepareSyncDataGS: ")
                dbController.queryGameSessions(SyncSessionsCallback(this))
                gameDuration = 0L
            }
        }
        stopWatch.setIsRunning(false)
    }

    /**
     * Sets the shared game fields, makes a new game session id and fills currentGameSession. The
     * "GL" event is posted before the row insert, so it does not wait for gamePrimaryKey.
     */
    fun markGameOpen(gameID: String, gameName: String, gameType: String, suffix: String, categoryId: String) {
        Utils.log(Log.VERBOSE, "A_SDK_AppTracker", "markGameOpen: ")
        this.gameId = gameID
        this.gameName = gameName
        this.gameType = gameType
        this.categoryId = categoryId
        gameOpenTime = System.currentTimeMillis()
        gameSessionId = UUID.randomUUID().toString() + suffix
        currentGameSession.sessionName = appSessionId
        currentGameSession.status = gameID
        currentGameSession.startTime = gameOpenTime
        currentGameSession.sessionSource = gameSessionId
        currentGameSession.subscriberId = gameName
        currentGameSession.storeFront = gameType
        currentGameSession.categoryId = categoryId
        Utils.log(
            Log.VERBOSE, "A_SDK_AppTracker",
            "markGameOpen: gameID=$gameID ot=$gameOpenTime ASId=$appSessionId GSId=$gameSessionId cid=$categoryId"
        )
        syncDataGS(currentGameSession, "GL")
        dbController.insertGameSession(currentGameSession) { pKey ->
            pKey?.let {
                gamePrimaryKey = pKey as Long
                Utils.log(Log.VERBOSE, "A_SDK_AppTracker", "markGameOpen: primaryKeyGS $pKey")
            }
        }
    }

    /**
     * Removes only the click events and page views for the key; app and game session rows stay.
     */
    fun clearSessionDB(sId: Long) {
        Utils.log(Log.VERBOSE, "A_SDK_AppTracker", "clearSessionDB for pk $sId")
        dbController.deleteClickEventsById(sId)
        dbController.deletePageViewsById(sId)
    }

    /** A game comes back to the front: its clock restarts, so the time spent away is not counted. */
    fun markGameResume() {
        gameOpenTime = System.currentTimeMillis()
    }

    /**
     * With gameOpenTime 100_000 and a close at 160_900, 60 seconds are added, so 30 stored seconds
     * become 90. The save's success callback does nothing here.
     */
    fun addGameDuration(c1: String) {
        val gameCloseTime = System.currentTimeMillis()
        // Elapsed time since gameOpenTime is added to gameDuration. The row is saved with the
        // open time, not the close time, and gameOpenTime then moves to the close time.
        val timeSpent = (gameCloseTime - gameOpenTime) / 1000
        gameDuration += timeSpent
        Utils.log(Log.VERBOSE, "A_SDK_AppTracker", "addGameDuration: $gameDuration")
        dbController.saveGameSession(
            gamePrimaryKey,
            gameDuration,
            gameOpenTime,
            appSessionId,
            gameSessionId,
            gameId,
            gameName,
            gameType,
            { },
            { pKey ->
                pKey?.let {
                    gamePrimaryKey = pKey as Long
                }
            },
            c1,
            categoryId
        )
        gameOpenTime = gameCloseTime
    }

    /**
     * Ties also write, so repeated equal scores update the row each time; scores below 0 are never
     * stored, since highScore starts at 0.
     */
    fun addScore(score: Long) {
        Utils.log(Log.VERBOSE, "A_SDK_AppTracker", "addScore: new $score")
        Utils.log(Log.VERBOSE, "A_SDK_AppTracker", "addScore: old $highScore")
        if (score >= highScore) {
            highScore = score
            dbController.updateGameScore(gamePrimaryKey, score)
        }
    }

    /**
     * Posts the game event, and on "GE" also posts the score, whose arguments hold the same
     * GameSession fields in the order named by postGameAnalytics. Exceptions thrown while building
     * or enqueuing are caught and logged; network failures reach onFailure instead.
     */
    fun syncDataGS(c4_: GameSession, str: String) {
        try {
            Utils.log(
                0,
                "A_SDK_AppTracker",
                "syncDataGS: gameSession subId=${this.subscriberId}, GID=${c4_.status}, dt=${c4_.duration}, score=${c4_.endTime}, ty=${this.storeFront}, GSId=${c4_.sessionSource}, ASId=${c4_.sessionName}, model=${Build.MODEL}"
            )
            // Must come before postGameAnalytics, which reads these fields for the envelope; this
            // class refreshes them from Utils only here.
            this.storeFront = Utils.storeFront
            this.subscriberId = Utils.subscriberId
            postGameAnalytics(c4_, str)
            val gameSessionId = c4_.sessionSource
            // Scores are posted only for game ends with a non-null session id lacking "_ar"; "GL"
            // events never post a score.
            if (str == "GE" && gameSessionId != null && !gameSessionId.contains("_ar")) {

                RetrofitClient(context).getInstance().postScore(this.subscriberId, c4_.status, c4_.duration, c4_.endTime, this.storeFront, c4_.sessionSource, c4_.sessionName, Build.MODEL, Utils.tysrc)
                    .enqueue(object : Callback<PostScoreResponse?> {
                        // Failures are only logged, with no retry, and the game row's deletion
                        // depends on the analytics post, not on this one.
                        override fun onFailure(call: Call<PostScoreResponse?>, t: Throwable) {
                            Utils.log(Log.VERBOSE, "A_SDK_AppTracker", "syncDataGS onFailure: ")
                            t.printStackTrace()
                        }

                        override fun onResponse(
                            call: Call<PostScoreResponse?>,
                            response: Response<PostScoreResponse?>
                        ) {
                            Utils.log(Log.VERBOSE, "A_SDK_AppTracker", "syncDataGS: onResponse: " + response.raw())
                        }
                    })
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Utils.log(Log.VERBOSE, "A_SDK_AppTracker", "syncDataGS catch: " + Unit + " ")
        }
    }

    /**
     * Timestamps are in seconds. GameInfo fields are reused: startTime holds the app session key,
     * and title, name, type, description, imageUrl, iconUrl and subtitle hold ect, bid, slid, cid,
     * gid, gn and c1.
     */
    fun markClickEvent(ect: String, bid: String, slid: String, cid: String, gid: String, gn: String, c1: String) {
        val clickTime = System.currentTimeMillis() / 1000
        val clickEvent = GameInfo()
        clickEvent.startTime = appPrimaryKey
        clickEvent.name = bid
        clickEvent.title = ect
        clickEvent.type = slid
        clickEvent.description = cid
        clickEvent.imageUrl = gid
        clickEvent.iconUrl = gn
        clickEvent.subtitle = c1
        clickEvent.endTime = clickTime

        Utils.log(
            Log.VERBOSE,
            "A_SDK_AppTracker",
            "markClickEvent: ect=$ect bid=$bid slid=$slid cid=$cid gid=$gid gn=$gn c1=$c1 ts=$clickTime"
        )
        // The insert runs on a new Default-dispatcher coroutine and is not awaited, so the event
        // may not yet be stored when this method returns.
        val scope = CoroutineScope(kotlinx.coroutines.Dispatchers.Default)
        scope.launch {
            dbController.insertClickEvent(clickEvent)
        }
    }

    /**
     * Stored under the app session key in parentId, with duration fixed at 0 and rca kept in
     * extra.
     */
    fun markPageView(pid: String, cn: String, cid: String, rca: String) {
        val clickTime = System.currentTimeMillis() / 1000
        val pageView = AnalyticsEvent()
        pageView.parentId = appPrimaryKey
        pageView.setTypeToPageView()
        pageView.pageName = pid
        pageView.label = cid
        pageView.category = cn
        pageView.duration = 0
        pageView.extra = rca
        pageView.timestamp = clickTime
        Utils.log(
            Log.VERBOSE,
            "A_SDK_AppTracker",
            "markPageView: ect=pv pid=$pid cid=$cid cn=$cn dms=0 rca=$rca ts=$clickTime"
        )
        val scope = CoroutineScope(kotlinx.coroutines.Dispatchers.Default)
        scope.launch {
            dbController.insertPageView(pageView)
        }
    }

    /**
     * The envelope uses this tracker's storeFront and subscriberId, which stay empty until
     * syncDataGS first runs. tmid is sent empty, and pst and gmrtag are fixed values.
     */
    fun markTourEnroll(gid: String, gn: String, tid: String) {
        Utils.log(Log.VERBOSE, "A_SDK_AppTracker", "markTourEnroll: ")
        val jsonObject = JsonObject()
        jsonObject.addProperty("ag", Build.MODEL)
        jsonObject.addProperty("ty", this.storeFront)
        jsonObject.addProperty("vr", "2.4.0_22")
        jsonObject.addProperty("sid", this.subscriberId)
        jsonObject.addProperty("tysrc", Utils.finalTysrc())
        val eventObject = JsonObject()
        eventObject.addProperty("pst", "JN")
        eventObject.addProperty("ASId", this.appSessionId)
        eventObject.addProperty("tid", tid)
        eventObject.addProperty("tmid", "")
        eventObject.addProperty("gid", gid)
        eventObject.addProperty("gmrtag", "a")
        eventObject.addProperty("ts", System.currentTimeMillis() / 1000)
        eventObject.addProperty("gn", gn)
        val trnmt = JsonArray()
        trnmt.add(eventObject)
        jsonObject.add("trnmt", trnmt)
        postGenericAnalytics(jsonObject, NoOpBooleanAction)
    }

    /**
     * An empty json string sends nothing. The string must parse to a JSON object, since
     * asJsonObject throws otherwise and the catch only logs. The event name becomes the key of a
     * one-element array.
     */
    fun markCustomEvent(event: String, json: String) {
        try {
            if (json.isNotEmpty()) {
                val jsonObject = JsonObject()
                jsonObject.addProperty("ag", Build.MODEL)
                // Unlike the other senders, this reads storeFront, subscriberId and tysrc straight
                // from Utils rather than using Utils.finalTysrc().
                jsonObject.addProperty("ty", Utils.storeFront)
                jsonObject.addProperty("tysrc", Utils.tysrc)
                jsonObject.addProperty("vr", "2.4.0_22")
                jsonObject.addProperty("sid", Utils.subscriberId)
                val ele = JsonParser().parse(json)
                val obj = ele.asJsonObject
                val array = JsonArray()
                array.add(obj)
                jsonObject.add(event, array)
                jsonObject.toString()
                postGenericAnalytics(jsonObject) { }
            }
        } catch (jsonException: Exception) {
            jsonException.printStackTrace()
        }
    }

}
