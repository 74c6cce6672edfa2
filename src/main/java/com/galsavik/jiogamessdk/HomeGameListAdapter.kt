/*
 * Shows the details of one home-screen section as a list of game tiles, all of one view type. Each
 * bind loads the tile image with Glide, sets an accessibility description from the action type and
 * wires a click to handleAction. For a section of type "slider" the click is tracked and routed by
 * the item's actionType. Any other section tracks the click under a computed position id and
 * always launches game play.
 */
package com.galsavik.jiogamessdk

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

class HomeGameListAdapter(private val context: Context, private val mainObject: MainResponseItem) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every row uses this one fixed type, so onCreateViewHolder always inflates the same layout.
     */
    private val viewType: Int = 0

    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    override fun getItemCount(): Int {
        // The section's details list is the only data source; bind indexes straight into it by
        // position.
        return mainObject.details.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.row_item_view_type_25, parent, false)
        return GameViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates GameViewHolder, so this check always passes and
        // just narrows the type.
        if (holder is GameViewHolder) {
            holder.bind(position)
        }
    }

    inner class GameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Fetched once per holder and reused across every rebinding of that holder.
         */
        private val appTracker = AnalyticsTracker.getInstance(context)

        fun bind(position: Int) {
            // Looked up on every bind, since the holder keeps no view reference.
            val imageGameIcon = itemView.findViewById<ImageView>(R.id.imageView_ribp)
            val item = mainObject.details[position]

            Glide.with(context)
                .load(item.image)
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(4)).error(R.color.grey_light))
                .centerCrop()
                .into(imageGameIcon)

            // Only "game_detail" gets the Details wording; "game_lunch" and every other action
            // type read "Play <title>".
            when(item.actionType) {
                "game_lunch" -> {
                    imageGameIcon.contentDescription = "Play ${item.title}"
                }
                "game_detail" -> {
                    imageGameIcon.contentDescription = "${item.title} Details"
                }
                else -> {
                    imageGameIcon.contentDescription = "Play ${item.title}"
                }
            }

            // Each bind replaces the previous listener, so a recycled holder acts on its current
            // item and position.
            imageGameIcon.setOnClickListener { handleAction(item, position) }
        }

        /**
         * posi is the adapter position at bind time. eid only feeds the non-slider position id,
         * and it is "ur" only for the section whose elementId is "-150". In a slider, an
         * actionType not matched below is neither tracked nor acted on.
         */
        fun handleAction(item: OtpimizedDetailsItem, posi: Int) {
            val eid = if (mainObject.elementId == "-150") "ur" else ""

            if (mainObject.type == "slider") {
                when (item.actionType) {
                    "int_link" -> {
                        try {
                            // Takes the first ';'-separated part of the stored cookie and splits
                            // it once at '='. With no stored value there is no '=', so nothing is
                            // tracked or opened. Tracking in this branch happens only after a
                            // usable session value is found, and exceptions are printed.
                            val jgCookie = (Utils.getDataFromSP(context, Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING) ?: "").toString().split(";")
                            val mode = if (Utils.isDarkTheme) "dark" else "light"
                            if (jgCookie.isNotEmpty()) {
                                val cookieData = jgCookie[0].split("=", limit = 2)
                                if (cookieData.size > 1) {
                                    // Unlike the other slider branches, this one sends the
                                    // position as plain posi + 1, so the first tile reports "1".
                                    appTracker.markClickEvent(
                                        context.getString(R.string.g_clk),
                                        context.getString(R.string.g_hms_bnr),
                                        (posi + 1).toString(),
                                        mainObject.elementId,
                                        item.clickUrl,
                                        item.title,
                                        ""
                                    )
                                    // For session value "s1" in dark theme this gives
                                    // clickUrl?sessionid=s1&mode=dark&devicetype=mobile.
                                    val url = "${item.clickUrl}?sessionid=${cookieData[1]}&mode=$mode&devicetype=mobile"
                                    Navigation.toWebPage(context, url, item.title, false)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    "intent" -> {
                        appTracker.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            NumberFormatUtils.addAndFormat(context.getString(R.string.g_hms_bnr), "context.getString(R.string.g_hms_bnr)", posi, 1),
                            mainObject.elementId,
                            item.clickUrl,
                            item.title,
                            ""
                        )
                        // Any clickUrl that contains the digits 7301 anywhere opens the
                        // join-tournament bottom sheet instead of being resolved.
                        if (item.clickUrl.contains("7301")) {
                            Navigation.showJoinTournamentBottomSheetFragment(context)
                        } else {
                            DeeplinkJobs.getInstance(context).urlResolver(item.clickUrl)
                        }
                    }

                    "game_launch" -> {
                        // Game launch and game detail report item.id as the target, where the
                        // other branches report clickUrl.
                        appTracker.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            NumberFormatUtils.addAndFormat(context.getString(R.string.g_hms_bnr), "context.getString(R.string.g_hms_bnr)", posi, 1),
                            mainObject.elementId,
                            item.id,
                            item.title,
                            ""
                        )
                        Navigation.toGamePlay(context, item.id, item.clickUrl, item.orientation, item.image, item.title)
                    }

                    "template" -> {
                        appTracker.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            NumberFormatUtils.addAndFormat(context.getString(R.string.g_hms_bnr), "context.getString(R.string.g_hms_bnr)", posi, 1),
                            mainObject.elementId,
                            item.clickUrl,
                            item.title,
                            ""
                        )
                        // Navigates by the item's elementId, not its clickUrl, although clickUrl
                        // is what gets tracked.
                        Navigation.toTidActivity(context, item.elementId.toString(), item.title)
                    }

                    "ext_link" -> {
                        appTracker.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            NumberFormatUtils.addAndFormat(context.getString(R.string.g_hms_bnr), "context.getString(R.string.g_hms_bnr)", posi, 1),
                            mainObject.elementId,
                            item.clickUrl,
                            item.title,
                            ""
                        )
                        Navigation.toAnywhere(context, item.clickUrl)
                    }

                    "game_detail" -> {
                        appTracker.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            NumberFormatUtils.addAndFormat(context.getString(R.string.g_hms_bnr), "context.getString(R.string.g_hms_bnr)", posi, 1),
                            mainObject.elementId,
                            item.id,
                            item.title,
                            ""
                        )
                        Navigation.toGameDetails(context, item.id, "gva")
                    }

                    "webview" -> {
                        appTracker.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            NumberFormatUtils.addAndFormat(context.getString(R.string.g_hms_bnr), "context.getString(R.string.g_hms_bnr)", posi, 1),
                            mainObject.elementId,
                            item.clickUrl,
                            item.title,
                            ""
                        )
                        Navigation.toWebPage(context, item.clickUrl, item.title, false)
                    }
                }
            } else {
                // Outside sliders every action type is handled the same way: the click is tracked
                // with this position id and the one-based index, then the item is launched as a
                // game.
                val posId = Utils.getBID(context, context.getString(R.string.g_hmc_gi), eid)
                appTracker.markClickEvent(
                    context.getString(R.string.g_clk),
                    posId,
                    (posi + 1).toString(),
                    mainObject.elementId,
                    item.id,
                    item.title,
                    ""
                )
                Navigation.toGamePlay(context, item.id, item.clickUrl, item.orientation, item.image, item.title)
            }
        }
    }
}
