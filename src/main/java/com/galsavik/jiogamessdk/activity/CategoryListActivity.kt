/*
 * Shows one game category as a screen: a header built from the category's details, and a grid or
 * list of games that is fetched page by page as the user scrolls to the bottom. onCreate reads the
 * category from the intent and then does one of two things: for categoryId "-150" it requests
 * recommendations, otherwise it calls loadCategoryDetails, whose response triggers loadNextPage.
 * updateResults appends each page to results, advances offset, and on the first page sets up the
 * layout manager, adapter and header. canLoadMore and isLastPage gate paging; loadNextPage closes
 * canLoadMore before each request, and allowLoadMore and markLastPage let other code change them.
 * For categories "-98" and "-99" a broadcast marks the screen stale, and the next onResume clears
 * the list and reloads from offset 0.
 */
package com.galsavik.jiogamessdk.activity

import androidx.core.view.WindowInsetsControllerCompat
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.load.DecodeFormat
import com.facebook.shimmer.ShimmerFrameLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.galsavik.jiogamessdk.CategoryListBinding
import com.galsavik.jiogamessdk.CategoryListViewModel
import com.galsavik.jiogamessdk.GameCardPagerAdapter
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.RecommendationCallback
import com.galsavik.jiogamessdk.RecommendationCallback2
import com.galsavik.jiogamessdk.SliderResponseCallback
import com.galsavik.jiogamessdk.ViewAllAdapter
import com.galsavik.jiogamessdk.model.categoryDetails.SliderResponse
import com.galsavik.jiogamessdk.model.categoryList.ResultsItem
import com.galsavik.jiogamessdk.model.recommendation.RecommendationResponse
import com.galsavik.jiogamessdk.model.recommendation.UserRecommendationItem
import com.galsavik.jiogamessdk.SessionHelperKt.updateSessionAndGetCurrencyKey
import com.galsavik.jiogamessdk.utils.EventTracker
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils
import androidx.core.content.ContextCompat as ContextColorCompat
import com.bumptech.glide.load.engine.DiskCacheStrategy as ImageTransformTypes
import androidx.lifecycle.ViewModelProvider as ViewModelLocator
import java.net.URLEncoder

