/*
 * Runs a web-based game inside a WebView and connects it to native screens, analytics and ads.
 * onCreate reads the game id, name, orientation, play URL and icon from intent extras, starts the
 * leaderboard and game-detail requests, and appends the CDN token to the URL. It then calls
 * loadGamePlay, which sets the screen orientation, reports the game as recently played, configures
 * the WebView and registers JsBridge. Page scripts call the bridge to fetch profile data, share,
 * exit, open a browser, report scores and cache or show ads, and the activity answers by running
 * JavaScript callbacks in the same WebView. Every native exit path goes through the non-cancelable
 * exit dialog and then exitGame, which may request an app review before finishing.
 */
package com.galsavik.jiogamessdk.activity

import androidx.core.view.WindowInsetsControllerCompat
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.airbnb.lottie.LottieAnimationView
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.ActivityGamePlayBinding
import com.galsavik.jiogamessdk.AnalyticsTracker as AppTracker
import com.galsavik.jiogamessdk.JioAdsModule
import com.galsavik.jiogamessdk.LeaderBoardViewModel
import com.galsavik.jiogamessdk.LeaderBoardCallback2
import com.galsavik.jiogamessdk.GameDetailCallback2
import com.galsavik.jiogamessdk.RecentlyPlayedViewModel
import com.galsavik.jiogamessdk.RecentlyPlayedCallback
import com.galsavik.jiogamessdk.SessionHelperKt
import com.galsavik.jiogamessdk.fragment.CustomExitAlertDialogFragment
import com.galsavik.jiogamessdk.fragment.CustomWebBrowserDialogFragment
import com.galsavik.jiogamessdk.fragment.GameInfoBottomSheetFragment
import com.galsavik.jiogamessdk.model.GAModel
import com.galsavik.jiogamessdk.model.leaderBoardDetails.LeaderBoardResponseDetails
import com.galsavik.jiogamessdk.model.RPGames
import com.galsavik.jiogamessdk.model.gameDetails.GameDetailResponseItem
import com.galsavik.jiogamessdk.utils.EventTracker
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.StopWatch
import com.galsavik.jiogamessdk.utils.Utils
import com.galsavik.jiogamessdk.api.RetrofitClient

import java.net.URLEncoder
import java.util.Calendar

import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import org.json.JSONException
import org.json.JSONObject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import com.bumptech.glide.request.RequestOptions


/**
 * Implements both dialog callbacks: the game-info bottom sheet calls onGamePlayActivity and
 * onClickListener, and the exit dialog calls onClickEventsOfExitDialog.
 */
class GamePlayActivity : AppCompatActivity(), GameInfoBottomSheetFragment.ButtonProceed, CustomExitAlertDialogFragment.ClickEvents {

    val logTag = "GamePlayActivity"
    private val recentGameAction = "JioGamesHomeFragment.RecentGameEvent"

    /**
     * Assigned from intent extras in onCreate, or overwritten from saved state in
     * onRestoreInstanceState. Reading it before onCreate throws. The leaderboard request converts
     * it to an Int.
     */
    private lateinit var gameId: String
    lateinit var gameName: String
    /**
     * Copied from Utils.storeFront in onCreate and passed to the game-detail request.
     */
    lateinit var sf: String
    /**
     * Assigned from the binding in onCreate and hidden by GamePlayWebViewClient.onPageFinished
     * once the game page has loaded.
     */
    lateinit var relativeLayoutLottie: ConstraintLayout
    lateinit var linearLayoutGameIconTile: LinearLayout

    /**
     * The back button, the home button and the system back callback set this to true. From then
     * on, onStop no longer adds game duration or pauses the stopwatch.
     */
    var fromBackPress = false
    /**
     * The first onStart is skipped because onCreate has already called markGameOpen. Later starts
     * count as resumes.
     */
    private var firstStart = true
    /**
     * The first onResume is skipped because the page has not been paused yet, so it has nothing to
     * resume.
     */
    var firstResume = true
    /**
     * Set in onCreate when today's stored play count is already 4. exitGame then requests an app
     * review regardless of play time.
     */
    var playLimitReached = false
    /**
     * Filled from JioAdsModule.getInstance() in onCreate and handed to JsBridge. The bridge ad
     * methods do nothing when it is null.
     */
    var adManager: JioAdsModule? = null

    /**
     * Created at construction with this activity as argument, before onCreate runs.
     */
    private val appTracker: AppTracker = AppTracker.getInstance(this)
    var gamePlayWebView: WebView? = null
    /**
     * Started in onCreate and switched on or off in onStart and onStop. exitGame compares its
     * currentSessionTime against 10.
     */
    private val stopWatch = StopWatch()

