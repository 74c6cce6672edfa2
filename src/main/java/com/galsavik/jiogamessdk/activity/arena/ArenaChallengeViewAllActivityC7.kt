/*
 * Shows every task of one arena challenge in a list whose header colours, reward text and
 * remaining-days label depend on the challenge type. onCreate reads the category, reward, type and
 * colour from the intent, inflates the binding and colours the header. onResume calls
 * fetchArenaData, which reuses a stored arena token or logs in first, then observes the view
 * model's LiveData. Results pass through an observer and callback built around this activity, and
 * bindChallengeData fills the adapter. The intent-derived fields are saved in onSaveInstanceState
 * and read back in onRestoreInstanceState. When the screen is opened from a deep link, the
 * response replaces those fields.
 */
package com.galsavik.jiogamessdk.activity.arena

import androidx.core.view.WindowInsetsControllerCompat
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.galsavik.jiogamessdk.ArenaChallengeViewAllBinding
import com.galsavik.jiogamessdk.CategoryViewModel
import com.galsavik.jiogamessdk.ChallengeViewAllRepository
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.TasksAdapter
import com.galsavik.jiogamessdk.model.arena.viewAll.ChallengeViewAllResponse
import com.galsavik.jiogamessdk.SessionHelperKt.updateSessionAndGetCurrencyKey
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils

import androidx.lifecycle.ViewModelProvider as w_2

import androidx.core.content.ContextCompat as ContextColorCompat

import java.util.Date
import java.util.concurrent.TimeUnit

class ArenaChallengeViewAllActivityC7 : AppCompatActivity() {
    /**
     * Chooses the header colours in applyHeaderColors and the list layout in bindChallengeData,
     * where "Crowns" and "CouponCDS" are the only values handled specially.
     */
    private var challengeType: String = ""
    /**
     * Filled by fetchArenaData from shared preferences or a fresh login, and passed to the adapter
     * with each task list.
     */
    private var arenaToken: String = ""
    var pageIndex = 1
    private var categoryId: String = ""
    private var categoryName: String = ""
    /**
     * Shown as given; only the exact text "Last Day" turns it orange in onCreate.
     */
    private var remainingDays: String = ""
    /**
     * Text for the target-score view, such as "3/10" for crowns or "2/5 Challenges" for coupons.
     */
    private var reward: String = ""
    /**
     * A colour string for Color.parseColor; when empty, the header falls back to a per-type colour
     * resource.
     */
    private var backgroundColor = ""
    private var actionbar: ActionBar? = null
    /**
     * When true, bindChallengeData rebuilds the type, colour, reward and days text from the
     * response instead of keeping the intent values.
     */
    private var fromDeepLink = false

