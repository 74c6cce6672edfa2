/*
 * Shows every entry of the given MainResponseItem's details list as a rounded image and turns a
 * tap on it into an analytics event plus a navigation. onCreateViewHolder inflates one row layout
 * per item, onBindViewHolder hands the position to GameViewHolder.bind, and bind loads the image,
 * sets its accessibility text and wires the click to performAction. performAction reads the shared
 * mainObject: for the "slider" type the item's actionType picks the destination, and for any other
 * type every tap opens game play.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem
import com.galsavik.jiogamessdk.model.optimizedHome.OtpimizedDetailsItem
import com.galsavik.jiogamessdk.utils.DeeplinkJobs
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils

class GameBannerAdapter4(val context: Context, val mainObject: MainResponseItem) : RecyclerView.Adapter<RecyclerView.ViewHolder>()  {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.row_item_view_type_11, parent, false)
        return GameViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GameViewHolder) {
            holder.bind(position)
        }
    }

    /**
     * One row per details entry; an empty list shows nothing.
     */
    override fun getItemCount(): Int = mainObject.details.size

    inner class GameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val imageView: ImageView = itemView.findViewById(R.id.imageView_gameIcon_risics)
        /**
         * Each holder fetches the tracker through getInstance when it is created, so the lookup is
         * not repeated on every bind.
         */
        val tracker: AnalyticsTracker = AnalyticsTracker.getInstance(context)

        fun bind(position: Int) {

            // bind expects each details entry to be an OtpimizedDetailsItem, since the cast is
            // unchecked against the list's declared element type.
            val item = mainObject.details[position] as OtpimizedDetailsItem

            // PREFER_RGB_565 decodes without alpha at 2 bytes per pixel instead of 4, the corners
            // are rounded by 4 pixels, and grey_light is shown if loading fails.
            Glide.with(context).load(item.image).format(DecodeFormat.PREFER_RGB_565).centerCrop()
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(4)).error(R.color.grey_light))
                .into(imageView)

            // Only "game_detail" gets the "Details" label; every other actionType reads as play,
            // e.g. title "Chess" gives "Play Chess".
            when (item.actionType) {
                "game_lunch" -> {
                    imageView.contentDescription = "Play " + item.title
                }

                "game_detail" -> {
                    imageView.contentDescription = item.title + " Details"
                }

                else -> {
                    imageView.contentDescription = "Play " + item.title
                }
            }
            imageView.setOnClickListener {
                performAction(item, position)
            }

        }

        fun performAction(item: OtpimizedDetailsItem, position: Int) {

            // The flag only feeds Utils.getBID in the non-slider branch below.
            val flag =
                if (mainObject.elementId.equals("-150")) "ur" else ""

            if (mainObject.type.equals("slider")) {
                when (item.actionType) {
                    "ext_link" -> {
                        // Analytics positions are one-based, so the first banner (position 0) is
                        // reported as "1".
                        tracker.markClickEvent(context.getString(R.string.g_clk), context.getString(R.string.g_hms_bnr), (position + 1).toString(), mainObject.elementId, item.clickUrl, item.title, "")
                        Navigation.toAnywhere(context, item.clickUrl)
                    }

                    "game_detail" -> {
                        tracker.markClickEvent(context.getString(R.string.g_clk), context.getString(R.string.g_hms_bnr), (position + 1).toString(), mainObject.elementId, item.id, item.title, "")
                        Navigation.toGameDetails(context, item.id, "gva")
                    }

                    "game_launch" -> {
                        tracker.markClickEvent(context.getString(R.string.g_clk), context.getString(R.string.g_hms_bnr), (position + 1).toString(), mainObject.elementId, item.id, item.title, "")
                        Navigation.toGamePlay(context, item.id, item.clickUrl, item.orientation, item.image, item.title)
                    }

                    "webview" -> {
                        tracker.markClickEvent(context.getString(R.string.g_clk), context.getString(R.string.g_hms_bnr), (position + 1).toString(), mainObject.elementId, item.clickUrl, item.title, "")
                        Navigation.toWebPage(context, item.clickUrl, item.title, false)
                    }

                    "int_link" -> { // for internal deeplink
                        try {
                            var url = item.clickUrl
                            // A missing preference becomes "", and the cookie is split into its
                            // ";"-separated parts.
                            val jioGameCookie = (Utils.getDataFromSP(context, Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING) ?: "").toString().split(";").toTypedArray()
                            val mode: String = if (Utils.isDarkTheme) "dark" else "light"
                            if (jioGameCookie.size > 0) {
                                // Only the first cookie part is used, split at its first "=", so
                                // "sid=a=b" yields the session value "a=b".
                                val ssoId = jioGameCookie[0].split("=", limit = 2).toTypedArray()
                                // Without an "=" in that part, as with an empty cookie, no event
                                // is logged and nothing opens.
                                if (ssoId.size > 1) {
                                    tracker.markClickEvent(context.getString(R.string.g_clk), context.getString(R.string.g_hms_bnr), (position + 1).toString(), mainObject.elementId, item.clickUrl, item.title, "")
                                    // For example url "u", session "a=b" and dark theme give
                                    // "u?sessionid=a=b&mode=dark&devicetype=mobile".
                                    url = "$url?sessionid=${ssoId[1]}&mode=$mode&devicetype=mobile"
                                    Navigation.toWebPage(context, url, item.title, false)
                                }
                            }
                        } catch (e: Exception) {
                            // Any failure while reading the cookie or building the URL is only
                            // printed, so the tap then does nothing.
                            e.printStackTrace()
                        }
                    }
                    "intent" -> { // joinTournament (general use like deeplink).
                        tracker.markClickEvent(context.getString(R.string.g_clk), context.getString(R.string.g_hms_bnr), (position + 1).toString(), mainObject.elementId, item.clickUrl, item.title, "")
                        // Click URLs containing "7301" open the join-tournament sheet; all others
                        // go to DeeplinkJobs.urlResolver.
                        if (item.clickUrl.contains("7301"))
                            Navigation.showJoinTournamentBottomSheetFragment(context)
                        else DeeplinkJobs.getInstance(context).urlResolver(item.clickUrl)
                    }
                    "template" -> {
                        tracker.markClickEvent(context.getString(R.string.g_clk), context.getString(R.string.g_hms_bnr), (position + 1).toString(), mainObject.elementId, item.clickUrl, item.title, "")
                        // The template screen is keyed by the item's own elementId, not the
                        // parent's.
                        Navigation.toTidActivity(context, item.elementId.toString(), item.title)
                    }

                    else -> {
                    }
                }
            } else {
                // Outside the slider type the actionType is ignored, and the event id comes from
                // Utils.getBID with the flag computed above.
                tracker.markClickEvent(
                    context.getString(R.string.g_clk), Utils.getBID(context, context.getString(R.string.g_hmc_gi), flag), (position + 1).toString(), mainObject.elementId, item.id, item.title, ""
                )
                Navigation.toGamePlay(context, item.id, item.clickUrl, item.orientation, item.image, item.title)
            }
        }
    }

}
