/*
 * Shows a bottom sheet that lists the live tournaments for one arena game and lets the user join
 * each one or play it again. Once the view exists, onViewCreated connects a
 * TournamentListViewModel to a TournamentRepository and calls getTournamentList. That method reads
 * the stored arena token, posts a JSON filter for the game and observes the response. A 200
 * response with a body goes to parseTournamentList, which builds one row per tournament with its
 * counts, join fee, countdown and click handlers; every other outcome hides the spinner, shows a
 * toast and dismisses the sheet. A broadcast receiver registered during loading sets updateList,
 * and onStart reloads the list whenever that flag is set.
 */
package com.galsavik.jiogamessdk.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.TournamentDetailsBinding
import com.galsavik.jiogamessdk.TournamentListViewModel
import com.galsavik.jiogamessdk.TournamentRepository
import com.galsavik.jiogamessdk.model.arena.getRecentlyPlayedTournaments.TournamentsResponseItem
import com.galsavik.jiogamessdk.model.optimizedArenaHome.ArenaItems
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils
import androidx.core.content.ContextCompat as ContextColorCompat
import androidx.core.content.res.ResourcesCompat
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response
import java.net.HttpURLConnection
import java.util.Date

class TournamentListBSFragment : BottomSheetDialogFragment() {
    /**
     * Non-null view of _binding. Reading it while _binding is null, before onCreateView has run,
     * throws a NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * The arena game whose tournaments are listed. Its gameName filters the request and fills the
     * header, its gameId and image go with each join or replay, and onSaveInstanceState stores it
     * as JSON.
     */
    var item: ArenaItems? = null
    private var _binding: TournamentDetailsBinding? = null
    private lateinit var tournamentListViewModel: TournamentListViewModel
    /**
     * Set only by eventReceiver. onStart clears it and reloads, so a broadcast that arrives while
     * a game is in front leads to a fresh list when the sheet starts again.
     */
    var updateList: Boolean = false
    val TAG = "TournamentListBSFragment"
    /**
     * Fragment.context is null while this field initialises, so mContext starts null and is set
     * by setValues, or from the fragment's context in onViewCreated.
     */
    var mContext: Context? = context
    /**
     * Not used by the rows; parseTournamentList builds a separate reward list for each
     * tournament, so each join button sends only its own tournament's rewards.
     */
    val rewardArray = JSONArray()
    /**
     * Only broadcasts whose action is exactly this string reach eventReceiver.
     */
    private val arenaGamePlayEvent = "ArenaHomeActivity.ArenaGamePlayEvent"
    /**
     * Reloaded from shared preferences on each load. When it is empty no request is made. When a
     * row is joined it is passed to Utils.joinTournament.
     */
    var arenaToken: String = ""
    /**
     * Keeps eventReceiver from being registered twice, and lets onDestroy unregister only a
     * receiver that was actually registered.
     */
    private var receiverRegistered = false
    private val eventReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateList = true
        }
    }

    /**
     * Does nothing when the fragment has no context, no stored token or no activity. It needs
     * tournamentListViewModel to be initialised first, and that is safe on the onStart path
     * because updateList can only become true after this method has registered the receiver.
     */
    private fun getTournamentList() {
        context?.let { context ->
            arenaToken =
                (Utils.getDataFromSP(
                    context,
                    Utils.ARENA_TOKEN_KEY,
                    Utils.SPTYPE.STRING
                )
                    ?: "").toString()
            Utils.log(0, "TAG", "bsfragment arena token: " + if (arenaToken == "") "empty" else "present")

            if (arenaToken != ""){
                // Runs on every load with a token, including reloads from onStart; the receiver
                // is registered only once and unregistered in onDestroy.
                registerGamePlayReceiver()
                // The body asks for LIVE, Admin-hosted tournaments of this game. If item is null,
                // org.json leaves out game_name, because put with a null value removes the key.
                val json = JSONObject()
                json.put("type", "LIVE")
                json.put("game_name", item?.gameName)
                json.put("host_type", "Admin")

                val jsonString = json.toString()
                val body = jsonString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

                activity?.let {
                    // Observed with the view's lifecycle as owner, so the observer is removed
                    // when the sheet's view is destroyed.
                    tournamentListViewModel.getTournamentList(arenaToken, body).observe(viewLifecycleOwner,
                        Observer<Response<List<TournamentsResponseItem>>?> { response ->
                            binding.textViewGameNameTournament.text = item?.gameName
                            Glide.with(it).load(item?.bgColor).placeholder(R.color.grey_light).into(binding.imageViewGameIconTournament)
                            // Converts 6dp to pixels, adding 0.5 before truncating. A density of
                            // 2.0 gives 12.5, so 12; a density of 2.625 gives 16.25, so 16.
                            val padding = (6 * it.resources.displayMetrics.density + 0.5f).toInt()
                            // One LayoutParams instance is shared by every genre chip. Having no
                            // left margin, the chips sit flush left and are spaced by their right
                            // margins.
                            val layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            layoutParams.setMargins(0, padding, padding, padding)
                            // The header and genre chips are rebuilt on every emitted response, so
                            // clearing first keeps a reload from adding a second set of chips.
                            binding.linearLayoutGenre.removeAllViews()
                            val arenaItem = item
                            val ctx = mContext
                            // Chips are skipped when either item or mContext is null, but the
                            // response is still handled below.
                            if (arenaItem != null && ctx != null) {
                                for (genre in arenaItem.genres) {
                                    val textView = TextView(ctx)
                                    textView.text = genre.uppercase()
                                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F)
                                    textView.setPadding(padding, padding, padding, padding)
                                    textView.typeface = ResourcesCompat.getFont(ctx, R.font.jiotype_bold)
                                    textView.layoutParams = layoutParams
                                    textView.setTextColor(
                                        ContextColorCompat.getColor(ctx, R.color.genreColor)
                                    )
                                    textView.setBackgroundColor(
                                        ContextColorCompat.getColor(ctx, R.color.jioBackgroundGrey)
                                    )
                                    binding.linearLayoutGenre.setBackgroundColor(
                                        ContextColorCompat.getColor(ctx, R.color.transparent)
                                    )
                                    binding.linearLayoutGenre.addView(textView)
                                }
                            }

                            // A null response gives a null code and falls to the else branch, as
                            // does any status other than 200 or 401.
                            when (response?.code()) {
                                HttpURLConnection.HTTP_OK -> {
                                    val tournaments = response.body()
                                    // A 200 with a null body is handled like a failed request.
                                    if (tournaments != null) {
                                        parseTournamentList(tournaments)
                                    } else {
                                        // Any exception from hiding views, showing the toast or
                                        // dismissing is printed and otherwise ignored.
                                        try {
                                            binding.pbProcessing.visibility = View.INVISIBLE
                                            binding.textViewNoTournament.visibility = View.VISIBLE
                                            Toast.makeText(
                                                context,
                                                "Could Not Load Tournament Details. Please Try Later",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                            Utils.log(0, TAG, "tournament list is null")
                                            dismiss()
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                }
                                HttpURLConnection.HTTP_UNAUTHORIZED -> {
                                    // The stored token was rejected, so it is cleared
                                    Utils.putDataToSP(
                                        it,
                                        Utils.ARENA_TOKEN_KEY,
                                        "",
                                        Utils.SPTYPE.STRING
                                    )
                                    binding.pbProcessing.visibility = View.INVISIBLE
                                    binding.textViewNoTournament.visibility = View.VISIBLE
                                    Toast.makeText(
                                        context,
                                        "Could Not Load Tournament Details. Please Try Later",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    Utils.log(0, TAG, "tournament list is null")
                                    dismiss()
                                }
                                else -> {
                                    try {
                                        binding.pbProcessing.visibility = View.INVISIBLE
                                        binding.textViewNoTournament.visibility = View.VISIBLE
                                        Toast.makeText(
                                            context,
                                            "Could Not Load Tournament Details. Please Try Later",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        Utils.log(0, TAG, "tournament list is null")
                                        dismiss()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        })
                }

            }
        }
    }

    /**
     * Replaces every row in linearLayoutTournaments with one row per item, in list order. For an
     * empty list the spinner is hidden and the container stays empty, but textViewNoTournament is
     * not made visible.
     */
    private fun parseTournamentList(items: List<TournamentsResponseItem>) {
        binding.pbProcessing.visibility = View.INVISIBLE
        binding.linearLayoutTournaments.removeAllViews()
        for ((position, item) in items.withIndex()) {
            val rewardArray = JSONArray()
            // The row is inflated with no parent, so the layout's own root layout attributes are
            // ignored. addView then gives it the container's default layout params.
            val rowView = LayoutInflater.from(mContext).inflate(
                R.layout.row_item_tournament_details,
                null
            )
            val tvPlayerCount = rowView.findViewById<TextView>(R.id.players_count_tList)
            val tvCrownsCount = rowView.findViewById<TextView>(R.id.textView_crowns_count_tList)
            val joinButton = rowView.findViewById<LinearLayout>(R.id.button_join_td)
            val tvJoinButton = rowView.findViewById<TextView>(R.id.button_join_text_td)
            val tvJoinButtonValue = rowView.findViewById<TextView>(R.id.button_join_value_text_td)
            val ivCrownImage = rowView.findViewById<ImageView>(R.id.button_join_crownImage_td)
            val ivInfo = rowView.findViewById<ImageView>(R.id.imageView_info_ritd)
            val tvTimer = rowView.findViewById<TextView>(R.id.tv_timer)
            val tvWinCount = rowView.findViewById<TextView>(R.id.textView_win)

            var participants = item.currentEnrollment ?: 0
            tvPlayerCount.text = participants.toString()

            // Shows the value of the first crown prize pool entry. A null list, an empty list or a
            // null value all show 0.
            var rewardValue = if (!item.crownPrizePool.isNullOrEmpty()) item.crownPrizePool?.get(0)?.value ?: 0 else 0
            tvCrownsCount.text = rewardValue.toString()

            try {
                val prizeDistributionTemplateResponseList = item.prizeDistributionTemplates?.rewards
                // Each reward entry becomes a JSON object with rankStart and rankEnd. When
                // staticReward has entries, the first one adds type and value; a CouponCDS reward
                // uses the metadata description as its value and also adds sponsorer. For example,
                // rank 1 to 1 with a Crowns reward of 500 gives
                // {"rankStart":1,"rankEnd":1,"type":"Crowns","value":500}. Null fields drop their
                // keys.
                if (!prizeDistributionTemplateResponseList.isNullOrEmpty()) {
                    val prizeDistributionTemplateResponse = prizeDistributionTemplateResponseList.iterator()
                    while (prizeDistributionTemplateResponse.hasNext()) {
                        val data = prizeDistributionTemplateResponse.next()
                        val rewards = JSONObject()
                            rewards.put("rankStart", data?.rankStart)
                            rewards.put("rankEnd", data?.rankEnd)
                            if (data?.staticReward.isNullOrEmpty())
                                rewardArray.put(rewards)
                            else {
                                val currencyType = data?.staticReward?.get(0)?.currencyType
                                rewards.put("type", currencyType)
                                if (currencyType == "CouponCDS") {
                                    rewards.put("value", data?.staticReward?.get(0)?.currencyMetadata?.description)
                                    rewards.put("sponsorer", data?.staticReward?.get(0)?.currencyMetadata?.sponsorer)
                                }
                                else {
                                    if(data == null) {
                                        rewards.put("value", null)
                                    } else {
                                        val value = data.staticReward?.get(0)?.value
                                        rewards.put("value", value)
                                    }
                                }
                                rewardArray.put(rewards)
                            }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Joining fee counted in crowns; 0 means the tournament is free
            var joinFee = try {
                // Uses the first joiningFee entry whose currencyType is Crowns. If entries exist
                // but none are Crowns, get(0) on the empty filtered list throws, the catch yields
                // 0, and the row is shown as free.
                if(item.prizeDistributionTemplates?.joiningFee?.isEmpty() == false
                ) {
                    item.prizeDistributionTemplates?.joiningFee?.filter { it?.currencyType == "Crowns" }?.get(0)?.value ?: 0
                }
                else
                    0
            } catch (ex: Exception) { 0 }
            // Enrolled rows show play again and ignore the fee. Otherwise a fee of 0 shows the
            // free label and hides the fee text and crown icon, and any other fee shows "JOIN "
            // with the amount.
            if (item.enrolled == true) {
                joinButton.setBackgroundResource(R.drawable.round_play_again)
                tvJoinButton.text = mContext?.getString(R.string.playAgain)
            }
            else {
                joinButton.setBackgroundResource(R.drawable.round_join)
                if(joinFee == 0) {
                    tvJoinButton.text = mContext?.getString(R.string.joinFree)
                    tvJoinButtonValue.visibility = View.GONE
                    ivCrownImage.visibility = View.GONE
                } else {
                    tvJoinButton.text = "JOIN "
                    tvJoinButtonValue.visibility = View.VISIBLE
                    tvJoinButtonValue.text = joinFee.toString()
                    ivCrownImage.visibility = View.VISIBLE
                }
            }

            // timestamp and endTime are taken as seconds and multiplied by 1000; Date(x).time just
            // returns x. For example, timestamp 1000 and endTime 4600 pass 3600000 ms, one hour,
            // to the countdown. A missing value counts as 0, so a missing timestamp makes the
            // duration the whole of endTime times 1000.
            val jTsEpoch = item.timestamp?.toLong() ?: 0L

            val filterEndDateEpoch = item.endTime?.times(1000L) ?: 0L
            val endDate = Date(filterEndDateEpoch).time
            val startDate = Date(jTsEpoch * 1000L).time

            // Created fresh for each row and keyed by this tournament's id, so each row's join
            // listener sees only its own latest time-up flag.
            val timerMap: MutableMap<String, Boolean> = mutableMapOf()
            // The callback gets the formatted remaining time and an isTimeUp flag. A null flag
            // leaves timerMap unchanged. The red colour and text are set only while the fragment
            // has a context.
            Utils.countDownTimer(endDate - startDate) { _, value, isTimeUp ->
                isTimeUp?.let { timerMap[item.id.toString()] = isTimeUp }
                if (isTimeUp == true) {
                    context?.let {
                        tvTimer.setTextColor(ContextColorCompat.getColor(it, R.color.timerRed))
                        tvTimer.text = value
                    }
                    // Dim the row once the time has run out
                    if(value == "00h : 00m : 00s") {
                        joinButton.isEnabled = false
                        joinButton.alpha = 0.3f
                        ivInfo.alpha = 0.3f
                        tvCrownsCount.alpha = 0.3f
                        tvPlayerCount.alpha = 0.3f
                        tvWinCount.alpha = 0.3f
                    }
                } else {
                    tvTimer.text = value
                }
            }

            ivInfo.setOnClickListener {
                // this.item is the fragment's ArenaItems, while the unqualified item inside these
                // lambdas is the loop's tournament. The story screen gets the game name, -1 and
                // this row's index.
                this.item?.let {
                    context?.let { it1 -> Navigation.toArenaTournamentStory(it1, it.gameName, -1, position) }
                }
            }

            joinButton.setOnClickListener {
                context?.let {
                    try {
                        // When time is up the warning toast is shown, but the click still goes on
                        // to play or join.
                        if (timerMap[item.id.toString()] == true) {
                            Toast.makeText(it, it.getString(R.string.limited_time_warning), Toast.LENGTH_SHORT).show()
                        }
                        this.item?.let { arenaItem ->
                            if (item.enrolled == true) {
                                Navigation.toArenaGamePlay(it, item.id.toString(), arenaItem.gameId.toString(), item.playUrl ?: "", item.orientation ?: 0, gameName = item.gameName ?: "", gameIcon = arenaItem.image, rewards = rewardArray.toString())
                            } else {
                                Utils.joinTournament(arenaToken, it, (item.id ?: 0).toString(), item.playUrl ?: "", item.orientation ?: 0, item.gameName ?: "", arenaItem.image, arenaItem.gameId.toString(), rewardArray.toString(), joinFee)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            binding.linearLayoutTournaments.addView(rowView)
        }
    }

    /**
     * Registers on the activity rather than on the fragment's context, which is why onDestroy
     * unregisters from the activity. With no activity nothing is registered and the flag stays
     * false, so the next load tries again.
     */
    private fun registerGamePlayReceiver() {
        try {
            if (receiverRegistered) return
            val intentFilter = IntentFilter()
            intentFilter.addAction(arenaGamePlayEvent)
            activity?.let {
                it.registerReceiver(eventReceiver, intentFilter)
                receiverRegistered = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unregistering and resetting the flag happen before super.onDestroy. An exception from the
     * activity is printed, and the flag is cleared anyway.
     */
    override fun onDestroy() {
        if (receiverRegistered) {
            try {
                activity?.unregisterReceiver(eventReceiver)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            receiverRegistered = false
        }
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated with the container but not attached to it; the dialog attaches
        // the returned root itself.
        _binding = TournamentDetailsBinding.inflate(inflater, container, false)

        // Restores item from the JSON written by onSaveInstanceState. A parse failure is printed
        // and item is left unchanged.
        if (savedInstanceState != null) {
            try {
                val arenaItems = savedInstanceState.getString("arenaItems")
                val type = TournamentListBSFragmentOnCreateViewClosure().type
                // mContext is not restored here; onViewCreated takes it from the fragment's
                // context.
                item = Gson().fromJson<ArenaItems>(arenaItems, type)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null item is saved as the JSON text null. Gson reads that back as null, so the
        // restored sheet then has no game.
        outState.putString("arenaItems", Gson().toJson(item))
    }

    override fun onStart() {
        super.onStart()
        // A reload happens only after a game-play broadcast. The first load comes from
        // onViewCreated instead.
        if (updateList) {
            updateList = false
            getTournamentList()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // The view model is created only when a context is available. Without one,
            // getTournamentList is not called and the lateinit field stays uninitialised.
            if (mContext == null) mContext = context
            if (mContext != null) {
                // The view model is scoped to this fragment. Its repository is replaced each time
                // the view is created, using the current mContext.
                tournamentListViewModel = ViewModelProvider(this).get(TournamentListViewModel::class.java)
                tournamentListViewModel.tournamentListRepo = TournamentRepository(mContext as Context)
                getTournamentList()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Should be called before the view is created; otherwise mContext comes from the fragment's
     * context in onViewCreated.
     */
    fun setValues(context: Context, mItem: ArenaItems) {
        // Both values are plain assignments, and onViewCreated only fills mContext when it is
        // still null, so a context passed here is kept in its place.
        mContext = context
        item = mItem
    }
}
