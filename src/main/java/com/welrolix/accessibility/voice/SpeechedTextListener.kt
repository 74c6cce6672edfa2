/*
 * Callbacks for speech recognition events; every method has an empty default body, so implementers
 * override only what they need.
 */
package com.welrolix.accessibility.voice

import com.welrolix.sdkcore.types.NRError

interface SpeechedTextListener {

    fun onResults(text: String) {}

    fun onIdle(){}

    fun onReady(){}

    fun onPrepared() {}

    fun onStart() {}

    fun onStop() {}

    fun onActive() {}

    fun onError(error: NRError) {}
}
