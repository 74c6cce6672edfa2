package com.galsavik.jiogamessdk

import android.view.View
import android.widget.Toast
import com.galsavik.jiogamessdk.activity.pelvoRix.PelvoRixActivity
import com.galsavik.jiogamessdk.model.pelvoRix.claimRewards.ClaimRewardsResponse
import com.galsavik.jiogamessdk.utils.Utils

/**
 * A lambda-like callback that handles the response from the claim rewards API.
 *
 * It checks if the claim was successful and updates the UI.
 *
 * @param activity Reference to the parent 'PelvoRixActivity' to update the UI.
 * @param policyName The 'policyName' of the reward that was claimed (e.g., daily vs. ad).
 * @param day The day index of the claimed reward.
 */
class ClaimRewardHandler(
    private val activity: PelvoRixActivity,
    private val policyName: String,
    private val day: Int
) : (ClaimRewardsResponse?) -> Unit {

    override fun invoke(response: ClaimRewardsResponse?) {
        handleClaimResponse(response)
    }

    private fun handleClaimResponse(response: ClaimRewardsResponse?) {
        // A null response and any status other than "success" are treated alike and only produce
        // the generic error toast below.
        if (response != null && response.status == "success") {
            val isRewarded = response.responseBuffer?.body?.isRewardSuccess

            activity.loadStreak()

            // Update the global 'currencyValue' with the new balance from the response.
            Utils.currencyValue = response.responseBuffer?.body?.totalBalance?.get(0)?.currencyValue ?: Utils.currencyValue
            activity.setCurrencyText(Utils.currencyValue.toString())

            if (isRewarded == true) // Success! The user got the reward.
            {
                // Only this policy name counts as a daily claim; every other policy, including the
                // advert one, takes the video branch.
                if (policyName == "POLICY_REWARD_SCRATCHCARD_DEFAULT")
                {
                    // day is zero-based, so day 0 is shown to the user as "Day 1".
                    Toast.makeText(activity, "Day ${day + 1} reward claimed.", Toast.LENGTH_SHORT).show()
                }
                else
                {
                    // Handling the video reward claim.
                    Toast.makeText(activity, "Video reward claimed.", Toast.LENGTH_SHORT).show()

                    // Only decrement the stored 'count' value when it is positive.
                    val videoWatchedCount = activity.preferences?.getInt("count", -1)
                    if (videoWatchedCount != null)
                    {
                        if (videoWatchedCount > 0) {
                            activity.preferencesEditor?.putInt("count", videoWatchedCount - 1)
                            // commit() writes synchronously so the new count is stored before
                            // updateWatchButton reads it.
                            activity.preferencesEditor?.commit()
                        }
                    }

                    // Update the balance from the response again.
                    Utils.currencyValue = response.responseBuffer?.body?.totalBalance?.get(0)?.currencyValue ?: Utils.currencyValue
                    activity.setCurrencyText(Utils.currencyValue.toString())

                    // Reset the watch button state.
                    activity.binding.linearLayoutVideoButton.isEnabled = true
                    activity.binding.progressbarPlay.visibility= View.GONE
                    activity.binding.imageViewPlay.visibility= View.VISIBLE
                    activity.updateWatchButton()
                }
            }
            else // Failure! The reward claim itself failed.
            {
                // Handling the daily ad limit.
                if (policyName == "POLICY_REWARD_ADVERT_DEFAULT") {
                    val failureReason = response.responseBuffer?.body?.failureReason
                    // On the daily limit the count is forced to 0 and the watch layout dimmed, so
                    // the button stays off until the count is reset elsewhere.
                    if (failureReason == "MAX_LIMIT_REACHED_FOR_EVENT") {
                        activity.binding.constraintLayoutVideo.alpha = 0.6f
                        activity.binding.linearLayoutVideoButton.isEnabled = false
                        activity.preferencesEditor?.putInt("count", 0)
                        activity.preferencesEditor?.commit()
                        activity.updateWatchButton()
                        Toast.makeText(activity, "Maximum limit reached. Try Again Tomorrow!",  Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(activity, "Try Again Later!", Toast.LENGTH_SHORT).show()
                    }
                    activity.binding.progressbarPlay.visibility = View.GONE
                    activity.binding.imageViewPlay.visibility = View.VISIBLE
                }
                else
                {
                    // A failed claim under any other policy is reported as retry-tomorrow, without
                    // a failure reason.
                    Toast.makeText(activity, "Try Again Tomorrow!", Toast.LENGTH_SHORT).show()
                }
            }
        }
        else // No response or no success status.
        {
            Utils.log(1, activity.TAG, "--- reward claim error ---")
            Toast.makeText(activity, "Please try later", Toast.LENGTH_SHORT).show()
        }
    }
}
