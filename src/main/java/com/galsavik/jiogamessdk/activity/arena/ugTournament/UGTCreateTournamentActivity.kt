/*
 * Runs a form for hosting a tournament. It loads an access token and the game list, then waits for
 * the user to pick a game from a bottom sheet. It then fetches that game's options and fills four
 * horizontal lists with them. Flags for duration, winner count and joining fee decide whether
 * updateCreateButtonState enables the create button, and createTournament posts the collected
 * fields as JSON. A loading dialog is shown in onCreate and dismissed when the details request
 * ends. Both requests share retryCount, so a 401 leads to at most one re-login per successful
 * response.
 */
package com.galsavik.jiogamessdk.activity.arena.ugTournament

import com.galsavik.jiogamessdk.model.arena.ugTournament.CreateTournamentResponse
import com.galsavik.jiogamessdk.model.arena.ugTournament.HostTournamentGameDetailsResponse
import retrofit2.Response
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.color.MaterialColors
import com.galsavik.jiogamessdk.CreateTournamentBinding
import com.galsavik.jiogamessdk.DurationAdapter
import com.galsavik.jiogamessdk.HostTournamentViewModel
import com.galsavik.jiogamessdk.MaxJoiningFeeAdapter
import com.galsavik.jiogamessdk.NoOfWinnersAdapter
import com.galsavik.jiogamessdk.PrizeBreakUpCallback
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.TextViewUtils
import com.galsavik.jiogamessdk.TournamentAdapter
import com.galsavik.jiogamessdk.TournamentGameListCallback
import com.galsavik.jiogamessdk.UgTournamentRepository
import com.galsavik.jiogamessdk.fragment.LoadingFragment
import com.galsavik.jiogamessdk.fragment.arena.ugTournament.UGTGameListBSFragment
import com.galsavik.jiogamessdk.model.arena.ugTournament.HostTournamentGameListResponseItem
import com.galsavik.jiogamessdk.model.pelvoRix.prizeBreakup.RankRewardListMaxParticipantsItem
import com.galsavik.jiogamessdk.utils.EventTracker
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils
import androidx.core.content.ContextCompat as ContextColorCompat
import com.bumptech.glide.load.engine.DiskCacheStrategy as ImageTransformTypes
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import org.json.JSONObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import androidx.lifecycle.ViewModelProvider as ViewModelResolver

/**
 * Receives the picked game through onTournamentGameSelected. It passes itself to the list adapter
 * callbacks and the prize breakup callback, which work on its public and internal fields.
 */
class UGTCreateTournamentActivity : AppCompatActivity(), UGTGameListBSFragment.OnSelectItemEventListener {

    /**
     * Filled from the details response and copied into joiningFee, so the joining fee starts equal
     * to the hosting fee.
     */
    internal var hostingFee:Int = 0
    lateinit var uGTViewModel: HostTournamentViewModel
    internal val loadingDialog = LoadingFragment()
    /**
     * onGameSelectClick opens the picker only when this list holds at least one game.
     */
    internal var gameList: ArrayList<HostTournamentGameListResponseItem>? = null
    internal val logTag: String = UGTCreateTournamentActivity::class.java.simpleName

