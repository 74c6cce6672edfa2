/*
 * Applies optional gravity, text size, color and typeface to a TextView, each through notNull.
 */
package com.welrolix.convesationui.views.carousel

import android.graphics.Typeface
import android.widget.TextView

import com.welrolix.sdkcore.utils.notNull

fun TextView.setTextProperties(hGravity: Int?, textSize: Float?, textColor: Int? , font: Typeface?) {

    notNull(hGravity) { gravity = it }
    notNull(textSize) { setTextSize(it) }
    notNull(textColor) { setTextColor(it) }
    notNull(font) { typeface = it }
}

/**
 * Renamed on the JVM because the extension above compiles to a static method with the same
 * signature.
 */
@JvmName("setTextPropertiesOf")
fun setTextProperties(textView: TextView, hGravity: Int?, textSize: Float?, textColor: Int?, font: Typeface?) =
        textView.setTextProperties(hGravity, textSize, textColor, font)
