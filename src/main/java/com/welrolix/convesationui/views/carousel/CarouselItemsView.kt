/*
 * A horizontally scrolling RecyclerView that shows carousel cards one page at a time. It forwards
 * every data and styling call to the CarouselItemsAdapter created in init. setData also scrolls
 * back to the first card once the adapter reports a full change. onMeasure sizes a wrap-content
 * height from the first laid-out card plus its card styling.
 */
package com.welrolix.convesationui.views.carousel

import java.lang.ref.WeakReference
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import android.util.AttributeSet

import com.welrolix.convesationui.structure.OptionActionListener
import com.welrolix.nanoengine.model.MultiAnswerItem
import com.welrolix.sdkcore.utils.weakRef

import kotlin.jvm.JvmOverloads

open class CarouselItemsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
        RecyclerView(context, attrs, defStyleAttr), CarouselItemsContainer {

    init {

        // Default params are applied only when none were supplied, so params given by a caller are
        // kept.
        if (layoutParams == null)
            layoutParams = CarouselView.ViewsLayoutParams.itemsDefaultLayoutParams

        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Lets children draw outside their own bounds, so card edges beyond a child's frame stay
        // visible.
        clipChildren = false

        // Each delegate below casts the adapter back to CarouselItemsAdapter. They rely on it
        // still being the instance set here.
        adapter = CarouselItemsAdapter(WeakReference(context))

        // PagerSnapHelper settles scrolling on one item at a time.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(this)
    }

    override fun clear() {

        // Detaches the current child views first, so stale cards are not left on screen before the
        // adapter is emptied.
        layoutManager?.removeAllViews()
        requestLayout()

        (adapter as CarouselItemsAdapter).clear()
    }

    /**
     * Null becomes an empty array, and articleId is fixed at 0.
     */
    override fun setItems(dataItems: Array<MultiAnswerItem>?) {
        (adapter as CarouselItemsAdapter).setData(dataItems ?: arrayOf(),0)
    }

    override fun setData(dataItems: Array<MultiAnswerItem>?, articleId: Long){
        // scrolls back to the first item once the new data was applied
        adapter?.registerAdapterDataObserver(object: RecyclerView.AdapterDataObserver(){
            // The observer is one-shot: it removes itself on the first full-change callback.
            // Range-specific notifications go to other callbacks and do not trigger it. If setData
            // is called again before that callback, another observer is added.
            override fun onChanged() {
                adapter?.unregisterAdapterDataObserver(this)
                scrollToPosition(0)
            }
        })
        (adapter as CarouselItemsAdapter).setData(dataItems ?: arrayOf(), articleId)
    }

    override fun setOptionsHorizontalAlignment(gravity: Int) {
        (adapter as CarouselItemsAdapter).setOptionsHorizontalAlignment(gravity)
    }

    override fun setOptionsVerticalAlignment(gravity: Int) {
        (adapter as CarouselItemsAdapter).setOptionsVerticalAlignment(gravity)
    }

    override fun setOptionsTextSize(textSize: Float) {
        (adapter as CarouselItemsAdapter).setOptionsTextSize(textSize)
    }

    override fun setOptionsTextStyle(color: Int, fontName: String?) {
        (adapter as CarouselItemsAdapter).setOptionsTextStyle(color, fontName)
    }

    override fun setOptionsBackground(background: Drawable?) {
        (adapter as CarouselItemsAdapter).setOptionsBackground(background)
    }

    override fun overrideOptionsLayoutResource(optionLayoutRes: Int?) {
        (adapter as CarouselItemsAdapter).overrideOptionsLayoutResource(optionLayoutRes)
    }

    override fun setInfoTextAlignment(alignment: Int) {
        (adapter as CarouselItemsAdapter).setInfoTextAlignment(alignment)
    }

    override fun setInfoTextBackground(background: Drawable?) {
        (adapter as CarouselItemsAdapter).setInfoTextBackground(background)
    }

    override fun setInfoTextSize(textSize: Float) {
        (adapter as CarouselItemsAdapter).setInfoTextSize(textSize)
    }

    override fun setInfoTextStyle(color: Int, fontName: String?) {
        (adapter as CarouselItemsAdapter).setInfoTextStyle(color, fontName)
    }

    override fun setInfoSubTitleMinLines(lines: Int) {
        (adapter as CarouselItemsAdapter).setInfoSubTitleMinLines(lines)
    }

    override fun setInfoTitleMinLines(lines: Int) {
        (adapter as CarouselItemsAdapter).setInfoTitleMinLines(lines)
    }

    override fun setItemBackground(background: Drawable?) {
        (adapter as CarouselItemsAdapter).setItemBackground(background)
    }

    override fun setCardStyle(radius: Float, elevation: Float) {
        (adapter as CarouselItemsAdapter).setCardStyle(radius, elevation)
    }

    override fun notifyChanges() {
        adapter?.notifyDataSetChanged()
    }

    override fun setOptionActionListener(listener: OptionActionListener?) {
        (adapter as CarouselItemsAdapter).setOptionActionListener(listener)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // EXACTLY specs are passed through untouched. Only UNSPECIFIED and AT_MOST trigger the
        // content-based height.
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        // on non exact height, fits the height to the first item including its card styling
        val finalHeightMeasureSpec = if (heightMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.AT_MOST){

            // The first pass lets RecyclerView lay out children, so getChildAt(0) and
            // measuredHeight are available.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)

            var maxHeight = measuredHeight

            val maxItemSet = if (childCount > 0) this@CarouselItemsView else null

            // Only the first attached child is measured, not the tallest. Its height is left
            // unconstrained so it reports its natural size.
            maxItemSet?.getChildAt(0)?.also { child ->

                measureChildWithMargins(child, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), maxHeight)

                // The card's vertical styling extra is added to the child height. For example,
                // measuredHeight 300 and child 280 + 16 gives 300, while child 320 + 16 gives 336.
                maxHeight = maxOf(child.measuredHeightAndState + ((child as? CarouselItemView)?.getCardStylingMeasure()?.second?.toInt()?: 0), maxHeight)
            }

            // The result is forced to EXACTLY so the final pass uses the chosen height.
            MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY)
        } else heightMeasureSpec

        super.onMeasure(widthMeasureSpec, finalHeightMeasureSpec)
    }
}
