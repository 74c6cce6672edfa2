/*
 * Text style settings where size, color and font may each be null to mean unset, parceled as three
 * values in a fixed order.
 */
package com.welrolix.nanoengine.model.configuration

import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable

open class StyleConfig(var size: Int? = null, var color: Int? = null, var font : Typeface? = null) : Parcelable {
    /**
     * The font is restored from its style int with Typeface.defaultFromStyle, so only the style
     * survives a parcel round trip, not a custom family.
     */
    constructor(source: Parcel) : this(
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readValue(Int::class.java.classLoader) as Int?,
        (source.readValue(Int::class.java.classLoader) as Int?)?.let { Typeface.defaultFromStyle(it) }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeValue(size)
        writeValue(color)
        writeValue(font?.style)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StyleConfig> = object : Parcelable.Creator<StyleConfig> {
            override fun createFromParcel(source: Parcel): StyleConfig = StyleConfig(source)
            override fun newArray(size: Int): Array<StyleConfig?> = arrayOfNulls(size)
        }

        /**
         * Returns a config with every value null, which applyOther never copies over an existing
         * style.
         */
        @JvmStatic
        fun empty() = StyleConfig()
    }
}
