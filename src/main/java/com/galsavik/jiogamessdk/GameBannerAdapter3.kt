/*
 * Shows each entry of one home-screen section's details list as a banner row with an image, a
 * title and an optional subtitle, and turns a tap on the image into an analytics click event
 * followed by navigation. The adapter sizes and indexes the list from the MainResponseItem given
 * at construction, and the inner view holder reads that same item for the section's type and
 * elementId when a tap arrives. For a section whose type is "slider", the detail's actionType
 * chooses both the logged value and the destination, and an actionType not listed there does
 * nothing on tap. Any other section type always logs a click and opens game play. Every row uses
 * one layout, so there is a single view type.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem
import com.galsavik.jiogamessdk.model.optimizedHome.OtpimizedDetailsItem
import com.galsavik.jiogamessdk.utils.DeeplinkJobs
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils

/**
 * The details list is read both for the count and on every bind, so its size must not change while
 * shown unless the adapter is notified; otherwise a bind could index past its end.
 */
class GameBannerAdapter3(
    private val context: Context, private val mainObject: MainResponseItem
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // An empty details list shows no rows.
        return mainObject.details.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only holders from onCreateViewHolder reach this point, and all of them are
        // GameViewHolder, so the check always passes here.
        if (holder is GameViewHolder)
            holder.bindView(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return GameViewHolder(
            LayoutInflater.from(context).inflate(R.layout.row_item_view_type_10, parent, false)
        )
    }

    inner class GameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val gameIcon: ImageView = itemView.findViewById(R.id.imageView_gameIcon_riigv)
        /**
         * The tracker is fetched once per holder and reused across every rebind of that holder.
         */
        private val tracker: AnalyticsTracker = AnalyticsTracker.getInstance(context)

        fun bindView(position: Int) {
            // The detail is looked up again on each bind, so a recycled holder shows the entry for
            // its current position.
            val gameObject = mainObject.details[position]
            Glide.with(context).load(gameObject.image)
                .apply(RequestOptions().placeholder(R.color.grey_light)).centerCrop().into(gameIcon)
            itemView.findViewById<TextView>(R.id.textView_gameTitle_riigv).text =
                gameObject.title
            val subTitle = itemView.findViewById<TextView>(R.id.textView_gameSubTitle_riigv)
            // Setting VISIBLE in the other branch matters because a recycled row may have been
            // hidden by an earlier bind with an empty subtitle.
            if (gameObject.subtitle.isEmpty()) {
                subTitle.visibility = View.GONE
            } else {
                subTitle.visibility = View.VISIBLE
                subTitle.text = gameObject.subtitle
            }
            // For accessibility, "game_detail" produces a description such as "Chess Details" for
            // title "Chess", and every other actionType produces "Play Chess".
            when (gameObject.actionType) {
                "game_lunch" -> {
                    gameIcon.contentDescription = "Play ${gameObject.title}"
                }
                "game_detail" -> {
                    gameIcon.contentDescription = "${gameObject.title} Details"
                }
                else -> {
                    gameIcon.contentDescription = "Play ${gameObject.title}"
                }
            }
            // The listener is replaced on each bind, so a tap always uses the detail and position
            // from the latest bind.
            gameIcon.setOnClickListener {
                handleClick(gameObject, position)
            }
        }

        /**
         * The position is zero-based and is logged as position + 1, so the first banner reports
         * "1".
         */
        fun handleClick(gameObject: OtpimizedDetailsItem, position: Int) {
            // Suffix used when building the banner id for the "-150" element
            val currentScreenId =
                if (mainObject.elementId == "-150") "ur" else ""
            if (mainObject.type == "slider") {
                when (gameObject.actionType) {
                    "game_launch" -> {
                        // Game-type actions log the detail's id, while link-type actions log its
                        // clickUrl in the same slot.
                        tracker.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            (position + 1).toString(),
                            mainObject.elementId,
                            gameObject.id,
                            gameObject.title,
                            ""
                        )
                        Navigation.toGamePlay(
                            context,
                            gameObject.id,
                            gameObject.clickUrl,
                            gameObject.orientation,
                            gameObject.image,
                            gameObject.title
                        )
                    }
                    "ext_link" -> {
                        tracker.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            (position + 1).toString(),
                            mainObject.elementId,
                            gameObject.clickUrl,
                            gameObject.title,
                            ""
                        )
                        Navigation.toAnywhere(context, gameObject.clickUrl)
                    }
                    "template" -> {
                        tracker.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            (position + 1).toString(),
                            mainObject.elementId,
                            gameObject.clickUrl,
                            gameObject.title,
                            ""
                        )
                        // Navigation here uses the detail's elementId turned into a string, not
                        // its id.
                        Navigation.toTidActivity(
                            context, gameObject.elementId.toString(), gameObject.title
                        )
                    }
                    "int_link" -> {
                        // Any exception while reading or parsing the cookie is caught and printed,
                        // so the tap then neither logs nor navigates.
                        try {
                            // The session id is taken from the first "key=value" pair of the stored cookie
                            val cookie = (Utils.getDataFromSP(
                                context,
                                Utils.JG_COOKIE_KEY,
                                Utils.SPTYPE.STRING
                            ) ?: "").toString()
                            // Example: the cookie "k=v1=v2; x=y" gives first pair "k=v1=v2", and
                            // because of limit = 2 the value taken is "v1=v2".
                            val params = cookie.split(";")
                            val mode = if (Utils.isDarkTheme) {
                                "dark"
                            } else {
                                "light"
                            }
                            // split always returns at least one element, so this check always
                            // passes. The real guard is values.size > 1: an empty cookie, or a
                            // first pair without "=", logs nothing and opens nothing.
                            if (params.isNotEmpty()) {
                                val values = params[0].split("=", limit = 2)
                                if (values.size > 1) {
                                    tracker.markClickEvent(
                                        context.getString(R.string.g_clk),
                                        context.getString(R.string.g_hms_bnr),
                                        (position + 1).toString(),
                                        mainObject.elementId,
                                        gameObject.clickUrl,
                                        gameObject.title, ""
                                    )
                                    // For clickUrl "P", value "v1" and dark theme, the result is
                                    // "P?sessionid=v1&mode=dark&devicetype=mobile". The parts are
                                    // joined as they are, without encoding.
                                    val url =
                                        gameObject.clickUrl + "?sessionid=" + values[1] + "&mode=" + mode + "&devicetype=mobile"
                                    Navigation.toWebPage(context, url, gameObject.title, false)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    "webview" -> {
                        tracker.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            (position + 1).toString(),
                            mainObject.elementId,
                            gameObject.clickUrl,
                            gameObject.title,
                            ""
                        )
                        Navigation.toWebPage(context, gameObject.clickUrl, gameObject.title, false)
                    }
                    "game_detail" -> {
                        tracker.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            (position + 1).toString(),
                            mainObject.elementId,
                            gameObject.id,
                            gameObject.title,
                            ""
                        )
                        // The details screen gets the fixed source tag "gva" for every slider
                        // detail tap.
                        Navigation.toGameDetails(context, gameObject.id, "gva")
                    }
                    "intent" -> {
                        tracker.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            (position + 1).toString(),
                            mainObject.elementId,
                            gameObject.clickUrl,
                            gameObject.title,
                            ""
                        )
                        // A clickUrl containing "7301" anywhere opens the join-tournament bottom
                        // sheet. Every other intent URL is passed to the DeeplinkJobs resolver.
                        if (gameObject.clickUrl.contains("7301")) {
                            Navigation.showJoinTournamentBottomSheetFragment(context)
                        } else
                            DeeplinkJobs.getInstance(context)
                                .urlResolver(gameObject.clickUrl)
                    }
                }
            } else {
                // Unlike the slider branch, the banner id here comes from getBID, combined with
                // the suffix chosen above, instead of a fixed string resource.
                tracker.markClickEvent(
                    context.getString(R.string.g_clk),
                    Utils.getBID(context, context.getString(R.string.g_hmc_gi), currentScreenId),
                    (position + 1).toString(),
                    mainObject.elementId,
                    gameObject.id,
                    gameObject.title,
                    ""
                )
                Navigation.toGamePlay(
                    context,
                    gameObject.id,
                    gameObject.clickUrl,
                    gameObject.orientation,
                    gameObject.image,
                    gameObject.title
                )
            }
        }

    }
}