class CategoryListActivity : AppCompatActivity() {
    private lateinit var categoryListViewModel: CategoryListViewModel
    /**
     * Inflated on first access, which is setContentView in onCreate. That call comes after
     * setTheme, so the inflated views pick up the chosen light or dark theme. Reading binding any
     * earlier would inflate the layout with the default theme.
     */
    internal val binding: CategoryListBinding by lazy {
        val view = layoutInflater.inflate(
            R.layout.activity_category_lists,
            null,
            false
        )
        // Bind each required child view; the first one missing is reported by its resource name.
        var missingId = R.id.cardViewProgress
        // The do/while(false) body runs once and acts as a block that can be left early. Each "?:
        // break" jumps straight to the throw below, and missingId still holds the ID that failed.
        // A view that exists but has a different type fails its cast with a ClassCastException
        // instead.
        do {
            val cardViewProgress = ViewBindings.findChildViewById<View>(view, missingId) as CardView? ?: break
            missingId = R.id.constraintLayout_body
            val constraintLayoutBody = ViewBindings.findChildViewById<View>(view, missingId) as ConstraintLayout? ?: break
            missingId = R.id.constraintLayout_header
            // Some views, like this one, are only checked for presence and are not stored in the
            // binding.
            ViewBindings.findChildViewById<View>(view, missingId) as View? ?: break
            missingId = R.id.empty
            ViewBindings.findChildViewById<View>(view, missingId) as View? ?: break
            missingId = R.id.imageButton_search
            val imageButtonSearch = ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: break
            missingId = R.id.imageButton_share
            val imageButtonShare = ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: break
            missingId = R.id.imageView_category_details
            val imageViewCategoryDetails = ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: break
            missingId = R.id.indicator_container_category_list
            val indicatorContainerCategoryList = ViewBindings.findChildViewById<View>(view, missingId) as TabLayout? ?: break
            missingId = R.id.linearLayout_earn_crown
            ViewBindings.findChildViewById<View>(view, missingId) as View? ?: break
            missingId = R.id.linearLayout_top_view_pager
            val linearLayoutTopViewPager = ViewBindings.findChildViewById<View>(view, missingId) as ConstraintLayout? ?: break
            missingId = R.id.lottieAnimationProgress
            ViewBindings.findChildViewById<View>(view, missingId) as View? ?: break
            missingId = R.id.nestedScrollView
            val nestedScrollView = ViewBindings.findChildViewById<View>(view, missingId) as NestedScrollView? ?: break
            missingId = R.id.progressbar_gameList
            ViewBindings.findChildViewById<View>(view, missingId) as View? ?: break
            missingId = R.id.recyclerView_categoryList
            val recyclerViewCategoryList = ViewBindings.findChildViewById<View>(view, missingId) as RecyclerView? ?: break
            missingId = R.id.shimmer_categoryList
            val shimmerCategoryList = ViewBindings.findChildViewById<View>(view, missingId) as ShimmerFrameLayout? ?: break
            missingId = R.id.textView_description_category_details
            val textViewDescriptionCategoryDetails = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: break
            missingId = R.id.textView_subTitle_category_details
            val textViewSubTitleCategoryDetails = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: break
            missingId = R.id.toolbar_categoryList
            val toolbarCategoryList = ViewBindings.findChildViewById<View>(view, missingId) as MaterialToolbar? ?: break
            missingId = R.id.top_view_pager_category_details
            val topViewPagerCategoryDetails = ViewBindings.findChildViewById<View>(view, missingId) as ViewPager? ?: break
            // The layout's root must be a LinearLayout, or this cast throws.
            return@lazy CategoryListBinding(
                view as LinearLayout,
                cardViewProgress,
                constraintLayoutBody,
                imageButtonSearch,
                imageButtonShare,
                imageViewCategoryDetails,
                indicatorContainerCategoryList,
                linearLayoutTopViewPager,
                nestedScrollView,
                recyclerViewCategoryList,
                shimmerCategoryList,
                textViewDescriptionCategoryDetails,
                textViewSubTitleCategoryDetails,
                toolbarCategoryList,
                topViewPagerCategoryDetails
            )
        } while (false)
        // Reached only through a break above, so missingId names the first required view that was
        // not found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
    /**
     * Stays null until the first page arrives, then holds every item loaded so far, in order.
     */
    private var results:ArrayList<ResultsItem>?=null
    var recommendationList: ArrayList<UserRecommendationItem>? = null
    internal var adapter: ViewAllAdapter?=null
    // Filled by RecommendationCallback when categoryId is "-150".
    internal var userRecommendations: ArrayList<UserRecommendationItem?>? = null
    private var pagerAdapter: GameCardPagerAdapter? = null
    internal var sliderResponse: SliderResponse? = null
    /**
     * Counts the items received so far and is sent as the start position of the next request. With
     * pages of 15, it goes 0, 15, 30.
     */
    internal var offset = 0
    /**
     * Set to false while a page request is in flight, so repeated scroll-end events do not send
     * duplicate requests.
     */
    private var canLoadMore = true
    private var isLastPage = false
    /**
     * Set by recentGameReceiver and consumed in onResume, so a refresh waits until the screen is
     * visible again.
     */
    private var needsRefresh = false
    /**
     * Debounce flag for the share button, reset 1500 ms after a share starts.
     */
    private var isSharing = false
    private lateinit var categoryId : String
    private var erefId = 0
    private var actionBar: ActionBar? = null
    private lateinit var layoutManager: RecyclerView.LayoutManager
    /**
     * Read once when the activity is constructed; onRestoreInstanceState may overwrite it.
     */
    private var isDarkTheme =
        com.galsavik.jiogamessdk.utils.Utils.isDarkTheme
    private var gType: String = "1"
    /**
     * Replaced in onCreate by the intent extra, or by an empty string when the extra is missing.
     */
    internal var categoryName: String = "1"
    internal val TAG = "CategoryListActivity"
    private val recentGameAction = "JioGamesHomeFragment.RecentGameEvent"
    private val pageSize = 15

    /**
     * Only raises needsRefresh; the reload itself happens in onResume.
     */
    private val recentGameReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Utils.log(1, TAG, "updating recently played")
            needsRefresh = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setTheme must run before setContentView, because the lazy binding inflates its views
        // there.
        if (isDarkTheme) {
            window.statusBarColor =
                ContextColorCompat.getColor(this, R.color.statusbarDark)
            setTheme(R.style.NoActionBarDarkTheme)
        } else {
            window.statusBarColor =
                ContextColorCompat.getColor(this, R.color.statusbar)
            setTheme(R.style.NoActionBarLightTheme)
        }
        setContentView(binding.root)
        val toolbar = binding.toolbarCategoryList
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        val window = window
        val decorView = window.decorView
        // Light status bar icons are used on the light theme, so they stay visible against the
        // light status bar color.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = !isDarkTheme
        // With no extra, categoryId is empty, and the category details are requested with an empty
        // ID.
        categoryId = intent.getStringExtra("categoryId")?:""
        erefId = intent.getIntExtra("erefId", 0)
        gType = intent.getStringExtra("gType")?:"1"
        categoryName = intent.getStringExtra("categoryName")?:""
        Utils.log(1, TAG, "title " + categoryName)
        categoryListViewModel = ViewModelLocator(this).get(CategoryListViewModel::class.java)
        categoryListViewModel.init(this)
        // A category name that is the literal text "null" is treated as no title.
        setTitle(if ((categoryName != "null")) categoryName else "")
        Utils.log(1, TAG, "category ID: $categoryId ")
        Utils.log(1, TAG, "erefId ID: $erefId ")
        Utils.log(1, TAG, "category name: $categoryName ")
        // Only these two categories listen for the recent-game broadcast. onDestroy unregisters
        // under the same test, so the two conditions must stay in step.
        if (categoryId == "-98" || categoryId == "-99") {
            try {
                val intentFilter = IntentFilter()
                intentFilter.addAction(recentGameAction)
                registerReceiver(recentGameReceiver, intentFilter)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.show()
        // For "-150", no category details or pages are fetched, and the scroll listener also skips
        // paging. The screen shows only what the recommendation response delivers.
        if (categoryId == "-150") {
            val recommendationRepository = categoryListViewModel.categoryListRepo
            val categoryListLiveData = MutableLiveData<RecommendationResponse>()
            recommendationRepository.api
                .getRecommendation(Utils.storeFront,0, Build.MODEL.toString(), Build.MANUFACTURER.toString())
                .enqueue(RecommendationCallback2(categoryListLiveData))
            // Observing with this activity as the lifecycle owner delivers the response only while
            // the activity is started, and drops the observer when it is destroyed.
            categoryListLiveData.observe(this, (FunctionObserver(RecommendationCallback(this))))
        } else {
            loadCategoryDetails(categoryId)
        }
        binding.imageButtonSearch.setOnClickListener { view: View? -> Navigation.toSearch(this, "g_ct_srh_kw") }
        // Computed once per onCreate. The click listener reads categoryName and categoryId from
        // the fields at click time, so restored values are used.
        val BASE_SHARE_URL: String =
            Utils.baseShareUrl()
        binding.imageButtonShare.setOnClickListener { view: View? ->
            shareCategory(
                categoryName,
                BASE_SHARE_URL,
                categoryId
            )
        }
        // Add an OnScrollChangeListener to the NestedScrollView to handle scrolling events.
        setupScrollListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // The exception is caught, so an unregister that fails, for example because
            // registration had failed, does not crash onDestroy.
            if (categoryId == "-98" || categoryId == "-99") {
                unregisterReceiver(recentGameReceiver)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs after onCreate. The theme and the first fetch already used the intent values; the
     * restored fields only affect later paging, sharing, onResume and onDestroy.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val COOKIE_JIOGAMES = Utils.getDataFromSP(
            this,
            com.galsavik.jiogamessdk.utils.Utils.JG_COOKIE_KEY,
            com.galsavik.jiogamessdk.utils.Utils.SPTYPE.STRING
        )
        val currency = Utils.getDataFromSP(
            this, updateSessionAndGetCurrencyKey(COOKIE_JIOGAMES ?: "", Utils),
            com.galsavik.jiogamessdk.utils.Utils.SPTYPE.INTEGER
        )
        // A missing stored currency becomes 0.
        Utils.currencyValue = (currency ?: 0) as Int
        isDarkTheme = savedInstanceState.getBoolean("isDarkTheme")
        categoryId = savedInstanceState.getString("categoryId")?:""
        erefId = savedInstanceState.getInt("erefId", 0)
        gType = savedInstanceState.getString("gType")?:"1"
        categoryName = savedInstanceState.getString("categoryName")?:""
    }

    override fun onResume() {
        super.onResume()
        val mEventTracker = EventTracker(this)
        // A page-view event is sent on every resume, not only the first.
        mEventTracker.pv("g_cg", "", "c_$categoryId", "")
        // Check if the activity needs to be refreshed after a recently played update.
        if (needsRefresh) {
            // Reset variables and fetch updated category details.
            binding.shimmerCategoryList.visibility = View.VISIBLE
            try {
                // The old size is read before clear, so notifyItemRangeRemoved gets the real
                // count. For example, 30 loaded items give notifyItemRangeRemoved(0, 30).
                val oldSize =results?.size?:0
                results?.clear()
                adapter?.notifyItemRangeRemoved(0, oldSize)
                pagerAdapter?.notifyDataSetChanged()
                // Dropping the adapter makes the next updateResults at offset 0 build a new
                // adapter and redraw the header. The cleared results list object is kept and
                // refilled.
                adapter = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
            needsRefresh = false
            canLoadMore = true
            isLastPage = false
            // Resetting both flags and offset lets loadNextPage pass its guard and request again
            // from the first item.
            offset = 0
            loadCategoryDetails(categoryId)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Save instance state to restore it later if needed.
        outState.putString("categoryId", categoryId)
        outState.putInt("erefId", erefId)
        outState.putString("gType", gType)
        outState.putString("categoryName", categoryName)
        outState.putBoolean("isDarkTheme", isDarkTheme)
    }

    /**
     * Apart from its initial value and the reset in onResume, this is the only place in this class
     * that reopens paging after loadNextPage closes it.
     */
    fun allowLoadMore() {
        canLoadMore = true
    }

    /**
     * Once set, loadNextPage does nothing until onResume resets it.
     */
    fun markLastPage() {
        isLastPage = true
    }

    fun setupScrollListener() {
        // Set up a scroll change listener to detect when the user reaches the end of the content.
        binding.nestedScrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { nestedScrollView: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                // Check if categoryId is not "-150" and the user has scrolled to the end of the content.
                if (categoryId != "-150" && scrollY == nestedScrollView.getChildAt(0)
                        .getMeasuredHeight() - nestedScrollView.getMeasuredHeight()
                ) {
                    loadNextPage()
                }
            })
    }

    /**
     * Each call creates a new LiveData and observer. The first page is requested only after the
     * details response arrives, because loadNextPage runs inside the observer.
     */
    fun loadCategoryDetails(categoryId: String) {
        val detailsRepository = categoryListViewModel.categoryListRepo
        val categoryListLiveData = MutableLiveData<SliderResponse>()
        // Fetch details for the selected category.
        detailsRepository.api
            .getCategoryDetails(categoryId, Utils.storeFront)
            .enqueue(SliderResponseCallback(categoryListLiveData))
        // sliderResponse can be null, for example when the request fails, depending on what
        // SliderResponseCallback posts. Paging still goes ahead, and updateResults then falls back
        // to view type 3.
        val mCategoryDetailsObserver: (SliderResponse?) -> Unit =
            { sliderResponse: SliderResponse? ->
                Utils.log(1, TAG, "mCategoryDetailsResponse:  $sliderResponse")
                // Update the activity title with the category name from the response.
                if (categoryName.length == 0) {
                    setTitle(
                        sliderResponse?.getName() ?: categoryName
                    )
                }
                this.sliderResponse = sliderResponse
                // Load the next page of content for the selected category.
                loadNextPage()
            }
        categoryListLiveData.observe(this, (FunctionObserver(mCategoryDetailsObserver)))
    }

    /**
     * Does nothing while a request is in flight or after markLastPage. Each call observes a new
     * LiveData returned by fetchCategoryList.
     */
    internal fun loadNextPage() {
        // Fetch the next page of content for the selected category.
        if (canLoadMore && !isLastPage) {
            // The progress card is shown here but never hidden in this method.
            binding.cardViewProgress.visibility = View.VISIBLE
            // Cleared before the request is sent, so a second scroll-end event cannot start
            // another fetch for the same offset.
            canLoadMore = false
            try {
                categoryListViewModel.fetchCategoryList(
                    categoryId,
                    Utils.storeFront,
                    Build.MANUFACTURER.toString(),
                    Build.MODEL.toString(),
                    erefId,
                    gType,
                    offset,
                    pageSize
                ).observe(
                    this,
                    FunctionObserver(ResponseHandler(this))
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A second tap within 1500 ms of the first is ignored.
     */
    fun shareCategory(categoryName: String, baseShareUrl: String, id: String) {
        if (!isSharing) {
            isSharing = true
            // URL-encoding turns spaces into '+', so "Puzzle Games" becomes "Puzzle+Games".
            val url = URLEncoder.encode(categoryName, "utf-8")
            val shareText = ("Hey gamers! Are you tired of playing the same type of game over and over again? "
                    + "PlayHub has a wide range of game categories to suit all your gaming needs. Explore the amazing collection!"
                    + baseShareUrl + "id="
                    + id + "&aId=5000&gType=" + 1 + "&cn=" + url)
            Utils.log(0, TAG, "share url: $shareText")
            Utils.share(this, shareText)
            // The reset is posted on the share button, so it runs on the main thread after the
            // delay.
            binding.imageButtonShare.postDelayed({ resetSharing(this) }, (1500).toLong())
        }
    }

    companion object {
        /**
         * Announces only one inserted row, at the last index. With 15 results that is position 14,
         * and with no list it is position 0.
         */
        private fun notifyLastItemInserted(activity: CategoryListActivity) {
            if (activity.adapter != null) {
                activity.adapter!!.notifyItemInserted(if (activity.results != null) activity.results!!.size - 1 else 0)
            }
        }

        private fun resetSharing(activity: CategoryListActivity) {
            activity.isSharing = false
        }
    }
    internal fun updateResults(resultList: ArrayList<ResultsItem>?, sliderResponse: SliderResponse?) {
        // With no details response, view type 3 is used.
        val viewType = sliderResponse?.getViewType() ?: 3
        try {
            // offset 0 means this is the first page, either on first load or after an onResume
            // refresh.
            if (offset == 0) {
                binding.constraintLayoutBody.visibility = View.VISIBLE
                binding.shimmerCategoryList.visibility = View.GONE
                setupLayoutManager(viewType)
                // If results already exists, even empty, the new page is appended to that list.
                // Otherwise results becomes the same list object that was passed in, so the
                // adapter and the list share one reference from here on.
                if (results != null) {
                    if (resultList != null) {
                        results?.addAll(resultList)
                    }
                } else {
                    results = (resultList)
                }
                // The header is built only together with a new adapter, so it is drawn on the
                // first page and after each refresh.
                if (adapter == null) {
                    adapter = ViewAllAdapter()
                    adapter!!.setData(this, "category", results, null, viewType)
                    binding.recyclerViewCategoryList.adapter = (adapter)
                    updateHeader(viewType, sliderResponse, results)
                } else {
                    // Posting defers the notification until the RecyclerView's current layout pass
                    // has finished.
                    binding.recyclerViewCategoryList.post {
                        notifyLastItemInserted(
                            this@CategoryListActivity
                        )
                    }
                }
            } else {
                // For later pages, the whole list is redrawn rather than just the new range.
                if (resultList != null) {
                    results?.addAll(resultList)
                }
                if (adapter != null) {
                    adapter!!.notifyDataSetChanged()
                }
            }
            // A null page adds nothing. If an exception is thrown earlier in the block, offset is
            // not advanced, so the same start position is requested again.
            offset += resultList?.size ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /** Shows the recommended games in the category list, in the list layout (view type 3). */
    internal fun renderRecommendationUI(recommendations: ArrayList<UserRecommendationItem?>?) {
        setupLayoutManager(3)
        if (adapter == null) {
            adapter = ViewAllAdapter()
            binding.recyclerViewCategoryList.adapter = adapter
        }
        // setData replaces the adapter's content on every call. Null entries are dropped before
        // the list is handed over, and no category results are passed.
        adapter!!.setData(this, "recommendation", null, recommendations?.filterNotNull(), 3)
        adapter!!.notifyDataSetChanged()
    }

    /**
     * View types 0 to 3 all give a three-column grid; type 1 also paints the scroll view
     * background. Any other value gives a vertical list.
     */
    fun setupLayoutManager(viewType: Int) {
        // Set the layout manager based on the provided viewType.
        when (viewType) {
            0 -> {
                layoutManager = GridLayoutManager(this, 3)
                // The layoutManager field is only assigned here, so it must not be read before
                // this method runs.
                binding!!.recyclerViewCategoryList.setLayoutManager(layoutManager)
            }

            1 -> {
                binding!!.nestedScrollView.setBackgroundColor(Color.parseColor("#000000"))
                layoutManager = GridLayoutManager(this, 3)
                binding!!.recyclerViewCategoryList.setLayoutManager(layoutManager)
            }

            2, 3 -> {
                layoutManager = GridLayoutManager(this, 3)
                binding!!.recyclerViewCategoryList.setLayoutManager(layoutManager)
            }

            else -> {
                // The fallback for view types this method does not list, including negative ones.
                val linearLayoutManager = LinearLayoutManager(this)
                layoutManager = linearLayoutManager
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
                binding!!.recyclerViewCategoryList.setLayoutManager(layoutManager)
            }
        }
    }

    /**
     * An empty string stands in for any header field that the response does not provide.
     */
    fun updateHeader(viewType: Int, sliderResponse: SliderResponse?, resultList: ArrayList<ResultsItem>?) {
        val thumbnail = sliderResponse?.getImage() ?: ""
        val subTitle = sliderResponse?.getSubTitle() ?: ""
        val description = sliderResponse?.getDescription() ?: ""
        when (viewType) {
            // Type 0 hides the whole header: carousel, subtitle, description and image.
            0 -> {
                binding.linearLayoutTopViewPager.setVisibility(View.GONE)
                binding.textViewSubTitleCategoryDetails.setVisibility(View.GONE)
                binding.textViewDescriptionCategoryDetails.setVisibility(View.GONE)
                binding.imageViewCategoryDetails.visibility = View.GONE
            }

            // Type 1 replaces the text header with a carousel of the loaded games and a tab
            // indicator. The text is recoloured but left hidden.
            1 -> {
                binding.imageViewCategoryDetails.visibility = View.GONE
                binding.textViewSubTitleCategoryDetails.setVisibility(View.GONE)
                binding.textViewDescriptionCategoryDetails.setVisibility(View.GONE)
                binding.textViewSubTitleCategoryDetails.setTextColor(Color.parseColor("#CBCBCB"))
                binding.textViewDescriptionCategoryDetails.setTextColor(Color.parseColor("#dddddd"))
                // Set up the ViewPager with the GameCardPagerAdapter.
                binding.indicatorContainerCategoryList.setupWithViewPager(binding.topViewPagerCategoryDetails, true)
                // The carousel is shown only when at least one game has loaded; otherwise its
                // container keeps the visibility it had before.
                if (resultList != null && !resultList.isEmpty()) {
                    binding.linearLayoutTopViewPager.setVisibility(View.VISIBLE)
                    // The pager adapter gets the same list object as results, so later appends are
                    // visible to it.
                    pagerAdapter = GameCardPagerAdapter(this, resultList)
                    pagerAdapter!!.notifyDataSetChanged()
                    binding.topViewPagerCategoryDetails.setAdapter(pagerAdapter)
                }
            }

            else -> {
                binding.linearLayoutTopViewPager.setVisibility(View.GONE)
                // Text that is empty or the literal "null" leaves the view at the visibility set
                // in the layout; it is not explicitly hidden.
                if (subTitle.length > 0 && subTitle != "null") {
                    binding.textViewSubTitleCategoryDetails.setVisibility(View.VISIBLE)
                    binding.textViewSubTitleCategoryDetails.setText(subTitle)
                }
                if (description.length > 0 && description != "null") {
                    binding.textViewDescriptionCategoryDetails.setVisibility(View.VISIBLE)
                    binding.textViewDescriptionCategoryDetails.setText(description)
                }
                if (thumbnail.length > 0) {
                    binding.imageViewCategoryDetails.setVisibility(View.VISIBLE)
                    if (thumbnail.length > 0) {
                        // RGB_565 decoding uses 2 bytes per pixel instead of 4. The grey colour is
                        // shown while loading and on failure, and the corner radius is 4 px.
                        com.bumptech.glide.Glide.with(this)
                            .load(thumbnail)
                            .format(DecodeFormat.PREFER_RGB_565)
                            .centerCrop()
                            .apply(
                                com.bumptech.glide.request.RequestOptions.bitmapTransform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(4))
                                    .error(R.color.grey_light)
                                    .diskCacheStrategy(ImageTransformTypes.ALL)
                            )
                            .placeholder(R.color.grey_light)
                            .into(binding.imageViewCategoryDetails)
                    }
                }
            }
        }
    }


}
