/*
 * Text style for timestamps: a time pattern added on top of the size, color and font kept by
 * StyleConfig. It writes the pattern itself and leaves the remaining values to StyleConfig. On
 * reading, the font is rebuilt from an integer style through Typeface.defaultFromStyle, so only
 * that style comes back and a custom font family does not.
 */
package com.welrolix.nanoengine.model.configuration

import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable

class TimestampStyle(var timePattern: String? = null,
                     size: Int? = null, color: Int? = null, font: Typeface? = null)
    : StyleConfig(size, color, font), Parcelable {

    companion object {

        @JvmStatic
        fun empty(): TimestampStyle {
            return TimestampStyle()
        }

        @JvmField
        val CREATOR: Parcelable.Creator<TimestampStyle> = object : Parcelable.Creator<TimestampStyle> {
            override fun createFromParcel(source: Parcel): TimestampStyle = TimestampStyle(source)
            override fun newArray(size: Int): Array<TimestampStyle?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads the pattern first, then size, color and font in the order StyleConfig.writeToParcel
     * must produce. Because readValue is used, size and color keep their null state.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readValue(Int::class.java.classLoader) as Int?,
            source.readValue(Int::class.java.classLoader) as Int?,
            (source.readValue(Int::class.java.classLoader) as Int?)?.let { Typeface.defaultFromStyle(it) }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // writeString accepts null, so an absent pattern comes back as null from readString.
        writeString(timePattern)
        super.writeToParcel(dest, flags)
    }
}
