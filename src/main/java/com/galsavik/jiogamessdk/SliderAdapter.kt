/*
 * Backs a pager of images taken from one home-screen element, with one page per detail item. Each
 * page inflates a layout, picks its image view by the element's viewType, loads the image and sets
 * an accessibility description. A tap goes through the companion onItemClick into
 * handleItemAction, which logs a click with the 1-based page number and then navigates. Slider
 * elements branch on the item's actionType, while any other element type always launches the game.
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

class SliderAdapter(private val context: Context, private val mainItem: MainResponseItem) : PagerAdapter() {

    /**
     * Fetched once at construction and used by every click log.
     */
    private val eventTracker = AnalyticsTracker.getInstance(context)

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        // Removes the page layout added in instantiateItem; the layout itself is the key object,
        // which is why isViewFromObject compares by equality.
        collection.removeView(view as View)
    }

    override fun getCount(): Int {
        return mainItem.details.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(R.layout.row_item_view_type_21, collection, false) as ViewGroup
        // viewType 21 and 22 use their own image view ids, and any other value falls back to the
        // _26 id, all looked up in the same inflated layout.
        var imageView: ImageView = if (mainItem.viewType == 21) layout.findViewById(R.id.imageView_gameIcon_21) else if (mainItem.viewType == 22) layout.findViewById(
            R.id.imageView_gameIcon_22
        ) else layout.findViewById(R.id.imageView_gameIcon_26)
        val item = mainItem.details.get(position)

        Glide.with(context)
            .load(item.image)
            .format(DecodeFormat.PREFER_RGB_565).centerCrop().apply(RequestOptions.bitmapTransform(RoundedCorners(4)).error(R.color.grey_light)).placeholder(R.color.grey_light)
            .into(imageView)


        imageView.visibility = View.VISIBLE
        // Only "game_detail" gets the "<title> Details" text; "game_lunch" and every other action
        // type read "Play <title>".
        if (item.actionType == "game_lunch") {
            imageView.contentDescription = "Play " + item.title
        } else if (item.actionType == "game_detail") {
            imageView.contentDescription = item.title + " Details"
        } else {
            imageView.contentDescription = "Play " + item.title
        }
        imageView.setOnClickListener { view -> onItemClick(this, item, position, view) }
        // The page has to be added to the container and returned, since the pager passes the
        // returned object back to destroyItem and isViewFromObject.
        collection.addView(layout)
        return layout
    }

    companion object {
        @JvmStatic
        fun onItemClick(adapter: SliderAdapter, item: OtpimizedDetailsItem, position: Int, view: View?) {
            // The clicked view is not used; only the item and its position reach handleItemAction.
            adapter.handleItemAction(item, position)
        }
    }


    fun handleItemAction(item: OtpimizedDetailsItem, position: Int) {
        // tud is "ur" only for element id "-150" and is used only in the non-slider branch.
        val tud = if (mainItem.elementId == "-150") "ur" else ""
        // Every logged click passes the position plus one, so the first page logs "1"; game_detail
        // and game_launch log the item id, and the other actions log the click URL.
        if (mainItem.type == "slider") {
            when (item.actionType) {

                "template" -> {
                    eventTracker.markClickEvent(context.getString(R.string.g_clk), context.getString(R.string.g_hms_bnr), (position + 1).toString(), mainItem.elementId, item.clickUrl, item.title, "")
                    // template opens by the item's elementId, not its id.
                    Navigation.toTidActivity(context, item.elementId.toString(), item.title)
                }

                "ext_link" -> {
                    eventTracker.markClickEvent(context.getString(R.string.g_clk), context.getString(R.string.g_hms_bnr), (position + 1).toString(), mainItem.elementId, item.clickUrl, item.title, "")
                    Navigation.toAnywhere(context, item.clickUrl)
                }

                "game_detail" -> {
                    eventTracker.markClickEvent(context.getString(R.string.g_clk), context.getString(R.string.g_hms_bnr), (position + 1).toString(), mainItem.elementId, item.id, item.title, "")
                    Navigation.toGameDetails(context, item.id, "gva")
                }

                "game_launch" -> {
                    eventTracker.markClickEvent(context.getString(R.string.g_clk), context.getString(R.string.g_hms_bnr), (position + 1).toString(), mainItem.elementId, item.id, item.title, "")
                    Navigation.toGamePlay(context, item.id, item.clickUrl, item.orientation, item.image, item.title)
                }

                "webview" -> {
                    eventTracker.markClickEvent(context.getString(R.string.g_clk), context.getString(R.string.g_hms_bnr), (position + 1).toString(), mainItem.elementId, item.clickUrl, item.title, "")
                    Navigation.toWebPage(context, item.clickUrl, item.title, false)
                }

                "intent" -> {
                    eventTracker.markClickEvent(context.getString(R.string.g_clk), context.getString(R.string.g_hms_bnr), (position + 1).toString(), mainItem.elementId, item.clickUrl, item.title, "")
                    // Intent URLs containing "7301" open the join-tournament bottom sheet; all
                    // others go to the deeplink resolver.
                    if (item.clickUrl.contains("7301")) {
                        Navigation.showJoinTournamentBottomSheetFragment(context)
                    } else {
                        DeeplinkJobs.getInstance(context).urlResolver(item.clickUrl)
                    }

                }

                "int_link" -> {
                    try {
                        // A missing cookie becomes an empty string; split always yields at least
                        // one part, so the check on the first cookie's parts decides whether
                        // anything happens.
                        val loginDetails = (Utils.getDataFromSP(context, Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING) ?: "").toString()
                        val cookies = loginDetails.split(";")
                        var mode: String = if (Utils.isDarkTheme) "dark" else "light"
                        if (cookies.isNotEmpty()) {
                            // The session id is the value of the first stored cookie
                            val cookie = cookies[0].split("=", limit = 2)
                            // Splitting with limit 2 keeps any later "=" in the value, so
                            // "sid=a=b" gives "a=b"; a first cookie without "=" skips both the
                            // click log and the page open.
                            if (2 <= cookie.size) {
                                eventTracker.markClickEvent(context.getString(R.string.g_clk), context.getString(R.string.g_hms_bnr), (position + 1).toString(), mainItem.elementId, item.clickUrl, item.title, "")
                                // With clickUrl "/p", a cookie value "abc" and light mode, the
                                // page opened is "/p?sessionid=abc&mode=light&devicetype=mobile".
                                val url: String = item.clickUrl + "?sessionid=" + cookie[1] + "&mode=" + mode + "&devicetype=mobile"

                                Navigation.toWebPage(context, url, item.title, false)
                            }
                        }
                    } catch (ex: Exception) {
                        // Any exception here is printed, and no page opens.
                        ex.printStackTrace()
                    }


                }

                else -> {
                }


            }
        } else {
            // Non-slider elements ignore actionType: they log under an id from Utils.getBID built
            // with tud and always launch gameplay.
            eventTracker.markClickEvent(context.getString(R.string.g_clk), Utils.getBID(context, context.getString(R.string.g_hmc_gi), tud), (position + 1).toString(), mainItem.elementId, item.id, item.title, "")
            Navigation.toGamePlay(context, item.id, item.clickUrl, item.orientation, item.image, item.title)
        }

    }


}
