/*
 * Shows up to ten games from one home-screen section as a numbered list. Each row shows its
 * 1-based rank twice (an outlined shadow and a filled number), a rounded thumbnail and an
 * accessibility label. A tap goes to handleAction, which logs a click through AnalyticsTracker and
 * then navigates. Sections whose type is "slider" pick a route from each item's actionType: game
 * play, game details, a template screen, an external link, a web view, a session-tagged internal
 * web page or a deeplink. Every other section type launches the game. Each bind reads
 * mainResponse.details directly by position.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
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
 * Binds rows from mainResponse.details and uses context to inflate rows, load images, look up
 * strings and navigate.
 */
class BigNumberAdapter(private val context: Context, private val mainResponse: MainResponseItem): RecyclerView.Adapter<RecyclerView.ViewHolder>()  {
    /**
     * Holds one row's views. As an inner class it reads the adapter's context and mainResponse.
     */
    inner class BigNumberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val gameImage: ImageView = itemView.findViewById(R.id.imageView_instant_games)
        val bigNumber: TextView = itemView.findViewById(R.id.textview_bigNumber)
        private val bigNumberShadow:TextView = itemView.findViewById(R.id.textview_bigNumber_shadow)
        /**
         * The tracker is fetched once per holder and reused for every tap on that row.
         */
        private val analytics = AnalyticsTracker.getInstance(context)

        fun bind(position: Int) {
            // The stroke style turns the shadow TextView into a 5-pixel outline of the same
            // digits, which sits with bigNumber to form an outlined number.
            bigNumberShadow.paint.strokeWidth = 5f
            bigNumberShadow.paint.style = Paint.Style.STROKE
            // Adapter positions start at 0 and the shown rank starts at 1, so position 0 shows "1"
            // and position 9 shows "10".
            val no = (position + 1).toString()
            bigNumberShadow.text = no
            bigNumber.text = no
            // position is always below getItemCount, which never exceeds details.size, so this
            // index stays in range.
            val item = mainResponse.details[position]
            // Uses 4-pixel rounded corners and a grey placeholder while loading. Glide replaces
            // any earlier request on this ImageView when the row is bound again.
            Glide.with(context)
                .load(item.image)
                .apply(RequestOptions().transform(RoundedCorners(4)).placeholder(R.color.grey_light))
                .centerCrop()
                .into(gameImage)
            // Only "game_detail" gets a details label. Any other action type, including an unknown
            // one, is read out as "Play <title>".
            when(item.actionType) {
                "game_lunch" -> gameImage.contentDescription = "Play ${item.title}"
                "game_detail" -> gameImage.contentDescription = "${item.title} Details"
                else -> gameImage.contentDescription = "Play ${item.title}"
            }

            // The listener captures this item and position. Binding a recycled view again sets a
            // new listener, so a tap always acts on the row's current data.
            gameImage.setOnClickListener {
                handleAction(item, position)
            }
        }

