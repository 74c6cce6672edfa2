/*
 * Hosts an HTML game inside a WebView for either an arena contest or a challenge, and shows a
 * loading overlay until the game is ready. onCreate reads the launch extras and fills the overlay
 * through setupRewardView. If a play URL was passed, it loads the game at once; otherwise it goes
 * fetchArenaToken → fetchGameDetails → loadGame. The overlay disappears only when both the
 * 3-second timer and the WebView's page load have finished, each setting its own flag.
 * JavaScriptBridge, exposed to the page as "DroidHandler", lets the game request ads, the user
 * profile, closing, and score posting. Lifecycle callbacks forward pause and resume to the page
 * and report play time through appTracker.
 */
package com.galsavik.jiogamessdk.activity.arena

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.bumptech.glide.Glide
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jiogamessdk.ActivityGamePlayArenaBinding
import com.galsavik.jiogamessdk.AnalyticsTracker as AppTracker
import com.galsavik.jiogamessdk.JioAdsModule
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.api.RetrofitClient
import com.galsavik.jiogamessdk.fragment.arena.ChallengeFragmentPostScoreUpdated
import com.galsavik.jiogamessdk.fragment.arena.LeaderBoardArenaFragment
import com.galsavik.jiogamessdk.model.arena.tournamentStory.TournamentIdResponse
import com.galsavik.jiogamessdk.model.arena.viewAll.ChallengeViewAllResponse
import com.galsavik.jiogamessdk.model.arena.viewAll.TasksItem
import com.galsavik.jiogamessdk.utils.EventTracker
import com.galsavik.jiogamessdk.utils.Utils
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GamePlayArenaActivity : AppCompatActivity() {

    val logTag: String = "GamePlayArenaActivity"
    /**
     * Broadcast once from onCreate, with no extras, to announce that a game session has started.
     */
    private val gamePlayEventAction: String =
        "ArenaHomeActivity.ArenaGamePlayEvent"
    /**
     * Each lateinit String below is assigned in onCreate from an intent extra with a "" fallback,
     * so reading them after onCreate never throws.
     */
    private lateinit var tournamentId: String
    private lateinit var gameId: String
    private lateinit var gameName: String
    private lateinit var gameIcon: String
    private lateinit var challengeType: String
    /**
     * Switches every branch between the challenge and contest flows: which overlay and endpoint
     * are used, whether ads are suppressed, which score dialog opens and which status
     * markGameClose receives.
     */
    internal var challengeMode: Boolean = false
    private lateinit var taskId: String
    private lateinit var slotId: String
    private lateinit var target: String
    private lateinit var sponsor: String
    private lateinit var challengeId: String
    private lateinit var rewards: String
    lateinit var lottieLayout: ConstraintLayout
    /**
     * Set when the exit dialog opens from the back press or the back image, and cleared by
     * Continue. While it is true, onStop does not add game duration.
     */
    var exitPressed = false
    lateinit var jioAdsModule: JioAdsModule
    var webView: WebView? = null
    /**
     * animationEnded and pageLoaded are set independently by the 3-second timer and by
     * onPageFinished. Whichever becomes true second hides lottieLayout, so the overlay never
     * closes before both have happened.
     */
    var animationEnded = false
    var pageLoaded = false
    /**
     * Starts from the shared Utils value. Every path that builds a play URL first reloads it from
     * preferences when it is empty.
     */
    var cdnToken: String = Utils.cdnToken
    /**
     * Bearer token for the arena endpoints. It stays "" until fetchArenaToken reads it from
     * preferences or logs in.
     */
    private var arenaToken = ""
    private val darkTheme: Boolean = Utils.isDarkTheme
    /**
     * Limits the 401 recovery in the contest branch of fetchGameDetails to one retry. A first 401
     * moves this from 1 to 2 and fetches a new token; a second 401 finishes the activity.
     */
    var retryCount: Int = 1

    /**
     * Inflated lazily with no parent, so the first access (setContentView in onCreate) creates the
     * view tree that every later binding call reuses.
     */
    private val binding: ActivityGamePlayArenaBinding by lazy {
        ActivityGamePlayArenaBinding.bind(
            layoutInflater.inflate(
                R.layout.activity_arena_game_play,
                null,
                false
            )
        )
    }

    /**
     * Orientation code read by loadGame: 1 locks landscape, 2 locks portrait, and any other value
     * leaves the requested orientation unchanged.
     */
    var orientation: Int = 1
    /**
     * In the direct-launch path this ends up holding the full URL with the token appended. In the
     * contest path it holds only the base playUrl from the server.
     */
    var url = ""
    /**
     * Reported by onExitConfirmed only in challenge mode. It stays "loss" unless setResultStatus
     * is called.
     */
    private var resultStatus: String = "loss"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme is set before setContentView so the inflated layout picks it up. Both branches
        // paint the status bar black; only the theme differs.
        if (darkTheme) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.black)
            setTheme(R.style.FullScreenDarkTheme)
        } else {
            window.statusBarColor = ContextCompat.getColor(this, R.color.black)
            setTheme(R.style.FullScreenLightTheme)
        }

        // API 24–29 hides the status bar through the old system UI flags, API 30+ through the
        // insets controller, and older versions keep it visible.
        if (Build.VERSION.SDK_INT in 24 until 30) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            supportActionBar?.hide()
        } else if (Build.VERSION.SDK_INT >= 30) {
            window.decorView.windowInsetsController?.hide(WindowInsets.Type.statusBars())
        }

        // Registered with this activity as lifecycle owner, so every system back press opens the
        // exit dialog instead of finishing the activity directly.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                exitPressed = true
                showExitDialog()
            }
        })
        setContentView(binding.root)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        sendBroadcast(Intent(gamePlayEventAction))
        jioAdsModule = JioAdsModule.getInstance()

        lottieLayout = binding.constraintLayoutLottie
        webView = binding.webViewGamePlay
        Utils.storeFront

        // A missing bundle or key yields "", so every lateinit field is initialized even when the
        // activity is started without extras.
        tournamentId = intent.extras?.getString("tournamentID", "") ?: ""
        gameId = intent.extras?.getString("gameID", "") ?: ""
        gameName = intent.extras?.getString("gameName", "") ?: ""
        gameIcon = intent.extras?.getString("gameIcon", "") ?: ""
        taskId = intent.extras?.getString("taskId", "") ?: ""
        slotId = intent.extras?.getString("slotId", "") ?: ""
        target = intent.extras?.getString("target", "") ?: ""
        challengeId = intent.extras?.getString("challengeId", "") ?: ""
        rewards = intent.extras?.getString("rewards", "") ?: ""
        challengeType = intent.extras?.getString("challengeType", "") ?: ""
        sponsor = intent.extras?.getString("sponsor", "") ?: ""
        challengeMode = intent.extras?.getBoolean("isChallengeMode", false) ?: false

        Utils.log(
            0,
            logTag,
            "gameID: gameID $gameId, challengeMode: $challengeMode"
        )

        // Must run after the extras are read, because it uses challengeMode, rewards, gameIcon,
        // gameName, target, challengeType and sponsor. It also starts the 3-second overlay timer.
        setupRewardView()

        // getInt returns 0 for a missing key, and loadGame then leaves orientation unlocked.
        orientation = intent.extras?.getInt("orientation") ?: 0
        val s = intent.extras?.getString("gamePlayUrl", "") ?: ""
        url = s
        Utils.log(0, logTag, "url $url")

        // An empty URL means only an id was supplied, so the game details must come from the
        // server. That chain calls loadGame itself once the details arrive.
        if (url.isEmpty()) {
            fetchArenaToken()
        } else {
            Utils.log(0, logTag, "129 cdnToken set: ${cdnToken.isNotEmpty()}")
            if (cdnToken.isEmpty()) {
                cdnToken = (Utils.getDataFromSP(
                    this, Utils.JG_CDN_TOKEN_KEY, Utils.SPTYPE.STRING
                ) ?: "").toString()
                Utils.cdnToken = cdnToken
            }
            // Example: a base URL "B" with token "T" becomes "B/index.html?AkaToken=T". The same
            // format is built in both branches of fetchGameDetails.
            url = "$url/index.html?AkaToken=$cdnToken"
            loadGame(url, orientation)
        }

        // The on-screen back image follows the same path as the system back press.
        binding.imageViewBack.setOnClickListener { onExitClicked(it) }

        Utils.cb?.gamePlayStarted()
    }

    override fun onDestroy() {
        // Tears down the WebView and every ad view in the shared Utils list. The list is then
        // cleared so the next game session starts with none.
        super.onDestroy()
        Utils.cb?.gamePlayStopped()
        webView?.destroy()
        for (jioAdView: JioAdView in Utils.gamePlayAdViewArrayList) {
            jioAdView.onDestroy()
        }
        Utils.gamePlayAdViewArrayList.clear()
    }

    override fun onPause() {
        super.onPause()
        // Calls a global onClientPause function that the game page must define. If the page has no
        // such function, the call has no effect on the activity.
        webView?.loadUrl("javascript:onClientPause()")
    }

    /**
     * Runs after onStart when the activity is recreated. It first refills the shared Utils session
     * values from preferences, then overwrites the intent-derived fields with the bundle written
     * by onSaveInstanceState.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        Utils.sessionId = ((Utils.getDataFromSP(
            this,
            Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING
        ) ?: "").toString())
        // The cdnToken saved in the bundle is not read here; the token always comes from
        // preferences.
        cdnToken = (Utils.getDataFromSP(
            this,
            Utils.JG_CDN_TOKEN_KEY, Utils.SPTYPE.STRING
        ) ?: "").toString()
        Utils.currencyValue = ((Utils.getDataFromSP(
            this,
            Utils.JG_CURRENCY_VALUE_KEY, Utils.SPTYPE.INTEGER
        ) ?: 0) as Int)
        Utils.cdnToken = cdnToken
        gameIcon = savedInstanceState.getString("gameIcon", "") ?: ""
        gameName = savedInstanceState.getString("gameName", "") ?: ""
        gameId = savedInstanceState.getString("gameID", "") ?: ""
        tournamentId = savedInstanceState.getString("tournamentID", "") ?: ""
        url = savedInstanceState.getString("url", "") ?: ""
        orientation = savedInstanceState.getInt("orientation")
        challengeMode = savedInstanceState.getBoolean("isChallengeMode")
        taskId = savedInstanceState.getString("taskId") ?: ""
        slotId = savedInstanceState.getString("slotId") ?: ""
        target = savedInstanceState.getString("target") ?: ""
        challengeId = savedInstanceState.getString("challengeId") ?: ""
        rewards = savedInstanceState.getString("rewards") ?: ""
        challengeType = savedInstanceState.getString("challengeType") ?: ""
        sponsor = savedInstanceState.getString("sponsor") ?: ""
    }

    /**
     * skipResume starts true, so the onResume right after onCreate does not call onClientResume
     * before the page exists. Every later resume notifies the page.
     */
    override fun onResume() {
        super.onResume()
        EventTracker(this).pv("a_gp", "", "g_$gameId", "")
        if (!skipResume) {
            webView?.loadUrl("javascript:onClientResume()")
        } else {
            skipResume = false
        }
    }

    /**
     * These keys match the ones read in onRestoreInstanceState, apart from cdnToken, which is
     * restored from preferences instead.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("tournamentID", tournamentId)
        outState.putString("gameID", gameId)
        outState.putString("gameName", gameName)
        outState.putString("gameIcon", gameIcon)
        outState.putString("url", url)
        outState.putInt("orientation", orientation)
        outState.putString("cdnToken", cdnToken)
        outState.putBoolean("isChallengeMode", challengeMode)
        outState.putString("taskId", taskId)
        outState.putString("slotId", slotId)
        outState.putString("target", target)
        outState.putString("challengeId", challengeId)
        outState.putString("rewards", rewards)
        outState.putString("challengeType", challengeType)
        outState.putString("sponsor", sponsor)
    }

    /**
     * Lets onStart tell the first start from a return to the foreground.
     */
    private var firstStart: Boolean = true
    /**
     * Consumed by the first onResume, which clears it instead of notifying the page.
     */
    private var skipResume: Boolean = true
    /**
     * Initialized when the activity object is constructed, so it is ready before onCreate and
     * every lifecycle callback.
     */
    internal val appTracker: AppTracker = AppTracker.getInstance(this)

    /**
     * A later onStart, after the activity has been stopped, resets the tracker's open time so the
     * new play span starts counting from now.
     */
    override fun onStart() {
        super.onStart()
        if (firstStart) {
            firstStart = false
        } else {
            Utils.log(2, "A_SDK_AppTracker", "markGameResume: ")
            appTracker.gameOpenTime = System.currentTimeMillis()
        }
    }

    /**
     * Adds the elapsed play time unless the exit dialog is pending. This also applies when the
     * dialog is dismissed by tapping outside, since that leaves exitPressed true.
     */
    override fun onStop() {
        super.onStop()
        if (!exitPressed) {
            appTracker.addGameDuration("")
        }
    }

    /**
     * Sets the status that onExitConfirmed passes to markGameClose in challenge mode.
     */
    fun setResultStatus(s: String) {
        resultStatus = s
    }

    /**
     * Uses the stored arena token when one exists. Otherwise it logs in with the stored session
     * cookie, saves the returned token and then fetches game details. A failed login shows a toast
     * and closes the screen. The 401 path in fetchGameDetails clears the stored token before
     * calling this again, which forces a fresh login.
     */
    private fun fetchArenaToken() {
        arenaToken = Utils.getDataFromSP(
            this,
            Utils.ARENA_TOKEN_KEY, Utils.SPTYPE.STRING
        ).toString()
        Utils.log(0, logTag, "token arenaToken set: ${arenaToken.isNotEmpty()}")

        if (arenaToken.isEmpty()) {
            val jgCookieKeyValue = (Utils.getDataFromSP(
                this,
                Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING
            ) ?: "").toString()
            with(Utils) {
                // On success the callback's message is the token itself, and it is persisted
                // before fetchGameDetails uses it in the Authorization header.
                newArenaLogin(this@GamePlayArenaActivity, jgCookieKeyValue) { success, message ->
                    if (success == true) {
                        arenaToken = message
                        Utils.putDataToSP(
                            this@GamePlayArenaActivity,
                            Utils.ARENA_TOKEN_KEY, arenaToken, Utils.SPTYPE.STRING
                        )
                        fetchGameDetails(tournamentId)
                    } else {
                        Toast.makeText(this@GamePlayArenaActivity, "Something went wrong!!", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }
            }
        } else {
            fetchGameDetails(tournamentId)
        }
    }

    /**
     * Fills the loading overlay. Challenge mode shows the challenge card with icon, name, score
     * target and reward. Contest mode shows the tournament card with one prize row per element of
     * the rewards JSON. It then schedules onLottieAnimationEnd 3 seconds later.
     */
    fun setupRewardView() {
        Utils.log(Log.DEBUG, logTag, "rewards: $rewards")
        if (challengeMode) {
            binding.textViewLaunchingChallenge.text = "Launching Challenge ..."
            binding.textViewLaunchingChallenge.visibility = View.VISIBLE
            binding.textViewLaunchingContest.visibility = View.INVISIBLE
            binding.lottieChallenge.visibility = View.VISIBLE
            binding.lottieTournament.visibility = View.INVISIBLE
            binding.cardViewChallenge.visibility = View.VISIBLE
            binding.cardViewTournament.visibility = View.INVISIBLE
            Glide.with(this).load(gameIcon).apply(
                RequestOptions.bitmapTransform(RoundedCorners(8)).error(R.color.grey_light)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
            ).centerCrop().into(binding.imageViewChallengeICon)
            binding.textViewGameName.text = gameName

            // Target, Reward
            val builder = SpannableStringBuilder()
            builder.append("Score ")
            val green = ForegroundColorSpan(ContextCompat.getColor(this, R.color.jioGreen))
            var start = builder.length
            builder.append(target)
            builder.setSpan(green, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.append(" points")
            binding.textViewTarget.text = SpannedString(builder)

            Utils.log(Log.INFO, logTag, "challengeType: $challengeType")
            // Only "Crowns" and "CouponCDS" change the reward views; any other challengeType
            // leaves them as the layout defines them.
            when {
                challengeType == "Crowns" -> {
                    binding.textViewGet.visibility = View.VISIBLE
                    binding.textViewReward2.visibility = View.GONE
                    binding.imageViewRewardCoupon.visibility = View.GONE
                    binding.imageViewRewardCrown.visibility = View.VISIBLE
                    binding.textViewReward.text = rewards
                }

                challengeType == "CouponCDS" -> {
                    binding.textViewGet.visibility = View.VISIBLE
                    binding.imageViewRewardCoupon.visibility = View.VISIBLE
                    binding.textViewReward2.visibility = View.VISIBLE
                    binding.imageViewRewardCrown.visibility = View.GONE
                    // Coupon rewards show as "sponsor - rewards" in the second text view, and the
                    // first reward text is cleared.
                    binding.textViewReward2.text = "$sponsor - $rewards"
                    binding.textViewReward.text = ""
                }
            }
        } else {
            binding.textViewLaunchingContest.text = "Launching Contest ..."
            binding.textViewLaunchingContest.visibility = View.VISIBLE
            binding.textViewLaunchingChallenge.visibility = View.INVISIBLE
            binding.lottieChallenge.visibility = View.INVISIBLE
            binding.lottieTournament.visibility = View.VISIBLE
            binding.cardViewChallenge.visibility = View.INVISIBLE
            binding.cardViewTournament.visibility = View.VISIBLE
            val rewardArr: JSONArray

            try {
                if (rewards.isEmpty() && rewards == "[]") {
                    binding.cardViewTournament.visibility = View.INVISIBLE
                } else {
                    // Malformed JSON or a non-object element throws into the catch below, which
                    // hides the tournament card instead of showing partial rows.
                    rewardArr = JSONArray(rewards)
                    for (p: Int in 0 until rewardArr.length()) {
                        val rewardObject = rewardArr.getJSONObject(p)
                        Utils.log(Log.VERBOSE, logTag, "rewardObject: $rewardObject")
                        val childView: View = LayoutInflater.from(this).inflate(
                            R.layout.row_item_tournament_prizebreakup,
                            null
                        )

                        val rankStart = childView.findViewById<TextView>(R.id.textViewRankA)
                        val rankEnd = childView.findViewById<TextView>(R.id.textViewRankB)
                        val value = childView.findViewById<TextView>(R.id.textViewRankReward)
                        val crownIcon = childView.findViewById<ImageView>(R.id.imageViewCrown)
                        val imageViewCouponIcon = childView.findViewById<ImageView>(R.id.imageViewCoupon)
                        // Example: {"rankStart":"1","rankEnd":"3","type":"Crowns","value":"100"}
                        // produces "Rank 1", " - 3", "100" and the crown icon. With rankStart and
                        // rankEnd both "2", the end label is hidden and the row reads "Rank 2".
                        if (rewardObject.has("rankStart")) {
                            val rankStartVal: String = rewardObject.getString("rankStart") ?: ""
                            rankStart.text = String.format("Rank %s", rankStartVal)
                        }

                        if (rewardObject.has("rankEnd") && rewardObject.has("rankStart")) {
                            val rankStartVal: String = rewardObject.getString("rankStart") ?: ""
                            val rankEndVal: String = rewardObject.getString("rankEnd") ?: ""
                            if (rankStartVal != rankEndVal) {
                                val rankEnd2: String = rewardObject.getString("rankEnd") ?: ""
                                rankEnd.text = String.format(" - %s", rankEnd2)
                            } else {
                                rankEnd.visibility = View.GONE
                            }
                        } else {
                            rankEnd.visibility = View.GONE
                        }

                        // A "CouponCDS" entry shows its sponsorer with the coupon icon. Any other
                        // type shows its value with the crown icon. An entry without "type" keeps
                        // the layout's default icons and text.
                        if (rewardObject.has("type")) {
                            if (rewardObject.getString("type") == "CouponCDS") {
                                if (rewardObject.has("sponsorer")) {
                                    value.text =
                                        rewardObject.getString("sponsorer") ?: ""
                                }
                                imageViewCouponIcon.visibility = View.VISIBLE
                                crownIcon.visibility = View.INVISIBLE
                            } else {
                                if (rewardObject.has("value")) {
                                    value.text = rewardObject.getString("value") ?: ""
                                }
                                imageViewCouponIcon.visibility = View.INVISIBLE
                                crownIcon.visibility = View.VISIBLE
                            }
                        }
                        // Rows are appended to linearLayoutPrizeBreakup in the array's order.
                        binding.linearLayoutPrizeBreakup.addView(childView)
                    }
                }
            } catch (ex: Exception) {
                Utils.log(0, logTag, "Exception: $ex")
                binding.cardViewTournament.visibility = View.INVISIBLE
                ex.printStackTrace()
            }
        }

        // An exact "[]" rewards string hides both reward cards in either mode.
        if(rewards == "[]"){
            binding.cardViewChallenge.visibility = View.INVISIBLE
            binding.cardViewTournament.visibility = View.INVISIBLE
        }

        // The Handler binds to the calling thread's looper, which is the main thread during
        // onCreate, so onLottieAnimationEnd runs on the UI thread.
        Handler().postDelayed({
            onLottieAnimationEnd()
        }, 3000)
    }

    /**
     * Builds the exit confirmation from a custom layout with a transparent window background,
     * hiding its top and bottom sections. Exit goes to onExitConfirmed and Continue to
     * onContinueClicked. Any exception while building the dialog is only printed, so no dialog
     * appears.
     */
    @SuppressLint("SetTextI18n")
    fun showExitDialog() {
        try {
            val mDialog = AlertDialog.Builder(this)
            val mDialogView = layoutInflater.inflate(R.layout.dialog_exit_game, null)
            mDialog.setView(mDialogView).setCancelable(true)
            val mAlertDialog = mDialog.create()
            mAlertDialog.show()
            mAlertDialog.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)

            val buttonExit = mDialogView.findViewById<TextView>(R.id.textView_exit)
            val buttonContinue = mDialogView.findViewById<TextView>(R.id.textView_continue)
            val textViewDialogTitle = mDialogView.findViewById<TextView>(R.id.textView_dialogTitle)

            val linearLayoutTop = mDialogView.findViewById<LinearLayout>(R.id.linearLayoutTop)
            val linearLayoutBottom = mDialogView.findViewById<LinearLayout>(R.id.linearLayoutBottom)

            linearLayoutTop.visibility = View.GONE
            linearLayoutBottom.visibility = View.GONE
            textViewDialogTitle.text = "Do you wish to exit current game session?"

            buttonExit.setOnClickListener { onExitConfirmed(mAlertDialog, it) }
            buttonContinue.setOnClickListener { onContinueClicked(mAlertDialog, it) }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Used when no play URL was passed. It switches to the deeplink overlay with the animation for
     * the current mode and requests the details asynchronously. Every failure shows a toast and
     * finishes the activity. Success calls loadGame with the returned play URL plus the CDN token.
     */
    fun fetchGameDetails(tournamentId: String) {
        binding.constraintLayoutAnimDeeplink.visibility = View.VISIBLE
        binding.constraintLayoutAnim.visibility = View.INVISIBLE
        if (challengeMode) {
            binding.cardViewChallenge.visibility = View.INVISIBLE
            binding.cardViewTournament.visibility = View.INVISIBLE
            binding.lottieTournamentDeeplink.visibility = View.INVISIBLE
            binding.lottieChallengeDeeplink.visibility = View.VISIBLE

            RetrofitClient(this)
                .arenaInstance.getArenaChallengeViewAllList(
                    "Bearer $arenaToken", Utils.storeFront, tournamentId
                ).enqueue(object : Callback<ChallengeViewAllResponse> {
                    override fun onResponse(
                        call: Call<ChallengeViewAllResponse>,
                        response: Response<ChallengeViewAllResponse>
                    ) {
                        val responseBody: ChallengeViewAllResponse? = response.body()
                        val tasksList: List<TasksItem?>? = responseBody?.tasks
                        // Matches tasks by comparing the task id as text with the taskId extra.
                        // Example: taskId "42" selects a TasksItem whose taskId is 42, while a
                        // null taskId is compared as "0".
                        val challengeTaskFilter: List<TasksItem?> =
                            tasksList?.filter { (it?.taskId ?: 0).toString() == taskId } ?: emptyList()
                        // No body, no tasks, or no task with the linked id closes the screen.
                        if (challengeTaskFilter.isNotEmpty() && challengeTaskFilter[0] != null) {

                            if (cdnToken.isEmpty()) {
                                cdnToken = (Utils.getDataFromSP(
                                    this@GamePlayArenaActivity,
                                    Utils.JG_CDN_TOKEN_KEY, Utils.SPTYPE.STRING
                                ) ?: "").toString()
                                Utils.cdnToken = cdnToken
                            }

                            // challengeId, slotId and target come from the response, overriding
                            // the extras, because postScore later passes them to the challenge
                            // score dialog.
                            challengeId = (responseBody?.challengeId ?: 0).toString()
                            slotId = (responseBody?.slotId ?: 0).toString()
                            target = (challengeTaskFilter[0]?.target ?: 0).toString()

                            loadGame(
                                "${challengeTaskFilter[0]?.taskGame?.playUrl}/index.html?AkaToken=$cdnToken",
                                challengeTaskFilter[0]?.taskGame?.orientation ?: 1
                            )
                        } else {
                            Toast.makeText(
                                this@GamePlayArenaActivity,
                                "Challenge Not Found. Try Later!",
                                Toast.LENGTH_SHORT
                            ).show()
                            finish()
                        }
                    }

                    override fun onFailure(call: Call<ChallengeViewAllResponse>, t: Throwable) {
                        Toast.makeText(
                            this@GamePlayArenaActivity,
                            "Challenge Not Found. Try Later!",
                            Toast.LENGTH_SHORT
                        ).show()
                        finish()
                    }
                })
        } else {
            binding.cardViewChallenge.visibility = View.INVISIBLE
            binding.cardViewTournament.visibility = View.INVISIBLE
            binding.lottieTournamentDeeplink.visibility = View.VISIBLE
            binding.lottieChallengeDeeplink.visibility = View.INVISIBLE
            RetrofitClient(this)
                .arenaInstance.getTournamentDetails(
                    "Bearer $arenaToken", tournamentId, Utils.storeFront
                ).enqueue(object : Callback<TournamentIdResponse> {
                    override fun onResponse(
                        call: Call<TournamentIdResponse>,
                        response: Response<TournamentIdResponse>
                    ) {
                        // The contest branch checks the HTTP status. The challenge branch above
                        // only checks for a usable body, so any non-success status there ends in
                        // the not-found path.
                        if (response.code() == 200) {
                            val tournamentIdResponse: TournamentIdResponse? = response.body()
                            if (cdnToken.isEmpty()) {
                                cdnToken = (Utils.getDataFromSP(
                                    this@GamePlayArenaActivity,
                                    Utils.JG_CDN_TOKEN_KEY, Utils.SPTYPE.STRING
                                ) ?: "").toString()
                                Utils.cdnToken = cdnToken
                            }
                            url = tournamentIdResponse?.playUrl ?: ""
                            orientation = tournamentIdResponse?.orientation ?: 1
                            gameName = tournamentIdResponse?.gameName ?: ""
                            gameId = tournamentIdResponse?.gameId ?: ""
                            loadGame("$url/index.html?AkaToken=$cdnToken", orientation)
                        } else if (response.code() == 401) {
                            // Clearing the stored token makes the following fetchArenaToken call
                            // log in again instead of reusing the rejected token.
                            Utils.putDataToSP(
                                this@GamePlayArenaActivity,
                                Utils.ARENA_TOKEN_KEY, "", Utils.SPTYPE.STRING
                            )
                            if (retryCount == 1) {
                                retryCount += 1
                                fetchArenaToken()
                            } else {
                                Utils.log(
                                    1,
                                    logTag,
                                    "get tournament detail tried and failed"
                                )
                                Toast.makeText(
                                    this@GamePlayArenaActivity,
                                    "Something went wrong!!",
                                    Toast.LENGTH_SHORT
                                ).show()
                                finish()
                            }
                        } else {
                            Utils.log(
                                1, logTag,
                                "get tournament detail failed and the response code is ${response.code()}"
                            )
                            Toast.makeText(
                                this@GamePlayArenaActivity,
                                "Something went wrong!!",
                                Toast.LENGTH_SHORT
                            ).show()
                            finish()
                        }
                    }

                    override fun onFailure(call: Call<TournamentIdResponse>, t: Throwable) {
                        Utils.log(1, logTag, "get tournament detail failed")
                        t.printStackTrace()
                        Toast.makeText(
                            this@GamePlayArenaActivity,
                            "Something went wrong!!",
                            Toast.LENGTH_SHORT
                        ).show()
                        finish()
                    }
                })
        }
    }

    /**
     * Locks the orientation, records the game open with mode-specific arguments, and configures
     * the WebView with JavaScript and DOM storage enabled and caching disabled. It then loads the
     * URL and attaches JavaScriptBridge under the name "DroidHandler". Both the direct-launch path
     * and the fetchGameDetails callbacks call it.
     */
    @SuppressLint("SourceLockedOrientationActivity", "SetJavaScriptEnabled", "AddJavascriptInterface")
    private fun loadGame(url: String, orientation: Int) {
        when (orientation) {
            1 -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            2 -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        if (challengeMode) {
            // Only the challenge call carries challengeId, which in the fetched flow has just been
            // replaced by the server's value.
            appTracker.markGameOpen(gameId, gameName, "ac", "_ar_$tournamentId", challengeId)
        } else {
            appTracker.markGameOpen(gameId, gameName, "ar", "_ar_$tournamentId", "")
        }
        webView?.let {
            // GamePlayWebViewClient's onPageFinished sets pageLoaded, which is what lets the
            // overlay close.
            it.webViewClient = GamePlayWebViewClient()
            it.webChromeClient = WebChromeClient()
            it.settings.javaScriptEnabled = true
            it.settings.domStorageEnabled = true
            it.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            it.loadUrl(url)
            it.addJavascriptInterface(
                JavaScriptBridge(
                    this,
                    jioAdsModule
                ), "DroidHandler"
            )
        }
    }

    /**
     * Marks the exit as pending before showing the dialog, so onStop will not add duration while
     * the dialog is open.
     */
    private fun onExitClicked(view: View) {
        exitPressed = true
        showExitDialog()
    }

    /**
     * Dismisses the dialog, logs the exit click, closes the game in the tracker and finishes the
     * activity. In challenge mode the close carries resultStatus; otherwise it carries an empty
     * status.
     */
    fun onExitConfirmed(mAlertDialog: AlertDialog, view: View) {
        mAlertDialog.dismiss()

        val action: String = getString(R.string.g_clk)
        val label: String = getString(R.string.g_gep_ex)
        appTracker.markClickEvent(action, label, "", "", tournamentId, "", "")

        if (challengeMode) {
            appTracker.markGameClose(resultStatus)
        } else {
            appTracker.markGameClose("")
        }
        finish()
    }

    /**
     * Logs the continue click and clears exitPressed, so onStop resumes adding play duration.
     */
    fun onContinueClicked(mAlertDialog: AlertDialog, view: View) {
        val action: String = getString(R.string.g_clk)
        val label: String = getString(R.string.g_gep_cn)
        appTracker.markClickEvent(action, label, "", "", tournamentId, "", "")
        exitPressed = false
        mAlertDialog.dismiss()
    }

    /**
     * Delivers the profile to the page by calling its global onUserProfileResponse with an object
     * whose detail field is the JSON. Example: {"gamer_id":"7"} becomes onUserProfileResponse({
     * detail:{"gamer_id":"7"}}). It touches the WebView, so it is called on the UI thread.
     */
    fun notifyUserProfile(activity: GamePlayArenaActivity, json: JSONObject) {
        val v: WebView? = activity.webView
        v?.loadUrl("javascript:onUserProfileResponse({ detail:$json})")
    }

    // Hides the loading overlay once both the intro delay and the page load have completed.
    fun onLottieAnimationEnd() {
        animationEnded = true
        if (pageLoaded) {
            lottieLayout.visibility = View.GONE
        }
    }

    /**
     * Only onPageFinished adds behavior, by setting pageLoaded and closing the overlay if the
     * timer has already ended. The error callbacks only log, and the remaining overrides defer to
     * the base class.
     */
    inner class GamePlayWebViewClient : WebViewClient() {

        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // onPageFinished can fire more than once, but the flag only ever moves to true, so
            // repeated calls just hide the overlay again.
            pageLoaded = true
            if (animationEnded) {
                lottieLayout.visibility = View.GONE
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {

            if (error != null) {
                // Error details are logged only on API 23+, and the error never changes the
                // overlay or the activity.
                if (Build.VERSION.SDK_INT >= 23) {
                    Utils.log(
                        0,
                        logTag,
                        "receivedError ${error.errorCode}"
                    )
                    Utils.log(0, logTag, "onReceivedError: ${error.description}")
                }

            }

        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            response: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, response)
            if (response != null) {
                if (request != null) {
                    Utils.log(
                        0,
                        logTag,
                        "onReceivedHttpError: ${request.url}"
                    )
                }
                Utils.log(0, logTag, "onReceivedHttpError request: $request")
                Utils.log(
                    0,
                    logTag,
                    "onReceivedHttpError status: ${response.statusCode}"
                )
                Utils.log(0, logTag, "onReceivedHttpError data: ${response.data}")
            }
        }

        override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
            super.onScaleChanged(view, oldScale, newScale)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    /**
     * Exposed to page JavaScript as "DroidHandler". The WebView invokes these methods off the UI
     * thread, which is why getUserProfile hops to runOnUiThread before touching the WebView. Every
     * ad request is ignored in challenge mode.
     */
    inner class JavaScriptBridge(
        private val context: Context,
        private val jioAdsModule: JioAdsModule
    ) {

        @JavascriptInterface
        fun showAd(adKeyId: String, source: String) {
            Utils.log(1, logTag, "showAd adKeyId: $adKeyId   source:$source")
            if (!challengeMode) {
                jioAdsModule.showAd(this@GamePlayArenaActivity, adKeyId, source)
            }
        }


        @JavascriptInterface
        fun cacheAd(adKeyId: String, source: String) {
            Utils.log(1, logTag, "cacheAd adKeyId: $adKeyId   source:$source")
            if (!challengeMode) {
                webView?.let {
                    jioAdsModule.cacheAd(
                        this@GamePlayArenaActivity,
                        it,
                        adKeyId,
                        source,
                        orientation
                    )
                }
            }
        }

        @JavascriptInterface
        fun showAdInstream(adKeyId: String, source: String) {
            Utils.log(1, logTag, "showAdInstream adKeyId: $adKeyId   source:$source")
            if (!challengeMode) {
                jioAdsModule.showAd(this@GamePlayArenaActivity, adKeyId, source)
            }
        }


        @JavascriptInterface
        fun cacheAdInstream(adKeyId: String, source: String) {
            Utils.log(1, logTag, "cacheAdInstream adKeyId: $adKeyId   source:$source")
            if (!challengeMode) {
                jioAdsModule.cacheAd(
                    this@GamePlayArenaActivity,
                    webView!!,
                    adKeyId,
                    source,
                    orientation
                )
            }
        }

        @JavascriptInterface
        fun setInStreamControl(adKeyId: String, visible: Boolean) {
            Utils.log(
                1,
                logTag,
                "setInStreamControl adKeyId: $adKeyId   visible:$visible"
            )
        }

        @JavascriptInterface
        fun showAdRewarded(adKeyId: String, source: String) {
            Utils.log(1, logTag, "showAdRewarded adKeyId: $adKeyId   source:$source")
            if (!challengeMode) {
                jioAdsModule.showAd(this@GamePlayArenaActivity, adKeyId, source)
            }
        }

        @JavascriptInterface
        fun cacheAdRewarded(adKeyId: String, source: String) {
            Utils.log(1, logTag, "cacheAdRewarded adKeyId: $adKeyId   source:$source")
            if (!challengeMode) {
                webView?.let {
                    jioAdsModule.cacheAd(
                        this@GamePlayArenaActivity,
                        it,
                        adKeyId,
                        source,
                        orientation
                    )
                }
            }
        }

        @Throws(JSONException::class)
        @JavascriptInterface
        fun getUserProfile() {
            val inner = JSONObject()
            inner.put("gamer_id", Utils.gamerId)
            inner.put("gamer_name", Utils.gamerName)
            inner.put("gamer_avatar_url", Utils.profileImage)
            inner.put("dob", Utils.dob)
            inner.put("device_type", "sp")
            runOnUiThread {
                notifyUserProfile(this@GamePlayArenaActivity, inner)
            }
        }

        @JavascriptInterface
        fun htmlToSdkForFailure() {
        }

        @JavascriptInterface
        fun back() {
            (context as Activity).finish()
            jioAdsModule.release()
        }

        @JavascriptInterface
        fun postScore(message: String) {
            try {
                Utils.log(1, logTag, "postScore: ${message.toLong()}")
                Utils.log(1, logTag, "supportFragmentManager: $supportFragmentManager")
                Utils.log(1, logTag, "isChallengeMode: $challengeMode")
                Utils.log(1, logTag, "challengeId: $challengeId")
                if (challengeMode) {
                    val dialog = ChallengeFragmentPostScoreUpdated()
                    dialog.setValues(
                        challengeId,
                        slotId,
                        taskId,
                        target,
                        challengeType,
                        gameName
                    )
                    Utils.log(1, logTag, "--::-- dialogFragment: $dialog")
                    dialog.isCancelable = false
                    dialog.postScore(message)
                    dialog.show(supportFragmentManager, "challengeScore")
                } else {
                    val dialog = LeaderBoardArenaFragment()
                    dialog.setValues(gameName, gameIcon, tournamentId)
                    Utils.log(1, logTag, "--::-- dialogFragment: $dialog")
                    dialog.isCancelable = false
                    dialog.postScore(message)
                    dialog.show(supportFragmentManager, "leaderBoard")
                }

            } catch (e: Exception) {
                Utils.log(1, logTag, "--::-- exception: $e")
                e.printStackTrace()
            }
        }
    }
}
