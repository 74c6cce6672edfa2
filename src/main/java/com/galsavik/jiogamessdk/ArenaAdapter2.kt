/*
 * Shows at most four arena tournaments from one response object as rows in a RecyclerView, and
 * handles their timers and join taps. Each row's bind fills in text, loads the image and starts a
 * countdown from the shared Utils clock to the tournament end, noting in redMap when a tournament
 * is in its red phase. Tapping the counter opens the tournament story. The join button and the
 * image both call join, which opens gameplay for enrolled rows. For other rows it first gets an
 * arena token, logging in with a stored cookie if needed, and then calls startJoin to enrol. All
 * holders share redMap and arenaToken, so one row's login serves later taps on other rows.
 */
package com.galsavik.jiogamessdk

import com.galsavik.jiogamessdk.AnalyticsTracker as AppTracker
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.galsavik.jiogamessdk.model.optimizedArenaHome.ArenaItems
import com.galsavik.jiogamessdk.model.optimizedArenaHome.ArenaMainResponseItem
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils
import java.util.Date

/**
 * Keeps the context and the response item for the adapter's lifetime; rows are read from
 * mainObject.arenaItems by adapter position.
 */
class ArenaAdapter2(context: Context, mainObject: ArenaMainResponseItem) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val arenaMainItem: ArenaMainResponseItem
    private val mContext: Context

    private val TAG = "ba"
    /**
     * Set once in init from the tracker's getInstance(context) and used for every click event the
     * rows send.
     */
    private val analytics: AppTracker

    // Tournament id -> whether its countdown has entered the red (ending soon) phase
    private val redMap = LinkedHashMap<String, Boolean>()

    /**
     * Stays empty until a login succeeds; once it is non-empty, join skips the login for every
     * row. It is public, so the value can also be set from outside the adapter.
     */
    var arenaToken = ""

    init {
        arenaMainItem = mainObject
        analytics = AppTracker.getInstance(context)
        mContext = context
    }

    /**
     * Inner class so that bind and join can read and update the adapter's redMap, arenaToken,
     * context and analytics.
     */
    inner class ArenaViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val backgroundImage: ImageView = itemView.findViewById(R.id.imageView_background_c4)
        val crownsCount: TextView = itemView.findViewById(R.id.textView_crowns_count_c4)

        val playersCount: TextView = itemView.findViewById(R.id.players_count_c4)
        val winText: TextView = itemView.findViewById(R.id.textView_win)
        val timerText: TextView = itemView.findViewById(R.id.timerText_c4)


        val actionButton: LinearLayout = itemView.findViewById(R.id.button_action)

        val joinText: TextView = itemView.findViewById(R.id.button_join_text_c4)
        val joinValueText: TextView = itemView.findViewById(R.id.button_join_value_text_c4)
        val crownImage: ImageView = itemView.findViewById(R.id.button_join_crownImage_c4)

        val counterLayout: LinearLayout = itemView.findViewById(R.id.linearLayout_counter)


        /**
         * position is used both to index arenaItems and as the slot number passed to the analytics
         * events.
         */
        fun bind(position: Int) {
            val item = arenaMainItem.arenaItems[position]
            backgroundImage.contentDescription = item.gameName
            winText.contentDescription = "Win " + item.crowns
            crownsCount.contentDescription = "Win " + item.crowns
            crownsCount.text = item.crowns.toString()
            playersCount.text = Utils.prettyCount(item.playersCnt)
            // The shared clock is seeded from the first bound item's server timestamp only while
            // it is still zero; later rows reuse that value.
            if (Utils.currentTime == 0.toLong()) {
                Utils.currentTime = item.timeStamp
            }

            // end_time and currentTime are in seconds and are scaled to milliseconds, e.g.
            // end_time 5000 and currentTime 4000 give 5,000,000 and 4,000,000 ms.
            val endDate = (item.end_time * 1000).toLong()
            val todaysDate = (Utils.currentTime * 1000)
            // Wrapping in Date and reading time back gives the same millisecond values.
            val endTimeStamp = Date(endDate)
            val todaysDateTimeStamp = Date(todaysDate)
            val finalEndDate = endTimeStamp.time
            val todaysFinalDate = todaysDateTimeStamp.time

            // The count-up timer starts only once per process state, for the first row bound while
            // Utils.countUpTimer is null, using that row's remaining time.
            if (Utils.countUpTimer == null) {
                Utils.countUpCurrentTimer(finalEndDate - todaysFinalDate)
            }

            // Current time is read again, as starting the count-up timer may have updated it
            val timeDifferenceInMilliseconds = finalEndDate - Date(Utils.currentTime * 1000).time

            // The callback gets the formatted time and a red-phase flag that may be null; only
            // non-null flags are stored, so a row that never reports keeps no entry.
            Utils.countDownTimer(timeDifferenceInMilliseconds) { _, timer, isRedMap ->
                if (isRedMap != null) {
                    redMap[item.id.toString()] = isRedMap
                }
                if (isRedMap == true) {
                    this.timerText.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.timerRed
                        )
                    )
                    this.timerText.text = timer
                    // The row is greyed out and its taps disabled only when the exact zero string
                    // arrives during the red phase.
                    if (timer == "00h : 00m : 00s") {
                        backgroundImage.isEnabled = false
                        actionButton.isEnabled = false
                        actionButton.alpha = 0.3f
                        backgroundImage.alpha = 0.3f
                        crownsCount.alpha = 0.3f
                        playersCount.alpha = 0.3f
                        winText.alpha = 0.3f

                    }
                } else {
                    this.timerText.text = timer
                }

            }
            // This reads timerText once at bind time, and later ticks do not update it.
            counterLayout.contentDescription = "Starting in " + timerText.text
            playersCount.contentDescription = Utils.prettyCount(item.playersCnt) + " Participants"

            // RGB_565 decoding stores each pixel in two bytes instead of four. The grey colour is
            // shown both while loading and on failure, and all cache variants are kept on disk.
            Glide.with(mContext)
                .load(item.image)
                .format(DecodeFormat.PREFER_RGB_565)
                .centerCrop()
                .apply(
                    RequestOptions().transform(RoundedCorners(2))
                        .placeholder(R.color.grey_light)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                )
                .error(R.color.grey_light)
                .into(backgroundImage)

            // Enrolled rows always show the play-again style; the fee and crown views are only
            // changed in the non-enrolled branch.
            if (item.enrolled) {
                actionButton.setBackgroundResource(R.drawable.round_play_again)
                joinText.text = mContext.getString(R.string.playAgain)
            } else {
                actionButton.setBackgroundResource(R.drawable.round_join)
                // A zero fee shows the free label and hides the fee and crown. A fee of 10, for
                // example, shows "JOIN " with "10" and the crown.
                if (item.joiningFee == 0) {
                    joinText.text = mContext.getString(R.string.joinFree)
                    joinValueText.visibility = View.GONE
                    crownImage.visibility = View.GONE
                } else {
                    joinText.text = "JOIN "
                    joinValueText.visibility = View.VISIBLE
                    joinValueText.text = item.joiningFee.toString()
                    crownImage.visibility = View.VISIBLE
                }
            }
            // The counter opens the story screen by game name and tournament id after logging the
            // click with the row position.
            counterLayout.setOnClickListener {
                analytics.markClickEvent(
                    mContext.getString(R.string.a_clk),
                    mContext.getString(R.string.a_hmtc_ti),
                    NumberFormatUtils.addAndFormat(mContext.getString(R.string.a_hmtc_ti), "mContext.getString(R.string.a_hmtc_ti)", position, 1),
                    "",
                    item.gameId.toString(),
                    "",
                    item.id.toString()
                )

                Navigation.toArenaTournamentStory(
                    mContext,
                    item.gameName,
                    item.id
                )
            }
            // The button and the background image lead to the same join flow.
            actionButton.setOnClickListener {
                join(item, position)
            }

            backgroundImage.setOnClickListener { join(item, position) }

        }

        fun join(item: ArenaItems, position: Int) {
            Utils.log(
                0,
                ArenaViewHolder::class.java.simpleName,
                "isRedMap:" + redMap + "," +
                        "isRedMap:item.id:" + item.id + ":isRedMap-" + redMap[item.id.toString()]
            )
            // A row with no recorded flag counts as not red. The warning toast only informs, and
            // the join carries on either way.
            val isRedMap = redMap[item.id.toString()] ?: false
            if (isRedMap) {
                Toast.makeText(
                    mContext,
                    mContext.getString(R.string.limited_time_warning),
                    Toast.LENGTH_SHORT
                ).show()
            }

            // Enrolled users go straight to gameplay without needing the arena token.
            if (item.enrolled) {
                analytics.markClickEvent(
                    mContext.getString(R.string.a_clk),
                    mContext.getString(R.string.a_hmtc_ctajn),
                    NumberFormatUtils.addAndFormat(mContext.getString(R.string.a_hmtc_ctajn), "mContext.getString(R.string.a_hmtc_ctajn)", position, 1),
                    "",
                    item.gameId.toString(),
                    "",
                    item.id.toString()
                )
                Navigation.toArenaGamePlay(
                    mContext,
                    item.id.toString(),
                    item.gameId.toString(),
                    item.clickUrl,
                    item.orientation,
                    false,
                    item.gameName,
                    item.image,
                    false,
                    "",
                    "",
                    "",
                    "",
                    item.tournamentRewards,
                    "",
                    item.actionType
                )
            } else {
                // Only whether the token is empty is logged, never the token itself.
                Utils.log(
                    0,
                    TAG,
                    "token arenaToken: " + (if (arenaToken.isEmpty()) "empty" else "set")
                )

                if (arenaToken.isEmpty()) {
                    // The stored cookie may be null and is then replaced by an empty string before
                    // login.
                    var cookie = Utils.getDataFromSP(
                        mContext,
                        Utils.JG_COOKIE_KEY,
                        Utils.SPTYPE.STRING
                    )
                    if (cookie == null) {
                        cookie = ""
                    }
                    Utils.newArenaLogin(
                        mContext,
                        cookie.toString()
                    ) { success, token ->
                        if (success == true) {
                            // The token is kept in the field and in shared preferences before
                            // joining, so later taps in this adapter skip login.
                            arenaToken = token
                            Utils.putDataToSP(
                                mContext,
                                Utils.ARENA_TOKEN_KEY,
                                arenaToken,
                                Utils.SPTYPE.STRING
                            )
                            startJoin(arenaToken, item, position, isRedMap)
                        } else {
                            // On failure nothing is retried; the next tap tries the login again
                            // because arenaToken is still empty.
                            Toast.makeText(
                                mContext,
                                "Tournament couldn't be join right now. Please try later",
                                Toast.LENGTH_SHORT,
                            ).show()
                        }
                    }
                } else {
                    startJoin(arenaToken, item, position, isRedMap)
                }
            }
        }
    }

    /**
     * Sends the same CTA click event as the enrolled path, then hands the token and the tournament
     * details, fee included, to Utils.joinTournament.
     */
    private fun startJoin(
        arenaToken: String,
        item: ArenaItems,
        position: Int,
        isRedMap: Boolean
    ) {
        analytics.markClickEvent(
            mContext.getString(R.string.a_clk),
            mContext.getString(R.string.a_hmtc_ctajn),
            NumberFormatUtils.addAndFormat(mContext.getString(R.string.a_hmtc_ctajn), "mContext.getString(R.string.a_hmtc_ctajn)", position, 1),
            "",
            item.gameId.toString(),
            "",
            item.id.toString()
        )
        Utils.joinTournament(
            arenaToken, mContext, item.id.toString(), item.clickUrl, item.orientation, item.gameName,
            item.image, item.gameId.toString(), item.tournamentRewards, item.joiningFee,item.actionType
        )
    }


    override fun getItemCount(): Int {
        // Caps the list at four rows, e.g. six items show four rows and two items show two.
        return minOf(arenaMainItem.arenaItems.size, 4)
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view: View
        // Every view type falls into the single else branch, so all rows use the same layout.
        return when (viewType) {
            else -> {
                view = LayoutInflater.from(mContext)
                    .inflate(R.layout.row_item_view_type_c4, parent, false)
                ArenaViewHolder(view)

            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Using the position as the view type means a recycled holder is only reused for the same
        // position.
        return position
    }

    override fun onBindViewHolder(holderRel: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        when (holderRel) {
            is ArenaViewHolder -> {
                holderRel.bind(position)
            }

        }

    }

    override fun getItemId(position: Int): Long {
        // The id is the position itself, so it changes if items move within the list.
        return position.toLong()
    }

}
