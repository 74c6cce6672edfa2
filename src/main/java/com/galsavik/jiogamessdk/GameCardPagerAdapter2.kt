/*
 * Turns the game list in mainObject.details into ViewPager pages of up to three game cards each,
 * where page p shows entries p*3, p*3+1 and p*3+2. instantiateItem inflates one page layout and
 * fills each slot that has an entry: Glide loads the image, and the title and subtitle are set.
 * Slots with no entry are hidden. Each tap on a card logs a click through AnalyticsTracker and
 * then opens the game details screen or starts the game through Navigation. Only the first slot's
 * handlers add a type suffix when building the analytics id. The other slots pass "".
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem
import com.galsavik.jiogamessdk.model.optimizedHome.OtpimizedDetailsItem
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils

/**
 * Keeps no per-page state. Every page is rebuilt from mainObject each time instantiateItem runs,
 * so changing details changes what later pages show.
 */
class GameCardPagerAdapter2: PagerAdapter {

    private val analytics: AnalyticsTracker
    private val inflateContext: Context
    private val mainObject: MainResponseItem
    private val context: Context

    constructor(context: Context, mainObject: MainResponseItem) {
        this.context = context
        this.mainObject = mainObject
        // inflateContext and context are the same Context. One inflates layouts and the other
        // feeds Glide, string lookups and navigation.
        this.inflateContext = context
        // Fetched once here and shared by every click handler below.
        analytics = AnalyticsTracker.getInstance(context)
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        // Removes the layout that instantiateItem added to the container and returned as the page
        // key.
        collection.removeView(view as View)
    }

    // three games per page
    override fun getCount(): Int {
        // Rounds details.size / 3 up. For example, 7 entries gives 7 % 3 = 1, so 2 + 1 = 3 pages,
        // 6 entries gives exactly 2, and an empty list gives 0 pages.
        return if (mainObject.details.size % 3 == 0) mainObject.details.size / 3 else mainObject.details.size / 3 + 1
    }


    override fun isViewFromObject(view: View, any: Any): Boolean {
        // Identity check works because instantiateItem returns the inflated layout itself as the
        // key object.
        return view === any
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        // Inflated with attachToRoot false so it can be added explicitly once every slot is
        // filled.
        val layout = (LayoutInflater.from(inflateContext)
            .inflate(R.layout.row_item_view_type_4, collection, false) as ViewGroup)
        // Stays "" unless the section's elementId equals "-150", in which case it becomes "ur".
        // Only the first slot's typed handlers use it.
        var type = ""
        if (mainObject.elementId == "-150"){
            type = "ur"
        }
        val imageView1 = layout.findViewById<View>(R.id.imageView_t1) as ImageView
        val imageView2 = layout.findViewById<View>(R.id.imageView_t2) as ImageView
        val imageView3 = layout.findViewById<View>(R.id.imageView_t3) as ImageView
        val titleView1 = layout.findViewById<View>(R.id.textView_title_t1) as TextView
        val titleView2 = layout.findViewById<View>(R.id.textView_title_t2) as TextView
        val titleView3 = layout.findViewById<View>(R.id.textView_title_t3) as TextView
        val subTitleView1 = layout.findViewById<View>(R.id.textView_subTitle_t1) as TextView
        val subTitleView2 = layout.findViewById<View>(R.id.textView_subTitle_t2) as TextView
        val subTitleView3 = layout.findViewById<View>(R.id.textView_subTitle_t3) as TextView
        val playButton1 = layout.findViewById<View>(R.id.button_play_t1) as Button
        val playButton2 = layout.findViewById<View>(R.id.button_play_t2) as Button
        val playButton3 = layout.findViewById<View>(R.id.button_play_t3) as Button
        val llayout1 = layout.findViewById<View>(R.id.linearLayout_t1) as LinearLayout
        val llayout2 = layout.findViewById<View>(R.id.linearLayout_t2) as LinearLayout
        val llayout3 = layout.findViewById<View>(R.id.linearLayout_t3) as LinearLayout
        // Each slot checks that its index exists. With 7 entries, page 2 starts at index 6, so
        // slot 1 shows entry 6 and slots 2 and 3 (indices 7 and 8) are hidden.
        if (mainObject.details.size > (position * 3)){
            val element = mainObject.details[position * 3]
            // Image, title and subtitle of the first slot all lead to game details through the
            // typed handlers. The play button at the end of this block starts the game instead.
            imageView1.setOnClickListener { onTypedDetailsClick(type, position, element, it) }
            titleView1.setOnClickListener { onTypedDetailsTap(type, position, element, it) }
            subTitleView1.setOnClickListener { onTypedDetailsSelect(type, position, element, it) }
            llayout1.setVisibility(View.VISIBLE);
            // Corner radius 4 is in pixels. grey_light is shown in place of the image if the load
            // fails.
            val requestOptions =  com.bumptech.glide.request.RequestOptions.bitmapTransform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(4)).error(R.color.grey_light)
            com.bumptech.glide.Glide.with(context)
                .load(element!!.image)
                .apply(requestOptions)
                    .centerCrop()
                .into(imageView1)

            titleView1.setText(element.title)
            subTitleView1.setText(element.subtitle)
            playButton1.setOnClickListener { onTypedPlayClick(type, position, element, it) }
        } else {
            // GONE rather than INVISIBLE, so a missing card takes no space on the last, partly
            // filled page.
            llayout1.setVisibility(View.GONE);

        }