    var maxParticipants = 0
    var isDurationSelected = false
    var isWinnersSelected = false
    internal var isJoiningFeeSelected = false
    /**
     * These initializers run once at construction: isJoiningFeeSelected false gives isFreeJoin
     * true and isWinnersEnabled false. Later changes to isJoiningFeeSelected do not update either
     * field.
     */
    internal var isFreeJoin = !isJoiningFeeSelected
    internal var isWinnersEnabled = !isFreeJoin
    /**
     * Written only by updateCreateButtonState and onTournamentGameSelected;
     * onCreateTournamentClick will not submit unless it is true.
     */
    var isReadyToCreate = false
    var winnersOptions: ArrayList<Int>? = null
    internal var rankRewards: ArrayList<RankRewardListMaxParticipantsItem>? = null
    var greenColor = 0
    /**
     * Built on first access, which is setContentView in onCreate, so it inflates after setTheme
     * has run. Views that are checked but not kept must still exist in the layout, or a
     * NullPointerException names the missing one.
     */
    internal val binding: CreateTournamentBinding by lazy {
        val root = layoutInflater.inflate(R.layout.activity_host_tournament, null, false)

        // every view of the layout is required; the first missing one is reported by its resource name
        fun <T : View> requireView(id: Int): T = root.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val btnCreateTournament = requireView<ConstraintLayout>(R.id.btnCreateTournament)
        requireView<CardView>(R.id.cardView2)
        requireView<CardView>(R.id.cardView_RankHeader)
        val constraintLayoutBreakup = requireView<ConstraintLayout>(R.id.constraintLayout_breakup)
        requireView<LinearLayout>(R.id.constraintLayout_prizeBreakUp)
        val constraintLayoutSelectGame = requireView<CardView>(R.id.constraintLayout_select_game)
        val crownImage = requireView<ImageView>(R.id.crownImage)
        val editTextTournamentName = requireView<EditText>(R.id.editText_tournamentName)
        requireView<ImageView>(R.id.imageView_crown_join_fee)
        val imageViewGameIcon = requireView<ImageView>(R.id.imageView_gameIcon)
        requireView<LinearLayout>(R.id.linearLayoutRankPrizeHeader)
        val linearlayoutPricePool = requireView<LinearLayout>(R.id.linearlayout_price_pool)
        val linearlayoutRank = requireView<LinearLayout>(R.id.linearlayout_rank)
        requireView<ConstraintLayout>(R.id.ll_main_background)
        requireView<ConstraintLayout>(R.id.prizePoolParentLayout)
        val rvJoiningFee = requireView<RecyclerView>(R.id.rv_joining_fee)
        val rvMaxPlayers = requireView<RecyclerView>(R.id.rv_max_players)
        val rvNumberOfWinners = requireView<RecyclerView>(R.id.rv_number_of_winners)
        val rvTournamentDuration = requireView<RecyclerView>(R.id.rv_tournament_duration)
        requireView<TextView>(R.id.textView3)
        val textViewCreateTournament = requireView<TextView>(R.id.textViewCreateTournament)
        val textViewGameTitle = requireView<TextView>(R.id.textView_gameTitle)
        val textViewMaxPrizePool = requireView<TextView>(R.id.textView_max_prize_pool)
        requireView<TextView>(R.id.textViewPricePool)
        requireView<TextView>(R.id.textViewPrizeBreakupTitle)
        val textViewRequiredfieldMessage = requireView<TextView>(R.id.textView_requiredfield_message)
        requireView<TextView>(R.id.textViewTitleOfNumberOfWinners)
        val textViewViewFullTable = requireView<TextView>(R.id.textView_view_full_table)
        val toolbarHostTournament = requireView<MaterialToolbar>(R.id.toolbar_hostTournament)

        // The layout root is cast to LinearLayout, so a different root type makes this throw
        // ClassCastException.
        CreateTournamentBinding(
            root as LinearLayout,
            btnCreateTournament,
            constraintLayoutBreakup,
            constraintLayoutSelectGame,
            crownImage,
            editTextTournamentName,
            imageViewGameIcon,
            linearlayoutPricePool,
            linearlayoutRank,
            rvJoiningFee,
            rvMaxPlayers,
            rvNumberOfWinners,
            rvTournamentDuration,
            textViewCreateTournament,
            textViewGameTitle,
            textViewMaxPrizePool,
            textViewRequiredfieldMessage,
            textViewViewFullTable,
            toolbarHostTournament
        )
    }

    /**
     * Sent as the "duration" field of the create request.
     */
    var durationText = ""
    internal var maxPrizePool = 0
    /**
     * Fixed at true and passed both to the prize breakup request and to the prize breakup sheet.
     */
    val isShowPrizeBreakup = true
    /**
     * Replaced by the details response, which may set it to null. The prize breakup sheet then
     * receives "" instead.
     */
    var currency: String? = "Crowns"
    internal var joiningFee = 0
    internal var winners = 0
    internal var gameId = 0
    /**
     * The disabled colours are applied in both disabled branches of updateCreateButtonState; the
     * enabled text colour is applied only in the ready branch.
     */
    val disabledButtonColor = Color.parseColor("#E2E2E2")
    val disabledTextColor = Color.parseColor("#8D8D8D")
    val enabledTextColor = Color.parseColor("#ffffff")
    var arenaToken = ""
    /**
     * A value of 1 means no re-login has been tried yet. A 401 raises it to 2, and each successful
     * response resets it to 1.
     */
    var retryCount = 1
    /**
     * Passed unchanged to the prize breakup sheet.
     */
    var minPrizePool = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme is set before the binding is first touched, so the inflated views pick up the
        // dark or light style.
        if (Utils.isDarkTheme) {
            window.statusBarColor = ContextColorCompat.getColor(
                this,
                R.color.statusbarDark
            )
            setTheme(R.style.NoActionBarDarkTheme)
        } else {
            window.statusBarColor = ContextColorCompat.getColor(
                this,
                R.color.statusbar
            )
            setTheme(R.style.NoActionBarLightTheme)
        }
        // Dark status bar icons are requested only for the light theme.
        var windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = !Utils.isDarkTheme

