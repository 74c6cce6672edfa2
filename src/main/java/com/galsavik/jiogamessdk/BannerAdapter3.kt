/*
 * Shows one banner image per entry of mainObject.details in a RecyclerView, and turns a tap on a
 * banner into an analytics click event followed by a navigation step. onCreateViewHolder inflates
 * the same row layout for every position. onBindViewHolder passes the position to
 * BannerViewHolder.bind, which loads the image with Glide, sets the accessibility text and
 * installs the click listener. That listener calls handleClick, which picks the logged fields and
 * the Navigation or DeeplinkJobs target from mainObject.type and the item's actionType. Positions
 * are always reported to analytics one-based.
 */
package com.galsavik.jiogamessdk

import com.galsavik.jiogamessdk.AnalyticsTracker as AppTracker
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem
import com.galsavik.jiogamessdk.model.optimizedHome.OtpimizedDetailsItem
import com.galsavik.jiogamessdk.utils.DeeplinkJobs
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils

/**
 * mainObject is read on every bind and every click, so its details list has to keep the size that
 * getItemCount reported while the rows are on screen; otherwise details[position] in bind throws.
 */
class BannerAdapter3(val context: Context, private val mainObject: MainResponseItem) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Inner class, so the holder can reach the adapter's context and mainObject directly.
     */
    inner class BannerViewHolder internal constructor(binding: View) :
        RecyclerView.ViewHolder(binding) {

        private val imageView = binding.findViewById<ImageView>(R.id.imageView_risp)
        /**
         * Each holder takes its tracker from AppTracker.getInstance with the adapter's context,
         * and every click event in handleClick goes through it.
         */
        private val analytics = AppTracker.getInstance(context)

        fun bind(position: Int) {
            val item = mainObject.details[position]
            // Rounds the corners by 4 pixels and shows the grey_light colour when loading fails;
            // centerCrop is added to the request after these options.
            val requestOptions = com.bumptech.glide.request.RequestOptions.bitmapTransform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(4))
                .error(R.color.grey_light)

            Glide.with(context)
                .load(item.image)
                .apply(requestOptions)
                .centerCrop()
                .into(imageView)

            // This only changes the accessibility text, not what a tap does. An actionType of
            // "game_detail" gives "<title> Details", and every other value, "game_lunch" included,
            // gives "Play <title>".
            when (item.actionType) {
                "game_lunch" -> {
                    imageView.setContentDescription("Play ${item.title}")
                }

                "game_detail" -> {
                    imageView.setContentDescription("${item.title} Details")
                }

                else -> {
                    imageView.setContentDescription("Play ${item.title}")
                }
            }
            // The listener captures this bind's item and position and is set again on each rebind,
            // so a reused holder acts on its current item.
            imageView.setOnClickListener {
                handleClick(item, position)
            }
        }

        /**
         * Each branch logs first and then navigates. Slider rows log the fixed banner id
         * R.string.g_hms_bnr. Any other mainObject.type logs through Utils.getBID and opens game
         * play whatever the actionType is. A slider item whose actionType matches no case neither
         * logs nor navigates.
         */
        private fun handleClick(item: OtpimizedDetailsItem, position: Int) {
            // prefix is used only by Utils.getBID in the non-slider branch. It is "ur" when
            // elementId is "-150" and empty otherwise.
            val prefix = if (mainObject.elementId == "-150") "ur" else ""
            if (mainObject.type == "slider") {
                when (item.actionType) {
                    "game_launch" -> {
                        // Game launches log the item id as the target, while the link-type
                        // branches log clickUrl instead. A tap at position 0 is reported as slot
                        // "1".
                        analytics.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            (position + 1).toString(),
                            mainObject.elementId,
                            item.id,
                            item.title,
                            ""
                        )
                        Navigation.toGamePlay(
                            context, item.id,
                            item.clickUrl,
                            item.orientation,
                            item.image,
                            item.title
                        )
                    }
                    "ext_link" -> {
                        analytics.markClickEvent(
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
                        // Builds a session-aware web URL from the stored cookie string. Any
                        // exception while reading or parsing it is printed and swallowed, so the
                        // tap then does nothing.
                        try {
                            var header = (Utils.getDataFromSP(context, Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING) ?: "").toString()
                            // Only the first ';'-separated segment is used. For example, "k=ab=c;
                            // other=x" gives the segment "k=ab=c", which splits at the first '='
                            // only into ["k", "ab=c"], so the token is "ab=c".
                            val headerParts = header.split(";")
                            var accessToken = ""
                            var mode = if (Utils.isDarkTheme) {
                                "dark"
                            } else {
                                "light"
                            }

                            // split always returns at least one element, so this check passes even
                            // for an empty cookie. A first segment that is empty or has no '='
                            // leaves key with a single element, and then nothing is logged and
                            // nothing opens.
                            if (headerParts.isNotEmpty()) {
                                val key = headerParts[0].split("=", limit = 2)
                                if (key.size > 1) {
                                    accessToken = key[1]
                                    analytics.markClickEvent(
                                        context.getString(R.string.g_clk),
                                        context.getString(R.string.g_hms_bnr),
                                        (position + 1).toString(),
                                        mainObject.elementId,
                                        item.clickUrl,
                                        item.title,
                                        ""
                                    )
                                    // With clickUrl "P", token "t" and a dark theme, the result is
                                    // "P?sessionid=t&mode=dark&devicetype=mobile". The parts are
                                    // appended exactly as they are.
                                    var urlBuilder = StringBuilder("")
                                    urlBuilder.append(item.clickUrl)
                                    urlBuilder.append("?sessionid=")
                                    urlBuilder.append(accessToken)
                                    urlBuilder.append("&mode=")
                                    urlBuilder.append(mode)
                                    urlBuilder.append("&devicetype=mobile")
                                    var newUrl = urlBuilder.toString()
                                    Navigation.toWebPage(context, newUrl, item.title, false)

                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    "game_detail" -> {
                        analytics.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            (position + 1).toString(),
                            mainObject.elementId,
                            item.id,
                            item.title,
                            "")
                        // Game details open with the item id and the fixed source tag "gva".
                        Navigation.toGameDetails(context, item.id, "gva")
                    }
                    "webview" -> {
                        analytics.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            (position + 1).toString(),
                            mainObject.elementId,
                            item.clickUrl,
                            item.title,
                            "")
                        Navigation.toWebPage(context, item.clickUrl, item.title, false)
                    }
                    "template" -> {
                        analytics.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            (position + 1).toString(),
                            mainObject.elementId,
                            item.clickUrl,
                            item.title,
                            "")
                        // The template screen is keyed by the item's own elementId, not by
                        // mainObject's.
                        Navigation.toTidActivity(context, item.elementId.toString(), item.title)
                    }
                    "intent" -> {
                        analytics.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            (position + 1).toString(),
                            mainObject.elementId,
                            item.clickUrl,
                            item.title,
                            "")
                        // Any clickUrl that contains the substring "7301" opens the
                        // join-tournament bottom sheet. All other intent URLs are handed to
                        // DeeplinkJobs to resolve.
                        if(item.clickUrl.contains("7301")){
                          Navigation.showJoinTournamentBottomSheetFragment(context)
                        }else{
                            DeeplinkJobs.getInstance(context).urlResolver(item.clickUrl)
                        }
                    }
                }
            } else {
                // Non-slider rows always log a game click and open game play with the item's
                // orientation and image.
                analytics.markClickEvent(
                    context.getString(R.string.g_clk),
                    Utils.getBID(context, context.getString(R.string.g_hmc_gi), prefix),
                    (position + 1).toString(),
                    mainObject.elementId,
                    item.id,
                    item.title,
                    "")
                Navigation.toGamePlay(
                    context, item.id, item.clickUrl, item.orientation, item.image, item.title
                )
            }
        }
    }

    /**
     * The row count follows mainObject.details directly, so an empty list shows no banners.
     */
    override fun getItemCount(): Int {
       return  mainObject.details.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Only BannerViewHolder is bound; since onCreateViewHolder always creates one, every row
        // gets bound.
        when (viewHolder) {
            is BannerViewHolder -> {
                viewHolder.bind(position)
            }
        }
    }

    /**
     * The view type i is ignored and every row uses row_item_view_type_13. It is inflated with
     * attachToRoot false so that RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return BannerViewHolder(LayoutInflater.from(context).inflate(
            R.layout.row_item_view_type_13,
            viewGroup,
            false
        ))
    }

}
