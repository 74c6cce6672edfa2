/*
 * Specialises the general OptionsAdapter for carousel items. It fixes the text view id inside each
 * option layout to the carousel's inner option text. The container, options, layout and properties
 * are passed through unchanged.
 */
package com.welrolix.convesationui.views.carousel

import androidx.annotation.LayoutRes
import android.widget.LinearLayout

import com.welrolix.convesationui.R
import com.welrolix.convesationui.views.OptionsAdapter
import com.welrolix.convesationui.views.OptionsProperties
import com.welrolix.nanoengine.model.conversation.statement.QuickOption

internal class   CarouselItemOptionsAdapter: OptionsAdapter() {

    fun setOptions(layout: LinearLayout, innerOptions: Array<QuickOption>?, @LayoutRes optionLayoutRes: Int, itemProperties: OptionsProperties) {

        super.setOptions(layout, innerOptions, optionLayoutRes, R.id.c_item_inner_options_text, itemProperties)
    }
}