        setContentView(binding.root)
        var toolbar = binding.toolbarHostTournament
        setSupportActionBar(toolbar)
        // The toolbar's up arrow simply finishes the activity.
        toolbar.setNavigationOnClickListener { view ->
            onBackClick(view)
        }
        toolbar.setTitleCentered(false)

        // The dialog is made non-cancelable so a back press cannot dismiss it while data is
        // loading.
        loadingDialog.show(supportFragmentManager, "loadingFragment")
        loadingDialog.setCancelable(false)
        // The colour comes from a theme attribute resolved through the button's context, so it
        // follows the theme set above.
        greenColor = MaterialColors.getColor(binding.btnCreateTournament, R.attr.jioGreen)
        title = "Host Tournament"

        Utils.log(0, logTag , "onCreate")

        // The ViewModel comes from the provider, but its repository is assigned again on every
        // onCreate.
        uGTViewModel = ViewModelResolver(this).get(HostTournamentViewModel::class.java)
        uGTViewModel.hostTournamentRepo = UgTournamentRepository(this)

        // Must run after the repository is assigned, because both of its branches call
        // hostTournamentRepo.fetchGameList.
        fetchArenaToken()


        // Starts the button label faded, matching the disabled look from updateCreateButtonState.
        binding.textViewCreateTournament.alpha = 0.5f;

        binding.constraintLayoutSelectGame.setOnClickListener { view ->
            onGameSelectClick(view);
        }

        binding.btnCreateTournament.setOnClickListener { view ->
            onCreateTournamentClick(view);
        }

        binding.textViewViewFullTable.setOnClickListener { view ->
            onPrizeBreakupClick(view)
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs a page view on every resume, including returns from the game picker.
        EventTracker(this).pv("a_ht", "", "", "")
    }

    internal var selectedGameName = ""
    /**
     * Called by the game picker. A null pick is ignored. Any other pick clears the earlier choices
     * and loads the new game's options.
     */
    override fun onTournamentGameSelected(gameList:HostTournamentGameListResponseItem?) {
        if (gameList == null) return
        selectedGameName = gameList.name;
        binding.textViewGameTitle.text = selectedGameName
        // A game without an id becomes 0, which onCreateTournamentClick treats as no game
        // selected.
        gameId = gameList.id ?: 0
        // Hides the prize pool until a new breakup arrives for the new game.
        binding.linearlayoutPricePool.visibility = View.GONE
        val greyLight = R.color.grey_light
        // Glide loads the square thumbnail centre-cropped with 4-pixel rounded corners. It shows
        // the grey colour while loading and caches both the source and the transformed image on
        // disk.
        com.bumptech.glide.Glide.with(this).load(gameList.squareThumbnail).centerCrop()
            .apply(
                RequestOptions.bitmapTransform(RoundedCorners(4)).placeholder(greyLight)
                    .diskCacheStrategy(ImageTransformTypes.ALL)
            )
            .placeholder(greyLight)
            .into(binding.imageViewGameIcon)
        // Resetting every selection flag makes updateCreateButtonState take its disabled branch,
        // so the button is disabled until the user chooses again.
        winners = 0
        binding.textViewMaxPrizePool.text ="-"
        isDurationSelected= false
        isWinnersSelected= false
        isJoiningFeeSelected= false
        isFreeJoin = true
        isWinnersEnabled = false
        isReadyToCreate = false
        updateCreateButtonState()

        fetchTournamentDetails(gameId)


    }