    // Inflates the layout and binds its views; fails naming the first missing view id
    internal val binding by lazy {
        // The view is inflated without a parent, so it is used as the activity's content view.
        val view = layoutInflater.inflate(R.layout.activity_arena_challenge_view_all_c7, null, false)
        // id is updated before each lookup, so on failure it still holds the id of the view that
        // was not found.
        var id = R.id.appbar_main_arena_challenge
        run findViews@{
            // return@findViews leaves the run block without a value, so control drops to the throw
            // below.
            val appBar = ViewBindings.findChildViewById<View>(view, id) as AppBarLayout? ?: return@findViews
            id = R.id.arena_challenge_Coins_tile
            val header = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@findViews
            // The root is passed as root, and the coins tile as header, so header colouring paints
            // only the tile.
            val root = view as ConstraintLayout
            id = R.id.constraint_layout_score_n_duration
            // This lookup and the similar ones below keep no result; they only make the binding
            // fail if the view is absent.
            ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@findViews
            id = R.id.imageView_add_crown
            ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@findViews
            id = R.id.imageView_medium_coin
            val coinIcon = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@findViews
            id = R.id.imageView_time_duration
            ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@findViews
            id = R.id.linearLayout_arena_challenge
            val pelvoRix = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@findViews
            id = R.id.linearlayout_scoreText_challenge_arenaViewAll
            ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@findViews
            id = R.id.linearlayout_timeDuration_challenge_viewAll_crown
            ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@findViews
            id = R.id.recyclerView_viewAllCrownChallenge
            val recycler = ViewBindings.findChildViewById<View>(view, id) as RecyclerView? ?: return@findViews
            id = R.id.shimmerChallengeViewAll
            val shimmer = ViewBindings.findChildViewById<View>(view, id) as ShimmerFrameLayout? ?: return@findViews
            id = R.id.textView_crown_arena_challenge
            val crownText = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@findViews
            id = R.id.textView_mainWinTargetScore_challenge_view_all_crown
            val targetScoreText = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@findViews
            id = R.id.textView_subHeading_challenge
            val subHeadingText = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@findViews
            id = R.id.textView_timeDuration_challenge_viewAllCrown
            val timeText = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@findViews
            id = R.id.toolbar_arena_challenge
            val toolbar = ViewBindings.findChildViewById<View>(view, id) as Toolbar? ?: return@findViews
            return@lazy ArenaChallengeViewAllBinding(
                root,
                appBar,
                header,
                coinIcon,
                pelvoRix,
                recycler,
                shimmer,
                crownText,
                targetScoreText,
                subHeadingText,
                timeText,
                toolbar
            )
        }
        // Reached only when some lookup returned null; getResourceName turns the id into its
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
    private lateinit var arenaChallengeViewAllViewModel: CategoryViewModel
    private lateinit var arenaCrownChallengeViewAllListAdapter: TasksAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        categoryId = intent.getStringExtra("catId") ?: ""
        categoryName = intent.getStringExtra("catName") ?: ""
        remainingDays = intent.getStringExtra("remainingDays") ?: ""
        reward = intent.getStringExtra("reward") ?: ""
        challengeType = intent.getStringExtra("challengeType") ?: ""
        backgroundColor = intent.getStringExtra("backGroundColor") ?: ""
        fromDeepLink = intent.getBooleanExtra("fromDeepLink", false)
        // The theme is set before binding is first read on the next line, so the lazy inflation
        // uses this theme.
        setTheme(R.style.NoActionBarDarkTheme)
        setContentView(binding.root)
        // Both arguments are the just-read intent values; bindChallengeData calls this again after
        // a deep-link response may have changed them.
        applyHeaderColors(challengeType, backgroundColor)

        val toolbar = binding.toolbarArenaChallenge
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackClick(it) }
        val w = window
        val v = w.decorView
        // Passing false gives light status-bar icons, so they stay readable on the coloured
        // header.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
        toolbar.setTitleTextAppearance(this, R.style.toolbarTitleTextAppearance)
        // Becomes the toolbar title, because the toolbar was made the support action bar above.
        title = categoryName
        actionbar = supportActionBar
        actionbar?.setDisplayHomeAsUpEnabled(true)
        actionbar?.show()
        // The view model is scoped to this activity, so it survives configuration changes; the
        // repository is assigned later in loadChallengeData.
        arenaChallengeViewAllViewModel = w_2(this).get(CategoryViewModel::class.java)
        arenaCrownChallengeViewAllListAdapter = TasksAdapter()
        // The adapter is attached with no data; its layout manager is chosen when the response
        // arrives: a 2-column grid for crowns or a single column for coupons.
        binding.recycler.setAdapter(arenaCrownChallengeViewAllListAdapter)
        // Formats the shared currency count kept in Utils, which onRestoreInstanceState and
        // onResume also use.
        binding.crownText.text = Utils.prettyCount(Utils.currencyValue)
        binding.timeText.text = remainingDays

        if (remainingDays == "Last Day") {
            binding.timeText.setTextColor(ContextColorCompat.getColor(this, R.color.rankOrange))
        }

        binding.pelvoRix.setOnClickListener { onPelvoRixClick(it) }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Overwrites the values onCreate took from the intent; header colours and texts already
        // applied stay as they are until bindChallengeData runs again.
        categoryId = savedInstanceState.getString("categoryId") ?: ""
        categoryName = savedInstanceState.getString("categoryName") ?: ""
        remainingDays = savedInstanceState.getString("remainingDays") ?: ""
        reward = savedInstanceState.getString("reward") ?: ""
        challengeType = savedInstanceState.getString("challengeType") ?: ""
        backgroundColor = savedInstanceState.getString("backGroundColor") ?: ""
        fromDeepLink = savedInstanceState.getBoolean("fromDeepLink")

