/*
 * Forwards a click to one of four static handlers on SliderAdapter.SliderViewHolder, chosen by
 * mode. It passes the stored adapter, item, ref and position, followed by the clicked view.
 */
package app.click

import android.view.View
import com.galsavik.jiogamessdk.SliderAdapter
import com.galsavik.jiogamessdk.model.slider.DetailsItem
import kotlin.jvm.internal.Ref

class DetailsActionClickListener(
    val owner: SliderAdapter,
    val item: DetailsItem,
    val ref: Ref.ObjectRef<*>,
    val position: Int,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Only 0, 1 and 2 are matched; every other value, negative ones included, reaches
        // onSquareClick.
        when (mode) {
            0 -> SliderAdapter.SliderViewHolder.onBannerClick(owner, item, ref, position, view)
            1 -> SliderAdapter.SliderViewHolder.onCardClick(owner, item, ref, position, view)
            2 -> SliderAdapter.SliderViewHolder.onLandscapeClick(owner, item, ref, position, view)
            else -> SliderAdapter.SliderViewHolder.onSquareClick(owner, item, ref, position, view)
        }
    }
}