    /**
     * Uses the token stored in shared preferences. Without one, it logs in with the stored cookie
     * and saves the new token. Either way it then requests the game list, whose result goes to
     * TournamentGameListCallback.
     */
    internal fun fetchArenaToken(){
        val token = Utils.getDataFromSP(this, Utils.ARENA_TOKEN_KEY, Utils.SPTYPE.STRING)
        arenaToken = token?.toString()?:""
        // Only a placeholder is logged, never the token itself.
        Utils.log(0, logTag, "token arenaToken:" + if (arenaToken.isEmpty()) "" else "<hidden>")
        if (arenaToken.isEmpty()) {// no stored token: log in to get one
            val jgCookie = Utils.getDataFromSP(this, Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING)
            Utils.newArenaLogin(this, jgCookie?.toString() ?: "")  { status, accessToken ->
                if (status == true) {
                    arenaToken = accessToken
                    Utils.putDataToSP(this, Utils.ARENA_TOKEN_KEY, arenaToken,
                        Utils.SPTYPE.STRING)

                    val objCallback=TournamentGameListCallback(this)
                    uGTViewModel.hostTournamentRepo.fetchGameList(arenaToken)
                        .observe(this, TournamentFunctionObserver<Response<ArrayList<HostTournamentGameListResponseItem>>>(objCallback))

                } else {
                    // If the login fails, the user is told and the screen closes. Any exception
                    // from the toast or finish is only printed.
                    try{

                        Toast.makeText(
                            this,
                            "Cannot create tournament right now. Please try later",
                            Toast.LENGTH_SHORT
                        ).show()
                        finish()
                    }
                    catch (e: Exception)
                    {
                        e.printStackTrace()
                    }
                }
            }
        }

        else{
            // A stored token is used directly, with no login call.
            val objCallback=TournamentGameListCallback(this)
            uGTViewModel.hostTournamentRepo.fetchGameList(arenaToken)
                .observe(this, TournamentFunctionObserver<Response<ArrayList<HostTournamentGameListResponseItem>>>(objCallback))
        }
    }

    fun onBackClick(view: View) {
        finish()
    }

    fun onGameSelectClick(view: View) {
        if (gameList != null && gameList!!.isEmpty().not())
            Navigation.showBottomSheetUGTGamesList(this, gameList!!)
    }

