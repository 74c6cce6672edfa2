/*
 * Forwards a click to the icon or play handler of HighlightAdapter.HighlightViewHolder, chosen by
 * mode, with the holder, adapter, ref, position and item captured at construction.
 */
package app.click

import android.view.View
import com.galsavik.jiogamessdk.HighlightAdapter
import com.galsavik.jiogamessdk.model.optimizedHome.OtpimizedDetailsItem
import kotlin.jvm.internal.Ref

class OptimizedTwoActionClickListener(
    val holder: HighlightAdapter.HighlightViewHolder,
    val owner: HighlightAdapter,
    val ref: Ref.ObjectRef<*>,
    val position: Int,
    val item: OtpimizedDetailsItem,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Only mode 0 opens onIconClick; every other value goes to onPlayClick.
        when (mode) {
            0 -> HighlightAdapter.HighlightViewHolder.onIconClick(holder, owner, ref, position, item, view)
            else -> HighlightAdapter.HighlightViewHolder.onPlayClick(holder, owner, ref, position, item, view)
        }
    }
}