        if (mainObject.details.size > (position * 3)+1){
            llayout2.setVisibility(View.VISIBLE);
            val element = mainObject.details[position * 3+1]
            // The second slot uses the untyped handlers. Image, title and subtitle all log the
            // same details id and open game details.
            imageView2.setOnClickListener { onItemDetailsClick(position, element!!, it) }
            val requestOptions =  com.bumptech.glide.request.RequestOptions.bitmapTransform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(4)).error(R.color.grey_light)
            com.bumptech.glide.Glide.with(context)
                .load(element!!.image)
                .apply(requestOptions)
                    .centerCrop()
                .into(imageView2!!)

            titleView2.setOnClickListener { onItemDetailsTap(position, element!!, it) }
            subTitleView2.setOnClickListener { onItemDetailsSelect(position, element!!, it) }
            titleView2.setText(element!!.title)
            subTitleView2.setText(element!!.subtitle)
            // Starts the game through onItemPlayClick rather than opening details.
            playButton2.setOnClickListener { onItemPlayClick(position, element, it) }
        } else {
            llayout2.setVisibility(View.GONE);
        }

        if (mainObject.details.size > (position * 3)+2){
            llayout3.setVisibility(View.VISIBLE);
            val element = mainObject.details[position * 3+2]
            // Only the third slot sets content descriptions: "<title> details" on the image, title
            // and subtitle, and "Play <title>" on the button.
            imageView3.setContentDescription("" + element.title + " details")
            imageView3.setOnClickListener { onItemDetailsPress(position, element!!, it) }
            // Unlike the other two slots, this request adds DiskCacheStrategy.ALL, so Glide keeps
            // both the downloaded source and the transformed result on disk.
            val requestOptions =  com.bumptech.glide.request.RequestOptions.bitmapTransform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(4)).error(R.color.grey_light).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
            com.bumptech.glide.Glide.with(context)
                .load(element!!.image)
                .apply(requestOptions)
                    .centerCrop()
                .into(imageView3!!)
            titleView3.setContentDescription("" + element.title + " details")
            titleView3.setOnClickListener { onItemDetailsHold(position, element!!, it) }
            subTitleView3.setContentDescription("" + element.title + " details")
            subTitleView3.setOnClickListener { onItemDetailsTouch(position, element!!, it) }
            titleView3.setText(element!!.title)
            subTitleView3.setText(element!!.subtitle)
            playButton3.setContentDescription("Play " + element!!.title)
            playButton3.setOnClickListener { onItemPlayTap(position, element!!, it) }
        } else {
            llayout3.setVisibility(View.GONE);

        }
        // Must happen before returning, because destroyItem later removes this same view from the
        // container.
        collection.addView(layout)
        return layout
    }

    override fun getPageWidth(position: Int): Float {
        // Each page fills 95% of the pager width, so the edge of the next page stays visible.
        return 0.95f
    }


    /**
     * Logs a click with the id built from g_hmc_gi_gd and an empty suffix. The position argument
     * is the page index plus one, not the card's place in the list, so all three cards on page 0
     * report "1".
     */
    fun onItemDetailsClick(
        position: Int,
        element: OtpimizedDetailsItem,
        btn: View
    ) {
        analytics.markClickEvent(
            context.getString(R.string.g_clk),
            Utils.getBID(
                context,
                context.getString(R.string.g_hmc_gi_gd),
                ""
            ),
            java.lang.String.valueOf(position + 1),
            mainObject.elementId,
            (element as OtpimizedDetailsItem).id,
            element.title,
            ""
        )
        // Opens the details screen for the game's id. The third argument is always "" from this
        // adapter.
        Navigation.toGameDetails(context, element.id, "")
    }
    /**
     * Play handler. It builds the analytics id from g_hmc_gbp instead, then hands id, clickUrl,
     * orientation, image and title to Navigation.toGamePlay.
     */
    fun onItemPlayClick(
        position: Int,
        element: OtpimizedDetailsItem,
        btn: View
    ) {
        analytics.markClickEvent(
            context.getString(R.string.g_clk),
            Utils.getBID(
                context,
                context.getString(R.string.g_hmc_gbp),
                ""
            ),
            java.lang.String.valueOf(position + 1),
            mainObject.elementId,
            (element as OtpimizedDetailsItem).id,
            element.title,
            ""
        )
        Navigation.toGamePlay(context, element.id, element.clickUrl, element.orientation, element.image, element.title)
    }

    /**
     * Same logging and navigation as onItemDetailsClick. It is bound to the second slot's title.
     */
    fun onItemDetailsTap(
        position: Int,
        element: OtpimizedDetailsItem,
        btn: View
    ) {

        analytics.markClickEvent(
            context.getString(R.string.g_clk),
            Utils.getBID(
                context,
                context.getString(R.string.g_hmc_gi_gd),
                ""
            ),
            java.lang.String.valueOf(position + 1),
            mainObject.elementId,
            (element as OtpimizedDetailsItem).id,
            element.title,
            ""
        )
        Navigation.toGameDetails(context, element.id, "")
    }

    /**
     * Same as onItemDetailsClick, bound to the second slot's subtitle.
     */
    fun onItemDetailsSelect(
        position: Int,
        element: OtpimizedDetailsItem,
        btn: View
    ) {

        analytics.markClickEvent(
            context.getString(R.string.g_clk),
            Utils.getBID(
                context,
                context.getString(R.string.g_hmc_gi_gd),
                ""
            ),
            java.lang.String.valueOf(position + 1),
            mainObject.elementId,
            (element as OtpimizedDetailsItem).id,
            element.title,
            ""
        )
        Navigation.toGameDetails(context, element.id, "")
    }

    /**
     * Same as onItemDetailsClick, bound to the third slot's image.
     */
    fun onItemDetailsPress(
        position: Int,
        element: OtpimizedDetailsItem,
        btn: View
    ) {

        analytics.markClickEvent(
            context.getString(R.string.g_clk),
            Utils.getBID(
                context,
                context.getString(R.string.g_hmc_gi_gd),
                ""
            ),
            java.lang.String.valueOf(position + 1),
            mainObject.elementId,
            (element as OtpimizedDetailsItem).id,
            element.title,
            ""
        )
        Navigation.toGameDetails(context, element.id, "")
    }
    /**
     * Same as onItemDetailsClick, bound to the third slot's title despite its name. It reacts to
     * an ordinary click, not a long press.
     */
    fun onItemDetailsHold(
        position: Int,
        element: OtpimizedDetailsItem,
        btn: View
    ) {

        analytics.markClickEvent(
            context.getString(R.string.g_clk),
            Utils.getBID(
                context,
                context.getString(R.string.g_hmc_gi_gd),
                ""
            ),
            java.lang.String.valueOf(position + 1),
            mainObject.elementId,
            (element as OtpimizedDetailsItem).id,
            element.title,
            ""
        )
        Navigation.toGameDetails(context, element.id, "")
    }

    /**
     * Same as onItemDetailsClick, bound to the third slot's subtitle.
     */
    fun onItemDetailsTouch(
        position: Int,
        element: OtpimizedDetailsItem,
        btn: View
    ) {

        analytics.markClickEvent(
            context.getString(R.string.g_clk),
            Utils.getBID(
                context,
                context.getString(R.string.g_hmc_gi_gd),
                ""
            ),
            java.lang.String.valueOf(position + 1),
            mainObject.elementId,
            (element as OtpimizedDetailsItem).id,
            element.title,
            ""
        )
        Navigation.toGameDetails(context, element.id, "")
    }
    /**
     * Same as onItemPlayClick, bound to the third slot's play button.
     */
    fun onItemPlayTap(
        position: Int,
        element: OtpimizedDetailsItem,
        btn: View
    ) {

        analytics.markClickEvent(
            context.getString(R.string.g_clk),
            Utils.getBID(
                context,
                context.getString(R.string.g_hmc_gbp),
                ""
            ),
            java.lang.String.valueOf(position + 1),
            mainObject.elementId,
            (element as OtpimizedDetailsItem).id,
            element.title,
            ""
        )
        Navigation.toGamePlay(context, element.id, element.clickUrl, element.orientation, element.image, element.title)
    }

    /**
     * Typed variant for the first slot. The suffix passed to Utils.getBID is "" + type, so it is
     * "ur" when the section's elementId is "-150" and "" otherwise. Everything else matches
     * onItemDetailsClick.
     */
    fun onTypedDetailsClick(
        type: String,
        position: Int,
        element: OtpimizedDetailsItem,
        btn: View
    ) {

        analytics.markClickEvent(
            context.getString(R.string.g_clk),
            Utils.getBID(
                context,
                context.getString(R.string.g_hmc_gi_gd),
                "" + type
            ),
            java.lang.String.valueOf(position + 1),
            mainObject.elementId,
            (element as OtpimizedDetailsItem).id,
            element.title,
            ""
        )
        Navigation.toGameDetails(context, element.id, "")
    }
    /**
     * Typed play handler for the first slot. It uses the g_hmc_gbp id with the type suffix, then
     * starts the game exactly as onItemPlayClick does.
     */
    fun onTypedPlayClick(
        type: String,
        position: Int,
        element: OtpimizedDetailsItem,
        btn: View
    ) {
        analytics.markClickEvent(
            context.getString(R.string.g_clk),
            Utils.getBID(
                context,
                context.getString(R.string.g_hmc_gbp),
                "" + type
            ),
            java.lang.String.valueOf(position + 1),
            mainObject.elementId,
            (element as OtpimizedDetailsItem).id,
            element.title,
            ""
        )
        Navigation.toGamePlay(context, element.id, element.clickUrl, element.orientation, element.image, element.title)
    }

    /**
     * Same as onTypedDetailsClick, bound to the first slot's title.
     */
    fun onTypedDetailsTap(
        type: String,
        position: Int,
        element: OtpimizedDetailsItem,
        btn: View
    ) {

        analytics.markClickEvent(
            context.getString(R.string.g_clk),
            Utils.getBID(
                context,
                context.getString(R.string.g_hmc_gi_gd),
                "" + type
            ),
            java.lang.String.valueOf(position + 1),
            mainObject.elementId,
            (element as OtpimizedDetailsItem).id,
            element.title,
            ""
        )
        Navigation.toGameDetails(context, element.id, "")
    }

    /**
     * Same as onTypedDetailsClick, bound to the first slot's subtitle.
     */
    fun onTypedDetailsSelect(
        type: String,
        position: Int,
        element: OtpimizedDetailsItem,
        btn: View
    ) {

        analytics.markClickEvent(
            context.getString(R.string.g_clk),
            Utils.getBID(
                context,
                context.getString(R.string.g_hmc_gi_gd),
                "" + type
            ),
            java.lang.String.valueOf(position + 1),
            mainObject.elementId,
            (element as OtpimizedDetailsItem).id,
            element.title,
            ""
        )
        Navigation.toGameDetails(context, element.id, "")
    }
}
