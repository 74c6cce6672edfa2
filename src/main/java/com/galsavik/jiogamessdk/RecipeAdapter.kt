/*
 * Shows one home section's details as image tiles and turns a tap into an analytics event plus
 * navigation. The adapter inflates a single row layout for every position, and each holder looks
 * up its item in mainObject.details by position when bound. When the section's type is "slider",
 * the tap target depends on the item's actionType; for any other type, every tap launches the
 * game. Each handled tap is logged through the tracker before navigating, with the slot reported
 * as position plus one.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem
import com.galsavik.jiogamessdk.model.optimizedHome.OtpimizedDetailsItem
import com.galsavik.jiogamessdk.utils.DeeplinkJobs
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils

class RecipeAdapter(private val context: Context, private val mainObject: MainResponseItem) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.row_item_view_type_28, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The count comes straight from details, so that list must not change without a matching
        // adapter notification.
        return mainObject.details.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates ItemViewHolder, so this check holds for every holder it
        // made and guards the call to bindItem.
        if (holder is ItemViewHolder) {
            holder.bindItem(position)
        }
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: ImageView
        private val tracker: AnalyticsTracker
        fun bindItem(position: Int) {
            // Throws ClassCastException if a details element is of another type.
            val item: OtpimizedDetailsItem = mainObject.details[position] as OtpimizedDetailsItem
            Glide.with(context).load(item.image).apply(
                RequestOptions().transform(CenterCrop(),
                    RoundedCorners(4)).placeholder(R.color.grey_light)).centerCrop().into(imageView)

            // Any actionType other than "game_detail", including "game_lunch", gets the Play
            // label.
            when (item.actionType) {
                "game_lunch" -> imageView.contentDescription = "Play ${item.title}"
                "game_detail" -> imageView.contentDescription = "${item.title} Details"
                else -> imageView.contentDescription = "Play ${item.title}"
            }

            // The lambda captures this bind's item and position, so the click reports the slot
            // this row was bound to.
            imageView.setOnClickListener {
                handleClick(
                    item,
                    position
                )
            }
        }

        private fun handleClick(item: OtpimizedDetailsItem, position: Int) {
            // bid is used only by the non-slider branch's Utils.getBID call.
            val bid =
                if (mainObject.elementId == "-150") "ur" else ""
            if (mainObject.type == "slider") {     //for banners
                // An actionType matching none of these cases does nothing: no event is logged and
                // no screen opens.
                when (item.actionType) {
                    "ext_link" -> {
                        val action = context.getString(R.string.g_hms_bnr)
                        // Banner taps log the banner action string and the clickUrl as target; for
                        // example, the first banner, at position 0, is reported as "1".
                        tracker.markClickEvent(context.getString(R.string.g_clk),
                            action,
                            (position + 1).toString(),
                            mainObject.elementId,
                            item.clickUrl,
                            item.title,
                            "")
                        Navigation.toAnywhere(context, item.clickUrl)
                    }

                    "template" -> {
                        val action = context.getString(R.string.g_hms_bnr)
                        tracker.markClickEvent(context.getString(R.string.g_clk),
                            action,
                            (position + 1).toString(),
                            mainObject.elementId,
                            item.clickUrl,
                            item.title,
                            "")
                        // Opens the template screen by the item's own elementId, not the
                        // section's.
                        Navigation.toTidActivity(context, item.elementId.toString(), item.title)
                    }

                    "intent" -> {
                        val action = context.getString(R.string.g_hms_bnr)
                        tracker.markClickEvent(context.getString(R.string.g_clk),
                            action,
                            (position + 1).toString(),
                            mainObject.elementId,
                            item.clickUrl,
                            item.title,
                            "")
                        // A clickUrl containing 7301 opens the join-tournament bottom sheet; any
                        // other URL goes to the deeplink resolver.
                        if (item.clickUrl.contains("7301")) {
                            Navigation.showJoinTournamentBottomSheetFragment(context)
                        } else {
                            DeeplinkJobs.getInstance(context).urlResolver(item.clickUrl)
                        }
                    }

                    "game_detail" -> {
                        val action = context.getString(R.string.g_hms_bnr)
                        // Game detail and game launch banners log item.id as the target instead of
                        // the clickUrl.
                        tracker.markClickEvent(context.getString(R.string.g_clk),
                            action,
                            (position + 1).toString(),
                            mainObject.elementId,
                            item.id,
                            item.title,
                            "")
                        Navigation.toGameDetails(context, item.id, "gva")
                    }

                    "game_launch" -> {
                        val action = context.getString(R.string.g_hms_bnr)
                        tracker.markClickEvent(context.getString(R.string.g_clk),
                            action,
                            (position + 1).toString(),
                            mainObject.elementId,
                            item.id,
                            item.title,
                            "")
                        Navigation.toGamePlay(context,
                            item.id,
                            item.clickUrl,
                            item.orientation,
                            item.image,
                            item.title)
                    }

                    "int_link" -> {
                        try {
                            // A missing value becomes an empty string, which splits into one empty
                            // pair with no "=". The tap is then ignored without logging.
                            val data = (Utils.getDataFromSP(
                                context, Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING
                            ) ?: "").toString();
                            val arr = data.split(";");
                            var theme = if(Utils.isDarkTheme) "dark" else "light";
                            if (arr.isNotEmpty()) {
                                // the session id is the value of the first cookie pair
                                val arr1 = arr[0].split("=", limit = 2);
                                // Logging and navigation happen only when the first pair has a
                                // value. For example, "abc=X=Y; b=1" gives arr[0] "abc=X=Y", and
                                // limit 2 splits that into "abc" and "X=Y". In light theme the
                                // link then ends with ?sessionid=X=Y&mode=light&devicetype=mobile.
                                if (arr1.size > 1) {
                                    val action = context.getString(R.string.g_hms_bnr)
                                    tracker.markClickEvent(context.getString(R.string.g_clk),
                                        action,
                                        (position + 1).toString(),
                                        mainObject.elementId,
                                        item.clickUrl,
                                        item.title,
                                        "")
                                    val link =
                                        item.clickUrl + "?sessionid=" + arr1[1] + "&mode="+theme+"&devicetype=mobile"
                                    Navigation.toWebPage(context, link, item.title, false)
                                }
                            }
                        } catch (e: java.lang.Exception) {
                            // A thrown exception is only printed, and the tap gives no feedback.
                            e.printStackTrace()
                        }
                    }

                    "webview" -> {
                        val action = context.getString(R.string.g_hms_bnr)
                        tracker.markClickEvent(context.getString(R.string.g_clk),
                            action,
                            (position + 1).toString(),
                            mainObject.elementId,
                            item.clickUrl,
                            item.title,
                            "")
                        Navigation.toWebPage(context, item.clickUrl, item.title, false)
                    }
                }
            } else {
                // Non-banner tiles always open gameplay. Their logged action comes from
                // Utils.getBID with bid, and the logged target is item.id.
                val action = context.getString(R.string.g_hmc_gi)
                val nBid = Utils.getBID(context, action, bid)
                tracker.markClickEvent(context.getString(R.string.g_clk),
                    nBid,
                    (position + 1).toString(),
                    mainObject.elementId,
                    item.id,
                    item.title,
                    "")
                Navigation.toGamePlay(context,
                    item.id,
                    item.clickUrl,
                    item.orientation,
                    item.image,
                    item.title)
            }
        }

        /**
         * Runs once at construction, before any bindItem, and assigns the view and tracker that
         * binding and click handling read. As an inner class, the holder uses the adapter's
         * context.
         */
        init {
            imageView = itemView.findViewById(R.id.imageView_risqp)
            tracker = AnalyticsTracker.getInstance(context)
        }
    }
}
