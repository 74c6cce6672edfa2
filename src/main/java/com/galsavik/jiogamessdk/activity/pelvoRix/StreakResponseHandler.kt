/*
 * Builds the daily-streak screen from a streak response. On success it asks the activity for the
 * current day position, fills a horizontal streak list, picks the bonus texts and image for that
 * position, loads the image with Glide and swaps the loader for the content. On the seventh day it
 * also shows either a claimed marker or a claim button tied to the activity's claimReward. A null
 * or unsuccessful response is logged, shown as a toast, and closes the activity.
 */
package com.galsavik.jiogamessdk.activity.pelvoRix

import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.galsavik.jiogamessdk.R
import com.galsavik.jiogamessdk.StreakAdapter
import com.galsavik.jiogamessdk.model.pelvoRix.streakResponse.StreakResponse
import com.galsavik.jiogamessdk.utils.Utils

class StreakResponseHandler(private val activity: PelvoRixActivity) : (StreakResponse?) -> Unit {

    override fun invoke(response: StreakResponse?) {
        handleStreak(response)
    }

    fun handleStreak(response: StreakResponse?) {
        // Only a status of exactly "success" counts; anything else, including a null response,
        // takes the error branch.
        if (response != null && response.status == "success") {
            val responseBuffer = response.responseBuffer
            // A missing streak length falls back to 0, while the day list may stay null and is
            // passed on unchanged.
            val streakLength = responseBuffer?.body?.streak?.currStreakLength ?: 0
            val currentStreak = responseBuffer?.body?.streak?.currStreak
            val position = activity.computeStreakDay(
                streakLength,
                currentStreak
            )

            val adapter = StreakAdapter(activity, currentStreak, streakLength, position)
            activity.binding.streakList.adapter = adapter
            val layoutManager = LinearLayoutManager(activity)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            activity.binding.streakList.layoutManager = layoutManager

            // Positions 0 and 6 leave the list at its starting scroll; any other position scrolls
            // to the item before it, so position 3 scrolls to index 2.
            if (position != 0 && position != 6) {
                activity.binding.streakList.scrollToPosition(position - 1)
            }

            // This default image stays for positions below 5 and for a seventh day whose bonus was
            // already claimed.
            var imageUrl = "https://assets.example/MiniApp/assets/day1_5.webp"
            // Positions 0 to 4 get the generic seven-day texts, 5 gets the coming-up texts, and
            // anything above 5 is treated as the seventh day.
            if (position < 5) {
                activity.binding.bonusTitle.text = activity.getString(R.string.day_7_bonus)
                activity.binding.bonusHeadline.text = activity.getString(R.string.earn_free_crowns)
                activity.binding.bonusSubtitle.text = activity.getString(R.string.for_7_days)
                activity.binding.bonusFooter.text = activity.getString(R.string.win_upto)
            } else {
                if (position == 5) {
                    activity.binding.bonusTitle.text = activity.getString(R.string.day_7_bonus)
                    activity.binding.bonusHeadline.text = activity.getString(R.string.coming_up)
                    activity.binding.bonusSubtitle.text = activity.getString(R.string.tomorrow)
                    activity.binding.bonusFooter.text = activity.getString(R.string.stay_tuned)
                    imageUrl = "https://assets.example/MiniApp/assets/day_6.webp"
                } else {
                    // The seventh day's entry tells whether the bonus was already claimed
                    val streakItem = currentStreak?.get(6)
                    val isClaimed = streakItem?.isClaimed == true
                    if (isClaimed) {
                        activity.binding.claimedView.visibility = View.VISIBLE
                        activity.binding.claimButton.visibility = View.GONE
                    } else {
                        activity.binding.claimButton.visibility = View.VISIBLE
                        activity.binding.claimedView.visibility = View.GONE

                        // The button swaps to the claimed view right after claimReward is called,
                        // without waiting for its result; the current position goes along with the
                        // reward policy.
                        activity.binding.claimButton.setOnClickListener {
                            activity.claimReward("POLICY_REWARD_SCRATCHCARD_DEFAULT", position)
                            activity.binding.claimButton.visibility = View.GONE
                            activity.binding.claimedView.visibility = View.VISIBLE
                        }
                        imageUrl = "https://assets.example/MiniApp/assets/day_7.webp"
                    }
                    activity.binding.bonusTitle.text = activity.getString(R.string.day_7_bonus)
                    activity.binding.bonusHeadline.text = activity.getString(R.string.earn_free_crowns)
                    activity.binding.bonusSubtitle.text = activity.getString(R.string.for_7_days)
                    activity.binding.bonusFooter.text = activity.getString(R.string.win_upto)
                }
            }

            // The grey_light colour shows until the image arrives.
            Glide.with(activity)
                .load(imageUrl)
                .placeholder(R.color.grey_light)
                .into(activity.binding.bonusImage)

            // The content appears and the loader hides only here; the error branch closes the
            // activity instead.
            activity.binding.streakLayout.visibility = View.VISIBLE
            activity.binding.streakContent.visibility = View.VISIBLE
            activity.binding.streakLoader.visibility = View.GONE
        } else {
            Utils.log(
                1,
                activity.TAG,
                "--- streak error ---"
            )
            Toast.makeText(
                activity,
                "Something went wrong. Try Later!!",
                Toast.LENGTH_SHORT
            ).show()
            activity.finish()
        }
    }
}
