package com.galsavik.jiogamessdk

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem
import com.galsavik.jiogamessdk.utils.Navigation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The rows of the games home feed (OptimizedHomeAdapter2). Each holder shows one section of the
 * home response: its header (title, subtitle, a view-all link when the section has more), its
 * background, and its items through the adapter made for that section type's item layout
 * (row_item_view_type_N). Ad rows (18, 31, 32, 33, HB1) request the section's ad spot instead.
 */
sealed class OptimizedHomeViewHolder(binding: ViewBinding, val context: Context) :
    RecyclerView.ViewHolder(binding.root) {

    /** View all: a slider section opens its slider list, any other its category list. */
    fun openSection(item: MainResponseItem) {
        if (item.type == "slider") {
            Navigation.toSliderList(context, item.elementId, item.title)
        } else {
            Navigation.toCategoryList(context, item.elementId, item.eRefId, item.title, "home")
        }
    }

    fun bindHeader(item: MainResponseItem, heading: TextView, subHeading: TextView?, viewAll: TextView?) {
        heading.text = item.title
        heading.visibility = if (item.title.isEmpty()) View.GONE else View.VISIBLE
        subHeading?.text = item.subTitle
        subHeading?.visibility = if (item.subTitle.isEmpty()) View.GONE else View.VISIBLE
        viewAll?.visibility = if (item.seeAll) View.VISIBLE else View.GONE
        viewAll?.setOnClickListener { openSection(item) }
    }

    fun bindBackground(item: MainResponseItem, background: ImageView?) {
        try {
            itemView.setBackgroundColor(Color.parseColor(item.bgColor))
        } catch (e: IllegalArgumentException) {
            itemView.setBackgroundColor(Color.TRANSPARENT)
        }
        if (background != null) {
            if (item.image.isEmpty()) {
                background.visibility = View.GONE
            } else {
                background.visibility = View.VISIBLE
                Glide.with(context).load(item.image).into(background)
            }
        }
    }

    fun bindList(list: RecyclerView, adapter: RecyclerView.Adapter<*>, orientation: Int = RecyclerView.HORIZONTAL) {
        list.layoutManager = LinearLayoutManager(context, orientation, false)
        list.adapter = adapter
    }

    fun bindPager(pager: ViewPager, adapter: PagerAdapter) {
        pager.adapter = adapter
    }

    /** Type 0: a banner pager. */
    class BannerViewHolder(val binding: SliderViewTypeBinding, context: Context) : OptimizedHomeViewHolder(binding, context) {
        fun bind(item: MainResponseItem, position: Int) {
            bindBackground(item, binding.imageViewBgSliderPart)
            bindHeader(item, binding.headingTextView, binding.subHeadingTextView, binding.viewAllTextView)
            bindPager(binding.viewPagerSliderPart, BannerSliderAdapter(context, item))
        }
    }

    /** Type 1: a grid of game icons. */
    class ListViewHolder2(val binding: ListRowBinding, context: Context) : OptimizedHomeViewHolder(binding, context) {
        fun bind(item: MainResponseItem, position: Int) {
            bindBackground(item, binding.imageViewBgT1)
            bindHeader(item, binding.textViewHeadingT1, binding.textViewSubHeadingT1, binding.textViewViewAllT1)
            bindList(binding.recyclerViewT1, HomeGridAdapter(context, item))
        }
    }

    /** Type 2: highlighted games in a horizontal list. */
    class ItemListViewHolder(val binding: Type2LayoutBinding, context: Context) : OptimizedHomeViewHolder(binding, context) {
        fun bind(item: MainResponseItem, position: Int) {
            bindBackground(item, binding.imageViewBgHl)
            bindHeader(item, binding.textViewHeadingHl, binding.textViewSubHeadingHl, binding.textViewViewAllHl)
            bindList(binding.recyclerViewHl, HighlightAdapter(context, item))
        }
    }

    /** Type 3: games with their details in a vertical list. */
    class CategoryRowViewHolder(val binding: Type3LayoutBinding, context: Context) : OptimizedHomeViewHolder(binding, context) {
        fun bind(item: MainResponseItem, position: Int) {
            bindBackground(item, binding.imageViewBgVl)
            bindHeader(item, binding.textViewHeadingVl, binding.textViewSubHeadingVl, binding.textViewViewAllVl)
            bindList(binding.recyclerViewVl, HomeDetailsAdapter(context, item), RecyclerView.VERTICAL)
        }
    }

    /** Type 4: game cards in a pager. */
    class SliderRowViewHolder(val binding: Type4LayoutBinding, context: Context) : OptimizedHomeViewHolder(binding, context) {
        fun bind(item: MainResponseItem, position: Int) {
            bindBackground(item, binding.imageViewBgT4)
            bindHeader(item, binding.textViewHeadingT4, binding.textViewSubHeadingT4, binding.textViewViewAllT4)
            bindPager(binding.viewPagerTypeFour, GameCardPagerAdapter2(context, item))
        }
    }

    /** Type 5: a list of games. */
    class CategoryRowHolder(val binding: CategoryRowBinding, context: Context) : OptimizedHomeViewHolder(binding, context) {
        fun bind(item: MainResponseItem, position: Int) {
            bindBackground(item, binding.imageViewBgRvss)
            bindHeader(item, binding.textViewHeadingRvss, binding.textViewSubHeadingRvss, binding.textViewViewAllRvss)
            bindList(binding.recyclerViewRvss, GameListAdapter(context, item))
        }
    }

    /** Type 6: a slider with its page indicator. */
    class SliderRowHolder(val binding: SliderRowBinding, context: Context) : OptimizedHomeViewHolder(binding, context) {
        fun bind(item: MainResponseItem, position: Int) {
            bindBackground(item, binding.imageViewBgSlider)
            bindHeader(item, binding.textViewHeadingSlider, binding.textViewSubHeadingSlider, binding.textViewViewAllVt6)
            bindPager(binding.viewPagerSlider, SliderPagerAdapter(context, item))
            binding.indicatorContainer.setupWithViewPager(binding.viewPagerSlider, true)
        }
    }

    /** Types 7 and 8: game banners. */
    class GridRowHolder(val binding: RowViewType7Binding, context: Context) : OptimizedHomeViewHolder(binding, context) {
        fun bind(item: MainResponseItem, position: Int) {
            bindBackground(item, binding.bgImage)
            bindHeader(item, binding.heading, binding.subHeading, binding.viewAll)
            bindList(binding.recyclerView, GameBannerAdapter2(context, item))
        }
    }

    /** Type 9: categories. */
    class CategoryHolder(val binding: RowViewType9Binding, context: Context) : OptimizedHomeViewHolder(binding, context) {
        fun bind(item: MainResponseItem, position: Int) {
            bindBackground(item, binding.bgImage)
            bindHeader(item, binding.heading, binding.subHeading, binding.viewAll)
            bindList(binding.recyclerView, CategoryAdapter2(context, item))
        }
    }

    /** Type 10: image tiles. */
    class GridViewHolder(val binding: GridItemBinding, context: Context) : OptimizedHomeViewHolder(binding, context) {
        fun bind(item: MainResponseItem, position: Int) {
            bindBackground(item, binding.imageViewBgRvigv)
            bindHeader(item, binding.textViewHeadingRvigv, binding.textViewSubHeadingRvigv, binding.textViewViewAllRvbp)
            bindList(binding.recyclerViewRvigv, GameBannerAdapter3(context, item))
        }
    }

    /** Type 11: game tiles under a title block. */
    class ListViewHolder(val binding: ListItemBinding, context: Context) : OptimizedHomeViewHolder(binding, context) {
        fun bind(item: MainResponseItem, position: Int) {
            bindBackground(item, binding.imageViewBgIcs)
            bindHeader(item, binding.textViewHeadingIcs, binding.textViewSubHeadingIcs, binding.textViewViewAllVt11)
            bindList(binding.recyclerViewIcs, GameBannerAdapter4(context, item))
        }
    }

    /** Type 12: category items. */
    class CategorySectionHolder(val binding: Type12LayoutBinding, context: Context) : OptimizedHomeViewHolder(binding, context) {
        fun bind(item: MainResponseItem, position: Int) {
            bindBackground(item, binding.imageViewBgIcs)
            bindHeader(item, binding.textViewHeadingIcs, binding.textViewSubHeadingIcs, binding.textViewViewAllVt12)
            bindList(binding.recyclerViewIcs, CategoryItemAdapter(context, item))
        }
    }

    /** Type 13: portrait banners. */
    class SliderSectionHolder(val binding: Type13LayoutBinding, context: Context) : OptimizedHomeViewHolder(binding, context) {
        fun bind(item: MainResponseItem, position: Int) {
            bindBackground(item, binding.imageViewBgRvsp)
            bindHeader(item, binding.textViewHeadingRvsp, binding.textViewSubHeadingRvsp, binding.textViewViewAllRvsp)
            bindList(binding.recyclerViewRvsp, BannerAdapter3(context, item))
        }
    }

    /** Type 14 (and any type without a row of its own): portrait game cards. */
    class ContentSectionHolder(val binding: RowViewType14Binding, context: Context) : OptimizedHomeViewHolder(binding, context) {
        fun bind(item: MainResponseItem, position: Int) {
            bindBackground(item, binding.backgroundImage)
            bindHeader(item, binding.headingText, binding.subHeadingText, binding.viewAllText)
            bindList(binding.recyclerView, OptimizedHomeAdapter(context, item, 0))
        }
    }

    /** Type 15: game banners under a title. */
    class TitleSectionHolder(val binding: Type15LayoutBinding, context: Context) : OptimizedHomeViewHolder(binding, context) {
        fun bind(item: MainResponseItem, position: Int) {
            bindBackground(item, null)
            bindHeader(item, binding.textViewHeadingRvifv, null, binding.textViewViewAllRvbp)
            bindList(binding.recyclerViewRvifv, GameBannerAdapter(context, item))
        }
    }

    /** Type 16: OptimizedHomeAdapter2 sets its list itself. */
    class ContainerViewHolder(val binding: ListLayoutBinding, context: Context) : OptimizedHomeViewHolder(binding, context)

    /** Type 17: small game cards on the type-14 row. */
    class CategoryViewHolder(val binding: RowViewType14Binding, context: Context) : OptimizedHomeViewHolder(binding, context) {
        fun bind(item: MainResponseItem, position: Int) {
            bindBackground(item, binding.backgroundImage)
            bindHeader(item, binding.headingText, binding.subHeadingText, binding.viewAllText)
            bindList(binding.recyclerView, OptimizedHomeAdapter(context, item, 17))
        }
    }

    /** Type 18: a native ad. */
    open class AdViewHolder(val binding: FrameBinding, context: Context) : OptimizedHomeViewHolder(binding, context) {
        fun bind(item: MainResponseItem, position: Int) {
            val adView = JioAdView(context, item.adSpot, JioAdView.AD_TYPE.NATIVE)
            adView.setAdListener(NativeAdListener(this, adView))
            CoroutineScope(Dispatchers.Main).launch { NativeAdCacheCoroutine(adView).invoke(this) }
        }
    }

    /** Type 19: game cards on their own colours. */
    class GridViewHolder2(val binding: RowViewType7Binding, context: Context) : OptimizedHomeViewHolder(binding, context) {
        fun bind(item: MainResponseItem, position: Int) {
            bindBackground(item, binding.bgImage)
            bindHeader(item, binding.heading, binding.subHeading, binding.viewAll)
            bindList(binding.recyclerView, GameCardAdapter(context, item))
        }
    }

    /** Type 20: game cards with details. */
    class CategoryGridHolder(val binding: RowViewType7Binding, context: Context) : OptimizedHomeViewHolder(binding, context) {
        fun bind(item: MainResponseItem, position: Int) {
            bindBackground(item, binding.bgImage)
            bindHeader(item, binding.heading, binding.subHeading, binding.viewAll)
            bindList(binding.recyclerView, HomeDetailsAdapter2(context, item))
        }
    }

    /** Types 21, 22 and 26: a slider. */
    class SliderHolder(val binding: ItemSectionSliderBinding, context: Context) : OptimizedHomeViewHolder(binding, context) {
        fun bind(item: MainResponseItem, position: Int) {
            bindBackground(item, null)
            bindHeader(item, binding.headingView, binding.subHeadingView, binding.viewAllView)
            bindPager(binding.sliderPager1, SliderAdapter(context, item))
        }
    }

    /** Type 23: numbered games. */
    class ListRowHolder(val binding: ItemSectionListBinding, context: Context) : OptimizedHomeViewHolder(binding, context) {
        fun bind(item: MainResponseItem, position: Int) {
            bindBackground(item, null)
            bindHeader(item, binding.textViewHeadingRvInstantGames, binding.textViewSubHeadingRvInstantGames, binding.textViewViewAllRvInstantGames)
            bindList(binding.recyclerViewRvInstantGames, BigNumberAdapter(context, item))
        }
    }

    /** Type 24: a game slider. */
    class BannerHolder(val binding: SliderViewTypeBinding, context: Context) : OptimizedHomeViewHolder(binding, context) {
        fun bind(item: MainResponseItem, position: Int) {
            bindBackground(item, binding.imageViewBgSliderPart)
            bindHeader(item, binding.headingTextView, binding.subHeadingTextView, binding.viewAllTextView)
            bindPager(binding.viewPagerSlider24, GameSliderAdapter(context, item))
        }
    }

    /** Type 25: a list of game cards. */
    class CardRowHolder(val binding: RowViewType25Binding, context: Context) : OptimizedHomeViewHolder(binding, context) {
        fun bind(item: MainResponseItem, position: Int) {
            bindBackground(item, binding.backgroundImage)
            bindHeader(item, binding.titleText, binding.subHeadingText, binding.viewAllText)
            bindList(binding.recyclerView, HomeGameListAdapter(context, item))
        }
    }

    /** Type 27: banner tiles. */
    class TileRowHolder(val binding: RowViewType25Binding, context: Context) : OptimizedHomeViewHolder(binding, context) {
        fun bind(item: MainResponseItem, position: Int) {
            bindBackground(item, binding.backgroundImage)
            bindHeader(item, binding.titleText, binding.subHeadingText, binding.viewAllText)
            bindList(binding.recyclerView, BannerAdapter(context, item))
        }
    }

    /** Type 28: recipe-style cards on the category row. */
    class CategoryCarouselViewHolder(val binding: RowViewType9Binding, context: Context) : OptimizedHomeViewHolder(binding, context) {
        fun bind(item: MainResponseItem, position: Int) {
            bindBackground(item, binding.bgImage)
            bindHeader(item, binding.heading, binding.subHeading, binding.viewAll)
            bindList(binding.recyclerView, RecipeAdapter(context, item))
        }
    }

    /** Type 29: icon tiles. */
    class HorizontalListViewHolder(val binding: Type29LayoutBinding, context: Context) : OptimizedHomeViewHolder(binding, context) {
        fun bind(item: MainResponseItem, position: Int) {
            bindBackground(item, binding.imageViewBgRvgv)
            bindHeader(item, binding.textViewHeadingRvgv, binding.textViewSubHeadingRvsp, binding.textViewViewAllRvbp)
            bindList(binding.recyclerViewRvgv, BannerAdapter2(context, item))
        }
    }

    /** Type 31: a 300x250 ad. */
    class AdViewHolder2(val binding: ItemType31Binding, context: Context) : OptimizedHomeViewHolder(binding, context) {
        fun bind(item: MainResponseItem, position: Int) {
            val adView = JioAdView(context, item.adSpot, JioAdView.AD_TYPE.DYNAMIC_DISPLAY)
            adView.setAdListener(Ad300x250Listener(this, adView))
            CoroutineScope(Dispatchers.Main).launch { Ad300x250CacheCoroutine(adView).invoke(this) }
        }
    }

    /** Type 32: a 320x50 ad. */
    class ViewType32ViewHolder(val binding: ItemType31Binding, context: Context) : OptimizedHomeViewHolder(binding, context) {
        fun bindAdSpot(item: MainResponseItem, position: Int) {
            val adView = JioAdView(context, item.adSpot, JioAdView.AD_TYPE.DYNAMIC_DISPLAY)
            adView.setAdListener(Ad320x50Listener(this, adView))
            CoroutineScope(Dispatchers.Main).launch { Ad320x50CacheCoroutine(adView).invoke(this) }
        }
    }

    /** Type 33: a 300x50 ad. */
    class ViewType33ViewHolder(val binding: ItemType31Binding, context: Context) : OptimizedHomeViewHolder(binding, context) {
        fun bindAdSpot(item: MainResponseItem, position: Int) {
            val adView = JioAdView(context, item.adSpot, JioAdView.AD_TYPE.DYNAMIC_DISPLAY)
            adView.setAdListener(Ad300x50Listener(this, adView))
            CoroutineScope(Dispatchers.Main).launch { Ad300x50CacheCoroutine(adView).invoke(this) }
        }
    }

    /** C1: arena tournaments in a pager. */
    class ArenaListHolder(val binding: ArenaListBinding, context: Context) : OptimizedHomeViewHolder(binding, context) {
        fun bind(item: MainResponseItem, position: Int) {
            bindBackground(item, binding.imageViewBgSliderPart)
            bindHeader(item, binding.textViewHeadingSliderPart, binding.textViewSubHeadingSliderPart, binding.textViewSeeAll)
            bindPager(binding.viewPagerSliderPart, ArenaPagerAdapter4(context, item.details, item.limit))
        }
    }

    /** C2: arena tournament cards. */
    class CardListHolder(val binding: RowViewTypeC2Binding, context: Context) : OptimizedHomeViewHolder(binding, context) {
        fun bind(item: MainResponseItem, position: Int) {
            bindHeader(item, binding.headingText, null, binding.viewAllText)
            bindList(binding.recyclerView, ArenaViewAdapter(context, item.details, item.limit))
        }
    }

    /** C4: an arena grid. */
    class GridHolder(val binding: ViewTypeC4Binding, context: Context) : OptimizedHomeViewHolder(binding, context) {
        fun bind(item: MainResponseItem, position: Int) {
            bindBackground(item, binding.imageViewBg)
            bindHeader(item, binding.textViewHeading, binding.textViewSubHeading, binding.textViewViewAll)
            bindList(binding.recyclerView, ArenaAdapter3(context, item.details, item.limit))
        }
    }

    /** C8: an arena challenge with its tasks. */
    class ChallengeHolder(val binding: ChallengeC8Binding, context: Context) : OptimizedHomeViewHolder(binding, context) {
        fun bind(item: MainResponseItem, position: Int) {
            binding.textViewTitle.text = item.arenaChallengeTitle
            binding.textViewSubTitle.text = item.arenaChallengeSubTitle
            binding.textViewYouWon.text = "You won ${item.arenaChallengeTotalWon}/${item.arenaChallengeTotalWinning}"
            binding.imageViewCrown.visibility = if (item.arenaChallengeCurrencyType == "Crowns") View.VISIBLE else View.GONE
            binding.imageViewCoupon.visibility = if (item.arenaChallengeCurrencyType == "Crowns") View.GONE else View.VISIBLE
            if (item.arenaChallengeIcon.isNotEmpty()) {
                Glide.with(context).load(item.arenaChallengeIcon).into(binding.imageViewChallengeIcon)
            }
            binding.buttonSeeAll.setOnClickListener { openSection(item) }
            bindList(
                binding.recyclerViewChallengeC8,
                ChallengeAdapter(context, item.details, item.limit, item.arenaChallengeCurrencyType, item.arenaCategoryId),
                RecyclerView.VERTICAL
            )
        }
    }

    /** HB1: an ad spot in the native ad row, requested like type 18. */
    class AdSpotHolder(binding: FrameBinding, context: Context) : AdViewHolder(binding, context)
}
