/*
 * Shows a tournament's full leaderboard one page at a time, with the player's own row pinned above
 * the list, a countdown to the end time and a progress bar for the elapsed share of the
 * tournament. Start-up and every scroll to the bottom go through fetchArenaToken, which makes sure
 * an arena token is stored (logging in with the stored cookie if needed) and then calls
 * loadLeaderboard. loadLeaderboard observes the repository's LiveData, and responses reach
 * showLeaderboard, which fills the header on the page-2 pass and appends rows otherwise. The page,
 * canLoadMore, leaderBoardItems and adapter fields carry the paging state between these calls.
 */
package com.galsavik.jiogamessdk.activity.arena

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.galsavik.jiogamessdk.ActivityFullLeaderboardBinding
import com.galsavik.jiogamessdk.HomeViewModel3
import com.galsavik.jiogamessdk.LeaderBoardAdapter
import com.galsavik.jiogamessdk.LeaderboardRepository
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.model.arena.leaderboard.LeaderBoardItem
import com.galsavik.jiogamessdk.model.arena.leaderboard.LeaderboardResponse
import com.galsavik.jiogamessdk.model.arena.leaderboard.SelfResult
import com.galsavik.jiogamessdk.SessionHelperKt.updateSessionAndGetCurrencyKey
import com.galsavik.jiogamessdk.utils.Utils
import java.util.Date

class FullLeaderboardActivity : AppCompatActivity() {
    /**
     * Holds this activity itself, set first thing in onCreate, so lambdas and callbacks can use it
     * as a Context.
     */
    private lateinit var mContext: FullLeaderboardActivity
    private lateinit var arenaLeaderboardViewModel: HomeViewModel3
    private lateinit var tournamentId: String
    /**
     * Assigned only when a response carries a self result; the coupon info click listener reads it
     * later.
     */
    lateinit var selfResult: SelfResult
    /**
     * Set from the page-2 response and used by the scroll listener to stop paging once the list is
     * complete.
     */
    private var totalParticipants: Int = 0
    private var leaderboardAdapter: LeaderBoardAdapter? = null
    /**
     * Stays null until the first response with a leaderboard; later pages are appended to this
     * same list, which the adapter also holds.
     */
    private var leaderBoardItems: ArrayList<LeaderBoardItem?>? = null
    private val TAG = "FullLeaderboardActivity"
    /**
     * Action of the broadcast sent once from each onCreate.
     */
    private val leaderboardEventAction = "ArenaHomeActivity.ArenaLeaderboardEvent"

    /**
     * Gate for loadLeaderboard: cleared when a request starts, and this class never sets it back
     * to true.
     */
    internal var canLoadMore = true
    /**
     * Page number sent to the repository; showLeaderboard treats page 2 as the first-page pass.
     */
    internal var page = 1
    private var arenaToken: String = ""
    /**
     * Lazy, so the layout is inflated on first access, which is setContentView in onCreate, after
     * setTheme has run.
     */
    internal val binding: ActivityFullLeaderboardBinding by lazy {
        ActivityFullLeaderboardBinding.inflate(this@FullLeaderboardActivity.layoutInflater)
    }

