/*
 * Shows every tournament in one arena category as a list or a two-column grid, with a crown
 * balance, a header image and texts for some layout types, and a retry screen. onCreate reads the
 * category from the intent, inflates the screen through the lazy binding, registers two broadcast
 * receivers and calls loadArenaData. loadArenaData makes sure an arena token exists, logging in
 * through Utils.newArenaLogin when the stored one is empty, then passes it to loadViewAll.
 * loadViewAll observes ArenaViewAllViewModel.fetchArena and fills the views from the response. A
 * 401 clears the token and reruns loadArenaData once, and a game-play broadcast sets pendingReload
 * so that the next onStart reloads the list.
 */
package com.galsavik.jiogamessdk.activity.arena

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.facebook.shimmer.ShimmerFrameLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.galsavik.jiogamessdk.ArenaCategoryRepository
import com.galsavik.jiogamessdk.ArenaTournamentAdapter2
import com.galsavik.jiogamessdk.ArenaViewAllBinding
import com.galsavik.jiogamessdk.ArenaViewAllViewModel
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.model.arena.viewAll.TournamentsItem
import com.galsavik.jiogamessdk.SessionHelperKt.updateSessionAndGetCurrencyKey
import com.galsavik.jiogamessdk.utils.EventTracker
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils

class ViewAllActivity : AppCompatActivity() {
    private val logTag = "ViewAllActivity"
    /**
     * Holds supportActionBar, which only exists after setSupportActionBar has installed the
     * toolbar in onCreate.
     */
    private var actionBar: ActionBar? = null
    private lateinit var viewAllAdapter: ArenaTournamentAdapter2
    /**
     * Null until the first successful response. After that it is the list the adapter shows, and
     * loadViewAll clears it before replacing it so the old adapter sees an empty list.
     */
    private var tournaments: ArrayList<TournamentsItem>? = null
    private lateinit var mContext: ViewAllActivity
    private lateinit var arenaViewAllViewModel: ArenaViewAllViewModel
    /**
     * Set by arenaPlayReceiver and consumed in onStart, so a game-play broadcast that arrives
     * while the screen is hidden causes one reload when it is shown again.
     */
    private var pendingReload: Boolean = false

    private var categoryId = ""
    private var categoryName = ""
    /**
     * Layout type from the last response: 1 and 3 give a two-column grid, 2 and 4 a single-column
     * list, and only 3 and 4 may show the header image, subtitle and description. It stays 1 until
     * a response arrives.
     */
    private var viewType: Int = 1
    /**
     * Read from Utils when the activity object is constructed and used in onCreate to pick the
     * theme. onRestoreInstanceState can overwrite it, but only after onCreate has already applied
     * the theme.
     */
    private var isDarkTheme = Utils.isDarkTheme

    init {
        Utils.currencyValue
    }

    /**
     * Action names the two receivers filter on. A broadcast only reaches this screen if its action
     * string is exactly one of these.
     */
    private val arenaGamePlayAction = "ArenaHomeActivity.ArenaGamePlayEvent"
    private val accountEconomyAction = "JioGamesSDKManager.accountEconomybroadcast"

    /**
     * Empty means no token is known and loadArenaData must log in first. It is set back to empty
     * when the server answers 401.
     */
    private var arenaToken: String = ""
    /**
     * Starts at 1 and is only ever incremented. Within one activity instance, only the first 401
     * triggers a fresh login, and any later 401 shows the error layout.
     */
    private var loginRetryCount = 1

