/*
 * Base for recognizers that keep a context and optional views; `bindOutputView` stores the text
 * view and returns the same instance for chaining.
 */
package com.welrolix.accessibility.voice

import android.content.Context
import android.view.View
import android.widget.TextView

abstract class VoiceRecognizer protected constructor(protected var context: Context) {



    protected var textView: TextView? = null
    protected var actionView: View? = null

    fun bindOutputView(textView: TextView): VoiceRecognizer {
        this.textView = textView
        return this
    }

}
