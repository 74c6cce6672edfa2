/*
 * Exposes option styling and the listener as properties that are read and written straight through
 * the caller's map.
 */
package com.welrolix.convesationui.views

import android.graphics.Typeface
import android.graphics.drawable.Drawable

import com.welrolix.convesationui.structure.OptionActionListener

open class OptionsProperties(map: MutableMap<String, Any?>) {

    var optionsHorizontalAlignment: Int? by map
    var optionsVerticalAlignment: Int? by map
    var optionsTextSize: Float? by map
    var optionsFont: Typeface? by map
    var optionsTextColor: Int? by map
    var optionsBackground: Drawable? by map
    var optionsListener: OptionActionListener? by map

    /**
     * Rewrites each key with a safe cast, so missing keys get null and the delegates never throw
     * on read; a wrong type, such as Int 14 under optionsTextSize, is also stored as null.
     */
    init {
        optionsHorizontalAlignment = map["optionsHorizontalAlignment"] as? Int
        optionsVerticalAlignment = map["optionsVerticalAlignment"] as? Int
        optionsTextSize = map["optionsTextSize"] as? Float
        optionsFont = map["optionsFont"] as? Typeface
        optionsTextColor = map["optionsTextColor"] as? Int
        optionsBackground = map["optionsBackground"] as? Drawable
        optionsListener = map["optionsListener"] as? OptionActionListener
    }
}
