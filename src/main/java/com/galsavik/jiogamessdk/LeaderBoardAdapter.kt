/*
 * Fills a RecyclerView with leaderboard rows. The adapter holds a list supplied by the caller,
 * inflates one row layout per holder, and passes each non-null item with its 1-based position to
 * the holder's bind. bind sets the row background from that position and writes the rank, score
 * and player text. Unless the adapter was built with hidePrizes, it then picks the crown or coupon
 * block from the item's prize list. For a coupon prize, the info icon gets a click listener built
 * from the holder and item, and showPrizeTooltip uses the first prize's metadata to show a tooltip
 * on that icon.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jiogamessdk.fragment.arena.ugTournament.ArenaClickDispatcher
import com.galsavik.jiogamessdk.model.arena.leaderboard.LeaderBoardItem
import com.galsavik.jiogamessdk.utils.Utils

/**
 * hidePrizes is fixed for the adapter and applied to every row it binds.
 */
class LeaderBoardAdapter(
    private val context: Context,
    private val hidePrizes: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setItems is called, and then the adapter reports zero rows; entries in the
     * list may be null too.
     */
    private var items: List<LeaderBoardItem?>? = null

    /**
     * Only stores the reference and notifies no observers, so the caller has to refresh the
     * RecyclerView for the change to show.
     */
    fun setItems(items: ArrayList<LeaderBoardItem?>?) {
        this.items = items
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates LeaderBoardViewHolder.
        val viewHolder = holder as LeaderBoardViewHolder

        val item = items?.get(position)

        // Marks the holder as not recyclable, so a bound row's view is not put back in the pool
        // for reuse.
        viewHolder.setIsRecyclable(false)

        // A null entry is not bound, so its row keeps the inflated layout's defaults.
        item?.let {
            // Converts the position to a 1-based rank, so position 0 passes itemPos 1.
            viewHolder.bind(it, context, position + 1, hidePrizes)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.row_item_full_leaderboard, parent, false)

        return LeaderBoardViewHolder(root)
    }

    class LeaderBoardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val rankView: TextView
        private val playerView: TextView
        private val scoreView: TextView
        private val crownView: TextView
        private val infoIcon: ImageView
        private val crownLayout: LinearLayout
        private val couponLayout: LinearLayout

        init {
            rankView = itemView.findViewById(R.id.textViewItem_rank_lb)
            playerView = itemView.findViewById(R.id.textViewItem_player_lb)
            scoreView = itemView.findViewById(R.id.textViewItem_score_lb)
            crownView = itemView.findViewById(R.id.textViewItem_crown_lb)
            infoIcon = itemView.findViewById(R.id.imageView_info_lb)
            crownLayout = itemView.findViewById(R.id.linearLayout_crown_lb)
            couponLayout = itemView.findViewById(R.id.linearLayout_coupon_lb)
        }

        /**
         * Color.parseColor throws IllegalArgumentException if the string from
         * Utils.fetchItemBgColor cannot be parsed as a color.
         */
        fun bind(
            leaderBoardItem: LeaderBoardItem,
            mContext: Context,
            itemPos: Int,
            hidePrizes: Boolean
        ) {

            // Background
            itemView.setBackgroundColor(Color.parseColor(Utils.fetchItemBgColor(itemPos)))

            rankView.text = "${leaderBoardItem.rank}"
            scoreView.text = "${leaderBoardItem.score}"
            playerView.text = "${leaderBoardItem.player}"

            // With hidePrizes set, both prize blocks are hidden and the prize list is never read.
            if (hidePrizes) {
                crownLayout.visibility = View.GONE
                couponLayout.visibility = View.GONE
            }
            // handle coupon or crown reward
            else {

                if (leaderBoardItem.prize != null) {

                    // Walks the prizes in order. The first CouponCDS entry shows the coupon block,
                    // attaches the listener and ends bind. Each Crowns entry before it shows the
                    // crown block, so a later crown entry overwrites an earlier count. Entries of
                    // any other currency change nothing.
                    for (prize in leaderBoardItem.prize!!) {

                        // A null prize gives a null currencyType, which fails both this check and
                        // the nullable equals below.
                        if (prize?.currencyType == "CouponCDS") {

                            crownLayout.visibility = View.GONE
                            couponLayout.visibility = View.VISIBLE

                            infoIcon.setOnClickListener(
                                ArenaClickDispatcher(
                                    mContext,
                                    5,
                                    this@LeaderBoardViewHolder,
                                    leaderBoardItem
                                )
                            )
                            return
                        } else if (prize?.currencyType.equals("Crowns")) {
                            // showing crowns
                            crownLayout.visibility = View.VISIBLE
                            couponLayout.visibility = View.GONE
                            // The crown count comes from the matching crown prize; a null value
                            // shows 0.
                            crownView.text = "${prize?.value ?: 0}"
                        }
                    }
                } else {
                    // INVISIBLE keeps the coupon block's space, and the crown block keeps its
                    // layout visibility.
                    couponLayout.visibility = View.INVISIBLE
                }
            }

        }

        companion object {
            @JvmStatic
            fun showPrizeTooltip(
                mContext: Context,
                holder: LeaderBoardViewHolder,
                leaderBoardItem: LeaderBoardItem,
                plus: View?
            ) {
                // Needs a non-null, non-empty prize list. The message joins the first prize's
                // description and sponsor with " @", and a missing value prints as "null".
                Utils().showTooltip(
                    mContext,
                    view = holder.infoIcon,
                    message = "${leaderBoardItem.prize!![0]?.currencyMetadata?.description} @" +
                        "${leaderBoardItem.prize!![0]?.currencyMetadata?.sponsorer}"
                )
            }
        }
    }
}
