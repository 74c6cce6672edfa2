/*
 * Shows each entry of a MainResponseItem's details list as a themed card, and turns a tap on a
 * card into an analytics click event followed by navigation. onCreateViewHolder builds a
 * DetailsViewHolder for every row. Its bind sets the title, colours and accessibility text, then
 * attaches a click listener that hands the item and its position to onItemClick. onItemClick
 * branches on the item's actionType. The inner holder reads the adapter's own context and
 * mainObject, so every entry of mainObject.details must be an OtpimizedDetailsItem for bind's cast
 * to succeed.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat.getColor
import androidx.recyclerview.widget.RecyclerView

import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem
import com.galsavik.jiogamessdk.model.optimizedHome.OtpimizedDetailsItem
import com.galsavik.jiogamessdk.utils.DeeplinkJobs
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Navigation.Companion.showJoinTournamentBottomSheetFragment
import com.galsavik.jiogamessdk.utils.Utils
import com.galsavik.jiogamessdk.utils.Utils.Companion.JG_COOKIE_KEY
import com.galsavik.jiogamessdk.utils.Utils.Companion.getDataFromSP
import com.galsavik.jiogamessdk.utils.Utils.Companion.log
import com.galsavik.jiogamessdk.utils.Utils.SPTYPE

/**
 * mainObject supplies both the rows (its details list) and the elementId sent with every click
 * event.
 */
