/*
 * Implements CarouselInfoContainer as a horizontal LinearLayout inflated from carousel_info_view,
 * which holds an icon ImageView and a ChatTextView. Each setter looks up its child by id and
 * forwards the value, so text, time and both styles all land on the same ChatTextView. Margins
 * become padding on the whole row, while the icon gap and the icon alignment edit the children's
 * LinearLayout params.
 */
package com.welrolix.convesationui.views.carousel

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import com.welrolix.convesationui.R
import com.welrolix.convesationui.views.ChatTextView
import com.welrolix.nanoengine.model.configuration.StyleConfig
import com.welrolix.nanoengine.model.configuration.TimestampStyle

open class CarouselInfoView @JvmOverloads constructor(context: Context, attrs:AttributeSet? = null, defStyleAttr:Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), CarouselInfoContainer {

    init {
        // Inflates the children into this layout; the requireViewById calls below throw if the
        // layout lacks cr_info_text or cr_info_icon.
        inflate(context, R.layout.carousel_info_view, this)

        // The shared default params are used only when the view has none, so params that are
        // already present are kept.
        layoutParams ?: let {
            layoutParams = CarouselView.ViewsLayoutParams.infoDefaultLayoutParams
        }

        orientation = HORIZONTAL
    }

    override fun setMargins(left:Int, top:Int, right:Int, bottom:Int) {
        setPadding(left, top, right, bottom)
    }

    override fun setText(text: Spanned) {
        requireViewById<ChatTextView>(R.id.cr_info_text).text = text
    }


    override fun setTime(time: Long) {
        requireViewById<ChatTextView>(R.id.cr_info_text).time = time
    }

    override fun enableTimestamp(state: Boolean) {
        requireViewById<ChatTextView>(R.id.cr_info_text).enableTimestamp = state
    }


    override fun setIcon(icon: Drawable?) {
        requireViewById<ImageView>(R.id.cr_info_icon).setImageDrawable(icon)
    }

    override fun setTimestampStyle(timestampStyle: TimestampStyle) {
        requireViewById<ChatTextView>(R.id.cr_info_text).timestampStyle = timestampStyle
    }

    override fun setTextStyle(styleConfig: StyleConfig) {
        requireViewById<ChatTextView>(R.id.cr_info_text).textStyle = styleConfig
    }

    override fun setDefaultStyle(timestampStyle: TimestampStyle?, styleConfig: StyleConfig?) {
        requireViewById<ChatTextView>(R.id.cr_info_text).setDefaultStyle(timestampStyle, styleConfig)
    }

    override fun setIconTextGap(pixelsGap: Int) {
        val textView = requireViewById<ChatTextView>(R.id.cr_info_text)
        // The gap is the text's left margin, and its other margins are kept. The params are
        // changed in place without requesting a layout, so the change shows on the next layout
        // pass.
        val layoutParams = textView.layoutParams as LayoutParams
        layoutParams.setMargins(pixelsGap, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin)
    }

    override fun setIconAlignment(alignment: Int) {
        val imageView = requireViewById<ImageView>(R.id.cr_info_icon)
        val layoutParams = imageView.layoutParams as LayoutParams
        // Values other than TOP or BOTTOM leave the gravity unchanged.
        when(alignment) {
            Gravity.BOTTOM -> layoutParams.gravity = Gravity.BOTTOM
            Gravity.TOP -> layoutParams.gravity = Gravity.TOP
        }
    }

    override fun setTextBackground(background: Drawable?) {
        val textView = requireViewById<ChatTextView>(R.id.cr_info_text)
        textView.background = background
    }


}
