/*
 * Shows a tournament's prize breakdown in a RecyclerView, one row per reward in the list given at
 * construction. The inner RewardViewHolder reads the adapter's context and reward list directly.
 * Its bind writes a rank heading, colours the first two rows, and picks a crowns panel or a
 * sponsored-coupon panel from the reward's static rewards. The coupon info icon passes the holder
 * and item to ArenaClickDispatcher.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jiogamessdk.fragment.arena.ugTournament.ArenaClickDispatcher
import com.galsavik.jiogamessdk.model.arena.tournamentStory.RewardsItem
import com.galsavik.jiogamessdk.model.arena.tournamentStory.StaticRewardItem
import com.galsavik.jiogamessdk.utils.Utils

class RewardsAdapter(internal val mContext:Context, internal val rewards:List<RewardsItem>?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null reward list counts as zero rows, so bind is never reached for it.
     */
    override fun getItemCount() = rewards?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RewardViewHolder) {
            holder.bind(position)
        }
    }

    /**
     * Every holder made here is a RewardViewHolder, so the type check in onBindViewHolder always
     * passes for this adapter's holders.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.row_item_prize_breakup, parent, false)
        return RewardViewHolder(view)
    }

    inner class RewardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headingView: TextView = itemView.findViewById(R.id.prizebreakup_heading)
        /**
         * Read when the holder is built, before any bind recolours it, so it keeps the layout's
         * colours for rows past position 1 on a reused holder.
         */
        private val defaultHeadingColors = headingView.textColors
        val crownsView: TextView = itemView.findViewById(R.id.prizebreakup_crowns)
        val crownsLayout: ConstraintLayout = itemView.findViewById(R.id.linearLayout_crown)
        val couponLayout: ConstraintLayout = itemView.findViewById(R.id.linearLayout_coupon)

        val infoIcon: ImageView = itemView.findViewById(R.id.imageView_info)
        val sponsorView: TextView = itemView.findViewById(R.id.prize_sponsor)
        val sponsorMessageView: TextView = itemView.findViewById(R.id.prize_sponsor_msg)

        fun bind(position: Int) {
            val reward=rewards?.get(position)

            // rankStart 1 gives the rank string plus " #1"; equal bounds such as 3 and 3 give
            // "<rank> 3"; 4 and 10 give "<rank> 4-10". A missing bound prints as "null".
            if(reward?.rankStart!=null && reward.rankStart==1){
                headingView.text=mContext.resources.getString(R.string.rank)+" #"+reward.rankStart
            }
            else{
                if(reward?.rankStart==reward?.rankEnd){
                    headingView.text=mContext.resources.getString(R.string.rank)+" "+reward?.rankStart.toString()
                }
                else{
                    headingView.text=mContext.resources.getString(R.string.rank)+" "+reward?.rankStart.toString()+"-"+reward?.rankEnd.toString()
                }
            }

            // Only the first two rows get a colour. Other rows go back to the layout's own
            // heading colour.
            when (position) {
                0->{
                    headingView.setTextColor(ContextCompat.getColor(mContext, R.color.rankOrange))
                }
                1->{
                    headingView.setTextColor(ContextCompat.getColor(mContext, R.color.rankBlue))
                }
                else->{
                    headingView.setTextColor(defaultHeadingColors)
                }
            }
            // Every item writes the same views, so with several items the last one decides the
            // panel. Only the exact, case-sensitive type "Crowns" picks the crowns panel; anything
            // else, a null item included, shows the coupon panel with empty sponsor texts when
            // metadata is missing.
            reward?.staticReward?.forEach{ staticReward ->
                if (staticReward?.currencyType=="Crowns"){
                    crownsLayout.visibility = View.VISIBLE
                    couponLayout.visibility = View.GONE
                    crownsView.text=staticReward.value.toString()
                }else{
                    crownsLayout.visibility = View.GONE
                    couponLayout.visibility = View.VISIBLE
                    sponsorView.text = staticReward?.currencyMetadata?.sponsorer ?: ""
                    sponsorMessageView.text = staticReward?.currencyMetadata?.description ?: ""

                    infoIcon.setOnClickListener(ArenaClickDispatcher(this@RewardsAdapter, 2, this, staticReward))

                }
            }

        }

        /**
         * Builds "<description> @<sponsor>" anchored to the info icon; a missing field appears as
         * "null" because string templates render null that way.
         */
        fun showRewardTooltip(staticRewardItem: StaticRewardItem?) {
            Utils().showTooltip(mContext, view = infoIcon,
                message = "${staticRewardItem?.currencyMetadata?.description} @${staticRewardItem?.currencyMetadata?.sponsorer}"
            )
        }


    }
}
