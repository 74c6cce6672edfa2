/*
 * Shows the details of one MainResponseItem as image rows, all in one layout chosen by the
 * viewType given to the constructor. The holder loads each image with Glide and sets a description
 * from the item's action type and title. On click it hands the item and position to handleAction.
 * handleAction records a click with AnalyticsTracker and then navigates. Slider sections route by
 * actionType to a template screen, web pages, deep links, external links, game details or game
 * play, while every other section type launches the game directly.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem
import com.galsavik.jiogamessdk.model.optimizedHome.OtpimizedDetailsItem
import com.galsavik.jiogamessdk.utils.DeeplinkJobs
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils

class OptimizedHomeAdapter(
    private val context: Context,
    private val mainObject: MainResponseItem,
    private val viewType: Int,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = mainObject.details.size

    /**
     * Every position reports the constructor's viewType, so the viewType passed to
     * onCreateViewHolder always equals the field and a single layout serves the whole list.
     */
    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OptimizedHomeAdapter.OptimizedItemViewHolder) {
            holder.bindView(position, viewType)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // A viewType of 0 selects row_item_view_type_14 and any other value selects
        // row_item_view_type_c5; bindView must look up the image view id that matches this choice.
        if (viewType == 0) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.row_item_view_type_14, parent, false)
            holder = OptimizedItemViewHolder(view)
        } else {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.row_item_view_type_c5, parent, false)
            holder = OptimizedItemViewHolder(view)
        }


        return holder
    }

    inner class OptimizedItemViewHolder(
        itemView: View,
    ) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Fetched once per holder from AnalyticsTracker.getInstance and used for every click this
         * holder handles.
         */
        private val tracker: AnalyticsTracker = AnalyticsTracker.getInstance(context)

        fun bindView(position: Int, defaultVIewType: Int) {
            // The id must match the layout chosen in onCreateViewHolder: with viewType 0 the row
            // holds imageView_ribp, otherwise imageView_c5.
            val imageView: ImageView = if (defaultVIewType == 0) {
                itemView.findViewById(R.id.imageView_ribp)
            } else {
                itemView.findViewById(R.id.imageView_c5)
            }

            val `object` = mainObject.details[position]
            // No disk cache strategy is set here, so Glide's default caching applies.
            Glide.with(context)
                .load(`object`.image)
                .apply(
                    RequestOptions().placeholder(R.color.grey_light)
                )
                .centerCrop().into(imageView)

            // Only "game_detail" gets "<title> Details"; every other action type, for a title
            // "Chess", reads "Play Chess".
            when (`object`.actionType) {
                "game_detail" -> {
                    val text = `object`.title + " " + "Details"
                    imageView.contentDescription = text
                }
                "game_lunch" -> {
                    imageView.contentDescription = "Play " + `object`.title
                }
                else -> {
                    imageView.contentDescription = "Play " + `object`.title
                }

            }


            // The listener captures this bind's item and position, and a recycled view gets a
            // fresh listener on its next bind.
            imageView.setOnClickListener {
                handleAction(
                    `object`,
                    position
                )
            }
        }

        fun handleAction(`object`: OtpimizedDetailsItem, position: Int) {
            // This only affects the suffix passed to Utils.getBID for non-slider sections: an
            // elementId of "-150" gives "ur", and anything else gives an empty string.
            val elementId = if (mainObject.elementId == "-150") {
                "ur"
            } else {
                ""
            }
            // Slider sections route by actionType, and an actionType not listed here neither
            // records a click nor navigates.
            if (mainObject.type == "slider") {
                when (`object`.actionType) {
                    "template" -> {
                        // (position + 1) makes the reported slot one-based, so the first banner is
                        // reported as "1".
                        tracker.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            (position + 1).toString(),
                            mainObject.elementId,
                            `object`.clickUrl,
                            `object`.title,
                            ""
                        )
                        Navigation.toTidActivity(context, `object`.elementId.toString(), `object`.title)
                    }
                    "int_link" -> {
                        // Any exception thrown in this branch is printed, and the click then does
                        // nothing further.
                        try {
                            // The session id is the value of the first pair in the stored cookie string
                            val sessionIdAchor =
                                (Utils.getDataFromSP(context, Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING) ?: "").toString()
                            // For a stored string "sid=abc=1; path=/", the first piece is
                            // "sid=abc=1", and the limit of 2 below keeps "abc=1" whole as the
                            // value.
                            val sessionSeparated = sessionIdAchor.split(";")
                            val `val` = if (Utils.isDarkTheme) "dark" else "light"
                            if (sessionSeparated.isNotEmpty()) {
                                val sessionId = sessionSeparated[0].split("=", limit = 2)
                                // A first pair with no "=" yields a single part, so the click is
                                // neither recorded nor followed by a page.
                                if (sessionId.size > 1) {
                                    tracker.markClickEvent(
                                        context.getString(R.string.g_clk),
                                        context.getString(R.string.g_hms_bnr),
                                        (position + 1).toString(),
                                        mainObject.elementId,
                                        `object`.clickUrl,
                                        `object`.title, ""
                                    )
                                    // With clickUrl p, session value abc and dark theme on, the
                                    // result is p?sessionid=abc&mode=dark&devicetype=mobile.
                                    val url =
                                        `object`.clickUrl + "?sessionid=" + sessionId[1] + "&mode=" + `val` + "&devicetype=mobile"
                                    Navigation.toWebPage(context, url, `object`.title, false)
                                }
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                    "intent" -> {
                        tracker.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            (position + 1).toString(),
                            mainObject.elementId,
                            `object`.clickUrl,
                            `object`.title, ""
                        )
                        // As in the arena rows, a "7301" URL opens the join sheet and any other
                        // URL goes to the deep-link resolver.
                        if (`object`.clickUrl.contains("7301")) {
                            Navigation.showJoinTournamentBottomSheetFragment(context)
                        } else {
                            DeeplinkJobs.getInstance(context).urlResolver(`object`.clickUrl)
                        }
                    }

                    "ext_link" -> {
                        tracker.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            (position + 1).toString(),
                            mainObject.elementId,
                            `object`.clickUrl,
                            `object`.title, ""
                        )
                        Navigation.toAnywhere(context, `object`.clickUrl)
                    }
                    "webview" -> {
                        tracker.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            (position + 1).toString(),
                            mainObject.elementId,
                            `object`.clickUrl,
                            `object`.title, ""
                        )
                        Navigation.toWebPage(context, `object`.clickUrl, `object`.title, false)
                    }
                    "game_detail" -> {
                        // Game actions report the item id in place of clickUrl, and game_detail
                        // opens the details screen with the source tag "gva".
                        tracker.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            (position + 1).toString(),
                            mainObject.elementId,
                            `object`.id, `object`.title, ""
                        )
                        Navigation.toGameDetails(context, `object`.id, "gva")
                    }
                    "game_launch" -> {
                        tracker.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            (position + 1).toString(),
                            mainObject.elementId,
                            `object`.id, `object`.title, ""
                        )
                        Navigation.toGamePlay(
                            context, `object`.id,
                            `object`.clickUrl, `object`.orientation, `object`.image,
                            `object`.title
                        )
                    }
                }
            } else {
                // Non-slider sections ignore actionType. Each click is tracked under a banner id
                // that Utils.getBID builds from g_hmc_gi and the suffix above, then game play
                // launches with the item's URL, orientation, image and title.
                tracker.markClickEvent(
                    context.getString(R.string.g_clk),
                    Utils.getBID(
                        context,
                        context.getString(R.string.g_hmc_gi),
                        elementId
                    ),
                    (position + 1).toString(),
                    mainObject.elementId,
                    `object`.id, `object`.title, ""
                )
                Navigation.toGamePlay(
                    context, `object`.id,
                    `object`.clickUrl, `object`.orientation, `object`.image, `object`.title
                )
            }
        }
    }
}
