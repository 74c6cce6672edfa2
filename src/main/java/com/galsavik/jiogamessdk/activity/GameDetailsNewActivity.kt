/*
 * Shows the details screen for one game. onCreate asks GameDetailViewModel to load the game named
 * by the gameId intent extra and keeps a shimmer placeholder up until the LiveData delivers.
 * bindGameDetails then fills the banner, labels, description, leaderboard, screenshots and two
 * game rails, and loadSimilarGames fetches one rail straight from the Retrofit API. Favorite taps
 * only flip local state and swap the visible card; onDestroy compares that state with the value
 * the server reported and sends one request and a broadcast when they differ. The bottom sheet and
 * read-more dialog get their data during binding, before their click listeners are attached.
 */
package com.galsavik.jiogamessdk.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.galsavik.jiogamessdk.ActivityGameDetailsNewBinding
import com.galsavik.jiogamessdk.AnalyticsTracker as AppTracker
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.api.RetrofitClient
import com.galsavik.jiogamessdk.fragment.CustomReadMoreAlertDialogFragment
import com.galsavik.jiogamessdk.fragment.MoreBSFragment
import com.galsavik.jiogamessdk.model.LeaderBoard
import com.galsavik.jiogamessdk.model.categoryList.CategoryListResponse
import com.galsavik.jiogamessdk.model.gameDetails.Game
import com.galsavik.jiogamessdk.model.gameDetails.GameDetailResponseItem
import com.galsavik.jiogamessdk.model.gameDetails.LeadersItem
import com.galsavik.jiogamessdk.ScreenshotsAdapter
import com.galsavik.jiogamessdk.FavouriteRepository
import com.galsavik.jiogamessdk.GameDetailViewModel
import com.galsavik.jiogamessdk.GameRecommendationsAdapter
import com.galsavik.jiogamessdk.utils.EventTracker
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.SessionHelperKt.updateSessionAndGetCurrencyKey
import com.galsavik.jiogamessdk.utils.Utils
import com.galsavik.jiogamessdk.CategoryListCallback3
import com.bumptech.glide.load.engine.DiskCacheStrategy
import androidx.core.content.ContextCompat as ContextColorCompat
import org.json.JSONObject
import java.util.ArrayList
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import com.bumptech.glide.request.RequestOptions

