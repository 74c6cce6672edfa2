/*
 * Feeds a ViewPager carousel of banner items that wraps around: with more than one item it adds a
 * copy of the last item before the first and a copy of the first after the last, so pages map back
 * onto items by an offset. Each page inflates a row, loads the item's thumbnail with Glide and
 * attaches a click handler. The handler records an analytics click, then opens the link in the way
 * the item's linkType chooses. Reporting POSITION_NONE makes the pager rebuild every page after
 * the item list changes.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.galsavik.jiogamessdk.model.eSports.CarouselResponseItem
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils

class CarouselPagerAdapter(private val context: Context) : androidx.viewpager.widget.PagerAdapter() {

    /**
     * Read on every getCount and instantiateItem call, so pages built after a replacement see the
     * new list.
     */
    var items = listOf<CarouselResponseItem>()
    /**
     * Shared by all pages and overwritten on each instantiation, so it only holds the item index
     * of the page built most recently.
     */
    private var currentPosition = 0

    /**
     * Triggered when selecting new page while instantiateItem method.
     * To add and render view
     * position : currentItem as per Selected Page
     */

    override fun instantiateItem(container: ViewGroup, i: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        currentPosition = i

        val appTracker = AnalyticsTracker.getInstance(context)

        // Pages 0 and count - 1 are wrap-around copies of the last and first item
        if (items.size > 1) {
            // With three items the count is 5, so pages 0, 1, 2, 3 and 4 show items 2, 0, 1, 2 and
            // 0.
            currentPosition = if (i == 0) {
                items.size - 1
            } else if (i >= count - 1) 0 else i - 1
        }
        // Captured for the click listener because currentPosition changes as neighbouring pages
        // are built.
        val slot = currentPosition

        val binding: RowItemCarouselBinding = RowItemCarouselBinding
            .inflate(inflater, container)

        val imageView: ImageView = binding.carouselImage
        val item = items[currentPosition]

        Glide.with(context)
            .load(item.thumbnail)
            .format(DecodeFormat.PREFER_RGB_565)
            .centerCrop()
            .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(4)).error(R.color.grey_light).dontAnimate().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
            .placeholder(R.color.grey_light)
            .into(imageView)

        Utils.log(
            1,
            "tag",
            "LinkType: ${item.linkType}, Link: ${item.link}"
        )

        // The slot passed here is the item index, not the pager's page index.
        imageView.setOnClickListener { view -> onCarouselClick(appTracker, this, slot, item, view) }
        (container as ViewPager).addView(binding.rootLayout)
        // The root view itself is the page key that isViewFromObject compares by identity.
        return binding.rootLayout
    }

    /**
     * The two extra pages are the wrap-around copies; a single item gets no copies, so it cannot
     * wrap.
     */
    override fun getCount(): Int {
        if (items.isEmpty()) return 0
        if (items.size == 1) return 1
        return items.size + 2
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    /** To check page did change or not while view pager is changing pages */
    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE
        return -2
    }

    override fun destroyItem(collection: ViewGroup, i: Int, view: Any) {
        collection.removeView(view as View)
    }
    
    companion object {
        /**
         * Tracks the click for every linkType before navigating, so a linkType not listed below is
         * recorded but opens nothing.
         */
        private fun onCarouselClick(
            appTracker: AnalyticsTracker,
            pagerAdapter: CarouselPagerAdapter,
            i: Int,
            item: CarouselResponseItem,
            view: View,
        ) {
            val clickEvent = pagerAdapter.context.getString(R.string.e_clk)
            val homeBanner = pagerAdapter.context.getString(R.string.e_hm_bnr)
            appTracker.markClickEvent(
                clickEvent,
                homeBanner,
                NumberFormatUtils.addAndFormat(homeBanner, "mContext.getString(R.string.e_hm_bnr)", i, 1),
                item.link ?: "",
                item.videoId.toString(),
                "",
                ""
            )

            when (item.linkType) {
                "INTERNAL" -> {
                    // Only the last path segment is kept and appended as the id of a fixed share
                    // URL; for a link ending in "games/42" the id is "42".
                    val linkDataArray = item.link.split("/")
                    if (linkDataArray.isNotEmpty()) {
                        Navigation.toAnywhere(
                            pagerAdapter.context,
                            "https://play.games.example/play/share?code=6300&id=" +
                                linkDataArray.last().toString()
                        )
                    }
                }

                "EXTERNAL" -> {
                    Navigation.toAnywhere(pagerAdapter.context, item.link)
                }

                "AUTHORISED_VIEW" -> {
                    try {
                        // Only the first ';'-separated pair of the stored cookie is used, split
                        // once at '=' so that "k=a=b;x=y" yields the id "a=b". A pair with no '='
                        // opens nothing, and any exception is printed rather than thrown.
                        val jgCookie =
                            (Utils.getDataFromSP(pagerAdapter.context, Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING) ?: "").toString()
                                .split(";")
                        if (jgCookie.isNotEmpty()) {
                            val cookieData = jgCookie[0].split("=", limit = 2)
                            if (cookieData.size > 1) {
                                val url = "${item.link}?referrer=ExampleApp&id=${cookieData[1]}"
                                Navigation.toWebPage(pagerAdapter.context, url, item.title)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                "DEEP_LINK" -> {
                    Navigation.toAnywhere(pagerAdapter.context, item.link)
                }
            }
        }
    }
}
