/*
 * Shows the items of one arena response as tournament cards in a RecyclerView, with one card for
 * each entry of arenaItems. Each bind fills a row from its item, sets up the join button for
 * enrolled, free or paid entry, and starts a countdown for that row measured against the shared
 * clock in Utils. Countdown ticks record each item's status in joinStatusMap, and the click path
 * later reads that map to decide whether to show the limited-time warning. A tap on the join
 * button or the image goes through joinOrPlay. It either opens gameplay for an enrolled item, or
 * gets an arena token through login and then joins through joinArenaTournament.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.Toast.LENGTH_SHORT
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.galsavik.jiogamessdk.model.optimizedArenaHome.ArenaItems
import com.galsavik.jiogamessdk.model.optimizedArenaHome.ArenaMainResponseItem
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils
import java.util.Date
import java.util.LinkedHashMap

/**
 * Holds one arena response for its whole lifetime; the item count, every bind and the arena id
 * sent with story clicks all read from it.
 */
class ArenaItemsAdapter2 (context: Context, mainObject: ArenaMainResponseItem) : RecyclerView.Adapter<RecyclerView.ViewHolder> (){
    private val arenaResponse = mainObject
    private val TAG = "y9"
    private val analytics = AnalyticsTracker.getInstance(context)
    private val context = context
    /**
     * Keyed by the item id as a string, it holds the last non-null status each row's countdown
     * reported and is shared by all rows; a true entry makes joinOrPlay show the limited-time
     * warning.
     */
    private val joinStatusMap: LinkedHashMap<String, Boolean> = LinkedHashMap()
    /**
     * Empty means no arena token yet; joinOrPlay fills it after a successful login, and later
     * joins skip the login while it is non-empty.
     */
    var arenaToken = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.row_item_view_type_c2, parent, false)
        return ArenaViewHolder(view)
    }

    override fun getItemCount(): Int {
        return arenaResponse.arenaItems.size
    }

    /**
     * The id is the position itself, so an item's id changes if items move.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Returning the position gives every row its own view type, so a holder built for one position
     * is only reused for that same position; onCreateViewHolder ignores the type and inflates the
     * same layout for all of them.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is ArenaViewHolder)
            holder!!.bind(position)
    }

    inner class ArenaViewHolder(itemView: View) : RecyclerView.ViewHolder (itemView) {
        private val gameImage: ImageView = itemView.findViewById(R.id.imageView_c2)
        private val cardView: CardView = itemView.findViewById(R.id.cardView_c2)
        private val crownsCount: TextView = itemView.findViewById(R.id.textView_crowns_count_c2)
        private val winText: TextView = itemView.findViewById(R.id.textView_win_c2)
        private val joinButton: LinearLayout = itemView.findViewById(R.id.button_join_c2)
        private val joinText = itemView.findViewById<TextView>(R.id.button_join_text_c2)
        private val joinValueText = itemView.findViewById<TextView>(R.id.button_join_value_text_c2)
        private val joinCrownImage = itemView.findViewById<ImageView>(R.id.button_join_crownImage_c2)
        private val infoLayout = itemView.findViewById<LinearLayout>(R.id.linearLayout_info)
        private val timerText = itemView.findViewById<TextView>(R.id.timer_text_c2)
        private val winLayout = itemView.findViewById<LinearLayout>(R.id.linearLayoutWin)
        private var countDown: CountDownTimer? = null

        init {
            // A row leaving the window (scrolled off, the list refreshed or closed) stops its
            // countdown; one shown again without a new bind starts it again.
            itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    if (countDown == null && bindingAdapterPosition != RecyclerView.NO_POSITION)
                        bind(bindingAdapterPosition)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    countDown?.cancel()
                    countDown = null
                }
            })
        }

        fun bind(index: Int) {
            val items =
                arenaResponse.arenaItems[index]
            if (items.enrolled) {
                joinButton.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.jioBlueSharp
                    )
                )
                joinText.text = context.getString(R.string.playAgain)
            } else {
                joinButton.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.jioGreen
                    )
                )
                // A fee of zero shows the free label and hides the value; any other fee shows the
                // amount next to the crown icon.
                if (items.joiningFee == 0) {
                    joinText.text = context.getString(R.string.joinFree)
                    joinValueText.setVisibility(View.GONE)
                } else {
                    joinText.text = "JOIN "
                    joinValueText.setVisibility(View.VISIBLE)
                    joinValueText.text = items.joiningFee.toString()
                    joinCrownImage.setVisibility(View.VISIBLE)
                }
            }

            // The shared clock is seeded from the first bound item's timeStamp and then kept for
            // all later binds, so every row counts against the same current time.
            if (Utils.currentTime == 0L) {
                Utils.currentTime = items.timeStamp
            }
            val currentTimeTyp = Utils.currentTime
            // Times are in seconds, and wrapping them in Date and reading time back only
            // multiplies by 1000; for example, end_time 1000 and clock 940 give 1,000,000 and
            // 940,000 ms.
            val date1 = Date(items.end_time * 1000)
            val date2 = Date(currentTimeTyp * 1000)
            val mills1 = date1.time
            val mills2 = date2.time

            // The count-up timer starts only while Utils.countUpTimer is null, using the first
            // such row's remaining time (60,000 ms in the example above); later rows find it set
            // and skip this step.
            if (Utils.countUpTimer == null) {
                Utils.countUpCurrentTimer(mills1 - mills2)
            }

            // remaining time is measured against the shared clock as it is now
            val mills: Long = mills1 - Date(Utils.currentTime * 1000).time


            // Each bind starts a countdown for this row in place of the holder's last one, so its
            // views get ticks from one countdown only.
            countDown?.cancel()
            // Every tick writes the time string to the timer text and stores any non-null status
            // for this item. Status true turns the text red, and once the time reads all zeros it
            // disables and dims the image, the button, the crowns and the win text. The returned
            // timer is kept so that the next bind or a detach can cancel it.
            countDown = Utils.countDownTimer(
                mills,
                { _, time, status ->
                    status?.let { joinStatusMap.put(items.id.toString(), it) }
                    if (status == true) {
                        timerText.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.timerRed
                            )
                        )
                        timerText.setText(time)
                        if (time.equals("00h : 00m : 00s")) {
                            gameImage.setEnabled(false)
                            joinButton.setEnabled(false)
                            joinButton.setAlpha(0.3f)
                            gameImage.setAlpha(0.3f)
                            crownsCount.setAlpha(0.3f)
                            winText.setAlpha(0.3f)
                        }
                    } else {
                        timerText.setText(time)
                    }
                }
            )
            // Reads the timer text as it stands right after the countdown is created, not a later
            // tick.
            timerText.setContentDescription("Starting in ${timerText.text}")
            // The button and the image both lead to joinOrPlay with this bind's item and index.
            joinButton.setOnClickListener { v ->
                onJoinClick(this, items, index, v)
            }
            gameImage.setOnClickListener { view ->
                onCardClick(this, items, index, view)
            }
            infoLayout.setOnClickListener { view ->
                onStoryClick(this@ArenaItemsAdapter2, index, items, view)
            }

            // The card color is picked by position through Utils.fetchCardBgColor, so it stays
            // tied to the index and not to the item.
            cardView.setCardBackgroundColor(
                ContextCompat.getColor(
                    context,
                    Utils.fetchCardBgColor(index)
                )
            )
            gameImage.setContentDescription(items.gameName)
            winLayout.setContentDescription("Win " + items.crowns)
            joinButton.setContentDescription(joinText.text)
            crownsCount.text = "" + items.crowns
            // Loads the item image with 4-pixel rounded corners and a grey placeholder, with Glide
            // caching it on disk in every form.
            Glide.with(context).load(items.image)
                .apply(RequestOptions().transform(RoundedCorners(4)).placeholder(R.color.grey_light).diskCacheStrategy(DiskCacheStrategy.ALL))
                .centerCrop()
                .into(gameImage)

        }

        /**
         * Logs the click with a one-based position label (index 0 gives the suffix _1) and the
         * arena's id, then opens the tournament story for this item's game name and id.
         */
        fun onStoryClick(
            adapter: ArenaItemsAdapter2,
            index: Int,
            items: ArenaItems,
            view: View
        ) {
            adapter.analytics.markClickEvent(
                adapter.context.getString(R.string.a_clk),
                adapter.context.getString(R.string.a_hmgc_gi),
                adapter.context.getString(R.string.a_hmgc_gi) + "_" + (index + 1),
                "${adapter.arenaResponse.id}",
                "${items.gameId}",
                items.title,
                ""
            )
            Navigation.toArenaTournamentStory(
                adapter.context,
                items.gameName,
                items.id
            )
        }

        /**
         * Both tap handlers ignore the clicked view and pass the item and index to the holder's
         * joinOrPlay.
         */
        fun onJoinClick(
            holder: ArenaViewHolder,
            items: ArenaItems,
            index: Int,
            v: View
        ) {
            holder.joinOrPlay(items, index)
        }

        fun onCardClick(
            holder: ArenaViewHolder,
            items: ArenaItems,
            index: Int,
            view: View
        ) {
            holder.joinOrPlay(items, index)
        }

        fun joinOrPlay(items: ArenaItems, index: Int) {
            // True only after this item's countdown has reported status true; no entry, or false,
            // means no warning.
            val showWarning = joinStatusMap[items.id.toString()] == true
            // This toast covers an enrolled item; joinArenaTournament shows it for an unenrolled
            // one.
            if (showWarning && items.enrolled) {
                Toast.makeText(context, context.getString(R.string.limited_time_warning), LENGTH_SHORT).show()
            }
            // Enrolled items go straight to gameplay with the item's URL, orientation, rewards and
            // action type; unenrolled ones need an arena token before they can join.
            if (items.enrolled) {
                analytics.markClickEvent(
                    context.getString(R.string.a_clk),
                    context.getString(R.string.a_hmtc_ctapa),
                    context.getString(R.string.a_hmtc_ctapa) + "_" + (index + 1),
                    "",
                    "${items.gameId}",
                    "", "" + items.id
                )
                Navigation.toArenaGamePlay(
                    context,
                    items.id.toString(),
                    items.gameId.toString(),
                    items.clickUrl,
                    items.orientation,
                    gameName = items.gameName,
                    gameIcon = items.image,
                    rewards = items.tournamentRewards,
                    challengeType = items.actionType
                )
            } else {
                Utils.log(0, TAG, "token arenaToken:" + arenaToken)

                if (arenaToken.isEmpty()) {
                    // A missing cookie value becomes an empty string before the login call.
                    val jgKey =
                        (Utils.getDataFromSP(context, Utils.JG_COOKIE_KEY, Utils.SPTYPE.STRING) ?: "")
                            .toString()
                    Utils.newArenaLogin(
                        context,
                        jgKey,
                        { status, token ->
                            if (status == true) {
                                // The token is kept both in this field and in shared preferences
                                // under ARENA_TOKEN_KEY before the join goes ahead.
                                arenaToken = token
                                Utils.putDataToSP(
                                    context,
                                    Utils.ARENA_TOKEN_KEY,
                                    arenaToken,
                                    Utils.SPTYPE.STRING
                                )
                                joinArenaTournament(arenaToken, items, index, showWarning)
                            } else {
                                // After a failed login the field stays empty, so the next tap on
                                // an unenrolled item tries to log in again.
                                Toast.makeText(
                                    context,
                                    "Tournament couldn't be join right now. Please try later",
                                    LENGTH_SHORT
                                ).show()
                            }
                        }
                    )
                } else {
                    joinArenaTournament(arenaToken, items, index, showWarning)
                }
            }
        }


    }

    /**
     * Shows the warning if asked, logs the join click with its one-based label, then hands the
     * token and the item's id, URL, orientation, name, image, game id, rewards, fee and action
     * type to Utils.joinTournament.
     */
    private fun joinArenaTournament(
        token: String,
        items: ArenaItems,
        index: Int,
        showWarning: Boolean,
    ) {
        if (showWarning) {
            Toast.makeText(context, context.getString(R.string.limited_time_warning), LENGTH_SHORT).show()
        }
        analytics.markClickEvent(
            context.getString(R.string.a_clk),
            context.getString(R.string.a_hmtc_ctajn),
            context.getString(R.string.a_hmtc_ctajn) + "_" + (index + 1),
            "",
            "${items.gameId}",
            "",
            "" + items.id
        )
        Utils.joinTournament(
            token,
            context,
            items.id.toString(),
            items.clickUrl,
            items.orientation,
            items.gameName,
            items.image,
            items.gameId.toString(),
            rewards = items.tournamentRewards,
            entryFee = items.joiningFee,
            challengeType = items.actionType
        )
    }
}
