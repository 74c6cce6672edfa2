/*
 * A RecyclerView adapter that shows at most maxItems arena tournament cards, each with its crown
 * prize pool, enrollment count, a countdown, a join button and a background image. Binding a card
 * starts a countdown through Utils, and its callback stores a per-position limited-time flag in
 * joinStates and dims the card when the time runs out. Tapping the counter opens the tournament
 * story. Tapping the button or the image goes through attemptJoin, which reuses arenaToken or
 * first logs in with the stored cookie, then calls joinArena. Calling loadArenaToken before any
 * tap seeds the token from shared preferences, so that a join can skip the login.
 */
package com.galsavik.jiogamessdk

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
import com.galsavik.jiogamessdk.model.optimizedHome.OtpimizedDetailsItem
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils
import java.util.Date
import java.util.LinkedHashMap

/**
 * The list is capped by maxItems when counting items, so entries past the cap are never bound.
 */
class ArenaAdapter3(private val context: Context, mainObject: ArrayList<OtpimizedDetailsItem>, private val maxItems: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val arenaList: List<OtpimizedDetailsItem>
    /**
     * An empty value means no token is known yet. It is filled by loadArenaToken or by a
     * successful login in attemptJoin, and it is readable from outside but set only here.
     */
    var arenaToken = ""
        private set
    private val tag = "ca"
    private val analytics: AnalyticsTracker
    // Per position: the last limited-time flag reported by the countdown timer.
    private val joinStates: MutableMap<Int?, Boolean> = LinkedHashMap()

    init {
        arenaList = mainObject
        analytics = AnalyticsTracker.getInstance(context)
    }

    override fun getItemCount(): Int {
        // Worked example: with 10 items and maxItems 4 the count is 4; with 3 items it is 3.
        return if (arenaList.size > maxItems) maxItems else arenaList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.row_item_view_type_c4, parent, false)
        return ArenaViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ArenaViewHolder) {
            holder.bind(position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Each position has its own view type, so a holder is only reused for the same position,
        // and the countdown UI state set on it stays with that card.
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class ArenaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val backgroundImage: ImageView = itemView.findViewById(R.id.imageView_background_c4)
        val crownsCountText: TextView = itemView.findViewById(R.id.textView_crowns_count_c4)
        val playersCountText: TextView = itemView.findViewById(R.id.players_count_c4)
        val winText: TextView = itemView.findViewById(R.id.textView_win)
        val timerText: TextView = itemView.findViewById(R.id.timerText_c4)
        val actionButton: LinearLayout = itemView.findViewById(R.id.button_action)
        val joinText: TextView = itemView.findViewById(R.id.button_join_text_c4)
        val joinValueText: TextView = itemView.findViewById(R.id.button_join_value_text_c4)
        val joinCrownImage: ImageView = itemView.findViewById(R.id.button_join_crownImage_c4)
        val counterLayout: LinearLayout = itemView.findViewById(R.id.linearLayout_counter)

        fun bind(position: Int) {
            val item = arenaList[position]

            crownsCountText.text = item.arenaCrownPrizePool.toString()
            playersCountText.text = Utils.prettyCount(item.arenaCurrentEnrollment)

            // When the shared Utils.currentTime is still zero, the first bound item's timestamp
            // becomes the reference clock for every card.
            if (Utils.currentTime == 0L) Utils.currentTime = item.arenaTimestamp
            // Times arrive in seconds and are multiplied by 1000 to get milliseconds; wrapping
            // them in Date and reading .time returns that same millisecond value.
            var startTimePeriod = Date(item.arenaEndTime * 1000).time
            val presentTime = Date(Utils.currentTime * 1000).time
            // The shared count-up timer is started only while Utils.countUpTimer is null, using
            // the remaining time of the first card bound.
            if (Utils.countUpTimer == null) Utils.countUpCurrentTimer(startTimePeriod - presentTime)
            startTimePeriod = Date(item.arenaEndTime * 1000).time
            val nowTime = Date(Utils.currentTime * 1000).time
            // Example: with arenaEndTime 1000 s and currentTime 400 s, totalTime is 600000 ms.
            val totalTime = startTimePeriod - nowTime


            // A null isForMetro leaves the previous flag in joinStates unchanged; true switches
            // the timer text to red.
            Utils.countDownTimer(totalTime) { timeStem: Long, time: String, isForMetro: Boolean? ->
                if (isForMetro != null) {
                    joinStates[position] = isForMetro
                }
                if (isForMetro == true) {
                    timerText.setTextColor(ContextCompat.getColor(context, R.color.timerRed))
                    timerText.text = time
                    // When the countdown text reads all zeros, the card is disabled and faded to
                    // 30% opacity so it can no longer be joined.
                    if (time == "00h : 00m : 00s") {
                        backgroundImage.isEnabled = false
                        actionButton.isEnabled = false
                        actionButton.alpha = 0.3f
                        backgroundImage.alpha = 0.3f
                        crownsCountText.alpha = 0.3f
                        playersCountText.alpha = 0.3f
                        winText.alpha = 0.3f
                    }
                } else {
                    timerText.text = time
                }
            }

            // The image is decoded as RGB_565 to save memory, center-cropped, rounded by 2 px, and
            // shows the grey placeholder while it loads.
            Glide.with(context).load(item.image).format(DecodeFormat.PREFER_RGB_565)
                .clone().apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(2)).placeholder(R.color.grey_light).centerCrop())
                .placeholder(R.color.grey_light).into(backgroundImage)


            actionButton.setBackgroundResource(R.drawable.round_join)
            // A zero fee shows the free label and hides the fee value and crown icon. Any other
            // fee shows "JOIN " followed by the amount and the crown.
            if (item.arenaJoiningFee == 0) {
                joinText.text = context.getString(R.string.joinFree)
                joinValueText.visibility = View.GONE
                joinCrownImage.visibility = View.GONE
            } else {
                joinText.text = "JOIN "
                joinValueText.visibility = View.VISIBLE
                joinValueText.text = item.arenaJoiningFee.toString()
                joinCrownImage.visibility = View.VISIBLE
            }

            counterLayout.setOnClickListener {
                openTournamentStory(
                    position,
                    item
                )
            }

            // The button and the background image trigger the same join flow.
            actionButton.setOnClickListener {
                attemptJoin(
                    item,
                    position
                )
            }
            backgroundImage.setOnClickListener {
                attemptJoin(
                    item,
                    position
                )
            }
        }

        private fun openTournamentStory(position: Int, item: OtpimizedDetailsItem) {
            // The analytics label is built by NumberFormatUtils from the click-through string
            // resource and the card position.
            val gameName = NumberFormatUtils.addAndFormat(context.getString(R.string.a_hmtc_ti), "mContext.getString(R.string.a_hmtc_ti)", position, 1)
            analytics.markClickEvent(
                    context.getString(R.string.a_clk),
                    context.getString(R.string.a_hmtc_ti),
                    gameName,
                    "",
                    item.arenaGameID.toString(),
                    "",
                    item.id.toString(),
                )
            // The click event is logged before navigating, with the item title and tournament id.
            Navigation.toArenaTournamentStory(context, item.title, item.arenaTournamentId)
        }

        private fun attemptJoin(item: OtpimizedDetailsItem, position: Int) {
            // A position the countdown has not yet reported counts as not limited-time.
            val warning = joinStates[position] ?: false

            if (warning) Toast.makeText(context, context.getString(R.string.limited_time_warning), Toast.LENGTH_SHORT).show()

            Utils.log(0, tag, "token arenaToken: " + arenaToken)
            // Without a token, a login is made with the stored cookie, which is an empty string
            // when nothing is stored, and the join continues inside the callback.
            if (arenaToken.isEmpty()) {
                val jgCookie = (Utils.getDataFromSP(context, Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING) ?: "").toString()
                Utils.newArenaLogin(context, jgCookie) { authStatus: Boolean?, authToken: String ->
                    if (authStatus == true) {
                        // The token is kept both in the field and in shared preferences, so later
                        // joins and later adapters can skip this login.
                        arenaToken = authToken
                        Utils.putDataToSP(context, Utils.ARENA_TOKEN_KEY, arenaToken, Utils.SPTYPE.STRING)
                        joinArena(arenaToken, item, position, warning)
                    } else {
                        // A failed login shows a message and does not join.
                        Toast.makeText(context, "Tournament couldn't be join right now. Please try later", Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                joinArena(arenaToken, item, position, warning)
            }
        }
    }

    fun loadArenaToken() {
        // A missing preference yields an empty token, which makes the next join log in first.
        arenaToken = (Utils.getDataFromSP(context, Utils.ARENA_TOKEN_KEY, Utils.SPTYPE.STRING) ?: "").toString()
    }

    private fun joinArena(arenaToken: String, item: OtpimizedDetailsItem, itemPosition: Int, warning: Boolean) {
        val gameName = NumberFormatUtils.addAndFormat(context.getString(R.string.a_hmtc_ctajn), "mContext.getString(R.string.a_hmtc_ctajn)", itemPosition, 1)
        // The event's last argument is the tournament id here, whereas the story click logs
        // item.id in that slot.
        analytics.markClickEvent(
                context.getString(R.string.a_clk),
                context.getString(R.string.a_hmtc_ctajn),
                gameName,
                "",
                item.arenaGameID.toString(),
                "",
                item.arenaTournamentId.toString(),
            )

        // The token and the item's tournament, game and reward fields are handed to
        // Utils.joinTournament to carry out the join.
        Utils.joinTournament(
            arenaToken,
            context,
            item.arenaTournamentId.toString(),
            item.clickUrl,
            item.orientation,
            item.arenaGameName,
            item.image,
            item.arenaGameID.toString(),
            item.arenaRewards,
            item.arenaJoiningFee,
            item.actionType,
        )
    }
}
