/*
 * Forwards a click on a home grid item to one of three static handlers on
 * HomeGridAdapter.GridItemViewHolder, chosen by mode. It passes the adapter, holder, item,
 * position and ref stored at construction.
 */
package app.click

import android.view.View
import com.galsavik.jiogamessdk.HomeGridAdapter
import com.galsavik.jiogamessdk.model.optimizedHome.OtpimizedDetailsItem
import kotlin.jvm.internal.Ref

class OptimizedDetailsClickListener(
    val owner: HomeGridAdapter,
    val holder: HomeGridAdapter.GridItemViewHolder,
    val item: OtpimizedDetailsItem,
    val position: Int,
    val ref: Ref.ObjectRef<*>,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any mode other than 0 or 1 falls to onGridItemClickAlt.
        when (mode) {
            0 -> HomeGridAdapter.GridItemViewHolder.onSliderItemClick(owner, holder, item, position, ref, view)
            1 -> HomeGridAdapter.GridItemViewHolder.onGridItemClick(owner, holder, item, position, ref, view)
            else -> HomeGridAdapter.GridItemViewHolder.onGridItemClickAlt(owner, holder, item, position, ref, view)
        }
    }
}
