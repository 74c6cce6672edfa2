/*
 * Binds tournament entries to two RecyclerView row layouts under one sealed holder type. The
 * completed-row holder fills the thumbnail, enrollment, title and host badge. It picks crown or
 * coupon icons from the prize pool and shows the player's own rank, score and prize. Its card and
 * leaderboard clicks go through companion functions that take the holder, log analytics and
 * navigate. The card holder shows a lighter summary: thumbnail, title, first pool value and
 * enrollment. Because holders are reused, each bind call sets visibility and listeners again for
 * the new item.
 */
package com.galsavik.jiogamessdk

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.galsavik.jiogamessdk.model.arena.getRecentlyPlayedTournaments.CrownPrizePoolItem
import com.galsavik.jiogamessdk.model.arena.getRecentlyPlayedTournaments.TournamentsResponseItem
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils

/**
 * Being sealed, the holder type is limited to the two nested classes, so code handling it can
 * branch on exactly these row kinds.
 */
sealed class TournamentViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    class TournamentRowViewHolder(
        val binding: RowItemCompletedBinding,
        val context: Context
    ) : TournamentViewHolder(binding) {
        /**
         * This tracker is kept on the holder so the card click and openLeaderboard can log events
         * without looking it up again.
         */
        val analytics: AnalyticsTracker = AnalyticsTracker.getInstance(context)
        @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
        fun bind(position: Int, tournamentResponseList: List<TournamentsResponseItem>,) {
            // The position must be a valid index into the list, or the lookup throws.
            val item = tournamentResponseList[position]
            Glide.with(context)
                .load(item.landscapeThumbnail)
                .placeholder(R.color.grey_light)
                .into(binding.thumbnail)
            // For example, 12 enrolled with a template maximum of 50 shows "12/50"; a missing
            // count or template shows 0 on that side.
            binding.enrollmentCountView.text = "${item.currentEnrollment?:0}/${item.prizeDistributionTemplates?.maxParticipants?:0}"
            binding.titleView.text = item.title
            // Only "User"-hosted tournaments show the host icon, matching onCardClick, which only
            // navigates for this host type.
            if (item.hostType == "User") {
                binding.hostIconView.visibility = View.VISIBLE
                binding.cardView.setOnClickListener { doNothing(it) }

            } else {
                binding.hostIconView.visibility = View.GONE
            }
            // These defaults undo coupon state left over from the item this recycled holder showed
            // before.
            binding.crownIconView.visibility=View.VISIBLE
            binding.couponIconView.visibility=View.GONE
            binding.imageViewDisplayInfo.setOnClickListener(null)
            // The loop stops at the first "CouponCDS" entry. "Crowns" entries seen before it still
            // set the crown text, so a pool of [Crowns 100, CouponCDS] shows the coupon icon with
            // "100" in crownPrizeView.
            item.crownPrizePool?.let { crownPrizePool ->
                for (poolItem in crownPrizePool) {
                    if (poolItem?.currencyType == "CouponCDS") {
                        binding.crownIconView.visibility=View.GONE
                        binding.couponIconView.visibility=View.VISIBLE
                        binding.imageViewDisplayInfo.setOnClickListener { showCurrencyTooltip(this,poolItem) }
                        break
                    }
                    if (poolItem?.currencyType == "Crowns") {
                        binding.crownIconView.visibility=View.VISIBLE
                        binding.couponIconView.visibility=View.GONE
                        // This shows the matched "Crowns" entry's value.
                        binding.crownPrizeView.text = (poolItem?.value?:0).toString()
                    }
                }
            }

            // A rank of 3 shows "#3"; a missing result or rank shows "#0".
            val selfRank = "#" + (item.selfResult?.rank?:0)
            val json = item.selfResult?.score?:0
            val selfScore = "$json"
            // Reads only the first prize. An empty prize list counts as 0.
            val credit = item.selfResult?.prize?.firstOrNull()?.value?:0
            var selfCredits = "$credit"

            // A prize of 0, or no prize at all, is shown as "-"; 250 shows "250".
            if (selfCredits == "0")
                selfCredits = "-"

            binding.rankView.text = selfRank
            binding.scoreView.text = selfScore
            binding.selfPrizeView.text = selfCredits

            val selfPrizeList = item.selfResult?.prize
            // A null prize list hides the prize layout and resets its icons, while an empty but
            // non-null list still shows it. In the loop, the first "CouponCDS" prize switches to
            // the coupon icon, wires its tooltip and ends the loop.
            if (selfPrizeList != null) {
                binding.prizeLayout.visibility=View.VISIBLE
                for (prize in selfPrizeList) {
                    if (prize?.currencyType == "CouponCDS") {
                        binding.crownsPrizeIconView.visibility=View.GONE
                        binding.couponPrizeIconView.visibility=View.VISIBLE
                        binding.couponPrizeClickView.setOnClickListener { showCouponTooltip(this,prize) }
                        break
                    }
                    if (prize?.currencyType == "Crowns") {
                        binding.crownsPrizeIconView.visibility=View.VISIBLE
                        binding.couponPrizeIconView.visibility=View.GONE
                        binding.selfPrizeView.text = selfCredits
                    }
                }
            } else {
                binding.prizeLayout.visibility=View.GONE
                binding.crownsPrizeIconView.visibility=View.VISIBLE
                binding.couponPrizeIconView.visibility=View.GONE
                binding.selfPrizeView.text = selfCredits
            }
            // This listener replaces any card listener set earlier in bind. It logs the click
            // before handing off to onCardClick.
            binding.cardView.setOnClickListener {
                //Analytics
                analytics.markClickEvent(context.getString(R.string.a_clk),context.getString(R.string.a_mtcp_ti),NumberFormatUtils.addAndFormat(context.getString(R.string.a_mtcp_ti), "mContext.getString(R.string.a_mtcp_ti)", position, 1),"","${item.gameId}","","${item.id}")
                onCardClick(this, item)
            }
            // Setting this on every bind ties the click to the current item, not one from an
            // earlier use of the holder.
            binding.leaderboardView.setOnClickListener { openLeaderboard(this,item) }
        }
               companion object {
            /**
             * Serves as a click listener that does nothing.
             */
            fun doNothing(view: android.view.View) {
                // This method is intentionally left empty.
            }
            @SuppressLint("WrongConstant")
            fun showCouponTooltip(
                viewHolder: TournamentRowViewHolder,
                currencyResponse: CrownPrizePoolItem?
            ) {
                try {
                    val utils = Utils()
                    val couponDescription =
                        currencyResponse?.currencyMetadata?.description + " @" + currencyResponse?.currencyMetadata?.sponsorer
                    utils.showTooltip(
                        viewHolder.context,
                        view = viewHolder.binding.imageViewDisplayInfo,
                        message = couponDescription
                    )
                } catch (e: Exception) {
                    // Any exception while building or showing the tooltip is printed, not
                    // rethrown, so the click does not crash the row.
                    e.printStackTrace()
                }
            }

            @SuppressLint("WrongConstant")
            fun showCurrencyTooltip(
                viewHolder: TournamentRowViewHolder,
                currencyResponse: CrownPrizePoolItem?
            ) {
                try {
                    val utils = Utils()
                    val crownsDescription =
                        currencyResponse?.currencyMetadata?.description + " @" + currencyResponse?.currencyMetadata?.sponsorer
                    utils.showTooltip(
                        viewHolder.context,
                        view = viewHolder.binding.imageViewDisplayInfo,
                        message = crownsDescription
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            fun onCardClick(viewHolder: TournamentRowViewHolder, item: TournamentsResponseItem) {
                // Tournaments with any other host type get no navigation on card click, though the
                // click is still logged by the caller.
                if (item.hostType == "User") {
                    Navigation.toUGTDetails(
                        viewHolder.context,
                        item.tournamentCode,
                        item.invitationLink,
                        item.creatorProfilePic,
                        false
                    )
                }
            }

           /**
            * Logs the leaderboard click, then opens the full leaderboard by tournament id, passing
            * "0" when the id is null.
            */
           private fun openLeaderboard(viewHolder: TournamentRowViewHolder, item: TournamentsResponseItem){
                //Analytics
                viewHolder.analytics.markClickEvent(viewHolder.context.getString(R.string.a_clk),viewHolder.context.getString(R.string.a_mtcp_vfl),"","","${item.gameId}","","${item.id}")
                Navigation.toArenaFullLeaderboard(viewHolder.context, (item?.id?:0).toString())
            }
        }
    }

    /**
     * A lighter summary row that sets no click listeners.
     */
    class TournamentCardViewHolder(val binding: RowItemBinding, val context: Context) : TournamentViewHolder(binding) {
        fun bind(position: Int, tournamentResponseList: List<TournamentsResponseItem>) {
            val item = tournamentResponseList[position]
            Glide.with(context)
                .load(item.landscapeThumbnail)
                .placeholder(R.color.grey_light)
                .into(binding.gameIconView)
            binding.gameNameView.text = item.title
            // A null or empty pool shows 0.
            binding.crownView.text = (item.crownPrizePool?.firstOrNull()?.value
                ?: 0).toString()
            // The card layout is shown only for "User"-hosted tournaments and hidden otherwise, so
            // reused holders are reset each time.
            if (item.hostType == "User") {
                binding.cardLayout.visibility=View.VISIBLE
            } else {
                binding.cardLayout.visibility=View.GONE
            }
            // Uses the same "enrolled/max" format as the completed row, with 0 standing in for
            // missing values.
            val str = "${item.currentEnrollment?:0}/${item.prizeDistributionTemplates?.maxParticipants?:0}"
            binding.slotCountView.text = str
        }
    }
}
