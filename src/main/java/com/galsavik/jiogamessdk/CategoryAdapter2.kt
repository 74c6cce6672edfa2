/*
 * Shows each entry of one home-screen section as a rounded, center-cropped image in a RecyclerView
 * and turns a tap into an analytics event followed by navigation. Rows are read straight from
 * mainObject.details. onCreateViewHolder always inflates the same row layout, and onBindViewHolder
 * hands the position to GameViewHolder.bind, which loads the image, sets its accessibility label
 * and installs the click listener. A tap goes through onItemClick to handleClick, where
 * mainObject.type and item.actionType pick both the event arguments and the destination screen.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem
import com.galsavik.jiogamessdk.model.optimizedHome.OtpimizedDetailsItem
import com.galsavik.jiogamessdk.utils.DeeplinkJobs
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils

/**
 * Rows are read from mainObject.details on every call, so the count and each bound item reflect
 * that list at the time of the call.
 */
class CategoryAdapter2(private val context: Context, private val mainObject: MainResponseItem) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * One row per element of details; an empty list shows no rows.
     */
    override fun getItemCount(): Int {
        return mainObject.details.size

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns a GameViewHolder, so this check always passes for
        // holders made by this adapter.
        if (holder is GameViewHolder) {
            holder.bind(position)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // viewType is ignored: every row uses the same layout, inflated against parent without
        // attaching it, which RecyclerView requires.
        val view = LayoutInflater.from(context).inflate(R.layout.row_item_view_type_9, parent, false)
        return GameViewHolder(view)
    }

    inner class GameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView : ImageView = itemView.findViewById(R.id.imageView_risqp)
        /**
         * Each holder looks up the tracker once when it is created and reuses it for every click
         * it handles.
         */
        val tracker: AnalyticsTracker = AnalyticsTracker.getInstance(context)
        fun bind(position: Int) {
            // The cast throws ClassCastException if details holds any element that is not an
            // OtpimizedDetailsItem.
            val item = mainObject.details[position] as OtpimizedDetailsItem
            // RoundedCorners(4) rounds the corners by 4 pixels, and the grey color shows until the
            // image loads; centerCrop is added on top of these request options.
            Glide.with(context).load(item.image)
                .apply(
                    RequestOptions()
                        .transform(RoundedCorners(4))
                        .placeholder(
                            R.color.grey_light
                        )
                ).centerCrop().into(imageView)
            // The first branch and the else branch both produce "Play <title>", so only
            // "game_detail" gets a different label; for example, a title of Ludo gives "Ludo
            // Details".
            when (item.actionType) {
                "game_lunch" -> {
                    imageView.contentDescription = "Play ${item.title}"
                }
                "game_detail" -> {
                    imageView.contentDescription="${item.title} Details"
                }
                else -> {
                    imageView.contentDescription = "Play ${item.title}"
                }

            }

            // The listener captures the position passed to bind, and that value is what
            // handleClick logs.
            imageView.setOnClickListener { view ->
                onItemClick(this, item, position, view)
            }
        }

        /**
         * The view argument is not used; the call only forwards to the holder's handleClick.
         */
        private fun onItemClick(holder: GameViewHolder, item: OtpimizedDetailsItem, position: Int, view: View?) {
            holder.handleClick(item,position)

        }
        /**
         * Every path that navigates logs a click event first, and the logged slot is position + 1,
         * so the first row reports "1". Game launches, detail pages and the non-slider path log
         * item.id as the target, while the link-style actions log clickUrl instead.
         */
        fun handleClick(item : OtpimizedDetailsItem, position: Int)
        {
            val suffix: String
            // suffix only feeds Utils.getBID in the non-slider branch; it is "ur" only when
            // elementId equals "-150".
            suffix = if (mainObject.elementId == "-150") "ur"
            else ""
            // In a slider section the actionType decides the destination; an actionType not listed
            // below matches no branch, so the tap logs nothing and opens nothing.
            if (mainObject.type == "slider") {
                when (item.actionType) {
                    "game_launch" -> {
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
                            context, item.id, item.clickUrl, item.orientation, item.image, item.title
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
                        Navigation.toGameDetails(
                            context, item.id, "gva"
                        )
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
                        Navigation.toAnywhere(
                            context,
                            item.clickUrl
                        )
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
                            context, item.elementId.toString(), item.title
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
                        // A clickUrl containing "7301" (case-sensitive) opens the tournament
                        // bottom sheet; any other URL goes to DeeplinkJobs.urlResolver.
                        if (item.clickUrl.contains("7301", false)) {
                            Navigation.showJoinTournamentBottomSheetFragment(
                                context
                            )
                        } else {
                            DeeplinkJobs.getInstance(context).urlResolver(
                                item.clickUrl
                            )
                        }
                    }
                    "int_link" -> {
                        try {
                            // The stored cookie string supplies the session value appended to the
                            // link; a missing cookie leaves sessionId empty.
                            val cookie = Utils.getDataFromSP(
                                context,
                                Utils.JG_COOKIE_KEY,
                                Utils.SPTYPE.STRING
                            )
                            var sessionId = ("")
                            if (cookie != null) {
                                sessionId = cookie.toString()
                            }
                            // Only the first ';'-separated segment is used, and only the text
                            // after its first '='. For example, "sid=ab=c; path=/" gives "ab=c",
                            // because limit = 2 keeps any later '=' signs in the value.
                            val sessionArray = sessionId.split(";")
                            val mode = if (Utils.isDarkTheme) "dark"
                            else "light"

                            if (!sessionArray.isEmpty()) {
                                var sessionId1 = sessionArray[0]
                                val sessionId1Array: List<String> = sessionId1.split("=", limit = 2)
                                // Without an '=' in that segment, as with an empty cookie, no
                                // event is logged and no page opens.
                                if (sessionId1Array.size > 1) {
                                    sessionId1 = sessionId1Array[1]
                                    tracker.markClickEvent(
                                        context.getString(R.string.g_clk),
                                        context.getString(R.string.g_hms_bnr),
                                        (position + 1).toString(),
                                        mainObject.elementId,
                                        item.clickUrl,
                                        item.title,
                                        ""
                                    )
                                    // With session "abc" and the dark theme, a clickUrl U becomes
                                    // U?sessionid=abc&mode=dark&devicetype=mobile.
                                    val url =
                                        item.clickUrl+"?sessionid=" + sessionId1 + "&mode=" + mode + "&devicetype=mobile"
                                    Navigation.toWebPage(
                                        context, url, item.title, false
                                    )
                                }
                            }
                        } catch (e: java.lang.Exception) {
                            // Any exception from reading the preference or building the link is
                            // printed, and the tap then does nothing further.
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
                            context, item.clickUrl, item.title, false
                        )
                    }
                }
            } else {
                // Outside a slider, every actionType is treated as a game launch: the banner id
                // comes from Utils.getBID with the suffix chosen above, and game play opens.
                tracker.markClickEvent(
                    context.getString(R.string.g_clk),
                    Utils.getBID(
                        context,
                        context.getString(R.string.g_hmc_gi),
                        suffix
                    ),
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
