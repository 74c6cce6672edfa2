/*
 * A ViewGroup that does no child layout and owns a VoiceRecognition, built with a SpeechToText
 * engine and with this view as its speech listener. Recognition callbacks arriving here go to an
 * optional inner listener registered by the caller, and results are also written into an output
 * TextView. That TextView is set with bindOutputView, or is found on attach from the id in the
 * textView XML attribute.
 */
package com.welrolix.accessibility.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welrolix.accessibility.R
import com.welrolix.accessibility.voice.SpeechedTextListener
import com.welrolix.accessibility.voice.VoiceRecognition
import com.welrolix.accessibility.voice.engines.SpeechToText
import com.welrolix.sdkcore.types.NRError
import com.welrolix.sdkcore.utils.searchForView

open class SpeecherView constructor(context: Context, attributes: AttributeSet?): ViewGroup(context, attributes), SpeechedTextListener {

    /**
     * Resource id from the textView XML attribute; -1 means none was given, and then the lookup in
     * onAttachedToWindow is skipped.
     */
    private var textId : Int = -1

    /**
     * Built during construction, with this view passed as both the speech listener and the bound
     * action view, so recognition callbacks land in the overrides below.
     */
    protected val voiceRecognition: VoiceRecognition = VoiceRecognition.create(context) {
        speechAdminister { SpeechToText(context) }
        speechListener { this@SpeecherView }
        bindActionView { this@SpeecherView }
    }

    private var textView : TextView? = null

    protected var innerListener: SpeechedTextListener? = null

    init {

        if (attributes != null) {
            val array = context.obtainStyledAttributes(attributes, R.styleable.SpeecherView, 0, 0)

            try {
                textId = array.getResourceId(R.styleable.SpeecherView_textView, -1)

            } catch (e: Exception) {
                textView = null

            } finally {
                array?.recycle()
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // do nothing
    }

    override fun onIdle() {
        super.onIdle()
    }

    override fun onReady() {
        super.onReady()
    }

    fun bindOutputView(textView: TextView){
        this.textView = textView
    }

    open fun registerListener ( listener: SpeechedTextListener?) {
        this.innerListener = listener
    }

    /**
     * Results go to the inner listener first, then replace the output TextView's text; each step
     * is skipped when its target is null.
     */
    override fun onResults(text: String) {

        innerListener?.let {
            it.onResults(text)
        }

        textView?.let {
            it.text = text
        }
    }

    override fun onActive() {
        innerListener?.let {
            it.onActive()
        }
    }

    override fun onPrepared() {
        innerListener?.let {
            it.onPrepared()
        }
    }

    override fun onStart() {
        innerListener?.let {
            it.onStart()
        }
    }

    override fun onStop() {
        innerListener?.let {
            it.onStop()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Runs on every attach, so when an XML id was set, this lookup overwrites any TextView
        // given earlier to bindOutputView.
        if (textId != -1)
            textView = (parent as ViewGroup).searchForView(textId) as TextView?
    }

    override fun onError(error: NRError) {
        innerListener?.let {
            it.onError(error)
        }
    }

    /**
     * innerListener is cleared after the release, so later callbacks are no longer forwarded.
     */
    fun release(){
        voiceRecognition.release()
        innerListener = null
    }

    fun cancelSpeech(){
        voiceRecognition.speechAdminister?.let {
            it.cancel()
        }
    }

    fun stop(){
        voiceRecognition.speechAdminister?.let {
            it.stop()
        }
    }

    /**
     * Kept alongside the super call so getOnClickListener can return the listener last passed to
     * setOnClickListener.
     */
    private var myClickListener : View.OnClickListener? = null

    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener(l)
        myClickListener = l
    }

    fun getOnClickListener(): View.OnClickListener? {
        return myClickListener
    }
}
