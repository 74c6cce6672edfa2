/*
 * Forwards a click to the details or play handler of GameListAdapter.GameListViewHolder, chosen by
 * mode. It passes the holder, adapter, ref, position and item given at construction.
 */
package app.click

import android.view.View
import com.galsavik.jiogamessdk.GameListAdapter
import com.galsavik.jiogamessdk.model.optimizedHome.OtpimizedDetailsItem
import kotlin.jvm.internal.Ref

class OptimizedTwoWayClickListener(
    val holder: GameListAdapter.GameListViewHolder,
    val owner: GameListAdapter,
    val ref: Ref.ObjectRef<*>,
    val position: Int,
    val item: OtpimizedDetailsItem,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Mode 0 alone selects onDetailsClick; all other values call onPlayClick.
        when (mode) {
            0 -> GameListAdapter.GameListViewHolder.onDetailsClick(holder, owner, ref, position, item, view)
            else -> GameListAdapter.GameListViewHolder.onPlayClick(holder, owner, ref, position, item, view)
        }
    }
}
