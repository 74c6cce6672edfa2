/*
 * Fills a RecyclerView with arena tournament cards, each showing an image, a crown prize pool, a
 * joining fee and a countdown to the tournament's end, with at most maxItems rows. Binding reads
 * the shared clock in Utils.currentTime, seeding it from the first bound item's arenaTimestamp. It
 * hands each row's remaining time to Utils.countDownTimer, whose callbacks update the timer text
 * and record a per-position instant-join flag in joinStates. Taps on the join button or image go
 * through handleJoinClick, which logs in first when arenaToken is empty and then calls joinArena
 * to log analytics and start Utils.joinTournament.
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
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.galsavik.jiogamessdk.model.optimizedHome.OtpimizedDetailsItem
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils
import androidx.core.content.ContextCompat as ContextColorCompat
import java.util.Date

/**
 * maxItems caps the row count, so items in mainObject beyond that position are never bound.
 */
class ArenaViewAdapter(context: Context, mainObject: ArrayList<OtpimizedDetailsItem>,private val maxItems:Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items: List<OtpimizedDetailsItem> = mainObject
    /**
     * Log tag passed to Utils.log when a join is tapped.
     */
    private val tag = "z9"

    private val analytics : AppTracker = AppTracker.getInstance(context)
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView never reuses a
     * holder bound at one position for another, though every type inflates the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    private val context: Context = context

    override fun getItemCount(): Int {
        // For example, 12 items with maxItems 8 show 8 rows, while 5 items show 5.
        return if (items.size > maxItems) maxItems
        else items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ArenaViewHolder) {
            holder.bindItem(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.row_item_view_type_c2, parent, false)
        return ArenaViewHolder(view)
    }

    /**
     * Holds the last isInstantJoin value seen from each row's countdown callback, keyed by adapter
     * position. A position with no callback yet reads as false on click.
     */
    private val joinStates = mutableMapOf<Int, Boolean>()

    /**
     * Stays empty until loadArenaToken runs or a login succeeds, and handleJoinClick treats an
     * empty value as not logged in.
     */
    var arenaToken: String = ""

    /**
     * A missing stored value becomes an empty string, so the next join tap logs in again.
     */
    fun loadArenaToken() {
        arenaToken = (Utils.getDataFromSP(context, Utils.ARENA_TOKEN_KEY, Utils.SPTYPE.STRING)
            ?: "").toString()
    }

    inner class ArenaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.imageView_c2)
        val card: CardView = itemView.findViewById(R.id.cardView_c2)
        val crownsCount: TextView = itemView.findViewById(R.id.textView_crowns_count_c2)
        val winText: TextView = itemView.findViewById(R.id.textView_win_c2)
        val joinButton: LinearLayout = itemView.findViewById(R.id.button_join_c2)
        val infoLayout: LinearLayout = itemView.findViewById(R.id.linearLayout_info)
        val timerText: TextView = itemView.findViewById(R.id.timer_text_c2)
        val joinText: TextView = itemView.findViewById(R.id.button_join_text_c2)
        val joinValueText: TextView = itemView.findViewById(R.id.button_join_value_text_c2)
        val crownImage: ImageView = itemView.findViewById(R.id.button_join_crownImage_c2)
        fun bindItem(position: Int) {
            val item = items[position]
            joinButton.setBackgroundColor(
                ContextColorCompat.getColor(
                    context,
                    R.color.jioGreen
                )
            )
            // A zero fee shows the free label and hides the fee text; otherwise the label, the fee
            // and the crown icon are shown.
            if (item.arenaJoiningFee == 0) {
                joinText.text = context.getString(R.string.joinFree)
                joinValueText.visibility = View.GONE
            } else {
                joinText.text = "JOIN "
                joinValueText.visibility = View.VISIBLE
                joinValueText.text = item.arenaJoiningFee.toString()
                crownImage.visibility = View.VISIBLE
            }

            //Arena Tournament Timer

            if (Utils.currentTime == 0.toLong()) {
                Utils.currentTime = item.arenaTimestamp
            }

            //endTimeInDate is to getTime of when the timer shall end
            val endTimeInDate = Date(item.arenaEndTime.times(1000)).time

            //startTimeInDate is to getTime of when the timer shall start
            val startTimeInDate = Date(Utils.currentTime.times(1000)).time

            // The count-up timer is started only once across all rows, with the span from the
            // seeded clock to this row's end time.
            if (Utils.countUpTimer == null) {
                Utils.countUpCurrentTimer(endTimeInDate - startTimeInDate)
            }
            // With arenaEndTime 1000 and Utils.currentTime 400, both in seconds, the values scale
            // to milliseconds and timeString is 1,000,000 − 400,000 = 600,000 ms, which is ten
            // minutes.
            val currentTime = Date(Utils.currentTime.times(1000)).time
            //timeString is the time left until the tournament ends
            val timeString =
                (endTimeInDate - currentTime)
            // Each bind starts a countdown for this row's remaining time, and the callback may
            // fire repeatedly with new text.
            Utils.countDownTimer(timeString) { millisUntilFinished, timertext, isInstantJoin ->
                isInstantJoin?.let {
                    joinStates[position] = it  // store last known join state for this item
                }
                // Only the instant-join state turns the timer red. When that text reaches zero,
                // the row's image and join button are disabled and dimmed to 30%, along with the
                // prize texts.
                if (isInstantJoin == true) {
                    timerText.setTextColor(
                        ContextColorCompat.getColor(
                            context,
                            R.color.timerRed
                        )
                    )
                    timerText.text = timertext
                    if (timertext == "00h : 00m : 00s") {
                        image.isEnabled = false
                        joinButton.isEnabled = false
                        joinButton.alpha =0.3f
                        image.alpha =0.3f
                        crownsCount.alpha =0.3f
                        winText.alpha = 0.3f
                    }
                } else {
                    timerText.text = timertext
                }
                return@countDownTimer
            }

            // The join button and the card image both lead to the same join flow.
            joinButton.setOnClickListener {
                handleJoinClick(item, position)
            }

            image.setOnClickListener {
                handleJoinClick(item, position)
            }

            // A tap on the info area logs a click event with the tournament id, game id and title,
            // then opens the tournament story screen.
            infoLayout.setOnClickListener {
                analytics.markClickEvent(
                    context.getString(R.string.a_clk),
                    context.getString(R.string.a_hmgc_gi),
                    NumberFormatUtils.addAndFormat(context.getString(R.string.a_hmgc_gi),"mContext.getString(R.string.a_hmgc_gi)",position,1),
                    item.arenaTournamentId.toString(),
                    item.arenaGameID.toString(),
                    item.title,
                    ""
                )
                Navigation.toArenaTournamentStory(context,item.title,item.arenaTournamentId)
            }
            // The background colour is chosen by position through Utils.fetchCardBgColor.
            card.setCardBackgroundColor(
                ContextColorCompat.getColor(
                    context,
                    Utils.fetchCardBgColor((position))
                )
            )
            crownsCount.text = item.arenaCrownPrizePool.toString()
            // Glide caches images on disk in every form and shows a light grey placeholder while
            // loading.
            val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.color.grey_light)
            Glide.with(context).load(item.image).apply(options).centerCrop().into(image)
        }

        // Joins the tournament, logging in to the arena first when no token is cached yet
        fun handleJoinClick(item: OtpimizedDetailsItem, position: Int) {
            // The instant-join flag is read at tap time rather than at bind time, so it reflects
            // the latest countdown callback.
            val isInstantJoin = joinStates[position] ?: false
            Utils.log(0, tag, "token arenaToken:" + if (arenaToken.isEmpty()) "empty" else "present")
            // The cookie stored under JG_COOKIE_KEY is used to get a new arena token. On success
            // the token is kept in this adapter and saved to shared preferences before joining, so
            // later taps skip the login.
            if (arenaToken.isEmpty()) {
                val cookie = (Utils.getDataFromSP(context, Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING)
                    ?: "").toString()
                Utils.newArenaLogin(context, cookie) { newStatus, newToken ->
                    if (newStatus == true) {
                        arenaToken = newToken
                        Utils.putDataToSP(context, Utils.ARENA_TOKEN_KEY, arenaToken, Utils.SPTYPE.STRING)
                        joinArena(arenaToken, item, position, isInstantJoin)
                    } else {
                        // On a failed login only a toast is shown, and no join is attempted.
                        Toast.makeText(context,"Tournament couldn't be join right now. Please try later", Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                joinArena(arenaToken, item, position, isInstantJoin)
            }
        }
    }

    /**
     * Shows a warning toast for instant-join tournaments, logs the join click, then passes the
     * token and the item's tournament, game, reward and fee fields to Utils.joinTournament.
     */
    private fun joinArena(token : String,item : OtpimizedDetailsItem,position : Int,isInstantJoin: Boolean){
        if(isInstantJoin){
            Toast.makeText(
                context,
                context.getString(R.string.limited_time_warning),
                Toast.LENGTH_SHORT
            ).show()
        }
        analytics.markClickEvent(
            context.getString(R.string.a_clk),
            context.getString(R.string.a_hmtc_ctajn),
            NumberFormatUtils.addAndFormat(context.getString(R.string.a_hmtc_ctajn),"mContext.getString(R.string.a_hmtc_ctajn)",position,1),
            "",
            item.arenaGameID.toString(),
            "",
            item.arenaTournamentId.toString(),
        )
        Utils.joinTournament(token,
            context,
            item.arenaTournamentId.toString(),
            item.clickUrl,
            item.orientation,
            item.arenaGameName,
            item.image,
            item.arenaGameID.toString(),
            item.arenaRewards,
            item.arenaJoiningFee,
            item.actionType
        )
    }
}
