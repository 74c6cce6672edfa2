/*
 * Forwards a click to one of four static handlers on HomeDetailsAdapter.DetailsViewHolder, picked
 * by mode. It passes the holder, adapter, ref, position and item it was built with, then the
 * clicked view.
 */
package app.click

import android.view.View
import com.galsavik.jiogamessdk.HomeDetailsAdapter
import com.galsavik.jiogamessdk.model.optimizedHome.OtpimizedDetailsItem
import kotlin.jvm.internal.Ref

class OptimizedFourActionClickListener(
    val holder: HomeDetailsAdapter.DetailsViewHolder,
    val owner: HomeDetailsAdapter,
    val ref: Ref.ObjectRef<*>,
    val position: Int,
    val item: OtpimizedDetailsItem,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Modes 0 to 2 are matched exactly; 3 and every other value, negative ones included, call
        // onPlayClick.
        when (mode) {
            0 -> HomeDetailsAdapter.DetailsViewHolder.onDetailsClick(holder, owner, ref, position, item, view)
            1 -> HomeDetailsAdapter.DetailsViewHolder.onCardClick(holder, owner, ref, position, item, view)
            2 -> HomeDetailsAdapter.DetailsViewHolder.onImageClick(holder, owner, ref, position, item, view)
            else -> HomeDetailsAdapter.DetailsViewHolder.onPlayClick(holder, owner, ref, position, item, view)
        }
    }
}
