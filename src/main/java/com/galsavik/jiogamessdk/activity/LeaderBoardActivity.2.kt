/*
 * Shows a game's leaderboard screen. onCreate picks a light or dark theme, sets up the toolbar,
 * turns the intent's gameId into a number, asks LeaderBoardViewModel for the leaderboard and
 * observes the result. Each result it delivers goes to renderLeaders, which fills the three top
 * rank slots. Each slot has a large avatar and a second one in the collapsed toolbar tile, and
 * both are loaded through Glide with the CDN token added as a query parameter. Theme, gameId and
 * gamerName travel through the saved-state bundle, while the currency value and the CDN token are
 * read again from shared preferences on restore.
 */
package com.galsavik.jiogamessdk.activity

import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.galsavik.jiogamessdk.LeaderBoardBinding
import com.galsavik.jiogamessdk.LeaderBoardViewModel
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.model.leaderBoardDetails.LeaderBoardResponseDetails
import com.galsavik.jiogamessdk.model.leaderBoardDetails.LeadersItem
import com.galsavik.jiogamessdk.SessionHelperKt.updateSessionAndGetCurrencyKey
import com.galsavik.jiogamessdk.utils.Utils
import com.bumptech.glide.load.engine.DiskCacheStrategy as ImageTransformTypes
import com.bumptech.glide.request.RequestOptions

class LeaderBoardActivity : AppCompatActivity() {

    var supportBar: ActionBar? = null
    /**
     * Assigned in onCreate before anything reads it, so it is never touched uninitialised.
     */
    lateinit var leaderBoardViewModel: LeaderBoardViewModel
    lateinit var gameId: String
    val leaders = arrayListOf<LeadersItem>()
    /**
     * Becomes true on the first observed result, null included, and from then on lets the offset
     * listener show the rank tile.
     */
    var leadersLoaded: Boolean = false

    /**
     * Lazy, so the layout is first inflated at setContentView, after setTheme has run, and its
     * views take the chosen theme. It is inflated with a null parent.
     */
    val binding: LeaderBoardBinding by lazy {
        LeaderBoardBinding.bind(layoutInflater.inflate(R.layout.activity_leader_board, null))
    }

