/*
 * Shows a game's tournaments as full-screen stories in a ViewPager2, with a ProgressView timing
 * each page and taps or holds steering it. onCreate reads the game name, tournament id and
 * position from the intent. prepareTournaments then makes sure an arena token exists, logging in
 * with the stored cookie when none is cached. fetchTournamentList observes the view model's
 * response, and its handler builds the adapter, picks the starting page and starts the progress
 * bar. Touches on the root are timed by a background hold thread: short ones page by screen half
 * and long ones pause the stories, while a broadcast receiver marks the list stale so onStart
 * reloads it.
 */
package com.galsavik.jiogamessdk.activity.arena

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.galsavik.jiogamessdk.GameTournamentViewModel
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.TournamentListBinding
import com.galsavik.jiogamessdk.TournamentStoryAdapter
import com.galsavik.jiogamessdk.SessionHelperKt.updateSessionAndGetCurrencyKey
import com.galsavik.jiogamessdk.model.arena.getRecentlyPlayedTournaments.TournamentsResponseItem
import com.galsavik.jiogamessdk.utils.EventTracker
import com.galsavik.jiogamessdk.utils.ProgressView
import com.galsavik.jiogamessdk.utils.Utils
import com.galsavik.jiogamessdk.utils.storyCallBacks.StoryCallbacks
import com.galsavik.jiogamessdk.utils.storyCallBacks.TouchCallbacks

import retrofit2.Response

/**
 * The progress, story and touch callbacks all move currentStory, the index that the pager and the
 * progress bar share.
 */
