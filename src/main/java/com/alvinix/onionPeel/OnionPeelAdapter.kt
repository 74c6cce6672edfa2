/*
 * Shows one ViewPager page per image resource ID. Each page inflates an item layout, sets its
 * image and gets a click listener bound to its position. instantiateItem adds the inflated view to
 * the container and returns that same view as the page key. isViewFromObject therefore compares
 * the view with the key, and destroyItem casts the key back to a View to remove it. saveState
 * returns null and restoreState does nothing, so no pager state is kept.
 */
package com.alvinix.onionPeel

import android.content.Context
import android.os.Parcelable
import androidx.viewpager.widget.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.normevex.jiochatapp.R

class OnionPeelAdapter(context: Context, images: IntArray) : PagerAdapter() {

    /**
     * Being lateinit, reading this before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: ISlidingImageAdapter
    private val imageResources: IntArray = images
    private var inflater: LayoutInflater = LayoutInflater.from(context)

    interface ISlidingImageAdapter {
        fun onItemClick(position: Int)
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return imageResources.size
    }

    /**
     * position indexes imageResources directly and must lie in 0 until getCount(). The layout is
     * inflated with attachToRoot false, so the explicit addView below is what attaches it.
     */
    override fun instantiateItem(view: ViewGroup, position: Int): Any {
        val imageLayout = inflater.inflate(R.layout.vr_onion_peel_view_item, view, false)
        val imageSlider = imageLayout.findViewById<ImageView>(R.id.imageSlider)
        imageSlider.setImageResource(imageResources[position])

        view.addView(imageLayout)
        imageLayout.setOnClickListener(ItemClickListener(this, position))
        return imageLayout
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
    }

    override fun saveState(): Parcelable? {
        return null
    }
}
