/*
 * Fills a ViewPager with one rounded image page per entry of a section and turns a tap into an
 * analytics event plus navigation. When there are at least two entries, it adds a copy of the last
 * item before the first and a copy of the first after the last. getCount sizes the pager, and
 * instantiateItem maps each pager index to a data index, inflates and attaches the page, and
 * returns its root. isViewFromObject matches that root by identity, and destroyItem later removes
 * it. onItemClick then picks the event arguments and the destination from mainObject.type and
 * item.actionType.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem
import com.galsavik.jiogamessdk.model.optimizedHome.OtpimizedDetailsItem
import com.galsavik.jiogamessdk.utils.DeeplinkJobs
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils

internal class GameSliderAdapter : PagerAdapter {

    private val context: Context
    private val mainObject: MainResponseItem
    /**
     * Fetched once in the constructor and shared by the click handling of every page.
     */
    private val tracker: AnalyticsTracker

    constructor(context: Context, mainObject: MainResponseItem) : super() {
        this.context = context
        this.mainObject = mainObject
        tracker = AnalyticsTracker.getInstance(context)

    }

    /**
     * Scratch value overwritten by every instantiateItem call; it holds the data index of the page
     * built last, not of the page currently shown.
     */
    private var position: Int = 0

    /**
     * view is the page root returned by instantiateItem, so the cast to View holds for pages this
     * adapter created.
     */
    override fun destroyItem(collection: ViewGroup, index: Int, view: Any) {
        collection.removeView(view as View)
    }

    override fun getCount(): Int {
        val count: Int
        // With two or more items, two extra pages are added for wrap-around; for example, 3 items
        // give 5 pages. With 0 or 1 items, the page count equals the item count and no copies are
        // added.
        count = if (mainObject.details.size < 2) mainObject.details.size
        else mainObject.details.size + 2
        return count
    }

    override fun instantiateItem(container: ViewGroup, index: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        position = index
        // With more than one item, the first and last pages wrap around for looping
        if (mainObject.details.size > 1) {
            // For 3 items and 5 pages, index 0 maps to item 2, indexes 1 to 3 map to items 0 to 2,
            // and index 4 maps to item 0. count here is getCount, so the last page always lands on
            // item 0.
            position = when {
                index == 0 -> {
                    mainObject.details.size - 1
                }
                index >= count - 1 -> {
                    0
                }
                else -> {
                    index - 1
                }
            }
        }
        val binding: ItemViewType0Binding =
            ItemViewType0Binding.inflate(inflater, container)
        // The page root is inserted at child index 0 of the container, and destroyItem has to
        // remove it again.
        container.addView(binding.root, 0)
        // This layout holds two cards; the slider shows only cardView and hides cardView24.
        binding.cardView.visibility = View.VISIBLE
        binding.cardView24.visibility = View.GONE
        // The cast throws ClassCastException if details holds an element of another type.
        val item = mainObject.details[position] as OtpimizedDetailsItem
        // PREFER_RGB_565 decodes at two bytes per pixel instead of four, and dontAnimate drops the
        // fade-in. The grey color serves both as the placeholder and as the image shown on a load
        // failure.
        binding.gameIcon.let {d->
            Glide.with(context).load(item.image)
                .format(DecodeFormat.PREFER_RGB_565)
                .centerCrop()
                .apply(
                    RequestOptions()
                        .transform(RoundedCorners(8))
                        .placeholder(
                            R.color.grey_light
                        )
                        .dontAnimate()
                ).error(R.color.grey_light).into(d)
            // Only "game_launch" and "game_detail" get labels. Every other actionType leaves an
            // empty description.
            when (item.actionType) {
                "game_launch" -> {
                    d.contentDescription = "Play ${item.title}"
                }
                "game_detail" -> {
                    d.contentDescription="${item.title} Details"
                }
                else -> {
                    d.contentDescription =""
                }

            }

        }

        // The mapped data position is captured here, so the logged slot is the item slot and
        // wrap-around copies log the same slot as the item they copy.
        val slot = position
        binding.gameIcon.setOnClickListener { view ->
            onItemClick(this, item, slot,
                view)
        }

        // The returned root is the page key that isViewFromObject and destroyItem later receive.
        return binding.root
    }

    /**
     * adapter is always this instance, passed in by the click listener; view is not used.
     */
    private fun onItemClick(adapter: GameSliderAdapter,
                            item: OtpimizedDetailsItem,
                            position: Int,
                            view: View)
    {
        val suffix: String
        // Only the non-slider branch uses suffix, which is "ur" only when elementId equals "-150".
        suffix = if (adapter.mainObject.elementId == "-150") "ur"
        else ""
        // In a slider section the actionType picks the destination, and an actionType that is not
        // listed matches no branch, so the tap logs and opens nothing. The logged slot is position
        // + 1, so the first data item reports "1".
        if (adapter.mainObject.type == "slider") {
            when (item.actionType) {
                "game_launch" -> {
                    adapter.tracker.markClickEvent(
                        adapter.context.getString(R.string.g_clk),
                        adapter.context.getString(R.string.g_hms_bnr),
                        (position + 1).toString(),
                        adapter.mainObject.elementId,
                        item.id,
                        item.title,
                        ""
                    )
                    Navigation.toGamePlay(
                        adapter.context, item.id, item.clickUrl, item.orientation, item.image, item.title
                    )
                }
                "game_detail" -> {
                    adapter.tracker.markClickEvent(
                        adapter.context.getString(R.string.g_clk),
                        adapter.context.getString(R.string.g_hms_bnr),
                        (position + 1).toString(),
                        adapter.mainObject.elementId,
                        item.id,
                        item.title,
                        ""
                    )
                    // game_launch and game_detail log item.id as the target, while the link
                    // branches below log clickUrl.
                    Navigation.toGameDetails(
                        adapter.context, item.id, "sa"
                    )
                }
                "ext_link" -> {
                    adapter.tracker.markClickEvent(
                        adapter.context.getString(R.string.g_clk),
                        adapter.context.getString(R.string.g_hms_bnr),
                        (position + 1).toString(),
                        adapter.mainObject.elementId,
                        item.clickUrl,
                        item.title,
                        ""
                    )
                    Navigation.toAnywhere(
                        adapter.context,
                        item.clickUrl
                    )
                }
                "template" -> {
                    adapter.tracker.markClickEvent(
                        adapter.context.getString(R.string.g_clk),
                        adapter.context.getString(R.string.g_hms_bnr),
                        (position + 1).toString(),
                        adapter.mainObject.elementId,
                        item.clickUrl,
                        item.title,
                        ""
                    )
                    Navigation.toTidActivity(
                        adapter.context, item.elementId.toString(), item.title
                    )
                }
                "intent" -> {
                    adapter.tracker.markClickEvent(
                        adapter.context.getString(R.string.g_clk),
                        adapter.context.getString(R.string.g_hms_bnr),
                        (position + 1).toString(),
                        adapter.mainObject.elementId,
                        item.clickUrl,
                        item.title,
                        ""
                    )
                    // A clickUrl containing "7301" (case-sensitive) opens the tournament bottom
                    // sheet; other URLs go to DeeplinkJobs.urlResolver.
                    if (item.clickUrl.contains("7301", false)) {
                        Navigation.showJoinTournamentBottomSheetFragment(
                            adapter.context
                        )
                    } else {
                        DeeplinkJobs.getInstance(adapter.context).urlResolver(
                            item.clickUrl
                        )
                    }
                }
                "int_link" -> {
                    try {
                        // A missing cookie leaves sessionId empty, which later yields no '=' and
                        // ends the branch without logging anything.
                        val cookie = Utils.getDataFromSP(
                            adapter.context,
                            Utils.JG_COOKIE_KEY,
                            Utils.SPTYPE.STRING
                        )
                        var sessionId = ("")
                        if (cookie != null) {
                            sessionId = cookie.toString()
                        }
                        // Takes the first ';' segment and then the text after its first '='. For
                        // example, "sid=ab=c; path=/" gives "ab=c", because limit = 2 keeps the
                        // rest of the value intact.
                        val sessionArray = sessionId.split(";")
                        val mode = if (Utils.isDarkTheme) "dark"
                        else "light"

                        if (!sessionArray.isEmpty()) {
                            var sessionId1 = sessionArray[0]
                            val sessionId1Array: List<String> = sessionId1.split("=", limit = 2)
                            if (sessionId1Array.size > 1) {
                                sessionId1 = sessionId1Array[1]
                                adapter.tracker.markClickEvent(
                                    adapter.context.getString(R.string.g_clk),
                                    adapter.context.getString(R.string.g_hms_bnr),
                                    (position + 1).toString(),
                                    adapter.mainObject.elementId,
                                    item.clickUrl,
                                    item.title,
                                    ""
                                )
                                // With session "abc" and the light theme, a clickUrl U becomes
                                // U?sessionid=abc&mode=light&devicetype=mobile.
                                val url =
                                    item.clickUrl+"?sessionid=" + sessionId1 + "&mode=" + mode + "&devicetype=mobile"
                                Utils.log(0, "TAG", "final url: ${item.clickUrl}")
                                Navigation.toWebPage(
                                    adapter.context, url, item.title, false
                                )
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        // An exception while reading the preference or building the link is
                        // printed, and the tap then does nothing more.
                        e.printStackTrace()
                    }
                }
                "webview" -> {
                    adapter.tracker.markClickEvent(
                        adapter.context.getString(R.string.g_clk),
                        adapter.context.getString(R.string.g_hms_bnr),
                        (position + 1).toString(),
                        adapter.mainObject.elementId,
                        item.clickUrl,
                        item.title,
                        ""
                    )
                    Navigation.toWebPage(
                        adapter.context, item.clickUrl, item.title, false
                    )
                }
            }
        } else {
            // Outside a slider, every tap is logged as a game tap with a banner id from
            // Utils.getBID and then opens game play, whatever the actionType.
            adapter.tracker.markClickEvent(
                adapter.context.getString(R.string.g_clk),
                Utils.getBID(
                    adapter.context,
                    adapter.context.getString(R.string.g_hmc_gi),
                    suffix
                ),
                (position + 1).toString(),
                adapter.mainObject.elementId,
                item.id,
                item.title,
                ""
            )
            Navigation.toGamePlay(
                adapter.context,
                item.id,
                item.clickUrl,
                item.orientation,
                item.image,
                item.title
            )
        }
    }

    /**
     * Identity comparison works because instantiateItem returns the page's root view itself as the
     * key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

}
