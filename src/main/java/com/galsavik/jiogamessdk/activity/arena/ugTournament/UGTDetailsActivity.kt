/*
 * Shows the details of one user-made tournament, picked by a code from the launching intent, and
 * lets the user join it or play it. onCreate sets the theme, wires the toolbar and buttons, may
 * open a share dialog, and then calls loadTournament. loadTournament gets an arena token, either
 * from shared preferences or by a fresh arena login with the stored cookie, before
 * loadTournamentDetails observes the repository's detail request. A successful response fills the
 * fields that onJoinClick and joinTournament read later, sets the join button and builds the
 * Info/Leaderboard pager. A 401 clears the stored token and retries once; other failures close the
 * screen.
 */
package com.galsavik.jiogamessdk.activity.arena.ugTournament

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.galsavik.jiogamessdk.ActivityTournamentDetailsBinding
import com.galsavik.jiogamessdk.AnalyticsTracker as AppTracker
import com.galsavik.jiogamessdk.PrizeBreakUpHandler
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.RepositoryViewModel
import androidx.lifecycle.Observer
import com.galsavik.jiogamessdk.TournamentPagerAdapter
import com.galsavik.jiogamessdk.fragment.arena.ugTournament.UGTShareDialogFragment
import com.galsavik.jiogamessdk.model.arena.ugTournament.JoiningFeeItem
import com.galsavik.jiogamessdk.model.arena.ugTournament.UGTDetailResponse
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils
import androidx.core.content.ContextCompat as ContextColorCompat
import org.json.JSONArray
import retrofit2.Response

/**
 * The screen's state lives in the mutable fields below. They hold their defaults until a
 * successful detail response arrives, so a join tap before that point sends empty ids and the
 * default orientation.
 */
class UGTDetailsActivity : AppCompatActivity() {
    lateinit var ugtDetailsViewModel: RepositoryViewModel
    /**
     * The binding is lazy, so the layout is inflated on first access, at setContentView in
     * onCreate. That happens after setTheme, so the inflated views pick up the chosen theme.
     */
    internal val binding by lazy { ActivityTournamentDetailsBinding.inflate(layoutInflater) }
    var tournamentId = ""
    var playUrl = ""
    var gameId = ""
    var gameName = ""
    var creatorImage = ""
    var thumbnail = ""
    var orientation = 1
    var showShareDialog = false
    /**
     * Stays null when the tournament has no joining fee; the detail handler uses that null to
     * choose the free-join button.
     */
    private var joiningFees: ArrayList<JoiningFeeItem>? = null
    /**
     * Holds the fee of the first joining-fee entry, or 0 for a free tournament. joinTournament
     * reads it at call time.
     */
    private var joiningFee = 0
    var enrolled = false
    /**
     * Serialized with toString when joining or playing, so an array with no entries is sent as
     * "[]".
     */
    internal val selectedOptions = JSONArray()
    private val TAG = UGTDetailsActivity::class.java.simpleName

    var pagerAdapter: TournamentPagerAdapter? = null

    var arenaToken = ""
    /**
     * Starts at 1, which allows exactly one automatic reload after a 401. Any successful response
     * sets it back to 1.
     */
    var retryCount = 1

    @SuppressLint("ResourceType", "UseCompatLoadingForColorStateLists")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setTheme runs before setContentView, so the theme applies to the views inflated there.
        // The status bar colour is set to match each theme.
        if (Utils.isDarkTheme) {
            window.statusBarColor = ContextColorCompat.getColor(this, R.color.statusbarDark)
            setTheme(R.style.NoActionBarDarkTheme)
        } else {
            window.statusBarColor = ContextColorCompat.getColor(this, R.color.statusbar)
            setTheme(R.style.NoActionBarLightTheme)
        }

        // Dark status-bar icons go with the light theme and light icons with the dark theme.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = !Utils.isDarkTheme
        setContentView(binding.root)

