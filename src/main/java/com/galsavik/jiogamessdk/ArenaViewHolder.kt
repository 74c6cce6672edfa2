/*
 * Binds arena list rows of two kinds, coupon challenges and crown challenges, from ArenaItems
 * taken by position out of an untyped list. Each holder's bind picks a completed or pending look
 * from the item's enrolled flag, loads images with Glide and installs a click listener. Clicking a
 * pending row passes the item's fields, with fallbacks for nulls, to Navigation.toArenaGamePlay. A
 * completed row only shows a toast.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.galsavik.jiogamessdk.model.optimizedArenaHome.ArenaItems
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils
import com.bumptech.glide.load.engine.DiskCacheStrategy

sealed class ArenaViewHolder(binding: ViewBinding) :
    RecyclerView.ViewHolder(binding.root) {
    class ArenaChallengeViewHolder(val binding: RowItemChallengeCouponBinding,val context: Context) : ArenaViewHolder(binding) {
        fun bind(position: Int, dataList: List<*>?) {
            // The unchecked cast throws ClassCastException if the element is not an ArenaItems. A
            // null list gives a null item, which renders as pending with TARGET 0 and makes every
            // click fallback apply.
            val item = dataList?.get(position) as ArenaItems?
            if(item != null && item.enrolled){
                binding.statusText.setTextColor(ContextCompat.getColor(context,R.color.jioGreen))
                binding.statusText.text = "COMPLETED"
                binding.pendingView.visibility = View.GONE
                binding.challengeCard.alpha = 0.9f
            }
            else {
                binding.statusText.text = "TARGET ${item?.target ?: 0}"
                binding.pendingView.visibility = View.VISIBLE
                binding.statusText.setTextColor(Color.parseColor("#ffffff"))
                binding.challengeCard.alpha = 0.75f
            }
            // Crops to fill, rounds corners by 8 pixels and shows a light grey placeholder while
            // loading. It caches both the source and the transformed image on disk.
            Glide.with(context).load(item?.image)
                .apply(
                    (RequestOptions().transform(CenterCrop(),
                        RoundedCorners(8))
                        .placeholder(R.color.grey_light) as RequestOptions)
                        .diskCacheStrategy(
                            DiskCacheStrategy.ALL
                        )
                )
                .centerCrop()
                .into(binding.gameImage)

            // The listener is replaced on every bind, so it captures this row's item rather than a
            // recycled row's item.
            binding.gameImage.setOnClickListener {
                if (item != null && item.enrolled) {
                    Toast.makeText(context, "Yay!! Challenge Already Completed", Toast.LENGTH_SHORT)
                        .show()
                    return@setOnClickListener
                }
                // Null fields fall back to fixed defaults. Because id and gameId go through
                // toString, a null id arrives as the text "null", while a null target arrives as
                // "0".
                Navigation.toArenaGamePlay(
                    context,
                    item?.id.toString(),
                    item?.gameId.toString(),
                    item?.clickUrl ?: "",
                    item?.orientation ?: 1,
                    false,
                    item?.gameName ?: "",
                    item?.image ?: "",
                    true,
                    item?.source ?: "0",
                    item?.bgColor ?: "0",
                    item?.title ?: "0",
                    (item?.target ?: 0).toString(),
                    item?.couponDescription ?: "",
                    item?.couponSponsorer ?: "",
                    item?.actionType ?: "",
                )
            }
            // Assigning null here leaves the sponsor and description texts empty.
            binding.couponSponsorText.text = item?.couponSponsorer
            binding.couponDescriptionText.text = item?.couponDescription
            Glide.with(context).load(
                item?.couponImage
            )
                .apply(
                    (RequestOptions().transform(CenterCrop(), RoundedCorners(8))
                        .placeholder(R.color.grey_light) as RequestOptions)
                        .diskCacheStrategy(
                            DiskCacheStrategy.ALL
                        )
                )
                .centerCrop()
                .into(binding.couponImage)
        }
    }

    class ArenaCrownViewHolder(val binding: RowItemChallengeCrownBinding,private val context: Context) : ArenaViewHolder(binding) {
        fun bind(position: Int, dataList: List<*>?) {
            // Same cast and null behavior as the coupon holder; with no item, the crown text shows
            // prettyCount of 0.
            val item = dataList?.get(position) as ArenaItems?
            binding.crownText.text = Utils.prettyCount(item?.crowns ?: 0)
            if(item != null && item.enrolled){
                binding.targetScoreText.setTextColor(ContextCompat.getColor(context,R.color.jioGreen))
                binding.targetScoreText.text = "COMPLETED"
                binding.targetImage.visibility = View.GONE
                // Completed crown rows go fully opaque, whereas completed coupon cards stay at
                // 0.9.
                binding.root.alpha = 1f
            }
            else {
                binding.targetScoreText.text = "TARGET ${item?.target ?: 0}"
                binding.targetImage.visibility = View.VISIBLE
                binding.targetScoreText.setTextColor(Color.parseColor("#ffffff"))
                binding.root.alpha = 0.75f
            }
            Glide.with(context).load(
                item?.image
            ).apply(
                (RequestOptions().transform(
                    CenterCrop(),
                    RoundedCorners(8)
                )
                    .placeholder(R.color.grey_light) as RequestOptions)
                    .diskCacheStrategy(
                        DiskCacheStrategy.ALL
                    )
            )
                .centerCrop()
                .into(binding.backgroundImage)
            // Lets accessibility services announce the game name for this clickable image.
            binding.backgroundImage.contentDescription=item?.gameName
            binding.backgroundImage.setOnClickListener {
                if (item != null && item.enrolled) {
                    Toast.makeText(context, "Yay!! Challenge Already Completed", Toast.LENGTH_SHORT)
                        .show()
                    return@setOnClickListener
                }
                // Same argument order as the coupon holder's call, except that the fourteenth
                // argument carries the crown count where the coupon holder passes the coupon
                // description.
                Navigation.toArenaGamePlay(
                    context,
                    item?.id.toString(),
                    item?.gameId.toString(),
                    item?.clickUrl ?: "",
                    item?.orientation ?: 1,
                    false,
                    item?.gameName ?: "",
                    item?.image ?: "",
                    true,
                    item?.source ?: "0",
                    item?.bgColor ?: "0",
                    item?.title ?: "0",
                    (item?.target ?: 0).toString(),
                    (item?.crowns ?: 0).toString(),
                    item?.couponSponsorer ?: "",
                    item?.actionType ?: "",
                )
            }
        }
    }
}