    /**
     * Name of the private preferences file that stores the keys runningDay and gamePlaysPerDay.
     */
    private val prefsName = "videoCount"
    var sharedPrefs: SharedPreferences? = null
    private var prefsEditor: SharedPreferences.Editor? = null
    private val calendar = Calendar.getInstance()
    /**
     * Overwritten from the extras in onCreate. Only the values 1 and 2 change requestedOrientation
     * in loadGamePlay. The value is also passed to every cacheAd call.
     */
    var orientation: Int = 1
    var iconUrl: String = ""
    var gamePlayUrl: String = ""
    /**
     * Both values are copied from Utils when the activity is constructed. cdnToken may later be
     * refilled from shared preferences in onCreate.
     */
    var cdnToken = Utils.cdnToken
    var isDarkTheme = Utils.isDarkTheme

    /**
     * Because the binding is lazy, inflation first happens at setContentView in onCreate, after
     * setTheme, so the chosen theme applies to the inflated views. Every listed id must exist,
     * including views that are not kept in the binding, or inflation fails with a
     * NullPointerException naming the missing resource.
     */
    internal val binding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_game_play, null, false)
        // every view of the layout is required, as in a generated view binding
        fun <T : View> requireView(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        requireView<LottieAnimationView>(R.id.animation_view)
        val cardAfter = requireView<LinearLayout>(R.id.cardViewFloatingCardAfter)
        val cardBefore = requireView<ImageView>(R.id.cardViewFloatingCardBefore)
        requireView<CardView>(R.id.cardViewGameCenterIcon)
        val backButton = requireView<ImageView>(R.id.imageViewBackButton)
        val gameHome = requireView<ImageView>(R.id.imageViewGameHome)
        val leaderBoard = requireView<ImageView>(R.id.imageViewLeaderBoard)
        val logo = requireView<ImageView>(R.id.imageViewLogo)
        val option = requireView<ImageView>(R.id.imageViewOption)
        val gameBanner = requireView<ImageView>(R.id.imageviewGameBanner)
        // The layout root must be a ConstraintLayout or this cast throws.
        val root = view as ConstraintLayout
        val gameIconTile = requireView<LinearLayout>(R.id.ll_gameIconTile)
        val lottie = requireView<ConstraintLayout>(R.id.relativeLayout_lottie)
        requireView<ConstraintLayout>(R.id.relativeLayoutLottie)
        requireView<TextView>(R.id.textViewLunchingGames)
        val webView = requireView<WebView>(R.id.webView_gamePlay)
        ActivityGamePlayBinding(
            root = root,
            cardAfter = cardAfter,
            cardBefore = cardBefore,
            backButton = backButton,
            gameHome = gameHome,
            leaderBoard = leaderBoard,
            logo = logo,
            option = option,
            gameBanner = gameBanner,
            gameIconTile = gameIconTile,
            lottie = lottie,
            webView = webView
        )
    }

    /**
     * Steps run in this order: theme and system bars, content view, back handling, reading extras,
     * network requests, loading the game, then the per-day play count and click listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both branches set the same black status bar and differ only in the full-screen theme.
        if (isDarkTheme) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.black)
            setTheme(R.style.FullScreenDarkTheme)
        } else {
            window.statusBarColor = ContextCompat.getColor(this, R.color.black)
            setTheme(R.style.FullScreenLightTheme)
        }
        // Below API 30 the deprecated full-screen flag hides the status bar. From API 30 the
        // insets controller hides it, so the else-if condition is always true whenever it is
        // reached.
        if (Build.VERSION.SDK_INT < 30) {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            supportActionBar?.hide()
        } else if (Build.VERSION.SDK_INT >= 30) {
            window.decorView.windowInsetsController?.hide(WindowInsets.Type.statusBars())
        }
        setContentView(binding.root)

        val window = window
        val view = window.decorView
        // A light-status-bar appearance asks for dark status bar icons in both themes.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

        adManager = JioAdsModule.getInstance()

        // This enabled callback replaces the default back behaviour of finishing the activity. It
        // routes back presses to the exit dialog instead. It cannot fire before onCreate returns,
        // so gameId is assigned by then.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    fromBackPress = true
                    showExitDialog(false, gameId)
                }
            })

        // Broadcasts an intent with the recentGameAction string so that receivers registered for
        // it can react to a game being opened.
        sendBroadcast(Intent(recentGameAction))
        Utils().triggerRecentlyPlayed()

        relativeLayoutLottie = binding.lottie
        linearLayoutGameIconTile = binding.gameIconTile

        gamePlayWebView = binding.webView

        com.bumptech.glide.Glide.with(this)
            .load("https://games-cdn.example/mc/sp/miniapp/logo/AppIcon128.png")
            .apply(com.bumptech.glide.request.RequestOptions().fitCenter())
            .into(binding.logo)

        // handle the intent
        sf = Utils.storeFront
        // When extras are missing, the string fields become empty. An empty gameId makes the toInt
        // below throw, and the catch block then hides the leaderboard button.
        gameId = intent.extras?.getString("gameID", "") ?: ""
        gameName = intent.extras?.getString("gameName", "") ?: ""
        appTracker.markGameOpen(gameId, "", "h", "", "")
        // getInt returns 0 when the key is absent, and loadGamePlay maps no orientation for 0.
        orientation = intent.extras?.getInt("orientation") ?: 0
        gamePlayUrl = intent.extras?.getString("gamePlayUrl", "") ?: ""
        iconUrl = intent.extras?.getString("iconUrl", "") ?: ""

        // The try covers both creating the ViewModel and parsing the id. For example, "12"
        // requests the board for 12, while "abc" hides the leaderboard button.
        try {
            val leaderBoardViewModel: LeaderBoardViewModel = ViewModelProvider(this).get(LeaderBoardViewModel::class.java)
            // The observer casts each emitted value and hands it to a new LeaderBoardCallback2
            // bound to this activity.
            leaderBoardViewModel.getLeaderBoard(this, gameId.toInt()).observe(this) { LeaderBoardCallback2(this).invoke(it as LeaderBoardResponseDetails?) }
        } catch (e: Exception) {
            binding.leaderBoard.visibility = View.GONE
        }

        // Loads the icon center-cropped with 4-pixel rounded corners and shows grey while loading
        // or on error. With no icon URL, the banner is removed from the layout.
        if (iconUrl.isNotEmpty()) {
            com.bumptech.glide.Glide.with(this)
                .load(iconUrl)
                .centerCrop()
                .apply(
                    RequestOptions
                        .bitmapTransform(RoundedCorners(4))
                        .error(R.color.grey_light)
                )
                .placeholder(R.color.grey_light)
                .into(binding.gameBanner)
        } else {
            binding.gameBanner.visibility = View.GONE
        }

        // Runs asynchronously. The response is handled by GameDetailCallback2, which receives this
        // activity and the game id.
        RetrofitClient(this).getInstance().getGameMasterDetail(
            gameId,
            sf,
            Build.MANUFACTURER.toString(),
            Build.MODEL.toString()
        ).enqueue(GameDetailCallback2(this, gameId))

        // The base URL is expected to end where index.html starts. For example, a base ".../g/"
        // with token "t1" becomes ".../g/index.html?AkaToken=t1". With an empty URL, nothing is
        // loaded and the loading layers stay visible.
        if (gamePlayUrl.isNotEmpty()) {
            Utils.log(0, logTag, "128 cdn token: $cdnToken")
            if (cdnToken.isEmpty())
            {
                // When the in-memory token is empty, it is read from shared preferences, or set to
                // "" if absent. It is then stored back into Utils.cdnToken so later screens can
                // reuse it.
                cdnToken = (Utils.getDataFromSP(this, Utils.JG_CDN_TOKEN_KEY, Utils.SPTYPE.STRING) ?: "").toString()
                Utils.cdnToken = cdnToken
                gamePlayUrl = "${gamePlayUrl}index.html?AkaToken=$cdnToken"
                loadGamePlay(orientation, gameId, gamePlayUrl)
            }
            else
            {
                gamePlayUrl = "${gamePlayUrl}index.html?AkaToken=$cdnToken"
                loadGamePlay(orientation, gameId, gamePlayUrl)
            }
        }
        Utils.log(0, logTag, "gameplay url: $gamePlayUrl")

        // Calls gamePlayStarted on Utils.cb when it is not null.
        Utils.cb?.gamePlayStarted()

        stopWatch.startStopWatch()

        // count the game plays of the current day
        sharedPrefs = getSharedPreferences(prefsName, MODE_PRIVATE)
        prefsEditor = sharedPrefs?.edit()
        calendar.timeInMillis = System.currentTimeMillis()
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val gamePlays = sharedPrefs?.getInt("gamePlaysPerDay", 0) ?: 0
        if (gamePlays == 4 && day == (sharedPrefs?.getInt("runningDay", 0) ?: 0)) {
            playLimitReached = true
        }
        if (day != sharedPrefs?.getInt("runningDay", 0) ?: 0) {
            prefsEditor?.putInt("runningDay", day)
            prefsEditor?.putInt("gamePlaysPerDay", 1)
        } else {
            prefsEditor?.putInt("gamePlaysPerDay", gamePlays + 1)
        }
        // apply writes asynchronously, so the new count is not guaranteed to be on disk when
        // onCreate returns.
        prefsEditor?.apply()
        // Tapping the collapsed card swaps it for the expanded card. After 4000 ms, showGameView
        // swaps them back.
        binding.cardBefore.setOnClickListener { binding.cardBefore.visibility = View.GONE; binding.cardAfter.visibility = View.VISIBLE; binding.cardAfter.postDelayed({ showGameView() }, 4000) }
        binding.backButton.setOnClickListener { fromBackPress = true; showExitDialog(false, gameId) }
        binding.option.setOnClickListener { Navigation.showGameInfoOptionBottomSheetFragment(this@GamePlayActivity, gameId, gamePlayUrl, gameName) }
        binding.leaderBoard.setOnClickListener { Navigation.toFullLeaderBoard(this@GamePlayActivity, gameId) }
        // The home button behaves the same as back: it marks a back press and opens the exit
        // dialog.
        binding.gameHome.setOnClickListener { fromBackPress = true; showExitDialog(false, gameId) }
    }

    /**
     * Takes the orientation code, game id and full play URL. It requests the orientation, reports
     * the game as recently played, then prepares and loads the WebView. onCreate calls it only
     * when the play URL is not empty.
     */
    @SuppressLint("SourceLockedOrientationActivity", "SetJavaScriptEnabled", "AddJavascriptInterface")
    fun loadGamePlay(orientation: Int, gameID: String, gamePlayUrl: String) {
        // Uses the standard ActivityInfo constants: 1 becomes landscape (0) and 2 becomes portrait
        // (1). Any other value leaves the orientation unchanged.
        when (orientation) {
            1 -> requestedOrientation = 0
            2 -> requestedOrientation = 1
        }

        // Builds the request body as JSON. For example, game id "42" gives {"game_id":"42"} with a
        // UTF-8 JSON media type.
        val jsonObject = JSONObject()
        jsonObject.put("game_id", gameID)
        val requestBody = jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        ViewModelProvider(this).get(RecentlyPlayedViewModel::class.java)

        val deviceParam = Build.MODEL.toString()
        val manufacturerParam = Build.MANUFACTURER.toString()
        val storeFront1 = Utils.storeFront
        // Runs asynchronously, with the result handled by RecentlyPlayedCallback.
        RetrofitClient(this).getInstance().addToRecent(
            deviceParam, manufacturerParam, storeFront1, requestBody
        ).enqueue(RecentlyPlayedCallback())

        // The client is installed before loadUrl so that onPageFinished for this load reaches
        // GamePlayWebViewClient. JavaScript and DOM storage are required by the game page, and
        // LOAD_NO_CACHE makes the WebView ignore its cache and fetch from the network.
        gamePlayWebView?.webViewClient = GamePlayWebViewClient()
        gamePlayWebView?.settings?.javaScriptEnabled = true
        gamePlayWebView?.settings?.domStorageEnabled = true
        gamePlayWebView?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
        gamePlayWebView?.loadUrl(gamePlayUrl)

        // Exposes JsBridge to page scripts under the name DroidHandler. Only its methods marked
        // @JavascriptInterface can be called, and they run off the UI thread.
        gamePlayWebView?.addJavascriptInterface(JsBridge(this, adManager), "DroidHandler")
    }

    /**
     * Opens the URL in a cancelable dialog fragment tagged showCustomWebBrowserFragment. It is
     * reached only from the launchBrowser message.
     */
    private fun showWebBrowser(url: String) {
        val dialogFragment = CustomWebBrowserDialogFragment()
        Utils.log(1, logTag, "--::-- dialogFragment: $dialogFragment")
        dialogFragment.isCancelable = true
        dialogFragment.setValue(url)
        dialogFragment.show(supportFragmentManager, "showCustomWebBrowserFragment")
    }

    /**
     * Builds analytics events from the first category name and the game name, using "" for any
     * null part. An empty categories list throws at get(0), which the catch block logs. For
     * example, category "Arcade" and game "X" give Action "Arcade" and Label "X" under
     * eventPrameters.
     */
    fun sendPlayedEvents(it: GameDetailResponseItem?) {
        try {
            val gaModel = GAModel(
                category = it?.categories?.get(0)?.category?.name ?: "",
                label = it?.game?.name ?: ""
            )
            val data1 = JSONObject()
            data1.put("eventName", "jiogames_game_played")

            val eventParams = JSONObject()
            eventParams.put("Action", it?.categories?.get(0)?.category?.name ?: "")
            eventParams.put("Label", it?.game?.name ?: "")
            eventParams.put("Additional_Info", "")

            data1.put("eventPrameters", eventParams)

            // Both sends are skipped when Utils.ecb is null.
            Utils.ecb?.gaEvents(gaModel)
            Utils.ecb?.ctEvents(data1)
        } catch (ex: Exception) {
            Utils.log(1, logTag, "Exception MJ Analytics: ${ex.printStackTrace()}")
        }
    }

    /**
     * Copies game details into an RPGames record and saves it as the last played game. Null input
     * does nothing, and any exception is printed and swallowed.
     */
    fun saveGameLocally(it: GameDetailResponseItem?) {
        if (it != null) {
            try {
                val gameModel = RPGames()

                var encodedGameName = ""
                if (!it.game?.name.isNullOrEmpty()) {
                    // The game name is URL-encoded only for the deep links below. The record keeps
                    // the raw name.
                    encodedGameName = URLEncoder.encode(it.game?.name, "utf-8")
                    gameModel.gameName = (it.game?.name ?: "")
                }
                if (it.game?.id != null) {
                    gameModel.gameId = (it.game?.id.toString())
                }
                if (!it.categories.isNullOrEmpty()) {
                    val categoryItem = it.categories[0]
                    gameModel.categoryName = (categoryItem?.category?.name ?: "")
                }
                if (!it.availableIconSizes.isNullOrEmpty()) {
                    // Picks icons by their name: square, landscape and portrait. When no entry
                    // matches, calling toString on the null image stores the text "null".
                    val icon = it.availableIconSizes!!.firstOrNull { x -> x?.name == "square" }
                    gameModel.iconURL = (icon?.image.toString())
                    val iconLandscape = it.availableIconSizes!!.firstOrNull { x -> x?.name == "landscape" }
                    gameModel.iconLandscape = (iconLandscape?.image.toString())
                    val iconPortrait = it.availableIconSizes!!.firstOrNull { x -> x?.name == "portrait" }
                    gameModel.iconPortrait = (iconPortrait?.image.toString())
                }
                // Both links are built the same way from the id, the encoded name and the square
                // icon. If the game has no id, gameId keeps the default set by RPGames.
                gameModel.commonActionURL = (
                    "superapp://com.example.superapp/dl/dashboard_games?id=" +
                            "${gameModel.gameId}&aId=1010&gn=$encodedGameName&icon=${gameModel.iconURL}")
                gameModel.callActionLink = (
                    "superapp://com.example.superapp/dl/dashboard_games?id=" +
                            "${gameModel.gameId}&aId=1010&gn=$encodedGameName&icon=${gameModel.iconURL}")
                gameModel.newItem = ("Last Played")

                Utils.proceedToSaveGameLocally(this, false, null, gameModel)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Stores a hero entry titled "Last played game - <name>" and uses "0" when the game id is
     * missing. The whole title is URL-encoded, so "Last played game - Chess" becomes
     * "Last+played+game+-+Chess". Null input does nothing.
     */
    fun saveHeroGame(it: GameDetailResponseItem?) {
        if (it != null) {
            try {
                val icon = it.availableIconSizes?.firstOrNull { x -> x?.name == "square" }?.image.toString()
                val gameName = "Last played game - ${it.game?.name ?: ""}"
                val commonActionUrl = "superapp://com.example.superapp/dl/dashboard_games?id=${it.game?.id ?: "0"}" +
                        "&aId=1010&gn=${URLEncoder.encode(gameName, "utf-8")}&icon=$icon"
                Utils.saveHeroObject(commonActionUrl, icon, gameName, true)
            } catch (ex: Exception) {
                Utils.log(1, logTag, "Exception proceedHeroObject: ${ex.printStackTrace()}")
            }
        }
    }

    /**
     * Called by the game-info bottom sheet and forwards its flag straight to the exit dialog.
     */
    override fun onClickListener(click: Boolean, gameId: String, context: Context?) {
        showExitDialog(click, gameId)
    }

    /**
     * The dialog is not cancelable, so only its own buttons close it, and every choice comes back
     * through onClickEventsOfExitDialog.
     */
    private fun showExitDialog(click: Boolean, gameId: String) {
        val dialogFragment = CustomExitAlertDialogFragment()
        Utils.log(1, logTag, "--::-- dialogFragment: $dialogFragment")
        dialogFragment.isCancelable = false
        dialogFragment.setValue(click, gameId)
        dialogFragment.dialog?.window?.decorView?.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_FULLSCREEN)
        dialogFragment.show(supportFragmentManager, "CustomAlertDialog")
    }

    /**
     * When proceed is true, the game details screen opens first. In both cases the game is then
     * closed.
     */
    override fun onClickEventsOfExitDialog(proceed: Boolean, gameId: String, holder: Context?) {
        if (proceed) {
            Navigation.toGameDetails(this, gameId, "")
        }
        exitGame()
    }

    /**
     * Records the exit click and game close, then decides whether to ask for an app review before
     * finishing. For example, a local stopwatch time of 12 triggers the review. A tracker time of
     * 14 with a local time of 9 and no play limit does not.
     */
    private fun exitGame() {
        appTracker.markClickEvent(getString(R.string.g_clk), getString(R.string.g_gep_ex), "", "", gameId, "", "")
        appTracker.markGameClose("")
        if (appTracker.stopWatch.currentSessionTime >= 15 || stopWatch.currentSessionTime >= 10
            || playLimitReached) {
            Utils.log(1, logTag, "App review triggered")
            Utils.cb?.showAppReview()
        }
        finish()
    }

    /**
     * Starts a new game-play screen with the given game and the current gameName, then closes this
     * one through exitGame.
     */
    override fun onGamePlayActivity(context: Context, gameID: String, gamePlayUrl: String, orientation: Int, iconUrl: String) {
        Navigation.toGamePlay(context, gameID, gamePlayUrl, orientation, iconUrl, gameName)
        exitGame()
    }

    /**
     * These values are read back in onRestoreInstanceState, which runs after onCreate and onStart.
     * By then onCreate has already loaded the page from the intent extras, so the restored values
     * only update the fields.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isDarkTheme", isDarkTheme)
        outState.putString("url", gamePlayUrl)
        outState.putString("gameId", gameId)
        outState.putString("cdnToken", cdnToken)
        outState.putInt("orientation", orientation)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Recomputes Utils.currencyValue from preferences, using a key derived from the stored
        // cookie. It falls back to 0 when no value is stored.
        val cookie = Utils.getDataFromSP(this, Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING)
        Utils.currencyValue = (Utils.getDataFromSP(this, SessionHelperKt.updateSessionAndGetCurrencyKey(cookie ?: "", Utils.Companion), Utils.SPTYPE.INTEGER) ?: 0) as Int
        // Missing keys restore as false for the theme, "" for strings and 0 for the orientation.
        isDarkTheme = savedInstanceState.getBoolean("isDarkTheme")
        gameId = savedInstanceState.getString("gameId", "") ?: ""
        cdnToken = savedInstanceState.getString("cdnToken", "") ?: ""
        gamePlayUrl = savedInstanceState.getString("url", "") ?: ""
        orientation = savedInstanceState.getInt("orientation")
    }

    /**
     * Notifies Utils.cb when set, destroys the WebView, then destroys and clears the shared list
     * of ad views created during play.
     */
    override fun onDestroy() {
        super.onDestroy()
        Utils.cb?.gamePlayStopped()
        gamePlayWebView?.destroy()
        for (adView in Utils.gamePlayAdViewArrayList) adView.onDestroy()
        Utils.gamePlayAdViewArrayList.clear()
    }

    override fun onPause() {
        super.onPause()
        Utils.log(1, logTag, "onPause")
        // Calls the page's onClientPause function. If the page does not define it, only the script
        // fails and native code is unaffected.
        gamePlayWebView?.loadUrl("javascript:onClientPause()")
    }

    override fun onStart() {
        super.onStart()
        Utils.log(1, logTag, "onStart")
        if (firstStart) {
            firstStart = false
        } else {
            appTracker.markGameResume()
        }
        // The stopwatch is marked running on every start, including the first.
        stopWatch.setIsRunning(true)
    }

    override fun onResume() {
        super.onResume()
        Utils.log(1, logTag, "onResume")
        // Logs a page view for this game on every resume.
        EventTracker(this).pv("g_gp", "", "g_$gameId", "")
        if (!firstResume) {
            // Tells the page to resume, but only on resumes after the first one.
            gamePlayWebView?.loadUrl("javascript:onClientResume()")
        } else {
            firstResume = false
        }
    }

    /**
     * Game duration is recorded and the stopwatch paused only if no back, home or exit-dialog path
     * has started.
     */
    override fun onStop() {
        super.onStop()
        Utils.log(1, logTag, "onStop")
        if (!fromBackPress) {
            appTracker.addGameDuration("")
            stopWatch.setIsRunning(false)
        }
    }

    /**
     * Page scripts call these methods on a WebView background thread. Any work that touches the
     * WebView is posted with runOnUiThread. The context passed in is this activity.
     */
    inner class JsBridge(val context: Context, val adManager: JioAdsModule?) {

        @Suppress("unused")
        @JavascriptInterface
        @Throws(JSONException::class)
        fun getUserProfile() {
            val data = JSONObject()
            data.put("gamer_id", Utils.gamerId)
            data.put("gamer_name", Utils.gamerName)
            data.put("gamer_avatar_url", Utils.profileImage)
            data.put("dob", Utils.dob)
            data.put("device_type", "sp")
            runOnUiThread { sendUserPropertiesToWeb(data.toString()) }
        }

        @Suppress("unused")
        @JavascriptInterface
        // Js to sdk calls (HTML Message pass)
        fun postMessage(message: String) {
            try {
                Utils.log(3, logTag, "post message: $message")
                val messageData = JSONObject(message)

                if (!messageData.has("key")) {
                    return
                }

                val jsonMessage = messageData.getString("key")

                when (jsonMessage) {
                    "gameShare" -> {
                        try {
                            val messageContent = messageData.getJSONObject("value").getString("message")
                            Utils.log(0, logTag, "share message: $messageContent")
                            Utils.share(this@GamePlayActivity, messageContent)
                        } catch (e: Exception) {
                            Utils.log(0, logTag, "Arcade GameShare Exception")
                        }
                    }

                    "exit" -> {
                        try {
                            // Opens the same exit dialog used by the back button.
                            showExitDialog(false, gameId)
                        } catch (e: Exception) {
                            Utils.log(0, logTag, "Arcade exit Exception")
                        }
                    }

                    "getUserProperties" -> {
                        // Replies only when the flavor is "s". Otherwise the page gets no
                        // response.
                        if (Utils.getFlavor(context) == "s") {
                            try {
                                Utils.log(1, logTag, "getGoogleAdId:" + Utils.getGoogleAdId(this@GamePlayActivity))
                                val responseHtmlRequest = JSONObject()
                                responseHtmlRequest.put("ifa", Utils.subscriberId)
                                responseHtmlRequest.put("uid", Utils.getGoogleAdId(this@GamePlayActivity))
                                val messageToSdk = responseHtmlRequest.toString()
                                runOnUiThread {
                                    // The reply reaches the page as
                                    // window.onUserPropertiesResponse({ detail: {...} }). The
                                    // trailing true gives the script a simple return value.
                                    gamePlayWebView?.evaluateJavascript(
                                        "window.onUserPropertiesResponse({ detail: $messageToSdk });true;".trimIndent(),
                                        null
                                    )
                                }
                            } catch (e: Exception) {
                                Utils.log(0, logTag, "Arcade getUserProperties Exception")
                            }
                        }
                    }

                    "getClientSource" -> {
                        try {
                            val responseHtmlRequest = JSONObject()
                            // Sends a fixed version string together with Utils.tysrc to the page's
                            // onGetClientSource function.
                            responseHtmlRequest.put("version", "2.4.0_22")
                            responseHtmlRequest.put("source", Utils.tysrc)
                            runOnUiThread {
                                gamePlayWebView?.loadUrl("javascript:onGetClientSource({detail : $responseHtmlRequest })")
                            }
                        } catch (e: Exception) {
                            Utils.log(0, logTag, "Arcade getClientSource Exception")
                        }
                    }

                    "getJwtTokenJioEngage" -> {
                        try {
                            val defaultClient = RetrofitClient(this@GamePlayActivity)
                            val retrofit = defaultClient.getInstance()
                            // The token request runs asynchronously, and its response is handled
                            // by TokenResponseCallback, which receives this activity.
                            retrofit.getJioEngageJwtToken().enqueue(TokenResponseCallback(this@GamePlayActivity))
                        } catch (e: Exception) {
                            Utils.log(0, logTag, "Arcade Get Token Exception")
                        }
                    }

                    "launchBrowser" -> {
                        try {
                            // A missing "value" or "url" throws and is logged. An empty URL opens
                            // nothing.
                            val url = messageData.getJSONObject("value").getString("url")

                            if (!url.isNullOrEmpty()) {
                                showWebBrowser(url)
                            }
                        } catch (e: Exception) {
                            Utils.log(0, logTag, "Arcade launchBrowser Exception")
                        }
                    }

                    "postScore" -> {
                        // Only logs the score. A message without a value object throws, and the
                        // outer catch block handles it.
                        val score = messageData.getJSONObject("value").getString("score")
                        Utils.log(1, logTag, "score: $score")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @Suppress("unused")
        // Js to android
        @JavascriptInterface
        fun htmlToSdkForFailure() {
        }

        /**
         * Finishes the activity directly, so unlike the exit dialog path it skips exitGame,
         * markGameClose and the review check.
         */
        @Suppress("unused")
        // Js to android: closes the game screen
        @JavascriptInterface
        fun back() {
            (context as Activity).finish()
        }

        @Suppress("unused")
        @JavascriptInterface
        fun postScore(message: String) {
            try {
                Utils.log(1, logTag, "postScore: " + message.toLong())
                appTracker.addScore(message.toLong())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Ad related
        @Suppress("unused")
        @JavascriptInterface
        fun cacheAd(adKeyId: String, source: String) {
            Utils.log(1, logTag, "cacheAd adKeyId: $adKeyId   source:$source orientation:$orientation")
            val webView = gamePlayWebView
            if (webView != null && adManager != null)
                adManager.cacheAd(this@GamePlayActivity, webView, adKeyId, source, orientation)
        }

        @Suppress("unused")
        @JavascriptInterface
        fun showAd(adKeyId: String, source: String) {
            Utils.log(1, logTag, "showAd adKeyId: $adKeyId   source:$source")
            adManager?.showAd(this@GamePlayActivity, adKeyId, source)
        }

        @Suppress("unused")
        @JavascriptInterface
        fun cacheAdInstream(adKeyId: String,  source: String) {
            Utils.log(1, logTag, "cacheAdInstream adKeyId: $adKeyId   source:$source")
            if (gamePlayWebView != null && adManager != null)
                adManager.cacheAd(this@GamePlayActivity, gamePlayWebView!!, adKeyId, source, orientation)
        }

        @Suppress("unused")
        @JavascriptInterface
        fun setInStreamControl(adKeyId: String, visibility: Boolean) {
            Utils.log(1, logTag, "setInStreamControl adKeyId: $adKeyId   visible:$visibility")
        }

        @Suppress("unused")
        @JavascriptInterface
        fun showAdInstream(adKeyId: String, source: String) {
            Utils.log(1, logTag, "showAdInstream adKeyId: $adKeyId   source:$source")
            adManager?.showAd(this@GamePlayActivity, adKeyId, source)
        }

        @Suppress("unused")
        @JavascriptInterface
        fun cacheAdRewarded(adKeyId: String, source: String) {
            // Caches a rewarded ad through the same cacheAd call and WebView check as cacheAd.
            Utils.log(1, logTag, "cacheAdRewarded adKeyId: $adKeyId   source:$source")
            val webView = gamePlayWebView
            if (webView != null && adManager != null)
                adManager.cacheAd(this@GamePlayActivity, webView, adKeyId, source, orientation)
        }

        @Suppress("unused")
        @JavascriptInterface
        fun showAdRewarded(adKeyId: String, source: String) {
            Utils.log(1, logTag, "showAdRewarded adKeyId: $adKeyId   source:$source")
            adManager?.showAd(this@GamePlayActivity, adKeyId, source)
        }
    }

    /**
     * Inserts the JSON text as a raw object literal. For example, {"gamer_id":"1"} becomes
     * javascript:onUserProfileResponse({ detail:{"gamer_id":"1"}}).
     */
    fun sendUserPropertiesToWeb(data: String) {
        gamePlayWebView?.loadUrl("javascript:onUserProfileResponse({ detail:$data})")
    }

    /**
     * The JsonElement is written as JSON text, so a string token "abc" reaches the page as
     * onJWT({token : "abc" }).
     */
    fun injectJwtToken(token: com.google.gson.JsonElement) {
        gamePlayWebView?.loadUrl("javascript:onJWT({token : $token })")
    }

    /**
     * Returns the floating card to its collapsed state. The click listener calls it 4000 ms after
     * expanding the card.
     */
    fun showGameView() {
        binding.cardAfter.visibility = View.GONE
        binding.cardBefore.visibility = View.VISIBLE
    }

    /**
     * Ends the loading state when the page finishes, and logs load and HTTP errors.
     */
    private inner class GamePlayWebViewClient: WebViewClient() {
        override fun onLoadResource(webView: WebView?, s: String?) {
            super.onLoadResource(webView, s)
        }

        /**
         * Shows the collapsed floating card and hides both loading layers. It runs for every page
         * that finishes loading, and repeating it is harmless.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            binding.cardBefore.visibility = View.VISIBLE
            relativeLayoutLottie.visibility = View.GONE
            linearLayoutGameIconTile.visibility = View.GONE
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            // errorCode and description need API 23 (M), so earlier versions and null errors
            // return without logging.
            if (error == null || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M)
                return
            Utils.log(0, logTag, "onReceivedError code ${error.errorCode}")
            Utils.log(0, logTag, "onReceivedError description: ${error.description}")
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(view, request, errorResponse)
            // super is called first, then a null response stops the logging.
            errorResponse ?: return
            if (request != null) {
                Utils.log(0, logTag, "onReceivedHttpError: ${request.url}")
            }
            Utils.log(0, logTag, "onReceivedHttpError request: $request")
            Utils.log(0, logTag, "onReceivedHttpError status: ${errorResponse.statusCode}")
            Utils.log(0, logTag, "onReceivedHttpError data: ${errorResponse.data}")
        }

        override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
            super.onScaleChanged(view, oldScale, newScale)
        }

        /**
         * Keeps the default result, so navigations stay inside this WebView.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }
    }
}