        val toolbar = binding.toolbarTournamentDetails
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackClick(it) }
        toolbar.setTitleCentered(false)
        title = "Tournament Details"

        // The provider scopes the view model to this activity. init is still called on every
        // onCreate, including re-creations.
        ugtDetailsViewModel = ViewModelProvider(this).get(RepositoryViewModel::class.java)
        ugtDetailsViewModel.init(this)

        val intent = intent
        val tournamentCode = intent.getStringExtra("tournamentCode") ?: ""
        val invitationLink = intent.getStringExtra("invitationLink") ?: ""
        showShareDialog = intent.getBooleanExtra("showShareDialog", false)
        creatorImage = intent.getStringExtra("creatorImage") ?: ""
        // The shimmer placeholder runs until loadTournamentDetails starts or an arena login fails.
        binding.shimmerOngoing.startShimmer()

        Utils.log(
            0,
            TAG,
            "tournamentCode: $tournamentCode,\n" + "invitationLink: $invitationLink"
        )

        // When no code arrives, no load starts and the share dialog is not shown; the screen keeps
        // its shimmer.
        if (tournamentCode.isNotEmpty()) {
            // The share dialog gets the same code and invitation link, and it opens before the
            // details finish loading.
            if (showShareDialog) {
                val shareDialogFragment = UGTShareDialogFragment()
                shareDialogFragment.setValue(tournamentCode, invitationLink)
                shareDialogFragment.show(supportFragmentManager, "shareUGT")
            }

            loadTournament(tournamentCode)
            binding.buttonTryAgain.setOnClickListener { onRetryLoadClick(tournamentCode, it) }
        }

        // This runs after the branch above, so this listener replaces the one set there. Both
        // handlers call loadTournament with the same code.
        binding.buttonTryAgain.setOnClickListener { onRetryClick(tournamentCode, it) }
        binding.buttonJoin.setOnClickListener { onJoinClick(it) }
    }

    private val tracker: AppTracker = AppTracker.getInstance(this)

    private fun loadTournament(id: String) {
        val dataFromSP =
            Utils.getDataFromSP(this@UGTDetailsActivity, Utils.ARENA_TOKEN_KEY, Utils.SPTYPE.STRING)
        // A missing preference is read as an empty string, and an empty string means no arena
        // token.
        arenaToken = (dataFromSP ?: "").toString()
        // Only whether a token exists is logged; its value never is.
        Utils.log(0, TAG, "token arenaToken:" + (if (arenaToken.isEmpty()) "" else "<redacted>"))

        if (arenaToken.isEmpty()) {
            //check in shared prefs
            val dataFromSP =
                Utils.getDataFromSP(
                    this@UGTDetailsActivity,
                    Utils.JG_COOKIE_KEY,
                    Utils.SPTYPE.STRING
                )
            val mainToken = (dataFromSP ?: "").toString()
            Utils.log(0, "TAG", "arena token main: " + (if (mainToken.isEmpty()) "" else "<redacted>"))
            // Exchanges the stored main cookie for an arena token. On success the token is saved
            // so the next load skips this login. On failure the error layout with the try-again
            // button is shown instead of details.
            Utils.newArenaLogin(
                this,
                mainToken
            ) { isSuccess: Boolean?, parsedToken: String ->
                if (isSuccess == true) {
                    arenaToken = parsedToken
                    Utils.putDataToSP(
                        this@UGTDetailsActivity,
                        Utils.ARENA_TOKEN_KEY,
                        arenaToken,
                        Utils.SPTYPE.STRING
                    )
                    loadTournamentDetails(arenaToken, id)
                } else {
                    try{
                        binding.shimmerOngoing.stopShimmer()
                        binding.shimmerOngoing.setVisibility(View.GONE)
                        binding.constraintLayoutArenaError.setVisibility(View.VISIBLE)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }

                }
            }
        } else {
            // A cached token goes straight to the detail request. If it has expired, the 401
            // branch in loadTournamentDetails clears it and comes back here.
            loadTournamentDetails(arenaToken, id)
        }
    }

    fun loadTournamentDetails(token: String, id: String) {
        // The shimmer stops as soon as the request is sent, not when the response arrives.
        binding.shimmerOngoing.stopShimmer()
        binding.shimmerOngoing.setVisibility(View.GONE)

        // The request returns observable data bound to this activity's lifecycle. Each call of
        // this method registers another observer.
        ugtDetailsViewModel.repository.getUgtDetail(token, id)
            .observe(
                this@UGTDetailsActivity,
                Observer { response: Response<UGTDetailResponse>? ->
                    if (response == null) {
                        Toast.makeText(
                            this@UGTDetailsActivity,
                            "Couldn't get tournament details.",
                            Toast.LENGTH_SHORT
                        ).show()
                        finish()
                        return@Observer
                    }

                    val code = response.code()
                    val body = response.body()

                    // Only a 200 with a body fills the screen. A 200 with no body falls through to
                    // the final else and closes the screen.
                    if (code == 200 && body != null) {
                        retryCount = 1
                        Utils.log(1, TAG, "UGT Details Response: $body")
                        // Requested first, and only when the tournament has a crown prize pool;
                        // see showPrizeBreakUp.
                        showPrizeBreakUp(body)
                        tournamentId = body.id.toString()
                        playUrl = body.playUrl
                        gameId = body.gameId.toString()
                        gameName = body.gameName
                        thumbnail = body.landscapeThumbnail
                        orientation = body.orientation
                        joiningFees = body.prizeDistributionTemplates.joiningFee
                        binding.buttonJoin.setVisibility(View.VISIBLE)

                        enrolled = body.enrolled
                        // There are three button states. Enrolled gets play-again with no crown. A
                        // null fee list gets free join. Otherwise the first fee is shown with the
                        // crown icon.
                        if (enrolled) {
                            binding.buttonJoin.setBackgroundResource(R.drawable.round_play_again)
                            binding.buttonJoinText.setText(getString(R.string.playAgain))
                            binding.buttonJoinCrownImage.setVisibility(View.GONE)
                        } else if (joiningFees == null) {
                            joiningFee = 0
                            binding.buttonJoin.setBackgroundResource(R.drawable.round_join)
                            binding.buttonJoinText.setText(getString(R.string.joinFree))
                            binding.buttonJoinCrownImage.setVisibility(View.GONE)
                        } else {
                            joiningFee = joiningFees?.get(0)?.value ?: 0
                            binding.buttonJoin.setBackgroundResource(R.drawable.round_join)
                            // The fee is padded to two digits. A fee of 5 shows "Join with 05" and
                            // 120 shows "Join with 120".
                            binding.buttonJoinText.text = String.format("Join with %02d", joiningFee)
                            binding.buttonJoinCrownImage.setVisibility(View.VISIBLE)
                        }

                        // The adapter is built again from the full response and the creator image
                        // on every successful response.
                        pagerAdapter =
                            TournamentPagerAdapter(
                                supportFragmentManager,
                                lifecycle,
                                body,
                                creatorImage
                            )
                        binding.viewPagerTournamentsDetails.adapter = pagerAdapter
                        // Attaching the mediator links the tab strip to the pager, and
                        // configureTab supplies the tab titles.
                        TabLayoutMediator(
                            binding.tabLayoutTournamentsDetails,
                            binding.viewPagerTournamentsDetails
                        ) { tab: TabLayout.Tab, position: Int -> configureTab(tab, position) }.attach()
                    } else if (code == 401) {
                        //token expired empty the token in sp and call retry of api if failed in second attempt show retry button
                        Utils.putDataToSP(this,Utils.ARENA_TOKEN_KEY, "", Utils.SPTYPE.STRING)
                        // The first 401 bumps the counter to 2 and reloads. Because the stored
                        // token was just cleared, the reload logs in again with the cookie. A
                        // second 401 before any success shows the error layout instead.
                        if(retryCount == 1){
                            retryCount += 1
                            loadTournament(id)
                        } else binding.constraintLayoutArenaError.setVisibility(View.VISIBLE)
                    } else {
                        // Any other status code closes the screen after a toast.
                        Toast.makeText(
                            this@UGTDetailsActivity,
                            "Couldn't get tournament details.",
                            Toast.LENGTH_SHORT
                        ).show()
                        finish()
                    }
                })
    }

    fun joinTournament(
        token: String,
        tournamentId: String,
        playUrl: String,
        orientation: Int,
        gameName: String,
        thumbnail: String,
        gameId: String
    ) {
        // The button switches to play-again before the join call runs; enrolled is set once the
        // join succeeds, so a later tap opens gameplay instead of joining again.
        pagerAdapter?.leaderboardFragment?.isEnrolled = true
        binding.buttonJoin.setBackgroundResource(R.drawable.round_play_again)
        binding.buttonJoinText.setText(getString(R.string.playAgain))
        // The fee and the serialized options are read at this moment, so the values current when
        // join was tapped are what Utils.joinTournament receives.
        val fee = joiningFee
        val options = selectedOptions.toString()
        Utils.joinTournament(
            token,
            this@UGTDetailsActivity,
            tournamentId,
            playUrl,
            orientation,
            gameName,
            thumbnail,
            gameId,
            options,
            fee
        )
    }

    private fun showPrizeBreakUp(tournament: UGTDetailResponse) {
        // Without a crown prize pool, no breakdown is requested. With one, only the first pool's
        // currency type is used.
        if (tournament.crownPrizePool != null) {

            // Uses the first joining fee, or 0 when there is none. maxParticipants is passed for
            // both participant counts, and only the max-participant distribution flag is set.
            Utils.getPrizeBreakUp(
                this,
                tournament.crownPrizePool[0].currencyType,
                tournament.prizeDistributionTemplates.joiningFee?.get(0)?.value ?: 0,
                tournament.prizeDistributionTemplates.maxParticipants,
                tournament.prizeDistributionTemplates.maxParticipants,
                tournament.totalWinners,
                currentParticipantDistribution = false,
                maxParticipantDistribution = true,
                it = PrizeBreakUpHandler(this)
            )
        }
    }

    @SuppressLint("CommitTransaction")
    private fun configureTab(tab: TabLayout.Tab, i: Int) {
        // Position 0 is titled Info and 1 Leaderboard. Any other position is left without a title.
        when (i) {
            0 -> tab.setText("Info")

            1 -> tab.setText("Leaderboard")
        }
    }


    // region Event Listeners
    @Suppress("UNUSED_PARAMETER")
    fun onBackClick(view: View) {
        finish()
    }

    @SuppressLint("SetTextI18n")
    fun onRetryLoadClick(tournamentCode: String, view: View) {
        // Restarts the whole load, including the token check and possible arena login.
        loadTournament(tournamentCode)
    }

    @SuppressLint("SetTextI18n")
    fun onRetryClick(tournamentCode: String, view: View) {
        // Same as onRetryLoadClick; this is the handler the try-again button keeps.
        loadTournament(tournamentCode)
    }

    fun onJoinClick(view: View) {
        // An enrolled user goes straight to gameplay with the details cached from the last
        // successful response. The fee and options are not sent on this path.
        if (enrolled) {
            val option = selectedOptions.toString()
            Navigation.toArenaGamePlay(
                this@UGTDetailsActivity,
                tournamentID = tournamentId,
                gameId = gameId,
                gamePlayUrl = playUrl,
                orientation = orientation,
                gameName = gameName,
                gameIcon = thumbnail)
        } else {
            // Same token lookup as loadTournament. A failed login only shows a toast, and the
            // button stays in its join state.
            if (arenaToken.isEmpty()) {
                //check in shared prefs
                val dataFromSP =
                    Utils.getDataFromSP(
                        this@UGTDetailsActivity,
                        Utils.JG_COOKIE_KEY,
                        Utils.SPTYPE.STRING
                    )
                val mainToken = (dataFromSP ?: "").toString()
                Utils.newArenaLogin(
                    this,
                    mainToken
                ) { isSuccess: Boolean?, parsedToken: String ->
                    if (isSuccess == true) {
                        arenaToken = parsedToken
                        Utils.putDataToSP(
                            this@UGTDetailsActivity,
                            Utils.ARENA_TOKEN_KEY,
                            arenaToken,
                            Utils.SPTYPE.STRING
                        )
                        joinTournament(
                            arenaToken,
                            tournamentId,
                            playUrl,
                            orientation,
                            gameName,
                            thumbnail,
                            gameId
                        )
                    } else {
                        Toast.makeText(
                            this,
                            "Tournament couldn't be join right now. Please try later",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } else {
                // Uses the arena token already held from loading the details.
                joinTournament(
                    arenaToken,
                    tournamentId,
                    playUrl,
                    orientation,
                    gameName,
                    thumbnail,
                    gameId
                )
            }
        }
    } // endregion
}
