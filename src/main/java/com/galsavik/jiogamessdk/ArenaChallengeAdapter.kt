/*
 * Shows a list of arena challenge rows, each with game art, name, target score and a play button.
 * A caller passes a context, the items and a challenge type to setData, which stores them and
 * refreshes the list; until then getItemCount is zero, so no row is created. Each bind reads its
 * item from the stored list by position, fills the views and attaches listeners that either open
 * the game through Navigation or show the coupon tooltip. The challenge type chooses between a
 * crown reward and a coupon reward for every row at once.
 */
package com.galsavik.jiogamessdk

import android.annotation.SuppressLint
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
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import com.galsavik.jiogamessdk.model.optimizedArenaHome.ArenaItems
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils

@Suppress("DEPRECATION")
class ArenaChallengeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setData runs; getItemCount treats null as an empty list, and bind then finds no
     * item.
     */
    private var arenaItems: List<ArenaItems>? = null
    /**
     * Set by setData; Glide loads, navigation and the coupon tooltip run only while it is
     * non-null.
     */
    private var context: Context? = null
    /**
     * Compared with "Crowns" in bind; any other value, including the empty default, gives the
     * coupon layout.
     */
    private var challengeType: String = ""

    // Every item gets its own view type
    override fun getItemViewType(position: Int): Int {
        // Because the type equals the position, the recycled pool only hands a holder back to the
        // same position; onCreateViewHolder ignores the type, so every row still uses one layout.
        return position
    }

    /**
     * A holder can be bound again for new data, so each branch in bind sets every visibility and
     * text it touches rather than changing only one side.
     */
    inner class ArenaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val challengeIcon: ImageView = itemView.findViewById(R.id.imageViewChallengeIcon)
        private val couponIcon: ImageView = itemView.findViewById(R.id.imageViewCoupon)
        private val crownIcon: ImageView = itemView.findViewById(R.id.imageViewCrown)
        private val winningsText: TextView = itemView.findViewById(R.id.textViewWinnings)
        private val gameNameText: TextView = itemView.findViewById(R.id.textViewGameName)
        private val targetScoreText: TextView = itemView.findViewById(R.id.textViewTargetScore)
        private val joinButton: Button = itemView.findViewById(R.id.buttonJoin)
        private val divider : View = itemView.findViewById(R.id.viewDivider)
        /**
         * Written on each bind and read when the play button is clicked, so navigation forwards
         * the reward text of the item last bound to this holder.
         */
        private var couponDescription: String? = ""


        @SuppressLint("StringFormatInvalid")
        fun bind(position: Int) {

            // A null list gives a null item here, and the let below then skips the whole bind.
            val arenaChallenge: ArenaItems? = arenaItems?.get(position)

            arenaChallenge?.let {
                // Hides the divider only under the last row; with three items, position 2 hides it
                // and positions 0 and 1 show it.
                if (position == (arenaItems?.size ?: 0) - 1) {
                    divider.visibility = View.GONE
                } else {
                    divider.visibility = View.VISIBLE
                }
                // In crown mode the crown count is the reward text, e.g. crowns 50 shows "Win 50"
                // with the crown icon; otherwise the coupon description is kept and the label is
                // just "Win" with the coupon icon.
                if (challengeType.equals("Crowns")) {
                    couponDescription = arenaChallenge.crowns.toString()
                    winningsText.text =
                        String.format("Win ${arenaChallenge.crowns}")
                    couponIcon.visibility = View.GONE
                    crownIcon.visibility = View.VISIBLE
                } else {
                    couponDescription = arenaChallenge.couponDescription
                    winningsText.text = "${String.format("Win")}"
                    couponIcon.visibility = View.VISIBLE
                    crownIcon.visibility = View.GONE
                }
                // Content descriptions repeat the visible text so screen readers announce the same
                // label.
                winningsText.contentDescription = winningsText.text
                targetScoreText.contentDescription =
                    "${arenaChallenge?.target}"
                targetScoreText.text =
                    "${arenaChallenge?.target}"
                gameNameText.text = arenaChallenge.gameName
                gameNameText.contentDescription = arenaChallenge.gameName
                context?.let {
                    // Decodes the art as RGB_565, center-crops it and rounds corners by 2 pixels,
                    // with a grey placeholder and error fill and full disk caching.
                    Glide.with(it)
                        .load(arenaChallenge.image)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .centerCrop()
                        .apply(
                            RequestOptions()
                                .transform(RoundedCorners(2))
                                .placeholder(R.color.grey_light)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                        )
                        .error(R.color.grey_light)
                        .into(challengeIcon)
                }
                challengeIcon.contentDescription = arenaChallenge.gameName
                joinButton.contentDescription = "${"Play"} ${arenaChallenge.gameName}"
                // An enrolled item shows a dimmed COMPLETED button, and the click handler below
                // returns for it without navigating.
                if (arenaChallenge?.enrolled == true) {
                    joinButton.text =
                        "${String.format("COMPLETED")}"
                    joinButton.setBackgroundResource(R.drawable.round_disabled)
                    joinButton.alpha = 0.7f
                } else {
                    joinButton.setBackgroundResource(R.drawable.round_join)
                    joinButton.text = context?.getString(R.string.play)
                    joinButton.alpha = 1.0f
                }
                joinButton.setOnClickListener(
                    View.OnClickListener { view: View? ->
                        if (arenaChallenge?.enrolled == true) {
                            return@OnClickListener
                        } else {
                            // Needs both the stored context and the item; null source, background
                            // colour and title fall back to "0", other strings to an empty string,
                            // and the reward text comes from the holder's couponDescription.
                            context?.let { ctx ->
                                arenaChallenge?.let { item ->
                                    Navigation.toArenaGamePlay(
                                        ctx,
                                        item.id.toString(),
                                        item.gameId.toString(),
                                        item.clickUrl.orEmpty(),
                                        item.orientation,
                                        false,
                                        item.gameName.orEmpty(),
                                        item.image.orEmpty(),
                                        true,
                                        item.source ?: "0",
                                        item.bgColor ?: "0",
                                        item.title ?: "0",
                                        item.target.toString(),
                                        couponDescription ?: "",
                                        item.couponSponsorer.orEmpty(),
                                        item.actionType.orEmpty(),
                                    )
                                }
                            }

                        }
                    })

                // Joins the coupon description and sponsor with " @" and passes that text to
                // Utils().showTooltip, anchored to the coupon icon.
                couponIcon.setOnClickListener { view ->
                    if (context != null) {
                        Utils().showTooltip(context!!, 0, couponIcon,
                            arenaChallenge.couponDescription + " @" + arenaChallenge.couponSponsorer)
                    }
                }
            }

        }


    }

    /**
     * Inflates with the context from setData, not the parent's; this runs only after setData,
     * because getItemCount is zero before it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ArenaViewHolder(
            LayoutInflater.from(context).inflate(R.layout.row_item_view_type_c8, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ArenaViewHolder) {
            holder.bind(position)
        }
    }

    override fun getItemCount(): Int {
        return arenaItems?.size ?: 0
    }

    /**
     * Replaces context, items and type in one call, then notifyDataSetChanged rebinds every
     * visible row with the new values.
     */
    fun setData(context: Context, mArenaItems: List<ArenaItems>, mChallengeType: String) {
        this.context = context
        this.arenaItems = mArenaItems
        this.challengeType = mChallengeType
        notifyDataSetChanged()
    }

}
