/*
 * A plain AppCompatTextView with one extra nullable StyleConfig field, null until assigned; the
 * view's own code never reads it.
 */
package com.welrolix.convesationui.views

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import android.util.AttributeSet
import com.welrolix.nanoengine.model.configuration.StyleConfig
import kotlin.jvm.JvmOverloads

internal class DatestampView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    var styleConfig: StyleConfig? = null
}
