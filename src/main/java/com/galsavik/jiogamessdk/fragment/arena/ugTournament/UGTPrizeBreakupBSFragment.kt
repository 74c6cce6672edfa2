/*
 * Shows a bottom sheet where a tournament host picks a participant count with a slider and sees
 * the resulting prize pool and per-rank rewards. setValue must load the tournament figures before
 * the view is created. onViewCreated then either shows the rank list passed in, when the count is
 * already at the maximum, or fetches a fresh breakup. Slider moves are debounced, and each fetch
 * is tagged so only the newest response redraws the pool and rows. On dismiss, the chosen count
 * and pool can be written back to UGTCreateTournamentActivity.
 */
package com.galsavik.jiogamessdk.fragment.arena.ugTournament

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galsavik.jiogamessdk.HostTournamentViewModel
import com.galsavik.jiogamessdk.PrizeBreakupBinding
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.activity.arena.ugTournament.UGTCreateTournamentActivity
import com.galsavik.jiogamessdk.model.pelvoRix.prizeBreakup.Body
import com.galsavik.jiogamessdk.model.pelvoRix.prizeBreakup.RankRewardListCurrentParticipantsItem
import com.galsavik.jiogamessdk.model.pelvoRix.prizeBreakup.RankRewardListMaxParticipantsItem
import com.galsavik.jiogamessdk.utils.Utils
import javax.net.ssl.HttpsURLConnection
import androidx.lifecycle.ViewModelProvider as ViewModelFetcher

class UGTPrizeBreakupBSFragment : BottomSheetDialogFragment() {

    private var _binding: PrizeBreakupBinding? = null

    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!

    /**
     * Slider upper bound, also sent as maxRegistrations with every breakup request.
     */
    private var maxParticipant: Int = 0
    /**
     * Starts as the value given to setValue. Each successful response replaces it with the first
     * currentPrizePool value, or 0 when that is absent.
     */
    private var prizePool: Int = 0
    /**
     * Count picked on the slider, clamped to at least minValue whenever the slider reports a
     * change, and sent as currentRegistrations.
     */
    private var currentParticipant: Int = 0
    /**
     * When true, onDismiss copies the chosen count and prize pool back to the creating activity.
     */
    private var shouldReturnItem: Boolean = false

    private var currency: String = ""
    private var joiningFee: Int = 0

    private var totalWinners: Int = 0
    private var maxParticipantDistribution: Boolean = false
    /**
     * True while the slider is below maxParticipant; it picks which reward list a response draws
     * and is sent with the request.
     */
    private var currentParticipantDistribution: Boolean = false

    /**
     * Rank rewards supplied by the caller, drawn directly without a request when the initial count
     * equals the maximum.
     */
    private var rankRewardListMaxParticipantsFromActivity: ArrayList<RankRewardListMaxParticipantsItem?>? =
        null
    private var rankRewardListCurrentParticipants: ArrayList<RankRewardListCurrentParticipantsItem?>? =
        null
    private var rankRewardListMaxParticipants: ArrayList<RankRewardListMaxParticipantsItem?>? =
        null

    private lateinit var ugtViewModel: HostTournamentViewModel

    /**
     * Lowest participant count allowed. SeekBar.min exists only from API 26, so older devices rely
     * on the clamp in onProgressChanged.
     */
    private val minValue: Int = 2

    val handler = Handler(Looper.getMainLooper())

    /**
     * Incremented per request; a response is applied only if its captured id still matches, so a
     * slow earlier reply cannot overwrite a newer one.
     */
    private var prizeBreakUpRequestId: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PrizeBreakupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        Utils.log(
            1,
            "HostTournamentPrizeBreakupBSFragment",
            "on Dismiss triggered..."
        )

