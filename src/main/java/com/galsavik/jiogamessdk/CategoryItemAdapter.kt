/*
 * Shows one row of game tiles in a RecyclerView, with one tile per entry in mainObject.details.
 * Binding loads the tile image with Glide, sets an accessibility description and attaches a click
 * listener. A click records an analytics event through AnalyticsTracker and then routes through
 * Navigation or DeeplinkJobs. For rows whose type is "slider" the route depends on the item's
 * actionType; for any other row type every click opens gameplay. The adapter and its holders share
 * the constructor's context and mainObject and read the details list by position on each bind.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem
import com.galsavik.jiogamessdk.model.optimizedHome.OtpimizedDetailsItem
import com.galsavik.jiogamessdk.utils.DeeplinkJobs
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils

class CategoryItemAdapter(
    val context: Context,
    val mainObject: MainResponseItem
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * There is a single view type, so every position inflates row_item_view_type_12; attachToRoot
     * is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.row_item_view_type_12, parent, false)
        return GameViewHolder(view)
    }
    /**
     * An empty details list shows no tiles.
     */
    override fun getItemCount(): Int = mainObject.details.size
    /**
     * Only GameViewHolder is ever created, so in practice every holder passes this check and gets
     * bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GameViewHolder) {
            holder.bind(position)
        }
    }
    /**
     * Declared inner so it can read the adapter's context and mainObject.
     */
    private inner class GameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val gameIcon: ImageView = itemView.findViewById(R.id.imageView_gameIcon_riics)
        /**
         * The tracker is fetched once, when the holder is created, and then reused for every item
         * bound to it.
         */
        private val tracker = AnalyticsTracker.getInstance(context)
        fun bind(position: Int) {
            // The cast throws ClassCastException if a details entry is not an
            // OtpimizedDetailsItem.
            val item = mainObject.details[position] as OtpimizedDetailsItem
            // RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888, and the grey
            // placeholder shows while the image loads.
            Glide.with(context).load(item.image)
                .format(DecodeFormat.PREFER_RGB_565).centerCrop()
                .apply(
                    RequestOptions().transform(CenterCrop(), RoundedCorners(4))
                        .placeholder(R.color.grey_light)
                ).into(gameIcon)
            // Only "game_detail" gets the "<title> Details" text; every other value gives "Play
            // <title>", so a title of "Chess" reads "Play Chess".
            when (item.actionType) {
                "game_lunch" -> ("Play " + item.title).also {
                    gameIcon.contentDescription = it
                }
                "game_detail" -> {
                    (item.title + " Details").also { gameIcon.contentDescription = it }
                }
                else -> {
                    ("Play " + item.title).also { gameIcon.contentDescription = it }
                }
            }
            // Each bind replaces the listener, so a recycled view acts on its current item and
            // position.
            gameIcon.setOnClickListener { handleItemClick(item, position) }
        }

        private fun handleItemClick(item: OtpimizedDetailsItem, position: Int) {
            // Used only in the non-slider branch, where it is passed to Utils.getBID; an elementId
            // of "-150" yields "ur" and any other gives an empty string.
            val fromRowElementId = if (mainObject.elementId=="-150") "ur" else ""
            // In a slider row, an actionType that no branch below lists does nothing: no event is
            // logged and no screen opens.
            if (mainObject.type == "slider") {
                when (item.actionType) {
                    "game_launch" -> {
                        // The rank is 1-based, so the tile at position 0 is reported as "1". The
                        // game_launch and game_detail branches send item.id as the content id,
                        // while the later branches send item.clickUrl.
                        tracker.markClickEvent(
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
                        tracker.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            (position + 1).toString(),
                            mainObject.elementId,
                            item.id,
                            item.title,
                            ""
                        )
                        // The third argument is always the fixed string "gva" here.
                        Navigation.toGameDetails(context, item.id, "gva")
                    }

                    "template" -> {
                        tracker.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            (position + 1).toString(),
                            mainObject.elementId,
                            item.clickUrl,
                            item.title,
                            ""
                        )
                        Navigation.toTidActivity(
                            context,
                            item.elementId.toString(),
                            item.title
                        )
                    }

                    "intent" -> {
                        tracker.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            (position + 1).toString(),
                            mainObject.elementId,
                            item.clickUrl,
                            item.title,
                            ""
                        )
                        // The match is a plain substring test anywhere in clickUrl; a matching URL
                        // opens the bottom sheet, and any other URL is handed to DeeplinkJobs.
                        if (item.clickUrl.contains("7301"))
                            Navigation.showJoinTournamentBottomSheetFragment(context)
                        else
                            DeeplinkJobs.getInstance(context).urlResolver(item.clickUrl)
                    }

                    "ext_link" -> {
                        tracker.markClickEvent(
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
                        try {
                            // The stored cookie string is read from shared preferences; a null
                            // result becomes an empty string in the next step.
                            var sessionId = Utils.getDataFromSP(
                                context,
                                Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING
                            )
                            // the session id is the value of the first cookie pair
                            val arr = (sessionId ?: "").toString().split(";")
                            val isDarkTheme = if (Utils.isDarkTheme) "dark" else "light"
                            if (arr.isNotEmpty()) {
                                // With limit 2, only the first '=' splits the string, so
                                // "sid=ab=c" gives ["sid", "ab=c"] and the session id keeps its
                                // own '=' characters.
                                val sessionIdArr = arr[0].split("=", limit = 2)
                                // An empty or missing cookie, or a first pair with no '=', leaves
                                // a single element, so nothing is logged and no page opens.
                                if (sessionIdArr.size > 1) {
                                    tracker.markClickEvent(
                                        context.getString(R.string.g_clk),
                                        context.getString(R.string.g_hms_bnr),
                                        (position + 1).toString(),
                                        mainObject.elementId,
                                        item.clickUrl,
                                        item.title,
                                        ""
                                    )
                                    // For example, a session id "abc" with the dark theme turns
                                    // clickUrl into clickUrl +
                                    // "?sessionid=abc&mode=dark&devicetype=mobile".
                                    val url =
                                        item.clickUrl + "?sessionid=" + sessionIdArr[1] + "&mode=$isDarkTheme&devicetype=mobile"
                                    Navigation.toWebPage(
                                        context,
                                        url,
                                        item.title,
                                        false
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            // Any exception raised while reading preferences, logging or
                            // navigating is printed, and the click then ends with no further
                            // action.
                            e.printStackTrace()
                        }
                    }

                    "webview" -> {
                        tracker.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            (position + 1).toString(),
                            mainObject.elementId,
                            item.clickUrl,
                            item.title,
                            ""
                        )
                        Navigation.toWebPage(
                            context,
                            item.clickUrl,
                            item.title,
                            false
                        )
                    }
                }
            }
            else {
                // Outside slider rows, the actionType is ignored: the event category comes from
                // Utils.getBID instead of the fixed banner string, and every click opens gameplay.
                tracker.markClickEvent(
                    context.getString(R.string.g_clk),
                    Utils.getBID(context, context.getString(R.string.g_hmc_gi), fromRowElementId),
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
        }
    }
}