        // The cookie string is turned into the shared-preferences key under which the currency
        // count is stored.
        val jg = Utils.getDataFromSP(
            this,
            Utils.JG_COOKIE_KEY,
            Utils.SPTYPE.STRING
        )
        // A missing count becomes 0 before the cast to Int.
        Utils.currencyValue = (Utils.getDataFromSP(
            this,
            updateSessionAndGetCurrencyKey(jg ?: "", Utils.Companion), Utils.SPTYPE.INTEGER
        ) ?: 0) as Int
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen fetches the tasks again and refreshes
        // the crown count.
        fetchArenaData()
        binding.crownText.text = Utils.prettyCount(Utils.currencyValue)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("categoryId", categoryId)
        outState.putString("categoryName", categoryName)
        outState.putString("remainingDays", remainingDays)
        outState.putString("reward", reward)
        outState.putString("challengeType", challengeType)
        outState.putString("backGroundColor", backgroundColor)
        outState.putBoolean("fromDeepLink", fromDeepLink)
    }

    internal fun fetchArenaData() {
        // The shimmer stays on until data is shown; this method only stops it when login fails.
        binding.shimmer.visibility = View.VISIBLE
        binding.shimmer.startShimmer()
        arenaToken = Utils.getDataFromSP(this, Utils.ARENA_TOKEN_KEY, Utils.SPTYPE.STRING)
            .toString()
        // Only "***" is logged for a non-empty token, so the token itself never reaches the log.
        Utils.log(0, Utils.TAG, "token arenaToken:" + if (arenaToken.isEmpty()) "" else "***")
        if (arenaToken.isEmpty()) {
            val cookie = Utils.getDataFromSP(
                this,
                Utils.JG_COOKIE_KEY,
                Utils.SPTYPE.STRING
            )
            // With no stored token, a login using the stored cookie runs first, and loading waits
            // for its callback.
            Utils.newArenaLogin(
                this,
                (cookie ?: "").toString()
            ) { isSuccess, arenaToken ->
                if (isSuccess == true) {
                    // The lambda's arenaToken hides the field, so this. is needed to store it on
                    // the activity; it is also saved to shared preferences for later calls.
                    this.arenaToken = arenaToken
                    Utils.putDataToSP(
                        this,
                        Utils.ARENA_TOKEN_KEY,
                        arenaToken, Utils.SPTYPE.STRING
                    )
                    loadChallengeData(arenaToken)
                } else {
                    binding.shimmer.stopShimmer()
                    binding.shimmer.visibility = View.GONE
                }
            }
        } else {
            loadChallengeData(arenaToken)
        }

    }

    private fun loadChallengeData(arenaToken: String) {
        // A new repository is given to the view model on each load, before the request is made.
        arenaChallengeViewAllViewModel.repository = ChallengeViewAllRepository(this)
        // The observer is tied to this activity's lifecycle, so updates stop once the activity is
        // destroyed.
        arenaChallengeViewAllViewModel.getChallengeViewAll(categoryId, Utils.storeFront, arenaToken)
            .observe(
                this,
                ArenaChallengeViewAllActivityC7Observer(ArenaChallengeViewAllActivityC7ResponseCallback(this))
            )
    }

    /**
     * Used for "Crowns" and for any challenge type not otherwise handled; a null response or null
     * task list shows a toast and leaves the list as it was.
     */
    private fun showCrownTasks(response: ChallengeViewAllResponse?) {
        if (response?.tasks != null) {
            arenaCrownChallengeViewAllListAdapter.setData(this, response.tasks, arenaToken, "Crown",response.challengeId, response.slotId)
            binding.recycler.setLayoutManager(
                GridLayoutManager(this, 2)
            )
        } else {
            Toast.makeText(
                this,
                "Something went wrong, Please try again later!!",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    internal fun bindChallengeData(response: ChallengeViewAllResponse?) {
        if (fromDeepLink) {
            response?.apply {
                endTime?.let {
                    // endTime is taken as seconds since the epoch and converted through Int to
                    // Long.
                    updateRemainingDays(it.toInt().toLong())
                }
                challengeType = prizePool?.currencyType ?: ""
                // The label makes the assignment target the activity's field instead of a
                // same-named member of the response.
                this@ArenaChallengeViewAllActivityC7.backgroundColor = backgroundColor ?: ""
                if (challengeType== "Crowns") {
                    reward = "${prizesWon?.value}/${prizePool?.value}"
                } else if (challengeType == "CouponCDS") {
                    val rewards = prizesWon?.value ?: 0
                    val totalChallenge = prizePool?.value ?: 0
                    // A null prizesWon value counts as 0, so it shows the zero-wins message.
                    if (rewards != 0) {
                        binding.subHeadingText.text = "You won"
                        // For example, 2 prizes won out of a pool of 5 gives "You won" and "2/5
                        // Challenges".
                        reward = "$rewards/$totalChallenge Challenges"
                    } else {
                        binding.subHeadingText.text = "Win challenges to win prizes"
                        reward = "0/$totalChallenge Challenges"
                    }

                }
            }

        }
        // Without a deep link this is the reward text passed in the intent.
        binding.targetScoreText.text = reward
        // Runs again so that a type or colour taken from a deep-link response takes effect.
        applyHeaderColors(challengeType, backgroundColor)
        when (challengeType) {
            "Crowns" -> {
                showCrownTasks(response)
            }

            "CouponCDS" -> {
                if (response?.tasks != null) {
                    arenaCrownChallengeViewAllListAdapter.setData(
                        this,
                        response.tasks,
                        arenaToken,
                        "CouponCDS",
                        response.challengeId,
                        response.slotId
                    )
                    // Coupon tasks use a single-column list, while crown tasks use a 2-column
                    // grid.
                    binding.recycler.layoutManager = LinearLayoutManager(this)
                } else {
                    Toast.makeText(
                        this,
                        "Something went wrong, Please try again later!!",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            else -> {
                showCrownTasks(response)
            }
        }
    }

    /**
     * Sets the same colour on the header tile, the app bar and the status bar; any type other than
     * these two leaves the layout's own colours.
     */
    private fun applyHeaderColors(challengeType: String, backgroundColor: String) {
        when (challengeType) {
            "Crowns" -> {
                // An unparseable colour string makes Color.parseColor throw
                // IllegalArgumentException.
                if (this.backgroundColor.isNotEmpty()) {
                    binding.header.setBackgroundColor(Color.parseColor(backgroundColor))
                    binding.appBar.setBackgroundColor(Color.parseColor(backgroundColor))
                    window.statusBarColor = Color.parseColor(backgroundColor)
                } else {
                    binding.header.setBackgroundColor(
                        ContextColorCompat.getColor(
                            this,
                            R.color.crown_based_challenge_Heading
                        )
                    )
                    binding.appBar.setBackgroundColor(
                        ContextColorCompat.getColor(
                            this,
                            R.color.crown_based_challenge_Heading
                        )
                    )
                    window.statusBarColor = ContextColorCompat.getColor(
                        this,
                        R.color.crown_based_challenge_Heading
                    )
                }
            }

            "CouponCDS" -> {
                // Coupon challenges have no coin count, so the coin icon is hidden; once set to
                // GONE, nothing on this screen shows it again.
                binding.coinIcon.visibility = View.GONE
                if (this.backgroundColor.isNotEmpty()) {
                    binding.header.setBackgroundColor(Color.parseColor(backgroundColor))
                    binding.appBar.setBackgroundColor(Color.parseColor(backgroundColor))
                    window.statusBarColor = Color.parseColor(backgroundColor)
                } else {
                    binding.header.setBackgroundColor(
                        ContextColorCompat.getColor(
                            this,
                            R.color.coupon_based_challenge_Heading
                        )
                    )
                    binding.appBar.setBackgroundColor(
                        ContextColorCompat.getColor(
                            this,
                            R.color.coupon_based_challenge_Heading
                        )
                    )
                    window.statusBarColor = ContextColorCompat.getColor(
                        this,
                        R.color.coupon_based_challenge_Heading
                    )
                }
            }
        }
    }

    /**
     * Counts a started day as a whole day: an end 36 hours away gives toDays 1, plus 1, so "2 Days
     * Left"; one 10 hours away gives 0 plus 1, so "Last Day" in orange.
     */
    private fun updateRemainingDays(endTime: Long) {
        val endDate = Date(endTime * 1000).time // Convert seconds to milliseconds
        val currentDate = System.currentTimeMillis()
        val remainingTime = endDate - currentDate
        // toDays truncates toward zero, so an end 10 hours in the past also gives "Last Day", and
        // one 30 hours past gives -1 plus 1, so "0 Days Left".
        val remainingDays = TimeUnit.MILLISECONDS.toDays(remainingTime).toInt() + 1
        val remainingDaysText = if (remainingDays == 1) {
            binding.timeText.setTextColor(ContextColorCompat.getColor(this, R.color.rankOrange))
            "Last Day"
        } else {
            "$remainingDays Days Left"
        }
        binding.timeText.text = remainingDaysText
    }

    /**
     * Wired to the toolbar's navigation icon in onCreate; it closes this screen.
     */
    fun onBackClick(view: View) {
        finish()
    }

    /**
     * Wired to pelvoRix's click listener in onCreate.
     */
    fun onPelvoRixClick(view: View) {
        Navigation.toPelvoRix(this)

    }

    /**
     * Only the field is emptied, not the stored token, and fetchArenaData reloads the field from
     * shared preferences before checking it.
     */
    fun clearArenaToken() {
        arenaToken = ""
    }

}
