/*
 * Lets the holder drive an item view. Only setMargins must be implemented; the image and clear
 * calls do nothing unless overridden.
 */
package com.welrolix.convesationui.views.carousel

import android.graphics.Bitmap
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import com.welrolix.convesationui.R

internal interface CarouselItemViewContainer {

    fun setMargins(left: Int, top: Int, right: Int, bottom: Int)

    fun setImage(bitmap: Bitmap?) { }

    fun setDefaultImage(@ColorRes @DrawableRes resourceId: Int? = R.drawable.placeholder) { }

    fun clear() { }
}
