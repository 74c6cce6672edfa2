/*
 * Fills the rows of a RecyclerView with arena tasks, using four row types. Each holder gets the
 * task list, a position, an arena id and a game session id. It fills its own view binding, loads
 * images with Glide and sets one tap target that opens the arena game play screen through
 * Navigation. The sealed base only passes binding.root to RecyclerView.ViewHolder, so an adapter
 * can pick a subclass and call its bindItem. Each holder shows a task as finished only when
 * completed is true, and navigates only when completed is false. The holders differ in layout, in
 * which view takes the tap and in what they pass as rewards.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.galsavik.jiogamessdk.model.arena.viewAll.TasksItem
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils

/**
 * Sealed, so the set of row types is fixed to the four nested holders. Each one keeps its own
 * binding and context, and the base keeps neither.
 */
sealed class TaskViewHolders(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * A row with a target line or a COMPLETED mark over a landscape thumbnail. The thumbnail is
     * the only tap target.
     */
    class TargetTaskViewHolder(
        val binding: TargetTaskItemBinding,
        val context: Context
    ) : TaskViewHolders(binding) {
        /**
         * A null tasks list gives a null task, and the row then shows the not-completed state with
         * "TARGET 0". A position outside the list makes List.get throw, so the adapter must pass
         * an index below the list size.
         */
        fun bindItem(tasks: List<TasksItem?>?, position: Int, arenaId: Int?,gameSessionId: Int?) {
            val task = tasks?.get(position)
            // completed is compared with true, so both false and null fall to the else branch.
            if (task?.completed == true) {
                // Both branches set colour, text, icon visibility and alpha. A recycled row must
                // not keep the state of the task it showed before.
                binding.targetText.setTextColor(ContextCompat.getColor(context,R.color.jioGreen))
                binding.targetText.text = "COMPLETED"
                binding.targetIcon.visibility = View.GONE
                binding.targetText.alpha = 1.0f
            } else {
                binding.targetText.text = "TARGET ${task?.target ?: 0}"
                binding.targetIcon.visibility = View.VISIBLE
                binding.targetText.setTextColor(Color.parseColor("#ffffff"))
                binding.targetText.alpha = 0.75f
            }
            // RoundedCorners(8) is applied as a bitmap transform before the centerCrop call, and
            // grey_light is shown when the load fails. DiskCacheStrategy.ALL keeps both the source
            // and the transformed image on disk.
            com.bumptech.glide.Glide.with(context).load(task?.taskGame?.landscapeThumbnail)
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(8)).error(R.color.grey_light).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).centerCrop()
                .into(binding.gameImage)
            // The prize image is cropped to a circle. dontAnimate stops the fade as a recycled row
            // gets a new image.
            com.bumptech.glide.Glide.with(context).load(task?.prize?.currencyMetadata?.image).centerCrop()
                .apply(com.bumptech.glide.request.RequestOptions().error(R.color.grey_light).dontAnimate().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).circleCrop())
                .into(binding.prizeImage)
            // Null sponsor or description values set null text, which leaves the TextView empty.
            binding.sponsorText.text = task?.prize?.currencyMetadata?.sponsorer
            binding.descriptionText.text = task?.prize?.currencyMetadata?.description
            // The listener is set again on each bind, so it captures this bind's task and ids and
            // not those of an earlier item.
            binding.gameImage.setOnClickListener { onItemClick(task,this, arenaId, gameSessionId) }
        }

        /**
         * arenaId goes both as the second argument and as challengeId, and a null value becomes
         * "0" in both. For example, arenaId null and gameSessionId 42 give "0", slotId "42" and
         * challengeId "0". A missing orientation defaults to 1, and a missing target becomes "0".
         */
        private fun onItemClick(task: TasksItem?,holder: TargetTaskViewHolder,arenaId: Int?,gameSessionId: Int?) {
            if (task != null && task.completed == false)
                Navigation.toArenaGamePlay(
                    holder.context,(arenaId ?: 0).toString(),task.taskGame?.gameId.toString(),task.taskGame?.playUrl?:"",task.taskGame?.orientation?:1,
                    gameName = task.taskGame?.gameName?:"",gameIcon = task.taskGame?.squareThumbnail?:"",isChallengeMode = true,taskId = (task.taskId ?: "0").toString(),
                    slotId = (gameSessionId ?: "0").toString(),challengeId = (arenaId ?: 0).toString(),target = (task.target?:0).toString(),
                    rewards = task.prize?.currencyMetadata?.description?:"",sponsor = task.prize?.currencyMetadata?.sponsorer?:"",challengeType = task.prize?.currencyType?:""
                )
        }
    }

    /**
     * A coupon-prize row on the layout shared with WinTaskViewHolder. It shows the coupon icon
     * instead of the crown, and the join button and coupon icon both take taps.
     */
    class CouponTaskViewHolder(
        val binding: RowItemViewTypeC8Binding,
        val context: Context
    ) : TaskViewHolders(binding) {
        /**
         * These properties are read once at creation and point at the same views as the binding
         * fields.
         */
        val couponIcon: ImageView = binding.couponIcon
        val crownIcon: ImageView = binding.crownIcon
        val winningsText: TextView = binding.winningsText
        val gameNameText: TextView = binding.gameNameText
        val targetScoreText: TextView = binding.targetScoreText

        fun bindItem(tasks: List<TasksItem?>?, position: Int, arenaId: Int?,gameSessionId: Int?) {
            val task = tasks?.get(position)
            // The prettyCount result is overwritten on the next line, because winningsText refers
            // to the same view as binding.winningsText.
            binding.winningsText.text = Utils.prettyCount(task?.prize?.value ?: 0)
            // The label is always the fixed word Win and does not include the prize value.
            winningsText.text = String.format("Win")
            // Both visibilities are set on each bind, because WinTaskViewHolder sets them the
            // other way on the same layout.
            crownIcon.visibility = View.GONE
            couponIcon.visibility = View.VISIBLE
            // The button looks disabled once the task is completed. It still gets a listener, but
            // onPlayClick does nothing in that case.
            if (task?.completed == true) {
                binding.joinButton.setBackgroundResource(R.drawable.round_disabled)
                binding.joinButton.text = String.format("COMPLETED")
            } else {
                binding.joinButton.setBackgroundResource(R.drawable.round_join)
                binding.joinButton.text = context.getString(R.string.play)
            }
            targetScoreText.text = "${task?.target}"
            gameNameText.text = task?.taskGame?.gameName
            com.bumptech.glide.Glide.with(context)
                .load(task?.taskGame?.squareThumbnail)
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(8)).error(R.color.grey_light).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                .centerCrop().into(binding.challengeIcon)

            // The tap goes to the companion's onPlayClick with this holder, so the function can
            // reach the context.
            binding.joinButton.setOnClickListener {
                onPlayClick(task,this,arenaId,gameSessionId,it)
            }

            // A tap on the coupon icon does not navigate. It only shows the coupon's details.
            couponIcon.setOnClickListener {
                onCouponClick(this,task,it)
            }
        }

        /**
         * The companion object has no holder instance, so its functions get the holder as a
         * parameter.
         */
        companion object{
            private  fun onPlayClick(
                task: TasksItem?,
                holder: CouponTaskViewHolder,
                arenaId: Int?,
                gameSessionId: Int?,
                view: View
            ) {
                // Same gate as the other holders: completed must be exactly false, so a task with
                // a null completed value never navigates. As the other coupon rows, it hands on the
                // coupon's description and sponsor, which the game screen shows as its reward.
                if (task != null && task.completed == false)
                    Navigation.toArenaGamePlay(
                        holder.context,(arenaId ?: 0).toString(),task.taskGame?.gameId.toString(),task.taskGame?.playUrl?:"",task.taskGame?.orientation?:1,
                        gameName = task.taskGame?.gameName?:"",gameIcon = task.taskGame?.squareThumbnail?:"",isChallengeMode = true,taskId = (task.taskId ?: "0").toString(),
                        slotId = (gameSessionId ?: "0").toString(),challengeId = (arenaId ?: 0).toString(),target = (task.target?:0).toString(),
                        rewards = task.prize?.currencyMetadata?.description?:"",sponsor = task.prize?.currencyMetadata?.sponsorer?:"",challengeType = task.prize?.currencyType?:"")
            }

            /**
             * The tooltip is anchored to couponIcon and not to the clicked view passed in. The
             * message is the description followed by "@" and the sponsor.
             */
            private fun onCouponClick(
                holder: CouponTaskViewHolder,
                task: TasksItem?,
                it: View
            ) {
                Utils().showTooltip(
                    holder.context,
                    view = holder.couponIcon,

                    message = "${task?.prize?.currencyMetadata?.description} @${task?.prize?.currencyMetadata?.sponsorer}"
                )
            }
        }
    }

    /**
     * A row for a task with a numeric prize. It is the same layout as the coupon row, but with the
     * crown shown and only the join button taking taps.
     */
    class WinTaskViewHolder(
        val binding: RowItemViewTypeC8Binding,
        val context: Context
    ) : TaskViewHolders(binding) {
        val couponIcon: ImageView = binding.couponIcon
        val crownIcon: ImageView = binding.crownIcon
        val winningsText: TextView = binding.winningsText
        val gameNameText: TextView = binding.gameNameText
        val targetScoreText: TextView = binding.targetScoreText

        fun bindItem(tasks: List<TasksItem?>?, position: Int, arenaId: Int?,gameSessionId: Int?) {
            val task = tasks?.get(position)
            // Overwritten right away: winningsText and binding.winningsText refer to the same view, so
            // the "Win …" text is what remains.
            binding.winningsText.text = Utils.prettyCount(task?.prize?.value ?: 0)
            // For a prize value of 500 the label reads "Win 500". Here the raw value is shown, not
            // the prettyCount form.
            winningsText.text = String.format("Win ${task?.prize?.value}")

            // This is the reverse of CouponTaskViewHolder, so a row moved between the two types
            // shows the right icon.
            couponIcon.visibility = View.GONE
            crownIcon.visibility = View.VISIBLE
            if (task?.completed == true) {
                binding.joinButton.setBackgroundResource(R.drawable.round_disabled)
                binding.joinButton.text = String.format("COMPLETED")
            } else {
                binding.joinButton.setBackgroundResource(R.drawable.round_join)
                binding.joinButton.text = context.getString(R.string.play)
            }
            targetScoreText.text = "${task?.target}"
            gameNameText.text = task?.taskGame?.gameName
            com.bumptech.glide.Glide.with(context)
                .load(task?.taskGame?.squareThumbnail)
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(8)).error(R.color.grey_light).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                .centerCrop().into(binding.challengeIcon)

            // The coupon icon is hidden here and gets no listener of its own.
            binding.joinButton.setOnClickListener {
                onPlayClick(task, this,arenaId,gameSessionId,it)
            }
        }

        companion object{
            /**
             * It uses the same completed == false gate as the others. rewards is the prize value
             * as text, with a null value sent as "0", and no sponsor argument is passed.
             */
            private  fun onPlayClick(
                task: TasksItem?,
                holder: WinTaskViewHolder,
                arenaId: Int?,
                gameSessionId: Int?,
                view: View
            ) {
                if (task != null && task.completed == false)
                    Navigation.toArenaGamePlay(
                        holder.context,(arenaId ?: 0).toString(),task.taskGame?.gameId.toString(),task.taskGame?.playUrl?:"",task.taskGame?.orientation?:1,
                        gameName = task.taskGame?.gameName?:"",gameIcon = task.taskGame?.squareThumbnail?:"",isChallengeMode = true,taskId = (task.taskId ?: "0").toString(),
                        slotId = (gameSessionId ?: "0").toString(),challengeId = (arenaId ?: 0).toString(),target = (task.target?:0).toString(),
                        rewards = (task.prize?.value ?: 0).toString(),challengeType = task.prize?.currencyType?:"")
            }
        }
    }

    /**
     * A crown challenge row on its own layout. It shows the prize value and a target or COMPLETED
     * line, and the challenge image takes the tap.
     */
    class CrownViewHolder(
        val binding: CrownChallengeRowBinding,
        val context: Context
    ) : TaskViewHolders(binding) {
        fun bindItem(tasks: List<TasksItem?>?, position: Int, arenaId: Int?,gameSessionId: Int?) {
            val task = tasks?.get(position)
            // On this layout nothing overwrites the prettyCount text, so the shortened prize value
            // stays visible.
            binding.textViewCrownChallenge.text = Utils.prettyCount(task?.prize?.value ?: 0)
            if (task?.completed == true) {
                binding.textViewTargetScoreCrownChallenge.setTextColor(ContextCompat.getColor(context, R.color.jioGreen))
                binding.textViewTargetScoreCrownChallenge.text = "COMPLETED"
                binding.imageViewTarget.visibility = View.GONE
                // Here alpha is applied to the whole bottom row. In TargetTaskViewHolder it is
                // applied only to the text.
                binding.linearLayoutCrownChallengeBottom.alpha = 1.0f
            } else {
                binding.textViewTargetScoreCrownChallenge.text = "TARGET ${task?.target ?: 0}"
                binding.imageViewTarget.visibility = View.VISIBLE
                binding.textViewTargetScoreCrownChallenge.setTextColor(Color.parseColor("#ffffff"))
                binding.linearLayoutCrownChallengeBottom.alpha = 0.75f
            }
            com.bumptech.glide.Glide.with(context).load(task?.taskGame?.squareThumbnail)
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(8)).error(R.color.grey_light).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                .centerCrop().into(binding.imageViewChallengeCrown)

            // The tapped view is passed to onItemClick, which does not use it for navigation.
            binding.imageViewChallengeCrown.setOnClickListener { onItemClick(task,this,arenaId,gameSessionId,it) }
        }

        companion object{
            /**
             * A completed task or a null task does nothing. Otherwise it navigates with the prize
             * value as rewards, the same way as WinTaskViewHolder.
             */
            private fun onItemClick(task: TasksItem?,holder: CrownViewHolder,arenaId: Int?,gameSessionId: Int?, view: View) {
                if (task != null && task.completed == false)
                    Navigation.toArenaGamePlay(
                        holder.context,(arenaId ?: 0).toString(),task.taskGame?.gameId.toString(),task.taskGame?.playUrl?:"",task.taskGame?.orientation?:1,
                        gameName = task.taskGame?.gameName?:"",gameIcon = task.taskGame?.squareThumbnail?:"",isChallengeMode = true,taskId = (task.taskId ?: "0").toString(),
                        slotId = (gameSessionId ?: "0").toString(),challengeId = (arenaId ?: 0).toString(),target = (task.target?:0).toString(),
                        rewards = (task.prize?.value ?: 0).toString(),challengeType = task.prize?.currencyType?:"")
            }


        }
    }
}
