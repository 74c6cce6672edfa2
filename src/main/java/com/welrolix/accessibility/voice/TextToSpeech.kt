/*
 * Wraps the Android text-to-speech engine, whose init callback maps its status code to success or
 * to an error message. On success, ttsReady runs once: it applies the chosen locale and checks
 * that engines and languages are available. It then tells the TextedSpeechListener that the engine
 * is ready, or reports an error. speak does nothing until that point.
 */
package com.welrolix.accessibility.voice

import android.content.Context
import android.os.Build
import com.welrolix.sdkcore.types.NRError
import java.util.Locale

class TextToSpeech constructor(context: Context, var textedListener: TextedSpeechListener? = null): VoiceRecognizer(context)  {

    /**
     * Declared before innerTextToSpeech because the engine constructor takes it; any code other
     * than SUCCESS, LANG_NOT_SUPPORTED or LANG_MISSING_DATA gets the generic message.
     */
    private val onInitListener = android.speech.tts.TextToSpeech.OnInitListener{ code ->

        val error: String? = when (code) {

            android.speech.tts.TextToSpeech.SUCCESS -> null

            android.speech.tts.TextToSpeech.LANG_NOT_SUPPORTED -> "language not supported"

            android.speech.tts.TextToSpeech.LANG_MISSING_DATA -> "language not available"

            else -> "some error occurred"
        }

        if (error == null)
            ttsReady()

        else
            textedListener?.onTTSError(NRError("TEXT_TO_VOICE_NOT_AVAILABLE", error))

    }

    val innerTextToSpeech: android.speech.tts.TextToSpeech = android.speech.tts.TextToSpeech(context, onInitListener)

    private var language: Locale = Locale.getDefault()

    private var ready: Boolean = false

    /**
     * Starts true, so setListener reports no error until ttsReady has run the availability check.
     */
    private var supported: Boolean = true

    private fun assertServiceAvailable(context: Context) {
        supported = innerTextToSpeech.engines?.isNotEmpty() ?: false

        if (supported)
            // On Lollipop and later, the check passes if the engine lists any language; on earlier
            // versions, it passes if the stored locale is not LANG_NOT_SUPPORTED.
            supported = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                innerTextToSpeech.availableLanguages?.isNotEmpty() ?: false
            else

                innerTextToSpeech.isLanguageAvailable(language) != android.speech.tts.TextToSpeech.LANG_NOT_SUPPORTED
    }

    internal fun ttsReady() {
        if (ready) return

        ready = true

        innerTextToSpeech.language = language

        assertServiceAvailable(context)

        // When unsupported, onTTSReady is not called; the error is reported to the listener
        // instead.
        if (supported)
            textedListener?.onTTSReady(this)
        else
            textedListener?.onTTSError(NRError("TEXT_TO_VOICE_NOT_AVAILABLE", "language not supported"))
    }

    /**
     * The locale reaches the engine only inside ttsReady, so calling this afterwards changes just
     * the stored value.
     */
    fun language(languge: Locale) = apply {
        this.language = languge
    }

    fun setListener(listener: TextedSpeechListener = object: TextedSpeechListener {}) = apply {
        textedListener = listener

        if (!supported)
            textedListener?.onTTSError(NRError("TEXT_TO_VOICE_NOT_AVAILABLE", "language not supported"))
    }

    /**
     * QUEUE_FLUSH drops any utterance still queued or playing; calls made before ready are
     * ignored.
     */
    fun speak(text: String) {
        if (ready) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                innerTextToSpeech.speak(text, android.speech.tts.TextToSpeech.QUEUE_FLUSH, null, null)
            else
                innerTextToSpeech.speak(text, android.speech.tts.TextToSpeech.QUEUE_FLUSH, null)
        }
    }
}