        // Assumes the sheet was opened from UGTCreateTournamentActivity; the cast throws for any
        // other host.
        if (shouldReturnItem) {
            context?.let {
                (it as UGTCreateTournamentActivity).apply {
                    // The chosen participant count is written into the activity's participant count.
                    maxParticipants = currentParticipant
                    binding.textViewMaxPrizePool.setText(prizePool.toString())
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.textViewMaxParticipants.text = currentParticipant.toString()
        binding.seekBar.max = maxParticipant
        // On API 26 and above the slider itself enforces the minimum; below that only the current
        // progress is raised.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.seekBar.min = minValue
        } else {
            if (binding.seekBar.progress < minValue) {
                binding.seekBar.progress = minValue
            }
        }

        binding.seekBar.progress = currentParticipant
        binding.textViewPrizePool.text = prizePool.toString()

        // Scoped to the activity so the view model is shared with it; init needs a context, so
        // both run only while the fragment is attached.
        activity?.let {
            ugtViewModel = ViewModelFetcher(it).get(HostTournamentViewModel::class.java)
        }
        context?.let {
            ugtViewModel.init(it)
        }

        // At full capacity the caller's max-participant list already applies, so rows are drawn
        // without a network call; e.g. 20 of 20 renders the given list, while 12 of 20 requests a
        // fresh breakup.
        if (currentParticipant == maxParticipant) {
            rankRewardListMaxParticipantsFromActivity?.forEach {
                val rootView = LayoutInflater.from(context)
                    .inflate(R.layout.row_item_prize_breakout, null)

                val tvRank = rootView.findViewById<TextView>(R.id.textView_rank)
                val tvPrize = rootView.findViewById<TextView>(R.id.textView_amount)

                tvRank.text = "#${it?.rank}"
                tvPrize.text = "${it?.reward?.get(0)?.currencyValue}"

                binding.linearlayoutRankPrizeBreakup.addView(rootView)
            }
        } else {
            prizeBreakUp(currentParticipant)
        }

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Clamped here because sliders before API 26 can still report 0 or 1.
                currentParticipant = if (progress < minValue) minValue else progress
                currentParticipantDistribution = if (currentParticipant == maxParticipant) {
                    false
                } else {
                    true
                }
                binding.textViewMaxParticipants.text = currentParticipant.toString()

                // Only request a new breakup once the slider has been still for 500 ms
                handler.removeCallbacksAndMessages(null)
                // E.g. moves at 0, 200 and 400 ms leave a single refresh at 900 ms, since each
                // change clears every pending callback.
                handler.postDelayed({ refreshPrizeBreakUp() }, 500)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                Utils.log(
                    1,
                    "HostTournamentPrizeBreakupBSFragment",
                    "seekbar touch started!"
                )
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                Utils.log(
                    1,
                    "HostTournamentPrizeBreakupBSFragment",
                    "seekbar touch stopped!"
                )
            }
        })
    }

    /**
     * Called by the debounce; it requests again with whatever count the slider last settled on.
     */
    fun refreshPrizeBreakUp() {
        prizeBreakUp(currentParticipant)
    }

    private fun prizeBreakUp(currentParticipantToSend: Int) {
        // Moves the slider to the requested count so it matches the figures about to load.
        binding.seekBar.progress = currentParticipantToSend
        val context = context ?: return
        // Pre-incremented, so the id captured by this call's callback is the one now stored.
        val requestId = ++prizeBreakUpRequestId
        Utils.getPrizeBreakUp(
            context = context,
            feeCurrencyType = currency,
            feeCurrencyValue = joiningFee,
            currentRegistrations = currentParticipantToSend,
            maxRegistrations = maxParticipant,
            totalWinners = totalWinners,
            currentParticipantDistribution = currentParticipantDistribution,
            maxParticipantDistribution = maxParticipantDistribution
        ) {
            // Responses from superseded requests are dropped so only the latest one is shown.
            if (requestId != prizeBreakUpRequestId) return@getPrizeBreakUp
            // Any non-200 status or missing response falls to the log-only branch, which leaves
            // the previous pool and rows on screen.
            if (it?.responseBuffer?.statuscode == HttpsURLConnection.HTTP_OK) {
                val body: Body? = it.responseBuffer!!.body
                prizePool = body?.currentPrizePool?.get(0)?.currencyValue ?: 0
                binding.textViewPrizePool.text = prizePool.toString()

                rankRewardListCurrentParticipants = body?.rankRewardListCurrentParticipants
                rankRewardListMaxParticipants = body?.rankRewardListMaxParticipants

                if (currentParticipantDistribution) {
                    // Rows are rebuilt from scratch each time, so rows from earlier responses
                    // never stack up.
                    binding.linearlayoutRankPrizeBreakup.removeAllViews()
                    rankRewardListCurrentParticipants = body?.rankRewardListCurrentParticipants
                    Utils.log(
                        1,
                        "HostTournamentPrizeBreakupBSFragment",
                        "response body rankRewardListCurrentParticipants: ${rankRewardListCurrentParticipants.toString()}"
                    )
                    // Each non-null item becomes a row showing "#rank" and the first reward's
                    // currency value; null items are skipped.
                    rankRewardListCurrentParticipants?.forEach { each ->
                        each?.let {
                            val rootView = LayoutInflater.from(context)
                                .inflate(R.layout.row_item_prize_breakout, null)

                            val tvRank = rootView.findViewById<TextView>(R.id.textView_rank)
                            val tvPrize = rootView.findViewById<TextView>(R.id.textView_amount)

                            tvRank.text = "#${each.rank}"
                            tvPrize.text = "${each.reward?.get(0)?.currencyValue}"

                            binding.linearlayoutRankPrizeBreakup.addView(rootView)
                        }
                    }
                } else {
                    binding.linearlayoutRankPrizeBreakup.removeAllViews()
                    rankRewardListMaxParticipants?.forEach { each ->
                        each?.let {
                            val rootView = LayoutInflater.from(context)
                                .inflate(R.layout.row_item_prize_breakout, null)

                            val tvRank = rootView.findViewById<TextView>(R.id.textView_rank)
                            val tvPrize = rootView.findViewById<TextView>(R.id.textView_amount)

                            tvRank.text = "#${each.rank}"
                            tvPrize.text = "${each.reward?.get(0)?.currencyValue}"

                            binding.linearlayoutRankPrizeBreakup.addView(rootView)
                        }
                    }
                }
            } else {
                Utils.log(
                    1,
                    "HostTournamentPrizeBreakupBSFragment",
                    "Prize breakup failed"
                )
            }
        }
    }

    /**
     * Must run before the sheet's view is created, since onViewCreated reads these fields.
     * currentParticipantDistribution has a default but comes before required parameters, so
     * callers that skip it must name the later arguments.
     */
    fun setValue(
        maxParticipant: Int,
        prizePool: Int,
        rankRewardListMaxParticipantsFromActivity: ArrayList<RankRewardListMaxParticipantsItem?>?,
        mCurrency: String,
        joiningFee: Int,
        currentParticipant: Int,
        totalWinners: Int,
        currentParticipantDistribution: Boolean = true,
        maxParticipantDistribution: Boolean,
        shouldReturnItem: Boolean
    ) {
        this.maxParticipant = maxParticipant
        this.prizePool = prizePool
        this.rankRewardListMaxParticipantsFromActivity = rankRewardListMaxParticipantsFromActivity
        this.currency = mCurrency
        this.joiningFee = joiningFee
        this.currentParticipant = currentParticipant
        this.totalWinners = totalWinners
        this.currentParticipantDistribution = currentParticipantDistribution
        this.maxParticipantDistribution = maxParticipantDistribution
        this.shouldReturnItem = shouldReturnItem
    }
}
