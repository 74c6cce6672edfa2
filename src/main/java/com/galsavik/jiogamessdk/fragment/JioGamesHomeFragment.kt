/*
 * Builds a paged list of home-screen rows from server responses and shows a profile and crowns
 * header above it. getHome asks HomeViewModel2 for a page, and its observer passes the result to
 * parseHome, which hands it to a main-thread coroutine. optimizeResponse turns raw
 * HomeResponseItem entries into MainResponseItem rows appended to optimizedHomeResponse. For
 * "jgsnode" and "arena" entries it appends an empty placeholder row and records a JSON descriptor
 * keyed by that row's absolute index. loadJgsNodes and loadArena later fetch content for those
 * descriptors, and the parse methods overwrite the placeholder at the same index and notify the
 * adapter. Page counters, the loading flag, the row list and many static Utils fields are shared
 * between the scroll listener, the observers and the login callback.
 */
package com.galsavik.jiogamessdk.fragment

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.facebook.shimmer.ShimmerFrameLayout
import androidx.viewbinding.ViewBindings
import com.galsavik.jiogamessdk.AnalyticsTracker as AppTracker
import com.galsavik.jiogamessdk.GameSecondaryBinding
import com.galsavik.jiogamessdk.HomeViewModel2
import com.galsavik.jiogamessdk.JioAdsModule
import com.galsavik.jiogamessdk.OptimizedHomeAdapter2
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.model.arena.viewAll.ChallengeViewAllResponse
import com.galsavik.jiogamessdk.model.arena.viewAll.ViewAllResponse
import com.galsavik.jiogamessdk.model.categoryList.CategoryListResponse
import com.galsavik.jiogamessdk.model.home.DetailsItem
import com.galsavik.jiogamessdk.model.home.HomeResponseItem
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem
import com.galsavik.jiogamessdk.model.optimizedHome.OtpimizedDetailsItem
import com.galsavik.jiogamessdk.model.recommendation.RecommendationResponse
import com.galsavik.jiogamessdk.utils.EventTracker
import com.galsavik.jiogamessdk.utils.JioGamesSdk
import com.galsavik.jiogamessdk.utils.JioGamesSdkManager
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

/**
 * Shows a home or secondary game tab, chosen by setTid, and receives login callbacks from
 * JioGamesSdkManager through LoginEventInterface once onAttach has registered it.
 */