    /**
     * Observes the details request for one game. A 200 with a body fills the form. A 401 allows
     * one re-login followed by a repeat of this call. Any other result, or a second 401, shows a
     * toast, dismisses the loader and closes the screen. Example: first 401 sets retryCount from 1
     * to 2 and retries; if the retry also returns 401, it sees 2 and gives up.
     */
    internal fun fetchTournamentDetails(gameId: Int) {

        uGTViewModel.hostTournamentRepo.fetchGameDetails(arenaToken, gameId)
            .observe(this, TournamentFunctionObserver<Response<HostTournamentGameDetailsResponse>> { response ->
                if (response != null && response.code() == 200 && response.body() != null) {
                    retryCount = 1
                    val data = response.body()
                    // A missing hosting fee falls back to 0, and joiningFee follows it.
                    hostingFee = data?.hostingFee ?: 0
                    joiningFee = hostingFee
                    currency = data?.currency
                    // Pre-fills the tournament name from the server's suggested title.
                    binding.editTextTournamentName.setText(data?.tournamentTitle)
                    val durationAdapter = DurationAdapter(
                        TournamentNameCallback(this)
                    )

                    durationAdapter.items = data?.duration
                    val winnersAdapter = NoOfWinnersAdapter(
                        ValueSelectedCallback(this)
                    )
                    // The winner options are kept in a field as well as given to the adapter.
                    winnersOptions = data?.winners
                    winnersAdapter.winners = winnersOptions
                    // No winner count is pre-selected after a game change.
                    winnersAdapter.selectedPosition = RecyclerView.NO_POSITION
                    // The max-players list callback is given the winners adapter as well as the
                    // activity.
                    val winnerListAdapter =
                        TournamentAdapter(
                            WinnerListCallback(this, winnersAdapter)
                        )
                    winnerListAdapter.items = data?.maxPlayers
                    val joiningFeeAdapter =
                        MaxJoiningFeeAdapter(
                            CreateButtonUpdater(this)
                        )
                    joiningFeeAdapter.fees = data?.joiningFee

                    // Each list gets its own horizontal LinearLayoutManager, because a layout
                    // manager can be attached to only one RecyclerView.
                    val durationLayoutManager = LinearLayoutManager(this)
                    durationLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                    binding.rvTournamentDuration.layoutManager = durationLayoutManager
                    binding.rvTournamentDuration.adapter = durationAdapter
                    durationAdapter.notifyDataSetChanged()

                    val winnerListLayoutManager = LinearLayoutManager(this)
                    winnerListLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                    binding.rvMaxPlayers.layoutManager = winnerListLayoutManager
                    binding.rvMaxPlayers.adapter = winnerListAdapter
                    winnerListAdapter.notifyDataSetChanged()

                    val numberOfWinnerLayoutManager = LinearLayoutManager(this)
                    binding.rvNumberOfWinners.layoutManager = numberOfWinnerLayoutManager
                    numberOfWinnerLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                    binding.rvNumberOfWinners.adapter = winnersAdapter
                    winnersAdapter.notifyDataSetChanged()

                    val joiningFeeLayoutManager = LinearLayoutManager(this)
                    binding.rvJoiningFee.layoutManager = joiningFeeLayoutManager
                    joiningFeeLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                    binding.rvJoiningFee.adapter = joiningFeeAdapter
                    joiningFeeAdapter.notifyDataSetChanged()

                    // The loader is dismissed only after all four lists are bound.
                    loadingDialog.dismiss()
                } else if (response != null && response.code() == 401) {
                    // Re-login fetches a fresh token and then repeats this details request.
                    if (retryCount == 1) {
                        // Increments retryCount before logging in, so a second 401 from the
                        // repeated request goes to the give-up branch.
                        retryCount++
                        val jgCookie = Utils.getDataFromSP(this, Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING)
                        Utils.newArenaLogin(this, jgCookie?.toString() ?: "") { status, accessToken ->
                            if (status == true) {
                                arenaToken = accessToken
                                Utils.putDataToSP(this, Utils.ARENA_TOKEN_KEY, arenaToken,
                                    Utils.SPTYPE.STRING)
                                // Repeats the request for the same game id with the freshly saved
                                // token.
                                fetchTournamentDetails(gameId)
                            } else {
                                Toast.makeText(
                                    this,
                                    "Couldn't get Tournament details. Please try later",
                                    Toast.LENGTH_SHORT
                                ).show()
                                loadingDialog.dismiss()
                                finish()
                            }
                        }
                    } else {
                        Toast.makeText(
                            this,
                            "Couldn't get Tournament details. Please try later",
                            Toast.LENGTH_SHORT
                        ).show()
                        loadingDialog.dismiss()
                        finish()
                    }
                } else {
                    Toast.makeText(
                        this,
                        "Couldn't get Tournament details. Please try later",
                        Toast.LENGTH_SHORT
                    ).show()
                    loadingDialog.dismiss()
                    finish()
                }
            })

    }

    /**
     * Recomputes readiness and the button's look. Example: all three selected with isFreeJoin
     * false and isWinnersEnabled true gives ready and green. All three selected with isFreeJoin
     * true and isWinnersEnabled true gives disabled.
     */
    internal fun updateCreateButtonState() {
        if (isJoiningFeeSelected &&
            isDurationSelected &&
            isWinnersSelected
        ) {
            // the form is valid only when exactly one of free entry and winner count applies
            if ((isFreeJoin && isWinnersEnabled.not()) || (isFreeJoin.not() && isWinnersEnabled)) {
                isReadyToCreate = true
                binding.btnCreateTournament.setBackgroundColor(greenColor)
                binding.textViewCreateTournament.alpha = 1f;
                binding.textViewCreateTournament.setTextColor(enabledTextColor)
                binding.crownImage.visibility = View.VISIBLE
                binding.crownImage.alpha = 1f;
            } else {
                binding.btnCreateTournament.setBackgroundColor(
                    disabledButtonColor
                )
                binding.textViewCreateTournament.setTextColor(disabledTextColor)
                isReadyToCreate = false

                binding.textViewCreateTournament.alpha = 0.5f;
                binding.crownImage.alpha = 0.5f;
            }
            // A prize breakup is requested for every paid entry once all three choices are made,
            // whether or not the form is ready. It uses the current fee, participant limit and
            // winner count.
            if (!isFreeJoin) {
                Utils.getPrizeBreakUp(
                    this, currency, joiningFee, 0, maxParticipants, winners,
                    false, isShowPrizeBreakup, PrizeBreakUpCallback(this)
                )
            }
        } else {
            // The label is reset to its plain text and the crown is hidden when any of the three
            // choices is missing.
            isReadyToCreate = false
            TextViewUtils.setFormattedText(
                arrayOf<Any>(),
                0,
                "CREATE TOURNAMENT",
                "format(format, *args)",
                binding.textViewCreateTournament
            )
            binding.crownImage.visibility = View.GONE
            binding.btnCreateTournament.setBackgroundColor(
                disabledButtonColor
            )
            binding.textViewCreateTournament.setTextColor(disabledTextColor)
            isReadyToCreate = false

            binding.textViewCreateTournament.alpha = 0.5f;
            binding.crownImage.alpha = 0.5f;
        }
    }

