/*
 * Contract for a view that shows one chat message's text and timestamp and applies their styles.
 */
package com.welrolix.convesationui.structure

import android.text.method.MovementMethod
import com.welrolix.nanoengine.model.configuration.StyleConfig
import com.welrolix.nanoengine.model.configuration.TimestampStyle

interface ChatTextViewProvider {
    var text: CharSequence?
    var time: Long
    fun clear() {}
    fun setMovementMethod(movement: MovementMethod)
    fun setStatus(status: Int) {}
    fun setStyle(textStyle: StyleConfig?, timestampStyle: TimestampStyle?)
    /**
     * The parameter order is the reverse of setStyle: timestamp style comes first, then text
     * style.
     */
    fun setDefaultStyle(defaultTimestampStyle: TimestampStyle?, defaultTextStyle: StyleConfig?)
}