class JioGamesHomeFragment : Fragment(),
    JioGamesSdkManager.LoginEventInterface {

    /**
     * Log tag passed to every Utils.log call in this class.
     */
    private var TAG = "JioGamesHomeFragment"

    /**
     * Assigned from the binding in onViewCreated; as a lateinit property, reading it earlier
     * throws.
     */
    lateinit var recyclerView: RecyclerView
    /**
     * Every use in this class goes through a safe call, so notify calls do nothing while it is
     * null.
     */
    internal var adapter: OptimizedHomeAdapter2? = null
    /**
     * Broadcast action registered by registerEventReceiver; a matching broadcast only sets
     * updateRecentlyPlayed, and onResume acts on it.
     */
    private val recentGameEvent = "JioGamesHomeFragment.RecentGameEvent"
    /**
     * One entry per displayed row. Indices into this list are the keys of the descriptor maps and
     * the positions given to notifyItemChanged, so rows must only be appended or replaced in
     * place, never inserted. loginTriggered clears it.
     */
    internal val optimizedHomeResponse: ArrayList<MainResponseItem> =
        ArrayList()
    /**
     * Row count after the last page, set in the getHome observer. optimizeResponse adds its
     * per-page index to this to get absolute row positions: if earlier pages left 12 rows and a
     * jgsnode is the fourth row added from the new page (index 3), its descriptor is keyed 15.
     */
    private var currentItemSize: Int = 0
    /**
     * Copied from the response's hasNext; the scroll listener requests no further page while it is
     * false.
     */
    private var hasNextDataToBeLoad: Boolean = false
    /**
     * Created only in onAttach for the home instance, so the offline sheet in onViewCreated is
     * shown only there.
     */
    private var noInternetBSFragment: NoInternetBSFragment? = null
    /**
     * Set by setTid and sent with every page request.
     */
    private var gameTabTid: String = ""
    /**
     * Lets the login-driven first page load in onResume run once per fragment instance.
     */
    private var isFirst: Boolean = true
    /**
     * Next page to request. Starts at 1, grows by one after each page that returns a result, and
     * is reset to 1 by loginTriggered. A failed page leaves it unchanged, so a retry asks for the
     * same page.
     */
    private var newPageNumber: Int = 1
    /**
     * Taken from totalNumPages, with 0 when missing. Since newPageNumber is at least 1, a value of
     * 0 stops the scroll listener from loading more.
     */
    private var totalPageNumber: Int = 1
    /**
     * Set by the scroll listener before its delayed request and cleared when the page observer
     * fires. Without it, each scroll event in the trigger zone would queue another request.
     */
    private var isLoading: Boolean = false
    /**
     * Set by eventReceiver and cleared by onResume when it reloads the recently played rows.
     */
    private var updateRecentlyPlayed: Boolean = false
    /**
     * Becomes the same map object as jgsMappingLocal at the end of loadJgsNodes. onResume only
     * refreshes nodes once it is non-empty.
     */
    private var jgsMapping: MutableMap<Int, JSONObject> =
        LinkedHashMap()
    /**
     * Becomes the same map object as arenaLocalMapping at the end of loadArena.
     */
    private var arenaMapping: MutableMap<Int, JSONObject> =
        LinkedHashMap()
    /**
     * Absolute row index mapped to a jgsnode descriptor holding the display fields plus "dp" and
     * "url", filled by optimizeResponse and read by loadJgsNodes.
     */
    internal val jgsMappingLocal: MutableMap<Int, JSONObject> =
        LinkedHashMap()
    /**
     * Absolute row index mapped to an arena descriptor holding the display fields plus
     * "categoryId", "content_type" and "elementContentCount", read by loadArena.
     */
    internal val arenaLocalMapping: MutableMap<Int, JSONObject> =
        LinkedHashMap()
    /**
     * Set in onViewCreated from the JioAdsModule instance.
     */
    private var jioAdsModule: JioAdsModule? = null
    /**
     * Chosen through setTid. onAttach reads it, so it must be set before the fragment is attached
     * for the home-only setup to run.
     */
    private var isHomeFragment: Boolean = false
    /**
     * Set only after a successful registerReceiver call; onDestroy checks it before unregistering.
     */
    internal var isRegistered: Boolean = false
    /**
     * Assigned in onViewCreated only when a context exists; the coin card click reads it.
     */
    private lateinit var appTracker: AppTracker
    /**
     * pid, cn, cid and rca are set by setPid and sent with the page-view event on every onResume.
     */
    private var pid: String = ""
    private var cn: String = ""
    private var cid: String = ""
    private var rca: String = ""

    /**
     * Non-null view of _binding. It throws if read before onCreateView has built the binding.
     */
    val binding: GameSecondaryBinding get() = _binding!!
    private var _binding: GameSecondaryBinding? = null
    private lateinit var homeViewModel: HomeViewModel2

    /**
     * Applies the theme, inflates the layout and builds GameSecondaryBinding by hand. It either
     * returns the root view or throws naming the first required view that is missing.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The theme is applied to the inflater's context before inflating, so themed attributes in
        // the layout resolve against the chosen dark or light style.
        if (Utils.isDarkTheme) {
            inflater.context.setTheme(R.style.FullScreenDarkTheme)
        } else {
            inflater.context.setTheme(R.style.FullScreenLightTheme)
        }
        val view = inflater.inflate(R.layout.fragment_game_secondary, container, false)
        // Every required view is looked up in turn; the first one missing is reported below.
        var viewId = R.id.buttonDisabled
        // Each "?: return@run" leaves the block at the first null lookup, with viewId still
        // holding that view's id for the exception below. Lookups whose result is discarded are
        // only checked for presence and are not kept in the binding.
        run {
            val buttonDisabled = ViewBindings.findChildViewById<View>(view, viewId) as Button? ?: return@run
            viewId = R.id.button_tryAgain
            val buttonTryAgain = ViewBindings.findChildViewById<View>(view, viewId) as Button? ?: return@run
            viewId = R.id.cardView_button_pelvoRix
            val cardViewButtonPelvoRix = ViewBindings.findChildViewById<View>(view, viewId) as CardView? ?: return@run
            viewId = R.id.cardView_header_home
            val cardViewHeaderHome = ViewBindings.findChildViewById<View>(view, viewId) as CardView? ?: return@run
            viewId = R.id.cardView_rewards
            val cardViewRewards = ViewBindings.findChildViewById<View>(view, viewId) as CardView? ?: return@run
            viewId = R.id.cardviewRewardCount
            val cardviewRewardCount = ViewBindings.findChildViewById<View>(view, viewId) as CardView? ?: return@run
            viewId = R.id.constraintLayout_earn_crowns
            ViewBindings.findChildViewById<View>(view, viewId) as ConstraintLayout? ?: return@run
            viewId = R.id.constraintLayout_game_error
            val constraintLayoutGameError = ViewBindings.findChildViewById<View>(view, viewId) as ConstraintLayout? ?: return@run
            viewId = R.id.constraintLayout_reward_jt
            ViewBindings.findChildViewById<View>(view, viewId) as ConstraintLayout? ?: return@run
            viewId = R.id.imageViewGift
            ViewBindings.findChildViewById<View>(view, viewId) as ImageView? ?: return@run
            viewId = R.id.imageView_user
            val imageViewUser = ViewBindings.findChildViewById<View>(view, viewId) as ImageView? ?: return@run
            viewId = R.id.linearLayoutName
            val linearLayoutName = ViewBindings.findChildViewById<View>(view, viewId) as LinearLayout? ?: return@run
            viewId = R.id.lottieAnimation_error
            ViewBindings.findChildViewById<View>(view, viewId) as LottieAnimationView? ?: return@run
            viewId = R.id.lottieGift
            ViewBindings.findChildViewById<View>(view, viewId) as LottieAnimationView? ?: return@run
            viewId = R.id.lottieSecondary
            val lottieSecondary = ViewBindings.findChildViewById<View>(view, viewId) as LottieAnimationView? ?: return@run
            viewId = R.id.miniLottieHome
            val miniLottieHome = ViewBindings.findChildViewById<View>(view, viewId) as ConstraintLayout? ?: return@run
            viewId = R.id.nestedScrollView
            val nestedScrollView = ViewBindings.findChildViewById<View>(view, viewId) as NestedScrollView? ?: return@run
            viewId = R.id.recycler_view_secondary
            val recyclerViewSecondary = ViewBindings.findChildViewById<View>(view, viewId) as RecyclerView? ?: return@run
            viewId = R.id.shimmer_secondary
            val shimmerSecondary = ViewBindings.findChildViewById<View>(view, viewId) as ShimmerFrameLayout? ?: return@run
            viewId = R.id.textView_crown_count
            val textViewCrownCount = ViewBindings.findChildViewById<View>(view, viewId) as TextView? ?: return@run
            viewId = R.id.textView_error_msg
            ViewBindings.findChildViewById<View>(view, viewId) as TextView? ?: return@run
            viewId = R.id.textView_fullUserName
            val textViewFullUserName = ViewBindings.findChildViewById<View>(view, viewId) as TextView? ?: return@run
            viewId = R.id.textView_gamerName
            val textViewGamerName = ViewBindings.findChildViewById<View>(view, viewId) as TextView? ?: return@run
            viewId = R.id.textView_oops
            ViewBindings.findChildViewById<View>(view, viewId) as TextView? ?: return@run
            viewId = R.id.viewEmpty
            val viewEmpty = ViewBindings.findChildViewById<View>(view, viewId) as View? ?: return@run
            // The root is cast to ConstraintLayout, so a layout with a different root type fails
            // here with a ClassCastException rather than the message below.
            _binding = GameSecondaryBinding(
                view as ConstraintLayout,
                buttonDisabled, buttonTryAgain, cardViewButtonPelvoRix, cardViewHeaderHome,
                cardViewRewards, cardviewRewardCount, constraintLayoutGameError, imageViewUser,
                linearLayoutName, lottieSecondary, miniLottieHome, nestedScrollView,
                recyclerViewSecondary, shimmerSecondary, textViewCrownCount,
                textViewFullUserName, textViewGamerName, viewEmpty
            )
            // Returns from onCreateView itself, so the throw below runs only when a lookup
            // returned null.
            return binding.root
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(viewId)
        )
    }

    /**
     * Only the home instance resets the SDK manager, re-initialises it with this fragment as the
     * login listener, creates the offline sheet and may show the first-launch notice. Secondary
     * instances skip all of this.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (isHomeFragment) {
            JioGamesSdkManager.getInstance(context).destroyJioGames()
            // Passing this registers the fragment as the receiver of loginTriggered and
            // economyTriggered.
            JioGamesSdkManager.getInstance(context).initInt(2233235, this)
            noInternetBSFragment = NoInternetBSFragment()
            // The launch flag is written as 1 before the toast, so the notice appears only on the
            // first attach that sees the value 0. The write sits inside activity?.let, so with no
            // activity the flag stays 0 and the notice is tried again later.
            if (Utils.isFirstLaunch(context) == 0 && Utils.isNormeVex()) {
                try {
                    activity?.let {
                        Utils.putDataToSP(
                            context,
                            Utils.JG_IS_FIRST_LAUNCH_KEY,
                            1,
                            Utils.SPTYPE.INTEGER
                        )
                        Toast.makeText(
                            it,
                            "We have updated our Terms & Condition / Privacy Policy. Same can be found under the profile section",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Saves the hero entry through Utils on every home attach.
            proceedHeroObject()
        }
    }

    /**
     * Passes a fixed deeplink, icon and text to Utils.saveHeroObject, with a final false argument.
     */
    private fun proceedHeroObject() {
        val deeplink = "app://dashboard.example/dl/dashboard_games?aId=0"
        val icon =
            "https://cdn.example/mc/sp/miniapp/logo/GamesIcon128.png"
        val text = "Keep looking for games"
        Utils.saveHeroObject(deeplink, icon, text, false)
    }

    /**
     * Sets up the screen in order: tracker and ads init, offline sheet, header, view model, list
     * and loader state, retry button, home-only header clicks, then the pagination listener. The
     * first page is not requested here; onResume or loginTriggered starts it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let {
            appTracker = AppTracker.getInstance(it)
            jioAdsModule = JioAdsModule.getInstance()
            JioAdsModule.initialize(it)
            // Offline check at view creation only. The sheet is made non-cancelable and shown only
            // if onAttach created it. The tag includes isHomeFragment, which gives each tab's
            // sheet a different tag.
            if (!Utils.isOnline(it)) {
                try {
                    activity?.let { activity ->
                        noInternetBSFragment?.let {
                            it.isCancelable = false
                            noInternetBSFragment?.init()
                            noInternetBSFragment?.show(
                                activity.supportFragmentManager,
                                "noInternetBSFragment.tag$isHomeFragment"
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        loadHeaders("OnViewCreated")
        // Scoped to this fragment, so each fragment instance has its own HomeViewModel2.
        // initRepository must run before any load call below.
        homeViewModel = ViewModelProvider(this)[HomeViewModel2::class.java]
        context?.let {
            homeViewModel.initRepository(it)
        }
        recyclerView = binding.recyclerViewSecondary
        recyclerView.setHasFixedSize(false)
        recyclerView.isNestedScrollingEnabled = false
        // A secondary tab whose login has already finished shows the error view at once if that
        // login failed. If it succeeded, neither branch changes the shimmer. Home instances and
        // tabs whose login is still pending start the shimmer.
        if (!isHomeFragment && Utils.isLoginProcessed) {
            if (Utils.isLoginFailure) {
                binding.constraintLayoutGameError.visibility = View.VISIBLE
                binding.lottieSecondary.visibility = View.GONE
                binding.shimmerSecondary.visibility = View.GONE
                binding.shimmerSecondary.stopShimmer()
            }
        } else {
            binding.shimmerSecondary.visibility = View.VISIBLE
            binding.shimmerSecondary.startShimmer()
        }
        loadHeaders("OnViewCreated")
        // The retry button starts hidden. Its click swaps the error view for the shimmer and
        // requests the current newPageNumber, but makes no request while Utils.isLoginFailure is
        // set.
        binding.buttonTryAgain.visibility = View.GONE
        binding.buttonTryAgain.setOnClickListener {
            binding.constraintLayoutGameError.visibility = View.GONE
            binding.shimmerSecondary.visibility = View.VISIBLE
            binding.shimmerSecondary.startShimmer()
            if (Utils.isLoginFailure) {
                context
            } else {
                getHome(newPageNumber.toString(), "Try Again")
            }
        }
        // Header and its click targets exist only on the home instance; secondary tabs hide the
        // header card.
        if (isHomeFragment) {
            binding.cardViewHeaderHome.visibility = View.VISIBLE
            binding.lottieSecondary.visibility = View.VISIBLE
            // The coin card logs a click event and then opens PelvoRix; if appTracker was never
            // assigned, the click throws.
            binding.cardViewButtonPelvoRix.setOnClickListener {
                context?.let {
                    appTracker.markClickEvent(
                        it.getString(R.string.a_clk),
                        it.getString(R.string.a_hm_coin),
                        "", "", "", "", ""
                    )
                }
                context?.let {
                    Navigation.toPelvoRix(it)
                }
            }
            // Marking the reward as accessed today hides the badge the next time loadRewardsInfo
            // runs. isRedeemClicked makes onResume refresh the balance after returning.
            binding.cardViewRewards.setOnClickListener {
                Utils.isRedeemClicked = true
                Utils.isFirstRewardAccessedToday = true
                context?.let {
                    Navigation.toRedeemPage(it, "0")
                    Utils.putDataToSP(
                        it,
                        Utils.JG_GIFT_LAST_SAVED_DATE_KEY,
                        Utils.presentDay,
                        Utils.SPTYPE.INTEGER
                    )
                }
            }
            binding.imageViewUser.setOnClickListener {
                context?.let {
                    Navigation.toProfile(it)
                }
            }
            binding.linearLayoutName.setOnClickListener {
                context?.let {
                    Navigation.toProfile(it)
                }
            }
            // Built once from the crowns value at this moment; later balance updates in onResume
            // change only the count text.
            binding.cardViewRewards.contentDescription =
                "You have ${Utils.currencyValue} crowns. Click to earn more or redeem."
        } else {
            binding.cardViewHeaderHome.visibility = View.GONE
        }
        // Attaches the scroll listener that loads later pages.
        loadMoreWithPagination()
    }

    /**
     * Refreshes the header after a profile change, logs a page view, refreshes balance and badge
     * after a redeem visit, starts the first page for secondary tabs and reloads recently played
     * rows when a broadcast arrived.
     */
    override fun onResume() {
        super.onResume()
        if (Utils.profileUpdated && isHomeFragment) {
            loadHeaders("profile updated")
        }

        // Sends a page view with the values from setPid on every resume.
        context?.let {
            EventTracker(it).pv(pid, cn, cid, rca)
        }
        if (isHomeFragment) {
            // Runs once per redeem click because the flag is cleared at once. The balance callback
            // keeps the previous crowns value when it returns null and stores an empty currency
            // type for null.
            if (Utils.isRedeemClicked) {
                loadRewardsInfo()
                Utils.isRedeemClicked = false
                context?.let {
                    Utils.getAccountBalance(it) { _, currencyType, value ->
                        Utils.currencyType = currencyType ?: ""
                        Utils.currencyValue = value ?: Utils.currencyValue
                        binding.textViewCrownCount.text =
                            Utils.currencyValue.toString()
                    }
                }
            }
        } else {
            Utils.log(
                1, TAG,
                "onResume() isFirst " + isFirst.toString() + ",  Utils.isLoginProcessed: " +
                        Utils.isLoginProcessed + ", isLoginFailure: " + Utils.isLoginFailure
            )
            // For a secondary tab, the first resume after a successful login requests page 1.
            // Later resumes skip this because isFirst is cleared before the request.
            if (isFirst && Utils.isLoginProcessed && !Utils.isLoginFailure) {
                isFirst = false
                getHome(newPageNumber.toString(), "login")
                if (isHomeFragment) {
                    loadHeaders("login")
                }
            }
        }
        // The flag is cleared only when node descriptors exist, so a broadcast that arrives before
        // the first nodes load waits for a later resume. loadJgsNodes(true) reloads only category
        // nodes with id -98 or -99.
        if (updateRecentlyPlayed) {
            if (jgsMapping.isNotEmpty()) {
                updateRecentlyPlayed = false
                loadJgsNodes(true)
            }
        }
    }

    /**
     * The receiver is unregistered only when it was registered, the receiver is not in the middle
     * of an ordered broadcast and at least one node map is non-empty. Any exception is printed and
     * ignored.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (isRegistered && !eventReceiver.isOrderedBroadcast) {
                if (jgsMapping.isNotEmpty() || jgsMappingLocal.isNotEmpty()) {
                    activity?.unregisterReceiver(eventReceiver)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only sets a flag; the reload happens on the next onResume, while the fragment is in front.
     */
    private val eventReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateRecentlyPlayed = true
        }
    }

    /**
     * Registers eventReceiver on the activity for the recent-game action. isRegistered becomes
     * true only if registerReceiver returns without throwing; with no activity the call is skipped
     * but the flag is still set.
     */
    internal fun registerEventReceiver() {
        try {
            val intentFilter = IntentFilter()
            intentFilter.addAction(recentGameEvent)
            activity?.registerReceiver(eventReceiver, intentFilter)
            isRegistered = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills Utils profile fields from shared preferences when they still hold their empty
     * defaults, then shows name, crowns and avatar in the header. The "from" text is used only in
     * the log.
     */
    private fun loadHeaders(from: String) {
        Utils.log(2, TAG, "loading header from: $from")
        Utils.log(0, TAG, "Utils.profileImage: ${Utils.profileImage}")
        Utils.log(0, TAG, "Utils.gamerName: ${Utils.gamerName}")
        Utils.log(0, TAG, "Utils.fullName: ${Utils.fullName}")
        Utils.log(
            0,
            TAG,
            "Utils.currencyValue: ${Utils.prettyCount(Utils.currencyValue)}"
        )

        Utils.log(
            0, TAG, "Utils.currencyValue: ${Utils.currencyValue}"
        )
        context?.let {
            // A crowns value of 0 is treated as unloaded and replaced by the stored value, or 0
            // when none is stored; the cast throws if something other than an Int is stored.
            if (Utils.currencyValue == 0) {
                Utils.currencyValue = (Utils.getDataFromSP(
                    it,
                    Utils.JG_CURRENCY_VALUE_KEY, Utils.SPTYPE.INTEGER
                ) ?: 0) as Int

                Utils.log(
                    3, TAG, "--- Utils.currencyValue: ${Utils.currencyValue}"
                )
            }
            // The name fields are read from preferences only when empty; a stored null becomes an
            // empty string.
            if (Utils.gamerName.isEmpty()) {
                Utils.gamerName =
                    (Utils.getDataFromSP(it, Utils.JG_GAMER_NAME_KEY, Utils.SPTYPE.STRING) ?: "") as String
                Utils.log(
                    3, TAG, "--- Utils.gamerName: ${Utils.gamerName}"
                )
            }
            if (Utils.fullName.isEmpty()) {
                Utils.fullName =
                    (Utils.getDataFromSP(
                        it,
                        Utils.JG_GAMERS_FULL_NAME_KEY, Utils.SPTYPE.STRING
                    ) ?: "") as String
                Utils.log(
                    3, TAG, "--- Utils.fullName: ${Utils.fullName}"
                )
            }
            // The stored avatar replaces the current one only while it equals this fixed default
            // URL. A missing stored value leaves an empty string, which Glide shows as the error
            // drawable.
            if (Utils.profileImage == "https://cdn.example/Profile_Avatar/Avattar1.png") {
                Utils.profileImage =
                    (Utils.getDataFromSP(
                        it,
                        Utils.JG_PROFILE_IMAGE_KEY, Utils.SPTYPE.STRING
                    ) ?: "") as String
                Utils.log(
                    3, TAG, "--- Utils.profileImage: ${Utils.profileImage}"
                )
            }
        }

        try {
            context?.let { context ->
                binding.cardViewHeaderHome.visibility = View.VISIBLE
                binding.viewEmpty.visibility = View.GONE
                // The count is made visible only for a non-zero value, but the text is set in
                // every case, with prettyCount formatting it.
                if (Utils.currencyValue != 0) {
                    binding.textViewCrownCount.visibility = View.VISIBLE
                }
                binding.textViewCrownCount.text = Utils.prettyCount(Utils.currencyValue).toString()
                // A literal "null" string is treated the same as an empty name, so the view is
                // hidden rather than showing the word.
                if (Utils.gamerName.isEmpty() || Utils.gamerName == "null") {
                    binding.textViewGamerName.visibility = View.GONE
                } else {
                    binding.textViewGamerName.visibility = View.VISIBLE
                    binding.textViewGamerName.text = Utils.gamerName
                }
                if (Utils.fullName.isEmpty() || Utils.fullName == "null") {
                    binding.textViewFullUserName.visibility = View.GONE
                } else {
                    binding.textViewFullUserName.visibility = View.VISIBLE
                    binding.textViewFullUserName.text = Utils.fullName
                }

                // The reward badge and tooltip are checked one second later on the main looper;
                // this runs on every header load, including both calls in onViewCreated.
                Handler(Looper.getMainLooper()).postDelayed({
                    loadRewardsInfo()
                }, 1000)

                context.let {
                    // Loads the avatar into the user image, showing default_user while loading and
                    // on error; circleCrop is part of the RequestOptions applied after centerCrop.
                    Glide.with(it)
                        .load(Utils.profileImage)
                        .centerCrop()
                        .placeholder(R.drawable.default_user).apply(
                            RequestOptions().error(R.drawable.default_user)
                                .circleCrop()
                        )
                        .into(binding.imageViewUser)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reports whether the last page response said more pages exist.
     */
    fun getHasNextDataToBeLoad(): Boolean {
        return hasNextDataToBeLoad
    }

    /**
     * Set from each page response's hasNext in the getHome observer.
     */
    fun setHasNextDataToBeLoad(hasNextDataToBeLoad: Boolean) {
        this.hasNextDataToBeLoad = hasNextDataToBeLoad
    }

    /**
     * Shows the reward badge and a tooltip on the rewards card when rewards are enabled and not
     * yet accessed today, and hides the badge once accessed. When rewards are disabled, nothing
     * changes.
     */
    private fun loadRewardsInfo() {
        Utils.log(
            1,
            TAG,
            "loadRewardsInfo isEnabled home: ${Utils.isRewardEnabled}"
        )
        Utils.log(
            1,
            TAG,
            "loadRewardsInfo message home: ${Utils.rewardedMessage}"
        )
        try {
            if (Utils.isRewardEnabled) {
                if (Utils.isFirstRewardAccessedToday) {
                    binding.cardviewRewardCount.visibility = View.GONE
                } else {
                    // Runs on the UI thread, since the method can also be reached from a delayed
                    // callback; the tooltip uses the message held in Utils.rewardedMessage.
                    activity?.runOnUiThread {
                        binding.cardviewRewardCount.visibility = View.VISIBLE
                        context?.let {
                            Utils().showTooltip(
                                it,
                                1,
                                binding.cardViewRewards,
                                Utils.rewardedMessage
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Walks every node descriptor and starts a fetch for it: "cat_games" nodes load a category
     * list from the url's category_id, limit and gametype parameters, and "recom_games" nodes load
     * recommendations. Other dp values are ignored. One bad entry, such as a missing key or a
     * non-numeric limit, throws and skips every remaining entry.
     */
    internal fun loadJgsNodes(isFromResume: Boolean) {
        //load other nodes
        try {
            Utils.log(
                1,
                TAG,
                "jgsMappingLocal is empty? :${jgsMappingLocal.isEmpty()}"
            )
            for ((key, value) in jgsMappingLocal) {
                if (value.getString("dp") == "cat_games") {
                    val tempCategoryId = getQueryString(value.getString("url"), "category_id")
                    // A missing limit becomes 5 and a missing gametype "1" below. A url like
                    // "...?category_id=7&limit=10" gives id "7", limit 10 and type "1".
                    val tempLimit =
                        getQueryString(value.getString("url"), "limit")?.toInt()
                    val tempGameType = getQueryString(value.getString("url"), "gametype")
                    // On a resume refresh, only categories -98 and -99 are fetched again; every
                    // other category and every recommendation node is skipped.
                    if (isFromResume && tempCategoryId != "-98"
                        && tempCategoryId != "-99"
                    ) {
                        continue
                    }
                    getCategoryList(
                        key,
                        tempCategoryId ?: "",
                        tempLimit ?: 5,
                        tempGameType ?: "1",
                        value
                    )
                } else if (value.getString("dp") == "recom_games") {
                    val tempLimit =
                        getQueryString(value.getString("url"), "limit")?.toInt()
                    if (isFromResume) {
                        continue
                    }
                    getRecommendationList(key, tempLimit ?: 5, value)
                }
            }
            // Makes jgsMapping the same map object as jgsMappingLocal, not a copy, so later
            // additions to the local map also show through it.
            jgsMapping = jgsMappingLocal
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts a fetch for each arena descriptor. Both values are read with getString, which turns
     * the stored numbers into text. A descriptor whose content count was null has no such key, so
     * getString throws and the remaining descriptors are skipped.
     */
    internal fun loadArena() {
        try {
            for ((key, value) in arenaLocalMapping) {
                val tempCategoryId = value.getString("categoryId")
                val tempEleContentCount = value.getString("elementContentCount")
                getArenaList(key, tempCategoryId, tempEleContentCount, value)
            }
            // Like loadJgsNodes, this makes arenaMapping the same map object as the local map.
            arenaMapping = arenaLocalMapping
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts a tournament or challenge load for one arena row and observes the matching LiveData
     * with the activity as owner. The observer takes the value under the map's first key and, for
     * a 200 response with a body, fills the row at the captured position. Other content types
     * start nothing.
     */
    private fun getArenaList(
        position: Int,
        categoryId: String,
        elementContentCount: String,
        jsonObject: JSONObject
    ) {
        try {
            activity?.let {
                if (jsonObject.getString("content_type") == "tournaments") {
                    homeViewModel.loadArenaCategoryList(
                        position,
                        categoryId,
                        Utils.storeFront
                    )
                    homeViewModel.arenaCategoryListLiveData.observe(it) { arenaMap ->
                        if (arenaMap != null) {
                            try {
                                // keys.first() throws on an empty map; the inner catch prints it
                                // and the row keeps its placeholder.
                                val value = arenaMap[arenaMap.keys.first()]
                                // The body is cast to the expected response type; a body of
                                // another type throws, and the inner catch keeps the placeholder.
                                val rr = value?.body() as ViewAllResponse?
                                if (value != null && value.code() == 200 && rr != null) {
                                    parseArenaTournament(
                                        position,
                                        elementContentCount,
                                        jsonObject,
                                        rr
                                    )
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            Utils.log(1, TAG, "arena is null")
                        }
                    }
                } else if (jsonObject.getString("content_type") == "challenges") {
                    homeViewModel.loadArenaChallengeList(
                        position,
                        categoryId,
                        Utils.storeFront
                    )
                    // As with tournaments, each call adds another observer to the shared challenge
                    // LiveData, and each observer writes to its own captured position.
                    homeViewModel.arenaChallengeListLiveData.observe(it) { arenaMap ->
                        if (arenaMap != null) {
                            try {
                                val value = arenaMap[arenaMap.keys.first()]
                                val rr = value?.body() as ChallengeViewAllResponse?
                                if (value != null && value.code() == 200 && rr != null) {
                                    parseArenaChallenge(
                                        position,
                                        elementContentCount,
                                        jsonObject,
                                        rr
                                    )
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            Utils.log(1, TAG, "arena is null")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Requests one category list for a node row, then observes the category LiveData with the
     * activity as owner. The row to fill comes from the map key in the emitted value, while
     * jsonObject and categoryId are the ones captured by this call.
     */
    private fun getCategoryList(
        position: Int, categoryId: String, limit: Int, type: String, jsonObject: JSONObject
    ) {
        try {
            context?.let {
                homeViewModel.loadHomeCategoryList(position, categoryId, Utils.storeFront, Build.MANUFACTURER.toString(),
                   Build.MODEL.toString(),limit,type)
            }
            activity?.let {
                homeViewModel.categoryListLiveData.observe(it) { categoryMap ->
                    if (categoryMap != null) {
                        parseCategory(categoryMap, jsonObject, categoryId)
                    } else {
                        Utils.log(0, TAG, "category is null ")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests recommendations for a node row and observes the recommendation LiveData with the
     * activity as owner; parseRecommended uses the emitted map's key as the row to replace.
     */
    private fun getRecommendationList(position: Int, limit: Int, jsonObject: JSONObject) {
        try {
            context?.let {
                homeViewModel.loadRecommendation(position, Utils.storeFront, limit, Build.MANUFACTURER.toString(),
                    Build.MODEL.toString())
            }
            activity?.let {
                homeViewModel.recommendationLiveData.observe(it) { recommendationMap ->
                    if (recommendationMap != null) {
                        parseRecommended(recommendationMap, jsonObject)
                    } else {
                        Utils.log(0, TAG, "recommended list is null ")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Turns a recommendation response into a row replacing the placeholder at the map's first key.
     * The image depends on the descriptor's viewType: banner then landscape size, icon then square
     * size, or icon then portrait size. The last matching size wins.
     */
    private fun parseRecommended(
        toMutableMap: Map<Int, RecommendationResponse>,
        jsonObject: JSONObject
    ) {
        try {
            val key = toMutableMap.keys.first()
            val values = toMutableMap[key]
            val userRecommendation = values?.userRecommendation

            // Stored before the empty check, so an empty response still updates
            // Utils.recommendedGames, and a missing list sets it to null; null entries are
            // dropped.
            Utils.recommendedGames = userRecommendation?.filterNotNull()
            if (userRecommendation == null || userRecommendation.isEmpty()) {
                return
            }
            val template: ArrayList<OtpimizedDetailsItem> = ArrayList()
            userRecommendation?.forEach {
                var imageUrl = ""
                // getInt throws when viewType holds text such as "C1"; the outer catch then leaves
                // the row unchanged.
                if (jsonObject.getInt("viewType") == 0
                    || jsonObject.getInt("viewType") == 5
                    || jsonObject.getInt("viewType") == 6
                    || jsonObject.getInt("viewType") == 10
                    || jsonObject.getInt("viewType") == 11
                    || jsonObject.getInt("viewType") == 12
                    || jsonObject.getInt("viewType") == 24
                    || jsonObject.getInt("viewType") == 26
                    || jsonObject.getInt("viewType") == 28
                ) {
                    imageUrl = it?.banner ?: ""
                    if (it?.availableIconSizes != null && it.availableIconSizes.isNotEmpty()) {
                        it.availableIconSizes.forEach { size ->
                            if ((size?.name ?: "") == "landscape") {
                                imageUrl = size?.image ?: ""
                            }
                        }
                    }
                } else if (jsonObject.getInt("viewType") == 1
                    || jsonObject.getInt("viewType") == 2
                    || jsonObject.getInt("viewType") == 3
                    || jsonObject.getInt("viewType") == 4
                    || jsonObject.getInt("viewType") == 7
                    || jsonObject.getInt("viewType") == 8
                    || jsonObject.getInt("viewType") == 9
                    || jsonObject.getInt("viewType") == 17
                ) {
                    imageUrl = it?.icon ?: ""
                    if (it?.availableIconSizes != null && it.availableIconSizes.isNotEmpty()) {
                        it.availableIconSizes.forEach { size ->
                            if ((size?.name ?: "") == "square") {
                                imageUrl = size?.image ?: ""
                            }
                        }
                    }
                } else {
                    imageUrl = it?.icon ?: ""
                    if (it?.availableIconSizes != null && it.availableIconSizes.isNotEmpty()) {
                        it.availableIconSizes.forEach { size ->
                            if ((size?.name ?: "") == "portrait") {
                                imageUrl = size?.image ?: ""
                            }
                        }
                    }
                }
                val playUrlLocal = it?.livePlayUrl ?: ""
                val orientationLocal = it?.orientation ?: 0
                // toString on a missing id gives the text "null" rather than an empty string.
                val categoryId = it?.gameId.toString()
                val elementContent = it?.gameName ?: ""
                val vendorName = it?.categoryName ?: ""
                template.add(
                    OtpimizedDetailsItem(
                        imageUrl,
                        "#00000000",
                        "category",
                        vendorName,
                        orientationLocal,
                        "jioGames",
                        categoryId,
                        elementContent,
                        playUrlLocal
                    )
                )
            }
            // Replaces the placeholder in place with the marker elementId "-150" and the
            // descriptor's display fields, then redraws only that row.
            optimizedHomeResponse[key] = MainResponseItem(
                bgColor = Utils.getViewBgColor(jsonObject.getString("bgHexCode")),
                image = jsonObject.getString("bgImage"),
                subTitle = jsonObject.getString("description"),
                viewType = jsonObject.getInt("viewType"),
                seeAll = jsonObject.getBoolean("see_all"),
                details = template,
                title = jsonObject.getString("elementName"),
                type = jsonObject.getString("type"),
                elementId = "-150",
                eRefId = jsonObject.getInt("erefId")
            )
            adapter?.notifyItemChanged(key)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds the same kind of row as parseRecommended, but from category results, using each
     * game's id, name and vendor name. An empty or missing result list returns without touching
     * the placeholder row.
     */
    private fun parseCategory(
        toMutableMap: Map<Int, CategoryListResponse>,
        jsonObject: JSONObject,
        categoryId: String
    ) {
        try {
            val key = toMutableMap.keys.first()
            val values = toMutableMap[key]
            val resultsList = values?.results

            if (resultsList == null || resultsList.isEmpty()) {
                return
            }
            val template: ArrayList<OtpimizedDetailsItem> = ArrayList()
            resultsList.forEach {
                var iconImage = ""
                if (jsonObject.getInt("viewType") == 0
                    || jsonObject.getInt("viewType") == 5
                    || jsonObject.getInt("viewType") == 6
                    || jsonObject.getInt("viewType") == 10
                    || jsonObject.getInt("viewType") == 11
                    || jsonObject.getInt("viewType") == 12
                    || jsonObject.getInt("viewType") == 24
                    || jsonObject.getInt("viewType") == 26
                    || jsonObject.getInt("viewType") == 28
                ) {
                    iconImage = it?.banner ?: ""
                    if (it?.availableIconSizes != null && it.availableIconSizes.isNotEmpty()) {
                        it.availableIconSizes.forEach { size ->
                            if ((size?.name ?: "") == "landscape") {
                                iconImage = size?.image ?: ""
                            }
                        }
                    }
                } else if (jsonObject.getInt("viewType") == 1
                    || jsonObject.getInt("viewType") == 2
                    || jsonObject.getInt("viewType") == 3
                    || jsonObject.getInt("viewType") == 4
                    || jsonObject.getInt("viewType") == 7
                    || jsonObject.getInt("viewType") == 8
                    || jsonObject.getInt("viewType") == 9
                    || jsonObject.getInt("viewType") == 17
                ) {
                    iconImage = it?.icon ?: ""
                    if (it?.availableIconSizes != null && it.availableIconSizes.isNotEmpty()) {
                        it.availableIconSizes.forEach { size ->
                            if ((size?.name ?: "") == "square") {
                                iconImage = size?.image ?: ""
                            }
                        }
                    }
                } else {
                    iconImage = it?.icon ?: ""
                    if (it?.availableIconSizes != null && it.availableIconSizes.isNotEmpty()) {
                        it.availableIconSizes.forEach { size ->
                            if ((size?.name ?: "") == "portrait") {
                                iconImage = size?.image ?: ""
                            }
                        }
                    }
                }
                val livePlayUrl = it?.livePlayUrl ?: ""
                val orientationLocal = it?.orientation ?: 0
                // Same as in parseRecommended: a missing id becomes the text "null".
                val categoryId = it?.id.toString()
                val elementContent = it?.name ?: ""
                val vendorName = it?.vendor?.name ?: ""
                template.add(
                    OtpimizedDetailsItem(
                        iconImage,
                        "#00000000",
                        "category",
                        vendorName,
                        orientationLocal,
                        "jioGames",
                        categoryId,
                        elementContent,
                        livePlayUrl
                    )
                )
            }
            // The elementId is the category id captured by getCategoryList, while the row index is
            // the key of the emitted map.
            optimizedHomeResponse[key] = MainResponseItem(
                bgColor = Utils.getViewBgColor(jsonObject.getString("bgHexCode")),
                image = jsonObject.getString("bgImage"),
                subTitle = jsonObject.getString("description"),
                viewType = jsonObject.getInt("viewType"),
                seeAll = jsonObject.getBoolean("see_all"),
                details = template,
                title = jsonObject.getString("elementName"),
                type = jsonObject.getString("type"),
                elementId = categoryId,
                eRefId = jsonObject.getInt("erefId")
            )
            adapter?.notifyItemChanged(key)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * JSONException from the descriptor reads propagates to the caller's inner catch in
     * getArenaList. A non-numeric elementContentCount makes parseInt throw a NumberFormatException
     * that the same catch handles.
     */
    @Throws(JSONException::class)
    private fun parseArenaTournament(
        position: Int,
        elementContentCount: String,
        jsonObject: JSONObject,
        viewAllResponse: ViewAllResponse
    ) {
        // An empty or missing tournament list returns before the row is written, leaving the
        // placeholder in place.
        val template: ArrayList<OtpimizedDetailsItem> = ArrayList()

        val tournaments = viewAllResponse.tournaments
        if (tournaments == null || tournaments.isEmpty()) {
            return
        }
        tournaments.forEach {
            var image = ""
            // Only C1 and C4 rows use the landscape thumbnail and only C2 the square one; every
            // other view type gets an empty image.
            if (jsonObject.getString("viewType") == "C1" ||
                jsonObject.getString("viewType") == "C4"
            ) {
                image = it?.landscapeThumbnail ?: ""
            } else if (jsonObject.getString("viewType") == "C2") {
                image = it?.squareThumbnail ?: ""
            }
            val array = JSONArray()

            try {
                // Each reward range becomes a JSON object with rankStart and rankEnd, plus the
                // type and value of its first static reward. For a CouponCDS reward the value is
                // the coupon description and a sponsorer is added. An error here leaves a partial
                // array and still adds the item.
                if (it?.prizeDistributionTemplates?.rewards != null) {
                    if (it.prizeDistributionTemplates.rewards != null && it.prizeDistributionTemplates.rewards?.isNotEmpty() == true) {
                        for (i in it.prizeDistributionTemplates.rewards!!) {
                            // This local jsonObject shadows the descriptor parameter inside the
                            // loop; the descriptor is read again only after the loop.
                            val jsonObject = JSONObject()
                            jsonObject.put("rankStart", i?.rankStart)
                            jsonObject.put("rankEnd", i?.rankEnd)
                            if (i?.staticReward != null && i.staticReward?.isNotEmpty() == true) {
                                jsonObject.put("type", i.staticReward[0]?.currencyType)
                                if (i.staticReward[0]?.currencyType == "CouponCDS") {
                                    jsonObject.put(
                                        "value",
                                        i.staticReward[0]?.currencyMetadata?.description
                                    )
                                    jsonObject.put(
                                        "sponsorer",
                                        i.staticReward[0]?.currencyMetadata?.sponsorer
                                    )
                                } else {
                                    jsonObject.put("value", i.staticReward[0]?.value)
                                }
                            }
                            array.put(jsonObject)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Joining fee is the first fee entry's value and prize is the first pool entry's
            // value, each 0 when its list is empty or missing; a null value is turned into 0 again
            // below.
            val crown = if (it?.prizeDistributionTemplates?.joiningFee != null
                && it.prizeDistributionTemplates.joiningFee?.isNotEmpty() == true
            ) {
                it.prizeDistributionTemplates.joiningFee[0]?.value
            } else {
                0
            }

            val prize = if (it?.crownPrizePool != null
                && it.crownPrizePool?.isNotEmpty() == true
            ) {
                it.crownPrizePool[0]?.value
            } else {
                0
            }

            val playUrlLocal = it?.playUrl ?: ""
            val orientationLocal = it?.orientation ?: 0
            val categoryId = (it?.gameId ?: 0).toString()
            val elementContent = it?.gameName ?: ""
            val currentEnrollment = it?.currentEnrollment ?: 0
            val qualifyingCriteria = prize ?: 0
            val endTime = it?.endTime ?: 0L
            val joiningFee = crown ?: 0
            val timeStamp = it?.timestamp ?: 0L
            val elementId = it?.id ?: 0
            val rewards = array.toString()
            template.add(
                OtpimizedDetailsItem(
                    image,
                    "#00000000",
                    "category",
                    "",
                    orientationLocal,
                    "jioGames",
                    categoryId,
                    elementContent,
                    playUrlLocal,
                    arenaEndTime = endTime,
                    arenaTimestamp = timeStamp,
                    arenaCurrentEnrollment = currentEnrollment,
                    arenaCrownPrizePool = qualifyingCriteria,
                    arenaTournamentId = elementId,
                    arenaGameID = it?.gameId ?: 0,
                    arenaGameName = elementContent,
                    arenaJoiningFee = joiningFee,
                    arenaRewards = rewards
                )
            )
        }
        // Replaces the placeholder at the captured position, with the element count from the
        // descriptor as the row's limit.
        optimizedHomeResponse[position] = MainResponseItem(
                    bgColor = Utils.getViewBgColor(jsonObject.getString("bgHexCode")),
                    image = jsonObject.getString("bgImage"),
                    subTitle = jsonObject.getString("description"),
                    viewType = jsonObject.getString("viewType"),
                    seeAll = jsonObject.getBoolean("see_all"),
                    details = template,
                    title = jsonObject.getString("elementName"),
                    type = jsonObject.getString("type"),
                    elementId = jsonObject.getString("elementId"),
                    eRefId = jsonObject.getInt("erefId"),
                    arenaCategoryId = jsonObject.getString("categoryId"),
                    limit = Integer.parseInt(elementContentCount)
                )
                adapter?.notifyItemChanged(position)
    }

    /**
     * Builds one item per challenge task and then replaces the row even when there are no tasks,
     * leaving empty details in that case. Shared challenge data (icon, title, description, end
     * time, slot id, pool and won values, currency type) goes onto the row itself.
     */
    @Throws(JSONException::class)
    private fun parseArenaChallenge(
        position: Int,
        elementContentCount: String,
        jsonObject: JSONObject,
        viewAllResponse: ChallengeViewAllResponse
    ) {
        val template: ArrayList<OtpimizedDetailsItem> = ArrayList()
        val tasks = viewAllResponse.tasks
        val testimonialImage = viewAllResponse.icon ?: ""
        val readMoreURL = viewAllResponse.title ?: ""
        val description = viewAllResponse.description ?: ""
        val endTime = viewAllResponse.endTime?.toLong() ?: 0L
        val slotId = viewAllResponse.slotId ?: 0
        val maxJT = viewAllResponse.prizePool?.value ?: 0
        val pointsNeeded = viewAllResponse.prizesWon?.value ?: 0
        val currencyType = viewAllResponse.prizePool?.currencyType
        if (tasks != null && tasks.isNotEmpty()) {
            tasks.forEach {
                // When the pool's currency type is CouponCDS, the prize text is the coupon
                // description; otherwise it is the prize value's string, which is "null" when the
                // value is missing.
                val task_prize = if (currencyType == "CouponCDS") {
                    it?.prize?.currencyMetadata?.description ?: ""
                } else {
                    it?.prize?.value.toString()
                }

                // Each item takes the task game's square thumbnail as its image, the target as its
                // description text, the orientation, the game id and name, the play url as its
                // click url and the task id as its tournament id.
                val gamePlayUrl = it?.taskGame?.squareThumbnail ?: ""
                val categoryName = it?.taskGame?.playUrl ?: ""
                val gamerName =
                    it?.taskGame?.orientation ?: 0
                val categoryID = (it?.taskGame?.gameId ?: 0).toString()
                val task_title = it?.taskGame?.gameName ?: ""
                val taskID = (it?.target ?: 0).toString()
                val taskStatus = it?.taskId ?: 0
                val qualifyingCriteria = it?.prize?.value ?: 0
                val targetScore = it?.target ?: 0
                val elementId = slotId
                val sponsorer = it?.prize?.currencyMetadata?.sponsorer ?: ""
                template.add(
                    OtpimizedDetailsItem(
                        gamePlayUrl,
                        "#00000000",
                        "category",
                        taskID,
                        gamerName,
                        "jioGames",
                        categoryID,
                        task_title,
                        categoryName,
                        arenaCrownPrizePool = qualifyingCriteria,
                        arenaTournamentId = taskStatus,
                        arenaGameID = it?.taskGame?.gameId ?: 0,
                        arenaRewards = task_prize,
                        arenaSlotID = elementId,
                        arenaChallengeTarget = targetScore,
                        sponsor = sponsorer
                    )
                )
            }
        }
        // Written at the captured position with the descriptor's element count as the limit; a
        // non-numeric count throws to the caller's catch before the row is replaced.
        optimizedHomeResponse[position] = MainResponseItem(
            bgColor = Utils.getViewBgColor(jsonObject.getString("bgHexCode")),
            image = jsonObject.getString("bgImage"),
            subTitle = jsonObject.getString("description"),
            viewType = jsonObject.getString("viewType"),
            seeAll = jsonObject.getBoolean("see_all"),
            details = template,
            title = jsonObject.getString("elementName"),
            type = jsonObject.getString("type"),
            elementId = jsonObject.getString("elementId"),
            eRefId = jsonObject.getInt("erefId"),
            arenaChallengeCurrencyType = currencyType ?: "",
            arenaChallengeIcon = testimonialImage,
            arenaCategoryId = jsonObject.getString("categoryId"),
            arenaChallengeTitle = readMoreURL,
            arenaChallengeSubTitle = description,
            arenaChallengeLastDate = endTime,
            arenaChallengeTotalWinning = maxJT,
            arenaChallengeTotalWon = pointsNeeded,
            limit = Integer.parseInt(elementContentCount)
        )
        adapter?.notifyItemChanged(position)
    }

    /**
     * Loads the next page when the user scrolls within 1000 px of the content bottom while more
     * pages exist and no load is pending. For example, with content bottom 5000, view height 1800
     * and scrollY 2300, 4000 ≤ 4100 triggers a load.
     */
    private fun loadMoreWithPagination() {
        binding.nestedScrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
                if (hasNextDataToBeLoad && newPageNumber <= totalPageNumber
                    && v.getChildAt(0).bottom - 1000 <= v.height + scrollY && !isLoading
                ) {
                    // The flag is set before the one-second delay, so scroll events during the
                    // wait cannot queue a second request for the same page.
                    isLoading = true
                    binding.miniLottieHome.visibility = View.VISIBLE
                    Handler(Looper.getMainLooper()).postDelayed({
                        getHome(newPageNumber.toString(), "onScrollStateChanged")
                    }, 1000)
                }
            }
        )
    }

    /**
     * Returns the value of one query parameter, or null when it is absent. Uri.getQueryParameter
     * throws for opaque URIs, and that case returns an empty string instead.
     */
    private fun getQueryString(url: String, param: String): String? {
        return try {
            val uri = Uri.parse(url)
            uri.getQueryParameter(param)
        } catch (e: Exception) {
            Utils.log(0, TAG, "getQueryString() error message: ${e.message}")
            ""
        }
    }

    /**
     * Chooses an image for a home detail from viewType. Portrait, square or landscape sizes are
     * used for their groups of view types, imageUrl for 15 and iconUrl for 19, 20 and 29. Any
     * other case, or a null size list, gives an empty string so callers fall back.
     */
    private fun getGameIcon(item: DetailsItem?, viewType: Any?): String {
        var iconImage = ""
        // viewType is compared with Int literals, so a Double value would match nothing;
        // optimizeResponse converts Double view types to Int before calling this.
        if (item?.availableIconSizes != null &&
            (viewType == 13 || viewType == 14 || viewType == 23)
        ) {
            iconImage = ""
            for (size in item.availableIconSizes) {
                if ((size?.name ?: "") == "portrait") {
                    iconImage = size?.image ?: ""
                }
            }
        } else if (item?.availableIconSizes != null &&
            (viewType == 1 || viewType == 2 || viewType == 3 || viewType == 4 || viewType == 7
                    || viewType == 8 || viewType == 9 || viewType == 17 || viewType == 25)
        ) {
            iconImage = ""
            for (size in item.availableIconSizes) {
                if ((size?.name ?: "") == "square") {
                    iconImage = size?.image ?: ""
                }
            }
        } else if (item?.availableIconSizes != null &&
            (viewType == 0 || viewType == 5 || viewType == 6 || viewType == 10 || viewType == 11
                    || viewType == 12 || viewType == 21 || viewType == 22 || viewType == 27
                    || viewType == 28)
        ) {
            iconImage = ""
            for (size in item.availableIconSizes) {
                if ((size?.name ?: "") == "landscape") {
                    iconImage = size?.image ?: ""
                }
            }
        } else if (viewType == 15) {
            iconImage = item?.imageUrl ?: ""
        } else if (viewType == 19 || viewType == 20 || viewType == 29) {
            iconImage = item?.iconUrl ?: ""
        }
        return iconImage
    }

    @SuppressLint("NotifyDataSetChanged")
    internal fun optimizeResponse(homeResponse: List<HomeResponseItem?>?): ArrayList<MainResponseItem>? {
        try {
            if (homeResponse != null) {
                // position of the next added row within this page
                var index = 0
                for (item in homeResponse) {
                    val template: ArrayList<OtpimizedDetailsItem> = ArrayList()
                    val elementType = item?.elementType ?: ""
                    // With && binding tighter than ||, an entry is skipped when its type is none
                    // of the four handled ones, or when it is a category or slider whose details
                    // list is present but empty. A null details list is kept and gives a row with
                    // no items.
                    if (elementType != "jgsnode" && elementType != "slider" &&
                        elementType != "category" && elementType != "arena" ||
                        item?.details != null && elementType != "jgsnode" &&
                        elementType != "arena" && item.details.isEmpty()
                    ) {
                        continue
                    }
                    // A numeric viewType read into an untyped field can arrive as a Double, for
                    // example 5.0, and is turned into the Int 5 so the Int checks below match.
                    if (item != null && item.viewType is Double) {
                        val viewType = item.viewType
                        item.viewType = (viewType as Double).toInt()
                    }
                    // An Int view type must lie in 0 to 33. A String view type must be one
                    // of C1 to C8. A view type of any other kind is not rejected.
                    val unsupportedViewType = if (item?.viewType is Int) {
                        !IntRange(0, 33).contains(item?.viewType as Int)
                    } else {
                        item?.viewType is String && item?.viewType != "C1" &&
                                item?.viewType != "C2" && item?.viewType != "C3" &&
                                item?.viewType != "C4" && item?.viewType != "C5" &&
                                item?.viewType != "C6" && item?.viewType != "C7" &&
                                item?.viewType != "C8"
                    }
                    if (unsupportedViewType) {
                        continue
                    }
                    when (elementType) {
                        "arena" -> {
                            // The descriptor keeps the display fields, with "C1" as the default
                            // view type. Putting a null content type or element count removes that
                            // key, and loadArena then fails on it. The placeholder row for this
                            // index is appended after the when block.
                            val arenaObject = JSONObject()
                            arenaObject.put("bgHexCode", Utils.getViewBgColor(item?.bgHexCode ?: "#00000000"))
                            arenaObject.put("bgImage", item?.bgImage ?: "")
                            arenaObject.put("elementName", item?.elementName ?: "")
                            arenaObject.put("description", item?.description ?: "")
                            arenaObject.put("viewType", item?.viewType ?: "C1")
                            arenaObject.put("type", elementType)
                            arenaObject.put("see_all", item?.seeAll ?: false)
                            arenaObject.put("elementId", item?.elementId.toString())
                            arenaObject.put("erefId", item?.erefId ?: 0)
                            // A missing category id is stored as the number 0, which loadArena
                            // reads back as the text "0".
                            arenaObject.put("categoryId", item?.categoryId ?: 0)
                            arenaObject.put("content_type", item?.contentType)
                            arenaObject.put("elementContentCount", item?.elementContentCount)
                            arenaLocalMapping[currentItemSize + index] = arenaObject
                        }

                        "category" -> if (item?.details != null) {
                            for (detail in item.details) {
                                // Image fallback: the detail's own imageUrl, then a size chosen by
                                // getGameIcon, then the plain icon. Orientation defaults to 1
                                // here, unlike the 0 used elsewhere.
                                var imageUrl = detail?.imageUrl ?: ""
                                if (imageUrl.isEmpty()) {
                                    imageUrl = getGameIcon(detail, item.viewType)
                                }
                                if (imageUrl.isEmpty()) {
                                    imageUrl = detail?.icon ?: ""
                                }
                                val bgHexCode = detail?.bgHexCode ?: "#00000000"
                                val livePlayUrl = detail?.livePlayUrl ?: ""
                                val orientationLocal = detail?.game?.orientation ?: 1
                                val gameId = detail?.game?.id.toString()
                                val gameName = detail?.game?.name ?: ""
                                val categoryName = detail?.categories?.name ?: ""
                                template.add(
                                    OtpimizedDetailsItem(
                                        imageUrl,
                                        bgHexCode,
                                        "category",
                                        categoryName,
                                        orientationLocal,
                                        "jioGames",
                                        gameId,
                                        gameName,
                                        livePlayUrl
                                    )
                                )
                            }
                        }

                        "slider" -> if (item?.details != null) {
                            for (detail in item.details) {
                                val actionType = detail?.actionType ?: ""
                                var clickUrl = detail?.clickUrl ?: ""
                                var name = detail?.name ?: ""
                                var description = detail?.description ?: ""
                                var source = detail?.source ?: "jiogames"
                                val elementId = detail?.elementId
                                var imageUrl = detail?.imageUrl ?: ""
                                if (imageUrl.isEmpty()) {
                                    imageUrl = getGameIcon(detail, item.viewType)
                                }
                                // For view type 15, source is replaced by the detail's iconUrl
                                // before the ad check below.
                                if (item.viewType == 15) {
                                    source = detail?.iconUrl ?: ""
                                }
                                val viewType = item.viewType
                                // For view type 0 with a "jioads" source, the ad spot key becomes
                                // the item's name.
                                if (viewType == 0 && source == "jioads") {
                                    name = detail?.adspotKey ?: ""
                                }
                                // A detail becomes an ad row only when viewType is 18, 31, 32 or
                                // 33 and source is "jioads"; every other detail becomes an item in
                                // this slider's template.
                                if (item.viewType != 18 && item.viewType != 31 &&
                                    item.viewType != 32 && item.viewType != 33 ||
                                    source != "jioads"
                                ) {
                                    var gameId = 0
                                    var orientationLocal = 0
                                    // "game_launch" must match exactly, while "game_detail"
                                    // matches in any letter case. Only the first game is used: its
                                    // source, id, name, category name, play url and orientation
                                    // replace the detail's values.
                                    if (actionType == "game_launch" ||
                                        actionType.lowercase(Locale.ROOT) == "game_detail"
                                    ) {
                                        if (detail?.games != null && detail.games.isNotEmpty()) {
                                            val gamesItem = detail.games[0]
                                            source = detail.source ?: ""
                                            gameId = gamesItem?.game?.id ?: 0
                                            name = gamesItem?.game?.name ?: ""
                                            description = gamesItem?.categories?.name ?: ""
                                            clickUrl = gamesItem?.livePlayUrl ?: ""
                                            orientationLocal = gamesItem?.game?.orientation ?: 0
                                            if (item.viewType == 0 || item.viewType == 5 ||
                                                item.viewType == 6 || item.viewType == 10 ||
                                                item.viewType == 11 || item.viewType == 12 ||
                                                item.viewType == 24 || item.viewType == 26 ||
                                                item.viewType == 27 || item.viewType == 28
                                            ) {
                                                // Image choice for game slides follows the usual
                                                // landscape, portrait and square groups; the last
                                                // matching size wins, and a view type in none of
                                                // them keeps the earlier image.
                                                imageUrl = gamesItem?.banner ?: ""
                                                if (gamesItem?.availableIconSizes != null) {
                                                    for (size in gamesItem.availableIconSizes) {
                                                        if ((size?.name ?: "") == "landscape") {
                                                            imageUrl = size?.image.toString()
                                                        }
                                                    }
                                                }
                                            } else if (item.viewType == 13 || item.viewType == 14) {
                                                imageUrl = gamesItem?.icon ?: ""
                                                if (gamesItem?.availableIconSizes != null) {
                                                    for (size in gamesItem.availableIconSizes) {
                                                        if ((size?.name ?: "") == "portrait") {
                                                            imageUrl = size?.image.toString()
                                                        }
                                                    }
                                                }
                                            } else if (item.viewType == 1 || item.viewType == 2 ||
                                                item.viewType == 3 || item.viewType == 4 ||
                                                item.viewType == 7 || item.viewType == 8 ||
                                                item.viewType == 9 || item.viewType == 17
                                            ) {
                                                imageUrl = gamesItem?.icon ?: ""
                                                if (gamesItem?.availableIconSizes != null) {
                                                    for (size in gamesItem.availableIconSizes) {
                                                        if ((size?.name ?: "") == "square") {
                                                            imageUrl = size?.image.toString()
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // When the detail has no elementId, 122 is used.
                                    val bgHexCode = detail?.bgHexCode ?: "#00000000"
                                    template.add(
                                        OtpimizedDetailsItem(
                                            imageUrl,
                                            bgHexCode,
                                            actionType,
                                            description,
                                            orientationLocal,
                                            source,
                                            gameId.toString(),
                                            name,
                                            clickUrl,
                                            elementId ?: 122
                                        )
                                    )
                                } else {
                                    Utils.log(0, TAG, "processing Ads for adSpot: ${detail?.adspotKey}")
                                    // Ad rows are appended at once, ahead of this slider's own
                                    // row, and index is increased so later absolute keys stay
                                    // correct. Each ad row is given the same template list object
                                    // this slider is still filling.
                                    optimizedHomeResponse.add(
                                        MainResponseItem(
                                            detail?.adspotKey ?: "",
                                            Utils.getViewBgColor(item.bgHexCode ?: "#00000000"),
                                            item.bgImage ?: "",
                                            item.description ?: "",
                                            item.viewType ?: 0,
                                            item.seeAll ?: false,
                                            template,
                                            item.elementName ?: "",
                                            elementType,
                                            "",
                                            item.erefId ?: 0
                                        )
                                    )
                                    index++
                                }
                            }
                        }

                        "jgsnode" -> {
                            // Only the first jGSNODE entry supplies dp and url; an empty list
                            // throws, which ends the whole page through the outer catch and
                            // returns null.
                            val nodeObject = JSONObject()
                            nodeObject.put("bgHexCode", Utils.getViewBgColor(item?.bgHexCode ?: "#00000000"))
                            nodeObject.put("bgImage", item?.bgImage ?: "")
                            nodeObject.put("elementName", item?.elementName ?: "")
                            nodeObject.put("description", item?.description ?: "")
                            nodeObject.put("viewType", item?.viewType ?: 8)
                            nodeObject.put("type", elementType)
                            nodeObject.put("see_all", item?.seeAll ?: false)
                            nodeObject.put("elementId", item?.elementId.toString())
                            nodeObject.put("erefId", item?.erefId ?: 0)
                            nodeObject.put("dp", item?.jGSNODE?.get(0)?.dp ?: "")
                            nodeObject.put("url", item?.jGSNODE?.get(0)?.url ?: "")
                            jgsMappingLocal[currentItemSize + index] = nodeObject
                        }
                    }
                    // Appended for every accepted entry, including arena and jgsnode placeholders
                    // with empty details, so the row index matches the key stored above.
                    optimizedHomeResponse.add(
                        MainResponseItem(
                            bgColor = Utils.getViewBgColor(item?.bgHexCode ?: "#00000000"),
                            image = item?.bgImage ?: "",
                            subTitle = item?.description ?: "",
                            viewType = item?.viewType ?: 0,
                            seeAll = item?.seeAll ?: false,
                            details = template,
                            title = item?.elementName ?: "",
                            type = elementType,
                            elementId = (item?.elementId ?: 0).toString(),
                            eRefId = item?.erefId ?: 0
                        )
                    )
                    index++
                }
            }
            // Returns the shared list itself, so callers see every page's rows, not only the new
            // ones.
            return optimizedHomeResponse
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Asks the view model for one page, then observes its result. On success it updates page
     * state, parses the rows and schedules JioGamesHomeRunnable after one second; on a null
     * response it shows an error.
     */
    private fun getHome(pageNumber: String, fromWhere: String) {
        Utils.log(1, TAG, "from $fromWhere, getHome: $pageNumber")
        try {
            context?.let {
                homeViewModel.loadHomeWithPagination(
                    Utils.storeFront,
                    Build.MANUFACTURER.toString(),
                    Build.MODEL.toString(),
                    gameTabTid,
                    pageNumber
                )
            }
            activity?.let {
                // A new observer is added on each call, on the fresh LiveData of that load, tied to
                // the view's lifecycle.
                homeViewModel.getHomeLiveData().observe(viewLifecycleOwner) { homeResp ->
                    if (homeResp != null) {
                        binding.recyclerViewSecondary.visibility = View.VISIBLE
                        // A missing hasNext counts as no more pages, and a missing page total as
                        // 0.
                        setHasNextDataToBeLoad(homeResp.hasNext ?: false)
                        totalPageNumber = homeResp.totalNumPages ?: 0
                        val homeResponse = homeResp.result
                        if (homeResponse != null) {
                            // The flag passed on is true only while the first page is being
                            // parsed, since newPageNumber is increased only after this call.
                            parseHome(homeResponse, (newPageNumber == 1))
                            newPageNumber++
                            currentItemSize = optimizedHomeResponse.size
                            isLoading = false
                            Handler(Looper.getMainLooper()).postDelayed(
                                JioGamesHomeRunnable(this@JioGamesHomeFragment, 0),
                                1000
                            )
                        }
                    } else {
                        // Compares the page number this call requested. A failed first page
                        // replaces the loaders with the error view, while a failed later page only
                        // hides the small loader. isLoading is cleared in both cases, so scrolling
                        // can retry the same page.
                        if (pageNumber == "1") {
                            binding.constraintLayoutGameError.visibility = View.VISIBLE
                            binding.shimmerSecondary.visibility = View.GONE
                            binding.shimmerSecondary.stopShimmer()
                            binding.lottieSecondary.visibility = View.GONE
                            binding.buttonDisabled.visibility = View.GONE
                        } else {
                            binding.miniLottieHome.visibility = View.GONE
                        }
                        isLoading = false
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs JioGamesHomeFragmentParseHomeClosure on the main dispatcher, with the first-page flag
     * and this fragment. The scope is created here and is not tied to the fragment or view
     * lifecycle.
     */
    private fun parseHome(homeResponse: List<HomeResponseItem>, flag: Boolean) {
        try {
            CoroutineScope(Dispatchers.Main).launch(
                block = JioGamesHomeFragmentParseHomeClosure(flag, this, homeResponse)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only logs whether the last login succeeded.
     */
    override fun economyTriggered() {
        Utils.log(1, TAG, "economyTriggered ${!Utils.isLoginFailure}")
    }

    /**
     * Called by the SDK manager after a login attempt. It resets the screen to the loading state,
     * clears all rows, starts again from page 1 and dismisses the offline sheet. Then it either
     * loads header and page 1 or closes the games screen through Utils.cb.
     */
    override fun loginTriggered() {
        Utils.log(
            1, TAG,
            "loginTriggered. Did login failed? ${Utils.isLoginFailure} "
        )
        try {
            context?.let {
                JioGamesSdk.jioGamesDestroyed(it)
            }
            binding.shimmerSecondary.visibility = View.VISIBLE
            binding.buttonDisabled.visibility = View.VISIBLE
            binding.shimmerSecondary.startShimmer()
            binding.lottieSecondary.visibility = View.VISIBLE
            // The rows are cleared and the adapter told at once, so it never draws stale rows
            // while page 1 reloads.
            optimizedHomeResponse.clear()
            adapter?.notifyDataSetChanged()
            newPageNumber = 1
            if (noInternetBSFragment?.isVisible == true) {
                noInternetBSFragment?.dismiss()
            }
            // Only a processed login with no failure reloads; an unprocessed or failed login
            // closes the games screen instead.
            if (Utils.isLoginProcessed) {
                if (!Utils.isLoginFailure) {
                    loadHeaders("login")
                    getHome(newPageNumber.toString(), "from login")
                } else {
                    Utils.cb?.closeJioGames()
                }
            } else {
                Utils.cb?.closeJioGames()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets the tab id sent with page requests and whether this instance is the home tab. It must
     * be called before the fragment is attached, since onAttach reads isHomeFragment.
     */
    fun setTid(mGameTabTid: String, isHomeFragment: Boolean = false) {
        gameTabTid = mGameTabTid
        this.isHomeFragment = isHomeFragment
    }

    /**
     * Stores the page-view values sent on every onResume; the optional ones default to empty
     * strings.
     */
    fun setPid(pid: String, cn: String = "", cid: String = "", rca: String = "") {
        this.pid = pid
        this.cn = cn
        this.cid = cid
        this.rca = rca
    }

    /**
     * Returns true only for the home instance and false for secondary tabs.
     */
    fun onBackPressed(): Boolean {
        return isHomeFragment
    }
}