    /**
     * Reads the stored arena token, and if it is empty logs in again with the stored cookie before
     * loading. On failure it shows a toast and closes the activity, so no request goes out without
     * a token.
     */
    private fun fetchArenaToken() {
        arenaToken = (Utils.getDataFromSP(mContext, Utils.ARENA_TOKEN_KEY, Utils.SPTYPE.STRING) ?: "").toString()
        Utils.log(0, TAG, "token arenaToken:" + if (arenaToken.isEmpty()) "empty" else "present")
        if (arenaToken.isEmpty()) {
            val newJgCookie = (Utils.getDataFromSP(mContext, Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING) ?: "").toString()
            // On success the new token is kept in the field and in shared preferences, so later
            // scroll-triggered calls skip the login.
            Utils.newArenaLogin(mContext, newJgCookie) { updated, token ->
                if (updated == true) {
                    arenaToken = token.toString()
                    Utils.putDataToSP(mContext, Utils.ARENA_TOKEN_KEY, arenaToken, Utils.SPTYPE.STRING)
                    loadLeaderboard()
                } else {
                    // Guarded because the callback may arrive after the activity is no longer
                    // usable; any exception is only printed.
                    try {
                        Toast.makeText(
                            mContext,
                            "Couldn't get tournament details.",
                            Toast.LENGTH_SHORT
                        ).show()
                        finish()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } else {
            loadLeaderboard()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 1. Initialize variables
        mContext = this
        // 2. Initialize activity
        if (Utils.isDarkTheme) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusbarDark)
            setTheme(R.style.NoActionBarDarkTheme)
        } else {
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusbar)
            setTheme(R.style.NoActionBarLightTheme)
        }
        // First access to binding, which inflates the layout with the theme chosen just above.
        setContentView(binding.root)
        val toolbar = binding.toolbarCategoryList
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        val windowInsetsController =
            WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = !Utils.isDarkTheme
        // Sent each time the activity is created, including recreation after a configuration
        // change.
        sendBroadcast(Intent(leaderboardEventAction))
        title = resources.getString(R.string.leaderboard)

        // 3. Initialize objects, data and variables
        tournamentId = intent.getStringExtra("tournamentId") ?: "0"
        arenaLeaderboardViewModel = ViewModelProvider(this).get(HomeViewModel3::class.java)
        // Must be set before fetchArenaToken runs, since loadLeaderboard reads this repository.
        arenaLeaderboardViewModel.repository = LeaderboardRepository(mContext)
        binding.recyclerViewLbPortrait.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Fires only when the list cannot scroll further down and scrolling has stopped,
                // i.e. the user settled at the bottom.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads more unless the list already holds totalParticipants rows, or one
                    // fewer because the self row is removed from it. Example: with 50
                    // participants, a list of 49 or 50 items stops paging.
                    if (canLoadMore && (leaderBoardItems == null || leaderBoardItems!!.size != totalParticipants) && (leaderBoardItems == null || leaderBoardItems!!.size != totalParticipants - 1)) {
                        // Do load more stuff here
                        fetchArenaToken()
                    }
                }
            }
        })
        // 4. Call to start app execution
        fetchArenaToken()
    }

    /**
     * Returns true without inflating anything, so the options menu is empty.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        return true
    }

    /**
     * Reports every item as not handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any coupon tooltip opened from the self row so it does not outlive the
        // activity.
        Utils().dismissTooltip()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Uses the same key that onSaveInstanceState writes, falling back to "0".
        tournamentId = savedInstanceState.getString("tournamentId") ?: "0"
        val jgCookie = Utils.getDataFromSP(this, Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING) ?: ""
        // Rebuilds the session's currency key from the stored cookie, then reloads the stored
        // currency balance into Utils.currencyValue.
        val currencyKey = updateSessionAndGetCurrencyKey(jgCookie, Utils.Companion)
        val currencyValue = (Utils.getDataFromSP(this, currencyKey, Utils.SPTYPE.INTEGER) ?: 0) as Int
        Utils.currencyValue = currencyValue
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back under this key by onRestoreInstanceState.
        outState.putString("tournamentId", tournamentId)
    }

    /**
     * Starts at most one request at a time: canLoadMore is cleared before the request, so further
     * scroll events are ignored.
     */
    private fun loadLeaderboard() {
        if (canLoadMore) {
            binding.progressbarLeaderboardMore.visibility = View.VISIBLE
            canLoadMore = false
            val obs = arenaLeaderboardViewModel.repository.getLeaderboard(
                page,
                arenaToken,
                tournamentId
            )
            // Observed with this activity as lifecycle owner, so updates stop after it is
            // destroyed.
            obs.observe(this, LeaderboardObserver(LeaderboardResponseCallback(this)))
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    // Only the last index is reported as inserted, even when a whole page was appended; posted so
    // the notify runs after the current layout pass and not during it.
    fun notifyLastItemInserted() {
        // Uses the last index, or 0 when the list is null. Example: after appending to reach 20
        // items, index 19 is reported.
        leaderboardAdapter?.notifyItemInserted(leaderBoardItems?.let { it.size - 1 } ?: 0)
    }

    /**
     * Updates the header, timers, self row, list and progress bar from one response. Any exception
     * thrown while doing so is caught and printed, leaving the screen partly updated.
     */
    fun showLeaderboard(leaderboardResponse: LeaderboardResponse?) {
        try {
            // The header, timers, image, self row and progress are set only in this branch; other
            // pages only add rows.
            if (page == 2) {
                binding.layoutGameNamePortrait.text = leaderboardResponse?.gameName
                binding.textViewSubhedaingLeaderboard.text = leaderboardResponse?.description
                totalParticipants = leaderboardResponse?.totalParticipants ?: 0
                // Seeds the shared server time only once, from the first response that sees it
                // still at 0.
                if (Utils.currentTime == 0L) {
                    Utils.currentTime = (leaderboardResponse?.timestamp ?: 0).toLong()
                }
                // Unix seconds are turned into milliseconds
                val inputTimestampMillis = (leaderboardResponse?.endTime ?: 0) * 1000L
                val convertedTimestampMillis = Utils.currentTime
                val startMillis: Long = Date(inputTimestampMillis).time
                val endMillis: Long = Date(convertedTimestampMillis * 1000).time
                // startMillis is the end time and endMillis is the current time, so this is time
                // left. Example: endTime 1000 s, currentTime 400 s gives 600000 ms.
                val currentMillis = startMillis - endMillis
                // Starts the count-up timer only if none is running yet.
                if (Utils.countUpTimer == null) {
                    Utils.countUpCurrentTimer(currentMillis)
                }
                // The callback recolours the countdown: green while running, red once finished.
                Utils.countDownTimer(startMillis - Date(Utils.currentTime * 1000).time) { _, currentTimeString, hasFinished ->
                    if (hasFinished == true) {
                        binding.textViewCountDown.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.timerRed
                            )
                        )
                        // A finished timer showing all zeros is replaced by the localized ended
                        // text; any other string is shown as is.
                        if (currentTimeString == "00h : 00m : 00s")
                            binding.textViewCountDown.text =
                                getString(R.string.ended) else binding.textViewCountDown.text =
                            currentTimeString.toString()
                    } else {
                        binding.textViewCountDown.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.jioGreen
                            )
                        )
                        binding.textViewCountDown.text = currentTimeString.toString()
                    }
                }
                // Loads the portrait thumbnail as RGB_565 and center-cropped with 2-pixel rounded
                // corners. The grey colour serves as placeholder and error image, and results are
                // cached on disk.
                val bitmapImageViewTarget = Glide.with(mContext)
                    .load(leaderboardResponse?.portraitThumbnail)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .centerCrop()
                val requestOptions = RequestOptions()
                    .transform(
                        RoundedCorners(2)
                    )

                val res = R.color.grey_light
                bitmapImageViewTarget
                    .apply(
                        requestOptions
                            .placeholder(res)
                            .dontAnimate()
                            .diskCacheStrategy(
                                DiskCacheStrategy.ALL
                            )
                    )
                    .error(res)
                    .into(binding.lbCardviewImagePortrait)
                // Shows the self row only when the response has a self result, otherwise it is
                // hidden.
                if (leaderboardResponse?.selfResult != null) {
                    selfResult = leaderboardResponse.selfResult!!
                    binding.linearLayoutSelf.visibility = View.VISIBLE
                    binding.textViewSelfRank.text = selfResult.rank.toString()
                    binding.textViewSelfScore.text = selfResult.score.toString()
                    binding.textViewSelfName.text = selfResult.player.toString()
                    if (selfResult.prize != null && selfResult.prize!!.isNotEmpty()) {
                        // Only the first prize is used: Crowns shows its value (0 if null); any
                        // other type shows the coupon view with an info icon.
                        if (selfResult.prize!![0]?.currencyType == "Crowns") {
                            binding.linearLayoutSelfCrown.visibility = View.VISIBLE
                            binding.linearLayoutSelfCoupon.visibility = View.GONE
                            binding.textViewItemSelfCrown.text =
                                (selfResult.prize!![0]?.value ?: 0).toString()
                        } else {
                            binding.linearLayoutSelfCrown.visibility = View.GONE
                            binding.linearLayoutSelfCoupon.visibility = View.VISIBLE
                            // The tooltip text is built on click as description, then "@", then
                            // sponsor, from the first prize's metadata.
                            binding.imageViewSelfInfo.setOnClickListener {
                                val utils = Utils()
                                val description = selfResult.prize!![0]?.currencyMetadata?.description
                                val sponsor = selfResult.prize!![0]?.currencyMetadata?.sponsorer
                                utils.showTooltip(
                                    mContext,
                                    view = binding.imageViewSelfInfo,
                                    message = "$description @$sponsor"
                                )
                            }
                        }
                    }
                } else {
                    binding.linearLayoutSelf.visibility = View.GONE
                }
                // A null or empty list takes the response's list; otherwise the new rows are
                // appended.
                if (leaderBoardItems.isNullOrEmpty()) {
                    leaderBoardItems = leaderboardResponse?.leaderBoard
                } else {
                    if (leaderboardResponse?.leaderBoard != null) leaderBoardItems?.addAll(
                        leaderboardResponse.leaderBoard!!
                    )
                }
                // Removes the first row whose rank equals the self rank, since that row is shown
                // pinned above. With no self result it removes the first null row or row with a
                // null rank, if any.
                val itemToDel: LeaderBoardItem? = leaderBoardItems?.firstOrNull {
                    it?.rank == leaderboardResponse?.selfResult?.rank
                }
                if (itemToDel != null)
                    leaderBoardItems?.remove(itemToDel)
                // The adapter is created once with the list; later page-2 passes only post an
                // insert notification.
                if (leaderboardAdapter == null) {
                    leaderboardAdapter = LeaderBoardAdapter(this, false).apply {
                        setItems(leaderBoardItems)
                    }
                    binding.recyclerViewLbPortrait.adapter = leaderboardAdapter
                } else {
                    binding.recyclerViewLbPortrait.post { notifyLastItemInserted() }
                }

                val endTime = leaderboardResponse?.endTime ?: 0
                val startTime = leaderboardResponse?.startTime ?: 0
                val maxTime = (endTime - startTime).toDouble()
                val currTime = Date().time / 1000

                // Elapsed share of the tournament. Example: start 1000, end 2000, now 1500 s gives
                // 0.5, so progress 50.
                val percentage =
                    (currTime - (leaderboardResponse?.startTime ?: 0)) / maxTime
                binding.progressbarLeaderboard.max = 100
                val progressPercentage = (percentage * 100).toInt()
                binding.progressbarLeaderboard.progress = progressPercentage
                // A negative value, i.e. before the start time, fills the bar to 100.
                if (progressPercentage < 0) {
                    binding.progressbarLeaderboard.progress = 100
                }
            } else {
                // Rows are appended only when the list already exists; a null list drops this
                // page.
                if (leaderboardResponse?.leaderBoard != null) leaderBoardItems?.addAll(
                    leaderboardResponse.leaderBoard!!
                )
                val itemToDel: LeaderBoardItem? = leaderBoardItems?.firstOrNull {
                    it?.rank == leaderboardResponse?.selfResult?.rank
                }
                if (itemToDel != null)
                    leaderBoardItems?.remove(itemToDel)
                // Redraws the whole list, since rows were added and possibly one removed.
                leaderboardAdapter?.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            // Errors are only printed; the UI is left as it was at the point of failure.
            e.printStackTrace()
        }
    }
}