class TournamentStoryActivity : AppCompatActivity(), ProgressView.StoriesListener, StoryCallbacks,
    TouchCallbacks, View.OnTouchListener {

    private val TAG: String = "TournamentStoryActivity"
    /**
     * Broadcast actions the receiver listens for; either one sets needsRefresh.
     */
    private val gamePlayAction = "ArenaHomeActivity.ArenaGamePlayEvent"
    private val leaderboardAction = "ArenaHomeActivity.ArenaLeaderboardEvent"
    /**
     * Index of the page on screen; every paging path updates it together with viewPagerStory and
     * progressView.
     */
    private var currentStory: Int = 0
    /**
     * Duration of each story, passed to progressView through setStoryDuration wherever the stories
     * are restarted.
     */
    private val storyDurationMs: Long = 5000L
    /**
     * Taken from the "tournamentID" extra (default 0); the response handler matches it against
     * item ids to choose the first page.
     */
    private var tournamentId: Int = 0
    private lateinit var gameTournamentViewModel: GameTournamentViewModel
    /**
     * Inflated once, on first access, with no parent; setContentView uses its root.
     */
    private val binding by lazy {
        TournamentListBinding.bind(
            layoutInflater.inflate(
                R.layout.activity_arena_tournament_list,
                null,
                false
            )
        )
    }
    /**
     * Display width in pixels; a tap at or left of half of it goes back, any other tap goes
     * forward. For example, with a width of 1080, x = 540 goes back and x = 541 goes forward.
     */
    var screenWidth = 0
    /**
     * Size of the last successful list; nextStory never moves currentStory to this value or past
     * it.
     */
    private var storyCount = 0
    /**
     * Milliseconds the current touch has been held, added in 100 ms steps by the hold thread and
     * zeroed on ACTION_UP; both threads touch it, hence Volatile.
     */
    @Volatile
    private var pressTimeMs: Long = 0
    /**
     * Set on ACTION_DOWN, cleared on release or by touchPull; the hold thread keeps counting only
     * while it is true.
     */
    @Volatile
    private var isTouchHeld: Boolean = false
    private var touchStartX: Float = 0F
    /**
     * Makes the 500 ms pause fire once per hold; the hold thread clears it when it exits.
     */
    @Volatile
    private var longPressHandled: Boolean = false
    /**
     * Newest hold thread; an older thread that finds it is no longer this one returns without
     * counting.
     */
    @Volatile
    private var holdThread: Thread? = null
    /**
     * Page to open first; -1 means none was given, and the handler then uses 0 unless an id match
     * is found.
     */
    private var selectedPosition: Int = -1
    private var needsRefresh = false
    private var gameName: String = ""
    /**
     * Set by showNoTournaments; from then on the try-again button closes the screen instead of
     * reloading.
     */
    private var hasNoTournament: Boolean = false
    /**
     * Authorization for the list request, also handed to the adapter; cached in shared preferences
     * under ARENA_TOKEN_KEY.
     */
    var arenaToken = ""
    /**
     * Limits re-login after a 401 to one attempt: the first 401 raises it from 1 to 2 and retries,
     * and any later 401 shows the error layout.
     */
    private var loginRetryCount: Int = 1

    /**
     * Only sets the flag; the reload itself runs in onStart, the next time the activity starts.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(p0: Context?, p1: Intent?) {
            needsRefresh = true
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme and status bar colour follow Utils.isDarkTheme; after setContentView the insets
        // controller asks for dark status bar icons only in the light theme.
        if (Utils.isDarkTheme) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusbarDark)
            setTheme(R.style.FullScreenDarkTheme)
        } else {
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusbar)
            setTheme(R.style.FullScreenLightTheme)
        }
        setContentView(binding.root)
        WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightStatusBars =
            !Utils.isDarkTheme
        // Missing extras fall back to "", 0 and -1 respectively.
        gameName = intent.getStringExtra("gameName") ?: ""
        tournamentId = intent.getIntExtra("tournamentID", 0)
        selectedPosition = intent.getIntExtra("position", -1)
        gameTournamentViewModel = ViewModelProvider(this)
            .get(
                GameTournamentViewModel::class.java
            )
        // Loading starts before the touch and pager setup below; its result arrives later through
        // the LiveData observer.
        prepareTournaments()
        binding.buttonTryAgain.setOnClickListener {
            if (hasNoTournament) {
                finish()
            } else {
                prepareTournaments()
            }
        }
        // Swiping is off, so pages change only through setCurrentItem calls made by taps and
        // progress callbacks.
        binding.viewPagerStory.isUserInputEnabled = false
        binding.root.setOnTouchListener(this)
        binding.imageViewClose.setOnClickListener { finish() }
        binding.viewPagerStory.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }
        })
        val displayMetrics = DisplayMetrics()
        this.windowManager.defaultDisplay.getMetrics(displayMetrics)
        screenWidth = displayMetrics.widthPixels
        // A registration failure is printed and ignored; onDestroy guards the unregister the same
        // way.
        try {
            val intentFilter = IntentFilter()
            intentFilter.addAction(gamePlayAction)
            intentFilter.addAction(leaderboardAction)
            registerReceiver(receiver, intentFilter)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Moves forward one page with animation and clears any tooltip.
     */
    override fun onNext() {
        Utils().dismissTooltip()
        ++currentStory
        binding.viewPagerStory.setCurrentItem(currentStory, true)
    }

    override fun onPrev() {
        Utils().dismissTooltip()
        // Stops at the first page, so currentStory never goes below 0.
        if (currentStory <= 0) return
        --currentStory
        binding.viewPagerStory.setCurrentItem(currentStory, true)
    }

    /**
     * Goes back to the first page once the progress bar reports that all stories are done.
     */
    override fun onComplete() {
        currentStory = 0
        binding.viewPagerStory.setCurrentItem(currentStory, true)
    }


    override fun startStories() {
        // Uses tournamentId directly as the page index and jumps there without animation.
        currentStory = tournamentId
        binding.progressView.startStories(currentStory)
        binding.viewPagerStory.setCurrentItem(currentStory, false)
    }

    override fun pauseStories() {
        binding.progressView.pause()
    }

    /**
     * Clearing isTouchHeld ends the hold thread's loop, and zeroing pressTimeMs makes the next
     * ACTION_UP take the resume branch rather than the tap branch.
     */
    override fun touchPull() {
        pressTimeMs = 0
        isTouchHeld = false
        binding.progressView.pause()
    }

    override fun touchDown(x: Float, y: Float) {

    }

    override fun touchUp() {

    }

    override fun onPause() {
        super.onPause()
        binding.progressView.pause()
    }

    override fun onResume() {
        super.onResume()
        // Logs a page view tagged with the tournament id on every resume, then restarts the
        // progress bar that onPause stopped.
        val eventTracker = EventTracker(this)
        eventTracker.pv("a_td", "", "t_$tournamentId", "")
        Utils().dismissTooltip()
        binding.progressView.resume()
    }

    /**
     * Restores the three values written by onSaveInstanceState and reloads Utils.currencyValue.
     * The currency key comes from the stored cookie, and the stored integer under it, or 0 if
     * none, becomes the value.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        gameName = savedInstanceState.getString("gameName") ?: ""
        tournamentId = savedInstanceState.getInt("tournamentID")
        selectedPosition = savedInstanceState.getInt("position")
        val key = Utils.getDataFromSP(
            this,
            Utils.JG_COOKIE_KEY,
            Utils.SPTYPE.STRING
        ) ?: ""
        val currencyKey = updateSessionAndGetCurrencyKey(key, Utils)
        Utils.currencyValue = (Utils.getDataFromSP(
            this,
            currencyKey,
            Utils.SPTYPE.INTEGER
        ) ?: 0) as Int
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("gameName", gameName)
        outState.putInt("tournamentID", tournamentId)
        outState.putInt("position", selectedPosition)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            unregisterReceiver(receiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
        // The flag is cleared before reloading, so one broadcast triggers exactly one reload.
        if (needsRefresh) {
            needsRefresh = false
            prepareTournaments()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                val newX = event.x
                val newY = event.y
                touchStartX = newX
                touchDown(newX, newY)
                // A new hold thread starts only when no hold is in progress.
                if (!isTouchHeld) {
                    isTouchHeld = true
                    createHoldThread()
                    holdThread?.start()
                }
            }

            MotionEvent.ACTION_UP -> {
                // Held under 500 ms counts as a tap. Example: released after 300 ms at x = 200 on
                // a 1080 px screen with currentStory 2, so the pager jumps to page 1 and progress
                // restarts there. A release before the first 100 ms tick reads 0 and also counts
                // as a tap.
                if (isTouchHeld && pressTimeMs < 500) {
                    isTouchHeld = false
                    if (touchStartX.toInt() <= (screenWidth / 2)) {
                        // While paused, a back tap only dismisses the tooltip and does not change
                        // the page.
                        if (binding.progressView.isPaused) {
                            Utils().dismissTooltip()
                        } else if (currentStory - 1 >= 0) {
                            --currentStory
                            binding.viewPagerStory.setCurrentItem(currentStory, false)
                            // Count and duration are set again before startStories so the bar
                            // restarts from the new index.
                            binding.progressView.setStoriesCount(storyCount)
                            binding.progressView.setStoryDuration(storyDurationMs)
                            binding.progressView.startStories(currentStory)
                        }
                    } else {
                        nextStory()
                    }
                } else {
                    // Reached after a long hold or after touchPull cleared the hold; the stories
                    // resume.
                    isTouchHeld = false
                    Utils().dismissTooltip()
                    binding.progressView.resume()
                }
                pressTimeMs = 0 //Reset the time
                touchUp()
            }
        }
        return false
    }

    override fun nextStory() {
        // While paused, a forward tap only dismisses the tooltip. Otherwise it advances one page
        // unless this is the last one. Example: storyCount 3 and currentStory 2 keeps the pager on
        // page 2.
        if (binding.progressView.isPaused) {
            Utils().dismissTooltip()
        } else {
            // On the last story the pager stays at the current index. Otherwise it is advanced by
            // one, so currentStory stays below storyCount.
            if ((currentStory + 1) >= storyCount) {
                binding.viewPagerStory.setCurrentItem(currentStory, false)
            } else {
                binding.viewPagerStory.setCurrentItem(++currentStory, false)
                binding.progressView.startStories(currentStory)
            }
        }
    }

    // While the touch is held, pauses the stories after 500 ms and resumes them once the hold ends
    private fun createHoldThread() {
        // Runs off the UI thread, so every view change goes through runOnUiThread.
        holdThread = Thread {
            val self = Thread.currentThread()
            while (isTouchHeld) {
                try {
                    // Interruption is printed and the loop simply continues while the hold lasts.
                    Thread.sleep(100L)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                // A newer hold thread has taken over, so this one stops counting.
                if (holdThread !== self) return@Thread
                pressTimeMs += 100
                // On the fifth 100 ms tick (500 ms) the stories pause, once per hold.
                if (pressTimeMs >= 500L && !longPressHandled) {
                    longPressHandled = true
                    runOnUiThread { binding.progressView.pause() }
                }
            }
            longPressHandled = false
            // Only a hold that reached 500 ms resumes here; shorter presses are handled as taps in
            // onTouch.
            if (pressTimeMs >= 500L) {
                runOnUiThread {
                    Utils().dismissTooltip()
                    binding.progressView.resume()
                }
            }
        }
    }

    /**
     * Shows the shimmer and hides the error layout, then fetches with the cached token. With no
     * token, it logs in first using the stored cookie. On success the new token is cached and used
     * for the fetch, and on failure the error layout replaces the shimmer.
     */
    private fun prepareTournaments() {
        binding.shimmerTournamentListings.visibility = View.VISIBLE
        binding.shimmerTournamentListings.startShimmer()
        binding.constraintLayoutArenaError.visibility = View.GONE
        arenaToken =
            (Utils.getDataFromSP(
                this,
                Utils.ARENA_TOKEN_KEY,
                Utils.SPTYPE.STRING
            ) ?: "").toString()
        Utils.log(0, TAG, "token arenaToken present:${arenaToken.isNotEmpty()}")
        if (arenaToken.isEmpty()) {
            val jgCookie = (Utils.getDataFromSP(
                this,
                Utils.JG_COOKIE_KEY,
                Utils.SPTYPE.STRING
            ) ?: "").toString()
            Utils.log(
                0,
                "TAG",
                "arena token main present: ${jgCookie.isNotEmpty()}"
            )
            Utils.newArenaLogin(
                this,
                jgCookie
            ) { success, token ->
                if (success == true) {
                    arenaToken = token
                    Utils.putDataToSP(
                        this@TournamentStoryActivity,
                        Utils.ARENA_TOKEN_KEY,
                        arenaToken,
                        Utils.SPTYPE.STRING
                    )
                    fetchTournamentList(arenaToken, gameName)
                } else {
                    try {
                        binding.shimmerTournamentListings.stopShimmer()
                        binding.shimmerTournamentListings.visibility = View.GONE
                        binding.constraintLayoutArenaError.visibility = View.VISIBLE
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } else {
            fetchTournamentList(arenaToken, gameName)
        }
    }

    private fun fetchTournamentList(authorization: String, slug: String) {
        Utils.log(0, TAG, "getTournamentList gameName: $slug")
        Utils.log(0, TAG, "getTournamentList token present: ${authorization.isNotEmpty()}")
        try {
            // Initializes the view model and observes the returned LiveData with this activity as
            // lifecycle owner, so results are handled only while it is active.
            gameTournamentViewModel.init(this)
            gameTournamentViewModel.getGameTournamentList(
                authorization,
                slug
            ).observe(
                this,
                Observer<Any?>(TournamentListResponseHandler())
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles the list response. A 200 with a body fills the pager, a 401 clears the token and
     * retries once, and anything else shows the no-tournament state.
     */
    private inner class TournamentListResponseHandler : Function1<Any?, Unit> {
        @SuppressLint("NotifyDataSetChanged")
        override fun invoke(p1: Any?) {
            @Suppress("UNCHECKED_CAST")
            val listItems: Response<List<TournamentsResponseItem>>? =
                p1 as Response<List<TournamentsResponseItem>>?
            if (listItems != null) {
                val responseCode: Int = listItems.code()
                val items: List<TournamentsResponseItem>? = listItems.body()
                if (responseCode == 200 && items != null) {
                    // Set before the empty check, so an empty list leaves storyCount at 0.
                    storyCount = items.size
                    if (items.isNotEmpty()) {
                        binding.shimmerTournamentListings.stopShimmer()
                        binding.shimmerTournamentListings.visibility = View.GONE
                        items.forEachIndexed { index, tournamentsResponseItem ->
                            if (tournamentId != -1 || selectedPosition == -1) {
                                if (tournamentsResponseItem.id != null) {
                                    val id: Int? = tournamentsResponseItem.id
                                    if (id != null) {
                                        if (id == tournamentId) {
                                            selectedPosition = index
                                        }
                                    }
                                }
                            }
                        }
                        selectedPosition.apply {
                            // No match and no position given falls back to the first page.
                            if (selectedPosition == -1) selectedPosition = 0
                        }
                        binding.pullDismissLayout.setmTouchCallbacks(this@TournamentStoryActivity)
                        binding.viewPagerStory.adapter =
                            TournamentStoryAdapter(
                                this@TournamentStoryActivity,
                                binding.progressView,
                                items,
                                arenaToken
                            )
                        binding.viewPagerStory.setCurrentItem(selectedPosition, true)
                        // Pager, currentStory and progress bar all start from selectedPosition so
                        // the tap handlers page from the right index.
                        currentStory = selectedPosition
                        binding.progressView.setStoriesListener(this@TournamentStoryActivity)
                        binding.progressView.setStoriesCount(storyCount)
                        binding.progressView.setStoryDuration(storyDurationMs)
                        binding.progressView.startStories(selectedPosition)

                        // With fewer than two stories the progress bar is hidden; INVISIBLE keeps
                        // its layout space.
                        if (items.size < 2) {
                            binding.progressView.visibility = View.INVISIBLE
                        }
                    } else {
                        showNoTournaments()
                    }
                } else if (responseCode == 401) {
                    // Clearing the cached token makes prepareTournaments log in again instead of
                    // reusing it.
                    Utils.putDataToSP(
                        this@TournamentStoryActivity,
                        Utils.ARENA_TOKEN_KEY,
                        "",
                        Utils.SPTYPE.STRING
                    )
                    if (loginRetryCount == 1) {
                        loginRetryCount += 1
                        prepareTournaments()
                    } else {
                        binding.constraintLayoutArenaError.visibility = View.VISIBLE
                    }
                } else {
                    showNoTournaments()
                }
            } else {
                showNoTournaments()
            }
            // Runs on every path, so the shimmer never stays visible after a response.
            binding.shimmerTournamentListings.stopShimmer()
            binding.shimmerTournamentListings.visibility = View.GONE
        }
    }

    /**
     * Switches to the final empty state. The error text and button label change, and
     * hasNoTournament makes the button close the screen.
     */
    private fun showNoTournaments() {
        hasNoTournament = true
        binding.constraintLayoutArenaError.visibility = View.VISIBLE
        binding.shimmerTournamentListings.stopShimmer()
        binding.shimmerTournamentListings.visibility = View.GONE
        binding.textViewErrorMsg.text = "No active tournament found"
        binding.buttonTryAgain.text = "Retry Later !!"
    }

    companion object {
        const val INITIAL_PAGE: Int = 0
    }
}
