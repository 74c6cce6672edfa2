/*
 * Shows the entries of one MainResponseItem's details list as square banner tiles in a
 * RecyclerView and turns taps on them into a tracked click event followed by a navigation call.
 * onCreateViewHolder inflates one layout for every position, and onBindViewHolder passes the
 * position to BannerViewHolder.bind. bind reads that item from mainObject.details, squares the
 * views, loads the image with Glide, sets the text and accessibility labels, and installs click
 * listeners. Every listener ends in handleItemAction, which records the event through
 * AnalyticsTracker and then picks a Navigation or DeeplinkJobs call from the section type and the
 * item's actionType. The only state held is the constructor's context and mainObject, which the
 * code reads and never changes.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem
import com.galsavik.jiogamessdk.model.optimizedHome.OtpimizedDetailsItem
import com.galsavik.jiogamessdk.utils.DeeplinkJobs
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class GameBannerAdapter2(
    private val context: Context,
    private val mainObject: MainResponseItem
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The count is read from details on every call, so changes to that list appear only after the
     * owner notifies the adapter.
     */
    override fun getItemCount(): Int {
        return mainObject.details.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BannerViewHolder) {
            holder.bind(position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The same layout is used whatever the viewType is, and the type-7 differences are applied
        // later in bind; attachToRoot is false because RecyclerView attaches the row itself.
        val view =
            LayoutInflater.from(context).inflate(R.layout.row_item_view_type_7, parent, false)
        return BannerViewHolder(
            view
        )
    }

    /**
     * It is declared inner so that bind and the click handlers can read the adapter's context and
     * mainObject directly.
     */
    inner class BannerViewHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val gameIcon = itemView.findViewById<ImageView>(R.id.imageView_gameIcon_rigv)
        private val gradientView = itemView.findViewById<View>(R.id.view_gradiant_rigv)
        private val cardView = itemView.findViewById<CardView>(R.id.mainCardViewFor7and8)
        private val eventTracker = AnalyticsTracker.getInstance(context)

        fun bind(position: Int) {
            // The cast gives a nullable item, so a null entry only fails at the Glide call's !!,
            // after the layout params below have already been changed.
            val ingItem = (mainObject.details[position] as OtpimizedDetailsItem?)
            // Adjust dimension ratios for constraints
            val iconConstraintLayoutParams =
                gameIcon.getLayoutParams() as ConstraintLayout.LayoutParams?
            iconConstraintLayoutParams!!.dimensionRatio = "H,1:1"
            // "H,1:1" makes ConstraintLayout compute the height from the width, which squares the
            // icon, gradient and card. Each of these views must sit in a ConstraintLayout, because
            // other params fail the cast and null fails the !!, and the params are set back so the
            // view lays out again.
            gameIcon.setLayoutParams(iconConstraintLayoutParams)

            val gradientConstraintLayoutParams =
                gradientView.getLayoutParams() as ConstraintLayout.LayoutParams?
            gradientConstraintLayoutParams!!.dimensionRatio = "H,1:1"
            gradientView.setLayoutParams(gradientConstraintLayoutParams)

            val cardConstraintLayoutParams = cardView.getLayoutParams() as ConstraintLayout.LayoutParams?
            cardConstraintLayoutParams!!.dimensionRatio = "H,1:1"
            cardView.setLayoutParams(cardConstraintLayoutParams)

            // The image gets corners rounded with a 4-pixel radius, and the grey placeholder shows
            // until the load finishes.
            Glide.with(gameIcon.context).load(ingItem!!.image)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(4)).placeholder(R.color.grey_light))
                .centerCrop()
                .into(gameIcon)

            // View type 7 shows the title, the subtitle and a clickable gradient overlay; any
            // other type hides the overlay, which leaves the icon as the only tap target.
            if (mainObject.viewType == 7) {
                val title = itemView.findViewById<TextView>(R.id.textView_gameTitle_rigv)
                val sub = itemView.findViewById<TextView>(R.id.textView_gameSubTitle_rigv)
                title.text = ingItem.title
                sub.text = ingItem.subtitle
                gradientView.visibility = View.VISIBLE
                gradientView.setOnClickListener {
                    onItemClick(
                        this,
                        ingItem,
                        position,
                        it
                    )
                }
            } else gradientView.visibility = View.GONE

            // Only "game_detail" gets a "Details" label. "game_lunch" and every other action type
            // read "Play <title>"; for example, the title "Chess" with "game_detail" gives "Chess
            // Details".
            if (ingItem.actionType == "game_lunch") {
                gameIcon.contentDescription = "Play " + ingItem.title
            } else if (ingItem.actionType == "game_detail") {
                gameIcon.contentDescription = ingItem.title + " Details"
            } else {
                gameIcon.contentDescription = "Play " + ingItem.title
            }

            // The icon and the overlay both lead to the same handleItemAction call, so tapping
            // either one behaves the same way.
            gameIcon.setOnClickListener {
                onDetailClick(
                    this,
                    ingItem,
                    position,
                    it
                )
            }
        }

        /**
         * The holder and view arguments are not read; only the item and its position reach
         * handleItemAction.
         */
        fun onItemClick(
            holder: BannerViewHolder,
            clickItem: OtpimizedDetailsItem,
            position: Int,
            view: View
        ) {
            handleItemAction(clickItem, position)
        }

        fun onDetailClick(
            holder: BannerViewHolder,
            clickItem: OtpimizedDetailsItem,
            position: Int,
            view: View
        ) {
            handleItemAction(clickItem, position)
        }

        private fun handleItemAction(clickItem: OtpimizedDetailsItem, position: Int) {
            // hindi is only passed to Utils.getBID in the non-slider branch, where it helps choose
            // the tracked banner label.
            val hindi = if (mainObject.elementId == "-150") "ur" else ""
            // Slider sections branch on the item's actionType, while every other section type
            // always launches the game.
            if (mainObject.type == "slider") {
                // The when has no else, so an unlisted actionType records no event and opens
                // nothing.
                when (clickItem.actionType) {
                    "int_link" -> {
                        try {
                            val cookie: String =
                                (Utils.getDataFromSP(
                                    context,
                                    Utils.JG_COOKIE_KEY,
                                    Utils.SPTYPE.STRING
                                ) ?: "")
                                    .toString()
                            // Only the first ";" segment is used, split at its first "=". For
                            // example, "jg=abc=1; x=y" gives the key "jg" and the session value
                            // "abc=1".
                            val cookieSplitByColon: List<String> = cookie.split(";")
                            var colonTheme = "light"
                            if (Utils.isDarkTheme) colonTheme = "dark"
                            if (cookieSplitByColon.isNotEmpty()) {
                                val jgCookie: List<String> = cookieSplitByColon[0].split("=", limit = 2)
                                // If the first segment has no "=", nothing is tracked and no page
                                // opens.
                                if (jgCookie.size > 1) {
                                    // The tracked position is one-based, so the item at index 0 is
                                    // reported as "1".
                                    eventTracker.markClickEvent(
                                        context.getString(R.string.g_clk),
                                        context.getString(R.string.g_hms_bnr), (position + 1).toString(),
                                        mainObject.elementId,
                                        clickItem.clickUrl,
                                        clickItem.title,
                                        ""
                                    )
                                    // The session value and the current theme are appended as
                                    // query parameters; for example, "u" in dark mode becomes
                                    // "u?sessionid=abc=1&mode=dark&devicetype=mobile".
                                    val url: String =
                                        (clickItem.clickUrl + "?sessionid=" + jgCookie[1] +
                                                "&mode=" + colonTheme + "&devicetype=mobile")

                                    Navigation.toWebPage(context, url,
                                        clickItem.title,
                                        false
                                    )
                                }
                            }
                        } catch (e: java.lang.Exception) {
                            // Any exception raised while reading the cookie, tracking or
                            // navigating is printed and dropped, so the tap has no further effect.
                            e.printStackTrace()
                        }
                    }

                    "ext_link" -> {
                        eventTracker.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            (position + 1).toString(),
                            mainObject!!.elementId,
                            clickItem.clickUrl,
                            clickItem.title,
                            ""
                        )
                        Navigation.toAnywhere(context, clickItem.clickUrl)
                    }

                    "template" -> {
                        eventTracker.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            (position + 1).toString(),
                            mainObject!!.elementId,
                            clickItem.clickUrl,
                            clickItem.title,
                            ""
                        )
                        Navigation.toTidActivity(
                            context, "${clickItem.elementId}", clickItem.title
                        )
                    }

                    "webview" -> {
                        eventTracker.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            (position + 1).toString(),
                            mainObject!!.elementId,
                            clickItem.clickUrl,
                            clickItem.title,
                            ""
                        )
                        Navigation.toWebPage(
                            context,
                            clickItem.clickUrl,
                            clickItem.title,
                            false
                        )
                    }

                    "game_launch" -> {
                        // The game branches send clickItem.id as the tracked value, while the link
                        // branches send clickUrl.
                        eventTracker.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            (position + 1).toString(),
                            mainObject!!.elementId,
                            clickItem.id,
                            clickItem.title,
                            ""
                        )
                        Navigation.toGamePlay(
                            context,
                            clickItem.id,
                            clickItem.clickUrl,
                            clickItem.orientation,
                            clickItem.image,
                            clickItem.title
                        )
                    }

                    "game_detail" -> {
                        eventTracker.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            (position + 1).toString(),
                            mainObject!!.elementId,
                            clickItem.id,
                            clickItem.title,
                            ""
                        )
                        Navigation.toGameDetails(context, clickItem.id, "gva")
                    }

                    "intent" -> {
                        eventTracker.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            (position + 1).toString(),
                            mainObject!!.elementId,
                            clickItem.clickUrl,
                            clickItem.title,
                            ""
                        )
                        // A clickUrl that contains "7301" anywhere opens the tournament bottom
                        // sheet; every other URL goes to DeeplinkJobs.urlResolver.
                        if (clickItem.clickUrl.contains("7301")) {
                            Navigation.showJoinTournamentBottomSheetFragment(context)
                        } else {
                            DeeplinkJobs.getInstance(context).urlResolver(clickItem.clickUrl)
                        }
                    }
                }
            } else {
                // Here the banner label comes from Utils.getBID rather than the fixed g_hms_bnr
                // string, and the game is launched whatever the item's actionType is.
                eventTracker.markClickEvent(
                    context.getString(R.string.g_clk),
                    Utils.getBID(context, context.getString(R.string.g_hmc_gi), hindi),
                    (position + 1).toString(),
                    mainObject.elementId,
                    clickItem.id,
                    clickItem.title,
                    ""
                )
                Navigation.toGamePlay(
                    context,
                    clickItem.id,
                    clickItem.clickUrl,
                    clickItem.orientation,
                    clickItem.image,
                    clickItem.title
                )
            }
        }
    }
}