    /**
     * Built on first access, which is binding.root in onCreate. Each required id is looked up in a
     * fixed order, and missingId is set before each lookup, so a failed lookup falls through with
     * missingId naming the first view that is absent. The crown button, subtitle row, error
     * animation, error message and oops text must exist but are not kept in the binding.
     */
    private val binding: ArenaViewAllBinding by lazy {
        val rootView = layoutInflater.inflate(R.layout.activity_arena_view_all, null, false)
        // Bind every required view; the id of the first missing one is reported
        var missingId = R.id.button_tryAgain
        val buttonTryAgain = ViewBindings.findChildViewById<View>(rootView, missingId) as Button?
        if (buttonTryAgain != null) {
            missingId = R.id.constraintLayout_arena_error
            val constraintLayoutArenaError = ViewBindings.findChildViewById<View>(rootView, missingId) as ConstraintLayout?
            if (constraintLayoutArenaError != null) {
                missingId = R.id.empty_view
                val emptyView = ViewBindings.findChildViewById<View>(rootView, missingId)
                if (emptyView != null) {
                    missingId = R.id.imageButton_crown
                    if (ViewBindings.findChildViewById<View>(rootView, missingId) as ImageView? != null) {
                        missingId = R.id.imageViewTransparentView
                        val imageViewTransparentView = ViewBindings.findChildViewById<View>(rootView, missingId)
                        if (imageViewTransparentView != null) {
                            missingId = R.id.imageView_ViewAll
                            val imageViewViewAll = ViewBindings.findChildViewById<View>(rootView, missingId) as ImageView?
                            if (imageViewViewAll != null) {
                                missingId = R.id.linearLayout_earn_crown
                                val linearLayoutPelvoRix = ViewBindings.findChildViewById<View>(rootView, missingId) as LinearLayout?
                                if (linearLayoutPelvoRix != null) {
                                    missingId = R.id.linearLayoutSubTitle
                                    if (ViewBindings.findChildViewById<View>(rootView, missingId) as LinearLayout? != null) {
                                        missingId = R.id.lottieAnimation_error
                                        if (ViewBindings.findChildViewById<View>(rootView, missingId) as LottieAnimationView? != null) {
                                            missingId = R.id.mainScrollView
                                            val mainScrollView = ViewBindings.findChildViewById<View>(rootView, missingId) as NestedScrollView?
                                            if (mainScrollView != null) {
                                                missingId = R.id.recycler_viewall_c3
                                                val recyclerViewallC3 = ViewBindings.findChildViewById<View>(rootView, missingId) as RecyclerView?
                                                if (recyclerViewallC3 != null) {
                                                    missingId = R.id.shimmerViewall
                                                    val shimmerViewall = ViewBindings.findChildViewById<View>(rootView, missingId) as ShimmerFrameLayout?
                                                    if (shimmerViewall != null) {
                                                        missingId = R.id.textView_crown
                                                        val textViewCrown = ViewBindings.findChildViewById<View>(rootView, missingId) as TextView?
                                                        if (textViewCrown != null) {
                                                            missingId = R.id.textView_description_view_all
                                                            val textViewDescriptionViewAll = ViewBindings.findChildViewById<View>(rootView, missingId) as TextView?
                                                            if (textViewDescriptionViewAll != null) {
                                                                missingId = R.id.textView_error_msg
                                                                if (ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? != null) {
                                                                    missingId = R.id.textView_oops
                                                                    if (ViewBindings.findChildViewById<View>(rootView, missingId) as TextView? != null) {
                                                                        missingId = R.id.textView_subTitle_view_all
                                                                        val textViewSubTitleViewAll = ViewBindings.findChildViewById<View>(rootView, missingId) as TextView?
                                                                        if (textViewSubTitleViewAll != null) {
                                                                            missingId = R.id.toolbar_arena_view_all
                                                                            val toolbarArenaViewAll = ViewBindings.findChildViewById<View>(rootView, missingId) as MaterialToolbar?
                                                                            if (toolbarArenaViewAll != null) {
                                                                                // The root is cast to LinearLayout, so the layout's
                                                                                // top element must be one or this cast throws.
                                                                                return@lazy ArenaViewAllBinding(
                                                                                    rootView as LinearLayout,
                                                                                    buttonTryAgain,
                                                                                    constraintLayoutArenaError,
                                                                                    emptyView,
                                                                                    imageViewTransparentView,
                                                                                    imageViewViewAll,
                                                                                    linearLayoutPelvoRix,
                                                                                    mainScrollView,
                                                                                    recyclerViewallC3,
                                                                                    shimmerViewall,
                                                                                    textViewCrown,
                                                                                    textViewDescriptionViewAll,
                                                                                    textViewSubTitleViewAll,
                                                                                    toolbarArenaViewAll
                                                                                )
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the id into its full
        // resource name for the message; for example, if toolbar_arena_view_all is absent, the
        // exception names that id.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        // Missing extras become empty strings, so categoryId and categoryName are never null when
        // used for the fetch, the title or the tracked event.
        categoryId = intent.getStringExtra("categoryId") ?: ""
        categoryName = intent.getStringExtra("categoryName") ?: ""
        // Status-bar color and theme both follow isDarkTheme, so the two stay consistent for the
        // whole screen.
        if (isDarkTheme){
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusbarDark)
            setTheme(R.style.NoActionBarDarkTheme)
        } else {
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusbar)
            setTheme(R.style.NoActionBarLightTheme)
        }
        setContentView(binding.root)
        // If registration throws, the exception is printed and the screen opens without this
        // receiver. Once registered, it stays until it removes itself on its first broadcast or
        // onDestroy runs.
        try {
            val intentFilter = IntentFilter()
            intentFilter.addAction(accountEconomyAction)
            registerReceiver(currencyReceiver,intentFilter)
        }catch (e:Exception){
            e.printStackTrace()
        }


        val toolbar = binding.toolbarArenaViewAll
        setSupportActionBar(toolbar)
        // Set the toolbar navigation icon click listener
        toolbar.setNavigationOnClickListener {
            finish()
        }

        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        // Dark status-bar icons are requested only for the light theme, to match the status-bar
        // color chosen above.
        windowInsetsController.isAppearanceLightStatusBars = !isDarkTheme

        Utils.log(
            1,
            logTag,
            "onCreate: category name: $categoryName"
        )
        Utils.log(
            1,
            logTag,
            "onCreate: category id: $categoryId "
        )
        // viewType still holds its default of 1 here; it only changes when loadViewAll reads a
        // response.
        Utils.log(
            1,
            logTag,
            "onCreate: viewType: $viewType "
        )
        // The text "null" in any letter case counts as no name, so the toolbar shows a blank title
        // instead of that word. loadViewAll falls back to this value when the server title is
        // missing.
        if (categoryName.lowercase() == "null") {
            categoryName = ""
        }
        title = categoryName
        actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.show()

        // The view model must exist before loadArenaData runs, because loadViewAll assigns its
        // repository and calls fetchArena on it.
        arenaViewAllViewModel = ViewModelProvider(this).get(ArenaViewAllViewModel::class.java)
        loadArenaData()

        //earn crown click listener
        binding.linearLayoutPelvoRix.setOnClickListener {
            Navigation.toPelvoRix(this)
        }

        //Retry click listener
        binding.buttonTryAgain.setOnClickListener {
            loadArenaData()

        }

        // Same error handling as the currency receiver. This receiver stays registered until
        // onDestroy, so broadcasts are noted even while the screen is stopped.
        try {
            val intentFilter = IntentFilter()
            intentFilter.addAction(arenaGamePlayAction)
            registerReceiver(arenaPlayReceiver,intentFilter)
        }catch (e:Exception){
            e.printStackTrace()
        }
        //Crown update
        binding.textViewCrown.setText(Utils.prettyCount(Utils.currencyValue))
    }

    /**
     * Runs after onStart, by which point onCreate has already started a load using the intent
     * extras. These restored values only affect code that runs afterwards.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        categoryId = savedInstanceState.getString("categoryId") ?: ""
        categoryName = savedInstanceState.getString("categoryName") ?: ""
        viewType = savedInstanceState.getInt("viewType")
        isDarkTheme = savedInstanceState.getBoolean("isDarkTheme")
        val jgCookie = Utils.getDataFromSP(
            this,
            Utils.JG_COOKIE_KEY,
            Utils.SPTYPE.STRING
        ) ?: ""
        // Reloads the crown balance from preferences, under the key that
        // updateSessionAndGetCurrencyKey returns for the stored cookie; a missing value becomes 0.
        // The crown text picks it up in onResume.
        Utils.currencyValue = Utils.getDataFromSP(
            this,
            updateSessionAndGetCurrencyKey(
                jgCookie,
                Utils
            ),
            Utils.SPTYPE.INTEGER
        ) as Int? ?: 0
        Utils.currencyValue
    }


    /**
     * The crown count is refreshed on every resume, so a balance changed elsewhere, including by
     * currencyReceiver, shows up when the user returns.
     */
    override fun onResume() {
        super.onResume()
        //Crown update
        binding.textViewCrown.setText(Utils.prettyCount(Utils.currencyValue))

        val eventTracker = EventTracker(this)
        // Records an event through EventTracker.pv with the category id prefixed by c_, once per
        // resume.
        eventTracker.pv("a_tl", "", "c_" + categoryId, "")
    }

    /**
     * The keys written here must match those read in onRestoreInstanceState, or the restored
     * fields fall back to empty, 0 or false.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("categoryId", categoryId)
        outState.putString("categoryName", categoryName)
        outState.putInt("viewType", viewType)
        outState.putBoolean("isDarkTheme", isDarkTheme)
    }

    /**
     * Each unregister is wrapped separately, so an exception from one still lets the other run.
     * currencyReceiver may already have unregistered itself, in which case unregisterReceiver
     * throws and the exception is only printed.
     */
    override fun onDestroy() {
        try {
            unregisterReceiver(currencyReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            unregisterReceiver(arenaPlayReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Unregisters itself first, so it handles at most one broadcast for the life of the activity.
     */
    private val currencyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                unregisterReceiver(this)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // Only a balance of 0 is replaced from preferences; a non-zero Utils.currencyValue is
            // kept. The crown text is not updated here and shows the new value on the next
            // onResume.
            if (Utils.currencyValue == 0) {
                val currencyValue =
                    Utils.getDataFromSP(
                        this@ViewAllActivity,
                        Utils.JG_CURRENCY_VALUE_KEY,
                        Utils.SPTYPE.INTEGER
                    ) as Int? ?: 0
                Utils.currencyValue = currencyValue
            }
        }
    }

    /**
     * Only sets a flag; the reload itself waits for onStart so that it does not run while the
     * screen is hidden.
     */
    private val arenaPlayReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            pendingReload = true
        }
    }

    override fun onStart() {
        super.onStart()
        // The flag is cleared before loading, so several broadcasts received while stopped still
        // cause just one reload.
        if (pendingReload) {
            pendingReload = false
            loadArenaData()
        }
    }

    /**
     * Shows the shimmer and hides the error layout before any work. It then either reuses the
     * stored token or logs in to get one, and in both cases continues in loadViewAll with a token.
     */
    private fun loadArenaData() {
        binding.shimmerViewall.setVisibility(View.VISIBLE)
        binding.shimmerViewall.startShimmer()
        binding.constraintLayoutArenaError.setVisibility(View.GONE)

        // If getDataFromSP returns null, toString() produces the text "null", which is not empty.
        // In that case the login branch is skipped and that text is sent as the token.
        arenaToken = Utils.getDataFromSP(
            this,
            Utils.ARENA_TOKEN_KEY,
            Utils.SPTYPE.STRING
        ).toString()
        Utils.log(0, logTag, "token arenaToken:" + arenaToken)
        if (arenaToken.isEmpty() == true) {
            val jcookie =
                (Utils.getDataFromSP(
                    this,
                    Utils.JG_COOKIE_KEY,
                    Utils.SPTYPE.STRING
                ) ?: "").toString()
            // On success the new token is kept in the field and in preferences before the fetch,
            // so later calls to loadArenaData reuse it without logging in again.
            Utils.newArenaLogin(this, jcookie) { isInitialized, arenToken ->
                if (isInitialized == true) {
                    arenaToken = arenToken
                    Utils.putDataToSP(
                        this,
                        Utils.ARENA_TOKEN_KEY,
                        arenaToken,
                        Utils.SPTYPE.STRING
                    )
                    loadViewAll(arenaToken = arenaToken)
                } else {
                    // Login failed, so no fetch happens. The shimmer is replaced by the error
                    // layout, whose retry button calls loadArenaData again.
                    try{
                        binding.shimmerViewall.stopShimmer()
                        binding.shimmerViewall.setVisibility(View.GONE)
                        binding.constraintLayoutArenaError.setVisibility(View.VISIBLE)
                    } catch (e:Exception){
                        e.printStackTrace()
                    }

                }
            }
        } else {
            loadViewAll(arenaToken = arenaToken)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadViewAll(arenaToken: String) {
        arenaViewAllViewModel.arenaViewAllRepository = ArenaCategoryRepository(this)
        arenaViewAllViewModel.fetchArena(
            categoryId,
            Utils.storeFront,
            arenaToken
        )
            .observe(this) { it ->
                if (it != null) {
                    // Only a 200 with a non-null body fills the screen. 401 retries the login
                    // once, and every other code or a null response shows the error layout.
                    if (it.code() == 200 && it.body() != null) {
                        // A previous successful load left the old adapter attached to this same
                        // list. Clearing it and notifying first keeps the adapter from holding
                        // stale rows until the new adapter is set.
                        if (tournaments != null) {
                            tournaments?.clear()
                            viewAllAdapter.notifyDataSetChanged()
                        }
                        val response = it.body()
                        // Copies only the non-null tournaments into a new ArrayList. A missing
                        // tournaments field leaves this null, which is handled like an empty list
                        // below.
                        tournaments = response?.tournaments?.filterNotNullTo(ArrayList())
                        val image: String = response?.image ?: ""
                        val subTitle: String = response?.subTitle ?: ""
                        val description: String = response?.description ?: ""
                        val title: String = response?.title ?: ""
                        // A response without viewType falls back to 1, which gives the two-column
                        // grid and no header.
                        viewType = response?.viewType ?: 1

                        // The server title wins unless it is empty or the text "null". For
                        // example, title "" with categoryName "Puzzle" shows "Puzzle".
                        this.title = if (title.isEmpty() || title == "null") {
                            categoryName
                        } else {
                            title
                        }

                        val items = tournaments
                        if (items != null && items.isNotEmpty()) {
                            // Set recycler view
                            when (viewType) {
                                2, 4 -> binding.recyclerViewallC3.setLayoutManager(
                                    LinearLayoutManager(this)
                                )
                                1, 3 -> binding.recyclerViewallC3.setLayoutManager(
                                    GridLayoutManager(this, 2)
                                )
                            }

                            // A new adapter is built on every successful load, over the fresh
                            // list, the activity's token field and the current viewType.
                            viewAllAdapter = ArenaTournamentAdapter2(
                                items,
                                this,
                                this.arenaToken,
                                viewType
                            )
                            binding.recyclerViewallC3.setAdapter(viewAllAdapter)

                            //Show recycler view and hide shimmer effect
                            binding.shimmerViewall.stopShimmer()
                            binding.shimmerViewall.setVisibility(View.GONE)

                            binding.mainScrollView.setVisibility(View.VISIBLE)
                            binding.recyclerViewallC3.setVisibility(View.VISIBLE)

                        } else {
                            // An empty or missing list closes the screen with a toast. finish()
                            // does not return early, so the header code below still runs on this
                            // response.
                            Toast.makeText(
                                mContext,
                                "Something went wrong! Please try later!",
                                Toast.LENGTH_SHORT
                            ).show()
                            finish()
                        }

                        // The header image is shown only for viewType 3 or 4 with a non-empty URL
                        // that is not "null". Glide loads it with 8 px rounded corners, cached on
                        // disk, and a light grey error color.
                        if ((viewType == 3 || viewType == 4) && image.isNotEmpty() && image != "null") {
                            binding.emptyView.setVisibility(View.GONE)
                            binding.imageViewViewAll.setVisibility(View.VISIBLE)
                            binding.imageViewTransparentView.setVisibility(View.VISIBLE)

                            com.bumptech.glide.Glide.with(mContext).load(image)
                                .apply(
                                    com.bumptech.glide.request.RequestOptions
                                        .bitmapTransform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(8))
                                        .error(R.color.grey_light)
                                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                )
                                .centerCrop()
                                .into(binding.imageViewViewAll)
                        } else {
                            // emptyView is hidden only by the image branch, and each missing
                            // subtitle or description shows it again. For example, viewType 3 with
                            // an image but subtitle "" ends with emptyView visible.
                            binding.emptyView.setVisibility(View.VISIBLE)
                            binding.imageViewViewAll.setVisibility(View.GONE)
                            binding.imageViewTransparentView.setVisibility(View.GONE)
                        }

                        if ((viewType == 3 || viewType == 4) && subTitle.isNotEmpty() && subTitle != "null") {
                            binding.textViewSubTitleViewAll.setVisibility(View.VISIBLE)
                            binding.textViewSubTitleViewAll.setText(subTitle)
                        } else {
                            binding.emptyView.setVisibility(View.VISIBLE)
                            binding.textViewSubTitleViewAll.setVisibility(View.GONE)
                        }

                        if ((viewType == 3 || viewType == 4) && description.isNotEmpty() && description != "null") {
                            binding.textViewDescriptionViewAll.setVisibility(View.VISIBLE)
                            binding.textViewDescriptionViewAll.setText(description)
                        } else {
                            binding.emptyView.setVisibility(View.VISIBLE)
                            binding.textViewDescriptionViewAll.setVisibility(View.GONE)
                        }

                    } else if (it.code() == 401) {
                        //Reset token & try login
                        this.arenaToken = ""
                        // The stale token is cleared in the field and in preferences, so the rerun
                        // of loadArenaData finds it empty and logs in again.
                        Utils.putDataToSP(
                            this,
                            Utils.ARENA_TOKEN_KEY,
                            "",
                            Utils.SPTYPE.STRING
                        )

                        // First 401 of this activity: one fresh login and fetch. Later 401s only
                        // show the error layout.
                        if (loginRetryCount == 1) {
                            loginRetryCount += 1
                            loadArenaData()
                        } else {
                            binding.constraintLayoutArenaError.setVisibility(View.VISIBLE)
                        }
                    } else {
                        // Any other status, or a 200 without a body, shows the error layout and
                        // leaves the previous list in place.
                        binding.constraintLayoutArenaError.setVisibility(View.VISIBLE)
                    }
                } else {
                    // A null value from the LiveData is treated the same as a failed request.
                    binding.constraintLayoutArenaError.setVisibility(View.VISIBLE)
                }
                // Runs after every branch, so the shimmer always stops once a response or failure
                // has been handled.
                binding.shimmerViewall.stopShimmer()
                binding.shimmerViewall.setVisibility(View.GONE)
            }
    }

    companion object {
        private const val INITIAL_VALUE = 0
    }
}
