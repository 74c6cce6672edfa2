/*
 * Shows each detail entry of one home-section response as a banner card in a RecyclerView and
 * sends taps to analytics and navigation. The adapter inflates one layout for every position and
 * binds by index into mainObject.details. The holder loads the background and icon with Glide,
 * sets the tint, title and an accessibility label, then attaches a click listener. handleItemClick
 * records a click event through the holder's AnalyticsTracker before navigating. For a section
 * whose type is "slider" the target depends on the item's actionType; for any other type, every
 * click launches game play.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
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
 * Both the item count and binding read mainObject.details, so that list must not change unless the
 * adapter is notified.
 */
class GameBannerAdapter(val context: Context, val mainObject: MainResponseItem) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int {
        // An empty details list shows no cards.
        return mainObject.details.count()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates BannerViewHolder, so in practice every holder is bound.
        if (holder is BannerViewHolder) {
            holder.bind(position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // viewType is ignored, so every position uses the same layout; attachToRoot is false
        // because RecyclerView attaches the view itself.
        val view =
            LayoutInflater.from(context).inflate(R.layout.row_item_view_type_15, parent, false)
        return BannerViewHolder(view)
    }

    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardView: CardView = itemView.findViewById(R.id.cardView_riifv)
        /**
         * The cast throws ClassCastException when the holder is created if this id is not an
         * ImageView in the layout.
         */
        val iconView: ImageView = itemView.findViewById<View>(R.id.imageView_icon_riifv) as ImageView
        val backgroundView: ImageView =
            itemView.findViewById<View>(R.id.imageView_backgroundImage_rivt) as ImageView
        val tracker: AnalyticsTracker
        init {
            // The tracker is looked up once per holder and reused for every click that holder
            // handles.
            tracker = AnalyticsTracker.getInstance(context)
        }

        public fun bind(position: Int) {
            // The cast throws ClassCastException if a details entry is not an
            // OtpimizedDetailsItem.
            val item: OtpimizedDetailsItem =
                mainObject.details[position] as OtpimizedDetailsItem

            // Color.parseColor throws IllegalArgumentException on an empty or malformed bgColor,
            // for example one without a leading "#", which fails the whole bind.
            cardView.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(item.bgColor))

            // An empty image clears the background, so a recycled holder never shows the previous
            // item's background.
            if (item.image.length > 0) {
                Glide.with(context).load(item.image)
                    .apply(RequestOptions().transform(RoundedCorners(4)))
                    .centerCrop()
                    .into(backgroundView)
            } else {
                Glide.with(context).clear(backgroundView)
            }
            // Unlike the background, the icon is loaded even when source is empty.
            Glide.with(context).load(item.source)
                .centerCrop()
                .apply(RequestOptions().transform(RoundedCorners(4)))
                .into(iconView)

            // Only "game_detail" gets a "<title> Details" label; "game_lunch" and every other
            // action type are labelled "Play <title>".
            itemView.findViewById<TextView>(R.id.textView_gameTitle_riifv).text = item.title
            // Set content description for accessibility
            when (item.actionType) {
                "game_lunch" ->
                    cardView.contentDescription = "Play ${item.title}"
                "game_detail" ->
                    cardView.contentDescription = "${item.title} Details"
                else -> cardView.contentDescription = "Play ${item.title}"
            }

            // The listener is replaced on every bind, so a recycled holder always acts on the item
            // and position it was last bound to.
            cardView.setOnClickListener { view ->
                handleItemClick(
                    item,
                    position
                )
            }
        }

