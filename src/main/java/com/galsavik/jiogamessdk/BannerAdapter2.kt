/*
 * Shows each entry of mainObject.details as a fixed-size image card, sized so four cards share the
 * screen width. onCreateViewHolder works out each card's pixel width, height and margins from the
 * display metrics. BannerViewHolder.bind then loads the image, sets the title, background colour
 * and spoken label, and wires the card's click listener. A click passes through onItemClick to
 * handleAction, which logs a click event on the shared AnalyticsTracker and then navigates. The
 * section-level fields of mainObject (type, viewType, elementId) decide colouring and routing for
 * every item in the section.
 */
package com.galsavik.jiogamessdk

import com.galsavik.jiogamessdk.AnalyticsTracker as AppTracker
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem
import com.galsavik.jiogamessdk.model.optimizedHome.OtpimizedDetailsItem
import com.galsavik.jiogamessdk.utils.DeeplinkJobs
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils
import androidx.core.content.ContextCompat as ContextColorCompat
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * getItemCount and bind both read mainObject.details, so adapter positions index that list
 * directly.
 */
class BannerAdapter2(private val context: Context, private val mainObject: MainResponseItem) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return mainObject.details.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BannerViewHolder) {
            holder.bind(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding =
            RowItemViewType29Binding.inflate(inflater, parent, false)

        // Total horizontal space not given to cards: 2*16 + 5*8 + 3 = 75 dp, converted to pixels;
        // at density 3.0 that is 225 px.
        val totalMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            2 * 16f + 5 * 8f + 3,
            binding.root.resources.displayMetrics
        ).toInt() // Convert dp to px
        // Each card gets a quarter of the remaining width, with integer division truncating: on a
        // 1080 px screen at density 3.0, (1080 - 225) / 4 = 213 px.
        binding.root.layoutParams.width =
            (context.resources.displayMetrics.widthPixels - totalMargin) / 4
        // The same value as the width above, in pixels rather than dp, recomputed for the height
        // formula.
        val portraitWidthDp =
            (context.resources.displayMetrics.widthPixels - totalMargin) / 4
        // Height derived from the portrait width/height ratio
        val portraitHeightDp = portraitWidthDp / 0.67973856209
        binding.root.layoutParams.height = portraitHeightDp.toInt()
        // 4 dp on each side and none above or below; the 8 dp per card gap is part of the 75 dp
        // subtracted above.
        val marginStart = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            4f,
            binding.root.resources.displayMetrics
        ).toInt() // Convert dp to px

        val marginEnd = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            4f,
            binding.root.resources.displayMetrics
        ).toInt() // Convert dp to px

        val topMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            0f,
            binding.root.resources.displayMetrics
        ).toInt() // Convert dp to px

        val bottomMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            0f,
            binding.root.resources.displayMetrics
        ).toInt() // Convert dp to px

        // The cast holds because inflating with the parent gives RecyclerView's LayoutParams,
        // which extend MarginLayoutParams.
        val params = binding.root.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(marginStart, topMargin, marginEnd, bottomMargin)
        binding.root.layoutParams = params

        return BannerViewHolder(binding, parent.context)
    }

    inner class BannerViewHolder(
        private val binding: RowItemViewType29Binding,
        context: Context
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Each holder fetches the tracker through getInstance when the holder is created.
         */
        private val tracker: AppTracker = AppTracker.getInstance(context)

        fun bind(position: Int) {
            val item = mainObject.details[position]


            // Loads the image with 4 px rounded corners and centre crop, showing a grey
            // placeholder until it arrives.
            Glide.with(context)
                .load(item.image)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(4)).placeholder(R.color.grey_light))
                .centerCrop()
                .into(binding.imageViewIcon)
            binding.textViewTitle.text = item.title


            // Only view type 29 uses the item's own bgColor; Color.parseColor throws
            // IllegalArgumentException if that string is not a valid colour.
            if (mainObject.viewType == 29) {
                binding.cardViewImageHolder.setCardBackgroundColor(Color.parseColor(item.bgColor))
            } else {
                binding.cardViewImageHolder.setCardBackgroundColor(
                    ContextColorCompat.getColor(
                        context,
                        R.color.transparent
                    )
                )
            }

            // Only "game_detail" gets the "Details" label; every other action type, "game_lunch"
            // included, is announced as "Play <title>".
            if (item.actionType == "game_lunch") {
                binding.cardViewImageHolder.contentDescription = "Play ${item.title}"
            } else if (item.actionType == "game_detail") {
                binding.cardViewImageHolder.contentDescription = "${item.title} Details"
            } else {
                binding.cardViewImageHolder.contentDescription =
                    "Play ${item.title}"
            }

            // The listener captures this bind's item and position, so rebinding a recycled holder
            // replaces them.
            binding.cardViewImageHolder    .setOnClickListener { view ->
                onItemClick(item, position, view)
            }


        }

        /**
         * The clicked view is passed in but not read; routing depends only on the item and its
         * position.
         */
        fun onItemClick(item: OtpimizedDetailsItem, position: Int, view: View) {
            handleAction(item, position)
        }

        fun handleAction(item: OtpimizedDetailsItem, position: Int) {
            // A "slider" section routes clicks by action type, and action types not listed below
            // are ignored; any other section plays the clicked game.
            if (mainObject.type == "slider") {

                // Every branch logs the click before navigating, and positions are reported
                // 1-based. Link-style branches pass clickUrl as the target, while game branches
                // pass the game id.
                when (item.actionType) {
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
                        Navigation.toAnywhere(context, item.clickUrl)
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
                        Navigation.toTidActivity(context, item.elementId.toString(), item.title)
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
                        // An intent URL containing "7301" opens the join-tournament bottom sheet;
                        // any other intent URL goes to the deeplink resolver.
                        if(item.clickUrl.contains("7301")){
                            Navigation.showJoinTournamentBottomSheetFragment(context)
                        }else {
                            DeeplinkJobs.getInstance(context).urlResolver(item.clickUrl)
                        }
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
                        Navigation.toGameDetails(context, item.id, "gva")
                    }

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
                            context,
                            item.id,
                            item.clickUrl,
                            item.orientation,
                            item.image,
                            item.title
                        )
                    }

                    "int_link" -> {
                        // Builds a web link carrying the session id taken from the stored cookie
                        // string; any exception is caught and printed, so the click then does
                        // nothing.
                        try {
                            var cookieValue =
                                Utils.getDataFromSP(
                                    context,
                                    Utils.JG_COOKIE_KEY,
                                    Utils.SPTYPE.STRING
                                )
                                    ?: ""
                            // The cookie is split on ';', and only the first segment is used as
                            // the session pair.
                            var sessionId = cookieValue.toString().split(";")
                            var mode = if (Utils.isDarkTheme) "dark" else "light"

                            if (sessionId.isNotEmpty()) {
                                // With limit 2, only the first '=' splits, so "sessionid=a=b"
                                // yields "a=b". With no '=', nothing is tracked and no page opens.
                                var idString = sessionId[0].split("=", limit = 2)
                                if (idString.size > 1) {
                                    tracker.markClickEvent(
                                        context.getString(R.string.g_clk),
                                        context.getString(R.string.g_hms_bnr),
                                        (position + 1).toString(),
                                        mainObject.elementId,
                                        item.clickUrl,
                                        item.title,
                                        ""
                                    )
                                    // The theme flag picks mode=dark or mode=light; the query is
                                    // appended with '?', so clickUrl is expected to carry no query
                                    // of its own.
                                    val redirectionUrl =
                                        "${item.clickUrl}?sessionid=${idString[1]}&mode=${mode}&devicetype=mobile"
                                    Navigation.toWebPage(
                                        context, redirectionUrl, item.title, false, false
                                    )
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
                            item.clickUrl,
                            item.title,
                            ""
                        )
                        Navigation.toWebPage(context, item.clickUrl, item.title, false, false)
                    }
                }

            } else {
                // For a non-slider section, the banner id comes from Utils.getBID with an "ur"
                // argument only for element id "-150". The click always launches the game
                // directly.
                tracker.markClickEvent(
                    context.getString(R.string.g_clk),
                    Utils.getBID(context, context.getString(R.string.g_hmc_gi), if (mainObject.elementId == "-150") "ur" else ""),
                    (position + 1).toString(),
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
