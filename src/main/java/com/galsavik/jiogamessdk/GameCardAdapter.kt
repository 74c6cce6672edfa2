/*
 * Binds the section's detail items to inflated card views and turns a card tap into an analytics
 * click event followed by a navigation call. onCreateViewHolder makes one holder type,
 * onBindViewHolder passes the position to bind, and bind sets the image, title, background colour
 * and accessibility text before wiring the tap to handleAction. The adapter's mainObject is the
 * shared state: its details list supplies every item, and its type, viewType and elementId decide
 * colour, routing and analytics arguments. Click events carry the card position counted from 1.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem
import com.galsavik.jiogamessdk.model.optimizedHome.OtpimizedDetailsItem
import com.galsavik.jiogamessdk.utils.DeeplinkJobs
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils

/**
 * Adapter for the cards of one home screen section; clicks on slider sections are routed by action type,
 * clicks on any other section play the card's game.
 */

class GameCardAdapter(private val context:Context,private val mainObject : MainResponseItem): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The count matches the details list that bind indexes, so each position in range maps to one
     * item, and an empty list shows no cards.
     */
    override fun getItemCount(): Int {
        return mainObject.details.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only returns GameCardViewHolder, so any other holder type is left
        // unbound.
        if (holder is GameCardViewHolder) holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the view itself.
        val binding = ItemCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GameCardViewHolder(binding, parent.context)
    }

    inner class GameCardViewHolder(private val binding: ItemCardBinding, context: Context) :
        RecyclerView.ViewHolder(binding.root) {

            /**
             * The tracker comes from the parent view's context given at creation, while bind and
             * handleAction use the adapter's context, because this constructor parameter is not a
             * property.
             */
            private val analytics = AnalyticsTracker.getInstance(context)

            fun bind(position: Int) {
                val item = mainObject.details[position]
                // Glide shows the grey placeholder while the image loads, then crops the image to
                // fill the view.
                Glide.with(context).load(item.image).apply(RequestOptions().placeholder(R.color.grey_light)).centerCrop().into(binding.imageView)
                binding.textView.text = item.title
                //Item background colour is used only for view type 19
                if(mainObject.viewType == 19) binding.cardView.setCardBackgroundColor(Color.parseColor(item.bgColor))
                else binding.cardView.setCardBackgroundColor(ContextCompat.getColor(context,R.color.transparent))

                // Only the action type changes the description; every value other than game_detail
                // gives the Play form.
                when (item.actionType) {
                    "game_lunch" -> binding.cardView.contentDescription = "Play ${item.title}"
                    "game_detail" -> binding.cardView.contentDescription = "${item.title} Details"
                    else -> binding.cardView.contentDescription = "Play ${item.title}"
                }

                // The listener captures this bind's item and position, and each rebind replaces
                // it, so a recycled card does not keep an earlier item's action.
                binding.cardView.setOnClickListener { handleAction(item, position) }
            }

            fun handleAction(item: OtpimizedDetailsItem, position: Int) {
                // Slider cards follow their action type; a value that matches no branch below does
                // nothing and marks no event.
                if(mainObject.type == "slider"){
                    when (item.actionType) {
                        "template" -> {
                            // Position 0 is reported as "1", and for link actions clickUrl fills
                            // the id argument.
                            analytics.markClickEvent(context.getString(R.string.g_clk), context.getString(R.string.g_hms_bnr),
                                (position + 1).toString() ,
                                mainObject.elementId, item.clickUrl,item.title,"")
                            Navigation.toTidActivity(context, item.elementId.toString(), item.title)
                        }
                        "ext_link" -> {
                            analytics.markClickEvent(context.getString(R.string.g_clk), context.getString(R.string.g_hms_bnr),
                                (position + 1).toString()  ,
                                mainObject.elementId, item.clickUrl,item.title,"")
                            Navigation.toAnywhere(context, item.clickUrl)
                        }
                        "int_link" -> {
                            try {
                                val jcookietext = Utils.getDataFromSP(context, Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING)
                                // A null stored value becomes an empty string, and splitting an
                                // empty string still yields one element.
                                val jcookietextList = (jcookietext ?: "").toString().split(";")
                                val mode = if (Utils.isDarkTheme) "dark" else "light"

                                if(jcookietextList.isNotEmpty()){
                                    // The session id is the value of the first cookie pair
                                    val jcookietextList2 = jcookietextList[0].split("=", limit = 2)
                                    // With limit 2, a value that contains "=" stays whole:
                                    // "sid=ab=c; path=/" gives the session "ab=c". If the first
                                    // pair has no "=", nothing is tracked or opened.
                                    if (jcookietextList2.size > 1) {
                                        analytics.markClickEvent(context.getString(R.string.g_clk), context.getString(R.string.g_hms_bnr),
                                            (position + 1).toString(), mainObject.elementId, item.clickUrl,item.title,"")
                                        val webLink = item.clickUrl
                                            .toString() + "?sessionid=" + jcookietextList2[1] + "&mode=" + mode + "&devicetype=mobile"
                                        Navigation.toWebPage(context, webLink, item.title, false)
                                    }
                                }

                            }catch (e: java.lang.Exception){
                                // A failure while reading the cookie or opening the page is
                                // printed and swallowed, so the tap has no visible effect.
                                e.printStackTrace()
                            }
                        }
                        "intent" -> {
                            analytics.markClickEvent(context.getString(R.string.g_clk), context.getString(R.string.g_hms_bnr),
                                (position + 1).toString() ,
                                mainObject.elementId, item.clickUrl,item.title,"")
                            // A clickUrl that contains 7301 anywhere opens the tournament bottom
                            // sheet; every other URL goes to the deeplink resolver.
                            if (item.clickUrl.contains("7301")) Navigation.showJoinTournamentBottomSheetFragment(context)
                            else DeeplinkJobs.getInstance(context).urlResolver(item.clickUrl)
                        }
                        "game_detail" -> {
                            // Game actions report the item id where link actions report clickUrl.
                            analytics.markClickEvent(context.getString(R.string.g_clk), context.getString(R.string.g_hms_bnr),
                                (position + 1).toString() ,
                                mainObject.elementId, item.id,item.title,"")
                            Navigation.toGameDetails(context, item.id, "gva")
                        }
                        "game_launch" -> {
                            analytics.markClickEvent(context.getString(R.string.g_clk), context.getString(R.string.g_hms_bnr),
                                (position + 1).toString() ,
                                mainObject.elementId, item.id,item.title,"")
                            Navigation.toGamePlay(context, item.id, item.clickUrl,
                                item.orientation,item.image, item.title)
                        }
                        "webview" -> {
                            analytics.markClickEvent(context.getString(R.string.g_clk), context.getString(R.string.g_hms_bnr),
                                (position + 1).toString() ,
                                mainObject.elementId, item.clickUrl,item.title,"")
                            Navigation.toWebPage(context, item.clickUrl, item.title, false)
                        }
                    }
                } else {
                    analytics.markClickEvent(context.getString(R.string.g_clk),
                        Utils.getBID(context, context.getString(R.string.g_hmc_gi), if (mainObject.elementId == "-150") "ur" else ""),
                        (position + 1).toString(), mainObject.elementId, item.id, item.title, "")
                    // Non-slider cards ignore actionType, so even a game_detail card here launches
                    // play.
                    Navigation.toGamePlay(context, item.id, item.clickUrl, item.orientation, item.image, item.title)
                }
            }
    }
}
