/*
 * Builds the pages of a ViewPager, one game card per entry of a category's results, showing at
 * most four cards. instantiateItem inflates a card, fills it from the matching ResultsItem, adds
 * it to the container and returns the view itself as the page key. isViewFromObject and
 * destroyItem rely on that key being the view. The play and more-info buttons hand the card's
 * values to Navigation.
 */
package com.galsavik.jiogamessdk

import androidx.viewpager.widget.PagerAdapter
import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.galsavik.jiogamessdk.model.categoryList.ResultsItem
import com.galsavik.jiogamessdk.utils.Navigation
import com.bumptech.glide.request.RequestOptions

/**
 * A null results list is treated as empty, and any null item is drawn with blank or default
 * values.
 */
class GameCardPagerAdapter(private val context: Context, private val results: List<ResultsItem?>?): PagerAdapter() {
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // The key returned by instantiateItem is the layout itself, so identity comparison is
        // enough.
        return view === obj
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    override fun getCount(): Int {
        // Caps the page count at four, for example 7 results give 4 pages and 3 give 3; a null
        // list gives 0.
        return when(val size = results?.size ?: 0) {
            in (0..4) -> size
            else -> 4
        }
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        // Inflated with attachToRoot false so the view can be added explicitly and returned as the
        // page key.
        val layout = inflater.inflate(
            R.layout.row_item_view_type_1_category_details,
            collection,
            false
        ) as ViewGroup
        val gameImage: ImageView = layout.findViewById(R.id.imageView_gameIcon_category_details)
        val gameNameTextView: TextView = layout.findViewById(R.id.textView_heading_category_viewPager)
        val gameTypeTextView: TextView = layout.findViewById(R.id.textView_gameType_viewType1)
        val uaTextView: TextView = layout.findViewById(R.id.textView_ua_viewType1)
        val playerTypeTextView: TextView = layout.findViewById(R.id.textView_playerType_viewType1)
        val developerNameTextView: TextView = layout.findViewById(R.id.textView_developerName_viewType1)
        val playBtn: CardView = layout.findViewById(R.id.button_playNow)
        val moreInfoBtn: CardView = layout.findViewById(R.id.button_moreInfo)

        // Position is always below getCount, so it stays within the first four results.
        val item = results?.get(position)


        val availableIconSizes = item?.availableIconSizes
        var ua: String = item?.age_rating ?: ""

        // Only the first category is read; an empty categories list falls back to 0.
        val category = (item?.categories?.firstOrNull()?.id ?: 0).toString()
        val categoryName = item?.categories?.firstOrNull()?.name
        // A missing id becomes "0", so the buttons still pass a value.
        val gameId: String = (item?.id ?: 0).toString()
        val name: String = item?.name ?: ""

        val isLandscape = item?.orientation ?: 0
        val livePlayUrl = item?.livePlayUrl ?: ""
        val vendorName = item?.vendor?.name ?: ""

        var imgUrlLandPage = ""
        var imgUrlSquare = ""
        // Picks the square and landscape URLs by name; if a name repeats, the last match wins.
        // With no sizes the landscape image falls back to icon and the square URL stays empty.
        if (availableIconSizes?.isNotEmpty() == true) {
            for (availableIconSizesItem in availableIconSizes) {
                val iconName = availableIconSizesItem?.name ?: ""
                when (iconName) {
                    "square" -> imgUrlSquare = availableIconSizesItem?.image?.toString() ?: ""
                }
                when (iconName) {
                    "landscape" -> imgUrlLandPage = availableIconSizesItem?.image?.toString() ?: ""
                    else -> {

                    }
                }
            }
        } else {
            imgUrlLandPage = item?.icon ?: ""
        }

        // The image is decoded as RGB_565 with rounded corners, and grey shows while loading and
        // on error.
        Glide.with(context).load(imgUrlLandPage)
            .format(DecodeFormat.PREFER_RGB_565).centerCrop()
            .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(4)).error(R.color.grey_light).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
            .placeholder(R.color.grey_light).into(gameImage)

        // drop the last character of the age rating before formatting it
        if (ua.isNotEmpty()) {
            ua = ua.subSequence(0, ua.length - 1).toString()
        }

        gameNameTextView.text = item?.name ?: ""
        gameTypeTextView.text = categoryName ?: ""

        // An age rating of "12+" is trimmed to "12" above and shown as "U/A 12+".
        uaTextView.text = String.format("U/A %s+", ua)
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // &#8226; renders as a bullet; the mode-taking overload only exists from Android
                // N.
                developerNameTextView.text = Html.fromHtml(
                    "&#8226;  $vendorName", Html.FROM_HTML_MODE_LEGACY
                )
            } else {
                developerNameTextView.text = Html.fromHtml("&#8226;  $vendorName")
            }

            // A null item is labelled as single player.
            if (item != null && item.isMultiPlayer) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    playerTypeTextView.text = Html.fromHtml("&#8226;  Multiplayer", Html.FROM_HTML_MODE_LEGACY)
                } else {
                    playerTypeTextView.text = Html.fromHtml("&#8226;  Multiplayer")
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    playerTypeTextView.text = Html.fromHtml("&#8226;  Single player", Html.FROM_HTML_MODE_LEGACY)
                } else {
                    playerTypeTextView.text = Html.fromHtml("&#8226;  Single player")
                }
            }
        } catch (e: Exception) {
            // If the HTML formatting throws, both bullet lines are hidden instead of showing
            // partial text.
            playerTypeTextView.visibility = View.GONE
            developerNameTextView.visibility = View.GONE
        }

        // The listener uses the values computed when this page was created.
        playBtn.setOnClickListener {
            Navigation.toGamePlay(
                context,
                gameId,
                livePlayUrl,
                isLandscape,
                imgUrlSquare,
                name
            )
        }

        moreInfoBtn.setOnClickListener {
                Navigation.toGameDetails(context, "$gameId","cla")
        }

        // The page must be added to the container before it is returned, or the ViewPager would
        // show nothing.
        collection.addView(layout)
        return layout
    }
}
