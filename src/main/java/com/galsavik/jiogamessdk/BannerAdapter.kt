/*
 * Shows each entry of one MainResponseItem's details list as a banner image row in a RecyclerView,
 * loading the picture with Glide and setting an accessibility label from the entry's action type.
 * A tap goes from the image's click listener through onItemClick to handleAction, which logs a
 * click event with a 1-based position and then navigates. When the parent item's type is "slider",
 * the entry's actionType picks the destination; otherwise the entry is always launched as a game.
 * The adapter's context and single MainResponseItem are shared by every holder and read at bind
 * and click time.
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

class BannerAdapter(private val context: Context, private val mainResponseItem: MainResponseItem): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

   /**
    * Every row reports this one constant type, so onCreateViewHolder always builds the same
    * layout.
    */
   private val viewType = 0

    /**
     * The row count follows the details list size; an empty list shows no banners.
     */
    override fun getItemCount(): Int = mainResponseItem.details.size
    override fun getItemViewType(position: Int): Int = viewType

    /**
     * attachToRoot is false because RecyclerView adds the inflated view to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        BannerViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.row_item_view_type_27, parent, false)
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates BannerViewHolder, so this check passes for every row.
        if (holder is BannerViewHolder) {
            holder.bind(position)
        }
    }

    /**
     * Declared inner so it can read the adapter's context and mainResponseItem.
     */
    inner class BannerViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

       /**
        * Fetched once when the holder is created and reused for every bind.
        */
       private val analytics: AnalyticsTracker = AnalyticsTracker.getInstance(context)

        fun bind(position: Int){
            val image = itemView.findViewById<ImageView>(R.id.imageView_ribp)
            // The adapter position indexes details directly, so it must stay below getItemCount.
            val item = mainResponseItem.details[position]

                // The grey placeholder shows until the image loads, and centerCrop fills the view.
                Glide.with(context).load(item.image).apply(RequestOptions().placeholder(R.color.grey_light)).centerCrop().into(image)

                // Only "game_detail" gets a "Details" label; every other actionType, "game_lunch"
                // included, gets "Play <title>".
                when(item.actionType){
                    "game_detail" -> image.contentDescription="${item.title} Details"
                    "game_lunch" -> image.contentDescription="Play ${item.title}"
                    else -> image.contentDescription="Play ${item.title}"
                }

            // The listener is replaced on each bind, so a recycled view acts on the item and
            // position bound last.
            image.setOnClickListener { view ->
                onItemClick(this, item, position, view)
            }

        }

        /**
         * Forwards to the holder's handleAction; the view argument is not read.
         */
        private fun onItemClick(holder: BannerViewHolder, item: OtpimizedDetailsItem, position: Int, view: View?){
            holder.handleAction(item, position)
        }

        fun handleAction(item: OtpimizedDetailsItem, position: Int) {
            // The prefix is used only by the non-slider branch below when it builds the button id.
            val prefix = if (mainResponseItem.elementId == "-150") "ur" else ""
            // For slider parents, an actionType matching no branch logs nothing and navigates
            // nowhere.
            if(mainResponseItem.type == "slider") {
                when (item.actionType) {
                    "template" -> {
                        // Template clicks log the clickUrl as the target, but navigation uses the
                        // entry's elementId.
                        analytics.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            (position + 1).toString(),
                            mainResponseItem.elementId,
                            item.clickUrl,
                            item.title,""
                            )
                        Navigation.toTidActivity(
                            context,
                            item.elementId.toString(),
                            item.title
                        )
                    }
                    "game_launch" -> {
                        // Game clicks log item.id, whereas template, webview, intent and link
                        // clicks log clickUrl.
                        analytics.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            (position + 1).toString(),
                            mainResponseItem.elementId,
                            item.id,
                            item.title,""
                        )
                        Navigation.toGamePlay(context, item.id, item.clickUrl, item.orientation, item.image, item.title)
                    }
                    "game_detail" -> {
                        analytics.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            (position + 1).toString(),
                            mainResponseItem.elementId,
                            item.id,
                            item.title,""

                            )
                        // Opens the game details screen for this id with the fixed source tag
                        // "gva".
                        Navigation.toGameDetails(context, item.id, "gva")
                    }
                    "webview" -> {
                        analytics.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            (position + 1).toString(),
                            mainResponseItem.elementId,
                            item.clickUrl,
                            item.title,""
                        )
                        Navigation.toWebPage(context, item.clickUrl, item.title, false)
                    }
                    "intent" -> {
                        analytics.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            (position + 1).toString(),
                            mainResponseItem.elementId,
                            item.clickUrl,
                            item.title,""
                        )
                        // This is a substring test, so a clickUrl containing "7301" anywhere opens
                        // the bottom sheet instead of the resolver.
                        if (item.clickUrl.contains("7301")) {
                            Navigation.showJoinTournamentBottomSheetFragment(context)
                        } else {
                            // Any other intent URL is handed to DeeplinkJobs to resolve.
                            DeeplinkJobs.getInstance(context).urlResolver(item.clickUrl)
                        }
                    }
                    "int_link" -> {
                        try {
                            // the session id is the value of the first stored cookie pair
                            val sessionId = (Utils.getDataFromSP(context, Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING) ?: "")
                                .toString().split(";")
                            val theme = if (Utils.isDarkTheme) "dark" else "light"
                            if (sessionId.isNotEmpty()){
                                // limit = 2 keeps any further "=" inside the value; for "sid=ab=c;
                                // path=/" the first pair becomes ["sid", "ab=c"] and the value is
                                // "ab=c".
                                val sessionForWebView = sessionId[0].split("=", limit = 2)
                                if(sessionForWebView.size > 1) {
                                    // The click is logged only after a session value has been
                                    // found, so a missing cookie produces neither an event nor
                                    // navigation.
                                    analytics.markClickEvent(
                                        context.getString(R.string.g_clk),
                                        context.getString(R.string.g_hms_bnr),
                                        (position + 1).toString(),
                                        mainResponseItem.elementId,
                                        item.clickUrl,
                                        item.title,""
                                    )
                                    val url = "${item.clickUrl}?sessionid=${sessionForWebView[1]}&mode=$theme&devicetype=mobile"
                                    Navigation.toWebPage(context, url, item.title, false)
                                }
                            }
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                    }
                    "ext_link" -> {
                        analytics.markClickEvent(
                            context.getString(R.string.g_clk),
                            context.getString(R.string.g_hms_bnr),
                            (position + 1).toString(),
                            mainResponseItem.elementId,
                            item.clickUrl,
                            item.title,""
                        )
                        // External links go to Navigation.toAnywhere instead of the in-app web
                        // page.
                        Navigation.toAnywhere(context, item.clickUrl)
                    }
                }
            }else{
                // Non-slider parents use a button id built by Utils.getBID with the prefix, so
                // element "-150" gets "ur" and all others get an empty prefix.
                analytics.markClickEvent(
                    context.getString(R.string.g_clk),
                    Utils.getBID(context, context.getString(R.string.g_hmc_gi), prefix),
                    (position + 1).toString(),
                    mainResponseItem.elementId,
                    item.id,
                    item.title,
                    ""
                )
                Navigation.toGamePlay(context, item.id, item.clickUrl, item.orientation, item.image, item.title)
            }
        }

    }
}
