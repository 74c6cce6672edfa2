package com.welrolix.convesationui.views.carousel

import android.graphics.Typeface
import android.graphics.drawable.Drawable

import com.welrolix.convesationui.views.OptionsProperties

class CarouselItemsAdapter {

    // Item style values are read from and written back to the shared map.
    class ItemProperties(map: MutableMap<String, Any?>) : OptionsProperties(map) {
        /**
         * Each property reads and writes the map entry under its own name, so changes here are
         * seen by every holder of the same map.
         */
        var itemWidth: Int? by map
        var itemMargin: Int? by map
        var itemBackground: Drawable? by map
        var singleItemMargin: Int? by map
        var itemRoundedCorners: Float? by map
        var itemElevation: Float? by map
        var infoTextAlignment: Int? by map
        var infoTitleTextSize: Float? by map
        var infoTextSize: Float? by map
        var infoTextBackground: Drawable? by map
        var infoFont: Typeface? by map
        var infoTextColor: Int? by map
        /**
         * Non-null delegates: reading either before the init block stores an Int fails, since the
         * map holds no usable value yet.
         */
        var infoTitleMinLines: Int by map
        var infoSubTitleMinLines: Int by map

        init {
            // Values of an unexpected type are replaced by null.
            itemWidth = map["itemWidth"] as? Int
            itemMargin = map["itemMargin"] as? Int
            itemBackground = map["itemBackground"] as? Drawable
            singleItemMargin = map["singleItemMargin"] as? Int
            itemRoundedCorners = map["itemRoundedCorners"] as? Float
            itemElevation = map["itemElevation"] as? Float
            infoTextAlignment = map["infoTextAlignment"] as? Int
            infoTitleTextSize = map["infoTitleTextSize"] as? Float
            infoTextSize = map["infoTextSize"] as? Float
            infoTextBackground = map["infoTextBackground"] as? Drawable
            infoFont = map["infoFont"] as? Typeface
            infoTextColor = map["infoTextColor"] as? Int
            // Unlike the nullable values above, the min-lines entries use a hard cast, so a
            // missing or non-Int value throws here and the properties object is never built.
            infoTitleMinLines = map["infoTitleMinLines"] as Int
            infoSubTitleMinLines = map["infoSubTitleMinLines"] as Int
        }
    }
}
