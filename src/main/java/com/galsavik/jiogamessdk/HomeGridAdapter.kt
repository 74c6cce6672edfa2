/*
 * Lays out a home section's details list as rows of three thumbnails in a RecyclerView.
 * getItemCount turns the item count into a row count by rounding up. bindItems maps row position p
 * to details indices 3p, 3p+1 and 3p+2 and hides any slot past the end. Each visible thumbnail
 * loads its image with Glide and, on tap, calls onGridItemClick, which hands off to onBannerAction
 * for "slider" sections and otherwise logs a game click and opens gameplay. onBannerAction
 * dispatches on the item's actionType, logging a banner click before each navigation.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem
import com.galsavik.jiogamessdk.model.optimizedHome.OtpimizedDetailsItem
import com.galsavik.jiogamessdk.utils.DeeplinkJobs
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils

class HomeGridAdapter(private val context: Context, private val mainObject: MainResponseItem) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every row uses the same three-slot layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return GridItemViewHolder(
                LayoutInflater.from(context).inflate(R.layout.row_item_view_type_1, parent, false)
            )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only GridItemViewHolder is ever created, so this check always passes; the position
        // passed on is a row number, not an item index.
        if (holder is GridItemViewHolder) {
            val holder = holder as GridItemViewHolder
            holder.bindItems(position)
        }
    }

    override fun getItemCount(): Int {
        // This is ceiling division: 7 items give 7 / 3 + 1 = 3 rows, 6 items give 2 rows, and 0
        // items give 0 rows.
        return if (mainObject.details.size % 3 == 0) {
            mainObject.details.size / 3
        } else mainObject.details.size / 3 + 1
    }

    inner class GridItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val analytics = AnalyticsTracker.getInstance(context)

        /**
         * holder is always the calling holder itself. index is the row position from bindItems,
         * and it is reported one-based.
         */
        private fun onGridItemClick(
            holder: GridItemViewHolder,
            itemArray: OtpimizedDetailsItem,
            index: Int,
            type: String,
            gameId: String
        ) {
            // In a slider section the item's own actionType decides what happens; in any other
            // section, every tap is a game launch.
            if (mainObject.type == "slider") {
                holder.onBannerAction(itemArray, index)
            } else {
                analytics.markClickEvent(
                    context.getString(R.string.g_clk),
                    Utils.getBID(context, context.getString(R.string.g_hmc_gi), type),
                    (index + 1).toString(),
                    mainObject.elementId,
                    gameId,
                    itemArray.title,
                    ""
                )
                Navigation.toGamePlay(
                    context,
                    itemArray.id,
                    itemArray.clickUrl,
                    itemArray.orientation,
                    itemArray.image,
                    itemArray.title,
                )
            }
        }

        fun bindItems(position: Int) {
            val thumbnailOne: ImageView = itemView.findViewById(R.id.item_type_one_i1)
            val thumbnailTwo: ImageView = itemView.findViewById(R.id.item_type_one_i2)
            val thumbnailThree: ImageView = itemView.findViewById(R.id.item_type_one_i3)

            // type is empty except in the section whose elementId is "-150", where it is "ur". It
            // is combined with the grid label in Utils.getBID when a click is logged.
            var type: String = ""
            if (mainObject.elementId == "-150")
                type = "ur"

            // For example, row 2 covers indices 6, 7 and 8. With 7 details only index 6 exists, so
            // slots two and three are hidden.
            var index = position * 3
            if (mainObject.details.size > index) {
                val itemArray = mainObject.details[index]
                // The listener and visibility are reset on every bind because holders are
                // recycled. A slot hidden for a short last row must be shown again, and pointed at
                // the right item, when its holder is reused for a full row.
                thumbnailOne.setOnClickListener {
                    onGridItemClick(this, itemArray, position, type, itemArray.id)
                }
                thumbnailOne.contentDescription = "Play ${itemArray.title}"
                thumbnailOne.visibility = View.VISIBLE
                Glide.with(context)
                    .load(itemArray.image)
                    .apply(
                        RequestOptions()
                            .transform(RoundedCorners(4))
                            .placeholder(R.color.grey_light)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                    )
                    .centerCrop()
                    .into(thumbnailOne)
            } else {
                thumbnailOne.visibility = View.GONE
            }

            index += 1
            if (mainObject.details.size > index) {
                thumbnailTwo.visibility = View.VISIBLE
                val itemArray = mainObject.details[index]
                thumbnailTwo.contentDescription = "Play ${itemArray.title}"
                thumbnailTwo.setOnClickListener {
                    onGridItemClick(this, itemArray, position, type,itemArray.id)
                }
                Glide.with(context)
                    .load(itemArray.image)
                    .apply(
                        RequestOptions()
                            .transform(RoundedCorners(4))
                            .placeholder(R.color.grey_light)
                    )
                    .centerCrop()
                    .into(thumbnailTwo)
            } else {
                thumbnailTwo.visibility = View.GONE
            }

            index += 1

            if (mainObject.details.size > index) {
                thumbnailThree.visibility = View.VISIBLE
                val itemArray = mainObject.details[index]
                thumbnailThree.contentDescription = "Play ${itemArray.title}"
                thumbnailThree.setOnClickListener {
                   onGridItemClick(this, itemArray, position, type,itemArray.id)
                }

                Glide.with(context)
                    .load(itemArray.image)
                    .apply(
                        RequestOptions()
                            .transform(RoundedCorners(4))
                            .placeholder(R.color.grey_light)
                    )
                    .centerCrop()
                    .into(thumbnailThree)
            } else {
                thumbnailThree.visibility = View.GONE
            }
        }

        fun onBannerAction(
            item: OtpimizedDetailsItem,
            pos: Int
        ) {
            // actionType values not listed here do nothing, and no analytics event is logged for
            // them. Each listed branch logs pos + 1 as a one-based position, along with either the
            // item id or its clickUrl as the logged target.
            when (item.actionType) {
                "ext_link" -> {
                    analytics.markClickEvent(
                        context.getString(R.string.g_clk),
                        context.getString(R.string.g_hms_bnr),
                        (pos + 1).toString(),
                        mainObject.elementId,
                        item.clickUrl,
                        item.title,
                        ""
                    )
                    Navigation.toAnywhere(context, item.clickUrl)
                }
                "game_launch" -> {
                    analytics.markClickEvent(
                        context.getString(R.string.g_clk),
                        context.getString(R.string.g_hms_bnr),
                        (pos + 1).toString(),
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
                        item.title,
                    )
                }
                "game_detail" -> {
                    analytics.markClickEvent(
                        context.getString(R.string.g_clk),
                        context.getString(R.string.g_hms_bnr),
                        (pos + 1).toString(),
                        mainObject.elementId,
                        item.id,
                        item.title,
                        ""
                    )
                    Navigation.toGameDetails(
                        context,
                        item.id,
                        "gva"
                    )
                }
                "template" -> {
                    // Analytics logs the section's elementId, while the template screen is opened
                    // with the item's own elementId.
                    analytics.markClickEvent(
                        context.getString(R.string.g_clk),
                        context.getString(R.string.g_hms_bnr),
                        (pos + 1).toString(),
                        mainObject.elementId,
                        item.clickUrl,
                        item.title,
                        ""
                    )
                    Navigation.toTidActivity(
                        context,
                        item.elementId.toString(),
                        item.title,
                    )
                }
                "int_link" -> {
                    // A missing cookie becomes an empty string. The first segment is split only
                    // once on '=', so a value that itself contains '=' stays whole: "sid=ab=c;
                    // path=/" gives "ab=c". If that segment has no '=', nothing is logged and no
                    // page opens. Any exception is caught and printed.
                    try {
                        // The session id is the value of the first "key=value" pair in the stored cookie
                        val jgCookie = (Utils.getDataFromSP(
                            context,
                            Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING
                        ) ?: "").toString()
                        val jioCookieArray = jgCookie.split(";")
                        // The mode is taken from Utils.isDarkTheme at the moment of the tap, so
                        // the page opens in the app's current theme.
                        val mode =
                            if (Utils.isDarkTheme) "dark" else "light"
                        if (jioCookieArray.isNotEmpty()) {
                            val jiotokens = jioCookieArray[0].split("=", limit = 2)
                            if (jiotokens.size > 1) {
                                analytics.markClickEvent(
                                    context.getString(R.string.g_clk),
                                    context.getString(R.string.g_hms_bnr),
                                    (pos + 1).toString(),
                                    mainObject.elementId,
                                    item.clickUrl,
                                    item.title,
                                    ""
                                )
                                // With session "ab=c" in dark mode, the suffix is
                                // "?sessionid=ab=c&mode=dark&devicetype=mobile".
                                val url =
                                    item.clickUrl + "?sessionid=" + jiotokens[1] + "&mode=" + mode + "&devicetype=mobile"
                                Navigation.toWebPage(context, url, item.title, false)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                "intent" -> {
                    analytics.markClickEvent(
                        context.getString(R.string.g_clk),
                        context.getString(R.string.g_hms_bnr),
                        (pos + 1).toString(),
                        mainObject.elementId,
                        item.clickUrl,
                        item.title,
                        ""
                    )
                    // This matches the arena slider's Intent handling: the first tournament marker
                    // opens the join bottom sheet, and any other clickUrl goes to
                    // DeeplinkJobs.urlResolver.
                    if (item.clickUrl.contains("7301"))
                        Navigation.showJoinTournamentBottomSheetFragment(context)
                    else
                        DeeplinkJobs.getInstance(context)
                            .urlResolver(item.clickUrl)
                }
                "webview" -> {
                    analytics.markClickEvent(
                        context.getString(R.string.g_clk),
                        context.getString(R.string.g_hms_bnr),
                        (pos + 1).toString(),
                        mainObject.elementId,
                        item.clickUrl,
                        item.title,
                        ""
                    )
                    Navigation.toWebPage(context, item.clickUrl,  item.title, false)
                }
            }
        }

    }
}
