/*
 * Holds alignment constants mapped to Android Gravity flags and a map of default Boolean feature
 * flags that getDefault reads.
 */
package com.welrolix.convesationui.structure

import android.view.Gravity
import kotlin.jvm.JvmStatic

class UiConfigurations {

    object Alignment {
        const val AlignTop = Gravity.TOP
        const val AlignCenter = Gravity.CENTER
        const val AlignLeft = Gravity.LEFT
        const val AlignRight = Gravity.RIGHT
        const val AlignBottom = Gravity.BOTTOM
        const val AlignCenterHorizontal = Gravity.CENTER_HORIZONTAL
        const val AlignCenterVertical = Gravity.CENTER_VERTICAL
    }

    companion object {

        /**
         * Any key not listed here gives null from the lookup.
         */
        private val Defaults = mapOf(
                Pair("enableMultiRequestsOnLiveAgent", false),
                Pair("enableOfflineMultiRequests", true),
                Pair("SpeechRecognition", true),
                Pair("TimedFeedback", false),
                Pair("TimestampDisplay", true),
                Pair("DatestampDisplay", false),
                Pair("FloatingDatestamp", false))

        const val DefaultDatePattern = "HH:mm"
        private fun getDefaults() = Defaults

        @JvmStatic
        fun <T> getDefault(key: String): T {
            // The cast is unchecked because T is erased. A wrong T or an absent key fails only
            // where the caller uses the value, while getDefault<Boolean>("TimedFeedback") returns
            // false.
            return getDefaults()[key] as T
        }
    }
}
