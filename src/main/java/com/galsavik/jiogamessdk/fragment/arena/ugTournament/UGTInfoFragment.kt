/*
 * Shows the details screen for a user-created tournament: the tournament read back from the
 * arguments, its prize pool and top ranks, a share code and link, and a countdown to its end.
 * onViewCreated sets up the view model and passes the decoded response to parseResponse.
 * parseResponse fills the shared prize fields, binds views and listeners, asks prizeBreakUp for
 * rank rows and starts loadTimer. The "view all" click reads those prize fields when it fires, so
 * it sees whatever the latest breakup response and switch state left there. Only one
 * CountDownTimer is kept at a time, and it is cancelled on detach.
 */
package com.galsavik.jiogamessdk.fragment.arena.ugTournament

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.RepositoryViewModel
import com.galsavik.jiogamessdk.UgtInfoBinding
import com.galsavik.jiogamessdk.model.arena.ugTournament.UGTDetailResponse
import com.galsavik.jiogamessdk.model.pelvoRix.prizeBreakup.Body
import com.galsavik.jiogamessdk.model.pelvoRix.prizeBreakup.RankRewardListMaxParticipantsItem
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils
import com.google.gson.Gson

import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference


import com.bumptech.glide.request.RequestOptions

/**
 * The tournament and its creator's picture are kept in the arguments, so the fragment manager can
 * recreate the fragment through the no-argument constructor.
 */
class UGTInfoFragment() : Fragment() {

    /**
     * The response is turned into a JSON string with Gson because a Bundle cannot hold the model
     * object itself; both keys must match the ones the lazy properties read back.
     */
    constructor(mUGTDetailResponse: UGTDetailResponse, mCreatorImage: String) : this() {
        arguments = Bundle().apply {
            putString("ugtDetailResponse", Gson().toJson(mUGTDetailResponse))
            putString("creatorImage", mCreatorImage)
        }
    }

    private val TAG = UGTInfoFragment::class.java.simpleName
    private lateinit var ugtDetailsViewModel: RepositoryViewModel
    /**
     * The JSON is decoded on first access, which happens in onViewCreated. requireArguments throws
     * if no arguments were set, and Gson returns null for a null string, which sends parseResponse
     * into its null branch.
     */
    private val ugtDetailResponse by lazy {
        Gson().fromJson(requireArguments().getString("ugtDetailResponse"), UGTDetailResponse::class.java)
    }
    /**
     * Throws a NullPointerException if read before onCreateView assigns _binding.
     */
    internal val binding: UgtInfoBinding get() = _binding!!
    private var _binding: UgtInfoBinding? = null
    private var maxPlayerRegistration: Int = 0
    private var maxPrizePool: Int = 0
    private var currentParticipation: Int = 0
    private var joiningFee: Int = 0
    private var totalWinners: Int = 0
    /**
     * The participant count handed to the prize-breakup sheet. It starts as the current enrollment
     * and is reset on each "view all" click from the switch state.
     */
    private var currentParticipationVar: Int = 0
    /**
     * Stays null until a breakup request returns status 200, so the sheet can receive null if it
     * is opened earlier.
     */
    private var rankRewardListMaxParticipants: ArrayList<RankRewardListMaxParticipantsItem>? = null
    /**
     * Follows the switch. True asks for the breakup at current enrollment, and false asks for it
     * at maximum participants.
     */
    private var currentParticipantDistribution: Boolean = true
    /**
     * Passed as true to every breakup request and to the sheet, because nothing here assigns it.
     */
    private var maxParticipantDistribution: Boolean = true
    /**
     * Kept when the joining-fee list is null or empty, because only a non-empty list replaces it.
     */
    private var currency = "Crowns"
    private val creatorImage by lazy { requireArguments().getString("creatorImage") ?: "" }

