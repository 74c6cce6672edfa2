/*
 * Text-to-speech readiness and error callbacks, both with empty defaults.
 */
package com.welrolix.accessibility.voice

import com.welrolix.sdkcore.types.NRError

interface TextedSpeechListener {

    fun onTTSReady(textToSpeech: TextToSpeech) {}

    fun onTTSError (error: NRError) {}
}
