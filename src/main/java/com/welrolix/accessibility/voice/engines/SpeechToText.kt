/*
 * Wraps the platform SpeechRecognizer and forwards its lifecycle, its errors and its top
 * transcription to a SpeechedTextListener. Availability is checked once, during construction. The
 * recognizer is created and wired to recognitionListener only when both recognition and a
 * microphone exist, so every call on speechRecognizer is null-safe. start begins listening and
 * arms a 6-second timeout coroutine. onReadyForSpeech, onError and onResults cancel that timeout,
 * and stop, cancel and release also cancel it and report onStop.
 */
package com.welrolix.accessibility.voice.engines

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.Log
import android.view.View
import com.welrolix.accessibility.voice.SpeechRecognitionProvider
import com.welrolix.accessibility.voice.SpeechedTextListener
import com.welrolix.accessibility.voice.VoiceRecognizer
import com.welrolix.sdkcore.types.NRError
import java.util.Locale
import kotlinx.coroutines.Dispatchers.Default as CommonPool
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext as run
import kotlinx.coroutines.Dispatchers.Main as UI

class SpeechToText(context: Context): VoiceRecognizer(context), SpeechRecognitionProvider{

    private var speechRecognizer: SpeechRecognizer?   = null
    private var listeningStarted = false
    private var timeoutJob: Job?   = null
    /**
     * Property initializers run in declaration order, so this value and recognitionListener are
     * both set before the init block reads them.
     */
    private val isSupported        = isSpeechToTextAvailable(context)

    /**
     * Defaults to an object that overrides nothing, so callbacks fired before registerListener
     * reach only the interface's own default methods.
     */
    internal var speechListener: SpeechedTextListener? = object : SpeechedTextListener{}

