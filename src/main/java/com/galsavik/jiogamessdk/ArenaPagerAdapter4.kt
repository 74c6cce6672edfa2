/*
 * Shows arena tournament cards in a ViewPager, with at most maxCount pages. instantiateItem
 * inflates each card, fills in its fee, players, crowns and image, and starts a countdown whose
 * callback records per-position finished state in timerFinished. Taps on the icon or join button
 * go to joinArena, which makes sure arenaToken is set (from loadArenaToken or a fresh login) and
 * then calls launchTournament. The first card bound seeds the shared Utils.currentTime and starts
 * the single Utils count-up timer, so the cards bound later reuse that clock.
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
import androidx.cardview.widget.CardView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.galsavik.jiogamessdk.model.optimizedHome.OtpimizedDetailsItem
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils
import androidx.core.content.ContextCompat as ContextColorCompat
import java.util.Date
import java.util.LinkedHashMap
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class ArenaPagerAdapter4(
    context: Context,
    mainObject: kotlin.collections.ArrayList<OtpimizedDetailsItem>,
    private val maxCount: Int
) : PagerAdapter() {
    private val TAG = "x9"
    /**
     * Holds the caller's list itself, not a copy, so later changes to that list show up here.
     */
    private val items: List<OtpimizedDetailsItem> = mainObject
    private val analytics: AnalyticsTracker = AnalyticsTracker.getInstance(context)
    private val context: Context = context
    // Per page: last state reported by the countdown timer
    private val timerFinished: LinkedHashMap<Int, Boolean> = LinkedHashMap()
    /**
     * An empty value means no token is cached yet, so joinArena logs in before launching.
     */
    private var arenaToken = ""

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Each page object is the inflated layout that instantiateItem returns, so an identity
        // check is enough.
        return view === `object`
    }

    override fun getCount(): Int {
        // The page count is capped at maxCount: 10 items with maxCount 5 give 5 pages, and 3 items
        // give 3.
        return if (items.size > maxCount) maxCount else items.size
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        // Removes the layout that instantiateItem added to the container.
        collection.removeView(view as View)
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val mInflater = LayoutInflater.from(context)
        val layout =
            mInflater.inflate(R.layout.row_item_view_type_c1, collection, false) as ViewGroup
        val gameIcon = layout.findViewById<ImageView>(R.id.imageView_gameIcon_slider_c1)
        val cardView = layout.findViewById<CardView>(R.id.cardView_gameIcon_slider_c1)
        val crownsCount = layout.findViewById<TextView>(R.id.textView_crowns_count)
        val playersCount = layout.findViewById<TextView>(R.id.players_count)
        val win = layout.findViewById<TextView>(R.id.textView_win)
        val timerText = layout.findViewById<TextView>(R.id.timerText_c1)
        val joinLayout = layout.findViewById<LinearLayout>(R.id.button_join_c1)
        val joinText = layout.findViewById<TextView>(R.id.button_join_text)
        val joinValue = layout.findViewById<TextView>(R.id.button_join_value_text)
        val joinCrownImage = layout.findViewById<ImageView>(R.id.button_join_crownImage)
        val counterLayout = layout.findViewById<LinearLayout>(R.id.linearLayout_counter)
        val item = items[position]
        cardView.setCardBackgroundColor(ContextColorCompat.getColor(context, Utils.fetchCardBgColor(position)))
        joinLayout.setBackgroundResource(R.drawable.round_join)
        // A zero fee shows the free-join text and hides the fee value; any other fee shows "JOIN "
        // followed by the amount and the crown icon.
        if (item.arenaJoiningFee == 0) {
            joinText.text = context.getString(R.string.joinFree)
            joinValue.visibility = View.GONE
        } else {
            joinText.text = "JOIN "
            joinValue.visibility = View.VISIBLE
            joinValue.text = item.arenaJoiningFee.toString()
            joinCrownImage.visibility = View.VISIBLE
        }
        // The clock is shared across cards, so only the first card bound sets it from its own
        // arenaTimestamp.
        if (Utils.currentTime == 0L) {
            Utils.currentTime = item.arenaTimestamp.toLong()
        }
        val now = Utils.currentTime
        // Both times are in seconds and become milliseconds here: an end time of 1000 with now at
        // 400 gives 600000 ms.
        val end = Date(item.arenaEndTime.toLong() * 1000).time
        val start = Date(now * 1000).time
        // The count-up timer starts only once, with the remaining time of the first card bound.
        if(Utils.countUpTimer == null) {
            Utils.countUpCurrentTimer(end - start)
        }
        // Gets the tick value (ignored), the formatted time and a finished flag; a null flag
        // leaves the recorded state for this position unchanged.
        val updateTimer: (Long, String, Boolean?) -> Unit = { _, time, isFinshed ->
            if (isFinshed != null) {
                timerFinished[position] = isFinshed
            }
            if (isFinshed == true) {
                timerText.setTextColor(ContextColorCompat.getColor(context, R.color.timerRed))
                timerText.text = time
                // Only the exact all-zero text disables the icon and button and dims the card;
                // before that, finished cards just turn the timer red.
                if (time == "00h : 00m : 00s") {
                    gameIcon.isEnabled = false
                    joinLayout.isEnabled = false
                    joinLayout.alpha = 0.3f
                    gameIcon.alpha = 0.3f
                    crownsCount.alpha = 0.3f
                    playersCount.alpha = 0.3f
                    win.alpha = 0.3f
                }
            } else {
                timerText.text = time
            }
        }
        // Each card runs its own countdown for the milliseconds left until its end time.
        val timeLeft = end - Date(Utils.currentTime * 1000).time
        Utils.countDownTimer(timeLeft, updateTimer)
        playersCount.text = Utils.prettyCount(item.arenaCurrentEnrollment)
        crownsCount.text = item.arenaCrownPrizePool.toString()
        // Loads the card image as RGB_565, centre-cropped with 2 px rounded corners, showing light
        // grey while loading or on error, with no fade animation.
        Glide.with(context)
            .load(item.image)
            .format(DecodeFormat.PREFER_RGB_565)
            .centerCrop()
            .apply((RequestOptions.bitmapTransform(RoundedCorners(2))
                    .error(R.color.grey_light) as com.bumptech.glide.request.RequestOptions)
                .dontAnimate())
            .placeholder(R.color.grey_light).into(gameIcon)
        // The icon and the join button both lead to the same join flow.
        gameIcon.setOnClickListener { view ->
            joinArena(item,position)
        }
        joinLayout.setOnClickListener { view->
            joinArena(item, position)
        }

        // Tapping the counter logs a click whose label is built from the position, then opens the
        // tournament story.
        counterLayout.setOnClickListener {view ->
            val clickEvent = context.getString(R.string.a_clk)
            val clickLabel = context.getString(R.string.a_hmtc_ti)
            analytics.markClickEvent(
                clickEvent,
                clickLabel,
                NumberFormatUtils.addAndFormat(clickLabel,
                        "mContext.getString(R.string.a_hmtc_ti)", position,
                        1
                    ),
                "",
                item.arenaGameID.toString(),"",item.arenaTournamentId.toString())
            Navigation.toArenaTournamentStory(context, item.title, item.arenaTournamentId)
        }
        // The page has to be added to the container and returned; isViewFromObject matches on this
        // same object.
        collection.addView(layout)
        return layout
    }

    override fun getPageWidth(position: Int): Float {
        // Each page takes 85% of the width, so part of the next card stays visible.
        return 0.85f
    }

    /**
     * Reads the cached token from shared preferences, and a missing value becomes an empty string.
     */
    fun loadArenaToken() {
        arenaToken =
            (Utils.getDataFromSP(
                context,
                Utils.ARENA_TOKEN_KEY,
                Utils.SPTYPE.STRING) ?: "").toString()
    }

    fun joinArena(item: OtpimizedDetailsItem, position: Int){
        // A position whose timer has not reported yet counts as not finished; the value is taken
        // at tap time, before any login.
        val isFinished = timerFinished[position] ?: false
        // The token itself is not written to the log
        Utils.log(0, TAG, "token arenaToken:" + if (arenaToken.isEmpty()) "" else "****")
        // With no token, logs in using the stored cookie. On success the token is kept in memory
        // and in preferences and the launch goes ahead; on failure only a toast is shown.
        if (arenaToken.isEmpty()) {

            val jgCookie  = (Utils.getDataFromSP(
                context,
                Utils.JG_COOKIE_KEY,
                Utils.SPTYPE.STRING) ?: "").toString()

            val onComplete: (Boolean?, String) -> Unit = { isSuccess, token ->
                if(isSuccess == true){
                    arenaToken = token
                    Utils.putDataToSP(context, Utils.ARENA_TOKEN_KEY, arenaToken,
                        Utils.SPTYPE.STRING)
                    launchTournament(arenaToken,item,position,isFinished)
                } else{
                    Toast.makeText(context, "Tournament couldn't be join right now. Please try later", Toast.LENGTH_SHORT).show()

                }
            }
            Utils.newArenaLogin(context, jgCookie , onComplete)
        } else {
            launchTournament(arenaToken,item,position,isFinished)
        }
    }

    fun launchTournament(
        token: String,
        item: OtpimizedDetailsItem,
        position: Int,
        isFinished: Boolean
    ) {
        // A finished timer only shows a warning; the join still goes ahead.
        if (isFinished) {
            Toast.makeText(context, context.getString(R.string.limited_time_warning), Toast.LENGTH_SHORT).show()
        }
        val clickEvent = context.getString(R.string.a_clk)
        val clickLabel = context.getString(R.string.a_hmtc_ctajn)
        // Unlike the counter tap, this event reports item.id instead of the tournament id.
        analytics.markClickEvent(
            clickEvent,
            clickLabel,
            NumberFormatUtils.addAndFormat(clickLabel, "mContext.getString(R.string.a_hmtc_ctajn)", position, 1),
            "",
            item.arenaGameID.toString(),
            "",
            item.id.toString()
        )
        // Passes the token and the card's tournament, game and fee details on to
        // Utils.joinTournament.
        Utils.joinTournament(
                token,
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
