/*
 * Connects a speech recognition provider to a clickable view and an output text view. `create`
 * runs the caller's configuration block on a `Builder`. `build` then fills in defaults and
 * registers the listener on the provider. Finally the private constructor records the audio
 * permission state and makes clicks on the action view start the provider. `release` releases the
 * provider and drops every held reference.
 */
package com.welrolix.accessibility.voice

import android.Manifest.permission.RECORD_AUDIO
import android.content.Context
import androidx.core.content.ContextCompat
import android.view.View
import android.widget.TextView
import com.welrolix.accessibility.voice.engines.SpeechToText

@Suppress("MemberVisibilityCanBePrivate", "unused")
class VoiceRecognition private constructor(context: Context,
                                           var speechAdminister: SpeechRecognitionProvider? = null,
                                           var speechListener: SpeechedTextListener? = null,
                                           var actionView: View? = null,
                                           var outputView: TextView? = null){

    /**
     * Starts at -1 and is set once in init to the `ContextCompat.checkSelfPermission` result for
     * RECORD_AUDIO; it is never rechecked, so a permission granted later is not reflected here.
     */
    internal var permissionStatus: Int = -1

    init {
        permissionStatus = ContextCompat.checkSelfPermission(context, RECORD_AUDIO)

        // The click listener is attached only if an action view was passed at construction;
        // assigning `actionView` afterwards attaches nothing.
        actionView?.setOnClickListener {
            speechAdminister?.start()
        }
    }

    companion object {
        fun create(context: Context, init: Builder.() -> Unit): VoiceRecognition {
            return VoiceRecognition.Builder(init).build(context)
        }
    }

    /**
     * The provider is released before its reference is cleared. The click listener stays on the
     * view but reads the now null `speechAdminister`, so later clicks do nothing.
     */
    fun release() {
        speechAdminister?.release()

        speechAdminister = null

        speechListener = null

        actionView = null

        outputView = null

    }

    // Builder class for creating a VoiceRecognition instance
    class Builder private constructor() {

        private var speechRecognizer: SpeechRecognitionProvider? = null

        private var speechListener: SpeechedTextListener? = null

        private var actionView: View? = null

        private var outputView: TextView? = null

        // Constructor with configuration block
        constructor(init: Builder.() -> Unit) : this() {
            init()
        }

        // Fluent methods that take the value from a builder block
        fun speechAdminister(init: Builder.() -> SpeechRecognitionProvider): Builder {
            this.speechRecognizer = init()
            return this
        }

        // Fluent methods for setting properties with direct values
        fun speechAdminister(provider: SpeechRecognitionProvider): Builder {
            this.speechRecognizer = provider
            return this
        }

        fun speechListener(listener: SpeechedTextListener):Builder{
            this.speechListener = listener
            return this
        }

        fun speechListener(init: Builder.() -> SpeechedTextListener): Builder {
            this.speechListener = init()
            return this
        }


        fun bindActionView(init: Builder.() -> View): Builder {
            this.actionView = init()
            return this
        }

        fun bindOutputView(init: Builder.() -> TextView): Builder {
            this.outputView = init()
            return this
        }

        // Build the VoiceRecognition instance
        fun build(context: Context): VoiceRecognition {
            // When no provider was configured, a `SpeechToText` built from the same context is
            // used.
            speechRecognizer = this.speechRecognizer ?: SpeechToText(context)
            // The default listener writes each result into this builder's output view, or does
            // nothing if none was bound.
            speechListener = this.speechListener ?: object : SpeechedTextListener{
                override fun onResults(text: String) {
                    outputView?.text = text
                }
            }

            // The `!!` cannot fail because the line above always assigns a value; the listener is
            // registered before the `VoiceRecognition` instance exists.
            speechRecognizer?.registerListener(speechListener!!)

            return VoiceRecognition(
                context = context,
                speechAdminister = speechRecognizer,
                speechListener = speechListener,
                actionView = actionView,
                outputView = outputView
            )
        }
    }
}
