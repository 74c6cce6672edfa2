/*
 * Datestamp feature registered under the DatestampDisplay name, holding an enabled flag, a
 * floating-datestamp flag and an optional format factory, each null when unset.
 */
package com.welrolix.nanoengine.model.configuration

import android.os.Parcel
import android.os.Parcelable

class DatestampFtr(enabled: Boolean? = null, enableFloatingDatestamp : Boolean? = null, datestampFormatFactory: DatestampFormatFactory? = null) : FeatureBase(
    DatestampDisplay,
    enabled
), Parcelable {
    var enableFloatingDatestamp: Boolean? = enableFloatingDatestamp
    var datestampFormatFactory: DatestampFormatFactory? = datestampFormatFactory

    // Each optional value is preceded by a presence flag; the format factory is not parceled.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readValue(Boolean::class.java.classLoader) as? Boolean else null,
        if (parcel.readInt() != 0) parcel.readValue(Boolean::class.java.classLoader) as? Boolean else null)

    /**
     * Writes the two flags in the order the parcel constructor reads them, each as 1 plus the
     * value or as a lone 0. An unparceled instance therefore has no factory, and
     * getDatestampFormatFactory then hands out a fresh default.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {

            enabled?.let{
                writeInt(1)
                writeValue(it)
            }?: run {writeInt(0)}

            enableFloatingDatestamp?.let{
                writeInt(1)
                writeValue(it)
            }?: run {writeInt(0)}
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Rebuilds instances through the parcel constructor; ConversationSettings calls that
     * constructor directly on its own parcel instead.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DatestampFtr> = object : Parcelable.Creator<DatestampFtr> {
            override fun createFromParcel(parcel: Parcel): DatestampFtr {
                return DatestampFtr(parcel)
            }

            override fun newArray(size: Int): Array<DatestampFtr?> {
                return arrayOfNulls(size)
            }
        }
    }
}