class GameDetailsNewActivity: AppCompatActivity() {
    /**
     * Lazily inflated; its first access is setContentView in onCreate, which runs after setTheme,
     * so the layout is inflated with the chosen theme.
     */
    private val binding by lazy {
        ActivityGameDetailsNewBinding.inflate(layoutInflater)
    }
    private lateinit var gameDetailsViewModel: GameDetailViewModel
    /**
     * Both fragments are created once per activity instance, given their content in
     * bindGameDetails and shown again on each tap.
     */
    private val moreBottomSheet by lazy { MoreBSFragment() }
    private val readMoreDialog by lazy { CustomReadMoreAlertDialogFragment() }
    private var actionBar: ActionBar? = null
    /**
     * Assigned in onCreate; every use goes through a safe call, so events are silently skipped if
     * it is null.
     */
    private var tracker: AppTracker? = null
    private val tag: String = "GameDetailsNewActivity"
    /**
     * Action of the broadcast sent from onDestroy when the favorite state ended up different from
     * the server's.
     */
    private val recentGameEventAction = "JioGamesHomeFragment.RecentGameEvent"
    /**
     * These fields snapshot the shared Utils values when the activity object is constructed;
     * onRestoreInstanceState overwrites several of them after recreation.
     */
    private var isDarkTheme: Boolean = Utils.isDarkTheme
    /**
     * isFavorite is the live toggle state and initialFavorite the server value; both are set by
     * isInitialFavorite and compared only in onDestroy.
     */
    private var isFavorite: Boolean = false
    private var initialFavorite: Boolean = false
    private lateinit var gameId: String
    private var cdnToken: String = Utils.cdnToken
    private var profileImage: String = Utils.profileImage
    private var gamerName: String = Utils.gamerName
    /**
     * Copied from cdnToken in onCreate and appended to every leaderboard profile image URL in
     * buildLeaderBoardList.
     */
    private lateinit var token: String
    /**
     * Entry-point marker from the intent; onPlayGameClicked picks its click-event label from it.
     */
    private var src: String = ""
    /**
     * Guards onShareClicked against repeated taps until resetShareFlag runs after the delay.
     */
    private var isShareInProgress = false
    private var baseShareUrl = Utils.baseShareUrl()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView, which is where the lazy binding first
        // inflates the layout, so the views pick up the dark or light styles.
        if (isDarkTheme) {
            window.statusBarColor = ContextColorCompat.getColor(this, R.color.statusbarDark)
            setTheme(R.style.NoActionBarDarkTheme)
        } else {
            window.statusBarColor = ContextColorCompat.getColor(this, R.color.statusbar)
            setTheme(R.style.NoActionBarLightTheme)
        }
        setContentView(binding.root)
        setSupportActionBar(binding.toolbarGameDetails)
        binding.toolbarGameDetails.setNavigationOnClickListener { onBackClicked(it) }
        // Dark status-bar icons are requested only for the light theme, so they contrast with the
        // light status bar color.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = !isDarkTheme
        tracker = AppTracker.getInstance(this)
        title = ""
        actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.show()
        gameDetailsViewModel = ViewModelProvider(this).get(GameDetailViewModel::class.java)
        // A missing extra becomes an empty string, so gameId is always initialised before any
        // method that reads it.
        gameId = intent.getStringExtra("gameId") ?: ""
        src = intent.getStringExtra("src") ?: ""
        Utils.log(1, tag, "gameID: $gameId")
        Utils.log(1, tag, "src: $src")
        token = cdnToken
        binding.imageviewSearch.setOnClickListener { onSearchClicked(it) }
        // Content stays invisible, keeping its layout space, and the shimmer runs until the
        // observer below receives data.
        binding.scrollViewHolder.visibility = View.INVISIBLE
        binding.shimmerGameDetails.visibility = View.VISIBLE
        binding.shimmerGameDetails.startShimmer()
        // The load starts before the observer is registered; LiveData still delivers whatever
        // value is present once the observer becomes active.
        gameDetailsViewModel.loadGameDetails(
            this,
            gameId,
            Utils.storeFront,
            Build.MANUFACTURER.toString(),
            Build.MODEL.toString()
        )
        gameDetailsViewModel.gameDetailsLiveData.observe(this) {
            // A null or empty result closes the screen; otherwise only the first item in the list
            // is bound.
            if (it.isNullOrEmpty()) {
                finish()
            } else {
                binding.shimmerGameDetails.stopShimmer()
                binding.shimmerGameDetails.visibility = View.GONE
                binding.scrollViewHolder.visibility = View.VISIBLE
                bindGameDetails(it[0])
            }
        }

    }

    /**
     * The request body is a one-field JSON object holding game_id.
     */
    override fun onDestroy() {
        super.onDestroy()
        val json = JSONObject()
        json.put("game_id", gameId)
        val body: RequestBody =
            json.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // Only a net change is sent: starting unfavorited and tapping once sends the request,
        // while tapping twice returns to the initial value and sends nothing. The same
        // addFavourite call is made in either direction.
        if (initialFavorite != isFavorite) {
            FavouriteRepository(this).addFavourite(Utils.storeFront, body)
            sendBroadcast(Intent(recentGameEventAction))
        }
    }
    /**
     * Restores the fields written by onSaveInstanceState, then refreshes the currency value and
     * CDN token from shared preferences.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        isDarkTheme = savedInstanceState.getBoolean("isDarkTheme")
        cdnToken = savedInstanceState.getString("cdnToken", "") ?: ""
        profileImage = savedInstanceState.getString("profileImage", "https://cdn.gamehub.example/Profile_Avatar/Avattar1.png") ?: ""
        gameId = savedInstanceState.getString("gameId") ?: ""
        src = savedInstanceState.getString("src") ?: ""
        baseShareUrl = savedInstanceState.getString("baseShareUrl") ?: ""

        // The stored cookie, or an empty string, is passed to updateSessionAndGetCurrencyKey to
        // derive the preference key that holds the currency value.
        val cookie = Utils.getDataFromSP(this, Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING) ?: ""
        // A missing stored value falls back to 0 before the cast to Int.
        Utils.currencyValue = (Utils.getDataFromSP(this, updateSessionAndGetCurrencyKey(cookie, Utils), Utils.SPTYPE.INTEGER) ?: 0) as Int
        // The token read from shared preferences replaces the one just restored from the bundle
        // and is also pushed back into Utils.
        cdnToken = (Utils.getDataFromSP(this, Utils.JG_CDN_TOKEN_KEY, Utils.SPTYPE.STRING) ?: "").toString()
        Utils.cdnToken = cdnToken
    }
    /**
     * A page-view event tagged with this game's id is logged on every resume, including when the
     * user returns from play.
     */
    override fun onResume() {
        super.onResume()
        val tracker = EventTracker(this)
        tracker.pv("g_gd","","g_$gameId","")
    }

    /**
     * The keys written here are the ones onRestoreInstanceState reads back after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isDarkTheme", isDarkTheme)
        outState.putString("gameId", gameId)
        outState.putString("profileImage", profileImage)
        outState.putString("gamerName", gamerName)
        outState.putString("cdnToken", cdnToken)
        outState.putString("src", src)
        outState.putString("baseShareUrl", baseShareUrl)
    }
    /**
     * Everything runs inside one try block, so an exception stops the binding at that point and is
     * only printed; views bound before the failure stay as they are.
     */
    private fun bindGameDetails(gameDetailResponseItem: GameDetailResponseItem) {
        try {
            val game: Game? = gameDetailResponseItem.game
            val developerName = game?.vendor?.name ?: ""
            // Only the first category is used, for both the label and the similar-games query; a
            // null or empty category list gives an empty name and id 0.
            val categoryName = gameDetailResponseItem.categories?.getOrNull(0)?.category?.name ?: ""
            // A missing category id gives 0, which is then sent as "0" in the similar-games
            // request.
            val categoryId = gameDetailResponseItem.categories?.getOrNull(0)?.category?.id ?:0
            // These can be null; they are put into the bottom-sheet JSON as they are.
            val containAds = game?.includeAds
            val containInAppPurchases = game?.includeIap
            val ageGroup = game?.ageRating ?: ""
            val website = ""
            val email = game?.vendor?.email ?: ""
            val address = game?.vendor?.address ?: ""
            val privacyPolicy = game?.vendor?.privacyPolicy ?: ""
            val version = gameDetailResponseItem.versionCode ?: ""
            val lastUpdated = game?.updatedAt ?: ""
            val lastReleaseDate = game?.createdAt ?: ""
            val shortDescription = game?.shortDescription ?: ""
            val description = game?.description ?: ""
            // The dialog receives both texts now, and onReadMoreClicked only shows it later.
            readMoreDialog.setValue(shortDescription, description)
            val bannerUrl = getBannerUrl(gameDetailResponseItem)
            Glide.with(this)
                .load(bannerUrl)
                .placeholder(R.color.grey_light)
                .into(binding.imageViewGameBanner)
            binding.textViewGameNames.text = game?.name ?: ""
            binding.textViewGameNames.contentDescription = "${game?.name ?: ""} banner"
            val uaText = game?.ageRating ?: ""
            // The last character of the rating is dropped and "+" is added back, so "12+" becomes
            // "U/A 12+". An empty rating hides the whole badge instead.
            if (uaText.isNotEmpty()) {
                val ageGroup = uaText.substring(0, uaText.length - 1)
                binding.textViewUa.text = String.format("U/A %s+", ageGroup)
            } else {
                binding.cardViewUa.visibility = View.GONE
            }
            // A failure while building either label hides both the category and player-type labels
            // rather than aborting the rest of the binding.
            try {
                if (categoryName.isEmpty()) {
                    binding.textViewGameType.visibility = View.GONE
                } else {
                    // From API level N the flags overload of Html.fromHtml is used, and the
                    // single-argument form on older devices; both turn the entity prefix into
                    // display text.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        binding.textViewGameType.text = Html.fromHtml("&#8226;  $categoryName", Html.FROM_HTML_MODE_LEGACY)
                    } else {
                        binding.textViewGameType.text = Html.fromHtml("&#8226;  $categoryName")
                    }
                    binding.textViewGameType.contentDescription = categoryName
                }

                // The player-type label is chosen only from the isMultiplayer flag.
                if (gameDetailResponseItem.isMultiplayer) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        binding.textViewPlayerType.text =
                            Html.fromHtml("&#8226;  Multiplayer", Html.FROM_HTML_MODE_LEGACY)
                    } else {
                        binding.textViewPlayerType.text = Html.fromHtml("&#8226;  Multiplayer")
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        binding.textViewPlayerType.text =
                            Html.fromHtml("&#8226;  Single player", Html.FROM_HTML_MODE_LEGACY)
                    } else {
                        binding.textViewPlayerType.text = Html.fromHtml("&#8226;  Single player")
                    }
                }


            } catch (e: java.lang.Exception) {
                binding.textViewPlayerType.visibility = View.GONE
                binding.textViewGameType.visibility = View.GONE
            }
            binding.buttonPlay.contentDescription = "Play now"
            // The listener captures the resolved banner URL, so the play screen gets the same
            // image that was loaded here.
            binding.buttonPlay.setOnClickListener {
                onPlayGameClicked(
                    it,
                    gameDetailResponseItem,
                    game,
                    bannerUrl
                )
            }

            // The visible text is the short description, "...", then a "  Read more" suffix;
            // tapping anywhere on the text opens the full-description dialog.
            val stringBuilder = SpannableStringBuilder()
            stringBuilder.append("${gameDetailResponseItem.game?.shortDescription}...")
            val startIndexOfBoldString = stringBuilder.length
            val boldStyle = StyleSpan(Typeface.BOLD)
            // Both indices equal the length after the description, so the bold and green spans
            // cover only the suffix: for "Fun puzzle..." they cover positions 13 to 24.
            val startIndexOfColorString = stringBuilder.length
            val colorForeColor =
                ForegroundColorSpan(ContextColorCompat.getColor(this, R.color.jioGreen))
            stringBuilder.append("  Read more")
            stringBuilder.setSpan(
                colorForeColor,
                startIndexOfColorString,
                stringBuilder.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            stringBuilder.setSpan(
                boldStyle,
                startIndexOfBoldString,
                stringBuilder.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            binding.textViewShortDescription.text = SpannedString(stringBuilder)
            binding.textViewShortDescription.contentDescription = "${game?.shortDescription}"
            binding.textViewShortDescription.setOnClickListener { onReadMoreClicked(it) }

            // The span is set before the developer name is appended, so only the "Developer: "
            // prefix is bold.
            val nameBuilder = SpannableStringBuilder()
            val developerStyle = StyleSpan(Typeface.BOLD)
            val startIndexOfLink = nameBuilder.length
            nameBuilder.append("Developer: ")
            nameBuilder.setSpan(
                developerStyle,
                startIndexOfLink,
                nameBuilder.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            nameBuilder.append(developerName)

            binding.textViewDeveloper.text = SpannedString(nameBuilder)
            binding.textViewDeveloper.contentDescription = developerName

            // Sets the favorite state and the visible card before the two toggle listeners below
            // are attached.
            isInitialFavorite(gameDetailResponseItem)

            binding.linearLayoutMyList.setOnClickListener { onFavoriteClicked(it) }

            binding.linearLayoutMyFavList.setOnClickListener{onFavoriteIconClicked(it)}

            binding.linearLayoutShare.setOnClickListener { onShareClicked(it, game) }

            // The bottom sheet receives all its info as one JSON object; website is always an
            // empty string here.
            val jsonObject = JSONObject()
            jsonObject.put("gameTitle", game?.name ?: "")
            jsonObject.put("privacyPolicy", privacyPolicy)
            jsonObject.put("website", website)
            jsonObject.put("email", email)
            jsonObject.put("address", address)
            jsonObject.put("lastReleaseDate", lastReleaseDate)
            jsonObject.put("lastUpdated", lastUpdated)
            jsonObject.put("version", version)
            jsonObject.put("developersName", developerName)
            jsonObject.put("containsAds", containAds)
            jsonObject.put("containInAppPurchases", containInAppPurchases)
            jsonObject.put("ageGroup", ageGroup)
            moreBottomSheet.setValues(jsonObject)

            binding.cardViewMoreInfo.setOnClickListener { onMoreInfoClicked(it) }

            // Null screenshot entries, or entries without an image URL, become empty strings in
            // the adapter's list.
            if (gameDetailResponseItem.screenshots != null && gameDetailResponseItem.screenshots.isNotEmpty()) {
                binding.linearLayoutScreenshot.visibility = View.VISIBLE
                val srcTokenList = ArrayList<String>()
                for (screenshotItem in gameDetailResponseItem.screenshots) {
                    val screenshot = screenshotItem?.imageUrl ?: ""
                    srcTokenList.add("$screenshot")
                }
                binding.recyclerViewScreenshot.adapter = ScreenshotsAdapter(this, srcTokenList)
            } else {
                binding.linearLayoutScreenshot.visibility = View.GONE
            }

            bindLeaderBoard(gameDetailResponseItem.userDetails?.leaders)

            // The "more games like this" rail loads asynchronously from the first category id,
            // while the recommended rail below is filled right away from the response.
            loadSimilarGames(categoryId)
            if (gameDetailResponseItem.recommendedGames != null && gameDetailResponseItem.recommendedGames.isNotEmpty()) {
                binding.constraintLayoutSimilarGames.visibility = View.VISIBLE
                binding.recyclerViewSimilarGames.adapter = GameRecommendationsAdapter(
                    false,
                    gameId,
                    categoryId.toString(),
                    null,
                    gameDetailResponseItem.recommendedGames,
                    this
                )
            } else {
                binding.constraintLayoutSimilarGames.visibility = View.GONE
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * A null userDetails or a null flag counts as not favorite, so both fields start false.
     */
    private fun isInitialFavorite(gameDetailResponseItem: GameDetailResponseItem) {
        if (gameDetailResponseItem.userDetails?.isFavorite == true) {
            initialFavorite = true
        } else {
            initialFavorite = false
        }
        if (gameDetailResponseItem.userDetails?.isFavorite == true) {
            isFavorite = true
        } else {
            isFavorite = false
        }
        // Exactly one of the two cards is visible: the favorited card when isFavorite is true, the
        // add card otherwise.
        if (isFavorite) {
            binding.cardViewMyFavList.visibility = View.VISIBLE
            binding.cardViewMyList.visibility = View.GONE
        } else {
            binding.cardViewMyFavList.visibility = View.GONE
            binding.cardViewMyList.visibility = View.VISIBLE
        }
    }
    private fun loadSimilarGames(categoryId: Int) {
        val storeFront = Utils.storeFront
        val manufacturer = Build.MANUFACTURER.toString()
        val model = Build.MODEL.toString()

        // Calls the API directly rather than going through the view model's loader; the callback
        // posts the response into the LiveData created here.
        val api = RetrofitClient(this).instance
        val categoryListResponseMutableLiveData = MutableLiveData<CategoryListResponse>()
        api.getGDCategoryList(
            categoryId.toString(),
            storeFront,
            model,
            manufacturer,
            8,
            "1"

        ).enqueue(CategoryListCallback3(categoryListResponseMutableLiveData))

        // The view model's LiveData is replaced with the new one, and that replacement is what the
        // observer below attaches to.
        gameDetailsViewModel.mutableLiveDataSimilarGames = categoryListResponseMutableLiveData

        gameDetailsViewModel.mutableLiveDataSimilarGames.observe(this) {
            // A null response hides the rail; otherwise its results fill an adapter whose first
            // argument is true, unlike the recommended rail.
            if (it != null) {
                binding.constraintLayoutMoreGamesLikeThis.visibility = View.VISIBLE
                binding.recyclerViewMoreGamesLikeThis.adapter = GameRecommendationsAdapter(
                    true,
                    gameId,
                    categoryId.toString(),
                    it.results,
                    null,
                    this
                )
            } else {
                binding.constraintLayoutMoreGamesLikeThis.visibility = View.GONE
            }
        }
    }

    /**
     * The full-leaderboard button appears only above five leaders, so six leaders show it and five
     * hide it.
     */
    fun bindLeaderBoard(leaders: List<LeadersItem?>?) {
        if (leaders != null) {
            if (leaders.size > 5) {
                binding.buttonShowFullLeaderboard.visibility = View.VISIBLE

                binding.buttonShowFullLeaderboard.setOnClickListener { onLeaderboardClicked(it) }
            } else {
                binding.buttonShowFullLeaderboard.visibility = View.GONE
            }

            // An empty list hides the section; a null list hides it in the else branch below.
            binding.linearLayoutGameDetailsLeaderBoard.visibility =
                if (leaders.isEmpty()) View.GONE else View.VISIBLE
        } else {
            binding.linearLayoutGameDetailsLeaderBoard.visibility = View.GONE
        }

        // The list is rebuilt from the same input; if it comes back empty, the section is hidden
        // and no rank slots are touched.
        val list = buildLeaderBoardList(leaders)
        if (list.size == 0) {
            binding.linearLayoutGameDetailsLeaderBoard.visibility = View.GONE
            return
        }
        // Ranks are list positions assigned in buildLeaderBoardList, so only the first three
        // entries fill the three podium slots and the rest are skipped.
        for (leaderBoard in list) {
            val rank = leaderBoard.rank
            if (rank != null && rank == 1) {
                binding.constraintLayoutFirstRank.visibility = View.VISIBLE
                // Each slot loads a circle-cropped avatar with the default user image as both
                // placeholder and error image, cached on disk.
                Glide.with(binding.imageViewRankOne.context)
                    .load(leaderBoard.profileImage)
                    .centerCrop()
                    .apply(com.bumptech.glide.request.RequestOptions().error(R.drawable.default_user).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop())
                    .placeholder(R.drawable.default_user)
                    .into(binding.imageViewRankOne)
                binding.textViewNameRankOne.text = leaderBoard.name
                binding.textViewScoreRankOne.text = "" + leaderBoard.score
                binding.constraintLayoutFirstRank.contentDescription =
                    leaderBoard.name + " on rank 1 with " + leaderBoard.score + " points"
            }

            val rank1 = leaderBoard.rank
            if (rank1 != null && rank1 == 2) {
                binding.constraintLayoutSecondRank.visibility = View.VISIBLE
                Glide.with(binding.imageViewRankTwo.context)
                    .load(leaderBoard.profileImage)
                    .centerCrop()
                    .apply(com.bumptech.glide.request.RequestOptions().error(R.drawable.default_user).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop())
                    .placeholder(R.drawable.default_user)
                    .into(binding.imageViewRankTwo)
                binding.textViewNameRankTwo.text = leaderBoard.name
                binding.textViewScoreRankTwo.text = "" + leaderBoard.score
                binding.constraintLayoutSecondRank.contentDescription =
                    leaderBoard.name + " on rank 2 with " + leaderBoard.score + " points"
            }

            val rank2 = leaderBoard.rank
            // Entries with ranks other than 3 reach this point only after the rank 1 and 2 checks,
            // and skip the third slot.
            if (rank2 == null || rank2 != 3) continue
            binding.constraintLayoutThirdRank.visibility = View.VISIBLE
            Glide.with(binding.imageViewRankThree.context)
                .load(leaderBoard.profileImage)
                .centerCrop()
                .apply(com.bumptech.glide.request.RequestOptions().error(R.drawable.default_user).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop())
                .placeholder(R.drawable.default_user)
                .into(binding.imageViewRankThree)
            binding.textViewNameRankThree.text = leaderBoard.name
            binding.textViewScoreRankThree.text = "" + leaderBoard.score
            binding.constraintLayoutThirdRank.contentDescription =
                leaderBoard.name + " on rank 3 with " + leaderBoard.score + " points"
        }
    }
    /**
     * Rank is the 1-based position in the input list. The method returns as soon as the counter
     * reaches 10, so at most nine entries are built: twelve leaders give ranks 1 to 9.
     */
    private fun buildLeaderBoardList(leaders: List<LeadersItem?>?): ArrayList<LeaderBoard> {
        var leaderBoards = ArrayList<LeaderBoard>()
        if (leaders != null) {
            var count = 0
            for (leader in leaders) {
                count++
                if (count == 10) {
                    return leaderBoards
                }
                // The profile image URL gets the CDN token appended as a query parameter; name and
                // score are copied as they are.
                val leaderBoard =
                    LeaderBoard(
                        leader?.userId,
                        leader?.fname,
                        leader?.profileImage + "?AkaToken=" + token,
                        leader?.name,
                        leader?.score,
                        count
                    )
                leaderBoards.add(leaderBoard)
            }
        }
        return leaderBoards
    }
    private fun onSearchClicked(view: View) {
        Navigation.toSearch(this, "g_gd_srh_kw")
    }

    private fun onPlayGameClicked(
        view: View,
        gameDetailResponseItem: GameDetailResponseItem,
        game: Game?,
        bannerImage: String
    ) {
        // The click-event label depends on src, compared case-insensitively: "sga" and "cla" each
        // have their own label, and anything else, including an empty src, uses the default.
        if (src.equals("sga", ignoreCase = true)) {
            tracker?.markClickEvent(getString(R.string.g_clk), getString(R.string.g_gdsg_gbp), "", "", gameId, "", "")
        } else if (src.equals("cla", ignoreCase = true)) {
            tracker?.markClickEvent(
                getString(R.string.g_clk),
                getString(R.string.g_cg_gbp),
                "",
                "",
                gameId,
                "",
                ""
            )
        } else {
            tracker?.markClickEvent(getString(R.string.g_clk), getString(R.string.g_gd_gbp), "", "", gameId, "", "")
        }
        // A missing live URL becomes an empty string and a missing orientation 0 before the play
        // screen is opened.
        Navigation.toGamePlay(
            this,
            gameId,
            gameDetailResponseItem.livePlayUrl ?: "",
            game?.orientation ?: 0,
            bannerImage,
            game?.name.toString()
        )
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onLeaderboardClicked(view: View) {
        Navigation.toFullLeaderBoard(this, gameId)
    }

    /**
     * Only flips local state, logs a click and swaps the cards; the server is updated only from
     * onDestroy.
     */
    private fun onFavoriteClicked(view: View) {
        isFavorite = !isFavorite
        tracker?.markClickEvent(
            getString(R.string.g_clk),
            getString(R.string.g_gd_aml),
            "",
            "",
            gameId,
            "",
            ""
        )
        if (isFavorite) {
            binding.cardViewMyFavList.visibility = View.VISIBLE
            binding.cardViewMyList.visibility = View.GONE
        } else {
            binding.cardViewMyFavList.visibility = View.GONE
            binding.cardViewMyList.visibility = View.VISIBLE
        }
    }

    /**
     * Behaves the same as onFavoriteClicked, so a tap on either card toggles the same state.
     */
    private fun onFavoriteIconClicked(view: View){
        isFavorite = !isFavorite
        tracker?.markClickEvent(
            getString(R.string.g_clk),
            getString(R.string.g_gd_aml),
            "",
            "",
            gameId,
            "",
            ""
        )
        if (isFavorite) {
            binding.cardViewMyFavList.visibility = View.VISIBLE
            binding.cardViewMyList.visibility = View.GONE
        } else {
            binding.cardViewMyFavList.visibility = View.GONE
            binding.cardViewMyList.visibility = View.VISIBLE
        }
    }
    private fun onMoreInfoClicked(view: View) {
        tracker?.markClickEvent(
            getString(R.string.g_clk),
            getString(R.string.g_gd_read),
            "",
            "",
            gameId,
            "",
            ""
        )
        // The sheet shows the JSON values given to it in bindGameDetails.
        moreBottomSheet.show(supportFragmentManager, moreBottomSheet.tag)
    }

    private fun onReadMoreClicked(view: View) {
        // Showing can throw, for example once the fragment manager has saved its state; the
        // exception is printed and logged instead of crashing.
        try {
            readMoreDialog.show(supportFragmentManager, "CustomReadMoreAlertDialogFragment")
        } catch (exception: Exception) {
            exception.printStackTrace()
            Utils.log(1, tag, Unit.toString())
        }
    }

    /**
     * Called by the delayed runnable posted in onShareClicked to re-enable sharing.
     */
    fun resetShareFlag() {
        isShareInProgress = false
    }

    private fun onShareClicked(view: View, game: Game?) {
        // Taps while a share is in progress are ignored, so a rapid double tap opens one share
        // sheet.
        if (!isShareInProgress) {
            isShareInProgress = true
            tracker?.markClickEvent(
                getString(R.string.g_clk),
                getString(R.string.g_gd_shr),
                "",
                "",
                gameId,
                "",
                ""
            )
            // The message embeds the game name, the base share URL, the game id and a fixed aId
            // value.
            val msgBody =
                "Hey! I am playing " + game?.name + " on GameHub. " + baseShareUrl + "id=" + gameId + "&aId=" + 3000
            Utils.share(this, msgBody)
            // allow sharing again after a short delay
            binding.linearLayoutShare.postDelayed({ resetShareFlag() }, 1500)

        }
    }

    /**
     * sizePref is fixed to "banner", so the result starts as the item's banner URL, and any
     * available size named "landscape" replaces it, the last such entry winning. A null item
     * throws at the first !!, which the caller's try block catches.
     */
    private fun getBannerUrl(gameDetailResponseItem: GameDetailResponseItem?): String {
        var bannerUrl: String
        val sizePref = "banner"
        bannerUrl = if (sizePref == "banner") {
            gameDetailResponseItem!!.banner ?: ""
        } else {
            gameDetailResponseItem!!.icon ?: ""
        }
        if (gameDetailResponseItem.availableIconSizes != null && gameDetailResponseItem.availableIconSizes.isNotEmpty()) {
            if (sizePref == "banner") {
                for (availableIconSizesItem in gameDetailResponseItem.availableIconSizes) {
                    if ((availableIconSizesItem?.name
                            ?: "") == "landscape"
                    ) {
                        // An entry whose image is null still replaces the banner, with the string
                        // that toString gives for null.
                        bannerUrl = availableIconSizesItem?.image.toString()
                    }
                }
            } else {
                for (availableIconSizesItem in gameDetailResponseItem.availableIconSizes) {
                    if ((availableIconSizesItem?.name
                            ?: "") == "square"
                    ) {
                        bannerUrl = availableIconSizesItem?.image.toString()
                    }
                }
            }
        }
        return bannerUrl
    }
}
