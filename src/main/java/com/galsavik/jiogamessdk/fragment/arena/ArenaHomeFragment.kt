/*
 * Shows the arena home screen: it gets an arena token from shared preferences, or logs in with a
 * stored cookie to get one. It then fetches the home response through an activity-scoped view
 * model's repository, turns its showcase sections into ArenaMainResponseItem lists and binds them
 * to a RecyclerView. Control runs onResume → loginOrGetData → getArenaHomeData → parseArenaHome →
 * optimizeArenaResponse, and failedUI replaces the shimmer with the error layout when a step
 * fails. A broadcast receiver sets updateArenaHome so that the next onResume reloads, and
 * retryCount allows one fresh login before an error shows. The built list goes into the instance
 * state as JSON and is parsed back in onCreateView.
 */
package com.galsavik.jiogamessdk.fragment.arena

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galsavik.jiogamessdk.ArenaAdapter4
import com.galsavik.jiogamessdk.ArenaBinding
import com.galsavik.jiogamessdk.ArenaHomeRepository
import com.galsavik.jiogamessdk.ArenaViewModel2
import com.galsavik.jiogamessdk.model.arena.home.HomeResponseUpdated
import com.galsavik.jiogamessdk.model.arena.home.ShowcaseContentItem
import com.galsavik.jiogamessdk.model.optimizedArenaHome.ArenaItems
import com.galsavik.jiogamessdk.model.optimizedArenaHome.ArenaMainResponseItem
import com.galsavik.jiogamessdk.utils.EventTracker
import com.galsavik.jiogamessdk.utils.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Depends on its host activity: the view model is scoped to it and the broadcast receiver is
 * registered on it.
 */
class ArenaHomeFragment : Fragment() {

    private val TAG: String = "ArenaHomeFragment"
    /**
     * Action string the receiver's filter matches; any broadcast carrying it marks the home screen
     * for a reload.
     */
    private val arenaGamePlayEvent: String = "ArenaHomeActivity.ArenaGamePlayEvent"
    /**
     * Only cleared in parseArenaHome; optimizeArenaResponse builds its result in a local list of
     * the same name, so this field stays empty.
     */
    private val optimizedArenaHomeResponse = ArrayList<ArenaMainResponseItem>()
    /**
     * Assigned in onCreateView; getBinding throws while it is null, so every UI step needs
     * onCreateView to have run.
     */
    private var _binding: ArenaBinding? = null

    lateinit var recyclerView: RecyclerView
    private var arenaAdapter: ArenaAdapter4? = null
    /**
     * Set by eventReceiver and cleared by onResume, so several broadcasts while the fragment is
     * paused still cause one reload.
     */
    var updateArenaHome : Boolean = false

