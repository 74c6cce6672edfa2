/*
 * Defines the configuration surface for a carousel of MultiAnswerItem entries, built on
 * OptionsContainer. Every method has an empty default body, so an implementer overrides only the
 * styling and data calls it supports. Calls it does not override are silently ignored.
 */
package com.welrolix.convesationui.views.carousel

import android.graphics.drawable.Drawable
import androidx.annotation.LayoutRes

import com.welrolix.convesationui.structure.OptionsContainer
import com.welrolix.nanoengine.model.MultiAnswerItem

interface CarouselItemsContainer: OptionsContainer<MultiAnswerItem> {

    fun setCardStyle(radius: Float = 0f, elevation: Float = 0f) {}

    fun setInfoTextStyle(color: Int = -1, fontName: String? = null) {}

    fun setInfoTextSize(textSize: Float) {}

    /**
     * articleId defaults to 0 for callers that only have the items. CarouselItemsView.setItems
     * passes 0 explicitly for the same case.
     */
    fun setData(dataItems: Array<MultiAnswerItem>?, articleId: Long = 0){}

    fun setInfoTextAlignment(alignment: Int) {}

    fun setOptionsHorizontalAlignment(gravity: Int) {}

    fun setOptionsVerticalAlignment(gravity: Int) {}

    fun setOptionsTextSize(textSize: Float) {}

    fun setOptionsTextStyle(color: Int = -1, fontName: String? = null) {}

    fun setOptionsBackground(background: Drawable?) {}

    fun overrideOptionsLayoutResource(@LayoutRes optionLayoutRes: Int?) {}

    fun setInfoSubTitleMinLines(lines: Int) {}

    fun setInfoTitleMinLines(lines: Int) {}

    fun setInfoTextBackground(background: Drawable?) {}

    fun setItemBackground(background: Drawable?) {}
}
