/*
 * Holds integer codes for where item info sits relative to the thumbnail or the options.
 */
package com.welrolix.convesationui.views.carousel

class CarouselItemConfiguration {

    object ItemInfoAlignment {
        const val AlignThumbTop = 1
        const val AlignThumbBottom = 2
        const val AlignBelowThumb = 3
        const val AlignAboveThumb = 4
        const val AlignBelowOptions = 5


    }
}