    fun onCreateTournamentClick(view: View) {
        // Submits only with a non-empty name, a non-zero game id and a ready form. Otherwise the
        // click does nothing.
        if (binding.editTextTournamentName.text.isNotEmpty() && gameId != 0 && isReadyToCreate) {
            createTournament()
        }
    }

    fun onPrizeBreakupClick(view: View) {
        // Opens the full prize breakup sheet with the latest rewards and pool values held by this
        // activity.
        Navigation.showBottomSheetHostTournamentPrizeBreakup(
            this, maxParticipants, maxPrizePool, rankRewards, currency ?: "",
            joiningFee, minPrizePool, winners, true, isShowPrizeBreakup, true
        )

    }

    /**
     * Builds the JSON request from the form state. A free entry always sends joining_fee 0, and
     * winners is sent only when enabled. Example: paid entry, fee 10, 3 winners sends joining_fee
     * 10 and winners 3.
     */
    fun createTournament() {
        try {
            val param = JSONObject()
            param.put("title", binding.editTextTournamentName.text)
            param.put("game_id", gameId)
            param.put("max_participants", maxParticipants)
            param.put("currency", currency)
            if (isFreeJoin) {
                param.put("joining_fee", 0)
            } else {
                param.put("joining_fee", joiningFee)
            }
            param.put("duration", durationText)
            if (isWinnersEnabled) {
                param.put("winners", winners)
            }
            Utils.log(1, logTag, "create tournament req body: $param")
            // The JSON text is sent as a UTF-8 application/json body.
            val body = param.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            uGTViewModel.fetchHostTournament(arenaToken, body).observe(this, TournamentFunctionObserver<Response<CreateTournamentResponse>> { response ->
                if (response != null) {
                    if (response.code() == 200 && response.body() != null) {
                        retryCount = 1
                        val data = response.body()
                        Utils.log(1, logTag, "Create Tournament Response: $data")
                        // Requests a fresh account balance and ignores the result.
                        Utils.getAccountBalance(this) { _, _, _ ->
                        }
                        // Opens the new tournament's details with its code and invite link, then
                        // closes this form.
                        Navigation.toUGTDetails(
                            this,
                            data?.tournamentCode,
                            data?.invitationLink,
                            Utils.profileImage,
                            true
                        )
                        finish()
                    } else if (response.code() == 401) {
                        // On the first 401 this calls fetchArenaToken, which reloads the game list
                        // with the stored or a new token. The create request is not sent again
                        // here.
                        if (retryCount == 1) {
                            retryCount++
                            fetchArenaToken()
                        } else {
                            Toast.makeText(
                                this,
                                "Couldn't get Tournament details. Please try later",
                                Toast.LENGTH_SHORT
                            ).show()
                            loadingDialog.dismiss()
                            finish()
                        }
                    } else {
                        // Shows the server's errors.otherType message. Any failure while reading
                        // or parsing the error body is only printed.
                        try {
                            val errorText = response.errorBody()!!.charStream().readText()
                            Utils.log(0, "TAG", "error object: $errorText")
                            val errorObject = JSONObject(errorText)
                            val textOtherType =
                                errorObject.getJSONObject("errors").getString("otherType")
                            Toast.makeText(this, textOtherType, Toast.LENGTH_SHORT).show()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    // A null response gets a generic toast, and the screen stays open.
                    Toast.makeText(
                        this,
                        "Couldn't Create Tournament. Try Later!",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } catch (e: Exception) {
            // Exceptions from building the request reach the caller unchanged.
            throw e
        }
    }
}