    /**
     * These three start from the shared Utils values when the activity object is built, and the
     * saved-state code may later replace them.
     */
    var gamerName = Utils.gamerName
    var isDarkTheme = Utils.isDarkTheme
    private var cdnToken: String = Utils.cdnToken

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A saved bundle wins over Utils.isDarkTheme, so a recreated activity keeps the theme it
        // had before.
        isDarkTheme = savedInstanceState?.getBoolean("isDarkTheme", isDarkTheme) ?: isDarkTheme
        if (isDarkTheme) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusbarDark)
            setTheme(R.style.NoActionBarDarkTheme)
        } else {
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusbar)
            setTheme(R.style.NoActionBarLightTheme)
        }

        setContentView(binding.root)

        val toolbar = binding.toolbarLeaderBoard
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }

        val window: Window = window
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        // Light-status-bar mode gives dark icons, so it is switched on only for the light theme,
        // where the bar colour is light.
        controller?.isAppearanceLightStatusBars = !isDarkTheme

        toolbar.setTitleTextAppearance(this@LeaderBoardActivity, R.style.toolbarTitleTextAppearance)
        title = "Leaderboard"

        supportBar = supportActionBar
        supportBar?.setDisplayHomeAsUpEnabled(true)
        supportBar?.show()

        leaderBoardViewModel = ViewModelProvider(this).get(LeaderBoardViewModel::class.java)

        // A missing extra becomes "", which fails toIntOrNull below.
        gameId = intent.getStringExtra("gameId") ?: ""

        binding.leaderboardRankToolTile.visibility = View.GONE

        // A gameId that is no number (the empty default too) closes the screen, and so does a
        // leaderboard the server did not give (null), with the leaderboard callback's message.
        val leaderBoardData = leaderBoardViewModel.getLeaderBoard(this, gameId.toIntOrNull() ?: return finish())
        leaderBoardData.observe(this) { details ->
            leadersLoaded = true
            if (details != null) renderLeaders(details) else {
                Toast.makeText(this, "Something went wrong!! Try Later", Toast.LENGTH_LONG).show()
                finish()
            }
        }

        // The compact rank tile is only shown once the app bar is fully collapsed and leaders are loaded
        binding.leaderboardAppbarMain.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            if (Math.abs(offset) - appBarLayout.totalScrollRange == 0 && leadersLoaded) {
                binding.leaderboardRankToolTile.visibility = View.VISIBLE
            } else {
                binding.leaderboardRankToolTile.visibility = View.GONE
            }
        })
    }

    /**
     * This runs after onCreate and onStart, so the values set here do not affect the leaderboard
     * request already made in onCreate.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // getBoolean falls back to false, and the string fields fall back to "0".
        isDarkTheme = savedInstanceState.getBoolean("isDarkTheme")
        gameId = savedInstanceState.getString("gameId") ?: "0"
        gamerName = savedInstanceState.getString("gamerName") ?: "0"

        // The session id is read from shared preferences, and an absent value becomes "".
        // updateSessionAndGetCurrencyKey turns it into the preference key under which the currency
        // value is stored.
        val sessionId = Utils.getDataFromSP(
            this,
            Utils.JG_COOKIE_KEY,
            Utils.SPTYPE.STRING
        ) ?: ""
        // A missing entry gives 0. The cast expects getDataFromSP to return an Int for
        // SPTYPE.INTEGER, and any other type throws ClassCastException.
        Utils.currencyValue =
            (Utils.getDataFromSP(
                this,
                updateSessionAndGetCurrencyKey(sessionId, Utils.Companion),
                Utils.SPTYPE.INTEGER
            ) ?: 0) as Int

        // The token is taken from shared preferences, not from the "cdnToken" bundle entry. It is
        // then written back to Utils.cdnToken so other code sees the same value.
        cdnToken = (Utils.getDataFromSP(
            this,
            Utils.JG_CDN_TOKEN_KEY,
            Utils.SPTYPE.STRING
        ) ?: "").toString()
        Utils.cdnToken = cdnToken
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isDarkTheme", isDarkTheme)
        outState.putString("gameId", gameId)
        outState.putString("gamerName", gamerName)
        outState.putString("cdnToken", cdnToken)
    }

    /**
     * Read on each image load in renderLeaders, so loads started after a restore use the reloaded
     * token.
     */
    fun getCdnToken(): String = cdnToken

    /**
     * Walks details.leaders in order and skips null entries. A null rank counts as 0, and any rank
     * outside 1 to 3 falls into the empty else branch. If two entries share a rank, the later one
     * overwrites that slot.
     */
    private fun renderLeaders(details: LeaderBoardResponseDetails) {
        details.leaders?.forEach { leader ->
            leader?.let { value ->
                val rank = value.rank ?: 0
                when (rank) {
                    1 -> {
                        // The URL is profileImage plus "?AkaToken=" and the token. A null
                        // profileImage becomes the text "null", that load fails, and Glide shows
                        // the default_user error drawable. Disk caching keeps the transformed
                        // resource, and dontAnimate turns off the fade-in.
                        Glide.with(this)
                            .asBitmap()
                            .load("${value.profileImage}?AkaToken=${getCdnToken()}")
                            .centerCrop()
                            .apply(
                                com.bumptech.glide.request.RequestOptions()
                                    .error(R.drawable.default_user)
                                    .dontAnimate()
                                    .diskCacheStrategy(ImageTransformTypes.RESOURCE)
                                    .circleCrop()
                            )
                            .placeholder(R.drawable.default_user)
                            .into(binding.ivRankOneAvatar)
                        // The same image goes into the toolbar copy of the rank-one slot, which
                        // the offset listener shows once the bar has collapsed.
                        Glide.with(this)
                            .asBitmap()
                            .load("${value.profileImage}?AkaToken=${getCdnToken()}")
                            .centerCrop()
                            .apply(
                                com.bumptech.glide.request.RequestOptions()
                                    .error(R.drawable.default_user)
                                    .dontAnimate()
                                    .diskCacheStrategy(ImageTransformTypes.RESOURCE)
                                    .circleCrop()
                            )
                            .placeholder(R.drawable.default_user)
                            .into(binding.ivRankOneAvatarTool)
                        binding.tvUsernameOne.text = value.name
                        // A null score shows as the text "null".
                        binding.tvScoreOne.text = "${value.score}"
                        // Only the large avatar gets an accessibility description, for example
                        // "Ana on rank 1 with 900 points".
                        binding.ivRankOneAvatar.contentDescription =
                            "${value.name} on rank $rank with ${value.score} points"
                    }

                    // Unlike rank one, these loads do not call asBitmap, so Glide decodes them as
                    // regular drawables. The options and both targets follow the same pattern.
                    2 -> {
                        Glide.with(this)
                            .load("${value.profileImage}?AkaToken=${getCdnToken()}")
                            .centerCrop()
                            .apply(
                                com.bumptech.glide.request.RequestOptions()
                                    .error(R.drawable.default_user)
                                    .dontAnimate()
                                    .diskCacheStrategy(ImageTransformTypes.RESOURCE)
                                    .circleCrop()
                            )
                            .placeholder(R.drawable.default_user)
                            .into(binding.ivRankTwoAvatar)
                        Glide.with(this)
                            .load("${value.profileImage}?AkaToken=${getCdnToken()}")
                            .centerCrop()
                            .apply(
                                com.bumptech.glide.request.RequestOptions()
                                    .error(R.drawable.default_user)
                                    .dontAnimate()
                                    .diskCacheStrategy(ImageTransformTypes.RESOURCE)
                                    .circleCrop()
                            )
                            .placeholder(R.drawable.default_user)
                            .into(binding.ivRankTwoAvatarTool)
                        binding.tvUsernameTwo.text = value.name
                        binding.tvScoreTwo.text = "${value.score}"
                        binding.ivRankTwoAvatar.contentDescription =
                            "${value.name} on rank $rank with ${value.score} points"
                    }

                    // Rank three fills its large avatar and its toolbar copy the same way as rank
                    // two.
                    3 -> {
                        Glide.with(this)
                            .load("${value.profileImage}?AkaToken=${getCdnToken()}")
                            .centerCrop()
                            .apply(
                                com.bumptech.glide.request.RequestOptions()
                                    .error(R.drawable.default_user)
                                    .dontAnimate()
                                    .diskCacheStrategy(ImageTransformTypes.RESOURCE)
                                    .circleCrop()
                            )
                            .placeholder(R.drawable.default_user)
                            .into(binding.ivRankThreeAvatar)
                        Glide.with(this)
                            .load("${value.profileImage}?AkaToken=${getCdnToken()}")
                            .centerCrop()
                            .apply(
                                com.bumptech.glide.request.RequestOptions()
                                    .error(R.drawable.default_user)
                                    .dontAnimate()
                                    .diskCacheStrategy(ImageTransformTypes.RESOURCE)
                                    .circleCrop()
                            )
                            .placeholder(R.drawable.default_user)
                            .into(binding.ivRankThreeAvatarTool)
                        binding.tvUsernameThree.text = value.name
                        binding.tvScoreThree.text = "${value.score}"
                        binding.ivRankThreeAvatar.contentDescription =
                            "${value.name} on rank $rank with ${value.score} points"
                    }

                    else -> {
                    }
                }
            }
        }
    }
}