        fun handleItemClick(item: OtpimizedDetailsItem, i: Int) {
            // The "ur" suffix is used only in the non-slider branch, where it is passed to
            // Utils.getBID.
            val suffix = if (mainObject.elementId.equals("-150")) "ur" else ""

            // In a slider, an actionType not listed below does nothing: no event is recorded and
            // there is no navigation.
            if (mainObject.type.equals("slider")) {
                when (item.actionType) {
                    "game_detail" -> {
                        // The position is reported 1-based, so index 0 is sent as "1". game_detail
                        // and game_launch send item.id, while the other actions send clickUrl.
                        tracker.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr), (i + 1).toString(),
                            mainObject.elementId, item.id, item.title, ""
                        )
                        Navigation.toGameDetails(context, item.id, "gva")
                    }
                    "int_link" -> {
                        try {
                            // A missing cookie becomes "", which still yields one empty token and
                            // then no "=" split, so nothing happens.
                            var cook = (Utils.getDataFromSP(
                                context, Utils.JG_COOKIE_KEY,
                                Utils.SPTYPE.STRING
                            ) ?: "").toString()
                            val tokens = cook.split(";")
                            val themeType = if (Utils.isDarkTheme) "dark" else "light"
                            if (tokens.isNotEmpty()) {
                                // Only the first ";" segment is used, and limit 2 keeps any later
                                // "=" inside the value. For example, "sessionid=ab=c; path=/"
                                // gives ["sessionid", "ab=c"], which leads to
                                // clickUrl?sessionid=ab=c&mode=dark&devicetype=mobile when the
                                // dark theme is on.
                                val sub_tokens = tokens[0].split("=", limit = 2)
                                // If the first segment has no "=", no event is recorded and no
                                // page opens.
                                if (sub_tokens.size > 1) {
                                    tracker.markClickEvent(
                                        context.getString(R.string.g_clk),
                                        context.getString(R.string.g_hms_bnr), (i + 1).toString(),
                                        mainObject.elementId, item.clickUrl, item.title, ""
                                    )
                                    cook =
                                        item.clickUrl + "?sessionid=" + sub_tokens.get(
                                            1
                                        ) + "&mode=" + themeType + "&devicetype=mobile"
                                    Navigation.toWebPage(context, cook, item.title, false)
                                }
                            }
                        } catch (e: Exception) {
                            // Any exception here is only printed, so the tap has no visible
                            // effect.
                            e.printStackTrace()
                        }
                    }
                    "intent" -> {
                        tracker.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr), (i + 1).toString(),
                            mainObject.elementId, item.clickUrl, item.title, ""
                        )
                        // Any clickUrl containing this substring opens the join-tournament sheet
                        // instead of going through deeplink resolution.
                        if (item.clickUrl.contains("7301"))
                            Navigation.showJoinTournamentBottomSheetFragment(context)
                        else
                            DeeplinkJobs.getInstance(context).urlResolver(item.clickUrl)
                    }
                    "game_launch" -> {
                        tracker.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr), (i + 1).toString(),
                            mainObject.elementId, item.id, item.title, ""
                        )
                        // The banner image and title are forwarded along with the id, URL and
                        // orientation.
                        Navigation.toGamePlay(
                            context, item.id, item.clickUrl,
                            item.orientation, item.image, item.title
                        )
                    }
                    "webview" -> {
                        tracker.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr), (i + 1).toString(),
                            mainObject.elementId, item.clickUrl, item.title, ""
                        )
                        Navigation.toWebPage(context, item.clickUrl, item.title, false)
                    }
                    "ext_link" -> {
                        tracker.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr), (i + 1).toString(),
                            mainObject.elementId, item.clickUrl, item.title, ""
                        )
                        Navigation.toAnywhere(context, item.clickUrl)
                    }
                    "template" -> {
                        tracker.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr), (i + 1).toString(),
                            mainObject.elementId, item.clickUrl, item.title, ""
                        )
                        // The item's own elementId is converted to a string, not the section's
                        // elementId.
                        Navigation.toTidActivity(
                            context,
                            item.elementId.toString(), item.title
                        )
                    }
                }
            } else {
                // Outside a slider, the event label comes from Utils.getBID with the suffix, and
                // actionType is ignored.
                tracker.markClickEvent(
                    context.getString(R.string.g_clk),
                    Utils.getBID(
                        context,
                        context.getString(R.string.g_hmc_gi),
                        suffix
                    ), (i + 1).toString(),
                    mainObject.elementId, item.id, item.title, ""
                )
                Navigation.toGamePlay(
                    context, item.id, item.clickUrl,
                    item.orientation, item.image, item.title
                )
            }
        }
    }
}
