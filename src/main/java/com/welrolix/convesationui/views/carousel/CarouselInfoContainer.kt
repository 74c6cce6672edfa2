/*
 * Declares the widget that a carousel info holder drives: text, timestamp, icon, styling and
 * spacing. Most setters have empty default bodies, so implementers override only what they
 * support, while setTextStyle, setDefaultStyle, setMargins and setTimestampStyle must be
 * implemented.
 */
package com.welrolix.convesationui.views.carousel

import android.graphics.drawable.Drawable
import android.text.Spanned
import android.view.Gravity
import androidx.annotation.IntDef
import com.welrolix.convesationui.structure.ViewContainer
import com.welrolix.nanoengine.model.configuration.StyleConfig
import com.welrolix.nanoengine.model.configuration.TimestampStyle

interface CarouselInfoContainer : ViewContainer {

    fun setText(text:Spanned){}
    fun setTime(time:Long){}
    fun enableTimestamp(state:Boolean){}
    fun setTextStyle(styleConfig: StyleConfig)
    fun setTextBackground(background:Drawable?){}
    fun setIcon(icon:Drawable?){}

    /**
     * Checked only at compile time by lint, so callers should pass Gravity.TOP or Gravity.BOTTOM.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(Gravity.TOP, Gravity.BOTTOM)
    annotation class IconAlignment

    fun setIconAlignment(@IconAlignment alignment:Int){}

    fun setDefaultStyle(timestampStyle: TimestampStyle?, styleConfig: StyleConfig?)
    fun setMargins(left:Int, top:Int, right:Int, bottom:Int)
    fun setIconTextGap(pixelsGap:Int){}
    fun setTimestampStyle(timestampStyle: TimestampStyle)
}