    private var isRegistered: Boolean = false
    /**
     * Stays true until a resume finds a non-empty Utils.sessionId, so the one-time setup waits for
     * a session.
     */
    private var isFirst: Boolean = true
    /**
     * Does no loading itself; it only raises the flag that onResume acts on.
     */
    private val eventReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            updateArenaHome = true
        }
    }

    /**
     * Empty means loginOrGetData must log in before fetching; it is refreshed from shared
     * preferences at the start of each load.
     */
    var arenaToken: String = ""
    /**
     * 1 means the single retry is still available. A 401 or null response raises it to 2, and only
     * a 200 response sets it back to 1.
     */
    var retryCount = 1

    /**
     * Holds the latest built sections or those restored from saved state; onSaveInstanceState
     * serializes it, and Gson writes a null value as the JSON null literal.
     */
    var optimizeArenaResponse : ArrayList<ArenaMainResponseItem>? = null

    private lateinit var arenaHomeViewModel: ArenaViewModel2

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding has to exist before getBinding is used anywhere, including in onViewCreated.
        _binding = ArenaBinding.inflate(inflater, container)
        Utils.log(0, TAG, "savedInstanceState: " + savedInstanceState)

        // Only a recreated fragment gets a bundle, and its string is the JSON written by
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            try {
                var receivedJsonString = savedInstanceState?.getString("optimizeArenaResponse")

                val gson = Gson()
                // The TypeToken keeps the generic element type, so Gson builds
                // ArenaMainResponseItem objects and not plain maps; malformed JSON throws and is
                // caught, leaving the property unchanged.
                optimizeArenaResponse = gson.fromJson<ArrayList<ArenaMainResponseItem>>(receivedJsonString,
                    object : TypeToken<ArrayList<ArenaMainResponseItem>>() {}.type)

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return getBinding().root
    }

    /**
     * Called once, from the first setup in onResume. isRegistered turns true only after
     * registerReceiver returns, so onDestroy unregisters only a receiver that was registered.
     */
    private fun registerGamePlayReceiver() {
        try {
            val filter = IntentFilter()
            filter.addAction(arenaGamePlayEvent)
            activity?.registerReceiver(eventReceiver, filter)
            isRegistered = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Paired with the registration on the activity; when activity is null at this point nothing is
     * unregistered.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (isRegistered) {
                activity?.unregisterReceiver(eventReceiver)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // A page-view event is sent on every resume, before the load checks run.
        context?.let { EventTracker(it).pv("a_hm", "", "", "") }
        // ViewModelProvider with the activity as owner returns the instance kept for that
        // activity. arenaHomeViewModel is lateinit, and getArenaHomeData reads it, so this
        // assignment must come before loginOrGetData.
        if (isFirst && Utils.sessionId.length > 0) {
            isFirst = false
            activity?.let {
                arenaHomeViewModel = ViewModelProvider(it)[ArenaViewModel2::class.java]
                loginOrGetData()
                registerGamePlayReceiver()
            }
        }
        // A reload triggered by the broadcast reruns the whole token check and fetch, with the
        // shimmer showing again.
        if (updateArenaHome) {
            updateArenaHome = false
            loginOrGetData()
        }
    }

    /**
     * The shared failure end state for a failed login, a non-200 code and a used-up retry.
     * Exceptions, such as a missing binding, are caught and printed.
     */
    private fun failedUI() {
        try {
            getBinding().shimmerLayout.stopShimmer()
            getBinding()!!.shimmerLayout.visibility = View.GONE
            getBinding()!!.errorLayout.visibility = View.VISIBLE
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a new ArenaHomeRepository on the view model for each call, then fetches with the
     * current arenaToken and the arena tid read from the activity.
     */
    private fun getArenaHomeData() {
        try {
            activity?.let {
                arenaHomeViewModel.arenaHomeRepository = ArenaHomeRepository(it)

                val arenaTid = Utils.getArenaTid(it)
                val apiCall = arenaHomeViewModel.arenaHomeRepository.fetchArenaHome(
                    arenaToken,
                    arenaTid
                )

                // This observes with the fragment as lifecycle owner, and each call to
                // getArenaHomeData adds another observer to the LiveData returned for that call.
                apiCall.observe(this@ArenaHomeFragment) { response ->
                    if (response != null) {
                        // Only a 200 code with a non-null body counts as success; any other code
                        // apart from 401, including other 2xx codes, goes to failedUI.
                        val responseCode = response.code()
                        val respObj = response.body()
                        if (responseCode == 200 && respObj != null) {
                            getBinding().shimmerLayout.stopShimmer()
                            // Resetting here gives a later failure its own single retry.
                            retryCount = 1
                              parseArenaHome(respObj)
                        }else if (responseCode == 401) {
                            // Token rejected: clear the stored token and log in again once
                            arenaToken = ""
                            // Clearing the stored copy as well makes the next loginOrGetData call
                            // log in instead of reading the rejected token back.
                            Utils.putDataToSP(
                                it,
                                Utils.ARENA_TOKEN_KEY,
                                "",
                                Utils.SPTYPE.STRING
                            )
                            // Example: first 401 finds retryCount 1, sets it to 2 and logs in
                            // again; a second 401 finds 2 and shows the error layout.
                            if (retryCount == 1) {
                                retryCount++
                                loginOrGetData()
                            } else {
                                failedUI()
                            }
                        } else {
                            failedUI()
                        }
                    } else {
                        // A null response retries login once. The error layout shows only when
                        // the retry has already been used.
                        if (retryCount == 1) {
                            retryCount++
                            loginOrGetData()
                        } else {
                            failedUI()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Throws NullPointerException when _binding is null.
     */
    private fun getBinding(): ArenaBinding {
        return _binding!!
    }

    /**
     * Puts the screen in its loading state, then either reuses a stored token or logs in first;
     * both paths end in getArenaHomeData or failedUI.
     */
    private fun loginOrGetData() {
        getBinding().shimmerLayout.visibility = View.VISIBLE
        getBinding().shimmerLayout.startShimmer()
        getBinding().errorLayout.visibility = View.GONE
        // A null preference value becomes "", so a missing token takes the login branch.
        arenaToken = (context?.let {
            Utils.getDataFromSP(
                it,
                Utils.ARENA_TOKEN_KEY,
                Utils.SPTYPE.STRING
            )
        } ?: "").toString()
        Utils.log(0, TAG, "token arenaToken:$arenaToken")

        // An empty token means login: the stored cookie, or "" when absent, is sent to
        // Utils.newArenaLogin.
        if (arenaToken.isEmpty()) {
            context?.let {
                val cookie = Utils.getDataFromSP(
                    it,
                    Utils.JG_COOKIE_KEY,
                    Utils.SPTYPE.STRING
                )
                // Only status == true counts as success; the returned token is stored in the field
                // and in preferences before fetching, so later loads skip login.
                Utils.newArenaLogin(it, (cookie ?: "").toString()) { status, token ->
                    if (status == true) {
                        arenaToken = token
                        Utils.putDataToSP(
                            it,
                            Utils.ARENA_TOKEN_KEY,
                            arenaToken,
                            Utils.SPTYPE.STRING
                        )
                        getArenaHomeData()
                    } else {
                        failedUI()
                    }
                }
            }
        } else {
            getArenaHomeData()
        }
    }

    /**
     * Builds the sections into a fresh list and returns it. The shared
     * optimizedArenaHomeResponse field is not touched, so each call gives a clean result.
     */
    internal fun optimizeArenaResponse(response : List<ShowcaseContentItem?>?) : ArrayList<ArenaMainResponseItem> {
        // The result is returned, and the caller assigns it to the optimizeArenaResponse property.
        val optimizedArenaHomeResponse = ArrayList<ArenaMainResponseItem>()
        if (response != null) {
            // Input order is kept, and each accepted section gives one ArenaMainResponseItem. Null
            // entries, unknown types and unsupported view types are skipped by continue, so the
            // result can be shorter than the input.
            for (homeItem in response) {
                val arenaItems = ArrayList<ArenaItems>()
                // For CATEGORY and SLIDER sections every item receives this same empty list;
                // RECENTLY_PLAYED replaces it per game.
                var genreList = ArrayList<String>()
                if (homeItem == null) continue
                if (homeItem.type == "CATEGORY") {

                    val templateTournaments = homeItem.tournaments
                    // Only C1, C2 and C4 category layouts are built; a CATEGORY section with any
                    // other viewType is skipped.
                    if (homeItem.viewType == "C1" || homeItem.viewType == "C2" || homeItem.viewType == "C4") {

                        if (templateTournaments != null) {

                            // crowns is reset for each tournament, so a tournament with no Crowns
                            // entry gets 0. Within one pool, the last Crowns entry wins.
                            for (item in templateTournaments) {
                                var crowns = 0
                                val crownPrizePool = item?.crownPrizePool
                                crownPrizePool?.let {
                                    for (tournament in it) {
                                        if (tournament?.currencyType == "Crowns") {
                                            crowns = tournament.value?: 0
                                        }
                                    }
                                }

                                // C2 takes the square thumbnail, while C1 and C4 take the
                                // landscape one; a missing thumbnail becomes "".
                                val icon =
                                    when (homeItem.viewType) {
                                        "C4" -> {
                                            item?.landscapeThumbnail ?: ""
                                        }

                                        "C2" -> {
                                            item?.squareThumbnail ?: ""
                                        }

                                        "C1" -> {
                                            item?.landscapeThumbnail ?: ""
                                        }

                                        else -> {
                                            item?.portraitThumbnail ?: ""
                                        }
                                    }
                                // Rewards are passed on as a JSON array string. Example: rankStart
                                // 1, rankEnd 3 and a first staticReward of Crowns 50 give
                                // {"rankStart":1,"rankEnd":3,"type":"Crowns","value":50}.
                                // org.json's put removes the key when given null, so missing
                                // values leave no key.
                                val rewardJsonArray = JSONArray()

                                // If building a reward throws, the entries added so far stay in
                                // the array and are still serialized.
                                try {
                                    var rewardList = item?.prizeDistributionTemplates?.rewards

                                    if (!rewardList.isNullOrEmpty()) {
                                        for (reward in rewardList) {
                                            val rewardJsonObject = JSONObject().apply {
                                                put("rankStart", reward?.rankStart)
                                                put("rankEnd", reward?.rankEnd)
                                                // Only the first staticReward entry is read. For
                                                // CouponCDS the description becomes "value" and the
                                                // sponsorer goes under "sponsorer"; other types use
                                                // the entry's value.
                                                if (!reward?.staticReward.isNullOrEmpty()) {
                                                    val type =
                                                        reward?.staticReward?.get(0)?.currencyType
                                                    put("type", type)
                                                    if (type == "CouponCDS") {
                                                        val couponSponsorerName =
                                                            reward?.staticReward?.get(0)?.currencyMetadata?.description
                                                        put("value", couponSponsorerName)
                                                        val couponSponsorCode =
                                                            reward?.staticReward?.get(0)?.currencyMetadata?.sponsorer
                                                        put("sponsorer", couponSponsorCode)

                                                    } else {
                                                        val value =
                                                            reward?.staticReward?.get(0)?.value
                                                        put("value", value)

                                                    }
                                                }
                                            }
                                            rewardJsonArray.put(rewardJsonObject)
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                // Example: joiningFee [{Coins, 10}, {Crowns, 5}] gives 5; with no
                                // Crowns entry, or an empty or null list, the price is 0.
                                var joiningPrice = 0
                                val joiningFee = item?.prizeDistributionTemplates?.joiningFee
                                joiningFee?.let {
                                    if (it.isNotEmpty()) {
                                        val joiningFeeCrowns =
                                            item?.prizeDistributionTemplates?.joiningFee?.firstOrNull {
                                                it?.currencyType == "Crowns"
                                            }?.value ?: 0
                                        joiningPrice = joiningFeeCrowns

                                    }
                                }

                                // Arguments are positional, so their order must match the
                                // ArenaItems constructor. startTime, endTime and timestamp become
                                // Long with 0 as default, and orientation defaults to 1.
                                val arenaItem = ArenaItems(
                                    "jioGames",
                                    homeItem.type?:"",
                                    item?.gameName ?: "",
                                    "",
                                    icon,
                                    item?.orientation?:1,
                                    item?.id?:0,
                                    item?.gameId?:0,
                                    0,
                                    item?.title ?: "",
                                    item?.playUrl ?: "",
                                    item?.startTime?.toLong() ?: 0,
                                    item?.endTime?.toLong() ?: 0,
                                    crowns,
                                    item?.currentEnrollment?:0,
                                    item?.timestamp?.toLong() ?: 0,
                                    item?.enrolled?:false,
                                    genreList,
                                    "",
                                    "",
                                    "",
                                    "",
                                    rewardJsonArray.toString(),
                                    joiningPrice
                                )
                                arenaItems.add(arenaItem)
                            }
                        } else {
                            continue
                        }
                    } else {
                        continue
                    }
                } else if (homeItem.type == "SLIDER") {

                    // Only C3 and C6 sliders are built. C3 uses the square thumbnail for the icon
                    // and C6 the landscape one, while both also pass the square thumbnail in the
                    // fourth argument.
                    if (homeItem.viewType == "C3" || homeItem.viewType == "C6") {

                        if(homeItem.sliderItems == null){
                            continue
                        }

                        for (bannerItem in homeItem.sliderItems) {
                            val arenaItem = ArenaItems(
                                "jioGames",
                                homeItem.type?:"",
                                bannerItem?.title ?: "",
                                bannerItem?.squareThumbnail ?: "",
                                if (homeItem.viewType == "C3") bannerItem?.squareThumbnail ?: "" else bannerItem?.landscapeThumbnail
                                    ?: "",
                                1,
                                bannerItem?.itemId ?: 0,
                                0,
                                0,
                                bannerItem?.type ?: "",
                                bannerItem?.cta ?: "",
                                0,
                                0,
                                0,
                                0,
                                0,
                                false,
                                genreList,
                                "",
                                "",
                                "",
                                "",
                                "",
                                0
                            )
                            arenaItems.add(arenaItem)
                        }
                    } else {
                        continue
                    }
                } else if (homeItem.type == "RECENTLY_PLAYED") {
                    if (homeItem.games == null) {
                        continue
                    }
                    for (game in homeItem.games) {
                        // Games with id 0 are skipped. A null game has a null id, so it is kept
                        // and filled with defaults.
                        if (game?.id == 0) continue
                        // A fresh list per game keeps each item's genres separate; null genres are
                        // stored as "".
                        genreList = ArrayList()
                        game?.genres?.let {
                            for (genre in it) {
                                genreList.add(genre ?: "")
                            }
                        }

                        val arenaItem = ArenaItems(
                            "jioGames",
                            homeItem.type?:"",
                            game?.name ?: "",
                            game?.squareThumbnail ?: "",
                            game?.squareThumbnail ?: "",
                            game?.orientation?:1,
                                0,
                            game?.id?:0,
                            0,
                            "",
                            game?.playUrl ?: "",
                            0,
                            0,
                            0,
                            0,
                            0,
                            false,
                            genreList,
                            "",
                            "",
                            "",
                            "",
                            "",
                            0
                        )
                        arenaItems.add(arenaItem)
                    }
                } else if (homeItem.type == "CHALLENGE") {

                    // A CHALLENGE section needs both a challenge and its task list, or it is
                    // skipped.
                    if(homeItem.challenge== null || homeItem.challenge.tasks == null){
                        continue
                    }

                    for (item in homeItem.challenge.tasks) {
                        // Changes the input item: once at least one task exists, the section's
                        // name becomes the challenge title, which the ArenaMainResponseItem built
                        // below then uses. With an empty task list the name stays as it was.
                        homeItem.name = homeItem.challenge.title
                        homeItem.viewType = homeItem.viewType

                        // CouponCDS challenges show the task game's landscape thumbnail; every
                        // other challenge type shows the square one.
                        val icon =
                            if (homeItem.challengeType == "CouponCDS") item?.taskGame?.landscapeThumbnail
                                ?: "" else item?.taskGame?.squareThumbnail ?: ""
                        // Task id, slot id and challenge id are passed as strings with "0" when
                        // missing. The named arguments carry the prize value, the completion state
                        // and the coupon metadata.
                        val arenaItem = ArenaItems(
                            (item?.taskId ?: 0).toString(),
                            homeItem.challengeType?:"",
                            item?.taskGame?.gameName ?: "",
                            (homeItem.challenge.slotId?:0).toString(),
                            icon,
                            item?.taskGame?.orientation?:1,
                                item?.taskId?:0,
                                item?.taskGame?.gameId?:0,
                                item?.target?:0,
                            (homeItem.challenge.challengeId?:0).toString(),
                            item?.taskGame?.playUrl ?: "",
                            crowns = item?.prize?.value?:0,
                            enrolled = item?.completed?:false,
                            couponSponsorer = item?.prize?.currencyMetadata?.sponsorer ?: "",
                            couponDescription = item?.prize?.currencyMetadata?.description ?: "",
                            couponPlanId = item?.prize?.currencyMetadata?.planId ?: "",
                            couponImage = item?.prize?.currencyMetadata?.image ?: ""
                        )
                        arenaItems.add(arenaItem)
                    }
                } else {
                    continue
                }

                // Every section that reaches here is added, even with an empty item list, for
                // example a C2 category whose tournament list is empty. Missing challengeType
                // defaults to "Crowns" and missing viewType to "C2".
                val tempArenaMainResponseItem = ArenaMainResponseItem(
                    homeItem.challengeType ?: "Crowns",
                    homeItem.type?:"",
                    homeItem.viewType?:"C2",
                    homeItem.name?:"",
                    homeItem.challenge?.description ?: "",
                    homeItem.id?:0,
                    homeItem.challenge?.startTime?.toLong() ?: 0,
                    homeItem.challenge?.endTime?.toLong() ?: 0,
                    homeItem.challenge?.prizesWon?.value ?: 0,
                    homeItem.challenge?.prizePool?.value ?: 0,
                    arenaItems,
                    homeItem.challenge?.backgroundColor ?: "",
                    homeItem.challenge?.icon ?: ""
                )
                optimizedArenaHomeResponse.add(tempArenaMainResponseItem)
            }
        }
        return optimizedArenaHomeResponse
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun parseArenaHome(respObj: HomeResponseUpdated) {
        try {
            // Read before the coroutine starts, so the rebuild works on the section list of this
            // response.
            val showcaseContent = respObj.showcaseContent

            // The list is cleared and the old adapter refreshed on the main thread before the
            // rebuild runs on Dispatchers.Default. The rebuild fills a fresh list, so the old
            // adapter never reads a half-built list.
            CoroutineScope(Dispatchers.Main).launch {
                optimizedArenaHomeResponse.clear()
                arenaAdapter?.notifyDataSetChanged()

                // optimizeArenaResponse returns a fresh list, so this property and the adapter
                // hold a list that the next parseArenaHome leaves alone.
                optimizeArenaResponse = withContext(Dispatchers.Default) {
                    optimizeArenaResponse(showcaseContent)
                }
                // The shimmer is hidden only after the rebuild finishes, so the loading state
                // covers the background work.
                getBinding().shimmerLayout.stopShimmer()
                getBinding()!!.shimmerLayout.visibility = View.GONE

                // A new adapter is made for each parse; without a context it is null and the list
                // is left with no adapter.
                arenaAdapter = context?.let { ArenaAdapter4(it,
                    optimizeArenaResponse!!
                ) }

                recyclerView = getBinding().arenaRecyclerView
                recyclerView.visibility = View.VISIBLE
                // The layout manager and adapter are set again on every parse, so the list shows
                // the new sections from the top.
                recyclerView.layoutManager = LinearLayoutManager(context)
                recyclerView.adapter = arenaAdapter


            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stores the built sections as a JSON string under the key onCreateView reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        val gson = Gson()

        val jsonStringList = gson.toJson(optimizeArenaResponse)

        outState.putString("optimizeArenaResponse", jsonStringList)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Try again reruns the whole flow, starting from the stored-token check.
        getBinding().tryAgainButton.setOnClickListener {
            loginOrGetData()
        }
    }
}
