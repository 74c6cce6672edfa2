/*
 * Shows ongoing tournaments as a list of cards, each with a thumbnail, title, live countdown,
 * prize info and slot count. The adapter inflates a row and, on bind, hands the item and context
 * to the holder. A row is drawn only when both `tournaments` and `context` are set. The holder
 * flattens the prize template into a JSON rewards array and starts a countdown from timing state
 * kept in Utils. It then wires the card to open details and the play button to open game play with
 * that array. The countdown callback and the play listener share one mutable flag that marks time
 * running short.
 */
package com.galsavik.jiogamessdk

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.galsavik.jiogamessdk.model.arena.getRecentlyPlayedTournaments.CrownPrizePoolItem
import com.galsavik.jiogamessdk.model.arena.getRecentlyPlayedTournaments.TournamentsResponseItem
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils

import java.util.Date

import kotlin.jvm.internal.Ref

import org.json.JSONArray
import org.json.JSONObject

class OnGoingTournamentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null is treated as an empty list: getItemCount returns 0 and onBindViewHolder binds nothing.
     */
    var tournaments: List<TournamentsResponseItem>? = null
    /**
     * Used both to inflate rows and to bind them; if it is null at bind time the row keeps its
     * unfilled layout.
     */
    var context: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.row_item_on_going, parent, false)
        return TournamentViewHolder(view)
    }
    override fun getItemCount(): Int {
        return tournaments?.size ?: 0
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates TournamentViewHolder.
        val viewHolder = holder as TournamentViewHolder
        tournaments?.let {
            val currentTournaments = tournaments?.get(position)
            // Marking the holder non-recyclable keeps its countdown callback, which writes into
            // this holder's views, from being reused for another position.
            viewHolder.setIsRecyclable(false);
            context?.let{
                viewHolder.bind(currentTournaments, it, position)
            }
        }
    }
    class TournamentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val gameIcon: ImageView = itemView.findViewById(R.id.tournament_imageView_gameIcon)
        val clockIcon: ImageView = itemView.findViewById(R.id.tournament_imageView_clock)
        val titleText: TextView = itemView.findViewById(R.id.textView_game_name)
        val countDownText: TextView = itemView.findViewById(R.id.textView_tournament_countDown)
        val crownText: TextView = itemView.findViewById(R.id.textView_tournament_crown)
        val slotCountText: TextView = itemView.findViewById(R.id.textView_tournament_slot_count)
        val riogCard: CardView = itemView.findViewById(R.id.cardView_riog)
        val riogButton: Button = itemView.findViewById(R.id.button_riog)
        val infoIcon: ImageView = itemView.findViewById(R.id.imageView_info)
        val crownLayout : LinearLayout = itemView.findViewById(R.id.linearLayout_crown)
        val couponLayout: LinearLayout = itemView.findViewById(R.id.linearLayout_coupon)
        val rootLayout : ConstraintLayout = itemView.findViewById(R.id.constraintLayout_1)
        /**
         * Fills one row in a single pass. It builds the rewards array, sets the thumbnail and
         * title, starts the countdown, picks the prize layout by host type, writes the slot count
         * and attaches both click listeners.
         */
        @SuppressLint("SetTextI18n")
        fun bind(itemData: TournamentsResponseItem?, context: Context, position: Int){
            val appTracker = AnalyticsTracker.getInstance(context)
            // Shared with the countdown callback so the play button sees the latest state
            val isRed = Ref.BooleanRef()
            // Each reward range becomes one JSON object with rankStart and rankEnd. When a static
            // reward exists, the object also holds the first reward's type and value. For example,
            // ranks 1 to 3 paying 50 Crowns give
            // {"rankStart":1,"rankEnd":3,"type":"Crowns","value":50}. For CouponCDS the value is
            // the coupon description, and a sponsorer field is added.
            var rewards: JSONArray = JSONArray()
            // Any exception here stops adding entries and leaves the ones already added; binding
            // still goes on.
            try {
                if(itemData?.prizeDistributionTemplates != null) {
                    val rewardList = itemData?.prizeDistributionTemplates?.rewards
                    if(rewardList != null && rewardList.isNotEmpty()) {
                        for (e in rewardList) {
                            val jsonObject = JSONObject()
                            jsonObject.put("rankStart", e?.rankStart)
                            jsonObject.put("rankEnd", e?.rankEnd)
                            if(e?.staticReward != null &&  e.staticReward.isNotEmpty()) {
                                jsonObject.put("type", e.staticReward[0]?.currencyType)
                                if (e.staticReward[0]?.currencyType == "CouponCDS") {
                                    jsonObject.put("value", e.staticReward[0]?.currencyMetadata?.description)
                                    jsonObject.put("sponsorer", e.staticReward[0]?.currencyMetadata?.sponsorer)
                                }
                                else
                                    jsonObject.put("value", e.staticReward[0]?.value)
                            }
                            rewards.put(jsonObject)
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            Glide.with(context).load(itemData?.landscapeThumbnail).placeholder(R.color.grey_light).into(gameIcon)
            titleText.text = itemData?.title
            // Utils.currentTime is shared by all rows and is seeded only while it is still zero.
            // The first such row sets it from its own server timestamp in seconds, so later rows
            // count against the same clock.
            if(Utils.currentTime == 0L) {
                Utils.currentTime = (itemData?.timestamp ?: 0).toLong()
            }
            val timeStamp = Utils.currentTime
            // Both times are seconds turned into milliseconds, and Date(...).time returns that
            // same number. For example, endTime 1000 and currentTime 940 give 1,000,000 − 940,000
            // = 60,000 ms left.
            val endTime = Date((itemData?.endTime?.toLong() ?: 0) * 1000).time
            val currentTimeFinal = Date(timeStamp * 1000).time
            // The count-up timer is started only by the row that finds it null, using that row's
            // remaining time.
            if(Utils.countUpTimer == null) {
                Utils.countUpCurrentTimer(endTime - currentTimeFinal)
            }
            // The callback copies its red flag into isRed so the play listener can warn. In the
            // red state the button hides only when the text is exactly the all-zero string.
            Utils.countDownTimer(endTime - Date(Utils.currentTime * 1000).time) { _, time, isRed1 ->
                isRed.element = isRed1 == true
                if(isRed1 == true){
                    countDownText.setTextColor(ContextCompat.getColor(context, R.color.timerRed))
                    countDownText.text = time
                    clockIcon.setColorFilter(ContextCompat.getColor(context, R.color.timerRed))
                    if(time == "00h : 00m : 00s"){
                        riogButton.isEnabled = false
                        riogButton.alpha = 0.3f
                        riogButton.visibility = View.INVISIBLE
                    }
                }else{
                    clockIcon.setColorFilter(ContextCompat.getColor(context, R.color.jioGreen))
                    countDownText.text = time
                }
            }
            // User rows hide both prize layouts and show rootLayout. Admin rows hide rootLayout
            // and choose a prize layout below. Any other hostType keeps the visibility set by the
            // row layout.
            if(itemData?.hostType == "User"){
                couponLayout.visibility = View.GONE
                crownLayout.visibility = View.GONE
                rootLayout.visibility = View.VISIBLE
            }
            else if(itemData?.hostType == "Admin"){
                rootLayout.visibility = View.GONE
                // Crowns and coupons both share the layouts, so the last matching entry decides
                // what shows, except that the first coupon stops the loop. The crown text reads
                // the matched crowns entry.
                if(itemData.crownPrizePool != null){
                    for(e in itemData.crownPrizePool){
                        if(e?.currencyType == "Crowns"){
                            crownLayout.visibility = View.VISIBLE
                            couponLayout.visibility = View.GONE
                            crownText.text = e?.value?.toString() ?: "0"
                        }
                        else if (e?.currencyType == "CouponCDS"){
                            crownLayout.visibility = View.GONE
                            couponLayout.visibility = View.VISIBLE
                            // The listener captures this entry, so the tooltip shows the first
                            // coupon's description and sponsor.
                            infoIcon.setOnClickListener { view -> showCouponTooltip(context, this, e, view) }
                            break
                        }
                    }
                }
            }
            // Shows enrolled over capacity, for example 12 of 50 as "12/50"; a missing value shows
            // as 0.
            slotCountText.text  = "${itemData?.currentEnrollment ?: 0}" + "/" + "${itemData?.prizeDistributionTemplates?.maxParticipants ?: 0}"
            // The card and the button each get their own listener. Both capture the position at
            // bind time and report it to analytics as position + 1.
            riogCard.setOnClickListener(TournamentClickListener(appTracker, context, position, itemData))
            riogButton.setOnClickListener(TournamentClickListener3(appTracker, context, position, itemData, this, isRed, rewards))
        }
        /**
         * On a card click it logs the click, then routes by host type. User-hosted tournaments
         * open the user tournament details by code, invitation link and creator picture. All
         * others open the arena story by game name and id, falling back to "" and 0.
         */
        private class TournamentClickListener(val appTracker: AnalyticsTracker, val context: Context, val position: Int, val itemData: TournamentsResponseItem?) : View.OnClickListener {
            override fun onClick(view: View) {
                appTracker.markClickEvent(context.getString(R.string.a_clk),
                    context.getString(R.string.a_mtog_ti),
                    (position + 1).toString(), "",
                    "${itemData?.gameId}", "", "${itemData?.id}")
                if(itemData?.hostType == "User"){
                    Navigation.toUGTDetails(context, itemData.tournamentCode, itemData.invitationLink, itemData.creatorProfilePic,
                        false)
                }
                else {
                    val name = itemData?.gameName ?: ""
                    val id = itemData?.id ?: 0
                    Navigation.toArenaTournamentStory(context, name, id)
                }
            }
        }
        /**
         * On a play click it logs the click and shows a short warning toast if the countdown last
         * reported the red state. It then always opens game play with the tournament and game ids
         * as text, the play URL, orientation, title, thumbnail and the rewards JSON string.
         */
        private class TournamentClickListener3(val appTracker: AnalyticsTracker, val context: Context,  val position: Int, val itemData: TournamentsResponseItem?, val holder: TournamentViewHolder, val isRed: Ref.BooleanRef, val rewards: JSONArray) : View.OnClickListener{
            override fun onClick(view: View) {
                appTracker.markClickEvent(context.getString(R.string.a_clk),
                    context.getString(R.string.a_mtog_pa),
                    (position + 1).toString(), "",
                    "${itemData?.gameId}", "", "${itemData?.id}")
                if(isRed.element)
                    Toast.makeText(context, context.getString(R.string.limited_time_warning), Toast.LENGTH_SHORT).show()
                Navigation.toArenaGamePlay(context, "${itemData?.id}",
                     "${itemData?.gameId}", itemData?.playUrl ?: "",
                    itemData?.orientation ?: 0, gameName = itemData?.title ?: "", gameIcon = itemData?.landscapeThumbnail ?: "", rewards = rewards.toString())
            }
        }
        companion object {
            @JvmStatic
            fun showCouponTooltip (context: Context,  holder: TournamentViewHolder, e: CrownPrizePoolItem, view: View) {
                val utils = Utils()
                utils.showTooltip(context, view = holder.infoIcon,
                    message = "${e.currencyMetadata?.description} @${e.currencyMetadata?.sponsorer}")
            }
        }
    }
}
