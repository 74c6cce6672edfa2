/*
 * Picks a display ad size that fits inside a publisher's view by walking a fixed fallback chain of
 * sizes. The view's own pixel size is used, or its parent's when either dimension is still zero.
 * Each candidate's dp dimensions are converted with DensityUtils.dpToPx and compared against that
 * area. The first candidate that fits on both axes is returned as {width, height}. If none fits,
 * the area is empty or the size string is unknown, the result is null.
 */
package com.galsavik.jioads.native_.utils

import android.view.ViewGroup
import com.galsavik.jioads.util.DensityUtils
import com.galsavik.jioads.utils.Constants

abstract class DynamicSizeFitter {
    companion object {
        /**
         * Returns the pixel size of the requested display ad size if it fits inside the
         * publisher's view (or its parent when the view is not measured yet), otherwise
         * tries the next smaller size in the chain. Returns null when nothing fits.
         */
        @JvmStatic
        fun fitAdSize(nativeAdViewfromPublisher: ViewGroup, displayAdSize: String): IntArray? {
            // Android reports 0 for width and height until layout has run, so a zero here usually
            // means the view has not been measured yet.
            var nativeAdWidth = nativeAdViewfromPublisher.width
            var nativeAdHeight = nativeAdViewfromPublisher.height
            // Both dimensions are replaced from the parent even if only one was zero. A parent
            // that is missing or is not a ViewGroup yields 0, which leads to null below.
            if (nativeAdWidth == 0 || nativeAdHeight == 0) {
                nativeAdWidth =
                    (nativeAdViewfromPublisher.parent as? ViewGroup)?.width ?: 0
                nativeAdHeight =
                    (nativeAdViewfromPublisher.parent as? ViewGroup)?.height ?: 0
            }
            var adWidth: Int
            var adHeight: Int
            // With a zero or negative area nothing can fit, so this check ends the search before
            // any size is tried.
            if (nativeAdWidth > 0 && nativeAdHeight > 0) {
                // Each branch matches the string produced by a Constants.DynamicDisplaySize entry.
                // Any string that matches none of them falls to the else branch and returns null.
                when (displayAdSize) {
                    Constants.DynamicDisplaySize.SIZE_970x90.getDynamicSize() -> {
                        adWidth = DensityUtils.dpToPx(970f)
                        adHeight = DensityUtils.dpToPx(90f)
                        // A size fits only when both its width and its height fit. For example, if
                        // dpToPx returned twice its input, 728x90 would become 1456x180. That
                        // fails in a 1080-pixel-wide view, so the search moves on.
                        return if (adWidth <= nativeAdWidth && adHeight <= nativeAdHeight) {
                            intArrayOf(adWidth, adHeight)
                        } else {
                            // Each recursive call reads the view and its parent sizes again and
                            // runs the checks above anew. The recursion depth is bounded by the
                            // length of the chain.
                            fitAdSize(nativeAdViewfromPublisher, Constants.DynamicDisplaySize.SIZE_728x90.getDynamicSize())
                        }
                    }

                    Constants.DynamicDisplaySize.SIZE_970x250.getDynamicSize() -> {
                        adWidth = DensityUtils.dpToPx(970f)
                        adHeight = DensityUtils.dpToPx(250f)
                        return if (adWidth <= nativeAdWidth && adHeight <= nativeAdHeight) {
                            intArrayOf(adWidth, adHeight)
                        } else {
                            // The full chain from the largest entry is 970x250, 970x90, 728x90,
                            // 320x100, 320x50, 300x600, 300x250, 300x50, 160x600. Entering at any
                            // size skips the sizes that come before it.
                            fitAdSize(nativeAdViewfromPublisher, Constants.DynamicDisplaySize.SIZE_970x90.getDynamicSize())
                        }
                    }

                    Constants.DynamicDisplaySize.SIZE_728x90.getDynamicSize() -> {
                        adWidth = DensityUtils.dpToPx(728f)
                        adHeight = DensityUtils.dpToPx(90f)
                        return if (adWidth <= nativeAdWidth && adHeight <= nativeAdHeight) {
                            intArrayOf(adWidth, adHeight)
                        } else {
                            fitAdSize(nativeAdViewfromPublisher, Constants.DynamicDisplaySize.SIZE_320x100.getDynamicSize())
                        }
                    }

                    Constants.DynamicDisplaySize.SIZE_320x50.getDynamicSize() -> {
                        adWidth = DensityUtils.dpToPx(320f)
                        adHeight = DensityUtils.dpToPx(50f)
                        return if (adWidth <= nativeAdWidth && adHeight <= nativeAdHeight) {
                            intArrayOf(adWidth, adHeight)
                        } else {
                            // The step after 320x50 goes to 300x600, which is taller. A view that
                            // rejected 320x50 only for its height will also reject 300x600,
                            // 300x250 and 160x600.
                            fitAdSize(nativeAdViewfromPublisher, Constants.DynamicDisplaySize.SIZE_300x600.getDynamicSize())
                        }
                    }

                    Constants.DynamicDisplaySize.SIZE_320x100.getDynamicSize() -> {
                        adWidth = DensityUtils.dpToPx(320f)
                        adHeight = DensityUtils.dpToPx(100f)
                        return if (adWidth <= nativeAdWidth && adHeight <= nativeAdHeight) {
                            intArrayOf(adWidth, adHeight)
                        } else {
                            fitAdSize(nativeAdViewfromPublisher, Constants.DynamicDisplaySize.SIZE_320x50.getDynamicSize())
                        }
                    }

                    Constants.DynamicDisplaySize.SIZE_300x250.getDynamicSize() -> {
                        adWidth = DensityUtils.dpToPx(300f)
                        adHeight = DensityUtils.dpToPx(250f)
                        return if (adWidth <= nativeAdWidth && adHeight <= nativeAdHeight) {
                            intArrayOf(adWidth, adHeight)
                        } else {
                            fitAdSize(nativeAdViewfromPublisher, Constants.DynamicDisplaySize.SIZE_300x50.getDynamicSize())
                        }
                    }

                    Constants.DynamicDisplaySize.SIZE_300x600.getDynamicSize() -> {
                        adWidth = DensityUtils.dpToPx(300f)
                        adHeight = DensityUtils.dpToPx(600f)
                        return if (adWidth <= nativeAdWidth && adHeight <= nativeAdHeight) {
                            intArrayOf(adWidth, adHeight)
                        } else {
                            fitAdSize(nativeAdViewfromPublisher, Constants.DynamicDisplaySize.SIZE_300x250.getDynamicSize())
                        }
                    }

                    Constants.DynamicDisplaySize.SIZE_300x50.getDynamicSize() -> {
                        adWidth = DensityUtils.dpToPx(300f)
                        adHeight = DensityUtils.dpToPx(50f)
                        return if (adWidth <= nativeAdWidth && adHeight <= nativeAdHeight) {
                            intArrayOf(adWidth, adHeight)
                        } else {
                            // 300x50 hands over to 160x600, the last entry, which needs 600 dp of
                            // height. A short but wide view that fails 300x50 therefore ends with
                            // null.
                            fitAdSize(nativeAdViewfromPublisher, Constants.DynamicDisplaySize.SIZE_160x600.getDynamicSize())
                        }

                    }

                    // This is the end of the chain, with no further fallback. Because of it the
                    // recursion always terminates.
                    Constants.DynamicDisplaySize.SIZE_160x600.getDynamicSize() -> {
                        adWidth = DensityUtils.dpToPx(160f)
                        adHeight = DensityUtils.dpToPx(600f)
                        return if (adWidth <= nativeAdWidth && adHeight <= nativeAdHeight) {
                            intArrayOf(adWidth, adHeight)
                        } else {
                            return null
                        }
                    }
                    else -> return null
                }
            } else {
                // A view whose width or height is still zero after the parent fallback gets no
                // size at all.
                return null
            }
        }

    }
}