    /**
     * Replaced by each call to countDownTimer(), which cancels the timer it held before.
     */
    var countDownTimer: CountDownTimer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = UgtInfoBinding.inflate(inflater, container)
        return binding.root
    }

    /**
     * Cancelling here stops further ticks, which would otherwise keep calling the closure that
     * holds this fragment.
     */
    override fun onDetach() {
        super.onDetach()
        if (countDownTimer != null)
            countDownTimer!!.cancel()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, and init is skipped when there is no context.
        ugtDetailsViewModel = ViewModelProvider(this).get(RepositoryViewModel::class.java)
        context?.let { ugtDetailsViewModel.init(it) }
        // Interpolating ugtDetailResponse here is its first access, so the JSON is decoded at this
        // point.
        Utils.log(1, TAG, "UGT Details Response: $ugtDetailResponse")
        parseResponse(ugtDetailResponse)
    }

    /**
     * Binds everything inside one try, so any exception skips the rest of the setup and shows a
     * toast. Title and creator are still set after the try, while a null response shows a toast
     * and closes the host activity.
     */
    @SuppressLint("SetTextI18n")
    private fun parseResponse(response: UGTDetailResponse?) {
        if (response != null) {
            try {
                maxPlayerRegistration = response.prizeDistributionTemplates.maxParticipants
                // Only the first fee entry counts. A null or empty list leaves joiningFee at 0 and
                // the default currency in place.
                if (response.prizeDistributionTemplates.joiningFee != null && response.prizeDistributionTemplates.joiningFee.isNotEmpty()) {
                    currency = response.prizeDistributionTemplates.joiningFee[0].currencyType
                    joiningFee = response.prizeDistributionTemplates.joiningFee[0].value
                }
                currentParticipation = response.currentEnrollment
                totalWinners = response.totalWinners
                currentParticipationVar = currentParticipation
                // With no activity attached, both images are skipped.
                activity?.let {
                    Glide.with(it).load(creatorImage).centerCrop().placeholder(R.drawable.default_user)
                        .apply(RequestOptions().error(R.drawable.default_user).circleCrop()).into(binding.imageViewCreator)

                  // Glide takes the RoundedCorners radius in pixels, so the banner corners are 4
                  // px at any screen density.
                  Glide.with(it).load(response.bannerSixteenNine).centerCrop()
                        .apply(
                            RequestOptions().transform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(4)).error(R.color.grey_light)
                        ).placeholder(R.color.grey_light).into(binding.imageViewGameIcon)
                }

                // For example, 12 enrolled out of a maximum of 50 shows "12/50".
                binding.textViewPlayerCount.text =
                    String.format("${response.currentEnrollment}/${response.prizeDistributionTemplates.maxParticipants}")
                binding.textViewViewAll.setOnClickListener {
                    // Example: with the switch off, currentParticipantDistribution is false, so 50
                    // (the maximum) is sent instead of 12.
                    currentParticipationVar =
                        if (currentParticipantDistribution) currentParticipation else maxPlayerRegistration
                    Utils.log(0, TAG, "maxPlayerRegistration:$maxPlayerRegistration")
                    Utils.log(0, TAG, "maxPrizePool:$maxPrizePool")
                    Utils.log(0, TAG, "rankRewardListMaxParticipants:$rankRewardListMaxParticipants")
                    Utils.log(0, TAG, "currency:$currency")
                    Utils.log(0, TAG, "joiningFee:$joiningFee")
                    Utils.log(0, TAG, "currentParticipation:$currentParticipationVar")
                    Utils.log(0, TAG, "totalWinners:$totalWinners")
                    Utils.log(0, TAG, "currentParticipantDistribution:$currentParticipantDistribution")
                    Utils.log(0, TAG, "maxParticipantDistribution:$maxParticipantDistribution")
                    // maxPrizePool is passed as it is at click time, which is 0 when there is no
                    // crown prize pool.
                    context?.let { its ->
                        Navigation.showBottomSheetHostTournamentPrizeBreakup(
                            its,
                            maxPlayerRegistration,
                            maxPrizePool,
                            rankRewardListMaxParticipants,
                            currency,
                            joiningFee,
                            currentParticipationVar,
                            totalWinners,
                            currentParticipantDistribution,
                            maxParticipantDistribution
                        )
                    }
                }
                // Only the first crown prize entry sets the pool and the currency of the breakup
                // request.
                if (response.crownPrizePool != null && response.crownPrizePool.isNotEmpty()) {
                    maxPrizePool = response.crownPrizePool[0].value
                    // The joining fee parsed above is used, which stays 0 when the list is empty.
                    prizeBreakUp(
                        response.crownPrizePool[0].currencyType,
                        joiningFee,
                        response.currentEnrollment,
                        response.prizeDistributionTemplates.maxParticipants,
                        response.totalWinners,
                        currentParticipantDistribution,
                        maxParticipantDistribution
                    )
                    binding.constraintLayout3.visibility = View.VISIBLE
                    binding.textViewCrownCount.text = response.crownPrizePool[0].value.toString()
                } else {
                    // With no prize pool, both the prize box and the breakup header are hidden and
                    // no breakup request is made.
                    binding.constraintLayout3.visibility = View.GONE
                    binding.linearLayoutPrizeBreakUpHeader.visibility = View.GONE
                }
                // Utils.currentTime holds the server time in seconds and is only seeded while it
                // is 0. The first screen to load sets it and later screens reuse that value.
                if (Utils.currentTime == 0L) {
                    Utils.currentTime = response.timestamp.toLong()
                }
                // The end, start and server times arrive in seconds, and loadTimer multiplies them
                // by 1000.
                loadTimer(response.endTime.toLong(), response.startTime.toLong(), response.timestamp.toLong())
                val shareUrl =
                    Utils.baseShareUrl() + "aId=6400&link=" + response.tournamentCode
                binding.textViewCode.text = response.tournamentCode
                binding.textViewLink.text = shareUrl
                binding.imageViewCopy.setOnClickListener {
                    try {
                        // If activity is null, casting null to ClipboardManager throws, and the
                        // catch prints the stack trace with no toast.
                        val clipboard =
                            activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip: ClipData =
                            ClipData.newPlainText("label", response.tournamentCode)
                        clipboard.setPrimaryClip(clip)
                        Toast.makeText(context, "Code copied to clipboard", Toast.LENGTH_SHORT)
                            .show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                binding.imageViewShare.setOnClickListener {
                    try {
                        // A plain-text ACTION_SEND goes through the chooser, so the user picks the
                        // app, and the message holds the game name and the share URL.
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "text/plain"
                        intent.putExtra(Intent.EXTRA_SUBJECT, "JioGames")
                        val msg =
                            "Hey! I am playing ${response.gameName} on JioGames. Click the link to join me now: $shareUrl"
                        intent.putExtra(Intent.EXTRA_TEXT, msg)
                        startActivity(Intent.createChooser(intent, "Share App Link Via :"))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // The listener reads crownPrizePool[0] unguarded. It only gets
                // attached when no earlier step in the try has thrown.
                binding.switchMaxCurrent.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        // Switch on: the breakup is requested for the current enrollment, capped
                        // at the maximum.
                        currentParticipantDistribution = true
                        prizeBreakUp(
                            response.crownPrizePool[0].currencyType,
                            joiningFee,
                            response.currentEnrollment,
                            response.prizeDistributionTemplates.maxParticipants,
                            response.totalWinners,
                            currentParticipantDistribution,
                            maxParticipantDistribution
                        )
                    } else {
                        currentParticipantDistribution = false
                        // Switch off: the maximum is passed as both the current and the maximum
                        // count, so the breakup assumes a full tournament.
                        prizeBreakUp(
                            response.crownPrizePool[0].currencyType,
                            joiningFee,
                            response.prizeDistributionTemplates.maxParticipants,
                            response.prizeDistributionTemplates.maxParticipants,
                            response.totalWinners,
                            currentParticipantDistribution,
                            maxParticipantDistribution
                        )
                    }
                }
            } catch (e: Exception) {
                // Anything thrown above lands here, and the fields and listeners set before the
                // failure stay in place.
                e.printStackTrace()
                context?.let { Toast.makeText(it, "Couldn't get tournament details.", Toast.LENGTH_SHORT).show() }
            }
            // These lines sit outside the try, so the title and creator show even when parsing
            // fails partway.
            binding.textViewTournamentName.text = response.title
            binding.textViewTournamentCreator.text = response.createdBy
        } else {
            // A null response, for example arguments that decoded to null, shows a toast and
            // closes the host activity.
            context?.let { Toast.makeText(it, "Couldn't get tournament details.", Toast.LENGTH_SHORT).show() }
            activity?.finish()
        }
    }

    /**
     * Passes the arguments to Utils.getPrizeBreakUp and, in its callback, rebuilds the rank rows
     * only when the buffer status is 200. Non-200 or null responses leave the rows and
     * rankRewardListMaxParticipants as they were.
     */
    private fun prizeBreakUp(
        currency: String,
        joiningFee: Int,
        currentParticipation: Int,
        maxParticipation: Int,
        winners: Int,
        currentDistribution: Boolean,
        maxDistribution: Boolean
    ) {
        activity?.let { its ->
            Utils.getPrizeBreakUp(
                its, currency,
                joiningFee,
                currentParticipation,
                maxParticipation,
                winners,
                currentDistribution,
                maxDistribution
            ) { response ->
                if (response != null) {
                    if (response.responseBuffer?.statuscode == 200) {
                        val data: Body? = response.responseBuffer.body
                        // Clearing first keeps rows from stacking when the switch triggers another
                        // request.
                        binding.linearLayoutRank.removeAllViews()
                        // The maximum-participant list is stored whatever the mode, with null
                        // entries dropped, for the "view all" sheet.
                        rankRewardListMaxParticipants = data?.rankRewardListMaxParticipants?.filterNotNullTo(ArrayList())
                        if (currentDistribution) {
                            val list = data?.rankRewardListCurrentParticipants
                            list?.let {
                                binding.constraintLayoutBreakup.visibility = View.VISIBLE
                                for ((j, let) in list.withIndex()) {
                                    // The break at j > 4 keeps the rows to indices 0 to 4, so at
                                    // most five ranks are shown.
                                    if (j > 4)
                                        break
                                    val view: View =
                                        LayoutInflater.from(context)
                                            .inflate(R.layout.row_item_prize_breakout, null)
                                    val rankText: TextView =
                                        view.findViewById(R.id.textView_rank)
                                    // The two-digit pad turns rank 3 into "#03". A null rank is
                                    // formatted as "null".
                                    rankText.text = String.format("#%02d", let?.rank)
                                    val amountText: TextView = view.findViewById(R.id.textView_amount)
                                    // Shows the first reward's value. toString on a null chain
                                    // gives the text "null".
                                    amountText.text = let?.reward?.get(0)?.currencyValue.toString()
                                    binding.linearLayoutRank.addView(view)
                                }
                            }
                        } else {
                            val list = data?.rankRewardListMaxParticipants
                            list?.let { it ->
                                binding.constraintLayoutBreakup.visibility = View.VISIBLE
                                for ((j, let) in it.withIndex()) {
                                    if (j > 4)
                                        break
                                    val view: View =
                                        LayoutInflater.from(activity)
                                            .inflate(R.layout.row_item_prize_breakout, null)
                                    val rankText: TextView =
                                        view.findViewById(R.id.textView_rank)
                                    // This branch does not pad, so rank 3 shows as "#3", unlike
                                    // the current-participant rows.
                                    rankText.text = String.format("#%01d", let?.rank)
                                    val amountText = view.findViewById<TextView>(R.id.textView_amount)
                                    amountText.text = let?.reward?.get(0)?.currencyValue.toString()
                                    binding.linearLayoutRank.addView(view)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Ticks once a second and formats the remaining time for the callback. The Boolean flag marks
     * the last five minutes and the finish.
     */
    fun countDownTimer(millisInFuture: Long, tickerCallBack: ((String, Boolean) -> Unit)) {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(millisInFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The remaining time is split by subtracting each larger unit. Example: 90,061,000
                // ms is 1 day, leaving 3,661,000 for 1 h, then 61,000 for 1 m and 1 s, shown as
                // "01d: 01h: 01m : 01s".
                val days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished)
                var millis = millisUntilFinished - TimeUnit.DAYS.toMillis(days)
                val hours = TimeUnit.MILLISECONDS.toHours(millis)
                millis -= TimeUnit.HOURS.toMillis(hours)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
                millis -= TimeUnit.MINUTES.toMillis(minutes)
                val seconds = TimeUnit.MILLISECONDS.toSeconds(millis)
                // When whole days remain, they are shown before the hours.
                val time = if (days.toInt() == 0)
                    String.format(
                        "%02dh: %02dm : %02ds",
                        hours,
                        minutes,
                        seconds
                    )
                else
                    String.format(
                        "%02dd: %02dh: %02dm : %02ds",
                        days, hours, minutes, seconds
                    )
                // Example: 4 m 59 s with no days or hours left gives true, while 1 h 2 m gives
                // false.
                if (days == 0L && hours == 0L && minutes < 5) {
                    tickerCallBack.invoke(time, true)
                } else {
                    tickerCallBack.invoke(time, false)
                }
            }

            override fun onFinish() {
                // On finish the callback gets a zero time with the flag set to true.
                tickerCallBack.invoke("00h : 00m : 00s", true)
            }
        }
        countDownTimer!!.start()
    }

    private fun loadTimer(tournamentEndTime: Long, tournamentStartTime: Long, currentTime: Long) {
        // Seconds become milliseconds, for example 1,700,000,000 s becomes 1,700,000,000,000 ms,
        // and Date(...).time returns that same number.
        val endTime = Date(tournamentEndTime.times(1000)).time
        // The shared count-up timer in Utils is started once, with the milliseconds from the
        // cached server time to the end.
        if (Utils.countUpTimer == null)
            Utils.countUpCurrentTimer(endTime - Date(Utils.currentTime * 1000).time)
        // Uses the cached Utils.currentTime, so the countdown length depends on whichever screen
        // seeded it first.
        val currentTime2: Long = Date((Utils.currentTime) * 1000).time
        binding.progressBarTimer.max = 100
        // Both holders start at 0.0 and are handed to the closure, which receives the same
        // instances on every tick.
        val progress = AtomicReference<Double?>(0.0)
        val lastProgress = AtomicReference<Double?>(0.0)
        // The countdown length is the end time minus the cached Utils.currentTime. The closure
        // gets the tournament span in seconds (end minus start) to work out progressBarTimer, whose
        // max is 100.
        countDownTimer(endTime - currentTime2, UGTInfoFragmentLoadTimerClosure(progress, tournamentStartTime,
            lastProgress, (tournamentEndTime - tournamentStartTime).toDouble(), this@UGTInfoFragment))
    }
}
