/*
 * Feeds one home section's details list to a ViewPager, one inflated image page per item, and
 * sends taps on a page to tracking and navigation. instantiateItem inflates the page, loads its
 * image, attaches the tap handler and adds the page to the container. destroyItem removes that
 * page, and isViewFromObject matches because the page view itself is the key object returned.
 * handleSliderAction branches on the section type: a "slider" section dispatches on the item's
 * actionType, while any other type tracks the tap and starts play.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem
import com.galsavik.jiogamessdk.model.optimizedHome.OtpimizedDetailsItem
import com.galsavik.jiogamessdk.utils.DeeplinkJobs
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class SliderPagerAdapter(val context: Context, val mainObject: MainResponseItem) :
    PagerAdapter() {

    /**
     * One tracker serves the taps on every page of this adapter.
     */
    val eventTracker = AnalyticsTracker.getInstance(context)

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        // The object here is the layout that instantiateItem returned, so the cast always holds
        // for pages this adapter made.
        container.removeView(view as View)
    }

    override fun getCount(): Int {
        return mainObject.details.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false because the page is added to the container explicitly further
        // down.
        val imageLayout = inflater.inflate(R.layout.row_item_view_type_6, container, false) as ViewGroup

        val imageView: ImageView = imageLayout.findViewById(R.id.imageView_gameIcon_slider)

        val item = mainObject.details[position]

        // PREFER_RGB_565 stores 2 bytes per pixel instead of 4, so a 1000x500 banner takes about 1
        // MB rather than 2 MB. The error image is the same grey as the placeholder.
        Glide.with(context)
            .load(item.image)
            .format(DecodeFormat.PREFER_RGB_565)
            .centerCrop()
            .apply(RequestOptions.bitmapTransform(RoundedCorners(4)).placeholder(R.color.grey_light))
            .error(R.color.grey_light)
            .into(imageView)

        // The listener captures this page's item and position, so each page reports its own
        // 1-based index.
        imageView.setOnClickListener { handleSliderAction(item, position) }

        // Only "game_detail" gets "<title> Details"; every other action type, including
        // "game_launch", falls to "Play <title>".
        if (item.actionType == "game_lunch") imageView.contentDescription = "Play " + item.title
        else if (item.actionType == "game_detail") imageView.contentDescription = "${item.title} Details"
        else imageView.contentDescription = "Play " + item.title

        container.addView(imageLayout)

        // This same view is the key object that isViewFromObject compares by identity.
        return imageLayout
    }

    /**
     * Every branch that navigates records a click event first; an actionType not listed below does
     * neither.
     */
    fun handleSliderAction(item: OtpimizedDetailsItem, position: Int) {
        // Used only in the non-slider branch; slider events pass the g_hms_bnr string directly,
        // without getBID.
        val bannerType = if (mainObject.elementId == "-150") "ur" else ""

        if (mainObject.type == "slider") {
            when (item.actionType) {
                "game_launch" -> {
                    eventTracker.markClickEvent(
                        context.getString(R.string.g_clk),
                        context.getString(R.string.g_hms_bnr),
                        (position + 1).toString(),
                        mainObject.elementId,
                        item.id,
                        item.title,
                        ""
                    )
                    Navigation.toGamePlay(
                        context,
                        item.id,
                        item.clickUrl,
                        item.orientation,
                        item.image,
                        item.title
                    )
                }
                "game_detail" -> {
                    eventTracker.markClickEvent(
                        context.getString(R.string.g_clk),
                        context.getString(R.string.g_hms_bnr),
                        (position + 1).toString(),
                        mainObject.elementId,
                        item.id,
                        item.title,
                        ""
                    )
                    Navigation.toGameDetails(context, item.id, "gva")
                }
                "ext_link" -> {
                    // From here on, the event carries item.clickUrl where the branches above pass
                    // item.id.
                    eventTracker.markClickEvent(
                        context.getString(R.string.g_clk),
                        context.getString(R.string.g_hms_bnr),
                        (position + 1).toString(),
                        mainObject.elementId,
                        item.clickUrl,
                        item.title,
                        ""
                    )
                    Navigation.toAnywhere(context, item.clickUrl)
                }
                "int_link" -> {
                    // Any exception while reading the cookie or navigating is printed and dropped,
                    // so the tap then does nothing.
                    try {
                        // Session id is taken from the first "key=value" pair of the stored cookie
                        val jgCookie = (Utils.getDataFromSP(context, Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING) ?: "")
                            .toString().split(";")
                        val mode = if (Utils.isDarkTheme) "dark" else "light"

                        // split always returns at least one part, so this holds even for an empty
                        // or missing cookie, which yields [""].
                        if (jgCookie.isNotEmpty()) {
                            // limit = 2 keeps any later "=" in the value: "sid=ab=c; path=/" gives
                            // first part "sid=ab=c", then ["sid", "ab=c"].
                            val sessionId = jgCookie[0].split("=", limit = 2)
                            // A first part with no "=" has size 1, and the tap is then neither
                            // tracked nor navigated.
                            if (sessionId.size > 1) {
                                eventTracker.markClickEvent(
                                    context.getString(R.string.g_clk),
                                    context.getString(R.string.g_hms_bnr),
                                    (position + 1).toString(),
                                    mainObject.elementId,
                                    item.clickUrl,
                                    item.title,
                                    ""
                                )
                                // The query appends the session value, the theme mode and a fixed
                                // device type, for example
                                // "?sessionid=ab=c&mode=dark&devicetype=mobile".
                                Navigation.toWebPage(
                                    context,
                                    "${item.clickUrl}?sessionid=${sessionId[1]}&mode=$mode&devicetype=mobile",
                                    item.title,
                                    false
                                )
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                "template" -> {
                    eventTracker.markClickEvent(
                        context.getString(R.string.g_clk),
                        context.getString(R.string.g_hms_bnr),
                        (position + 1).toString(),
                        mainObject.elementId,
                        item.clickUrl,
                        item.title,
                        ""
                    )
                    // Navigates with the item's own elementId, not the section's.
                    Navigation.toTidActivity(context, item.elementId.toString(), item.title)
                }
                "intent" -> {
                    eventTracker.markClickEvent(
                        context.getString(R.string.g_clk),
                        context.getString(R.string.g_hms_bnr),
                        (position + 1).toString(),
                        mainObject.elementId,
                        item.clickUrl,
                        item.title,
                        ""
                    )
                    // A click URL containing "7301" anywhere opens the tournament bottom sheet;
                    // every other URL goes to DeeplinkJobs' urlResolver.
                    if (item.clickUrl.contains("7301")) Navigation.showJoinTournamentBottomSheetFragment(context)
                    else DeeplinkJobs.getInstance(context).urlResolver(item.clickUrl)
                }
                "webview" -> {
                    eventTracker.markClickEvent(
                        context.getString(R.string.g_clk),
                        context.getString(R.string.g_hms_bnr),
                        (position + 1).toString(),
                        mainObject.elementId,
                        item.clickUrl,
                        item.title,
                        ""
                    )
                    // Unlike "int_link", the URL is opened unchanged, with no session or mode
                    // added.
                    Navigation.toWebPage(context, item.clickUrl, item.title, false)
                }
            }
        } else {
            // Non-slider sections ignore actionType and always start play, tagging the event
            // through getBID with bannerType.
            eventTracker.markClickEvent(
                context.getString(R.string.g_clk),
                Utils.getBID(
                    context,
                    context.getString(R.string.g_hmc_gi),
                    bannerType
                ), (position + 1).toString(),
                mainObject.elementId, item.id, item.title, ""
            )

            Navigation.toGamePlay(
                context, item.id, item.clickUrl, item.orientation, item.image, item.title
            )
        }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view === obj
    }
}