class OptimizedDetailsAdapter(
    val context: Context, val mainObject: MainResponseItem
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The row count is read from mainObject.details each time, so an empty details list shows no
     * rows.
     */
    override fun getItemCount(): Int {
        return mainObject.details.size
    }

    /**
     * onCreateViewHolder never makes any other holder type, so every row takes the
     * DetailsViewHolder branch.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DetailsViewHolder -> holder.bind(position)
        }
    }

    /**
     * There is a single view type: viewType is ignored and every row inflates the same layout,
     * with attachToRoot false because RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DetailsViewHolder(
            LayoutInflater.from(context).inflate(R.layout.row_item_view_type_16, parent, false)
        )
    }

    /**
     * Declared inner so that bind and onItemClick can reach the adapter's context and mainObject.
     */
    inner class DetailsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView = itemView.findViewById<TextView>(R.id.textView_riv16)
        private val cardView = itemView.findViewById<CardView>(R.id.cardView_riv16)
        /**
         * Obtained once per holder and reused by onItemClick for every click on this holder's
         * card.
         */
        val tracker = AnalyticsTracker.getInstance(context)
        fun bind(position: Int) {
            // Precondition: the entry at position must be an OtpimizedDetailsItem, because any
            // other type throws ClassCastException here.
            var item = mainObject.details[position] as OtpimizedDetailsItem
            titleView.text = item.title
            // Colours are chosen from Utils.isDarkTheme at bind time, so a theme change only shows
            // on rows that are bound afterwards.
            if (Utils.isDarkTheme) {
                titleView.setTextColor(getColor(context, R.color.viewAllDark))
                cardView.setCardBackgroundColor(getColor(context, R.color.gdpGameName))
            } else {
                titleView.setTextColor(getColor(context, R.color.vt16_selected))
                cardView.setCardBackgroundColor(getColor(context, R.color.lbBg))
            }
            when {
                // For accessibility text, "game_detail" gives for example "Chess Details", and
                // every other actionType, including "game_lunch", gives "Play Chess".
                item.actionType == "game_lunch" -> {
                    cardView.contentDescription = "Play " + item.title
                }
                item.actionType == "game_detail" -> {
                    cardView.contentDescription = item.title + " Details"
                }
                else -> {
                    cardView.contentDescription = "Play " + item.title
                }
            }
            // The listener captures item and position as they were at this bind. A later rebind
            // replaces the listener with a new one.
            cardView.setOnClickListener {
                onItemClick(this@OptimizedDetailsAdapter, item, this@DetailsViewHolder, position, it)
            }
        }

        /**
         * Records a click event through the holder's tracker and then navigates according to
         * item.actionType. In every branch the event is sent before navigation starts. An
         * actionType that matches no branch does nothing.
         */
        fun onItemClick(
            adapter: OptimizedDetailsAdapter,
            item: OtpimizedDetailsItem,
            holder: DetailsViewHolder,
            position: Int,
            view: View?
        ) {
            log(1, "TAG", "mainObject: " + adapter.mainObject)
            when (item.actionType) {
                // actionType - "int_link" to open a web page with the session id from the stored cookie
                "int_link" -> {
                    try {
                        // When no cookie is stored, the empty string still splits into one empty
                        // segment, so no session id is found below.
                        val cookie =
                            (getDataFromSP(adapter.context, JG_COOKIE_KEY, SPTYPE.STRING) ?: "").toString()
                        val cookieArray = cookie.split(";")
                        val theme = if (Utils.isDarkTheme) "dark" else "light"
                        if (cookieArray.isNotEmpty()) {
                            // For example, cookie "sid=abc; path=/" gives first segment "sid=abc"
                            // and sessionID ["sid", "abc"]. Limit 2 keeps any further "=" inside
                            // the value, so "sid=a=b" yields "a=b".
                            val sessionID = cookieArray[0].split("=", limit = 2)
                            // If the first segment has no "=", nothing is tracked and no page
                            // opens.
                            if (sessionID.size > 1) {
                                // Here the position is sent 1-based as plain text, so row 0
                                // reports "1".
                                holder.tracker.markClickEvent(
                                    adapter.context.getString(R.string.g_clk),
                                    adapter.context.getString(R.string.g_hms_bnr),
                                    (position + 1).toString(),
                                    adapter.mainObject.elementId,
                                    item.clickUrl,
                                    item.title,
                                    ""
                                )
                                // With the cookie above, a dark theme and clickUrl U, this gives
                                // "U?sessionid=abc&mode=dark&devicetype=mobile". The parameters
                                // are appended after a fresh "?".
                                val finalUrl =
                                    item.clickUrl + "?sessionid=" + sessionID[1] + "&mode=${theme}" + "&devicetype=mobile"
                                // The logged copy masks the session id; only finalUrl carries it.
                                log(0, "TAG", "final url: " + item.clickUrl + "?sessionid=<redacted>" + "&mode=${theme}" + "&devicetype=mobile")
                                Navigation.toWebPage(context, finalUrl, item.title, false)
                            }
                        }
                    } catch (e: Exception) {
                        // Any failure while reading or parsing the cookie is printed and
                        // swallowed, so the tap has no visible effect.
                        e.printStackTrace()
                    }
                }
                // actionType - "ext_link" to open the link
                "ext_link" -> {
                    holder.tracker.markClickEvent(
                        adapter.context.getString(R.string.g_clk),
                        adapter.context.getString(R.string.g_hms_bnr),
                        NumberFormatUtils.addAndFormat(
                            adapter.context.getString(R.string.g_hms_bnr),
                            "context.getString(R.string.g_hms_bnr)",
                            position,
                            1
                        ),
                        adapter.mainObject.elementId,
                        item.clickUrl,
                        item.title,
                        ""
                    )
                    // External links open the raw clickUrl, with no session id or theme added.
                    Navigation.toAnywhere(adapter.context, item.clickUrl)
                }
                // actionType - "webview" to open inner web page
                "webview" -> {
                    holder.tracker.markClickEvent(
                        adapter.context.getString(R.string.g_clk),
                        adapter.context.getString(R.string.g_hms_bnr),
                        NumberFormatUtils.addAndFormat(
                            adapter.context.getString(R.string.g_hms_bnr),
                            "context.getString(R.string.g_hms_bnr)",
                            position,
                            1
                        ),
                        adapter.mainObject.elementId,
                        item.clickUrl,
                        item.title,
                        ""
                    )
                    Navigation.toWebPage(adapter.context, item.clickUrl, item.title, false)
                }
                // actionType - "game_launch" to launch the game
                "game_launch" -> {
                    // Game launches and game details report item.id in the click event in place of
                    // clickUrl.
                    holder.tracker.markClickEvent(
                        adapter.context.getString(R.string.g_clk),
                        adapter.context.getString(R.string.g_hms_bnr),
                        NumberFormatUtils.addAndFormat(
                            adapter.context.getString(R.string.g_hms_bnr),
                            "context.getString(R.string.g_hms_bnr)",
                            position,
                            1
                        ),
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
                // actionType - "intent" to resolve the click url as a deeplink
                "intent" -> {
                    holder.tracker.markClickEvent(
                        adapter.context.getString(R.string.g_clk),
                        adapter.context.getString(R.string.g_hms_bnr),
                        NumberFormatUtils.addAndFormat(
                            adapter.context.getString(R.string.g_hms_bnr),
                            "context.getString(R.string.g_hms_bnr)",
                            position,
                            1
                        ),
                        adapter.mainObject.elementId,
                        item.clickUrl,
                        item.title,
                        ""
                    )
                    // This is a substring test on the whole clickUrl: a match anywhere opens the
                    // join-tournament bottom sheet, and the URL is not resolved as a deeplink.
                    if (item.clickUrl.contains("7301")) {
                        showJoinTournamentBottomSheetFragment(adapter.context)
                    } else DeeplinkJobs.getInstance(adapter.context).urlResolver(item.clickUrl)
                }
                // actionType - "game_detail" to show game details
                "game_detail" -> {
                    holder.tracker.markClickEvent(
                        adapter.context.getString(R.string.g_clk),
                        adapter.context.getString(R.string.g_hms_bnr),
                        NumberFormatUtils.addAndFormat(
                            adapter.context.getString(R.string.g_hms_bnr),
                            "context.getString(R.string.g_hms_bnr)",
                            position,
                            1
                        ),
                        adapter.mainObject.elementId,
                        item.id,
                        item.title,
                        ""
                    )
                    Navigation.toGameDetails(adapter.context, item.id, "sa")
                }
                // actionType - "template" to navigate to ut/tid page
                "template" -> {
                    holder.tracker.markClickEvent(
                        adapter.context.getString(R.string.g_clk),
                        adapter.context.getString(R.string.g_hms_bnr),
                        NumberFormatUtils.addAndFormat(
                            adapter.context.getString(R.string.g_hms_bnr),
                            "context.getString(R.string.g_hms_bnr)",
                            position,
                            1
                        ),
                        adapter.mainObject.elementId,
                        item.clickUrl,
                        item.title,
                        ""
                    )
                    // The target page is chosen by the item's own elementId, not by the mainObject
                    // elementId sent in the event.
                    Navigation.toTidActivity(
                        adapter.context,
                        item.elementId.toString(),
                        item.title
                    )
                }
            }
        }
    }
}
