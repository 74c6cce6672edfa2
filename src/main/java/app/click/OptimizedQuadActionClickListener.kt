/*
 * Forwards a click to one of four static handlers on GameCardPagerAdapter2, picked by mode. It
 * passes the adapter, ref, position and item captured at construction, then the clicked view.
 */
package app.click

import android.view.View
import com.galsavik.jiogamessdk.GameCardPagerAdapter2
import com.galsavik.jiogamessdk.model.optimizedHome.OtpimizedDetailsItem
import kotlin.jvm.internal.Ref

class OptimizedQuadActionClickListener(
    val owner: GameCardPagerAdapter2,
    val ref: Ref.ObjectRef<*>,
    val position: Int,
    val item: OtpimizedDetailsItem,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any mode outside 0 to 2 reaches onTypedPlayClick.
        when (mode) {
            0 -> GameCardPagerAdapter2.onTypedDetailsClick(owner, ref, position, item, view)
            1 -> GameCardPagerAdapter2.onTypedDetailsTap(owner, ref, position, item, view)
            2 -> GameCardPagerAdapter2.onTypedDetailsSelect(owner, ref, position, item, view)
            else -> GameCardPagerAdapter2.onTypedPlayClick(owner, ref, position, item, view)
        }
    }
}
