/*
 * Builds the connection settings for a video room from a VideoRoomDataModel, lets values in the
 * default shared preferences override them, and then creates the looper executor, the keep-alive
 * scheduler and the room API that subclasses drive. Subclasses call connectRoom to open the web
 * socket, joinRoom once it is connected, startKeepAlive for pings, and disconnectRoom to tear
 * everything down. Join and leave requests take their ids from the shared counter Constants.id,
 * and joinId keeps the join's id so that later pings refer to it.
 */
package com.alvinix

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.text.TextUtils

import com.android.api.utils.FinLog
import com.normevex.jiochatapp.R
import com.normevex.jiochatapp.synodex.helper.RoomUtils
import com.normevex.jiochatapp.synodex.helper.TaskScheduler
import com.normevex.jiochatapp.synodex.helper.TaskScheduler.ITaskScheduler
import com.normevex.jiochatapp.synodex.model.VideoRoomDataModel
import com.alvinix.util.Constants
import com.alvinix.util.DramedexRoomExtendedAPI

import fi.vtt.nubomedia.kurentoroomclientandroid.RoomListener
import fi.vtt.nubomedia.utilitiesandroid.LooperExecutor

/**
 * Each preference override keeps the model's value as its default, so an unset key leaves the
 * model's value in place.
 */
abstract class KRSController(protected var context: Context, dataModel: VideoRoomDataModel, roomListener: RoomListener) : ITaskScheduler {
    private var joinId = 0
    private var serverUrl: String? = null
    protected var username: String? = null
    protected var roomname: String? = null
    private var pingInterval = 0
    protected var width = 0
    protected var height = 0
    protected var fps = 0
    protected var video_bitrate = 0
    protected var audio_bitrate = 0
    protected var maxBitrate = 0
    protected var minBitrate = 0
    private val logTag = "KRSController"
    private val taskScheduler: TaskScheduler
    private val looperExecutor: LooperExecutor
    val dramedexRoomAPI: DramedexRoomExtendedAPI?
    private fun applyRoomModel(model: VideoRoomDataModel, prefs: SharedPreferences) {
        username = model.uniqueName
        roomname = model.roomNumber.toString()
        val turnStunModel = model.turnStunModel
        serverUrl = turnStunModel.videoRoomUrl
        width = turnStunModel.videoWidth
        height = turnStunModel.videoHeight
        fps = turnStunModel.videoFramerate
        video_bitrate = turnStunModel.videoBitrate
        audio_bitrate = turnStunModel.bitrate
        maxBitrate = turnStunModel.maxBitrate
        minBitrate = turnStunModel.minBitrate
        pingInterval = 5000
        pingInterval = readPingInterval(prefs)
        serverUrl = prefs.getString("serverName", serverUrl)
        width = prefs.getInt("videoWidth", width)
        height = prefs.getInt("videoHeight", height)
        fps = prefs.getInt("cameraFps", fps)
        video_bitrate = prefs.getInt("videoBitrate", video_bitrate)
        // The audio bitrate preference is stored as text with the model's bitrate as its default;
        // a non-numeric value throws NumberFormatException here, and a parsed value is written
        // back into the model.
        val bitrateStr = prefs.getString(context.getString(R.string.pref_maxaudiobitrate_key), "" + audio_bitrate)
        if (!TextUtils.isEmpty(bitrateStr)) {
            audio_bitrate = bitrateStr!!.toInt()
            turnStunModel.bitrate = audio_bitrate
        }
        val turnStunString = prefs.getString(context.getString(R.string.pref_turn_stun_key), "")
        if (!TextUtils.isEmpty(turnStunString)) {
            // expected format: stun,turn,turn username,turn password
            val turnStunValues = turnStunString!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Any count other than exactly four leaves the model's stun and turn settings
            // unchanged.
            if (turnStunValues.size == 4) {
                turnStunModel.setStun(turnStunValues[0].trim { it <= ' ' })
                turnStunModel.setTurn(turnStunValues[1].trim { it <= ' ' })
                turnStunModel.setTurnUsername(turnStunValues[2].trim { it <= ' ' })
                turnStunModel.setTurnPassword(turnStunValues[3].trim { it <= ' ' })
            }
        }
        // Writes back the URL, which may have been overridden by the "serverName" preference.
        turnStunModel.videoRoomUrl = serverUrl
    }

    protected fun startKeepAlive() {
        dramedexRoomAPI!!.sendPing(pingInterval, joinId, true)
        taskScheduler.start(true)
    }

    /**
     * Falls back to 5000 when the preference holds no number, such as "abc".
     */
    private fun readPingInterval(prefs: SharedPreferences): Int {
        val pingIntervalString = prefs.getString(context.getString(R.string.pref_ping_interval_key), "5000")
        var interval = 5000
        try {
            interval = pingIntervalString?.toInt() ?: interval
        } catch (ignored: NumberFormatException) {
        }
        return interval
    }

    protected fun joinRoom() {
        // The counter is shared across requests, so each join takes a new id and later pings reuse
        // it through joinId.
        Constants.id++
        joinId = Constants.id
        FinLog.i(logTag, "Joinroom: User: $username, Room: $roomname id:$joinId")
        // If the socket is not connected yet, no join request is sent and the call does nothing
        // apart from using up an id.
        if (dramedexRoomAPI!!.isWebSocketConnected) {
            dramedexRoomAPI.sendJoinRoom(username, roomname, true, joinId)
        }
    }

    protected fun connectRoom(httpHeaders: Map<String?, String?>?) {
        FinLog.d(logTag, "KMS uri: ${serverUrl!!}")
        if (!dramedexRoomAPI!!.isWebSocketConnected) {
            // connect on the looper executor's thread
            looperExecutor.execute(ConnectRunnable(httpHeaders))
        }
    }

    /**
     * The scheduler stops first so no ping follows the leave request, and the executor is stopped
     * last because the API runs on it.
     */
    protected fun disconnectRoom() {
        taskScheduler.stop()
        if (dramedexRoomAPI!!.isWebSocketConnected) {
            dramedexRoomAPI.sendLeaveRoom(++Constants.id)
            dramedexRoomAPI.disconnectWebSocket()
        }
        looperExecutor.requestStop()
    }

    private inner class ConnectRunnable(var httpHeaders: Map<String?, String?>?) : Runnable {
        override fun run() {
            dramedexRoomAPI!!.connectWebSocket(httpHeaders)
        }

    }

    /**
     * Called by the scheduler; the null and connection checks skip ticks that come before the
     * connect or after the disconnect.
     */
    override fun onSchedule(repeatCount: Int) {
        if (dramedexRoomAPI != null && dramedexRoomAPI.isWebSocketConnected) {
            dramedexRoomAPI.sendPing(5000, joinId, false)
        }
    }

    /**
     * The order matters: applyRoomModel must set pingInterval and serverUrl before the scheduler
     * and the API read them, and the executor is started before the API is given it.
     */
    init {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context)
        applyRoomModel(dataModel, sharedPreferences)
        taskScheduler = TaskScheduler(this, pingInterval.toLong(), pingInterval.toLong())
        looperExecutor = LooperExecutor()
        looperExecutor.requestStart()
        val params = RoomUtils.getAuthParameters()
        var impServerUrl = serverUrl
        // Auth parameters are appended to the URL exactly as returned, so they must already carry
        // their own separator.
        if (!TextUtils.isEmpty(params)) impServerUrl += params
        dramedexRoomAPI = DramedexRoomExtendedAPI(looperExecutor, impServerUrl, roomListener)
    }
}