    private fun isSpeechToTextAvailable(context: Context): Boolean {

        return SpeechRecognizer.isRecognitionAvailable(context) &&
                context.packageManager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE)
    }

    /**
     * Returns this so binding can be chained after construction; a click calls the no-argument
     * start overload, not start(Locale).
     */
    fun bindActionView(view: View): SpeechToText {
        actionView = view
        actionView?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                start()
            }
        })
        return this
    }

    override fun registerListener(speechedTextListener: SpeechedTextListener) {
        // The listener is stored even on unsupported devices, so it receives the availability
        // error at once and still gets later callbacks.
        speechListener = speechedTextListener
        if (!isSupported) {
            speechListener?.onError(NRError("VOICE_RECOGNITION_NOT_AVAILABLE",
                "Speech to text is not available on your device"))
            return
        }
    }

    override fun start(languge: Locale) {
        // Asks for free-form recognition with up to 3 candidates, tagged with the locale's
        // language tag; Locale.US gives "en-US".
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3)
            putExtra(RecognizerIntent.EXTRA_LANGUAGE,languge.toLanguageTag())
        }
        speechListener?.onStart()
        // Cancelling first drops any session still running, so startListening begins fresh; on
        // unsupported devices both calls are skipped, but onStart fires and the timeout is still
        // armed.
        speechRecognizer?.cancel()
        speechRecognizer?.startListening(intent)
        onListeningStart()
    }

    private fun onListeningStart() {
        listeningStarted = true
        setSpeechSilenceTimeout()
    }

    internal fun onListeningEnd(){
        listeningStarted = false
        speechListener?.onStop()
    }

    // Gives up listening if no voice input was received within 6 seconds
    private fun setSpeechSilenceTimeout() {
        // Cancelling first keeps at most one pending timeout when start is called repeatedly.
        cancelTimeout()
        // The delay runs on the Default dispatcher, and the listener callbacks are switched to
        // Main; the listener gets onError and then onStop from onListeningEnd.
        timeoutJob = GlobalScope.launch(CommonPool) {
            delay(6000)
            run (UI){
                speechListener?.onError(NRError("VOICE_ERROR_TIMEOUT", "recognizer failed to get voice input"))
                speechRecognizer?.cancel()
                onListeningEnd()
            }

        }
    }

    override fun stop() {
        Log.i(TAG,"stop: $speechRecognizer")
        cancelTimeout()
        // onListeningEnd clears the flag, so a second stop does nothing; onResults and onError
        // leave it set, so a stop after results still calls stopListening and reports onStop.
        if (listeningStarted) {
            speechRecognizer?.stopListening()
            onListeningEnd()
        }
    }

    override fun cancel() {
        Log.i(TAG,"cancel: $speechRecognizer")
        cancelTimeout()
        speechRecognizer?.cancel()
        // Unlike stop, this reports onStop even when nothing was listening.
        onListeningEnd()
    }

    override fun release() {
        Log.i(TAG,"release: $speechRecognizer")
        cancelTimeout()
        // Detaching before destroy means no further recognition callbacks reach speechListener;
        // onStop is still reported.
        speechRecognizer?.setRecognitionListener(null)
        speechRecognizer?.destroy()
        onListeningEnd()
    }

    internal fun cancelTimeout() {
       // Cancelling the job interrupts the delay, so the timeout error is never sent; jobs that
       // already finished are skipped.
       timeoutJob?.takeIf { it.isActive }?.cancel()
    }

    private val recognitionListener: RecognitionListener = object : RecognitionListener {

        override fun onReadyForSpeech(params: Bundle?) {
            // Because of this call, the 6-second timeout only covers the wait until the recognizer
            // is ready, not the speech itself.
            cancelTimeout()
            Log.i(TAG, "onReadyForSpeech: ready for recoding, user can start talking")
            speechListener?.onPrepared()
        }

        override fun onBeginningOfSpeech() {
            speechListener?.onActive()
        }

        override fun onRmsChanged(rmsdB: Float) {}
        override fun onBufferReceived(buffer: ByteArray?) {}
        override fun onEndOfSpeech() {
            speechListener?.onIdle()
        }

        override fun onError(error: Int) {
            cancelTimeout()
            // Several platform codes share one key: network, network-timeout and server errors
            // give VOICE_ERROR_NETWORK; audio and client errors give VOICE_ERROR_RECORDING;
            // speech-timeout and no-match give VOICE_ERROR_NO_RESULTS; unlisted codes give
            // VOICE_ERROR_GENERAL.
            val errorMessage = when(error) {
                SpeechRecognizer.ERROR_NETWORK ->  "VOICE_ERROR_NETWORK"
                SpeechRecognizer.ERROR_NETWORK_TIMEOUT ->  "VOICE_ERROR_NETWORK"
                SpeechRecognizer.ERROR_AUDIO ->  "VOICE_ERROR_RECORDING"
                SpeechRecognizer.ERROR_SERVER ->  "VOICE_ERROR_NETWORK"
                SpeechRecognizer.ERROR_CLIENT ->  "VOICE_ERROR_RECORDING"
                SpeechRecognizer.ERROR_SPEECH_TIMEOUT ->  "VOICE_ERROR_NO_RESULTS"
                SpeechRecognizer.ERROR_NO_MATCH ->  "VOICE_ERROR_NO_RESULTS"
                SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> {
                    // When the recognizer is busy, the session is also cancelled before the error
                    // is reported.
                    speechRecognizer?.cancel()
                    "VOICE_ERROR_RECOGNIZER_BUSY" }
                SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> "VOICE_ERROR_PERMISSIONS"
                else -> "VOICE_ERROR_GENERAL"
            }
            // The same key is passed as both the first and the third NRError argument.
            speechListener?.onError(NRError(errorMessage, null, errorMessage, null))
        }

        override fun onResults(results: Bundle?) {
            cancelTimeout()
            Log.d("ContentValues", "onResults $results")
            val strResults = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)

            // A missing or empty list is routed through onError, so the listener gets
            // VOICE_ERROR_NO_RESULTS instead of empty text.
            if(strResults == null || strResults.size == 0){
                onError(SpeechRecognizer.ERROR_NO_MATCH)
                return
            }

            // Only the first of up to three candidates is delivered; for ["call home", "call
            // Rome"] the listener gets "call home".
            val text: String = strResults[0]
            Log.i(TAG, "onReadyForSpeech: ready for recoding, user can start talking")
            speechListener?.onResults(text)
        }

        override fun onPartialResults(partialResults: Bundle?) {
            // start never requests partial results, so this callback only logs.
            Log.d("ContentValues", "onPartialResults")
        }

        override fun onEvent(eventType: Int, params: Bundle?) {
            Log.d("ContentValues", "onEvent")
        }
    }

    init {
        if (isSupported) {
            // Runs only when isSupported is true; otherwise speechRecognizer stays null for the
            // object's lifetime.
            speechRecognizer     = SpeechRecognizer.createSpeechRecognizer(context)
            speechRecognizer?.setRecognitionListener(recognitionListener)
        }
    }

    override fun enable(enable: Boolean) {
        // Disabling cancels the session but leaves the timeout armed and reports no onStop;
        // enabling does nothing.
        if (!enable) speechRecognizer?.cancel()
    }

    companion object {
        private const val TAG = "VoiceRecognition"
    }
}