        /**
         * Logs the click and then navigates, choosing first by section type and then, for sliders,
         * by the item's actionType. A slider item whose action type is not listed below does
         * nothing.
         */
        private fun handleAction(it: OtpimizedDetailsItem, position: Int) {
            // Only the non-slider path uses this, passing it to Utils.getBID. Any elementId other
            // than "-150" gives an empty suffix.
            val suffix = if(mainResponse.elementId == "-150") "ur" else ""
            if (mainResponse.type == "slider") {
                when(it.actionType) {
                    "game_launch" -> {
                        // Slider clicks log the banner label plus "-rank", so position 2 logs
                        // "<banner>-3". Game actions log the item id, while link actions log
                        // clickUrl instead.
                        analytics.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            "${context.getString(R.string.g_hms_bnr)}-${position + 1}",
                            mainResponse.elementId,
                            it.id,
                            it.title,
                            ""
                        )
                        Navigation.toGamePlay(context, it.id, it.clickUrl, it.orientation, it.image, it.title)
                    }
                    "game_detail" -> {
                        analytics.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            "${context.getString(R.string.g_hms_bnr)}-${position + 1}",
                            mainResponse.elementId,
                            it.id,
                            it.title,
                            ""
                        )
                        // Opens details for this game id with the fixed source tag "gva".
                        Navigation.toGameDetails(context, it.id, "gva")

                    }
                    "template" -> {
                        analytics.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            "${context.getString(R.string.g_hms_bnr)}-${position + 1}",
                            mainResponse.elementId,
                            it.clickUrl,
                            it.title,
                            ""
                        )
                        // Template navigation uses the item's own elementId, not the section's.
                        Navigation.toTidActivity(context, "${it.elementId}", it.title)

                    }
                    "ext_link" -> {
                        analytics.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            "${context.getString(R.string.g_hms_bnr)}-${position + 1}",
                            mainResponse.elementId,
                            it.clickUrl,
                            it.title,
                            ""
                        )
                        Navigation.toAnywhere(context, it.clickUrl)
                    }
                    "webview" -> {
                        analytics.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            "${context.getString(R.string.g_hms_bnr)}-${position + 1}",
                            mainResponse.elementId,
                            it.clickUrl,
                            it.title,
                            ""
                        )
                        // Every web page route in this adapter passes false for this flag.
                        Navigation.toWebPage(context, it.clickUrl, it.title, false)
                    }
                    "int_link" -> {
                        try {
                            // Reads the stored cookie string, and a missing value becomes an empty
                            // string. Kotlin's split always returns at least one element, so
                            // cookie is never empty.
                            val cookie = (Utils.getDataFromSP(
                                context,
                                Utils.JG_COOKIE_KEY,
                                Utils.SPTYPE.STRING
                            ) ?: "").toString().split(";")
                            var sessionId = ""
                            val mode = if (Utils.isDarkTheme) "dark" else "light"
                            // The session id is the value of the first cookie pair
                            if (cookie.isNotEmpty()) {
                                // Only the first pair is used. limit 2 keeps any '=' inside the
                                // value, so "sid=a=b; x=y" yields "a=b".
                                val keyValue = cookie[0].split("=", limit = 2)
                                // If there is no '=', nothing is logged and no page opens. With
                                // "sid=" the session id is empty, but the page still opens.
                                if (keyValue.size > 1) {
                                    sessionId = keyValue[1]
                                    // Unlike the other slider actions, this label is just the
                                    // rank, for example "3".
                                    analytics.markClickEvent(
                                        context.getString(R.string.g_clk),
                                        context.getString(R.string.g_hms_bnr),
                                        "${position+1}",
                                        mainResponse.elementId,
                                        it.clickUrl,
                                        it.title,
                                        ""
                                    )
                                    // Adds session, theme and device parameters after '?' or '&',
                                    // depending on whether the URL already has a query. For
                                    // example, "p?x=1" becomes
                                    // "p?x=1&sessionid=abc&mode=dark&devicetype=mobile".
                                    val url =
                                        it.clickUrl + (if (it.clickUrl.contains("?")) "&" else "?") + "sessionid=" + sessionId + "&mode=" + mode + "&devicetype=mobile"
                                    Navigation.toWebPage(context, url, it.title, false)
                                }
                            }
                        } catch (e: Exception) {
                            // A failure while reading the cookie or building the URL is only
                            // printed. Steps that already ran, such as the click event, are not
                            // undone.
                            e.printStackTrace()
                        }
                    }
                    "intent" -> {
                        analytics.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            "${context.getString(R.string.g_hms_bnr)}-${position + 1}",
                            mainResponse.elementId,
                            it.clickUrl,
                            it.title,
                            ""
                        )
                        // URLs containing "7301" open the join-tournament bottom sheet instead of
                        // going through the deeplink resolver.
                        if(it.clickUrl.contains("7301")) {
                            Navigation.showJoinTournamentBottomSheetFragment(context)
                        }else {
                            DeeplinkJobs.getInstance(context).urlResolver(it.clickUrl)
                        }
                    }
                }
            }
            else {
                // Non-slider sections log an id from Utils.getBID with the plain rank. They always
                // open the game directly, ignoring actionType.
                analytics.markClickEvent(
                    context.getString(R.string.g_clk),
                    Utils.getBID(context, context.getString(R.string.g_hmc_gi), suffix),
                    "${position + 1}",
                    mainResponse.elementId,
                    it.id,
                    it.title,
                    ""
                )
                Navigation.toGamePlay(context, it.id, it.clickUrl, it.orientation, it.image, it.title)
            }

        }
    }

    override fun getItemCount(): Int {
        // Caps the list at ten rows: 15 details give 10, 3 give 3, and an empty list gives 0.
        return if(mainResponse.details.size <= 10) mainResponse.details.size else 10
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only one view type is ever created, so this check always matches holders from
        // onCreateViewHolder.
        if (holder is BigNumberViewHolder) {
            holder.bind(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing parent with attachToRoot false applies the parent's layout params but leaves
        // attaching the row to RecyclerView.
        val view = LayoutInflater.from(context).inflate(R.layout.row_item_view_type_23, parent, false)
        return BigNumberViewHolder(view)
    }

}
