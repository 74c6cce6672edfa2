/*
 * Holds the TimedFeedback feature flag and an optional timeout, and moves both through an Android
 * Parcel. Each nullable field is written as a 1 or 0 presence marker, followed by its value only
 * when present. The Parcel constructor reads the same markers in the same order, so the two must
 * change together. The feature name comes from the constructor and is never written.
 */
package com.welrolix.nanoengine.model.configuration

import android.os.Parcel
import android.os.Parcelable

class TimedFeedbackFtr(enabled: Boolean? = null,
                       var timeout: Int? = null) : FeatureBase("TimedFeedback", enabled), Parcelable {
    /**
     * A 0 marker gives null, and a value of the wrong type also becomes null through the safe
     * casts.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) parcel.readValue(Boolean::class.java.classLoader) as? Boolean else null,
            if (parcel.readInt() != 0) parcel.readValue(Int::class.java.classLoader) as? Int else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (enabled != null) {
            parcel.writeInt(1)
            parcel.writeValue(enabled)
        } else {
            parcel.writeInt(0)
        }
        if (timeout != null) {
            parcel.writeInt(1)
            parcel.writeValue(timeout)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TimedFeedbackFtr> {
            override fun createFromParcel(parcel: Parcel): TimedFeedbackFtr {
                return TimedFeedbackFtr(parcel)
            }

            override fun newArray(size: Int): Array<TimedFeedbackFtr?> {
                return arrayOfNulls(size)
            }
        }
    }
}
