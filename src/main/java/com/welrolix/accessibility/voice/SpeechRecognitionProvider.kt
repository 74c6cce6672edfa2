package com.welrolix.accessibility.voice

import java.util.Locale

/**
 * A speech recognition engine: it reports to the registered listener what it hears after start.
 */
interface SpeechRecognitionProvider {

    fun registerListener(speechedTextListener: SpeechedTextListener)

    fun start(languge: Locale = Locale.getDefault())

    fun stop()

    fun cancel()

    fun release()

    fun enable(enable: Boolean)
}
