/*
 * Shows a capped list of arena challenge rows in a RecyclerView, each bound by its holder from the
 * item at that position. The constructor's challengeType decides whether a row shows a crown prize
 * pool or a coupon icon. arenaChallengeId and challengeType are passed unchanged into every join.
 * Clicks go through the companion functions, which open arena gameplay in challenge mode or show a
 * reward tooltip, and do nothing when the adapter's context is null.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.galsavik.jiogamessdk.model.optimizedHome.OtpimizedDetailsItem
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils

/**
 * The number of rows shown is capped at maxItems, and only a challengeType of exactly "Crowns"
 * switches rows to the crown layout.
 */
class ChallengeAdapter(
    context: Context,
    mainObject: ArrayList<OtpimizedDetailsItem>,
    private val maxItems: Int,
    private val challengeType: String,
    private val arenaChallengeId: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val context: Context? = context
    private val items: List<OtpimizedDetailsItem> = mainObject

    companion object {
        @JvmStatic
        fun onJoinClicked(adapter: ChallengeAdapter, item: OtpimizedDetailsItem, view: View) {
            if (adapter.context != null) {
                Navigation.toArenaGamePlay(
                    adapter.context,
                    item.id,
                    item.arenaGameID.toString(),
                    item.clickUrl,
                    item.orientation,
                    gameName = item.title,
                    gameIcon = item.image,
                    isChallengeMode = true,
                    taskId = item.arenaTournamentId.toString(),
                    slotId = item.arenaSlotID.toString(),
                    challengeId = adapter.arenaChallengeId,
                    target = item.arenaChallengeTarget.toString(),
                    rewards = item.arenaRewards,
                    sponsor = item.sponsor,
                    challengeType = adapter.challengeType
                )
            }
        }

        @JvmStatic
        fun onCouponClicked(adapter: ChallengeAdapter, holder: ChallengeViewHolder, item: OtpimizedDetailsItem, view: View) {
            if (adapter.context != null) {
                Utils().showTooltip(adapter.context, view = holder.couponIcon, message = "Win ".plus(item.arenaRewards).plus(" @").plus(item.sponsor))
            }
        }
    }

    override fun getItemCount(): Int {
        // Shows at most maxItems rows: 5 items with maxItems 3 gives 3, 2 items gives 2, and a
        // null list gives 0.
        return if (items?.size ?: 0 > maxItems) maxItems else items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ChallengeViewHolder) {
            holder.bind(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.row_item_view_type_c8, parent, false)
        return ChallengeViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        // Each position becomes its own view type, so RecyclerView only reuses a holder for the
        // same position.
        return position
    }

    inner class ChallengeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var challengeIcon: ImageView
        var couponIcon: ImageView
        var crownIcon: ImageView
        var winningsText: TextView
        var gameNameText: TextView
        var targetScoreText: TextView
        var joinButton: Button
        var dividerView: View

        fun bind(position: Int) {
            try {
                // The divider under the last visible row is hidden: with 5 items and maxItems 3 it
                // is gone at position 2, and with 2 items and maxItems 3 it is gone at position 1.
                if (maxItems >= items?.size ?: 0) {
                    if (position == (items?.size ?: 0) - 1) {
                        dividerView.setVisibility(View.GONE)
                    } else {
                        dividerView.setVisibility(View.VISIBLE)
                    }
                } else {
                    if (position == maxItems - 1) {
                        dividerView.setVisibility(View.GONE)
                    } else {
                        dividerView.setVisibility(View.VISIBLE)
                    }
                }
                val item: OtpimizedDetailsItem = items[position]
                // Crown challenges show the prize pool and the crown icon; any other type shows
                // plain "Win" with the coupon icon that opens the tooltip.
                if (challengeType == "Crowns") {
                    winningsText.setText(String.format("Win " + item?.arenaCrownPrizePool))
                    couponIcon.setVisibility(View.GONE)
                    crownIcon.setVisibility(View.VISIBLE)
                } else {
                    winningsText.setText(String.format("Win"))
                    couponIcon.setVisibility(View.VISIBLE)
                    crownIcon.setVisibility(View.GONE)
                }
                targetScoreText.setText(item?.arenaChallengeTarget.toString())
                gameNameText.setText(item?.title)
                // The image loads only while a context is held, with corners rounded by 2 px and a
                // grey colour shown while loading or on error.
                context?.let {
                    Glide.with(it)
                        .load(item?.image)
                        .format(DecodeFormat.PREFER_RGB_565).centerCrop().apply(RequestOptions().transform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(2)).error(R.color.grey_light).dontAnimate()).placeholder(R.color.grey_light)
                        .into(challengeIcon)
                }
                // The button's background, text and alpha are set on every bind, so a reused row
                // never keeps an earlier look.
                joinButton.setBackgroundResource(R.drawable.round_join)
                joinButton.setText(context?.getString(R.string.play))
                joinButton.setAlpha(1.0f)
                // Both listeners capture this bind's item, so a click acts on the row as it was
                // last bound.
                joinButton.setOnClickListener { view -> onJoinClicked(this@ChallengeAdapter, item, view) }
                couponIcon.setOnClickListener { view -> onCouponClicked(this@ChallengeAdapter, this, item, view) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        init {
            challengeIcon = itemView.findViewById(R.id.imageViewChallengeIcon)
            couponIcon = itemView.findViewById(R.id.imageViewCoupon)
            crownIcon = itemView.findViewById(R.id.imageViewCrown)
            winningsText = itemView.findViewById(R.id.textViewWinnings)
            gameNameText = itemView.findViewById(R.id.textViewGameName)
            targetScoreText = itemView.findViewById(R.id.textViewTargetScore)
            joinButton = itemView.findViewById(R.id.buttonJoin)
            dividerView = itemView.findViewById(R.id.viewDivider)
        }
    }
}
