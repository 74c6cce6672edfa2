/*
 * Requests and releases Android audio focus for a video player and turns focus changes into resume
 * and pause calls on the supplied AudioFocusCallback. requestFocus creates a listener that sends
 * every focus change to onAudioFocusChanged and registers it, through an AudioFocusRequest on API
 * 26 and above or through the older stream-based call below that. It keeps both the listener and
 * the request in fields. abandonFocus releases focus using those same fields and then clears them,
 * so it only has an effect after requestFocus.
 */
package com.galsavik.jioads.videomodule.utility

import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import com.galsavik.jioads.adinterfaces.JioAds
import com.galsavik.jioads.videomodule.AudioFocusCallback

class AudioFocusManager(private val mContext: Context, private val mAudioFocusCallback: AudioFocusCallback) {

    /**
     * Listener registered by requestFocus; abandonFocus needs it on pre-API-26 devices, where it
     * is the key for abandonAudioFocus.
     */
    private var focusListener :  AudioManager.OnAudioFocusChangeListener? = null

    /**
     * Only set on API 26 and above; abandonFocus uses its null state to choose between the
     * request-based and the listener-based release.
     */
    private var focusRequest: AudioFocusRequest? = null

    /**
     * The when takes the first branch whose list contains focusChange, so a code listed in both
     * lists only triggers resumePlayer; codes in neither list are ignored.
     */
    private fun onAudioFocusChanged(focusChange: Int) {

        if (JioAds.getInstance().logLevel != JioAds.LogLevel.NONE) {
            "Audio focus changed triggered: $focusChange".logDebug("AudioFocusManager")
        }

        when {
            // Focus gained (or duckable loss) actions
            focusChange in intArrayOf(AudioManager.AUDIOFOCUS_GAIN, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) -> {
                mAudioFocusCallback.resumePlayer()
            }

            // Focus loss actions
            focusChange in intArrayOf(AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) -> {
                mAudioFocusCallback.pausePlayer()
            }

            // Focus changes which don't require player action
            else -> {

            }
        }
    }

    /**
     * Returns true only when the system answers AUDIOFOCUS_REQUEST_GRANTED; a failed or delayed
     * answer yields false, but the listener stays registered either way.
     */
    fun requestFocus(): Boolean {

        if (JioAds.getInstance().logLevel != JioAds.LogLevel.NONE) {
            "requestFocus".logDebug("AudioFocusManager")
        }

        val audioManager = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        focusListener = AudioManager.OnAudioFocusChangeListener { focusChange -> onAudioFocusChanged(focusChange) }

        // API 26 and above asks for permanent gain with media-usage, music-content attributes;
        // older versions request gain on STREAM_MUSIC.
        val result = if (Build.VERSION.SDK_INT >= 26) {
            focusRequest = AudioFocusRequest.Builder(android.media.AudioManager.AUDIOFOCUS_GAIN)
                .apply { if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
                    setAudioAttributes(
                        android.media.AudioAttributes.Builder()
                            .setUsage(android.media.AudioAttributes.USAGE_MEDIA)
                            .setContentType(android.media.AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build()
                    )
                }
                .apply {
                    focusListener?.let { setOnAudioFocusChangeListener(it) }
                }
                .build()

            if (focusRequest != null)audioManager.requestAudioFocus(focusRequest!!)
            else -1
        } else {
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        }

        if (JioAds.getInstance().logLevel != JioAds.LogLevel.NONE) {
            "Audio focus granted: ${result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED}".logDebug("AudioFocusManager")
        }

        // The -1 fallback above never equals AUDIOFOCUS_REQUEST_GRANTED, so it also returns false.
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    /**
     * Calling this twice is harmless, because the second call finds both fields null and does
     * nothing.
     */
    fun abandonFocus() {
        val audioManager = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        val request = focusRequest
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && request != null) {
            audioManager.abandonAudioFocusRequest(request)
            focusRequest = null
        } else {
            focusListener?.let {
                audioManager.abandonAudioFocus(it)
            }
        }

        // Cleared so that later focus changes are no longer tied to this manager's stored
        // listener.
        focusListener = null
    }
}
