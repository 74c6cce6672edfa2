/*
 * Draws a header for the first visible item on top of the RecyclerView's children, with layout,
 * position and binding supplied by adapterAccess. The header view is inflated, bound, measured and
 * laid out again on every draw. When the child at the header's bottom edge is itself a header row,
 * the drawn header is shifted up so the next one pushes it out. A touch listener registered at
 * construction intercepts touches within the top stickyHeaderHeight pixels, a value fixLayoutSize
 * refreshes on each draw.
 */
package com.welrolix.convesationui.views

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

/**
 * Draws sticky header views above the recyclerview's child views.
 */
internal class DatestampItemDecoration(private val adapterAccess: AdapterAccess,
                                       private val recyclerAccess: RecyclerAccess) :
    RecyclerView.ItemDecoration() {

    /**
     * Height of the last measured header, set by fixLayoutSize on each draw; 0 before the first
     * draw.
     */
    var stickyHeaderHeight: Int = 0

    init {
        recyclerAccess.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            // Returning true hands the rest of the gesture to onTouchEvent, which does nothing, so
            // touches in the header band never reach the list items.
            override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
                // If we've received a touch event that has intersected with our sticky header
                // Intercept the touch event
                return event?.let { it.y.let { it <= stickyHeaderHeight } } ?: false
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
        })
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        // Runs after the children are drawn, so the header covers them. Nothing is drawn without
        // children or when the first child has no adapter position.
        val topChild = parent.getChildAt(0) ?: return
        val topChildPosition = parent.getChildAdapterPosition(topChild)
        if (topChildPosition == RecyclerView.NO_POSITION) return

        val headerView = getHeaderViewForItem(topChildPosition, parent)
        fixLayoutSize(parent, headerView)
        // Nothing is drawn when no child spans the header's bottom edge.
        val childInContact = getChildInContact(parent, headerView.bottom) ?: return

        if (adapterAccess.isHeader(parent.getChildAdapterPosition(childInContact))) {
            moveHeader(c, headerView, childInContact)
            return
        }

        drawHeader(c, headerView)
    }

    private fun getHeaderViewForItem(itemPosition: Int, parent: RecyclerView): View {

        val headerPosition = adapterAccess.getHeaderPositionForItem(itemPosition)
        val layoutResId = adapterAccess.getHeaderLayoutId(headerPosition)
        val header = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        adapterAccess.bindHeader(header, headerPosition)
        return header
    }

    private fun drawHeader(c: Canvas, header: View) {
        c.save()
        c.translate(0f, 0f)
        header.draw(c)
        c.restore()
    }

    /**
     * Shifts the header up so its bottom meets the next header's top: a next header at 25 and a
     * 40-high header draw it from -15.
     */
    private fun moveHeader(c: Canvas, currentHeader: View, nextHeader: View) {
        c.save()
        c.translate(0f, (nextHeader.top - currentHeader.height).toFloat())
        currentHeader.draw(c)
        c.restore()
    }

    /**
     * Returns the first child with top <= contactPoint < bottom; e.g. contact point 40 matches a
     * child spanning 30 to 80.
     */
    private fun getChildInContact(parent: RecyclerView, contactPoint: Int): View? {
        for (i in 0 until parent.childCount) {

            val child = parent.getChildAt(i)
            if (child.bottom > contactPoint) {
                if (child.top <= contactPoint) return child
            }
        }
        return null
    }


    /**
     * Inflating with attachToRoot false still gives the header layout params from the parent,
     * which this measure needs. Width is exact to the parent less padding, height is free, and the
     * view is laid out at the origin because it is never attached.
     */
    private fun fixLayoutSize(parent: ViewGroup, view: View) {

        val widthSpec = View.MeasureSpec.makeMeasureSpec(
            parent.width,
            View.MeasureSpec.EXACTLY
        )

        val heightSpec = View.MeasureSpec.makeMeasureSpec(
            parent.height,
            View.MeasureSpec.UNSPECIFIED
        )

        view.measure(
            ViewGroup.getChildMeasureSpec(
                widthSpec,
                parent.paddingLeft + parent.paddingRight, view.layoutParams.width
            ),
            ViewGroup.getChildMeasureSpec(
                heightSpec,
                parent.paddingTop + parent.paddingBottom, view.layoutParams.height
            )
        )

        stickyHeaderHeight = view.measuredHeight

        view.layout(
            0, 0,
            view.measuredWidth,
            stickyHeaderHeight
        )
    }

}
