/*
 * Lists a tournament's tasks as rows that show the game, the target score and the prize, with a
 * button to play. The owner sets mContext, tasks, activity, challengeType and arenaId, and then
 * binds the rows. Each bind hands these values to TaskViewHolder.bindTask, which fills the row for
 * one of two prize types. For "Crowns" the click goes to TasksClickListener. For "CouponCDS" a
 * click on an unfinished task opens the arena game screen through Navigation and closes the
 * hosting activity. The companion playTask does the same launch for callers outside the row,
 * calling a ButtonClickListener first.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.click.TasksClickListener
import com.galsavik.jiogamessdk.activity.arena.GamePlayArenaActivity
import com.galsavik.jiogamessdk.fragment.arena.ugTournament.ArenaClickDispatcher
import com.galsavik.jiogamessdk.model.arena.viewAll.TasksItem
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils

class TaskListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Must be assigned before the first bind; reading it earlier throws
     * UninitializedPropertyAccessException. It is used for strings and Glide, while clicks close
     * the holder's own context.
     */
    lateinit var mContext: Context
    var tasks: List<TasksItem>? = null

    var activity: FragmentActivity? = null
    var challengeType: String = ""
    var arenaId: Int? = 0
    /**
     * Copies arenaId's value when the adapter is built, so it starts as 0 and does not follow
     * later assignments to arenaId.
     */
    var tournamentId = arenaId

    override fun getItemCount() = tasks?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only makes TaskViewHolder.
        val taskViewHolder = holder as TaskViewHolder
        val task = tasks?.get(position)
        // A non-recyclable holder is left out of the reuse pool. Each row keeps its own views and
        // listeners, and no holder is bound for a second task.
        taskViewHolder.setIsRecyclable(false)
        // A null list entry leaves the row as inflated, with no text or listener.
        task?.let {
            taskViewHolder.bindTask(it, mContext, arenaId, tournamentId, challengeType, activity)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = RowBinding.inflate(LayoutInflater.from(parent.context), parent)
        // The holder keeps the parent's context, which the coupon click later casts to
        // GamePlayArenaActivity to close it.
        return TaskViewHolder(binding, parent.context)
    }

    class TaskViewHolder(
        val binding: RowBinding,
        val context: Context
    ):RecyclerView.ViewHolder(binding.rootLayout) {

        fun bindTask(
            task: TasksItem,
            mContext: Context,
            arenaId: Int?,
            tournamentId: Int?,
            challengeType: String,
            activity: FragmentActivity?
        ) {
            // Color.parseColor throws on a malformed string. In that case the method returns
            // before any text, image or listener is set.
            try {
                binding.gameNameText.setTextColor(Color.parseColor("#B2B2B2"))
                binding.scorePointKeyText.setTextColor(Color.parseColor("#FFFFFF"))
                binding.targetScoreText.setTextColor(Color.parseColor("#1CA959"))
                binding.winningsText.setTextColor(Color.parseColor("#ffffff"))
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
            // ALL caches both the fetched thumbnail and the rounded, cropped result, so rebinding
            // the same game can skip the network.
            val cacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy.ALL
            try{
                // Any challenge type other than these two exact strings leaves the row with its
                // colours only.
                when (challengeType) {
                    "Crowns" -> {
                        binding.winningsText.text = Utils.prettyCount(task.prize?.value?:0)
                        binding.winningsText.text = String.format("Win " + task.prize?.value.toString())
                        binding.imageViewCoupon.visibility = View.GONE
                        binding.crownIcon.visibility = View.VISIBLE
                        // Only true counts as completed; false and null both get the active
                        // background and the play label.
                        if (task.completed == true){
                            binding.joinButton.setBackgroundResource(R.drawable.round_disabled)
                            binding.joinButton.text = String.format("COMPLETED")
                        }else{
                            binding.joinButton.setBackgroundResource(R.drawable.round_join)
                            binding.joinButton.text = mContext.getString(R.string.play)
                        }
                        // A null target is printed as "null".
                        binding.targetScoreText.text = task.target.toString()
                        binding.gameNameText.text = task.taskGame?.gameName

                        // Corners are rounded by 8 pixels; a failed load shows the grey_light
                        // colour instead.
                        com.bumptech.glide.Glide.with(mContext)
                            .load(task.taskGame?.squareThumbnail)
                            .apply(
                                com.bumptech.glide.request.RequestOptions().transform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(8)).error(R.color.grey_light).diskCacheStrategy(cacheStrategy)
                            )
                            .centerCrop()
                            .into(binding.challengeIcon)

                        // Crowns rows hand the task, ids, context and activity to
                        // TasksClickListener. The coupon branch's inline launch is not used for
                        // them.
                        binding.joinButton.setOnClickListener(
                            TasksClickListener(
                                task,
                                arenaId,
                                tournamentId,
                                mContext,
                                activity
                            )
                        )
                    }
                    "CouponCDS" -> {
                        binding.winningsText.text = Utils.prettyCount(task.prize?.value?:0)
                        binding.winningsText.text = String.format("Win")
                        binding.crownIcon.visibility = View.GONE
                        binding.imageViewCoupon.visibility = View.VISIBLE
                        if (task.completed == true){
                            binding.joinButton.setBackgroundResource(R.drawable.round_disabled)
                            binding.joinButton.text = String.format("COMPLETED")
                        }else{
                            binding.joinButton.setBackgroundResource(R.drawable.round_join)
                            binding.joinButton.text = mContext.getString(R.string.play)
                        }
                        binding.targetScoreText.text = task.target.toString()
                        binding.gameNameText.text = task.taskGame?.gameName
                        com.bumptech.glide.Glide.with(mContext)
                            .load(task.taskGame?.squareThumbnail)
                            .apply(
                                com.bumptech.glide.request.RequestOptions().transform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(8)).error(R.color.grey_light).diskCacheStrategy(cacheStrategy)
                            )
                            .centerCrop()
                            .into(binding.challengeIcon)
                        // The listener runs later, outside the surrounding try, so errors thrown
                        // on click are not caught by it.
                        binding.joinButton.setOnClickListener {

                            // A null completed flag shows the play button but makes the click do
                            // nothing, since only an explicit false launches the game.
                            if (task.completed == false) {
                                // Missing ids fall back to 0, orientation to 1 and strings to
                                // empty. arenaId feeds challengeId.
                                Navigation.toArenaGamePlay(
                                    mContext,
                                    challengeId = (arenaId?:0).toString(),
                                    gameId = task.taskGame?.gameId.toString(),
                                    gamePlayUrl = task.taskGame?.playUrl?:"",
                                    orientation = task.taskGame?.orientation?:1,
                                    gameName = task.taskGame?.gameName?:"",
                                    gameIcon = task.taskGame?.squareThumbnail?:"",
                                    isChallengeMode = true,
                                    taskId = (task.taskId?:0).toString(),
                                    tournamentID = (tournamentId ?: 0).toString(),
                                    target = (task.target?:0).toString(),
                                    rewards = (task.prize?.value?:0).toString(),
                                    challengeType = task.prize?.currencyType?:""
                                )
                                (context as GamePlayArenaActivity).finish()
                            }
                        }
                        // The dispatcher receives the context, this holder and the task, so a
                        // click can reach showCouponTooltip on this holder.
                        binding.imageViewCoupon.setOnClickListener(
                            ArenaClickDispatcher(
                                mContext,
                                1, this, task
                            )
                        )
                    }

                }
            }catch(e:Exception){
                // An error inside a branch is only printed, leaving the row partly filled up to
                // the failing step.
                e.printStackTrace()
            }


        }

        /**
         * The message has the form "<description> @<sponsor>", with "null" for missing fields, and
         * is anchored to the coupon icon.
         */
        fun showCouponTooltip(mContext: Context, task: TasksItem) {
            Utils().showTooltip(
                mContext,
                view = binding.imageViewCoupon,
                message = "${task.prize?.currencyMetadata?.description} @${task.prize?.currencyMetadata?.sponsorer}"
            )
        }

        companion object {
            // Starts the task's game if it is not completed yet and closes the given activity.
            @JvmStatic
            fun playTask(
                task: TasksItem,
                buttonClickListener: ButtonClickListener?,
                arenaId: Int?,
                tournamentId: Int?,
                mContext: Context,
                activity: FragmentActivity?,
                view: View?
            ) {
                // Same launch as the coupon click. Here it finishes the passed activity, and a
                // null activity skips that step.
                if (task.completed == false) {
                    // Runs before navigation, so the caller can react before the game screen
                    // starts.
                    buttonClickListener?.onButtonClick()
                    // Missing ids become "0", orientation 1, and the other strings empty. For
                    // example, a task with taskId 7 and no prize sends taskId "7" and rewards "0".
                    Navigation.toArenaGamePlay(
                        mContext,
                        challengeId = (arenaId?:0).toString(),
                        gameId = task.taskGame?.gameId.toString(),
                        gamePlayUrl = task.taskGame?.playUrl?:"",
                        orientation = task.taskGame?.orientation?:1,
                        gameName = task.taskGame?.gameName?:"",
                        gameIcon = task.taskGame?.squareThumbnail?:"",
                        isChallengeMode = true,
                        taskId = (task.taskId?:0).toString(),
                        tournamentID = (tournamentId ?: 0).toString(),
                        target = (task.target?:0).toString(),
                        rewards = (task.prize?.value?:0).toString(),
                        challengeType = task.prize?.currencyType?:""
                    )
                    (activity as GamePlayArenaActivity?)?.finish()
                }
            }
        }

    }

    /**
     * Lets a caller of playTask hear about a launch; it is only called when the task is not
     * completed.
     */
    interface ButtonClickListener {
        fun onButtonClick()
    }

}
