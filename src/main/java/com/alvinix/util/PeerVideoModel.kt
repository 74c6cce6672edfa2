/*
 * Tracks one connection's WebRTC peer, its session description and its audio/video stop flags.
 * Assigning nbmWebRTCPeer registers the renderer callback with that peer. The mute and video
 * toggles reach the peer only after setInitialized has been called.
 */
package com.alvinix.util

import com.normevex.jiochatapp.av.models.VideoRendererCallBack
import org.webrtc.NBMWebRTCPeer
import org.webrtc.SessionDescription
import org.webrtc.SurfaceViewRenderer

/**
 * Holds the peer connection of one connection ID together with its
 * video renderer callback and audio/video state.
 */
class PeerVideoModel(val connectionID: String,
                     videoRendererCallBack: VideoRendererCallBack) {
    private val rendererCallBack: VideoRendererCallBack = videoRendererCallBack

    var nbmWebRTCPeer: NBMWebRTCPeer? = null
        set(nbmWebRTCPeer) {
            field = nbmWebRTCPeer
            // Runs after the field is stored, so assigning null throws NullPointerException here.
            this.nbmWebRTCPeer!!.registerMasterRenderer(rendererCallBack)
        }

    var isInitialized = false
        private set

    var sessionDescription: SessionDescription? = null
    var isAudioStopped = false
    var isVideoStopped = false

    fun setSurfaceUICallBack(surfaceViewRenderer: SurfaceViewRenderer) {
        rendererCallBack.setSurfaceViewRenderer(surfaceViewRenderer)
    }

    fun setInitialized() {
        this.isInitialized = true
    }

    /**
     * While isInitialized is false the call is dropped, not queued. Once it is true, nbmWebRTCPeer
     * must be non-null or the !! throws.
     */
    fun setMicrophoneMute(enable: Boolean) {
        if (isInitialized) {
            nbmWebRTCPeer!!.setMicrophoneMute(enable)
        }
    }

    fun setSpeakerMute(enable: Boolean) {
        if (isInitialized) {
            nbmWebRTCPeer!!.setSpeakerMute(enable)
        }
    }

    fun enableVideo(enable: Boolean) {
        if (isInitialized) {
            nbmWebRTCPeer!!.enableVideo(enable)
        }
    }
}
