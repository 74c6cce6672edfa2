/*
 * Supplies the pages of a ViewPager carousel built from one home-screen section's banner list;
 * with two or more banners it adds a page at each end that mirrors the last and the first banner.
 * instantiateItem maps each pager index to a banner, inflates and adds its page, loads the image
 * with Glide, and sets a click listener. The listener records a click event through the shared
 * AnalyticsTracker with the banner's 1-based position. It then routes by section type and action
 * type to a Navigation screen, a web page or the deeplink resolver. newPosition is reassigned by
 * every instantiateItem call, so each listener keeps its own copy of the position.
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
import com.galsavik.jiogamessdk.utils.DeeplinkJobs
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils

class BannerSliderAdapter(
    private val context: Context,
    private val mainObject: MainResponseItem,

    ) : PagerAdapter() {
    /**
     * One tracker is obtained at construction and shared by every click listener this adapter
     * creates.
     */
    private val appTracker: AnalyticsTracker = AnalyticsTracker.getInstance(context)
    /**
     * Banner index last resolved by instantiateItem; because every call reassigns it, it only
     * reflects the most recently created page.
     */
    var newPosition = 0
    override fun getCount(): Int {
        // With 0 or 1 banners the count equals the list size and there are no mirror pages; with n
        // of 2 or more it is n + 2, e.g. 3 banners give 5 pages, where index 0 shows banner 2 and
        // index 4 shows banner 0.
        return if (mainObject.details.size < 2) mainObject.details.size else mainObject.details.size + 2
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Identity comparison works because instantiateItem returns the very root view it adds to
        // the container.
        return view === `object`
    }

    override fun destroyItem(collection: ViewGroup, position: Int, `object`: Any) {
        // Removes the page view added in instantiateItem; the cast holds since that method only
        // returns the binding root.
        collection.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, index: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        // With fewer than two banners the pager index is used as is, since getCount adds no mirror
        // pages then.
        newPosition = index
        if (mainObject.details.size > 1) {
            when {
                index == 0 // Set first fake view as the last real view
                -> {
                    newPosition = mainObject.details.size - 1
                }

                // With count n + 2 the last index is n + 1; for 3 banners index 4 lands here and
                // shows banner 0, while indexes 1 to 3 fall to the else branch and show banners 0
                // to 2.
                index >= count - 1 // Set last fake view as the first real view
                -> {
                    newPosition = 0
                }

                else // All other positions are real views, adjust them accordingly
                -> newPosition = index - 1
            }
        }
        val binding  = ItemViewType0Binding.inflate(inflater , container)

        // The view is added at child index 0 before its fields are filled in; the same root is
        // returned at the end as the page key.
        container.addView(binding.root,0)

        // The shared item layout holds two card variants; only the one holding gameIcon24 is shown
        // for banners.
        binding.cardView.visibility = View.GONE
        binding.cardView24.visibility = View.VISIBLE



        val bannerItem = mainObject.details[newPosition]
        // Captured in a local so each click listener keeps the position of its own page after
        // newPosition is reassigned for a neighbouring page.
        val itemPosition = newPosition



            // Decodes as RGB_565, which drops alpha and uses two bytes per pixel instead of four,
            // center-crops, rounds corners by 8 pixels, and shows grey_light both while loading
            // and on failure.
            Glide.with(context).load(bannerItem.image).format(DecodeFormat.PREFER_RGB_565).centerCrop().apply(
                RequestOptions().transform(RoundedCorners(8)).placeholder(R.color.grey_light).dontAnimate()
            ).error(R.color.grey_light).into(binding.gameIcon24)

            // Only an actionType of "game_detail" gets the "<title> Details" label; every other
            // value, this first branch included, reads "Play <title>".
            if (bannerItem.actionType.equals("game_lunch")) {
                binding.gameIcon24.setContentDescription("Play " + bannerItem.title);
            } else if (bannerItem.actionType.equals("game_detail")) {
                binding.gameIcon24.setContentDescription(bannerItem.title + " Details");
            } else {
                binding.gameIcon24.setContentDescription("Play " + bannerItem.title);

            }
            binding.gameIcon24.setOnClickListener {
                        // Slider sections dispatch on actionType, and an actionType matching no
                        // branch below leaves the click with no tracking and no navigation. Every
                        // other section type records under a bucket from Utils.getBID and opens
                        // game play.
                        if (mainObject.type == "slider") {

                            when (bannerItem.actionType) {
                                "game_launch" -> {

                                    // Each branch sends the click event before navigating; the
                                    // fifth argument is the banner id for game actions and the
                                    // click URL for link, intent, template and webview actions.
                                    appTracker.markClickEvent(
                                        context.getString(R.string.g_clk),
                                        context.getString(R.string.g_hms_bnr),
                                        (itemPosition + 1).toString(),

                                        mainObject.elementId,
                                        bannerItem.id,
                                        bannerItem.title,
                                        ""
                                    )
                                    Navigation.toGamePlay(
                                        context,
                                        bannerItem.id,
                                        bannerItem.clickUrl,
                                        bannerItem.orientation,
                                        bannerItem.image,
                                        bannerItem.title
                                    )
                                }

                                "game_detail" -> {
                                    appTracker.markClickEvent(
                                        context.getString(R.string.g_clk),
                                        context.getString(R.string.g_hms_bnr),
                                        (itemPosition + 1).toString(),
                                        mainObject.elementId,
                                        bannerItem.id,
                                        bannerItem.title,
                                        ""
                                    )
                                    Navigation.toGameDetails(context, bannerItem.id, "sa")
                                }

                                "int_link" -> try {
                                    // A null stored value becomes an empty string, which splits
                                    // into one empty segment with no "=" pair, so the click then
                                    // does nothing.
                                    val `val` =
                                        Utils.getDataFromSP(
                                            context,
                                            Utils.JG_COOKIE_KEY,
                                            Utils.SPTYPE.STRING
                                        )

                                    // Only the first ';'-separated segment is used, and limit 2
                                    // keeps any further '=' in the value: for "k=abc;x=1" the pair
                                    // is ["k", "abc"] and "abc" becomes the sessionid.
                                    val ss = (`val` ?: "").toString().split(";")
                                    val theme: String
                                    // The current theme reaches the page as mode=dark or
                                    // mode=light.
                                    theme = if (Utils.isDarkTheme) {
                                        "dark"
                                    } else {
                                        "light"
                                    }
                                    if (ss.isNotEmpty()) {
                                        val st = ss[0].split("=", limit = 2)
                                        // Tracking and navigation both sit inside this check, so a
                                        // first segment without '=' drops the click with nothing
                                        // recorded.
                                        if (st.size > 1) {

                                            appTracker.markClickEvent(
                                                context.getString(R.string.g_clk),
                                                context.getString(R.string.g_hms_bnr),
                                                (itemPosition + 1).toString(),
                                                mainObject.elementId,
                                                bannerItem.clickUrl,
                                                bannerItem.title,
                                                ""
                                            )
                                            // The parameters are appended after a '?', e.g.
                                            // session "abc" in light theme gives
                                            // "<clickUrl>?sessionid=abc&mode=light&devicetype=mobile".
                                            val url: String =
                                                bannerItem.clickUrl + "?sessionid=" + st[1] + "&mode=" + theme + "&devicetype=mobile"
                                            // the session id is kept out of the log
                                            Utils.log(
                                                0,
                                                "TAG",
                                                "final url: ${bannerItem.clickUrl}"
                                            )

                                            Navigation.toWebPage(
                                                context,
                                                url,
                                                bannerItem.title,
                                                false
                                            )
                                        }
                                    }
                                } catch (e: Exception) {
                                    // Any exception from reading the cookie, tracking or
                                    // navigating is printed and otherwise swallowed, so the click
                                    // simply has no effect.
                                    e.printStackTrace()
                                }

                                "ext_link" -> {
                                    appTracker.markClickEvent(
                                        context.getString(R.string.g_clk),
                                        context.getString(R.string.g_hms_bnr),
                                        (itemPosition + 1).toString(),

                                        mainObject.elementId,
                                        bannerItem.clickUrl,
                                        bannerItem.title,
                                        ""
                                    )
                                    // External links pass the raw click URL to
                                    // Navigation.toAnywhere, with no session or theme parameters.
                                    Navigation.toAnywhere(context, bannerItem.clickUrl)
                                }

                                "intent" ->
                                    //Determine the  deeplink and its functionality
                                {
                                    appTracker.markClickEvent(
                                        context.getString(R.string.g_clk),
                                        context.getString(R.string.g_hms_bnr),
                                        (itemPosition + 1).toString(),

                                        mainObject.elementId,
                                        bannerItem.clickUrl,
                                        bannerItem.title,
                                        ""
                                    )
                                    // Click URLs containing "7301" open the join-tournament bottom
                                    // sheet directly; every other intent URL goes to the
                                    // DeeplinkJobs resolver.
                                    if (bannerItem.clickUrl.contains("7301")) {
                                        Navigation.showJoinTournamentBottomSheetFragment(context)
                                    } else {
                                        DeeplinkJobs.getInstance(context).urlResolver(bannerItem.clickUrl)
                                    }
                                }

                                "template" -> {
                                    appTracker.markClickEvent(
                                        context.getString(R.string.g_clk),
                                        context.getString(R.string.g_hms_bnr),
                                        (itemPosition + 1).toString(),

                                        mainObject.elementId,
                                        bannerItem.clickUrl,
                                        bannerItem.title,
                                        ""
                                    )
                                    // The screen is opened with the banner's own elementId, while
                                    // the tracking call above reports the section's elementId.
                                    Navigation.toTidActivity(
                                        context,
                                        bannerItem.elementId.toString(),
                                        bannerItem.title
                                    )
                                }

                                "webview" -> {
                                    appTracker.markClickEvent(
                                        context.getString(R.string.g_clk),
                                        context.getString(R.string.g_hms_bnr),
                                        (itemPosition + 1).toString(),
                                        mainObject.elementId,
                                        bannerItem.clickUrl,
                                        bannerItem.title,
                                        ""
                                    )
                                    // Unlike int_link, the click URL is opened unchanged, with no
                                    // session or theme parameters.
                                    Navigation.toWebPage(
                                        context,
                                        bannerItem.clickUrl,
                                        bannerItem.title,
                                        false
                                    )
                                }
                            }
                        } else {
                            var type = ""
                            // Only a section elementId of exactly "-150" switches the getBID type
                            // argument to "ur"; all other sections pass an empty string.
                            if (mainObject.elementId==("-150")){
                                type = "ur"
                            }
                            appTracker.markClickEvent(
                                context.getString(R.string.g_clk),
                                Utils.getBID(context,context.getString(R.string.g_hmc_gi),type),
                                (itemPosition + 1).toString(), mainObject.elementId,
                                bannerItem.id,
                                bannerItem.title, ""
                            )
                            Navigation.toGamePlay(
                                context,
                                bannerItem.id,
                                bannerItem.clickUrl,
                                bannerItem.orientation,
                                bannerItem.image,
                                bannerItem.title
                            )
                        }
            }
            // Returned as the page key that isViewFromObject compares by identity and destroyItem
            // removes.
            return binding.root
    }
}
