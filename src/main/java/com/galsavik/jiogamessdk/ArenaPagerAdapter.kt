/*
 * Supplies ViewPager pages for one arena section, one page per entry in mainObject.arenaItems.
 * instantiateItem inflates a slider row, loads the entry's image into its thumbnail with Glide,
 * sets an accessibility description based on the entry's title, and routes taps to the companion
 * onArenaItemClick. onArenaItemClick dispatches on the same title value to Navigation or
 * DeeplinkJobs. Each page's key is the inflated layout itself, so isViewFromObject compares by
 * identity and destroyItem removes that object directly.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.galsavik.jiogamessdk.model.optimizedArenaHome.ArenaItems
import com.galsavik.jiogamessdk.model.optimizedArenaHome.ArenaMainResponseItem
import com.galsavik.jiogamessdk.utils.DeeplinkJobs
import com.galsavik.jiogamessdk.utils.Navigation

class ArenaPagerAdapter(
    private val context: Context,
    private val mainObject: ArenaMainResponseItem
) : PagerAdapter() {

    private val analytics = AnalyticsTracker.getInstance(context)

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
         val inflater = LayoutInflater.from(context)
         // The row is inflated with attachToRoot false, so it is added to the pager exactly once,
         // after it has been filled in below.
         val layout = inflater.inflate(R.layout.row_item_view_type_c6, collection, false) as ViewGroup
         val thumbnail = layout.findViewById<View>(R.id.imageView_gameIcon_slider_c6) as ImageView
         val itemArray: ArenaItems = mainObject.arenaItems[position]
         Glide.with(context)
                    .load(itemArray.image)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .centerCrop()
                    .apply(
                        RequestOptions().transform(RoundedCorners(2)).placeholder(R.color.grey_light).dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                    )
                    .placeholder(R.color.grey_light)
                    .into(thumbnail)

         // The title serves as an action kind. Titles other than these two, or an Intent clickUrl
         // that matches none of the markers, leave the description unset.
         when(itemArray.title){
             "Web View" -> thumbnail.contentDescription = itemArray.gameName
             "Intent" ->{
                 when{
                     itemArray.clickUrl.contains("7301") -> thumbnail.contentDescription = "Join private tournament"
                     itemArray.clickUrl.contains("7302") -> thumbnail.contentDescription = "Host private tournament"
                     itemArray.clickUrl.contains("7001") -> thumbnail.contentDescription = "Play the game and win the perks"
                     itemArray.clickUrl.contains("7002") -> thumbnail.contentDescription = "Play the game and win the perks"
                 }
             }
         }

         thumbnail.setOnClickListener { onArenaItemClick(itemArray, this, it) }

         // PagerAdapter requires instantiateItem to attach the page itself; the returned layout is
         // the key that isViewFromObject later matches.
         collection.addView(layout)
         return layout
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    override fun getCount(): Int {
        // An empty arenaItems list gives an empty pager, and instantiateItem is only asked for
        // positions below this count.
        return mainObject.arenaItems.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }


    override fun getPageWidth(position: Int): Float {
        // Each page fills 98% of the pager width, so a thin edge of the next page stays visible.
        return 0.98f
    }

  companion object{
      fun onArenaItemClick(itemArray: ArenaItems, adapter: ArenaPagerAdapter, view: View) {
              val context = adapter.context
              // Titles not listed here do nothing. Under Intent, a clickUrl containing the first
              // tournament marker opens the join bottom sheet, and any other clickUrl goes to
              // DeeplinkJobs for resolution.
              when (itemArray.title) {
              "External Link"-> {
                  Navigation.toAnywhere(context, itemArray.clickUrl)
              }
              "Web View" -> Navigation.toWebPage(context, itemArray.clickUrl, itemArray.gameName)
              "Intent" -> {
                  if (itemArray.clickUrl.contains("7301"))
                  Navigation.showJoinTournamentBottomSheetFragment(context)
                  else
                  DeeplinkJobs.getInstance(context).urlResolver(itemArray.clickUrl)
              }

              }
          }
      }
}
