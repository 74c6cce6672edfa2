/*
 * Binds the cards of one home-screen block, mainObject, showing each entry's image and title and
 * routing taps to an action. onCreateViewHolder inflates a CardItemBinding per row, bind reads
 * mainObject.details by index, and a tap on the image calls handleAction. Each handled case in
 * handleAction records a click through the analytics tracker and then navigates: blocks of type
 * "slider" dispatch on the item's action type, and every other block launches the game. The block
 * is fixed at construction, so rows follow mainObject.details.
 */
package com.galsavik.jiogamessdk

import com.galsavik.jiogamessdk.AnalyticsTracker as AppTracker
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem
import com.galsavik.jiogamessdk.model.optimizedHome.OtpimizedDetailsItem
import com.galsavik.jiogamessdk.utils.DeeplinkJobs
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils

@Suppress("DEPRECATION")
class HomeDetailsAdapter2(private val context: Context, private val mainObject: MainResponseItem) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The constructor context only builds the tracker; bind and handleAction use the adapter's own
     * context property.
     */
    inner class DetailsViewHolder(private val binding: CardItemBinding, context: Context) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Fetched once per holder, from the parent's context passed in onCreateViewHolder.
         */
        private val tracker = AppTracker.getInstance(context)

        fun bind(index: Int) {
            // index is the adapter position, which stays within details because getItemCount
            // returns details.size.
            val item = mainObject.details[index]

            // Load image with Glide
            Glide.with(context)
                .load(item.image)
                .apply(
                    RequestOptions()
                        .transform(RoundedCorners(4))
                        .placeholder(R.color.grey_light)
                )
                .centerCrop()
                .into(binding.backgroundImage)

            binding.titleText.text = item.title

            // For a title "Chess", "game_detail" gives "Chess Details", while "game_lunch" and
            // every other type give "Play Chess".
            when (item.actionType) {
                "game_lunch" -> {
                    binding.backgroundImage.contentDescription = "Play ${item.title}"
                }
                "game_detail" -> {
                    binding.backgroundImage.contentDescription = "${item.title} Details"
                }
                else -> {
                    binding.backgroundImage.contentDescription = "Play ${item.title}"
                }
            }

            binding.backgroundImage.setOnClickListener {
                handleAction(item, index)
            }
        }

        @SuppressLint("StringFormatInvalid")
        fun handleAction(item: OtpimizedDetailsItem, index: Int) {
            // "slider" blocks route taps by action type, and action types not listed below do
            // nothing on click; any other block plays the tapped game.
            if (mainObject.type == "slider") {
                // Most cases send the banner name plus the one-based slot as position, so index 0
                // gives "<name> 1"; game_launch and game_detail send item.id as the tracked value,
                // the other cases send clickUrl.
                when (item.actionType) {
                    "webview" -> {
                        val group = context.getString(R.string.g_clk)
                        val name = context.getString(R.string.g_hms_bnr)
                        val position = name + " ${(index + 1)}"
                        tracker.markClickEvent(
                            group,
                            name,
                            position,
                            mainObject.elementId,
                            item.clickUrl,
                            item.title,
                            ""
                        )
                        Navigation.toWebPage(context, item.clickUrl, item.title, false)
                    }
                    "ext_link" -> {
                        val group = context.getString(R.string.g_clk)
                        val name = context.getString(R.string.g_hms_bnr)
                        val position = name + " ${(index + 1)}"
                        tracker.markClickEvent(
                            group,
                            name,
                            position,
                            mainObject.elementId,
                            item.clickUrl,
                            item.title,
                            ""
                        )
                        Navigation.toAnywhere(context, item.clickUrl)
                    }
                    "int_link" -> {
                        try {
                            // A null stored value becomes an empty string, whose single segment
                            // has no '=', so nothing is tracked or opened.
                            val strCookieJson =
                                Utils.getDataFromSP(
                                    context,
                                    Utils.JG_COOKIE_KEY,
                                    Utils.SPTYPE.STRING
                                )
                            val temp = (strCookieJson ?: "").toString().split(";")
                            val theme = if (Utils.isDarkTheme) "dark" else "light"
                            if (temp.isNotEmpty()) {
                                // Only the first ';' segment is read, and sets[1] is the text
                                // after its first '=', e.g. "sid=abc" gives "abc".
                                val sets = temp[0].split("=", limit = 2)
                                if (sets.size > 1) {
                                    val group = context.getString(R.string.g_clk)
                                    val name = context.getString(R.string.g_hms_bnr)
                                    // Unlike the other cases, the position here is only the slot
                                    // number, e.g. "1" for index 0.
                                    tracker.markClickEvent(
                                        group,
                                        name,
                                        (index + 1).toString(),
                                        mainObject.elementId,
                                        item.clickUrl,
                                        item.title,
                                        ""
                                    )
                                    // For clickUrl X, session value abc and light theme, the page
                                    // opened is X?sessionid=abc&mode=light&devicetype=mobile.
                                    val url =
                                        "${item.clickUrl}?sessionid=${sets[1]}&mode=$theme&devicetype=mobile"
                                    Navigation.toWebPage(context, url, item.title, false)
                                }
                            }
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                    }
                    "intent" -> {
                        val group = context.getString(R.string.g_clk)
                        val name = context.getString(R.string.g_hms_bnr)
                        val position = name + " ${(index + 1)}"
                        tracker.markClickEvent(
                            group,
                            name,
                            position,
                            mainObject.elementId,
                            item.clickUrl,
                            item.title,
                            ""
                        )
                        // The click is recorded before this check, so the bottom sheet path and
                        // the DeeplinkJobs path are tracked alike.
                        if (item.clickUrl.contains("7301")) {
                            Navigation.showJoinTournamentBottomSheetFragment(context)
                        } else {
                            DeeplinkJobs.getInstance(context).urlResolver(item.clickUrl)
                        }
                    }
                    "game_launch" -> {
                        val group = context.getString(R.string.g_clk)
                        val name = context.getString(R.string.g_hms_bnr)
                        val position = name + " ${(index + 1)}"
                        tracker.markClickEvent(
                            group,
                            name,
                            position,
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
                    "game_detail" -> {
                        val group = context.getString(R.string.g_clk)
                        val name = context.getString(R.string.g_hms_bnr)
                        val position = name + " ${(index + 1)}"
                        tracker.markClickEvent(
                            group,
                            name,
                            position,
                            mainObject.elementId,
                            item.id,
                            item.title,
                            ""
                        )
                        // Sends the game id with the fixed source tag "gva".
                        Navigation.toGameDetails(context, item.id, "gva")
                    }
                    "template" -> {
                        val group = context.getString(R.string.g_clk)
                        val name = context.getString(R.string.g_hms_bnr)
                        val position = name + " ${(index + 1)}"
                        tracker.markClickEvent(
                            group,
                            name,
                            position,
                            mainObject.elementId,
                            item.clickUrl,
                            item.title,
                            ""
                        )
                        // Uses the item's own elementId, converted to text, not the block's
                        // elementId used in tracking.
                        Navigation.toTidActivity(context, item.elementId.toString(), item.title)
                    }
                }
            } else {
                // Non-slider blocks ignore actionType; the event name comes from Utils.getBID,
                // which receives "ur" only when the block's elementId is "-150", and the position
                // is the plain one-based slot.
                tracker.markClickEvent(
                    context.getString(R.string.g_clk),
                    Utils.getBID(context, context.getString(R.string.g_hmc_gi), if (mainObject.elementId == "-150") "ur" else ""),
                    (index + 1).toString(),
                    mainObject.elementId,
                    item.id,
                    item.title,
                    ""
                )
                Navigation.toGamePlay(context, item.id, item.clickUrl, item.orientation, item.image, item.title)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The parent's context inflates the card and also becomes the holder's tracker context.
        val binding = CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DetailsViewHolder(binding, parent.context)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DetailsViewHolder) {
            holder.bind(position)
        }
    }

    /**
     * The count follows mainObject.details, the same list bind indexes into.
     */
    override fun getItemCount(): Int = mainObject.details.size
}
