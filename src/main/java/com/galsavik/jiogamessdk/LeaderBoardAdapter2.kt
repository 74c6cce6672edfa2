/*
 * Lists leaderboard entries with their rank, player and score, and marks the entry whose rank
 * equals selfResult's rank using a separate self layout. Each row contains both an other-user
 * layout and a self layout, and bindData shows one of them. It then shows either a crown count or
 * a coupon badge with a tooltip, based on the entry's prize list. Holders are made non-recyclable
 * in onBindViewHolder, so each row's visibility settings start from the inflated layout rather
 * than from an earlier row.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jiogamessdk.model.arena.leaderboard.LeaderBoardItem
import com.galsavik.jiogamessdk.model.arena.leaderboard.SelfResult
import com.galsavik.jiogamessdk.utils.Utils

class LeaderBoardAdapter2(
    items: ArrayList<LeaderBoardItem?>?,
    val context: Context,
    val selfResult: SelfResult?
) : RecyclerView.Adapter<LeaderBoardAdapter2.LeaderBoardViewHolder>() {
    private val items: List<LeaderBoardItem?>?

    override fun getItemCount(): Int {
        // A null list shows an empty leaderboard.
        return if (items != null) items!!.size else 0
    }

    override fun onBindViewHolder(holder: LeaderBoardViewHolder, position: Int) {
        // A null entry is passed on as it is, and bindData then prints "null" for its rank, score
        // and player.
        val item = items?.get(position)
        // bindData changes visibility only on some paths; for example, it touches neither prize
        // layout when an entry has no prize. Turning off recycling keeps one row's state from
        // carrying over to another.
        holder.setIsRecyclable(false)
        holder.bindData(item, context, selfResult)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaderBoardViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_item_arena_leaderboard, parent, false)
        return LeaderBoardViewHolder(view)
    }

    /**
     * Looks up every view of both the other-user and the self variant once, when the holder is
     * created.
     */
    class LeaderBoardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rankText: TextView = itemView.findViewById(R.id.textViewItem_rank_portrait)
        val playerText: TextView = itemView.findViewById(R.id.textViewItem_player_portrait)
        val scoreText: TextView = itemView.findViewById(R.id.textViewItem_score_portrait)
        val crownText: TextView = itemView.findViewById(R.id.textViewItem_crown)
        val emptyText: TextView = itemView.findViewById(R.id.textView_empty)
        val infoImage: ImageView = itemView.findViewById(R.id.imageView_info)
        val crownLayout: LinearLayout = itemView.findViewById(R.id.linearLayout_crown)
        val couponLayout: LinearLayout = itemView.findViewById(R.id.linearLayout_coupon)
        val otherUserLayout: LinearLayout = itemView.findViewById(R.id.linearLayout_other_user)
        val selfLayout: RelativeLayout = itemView.findViewById(R.id.relativeLayout_self)
        val selfRankText: TextView = itemView.findViewById(R.id.textViewItem_self_rank_portrait)
        val selfPlayerText: TextView = itemView.findViewById(R.id.textViewItem_self_player_portrait)
        val selfScoreText: TextView = itemView.findViewById(R.id.textViewItem_self_score_portrait)
        val selfCrownText: TextView = itemView.findViewById(R.id.textViewItem_self_crown)
        val selfInfoImage: ImageView = itemView.findViewById(R.id.imageView_self_info)
        val selfCrownLayout: LinearLayout =
            itemView.findViewById(R.id.linearLayout_self_crown)
        val selfCouponLayout: LinearLayout =
            itemView.findViewById(R.id.linearLayout_self_coupon)

        /**
         * With selfResult rank 3, an item of rank 3 gets the self layout and an item of rank 5
         * gets the other-user layout. If selfResult is null and the item or its rank is also null,
         * both sides are null and the row is shown as self.
         */
        fun bindData(item: LeaderBoardItem?, mContext: Context, selfResult: SelfResult?) {
            if (selfResult?.rank == item?.rank) {
                otherUserLayout.visibility = View.GONE
                selfLayout.visibility = View.VISIBLE
                selfRankText.text = item?.rank.toString()
                selfScoreText.text = item?.score.toString()
                selfPlayerText.text = item?.player.toString()
                if (item?.prize != null) {
                    // The loop keeps the last "Crowns" value it sees but stops at the first
                    // "CouponCDS", so a coupon anywhere in the list wins over crowns. For example,
                    // prizes [Crowns 10, CouponCDS] end with the coupon layout visible and the
                    // crown layout hidden.
                    for (prize in item.prize) {
                        if (prize?.currencyType == "CouponCDS") {
                            selfCrownLayout.visibility = View.GONE
                            selfCouponLayout.visibility = View.VISIBLE
                            // emptyText is hidden only in the self branch (coupon or crowns); the
                            // other-user branch leaves it as inflated.
                            emptyText.visibility = View.GONE
                            selfInfoImage.setOnClickListener {
                                showCouponTooltip(mContext, this, item, it)
                            }
                            break
                        } else if (prize?.currencyType == "Crowns") {
                            selfCrownLayout.visibility = View.VISIBLE
                            selfCouponLayout.visibility = View.GONE
                            emptyText.visibility = View.GONE
                            selfCrownText.text =
                                (prize?.value ?: 0).toString()
                        }
                    }
                }
            } else {
                otherUserLayout.visibility = View.VISIBLE
                selfLayout.visibility = View.GONE
                rankText.text = item?.rank.toString()
                scoreText.text = item?.score.toString()
                playerText.text = item?.player.toString()
                if (item?.prize != null) {
                    for (prize in item.prize) {
                        if (prize?.currencyType == "CouponCDS") {
                            crownLayout.visibility = View.GONE
                            couponLayout.visibility = View.VISIBLE
                            // The tooltip text always comes from the first prize in the list,
                            // whichever entry matched, in the form "description @sponsorer". A
                            // missing metadata field appears as "null".
                            infoImage.setOnClickListener {
                                val utils = Utils()
                                utils.showTooltip(
                                    mContext,
                                    view = infoImage,
                                    message = "${item.prize!![0]?.currencyMetadata?.description} @${item.prize!![0]?.currencyMetadata?.sponsorer}"
                                )
                            }
                            break
                        } else if (prize?.currencyType == "Crowns") {
                            crownLayout.visibility = View.VISIBLE
                            couponLayout.visibility = View.GONE
                            crownText.text = (prize?.value ?: 0).toString()
                        }
                    }
                }
            }
        }

        companion object {
            /**
             * Anchors the tooltip to the holder's selfInfoImage and uses the same first-prize text
             * as the other-user tooltip.
             */
            fun showCouponTooltip(
                mContext: Context,
                viewHolder: LeaderBoardViewHolder,
                item: LeaderBoardItem,
                view: View
            ) {
                val utils = Utils()
                utils.showTooltip(
                    mContext,
                    view = viewHolder.selfInfoImage,
                    message = "${item.prize!![0]?.currencyMetadata?.description} @${item.prize!![0]?.currencyMetadata?.sponsorer}"
                )
            }
        }
    }

    /**
     * Keeps the passed list itself rather than a copy, so later changes to that list are what
     * getItemCount and onBindViewHolder read.
     */
    init {
        this.items = items
    }
}
