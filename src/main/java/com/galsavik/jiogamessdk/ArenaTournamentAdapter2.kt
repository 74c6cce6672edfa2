/*
 * Shows a list of arena tournaments as cards in a RecyclerView and starts joining or playing when
 * a card is tapped. The adapter hands each TournamentsItem to a TournamentViewHolder, which builds
 * a JSON array of rewards, works out the Crowns joining fee, starts a countdown to the end time
 * and fills either a landscape or a square card. Taps on the card or button go to handleJoin.
 * Enrolled users go straight to gameplay. Otherwise a join request is sent with the stored arena
 * token, or a login runs first when the token is empty. Timing relies on shared state in Utils
 * (currentTime and countUpTimer), so the first bound item sets the reference time for every row.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.galsavik.jiogamessdk.activity.arena.ViewAllActivity
import com.galsavik.jiogamessdk.model.arena.ugTournament.JoiningFeeItem
import com.galsavik.jiogamessdk.model.arena.viewAll.TournamentsItem
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils
import java.sql.Date
import org.json.JSONArray
import org.json.JSONObject

/**
 * layoutType picks the card style for every row: 2 or 4 gives the landscape card, and any other
 * value gives the square card. The token passed in here is reused by every row's join action.
 */
class ArenaTournamentAdapter2(
    private val tournaments: ArrayList<TournamentsItem>?,
    private val context: ViewAllActivity,
    private val mArenaToken: String,
    private val layoutType: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        // A null list is treated as empty, so the list shows no rows instead of failing.
        return tournaments?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Reads the item at this position; a null entry is skipped below and leaves the holder
        // unbound.
        val any = tournaments?.get(position)

        (holder as TournamentViewHolder).setIsRecyclable(false)
        // The cast succeeds because onCreateViewHolder only creates TournamentViewHolder. Turning
        // recycling off keeps each holder tied to its own countdown callback and listeners.
        any?.let { holder.bind(mArenaToken, it, context, position, layoutType) }

    }

    /**
     * Binds one tournament row and runs its join flow. The context parameter is only received by
     * the constructor and is not stored.
     */
    class TournamentViewHolder(
        private val binding: RowItemViewallArenaBinding,
        context: Context
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Fills one row in a fixed order: reward JSON, joining fee, timers, then the card for the
         * chosen layout. The rewardArray and isRedMap built here are captured by the click
         * listeners, so a tap uses this bind's values.
         */
        fun bind(
            arenaToken: String,
            tournamentsItemItem: TournamentsItem,
            mContext: Context,
            position: Int,
            layoutType: Int,
        ) {


            // Seeds the shared clock once from the first bound item's server timestamp in seconds.
            // Later rows keep that value, so all countdowns measure from the same moment.
            if (Utils.currentTime == 0L) Utils.currentTime = tournamentsItemItem.timestamp ?: 0


            // Each element becomes one rank band, for example
            // {"rankStart":1,"rankEnd":3,"type":"Crowns","value":100}. The whole array is later
            // passed on as a string for gameplay or join.
            val rewardArray = JSONArray()


            // Any exception inside the loop stops the conversion. Bands already added stay in the
            // array and the row still binds.
            try {
                if (tournamentsItemItem.prizeDistributionTemplates != null) {
                    if (tournamentsItemItem.prizeDistributionTemplates.rewards.isNullOrEmpty().not()) {
                        // Only the first staticReward entry of each band is read; a band with no
                        // static reward keeps just its rank range.
                        for (item in tournamentsItemItem.prizeDistributionTemplates.rewards ?: arrayListOf()) {
                            val jsonObject = JSONObject()

                            jsonObject.put("rankStart", item?.rankStart)
                            jsonObject.put("rankEnd", item?.rankEnd)
                            if (item?.staticReward.isNullOrEmpty().not()) {
                                jsonObject.put("type", item?.staticReward?.get(0)?.currencyType)

                                // Coupon rewards carry text, not an amount, so the coupon
                                // description becomes the value and the sponsorer is added as a
                                // separate key.
                                if (item?.staticReward?.get(0)?.currencyType == "CouponCDS") {
                                    jsonObject.put(
                                        "value",
                                        item!!.staticReward?.get(0)?.currencyMetadata?.description
                                    )

                                    jsonObject.put(
                                        "sponsorer",
                                        item.staticReward?.get(0)?.currencyMetadata?.sponsorer
                                    )
                                } else {
                                    // For any other currency the numeric reward value is used as
                                    // is.
                                    jsonObject.put(
                                        "value",
                                        item?.staticReward?.get(0)?.value
                                    )
                                }
                            }
                            rewardArray.put(jsonObject)
                        }
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            // joining fee in crowns
            val joiningFee: Int =
                try {
                    // The double-bang throws when there is no prize template, and the catch below
                    // turns that into a fee of 0.
                    if (tournamentsItemItem.prizeDistributionTemplates!!.joiningFee.isNullOrEmpty()
                            .not()
                    ) {
                        // Picks the first Crowns entry. With fees [Gems 5, Crowns 10] the result
                        // is 10. With only [Gems 5] the filter is empty, get(0) throws, and the
                        // fee falls back to 0, which shows the free-join label.
                        tournamentsItemItem.prizeDistributionTemplates!!.joiningFee?.filter { CrownPrizePoolItem ->
                            (CrownPrizePoolItem as JoiningFeeItem).currencyType == "Crowns"
                        }?.get(0)?.value ?: 0
                    } else 0
                } catch (e: Exception) {
                    0
                }

            // Both times are in seconds, so multiplying by 1000 gives milliseconds; Date(...).time
            // just returns that number. With currentTime 1000 and endTime 4600, the gap is
            // 3,600,000 ms.
            val currentTime = Date(Utils.currentTime * 1000).time
            val endTime = Date((tournamentsItemItem.endTime ?: 0) * 1000).time
            if (Utils.countUpTimer == null) {
                // The count-up timer lives in Utils and is started only once, from the first row
                // bound while it is null; later rows reuse it.
                Utils.countUpCurrentTimer(endTime - currentTime)
            }

            // Holds the same millisecond value as currentTime above; it is the start point for
            // this row's countdown.
            val longs = java.util.Date(Utils.currentTime * 1000).time
            // Keyed by tournament id and updated by the countdown callback. handleJoin reads the
            // latest flag when the card is tapped.
            val isRedMap = mutableMapOf<String, Boolean>()

            val diskCacheStrategy = DiskCacheStrategy.ALL
            // Layout types 2 and 4 show the landscape card and hide the square one; the else
            // branch does the reverse with a square thumbnail.
            if (layoutType == 2 || layoutType == 4) {
                binding.viewAllArenaC4CardViewViewall.visibility = View.VISIBLE
                binding.viewAllArenaC2CardViewViewall.visibility = View.GONE
                // The callback gets the formatted remaining time and an isEnabled flag. When the
                // flag is true the timer turns red, and the flag is stored so a later tap shows
                // the limited-time warning.
                Utils.countDownTimer(endTime - longs) { time: Long, displayTime: String, isEnabled: Boolean? ->
                    isEnabled?.let { isRedMap[tournamentsItemItem.id.toString()] = it }
                    if (isEnabled == true) {
                        binding.viewAllArenaC4TimerText.setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.timerRed
                            )
                        )

                        binding.viewAllArenaC4TimerText.text = displayTime
                        // When the formatted time reads zero, the button and image stop taking
                        // taps and the card is dimmed to 30% opacity, marking the tournament as
                        // ended.
                        if (displayTime == "00h : 00m : 00s") {
                            binding.viewAllArenaC4ImageViewBackground.isEnabled = false
                            binding.viewAllArenaC4ButtonAction.isEnabled = false
                            binding.viewAllArenaC4ButtonAction.alpha =  0.3f
                           binding.viewAllArenaC4ImageViewBackground.alpha =  0.3f
                            binding.viewAllArenaC4TextViewCrownsCount.alpha =  0.3f
                            binding.viewAllArenaC4PlayersCount.alpha =  0.3f
                            binding.viewAllArenaC4TextViewWin.alpha =  0.3f
                        }
                    } else {
                        binding.viewAllArenaC4TimerText.text = displayTime
                    }
                }
                // Enrolled users see a play-again button. Others see a join button whose label
                // depends on the Crowns fee.
                if (tournamentsItemItem.enrolled == true) {
                    binding.viewAllArenaC4ButtonAction.setBackgroundResource(R.drawable.round_play_again)
                    binding.buttonJoinTextC4ViewAll.text = mContext.getString(R.string.playAgain)
                } else {
                    binding.viewAllArenaC4ButtonAction.setBackgroundResource(R.drawable.round_join)
                    // A fee of 0 hides the crown icon and the amount, so the button shows only the
                    // free-join text.
                    if (joiningFee == 0) {
                        binding.buttonJoinTextC4ViewAll.text = mContext.getString(R.string.joinFree)
                        binding.buttonJoinValueTextC4ViewAll.visibility = View.GONE
                        binding.buttonJoinCrownImageC4ViewAll.visibility = View.GONE
                    } else {
                        binding.buttonJoinTextC4ViewAll.text = "JOIN "
                        binding.buttonJoinValueTextC4ViewAll.visibility = View.VISIBLE
                        binding.buttonJoinValueTextC4ViewAll.text = joiningFee.toString()
                        binding.buttonJoinCrownImageC4ViewAll.visibility = View.VISIBLE
                    }
                }

                // The button and the thumbnail trigger the same join flow.
                binding.viewAllArenaC4ButtonAction.setOnClickListener {
                    handleJoin(arenaToken, mContext, tournamentsItemItem, rewardArray, position, isRedMap)
                }

                binding.viewAllArenaC4ImageViewBackground.setOnClickListener {
                    handleJoin(arenaToken, mContext, tournamentsItemItem, rewardArray, position, isRedMap)
                }

                // Tapping the counter area opens the tournament story for this game, with an empty
                // name when gameName is null.
                binding.linearLayoutCounter.setOnClickListener {
                    Navigation.toArenaTournamentStory(
                        mContext, tournamentsItemItem.gameName ?: "", 0
                    )
                }


                // The background colour comes from the row position, so neighbouring cards can
                // differ.
                binding.viewAllArenaC4CardViewViewall.setCardBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        Utils.fetchCardBgColor(position)
                    )
                )


                // Shows the Crowns prize pool. If several Crowns entries exist, the last one sets
                // the text.
                if (tournamentsItemItem.crownPrizePool != null) {
                    for (i in tournamentsItemItem.crownPrizePool) {
                        if (i?.currencyType == "Crowns") {
                            binding.viewAllArenaC4TextViewCrownsCount.text = i?.value.toString()
                        }
                    }
                }


                // The landscape thumbnail is loaded with 4px rounded corners and a grey
                // placeholder, and cached on disk.
                Glide.with(mContext).load(tournamentsItemItem.landscapeThumbnail)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(4)).placeholder(R.color.grey_light).diskCacheStrategy(diskCacheStrategy))
                    .into(binding.viewAllArenaC4ImageViewBackground)
                binding.viewAllArenaC4CardViewViewall.visibility = View.VISIBLE

            } else {

                binding.viewAllArenaC2CardViewViewall.visibility = View.VISIBLE
                binding.viewAllArenaC4CardViewViewall.visibility = View.GONE

                // Same countdown handling as the landscape card, but when it reaches zero the
                // button is greyed by colour instead of dimmed.
                Utils.countDownTimer(endTime - longs) { time: Long, displayTime: String, isEnabled: Boolean? ->
                    isEnabled?.let { isRedMap[tournamentsItemItem.id.toString()] = it }
                    if (isEnabled == true) {
                        binding.timerTextViewall.setTextColor(ContextCompat.getColor(mContext, R.color.timerRed))
                        binding.timerTextViewall.text = displayTime

                        if (displayTime == "00h : 00m : 00s") {
                            binding.imageViewViewall.isEnabled = false
                            binding.buttonJoinPViewAll.isEnabled = false
                            binding.buttonJoinPViewAll.setBackgroundColor(
                                ContextCompat.getColor(
                                    mContext,
                                    R.color.viewAll
                                )
                            )
                        }
                    } else {
                        binding.timerTextViewall.text = displayTime
                    }
                }


                // On the square card, enrolled and not-enrolled states are shown by button colour
                // instead of a background drawable.
                if (tournamentsItemItem.enrolled == true) {
                    binding.buttonJoinPViewAll.setBackgroundColor(
                        ContextCompat.getColor(
                            mContext, R.color.jioBlueSharp
                        )
                    )
                    binding.buttonJoinTextC2PViewAll.text = mContext.getString(R.string.playAgain)
                } else {
                    binding.buttonJoinPViewAll.setBackgroundColor(
                        ContextCompat.getColor(
                            mContext, R.color.jioGreen
                        )
                    )
                    // Same fee rule as the landscape card: 0 hides the crown icon and the amount.
                    if (joiningFee == 0) {
                        binding.buttonJoinTextC2PViewAll.text = mContext.getString(R.string.joinFree)
                        binding.buttonJoinValueTextC2PViewAll.visibility = View.GONE
                        binding.buttonJoinCrownImageC2PViewAll.visibility = View.GONE
                    } else {
                        binding.buttonJoinTextC2PViewAll.text = "JOIN "
                        binding.buttonJoinValueTextC2PViewAll.visibility = View.VISIBLE
                        binding.buttonJoinValueTextC2PViewAll.text = joiningFee.toString()
                        binding.buttonJoinCrownImageC2PViewAll.visibility = View.VISIBLE
                    }
                }

                binding.buttonJoinPViewAll.setOnClickListener {
                    handleJoin(arenaToken, mContext, tournamentsItemItem, rewardArray, position, isRedMap)
                }

                binding.imageViewViewall.setOnClickListener {
                    handleJoin(arenaToken, mContext, tournamentsItemItem, rewardArray, position, isRedMap)
                }

                // Opens the tournament story, as on the landscape card.
                binding.linearLayoutViewall.setOnClickListener {
                    Navigation.toArenaTournamentStory(
                        mContext, tournamentsItemItem.gameName ?: "", 0
                    )
                }

                binding.viewAllArenaC2CardViewViewall.setCardBackgroundColor(
                    ContextCompat.getColor(
                        mContext, Utils.fetchCardBgColor(position)
                    )
                )


                // The last Crowns entry in the prize pool sets the shown amount.
                if (tournamentsItemItem.crownPrizePool != null) {
                    for (i in tournamentsItemItem.crownPrizePool) {
                        if (i?.currencyType == "Crowns") {
                            binding.textViewCrownsCountViewall.text = i?.value.toString()
                        }
                    }
                }


                // The square card uses the square thumbnail with the same rounding, placeholder
                // and cache settings.
                Glide.with(mContext).load(tournamentsItemItem.squareThumbnail)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(4)).placeholder(R.color.grey_light).diskCacheStrategy(diskCacheStrategy))
                    .into(binding.imageViewViewall)
                binding.viewAllArenaC2CardViewViewall.visibility = View.VISIBLE
            }


        }

        /**
         * Decides what a tap does: go to gameplay when enrolled, otherwise join with the token, or
         * log in first when the token is empty.
         */
        fun handleJoin(
            arenaToken: String,
            context: Context,
            tournamentsItem: TournamentsItem,
            array: JSONArray,
            position: Int,
            isEnabledMap: MutableMap<String, Boolean>
        ) {
            // The warning only shows a toast; it does not stop the rest of the flow.
            if (isEnabledMap[tournamentsItem.id.toString()] == true) {
                Toast.makeText(
                    context, context.getString(R.string.limited_time_warning), Toast.LENGTH_SHORT
                ).show()
            }

            // Enrolled users go to gameplay straight away with the reward JSON, and return so no
            // join request is sent.
            if (tournamentsItem.enrolled == true) {

                Navigation.toArenaGamePlay(
                    context,
                    tournamentsItem.id.toString(),
                    tournamentsItem.gameId.toString(),
                    tournamentsItem.playUrl ?: "",
                    tournamentsItem.orientation ?: 0,
                    false,
                    tournamentsItem.gameName ?: "",
                    tournamentsItem.landscapeThumbnail ?: "",
                    false,
                    rewards = array.toString()
                )

                return
            }

            // The log records only whether a token is present, never its value.
            Utils.log(
                0,
                TournamentViewHolder::class.java.simpleName,
                "arena token arenaToken: " + if (arenaToken.isEmpty()) "" else "<redacted>"
            )

            // With no token, the cookie saved in shared preferences is used for an arena login.
            // The callback gets this holder and the tournament data needed to continue.
            if (arenaToken.isEmpty()) {
                val jgCookie =
                    Utils.getDataFromSP(context, Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING) ?: ""

                Utils.newArenaLogin(context,
                    jgCookie.toString(),
                    TournamentJoinCallback(context, this, tournamentsItem, array, position))
            } else {
                // A token already exists, so the join request is sent directly.
                joinTournament(
                    arenaToken, context, tournamentsItem, array, position
                )
            }
        }


        companion object {
            /**
             * JvmStatic lets Java code call this as a plain static method without a holder
             * instance. It maps the item to the join call, with defaults of empty strings and 0
             * for missing fields.
             */
            @JvmStatic
            fun joinTournament(
                arenaToken: String,
                context: Context,
                tournamentsItem: TournamentsItem,
                rewardArray: JSONArray,
                position: Int
            ) {
                // The fee here uses firstOrNull, so a list without a Crowns entry sends 0 instead
                // of throwing.
                Utils.joinTournament(
                    arenaToken,
                    context,
                    tournamentsItem.id.toString(),
                    tournamentsItem.playUrl ?: "",
                    tournamentsItem.orientation ?: 0,
                    tournamentsItem.gameName ?: "",
                    tournamentsItem.landscapeThumbnail ?: "",
                    tournamentsItem.gameId.toString(),
                    rewardArray.toString(),
                    tournamentsItem.prizeDistributionTemplates?.joiningFee?.firstOrNull { it?.currencyType == "Crowns" }?.value ?: 0
                )
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // Inflates without attaching to the parent, because RecyclerView adds the row view itself.
        val binding = RowItemViewallArenaBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )

        return TournamentViewHolder(binding, parent.context)
    }
}
