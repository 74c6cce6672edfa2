/*
 * Binds a list of DetailsItem entries into one of four image layouts, chosen by the adapter-wide
 * sliderType, and turns taps on those images into analytics events and navigation.
 * onCreateViewHolder inflates the shared layout and fetches the analytics tracker.
 * onBindViewHolder hands each item, with the context the caller must assign beforehand, to
 * SliderViewHolder.bind. bind picks an image URL for the layout from the item's games' icon sizes,
 * loads it with Glide and sets a click listener that calls back into handleItemClick.
 * handleItemClick branches on the item's actionType to record a click event and open a game, a
 * deep link, a web page or another screen.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.galsavik.jiogamessdk.model.slider.DetailsItem
import com.galsavik.jiogamessdk.utils.DeeplinkJobs
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils
import com.galsavik.jiogamessdk.utils.Utils.Companion.JG_COOKIE_KEY
import com.galsavik.jiogamessdk.utils.Utils.Companion.getDataFromSP
import com.galsavik.jiogamessdk.utils.Utils.Companion.isDarkTheme
import com.galsavik.jiogamessdk.utils.Utils.Companion.log
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * Callers set details, context, sliderType and sliderPosition on the instance before the list is
 * bound; the constructor supplies none of them.
 */
class SliderListAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val tag = "y7"
    /**
     * Null is treated as an empty list: getItemCount returns 0, so nothing is bound.
     */
    var details: List<DetailsItem>? = null
    /**
     * Must be assigned by the caller, because onCreateViewHolder does not set it. While it is
     * null, onBindViewHolder skips binding and handleItemClick does nothing after its log line.
     */
    var context: Context? = null
    /**
     * Applies to every row. getItemViewType is not overridden, so RecyclerView passes viewType 0
     * to onCreateViewHolder and the layout choice happens in bind instead.
     */
    var sliderType = DEFAULT_TYPE
    /**
     * Sent as a string in every click event, next to the tapped item's own 1-based position.
     */
    var sliderPosition = 0
    /**
     * Stays null until the first holder is created; until then the ?. calls in handleItemClick
     * skip the event.
     */
    var analytics: AnalyticsTracker?=null
    override fun getItemCount(): Int {
        return if (details != null) details!!.size else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SliderViewHolder).setIsRecyclable(false)
        // Passes the item at this position, which is null only when details is null, and the
        // position later reported in analytics.
        if (context != null) holder.bind(
            details?.get(position),
            context!!,
            sliderType,
            position
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            SliderViewAllBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Reassigned on every holder creation with the tracker for the parent's context.
        analytics = AnalyticsTracker.getInstance(parent.context)
        return SliderViewHolder(binding, parent.context)
    }

    /**
     * Inner so that the click lambdas in bind can reach the adapter through
     * this@SliderListAdapter.
     */
    inner class SliderViewHolder(val binding: SliderViewAllBinding, context: Context) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Shows exactly one of the four containers and binds its image. A sliderType other than
         * the four constants matches no branch, so it leaves the views untouched and sets no
         * listener.
         */
        fun bind(item: DetailsItem?, context: Context, sliderType: Int, position: Int) {
            if (item == null) return
            var sqImg: String
            var image: String
            when (sliderType) {
                TYPE_BANNER -> {
                    sqImg = ""
                    image = ""
                    // In each branch the loops visit every game and every icon size, so the last
                    // matching entry wins, and a game with no icon sizes resets both URLs to
                    // item.imageUrl. Example: games [A with landscape a.png and square s.png, B
                    // with no sizes] end with both URLs set to item.imageUrl, because B is visited
                    // last.
                    if (item.games.isNotEmpty()) {
                        for (games in item.games) {
                            if (games.availableIconSizes.isNotEmpty()) {
                                for (iconSize in games.availableIconSizes) {
                                    // A game that has sizes but no landscape entry leaves image at
                                    // its previous value, which may still be the empty initial
                                    // value.
                                    if (iconSize.name == "landscape") {
                                        image = iconSize.image
                                    }
                                    if (iconSize.name == "square") {
                                        sqImg = iconSize.image
                                    }
                                }
                            } else {
                                image = item.imageUrl
                                sqImg = item.imageUrl
                            }
                        }
                    } else {
                        image = item.imageUrl
                        sqImg = item.imageUrl
                    }
                    binding.linearLayoutViewType0.visibility = View.VISIBLE
                    binding.linearLayoutViewType14.visibility = View.GONE
                    binding.linearLayoutViewType17.visibility = View.GONE
                    binding.linearLayoutViewType24.visibility = View.GONE
                    // Center-crops, then rounds the corners with a radius of 4 pixels; grey_light
                    // is shown while loading and when the load fails.
                    Glide.with(context).load(image).centerCrop().apply(RequestOptions.bitmapTransform(RoundedCorners(4)).error(R.color.grey_light)).placeholder(R.color.grey_light).into(
                        binding.imageViewViewType0
                    )
                    // The banner passes the square URL, not the landscape one it displays, as the
                    // image for the click.
                    binding.imageViewViewType0.setOnClickListener {
                        onBannerClick(this@SliderListAdapter, item, sqImg, position, it)
                    }
                }
                // Same selection as the banner, except that the portrait size supplies the
                // displayed image.
                TYPE_CARD -> {
                    binding.linearLayoutViewType0.visibility = View.GONE
                    binding.linearLayoutViewType14.visibility = View.VISIBLE
                    binding.linearLayoutViewType17.visibility = View.GONE
                    binding.linearLayoutViewType24.visibility = View.GONE
                    image = ""
                    sqImg = ""
                    if (item.games.isNotEmpty()) {
                        for (games in item.games) {
                            if (games.availableIconSizes.isNotEmpty()) {
                                for (iconSize in games.availableIconSizes) {
                                    if (iconSize.name == "portrait") {
                                        image = iconSize.image
                                    }
                                    if (iconSize.name == "square") {
                                        sqImg = iconSize.image
                                    }
                                }
                            } else {
                                image = item.imageUrl
                                sqImg = item.imageUrl
                            }
                        }
                    } else {
                        image = item.imageUrl
                        sqImg = item.imageUrl
                    }
                    Glide.with(context).load(image).centerCrop().apply(RequestOptions.bitmapTransform(RoundedCorners(4)).error(R.color.grey_light)).placeholder(R.color.grey_light).into(
                        binding.imageViewViewType14
                    )
                    binding.imageViewViewType14.setOnClickListener {
                        onCardClick(this@SliderListAdapter, item, sqImg, position, it)
                    }
                }
                // Only the square size is looked up, and that one URL is used both for display and
                // for the click.
                TYPE_SQUARE -> {
                    binding.linearLayoutViewType0.visibility = View.GONE
                    binding.linearLayoutViewType14.visibility = View.GONE
                    binding.linearLayoutViewType17.visibility = View.VISIBLE
                    binding.linearLayoutViewType24.visibility = View.GONE
                    sqImg = ""
                    if (item.games.isNotEmpty()) {
                        for (games in item.games) {
                            if (games.availableIconSizes.isNotEmpty()) {
                                for (iconSize in games.availableIconSizes) {
                                    if (iconSize.name == "square") {
                                        sqImg = iconSize.image
                                    }
                                }
                            } else {
                                sqImg = item.imageUrl
                            }
                        }
                    } else {
                        sqImg = item.imageUrl
                    }
                    log(
                        0,tag,
                        "sqImg:  $sqImg"
                    )

                    Glide.with(context).load(sqImg).centerCrop().apply(
                        RequestOptions.bitmapTransform(RoundedCorners(4))
                            .error(R.color.grey_light)
                    ).placeholder(R.color.grey_light).into(binding.imageViewViewType17)

                    binding.imageViewViewType17.setOnClickListener {
                        onSquareClick(this@SliderListAdapter, item, sqImg, position, it)
                    }
                }
                // Picks the landscape and square sizes the same way as the banner, but shows the
                // image in container 24.
                TYPE_POSTER -> {
                    binding.linearLayoutViewType0.visibility = View.GONE
                    binding.linearLayoutViewType14.visibility = View.GONE
                    binding.linearLayoutViewType17.visibility = View.GONE
                    binding.linearLayoutViewType24.visibility = View.VISIBLE
                    image = ""
                    sqImg = ""
                    if (item.games.isNotEmpty()) {
                        for (games in item.games) {
                            if (games.availableIconSizes.isNotEmpty()) {
                                for (iconSize in games.availableIconSizes) {
                                    if (iconSize.name == "landscape") {
                                        image = iconSize.image
                                    }
                                    if (iconSize.name == "square") {
                                        sqImg = iconSize.image
                                    }
                                }
                            } else {
                                image = item.imageUrl
                                sqImg = item.imageUrl
                            }
                        }
                    } else {
                        image = item.imageUrl
                        sqImg = item.imageUrl
                    }

                    Glide.with(context).load(image).centerCrop().apply(RequestOptions.bitmapTransform(RoundedCorners(4)).error(R.color.grey_light)).placeholder(R.color.grey_light).into(
                        binding.imageViewViewType24
                    )

                    // Unlike the other three types, the poster passes its landscape URL into
                    // handleItemClick, so a game_launch from a poster hands that URL to
                    // toGamePlay.
                    binding.imageViewViewType24.setOnClickListener {
                        onLandscapeClick(this@SliderListAdapter, item, image, position, it)
                    }
                }
            }
        }

        /**
         * Each of the four click handlers only forwards the item, the chosen URL and the position
         * to the adapter's handleItemClick.
         */
        fun onBannerClick(
            sliderAdapter: SliderListAdapter,
            item: DetailsItem,
            sqImg: String,
            position: Int,
            view: View
        ) {
           sliderAdapter.handleItemClick(item,sqImg,position)
        }

        fun onLandscapeClick(
            sliderAdapter: SliderListAdapter,
            item: DetailsItem,
            image: String,
            position: Int,
            view: View
        ) {
           sliderAdapter.handleItemClick(item,image,position)
        }

        fun onSquareClick(
            sliderAdapter: SliderListAdapter,
            item: DetailsItem,
            sqImg: String,
            position: Int,
            view: View
        ) {
           sliderAdapter.handleItemClick(item,sqImg,position)
        }

        fun onCardClick(
            sliderAdapter: SliderListAdapter,
            item: DetailsItem,
            sqImg: String,
            position: Int,
            view: View
        ) {
           sliderAdapter.handleItemClick(item,sqImg,position)
        }
    }

    /**
     * Routes a tap by item.actionType; an unrecognised value produces only the log line. Every
     * branch that records analytics sends g_clk, g_hms_bnr, position+1 (row 0 is reported as "1"),
     * sliderPosition, an id or URL, a name and an empty final value.
     */
    fun handleItemClick(item: DetailsItem, sqImg: String, position: Int) {
        log(1,tag, "processOnClick item.actionType: ${item.actionType}")
        context?.let { ctx ->
            when(item.actionType){

                "game_launch" -> {
                    // Reading games[0] throws when the item has no games; the exception is thrown
                    // before the event is recorded, the catch prints it, and no navigation
                    // happens.
                    try {
                        val games = item.games
                        analytics?.markClickEvent(
                                ctx.getString(R.string.g_clk),
                                ctx.getString(R.string.g_hms_bnr),
                                (position+1).toString(),
                                sliderPosition.toString(),
                                games[0].game.id.toString(),
                                games[0].game.name,
                                "",
                            )
                        // Passes the first game's id, play URL, orientation and name, plus the
                        // image URL chosen by the layout that was tapped.
                        Navigation.toGamePlay(
                            ctx,
                            games[0].game.id.toString(),
                            games[0].livePlayUrl,
                            games[0].game.orientation,
                            sqImg,
                            games[0].game.name
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                "intent" -> {
                    analytics?.markClickEvent(
                            ctx.getString(R.string.g_clk),
                            ctx.getString(R.string.g_hms_bnr),
                            (position+1).toString(),
                            sliderPosition.toString(),
                            item.clickUrl,
                            item.name,
                            "")
                    log(1,tag, "click url : "+item.clickUrl)
                    // A click URL containing the substring 7301 anywhere opens the join-tournament
                    // bottom sheet; any other URL goes to the deep link resolver.
                    if(item.clickUrl.contains("7301")){
                        Navigation.showJoinTournamentBottomSheetFragment(ctx)
                    }else{
                        DeeplinkJobs.getInstance(ctx).urlResolver(item.clickUrl)
                    }
                }

                "ext_link" -> {
                    analytics?.markClickEvent(
                            ctx.getString(R.string.g_clk),
                            ctx.getString(R.string.g_hms_bnr),
                            (position+1).toString(),
                            sliderPosition.toString(),
                            item.clickUrl,
                            item.name,
                            "")
                    Navigation.toAnywhere(ctx, item.clickUrl)
                }

                "template" -> {
                    analytics?.markClickEvent(
                            ctx.getString(R.string.g_clk),
                            ctx.getString(R.string.g_hms_bnr),
                            (position+1).toString(),
                            sliderPosition.toString(),
                            item.clickUrl,
                            item.name,
                            "")
                    // Opens the screen by the item's elementId and name, although the click event
                    // still records the click URL.
                    Navigation.toTidActivity(ctx, item.elementId, item.name)
                }

                "game_detail" -> {
                    // Only the first game is used, both for the event and for the details screen.
                    val games = item.games
                    analytics?.markClickEvent(
                            ctx.getString(R.string.g_clk),
                            ctx.getString(R.string.g_hms_bnr),
                            (position+1).toString(),
                            sliderPosition.toString(),
                            games[0].game.id.toString(),
                            games[0].game.name,
                            "")
                    Navigation.toGameDetails(
                        ctx,
                        games[0].game.id.toString(),
                        "sa"
                    )
                }

                "webview" -> {
                    analytics?.markClickEvent(
                            ctx.getString(R.string.g_clk),
                            ctx.getString(R.string.g_hms_bnr),
                            (position+1).toString(),
                            sliderPosition.toString(),
                            item.clickUrl,
                            item.name,
                            "")
                    Navigation.toWebPage(
                        ctx,
                        item.clickUrl,
                        item.name,
                        false)
                }

                "int_link" ->{
                    try {
                        // The session id is the value of the first cookie pair
                        val cookieValue = getDataFromSP(ctx, JG_COOKIE_KEY, Utils.SPTYPE.STRING) ?: ""
                        // Example: "sid=ab=c; path=/" splits into the pairs "sid=ab=c" and "
                        // path=/".
                        val cookie = cookieValue.toString().split(";")
                        // The mode follows the global isDarkTheme flag at the moment of the tap.
                        val mode = if (isDarkTheme) {
                            "dark"
                        } else {
                            "light"
                        }
                        if (cookie.isNotEmpty()) {
                            // limit = 2 keeps any later '=' inside the value, so "sid=ab=c" splits
                            // into "sid" and "ab=c".
                            val sessionIdSplit = cookie[0].split("=", limit = 2)
                            // When the first pair has no '=', the tap is dropped with no event and
                            // no navigation.
                            if (sessionIdSplit.size > 1) {

                                analytics?.markClickEvent(
                                    ctx.getString(R.string.g_clk),
                                    ctx.getString(R.string.g_hms_bnr),
                                    (position+1).toString(),
                                    sliderPosition.toString(),
                                    item.clickUrl,
                                    item.name,
                                    ""
                                )

                                // With the example cookie and dark theme, this yields
                                // clickUrl?sessionid=ab=c&mode=dark&devicetype=mobile.
                                val url =
                                    "${item.clickUrl}?sessionid=${sessionIdSplit[1]}&mode=$mode&devicetype=mobile"
                                // The logged text is the click URL before the query is appended.
                                log(
                                    0,
                                    "TAG",
                                    "final url: ${item.clickUrl}"
                                )
                                Navigation.toWebPage(
                                    ctx,
                                    url,
                                    item.name,
                                    false
                                )
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }


    }

    /**
     * Each constant matches the container number that bind shows for it; for example, TYPE_CARD 14
     * shows linearLayoutViewType14.
     */
    companion object {
        /**
         * Same value as TYPE_BANNER, so an adapter whose sliderType is never set shows banners.
         */
        const val DEFAULT_TYPE = 0
        const val TYPE_BANNER = 0
        const val TYPE_CARD = 14
        const val TYPE_SQUARE = 17
        const val TYPE_POSTER = 24
    }
}
