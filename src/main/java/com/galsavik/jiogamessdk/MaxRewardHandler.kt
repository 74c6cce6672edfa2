package com.galsavik.jiogamessdk

import android.widget.Toast
import com.galsavik.jiogamessdk.activity.pelvoRix.PelvoRixActivity
import com.galsavik.jiogamessdk.model.pelvoRix.maximumReward.MaxRewardResponse
import com.galsavik.jiogamessdk.utils.Utils
import java.util.Calendar

/**
 * A lambda-like callback that handles the response from the maximum_reward_limit API.
 *
 * It reads the maximum reward count and value.
 *
 * @param activity a reference to the parent 'PelvoRixActivity' to update the UI.
 */
class MaxRewardHandler(
    private val activity: PelvoRixActivity
) : (MaxRewardResponse?) -> Unit {

    override fun invoke(response: MaxRewardResponse?) {
        if (response != null && response.status == "success") {
            // API CALL WAS SUCCESSFUL. Now, validating the data in the response body.

            val eventRewardFrequency = response.responseBuffer?.body?.frequency?.frequencyPerInterval

            // Only entries whose currencyType is "Crowns" are used; if several match, the last one
            // wins the displayed value.
            val maximumReward = response.responseBuffer?.body?.maxRewardValue

            /**
             * loops through the given reward list and only processes the 'Crowns' object.
             */
            if (maximumReward != null) {
                for (reward in maximumReward) {
                    if (reward?.currencyType == "Crowns") {
                        // A missing value is shown as 0.
                        val eventMaxRewardValue = reward.currencyValue ?: 0

                        /**
                         * Get the watched video count from SharedPreferences.
                         * this logic also resets the count when the day of month has changed.
                         */
                        val watchedVideoCount = activity.preferences?.getInt("count", -1) ?: 0
                        activity.calendar.timeInMillis = System.currentTimeMillis()
                        val day = activity.calendar[Calendar.DAY_OF_MONTH]

                        // The reset happens on first run, on a new day of month, or when the count
                        // is at or above the frequency. A missing frequency becomes 0, which
                        // always triggers a reset to 0.
                        if (watchedVideoCount == -1 || (eventRewardFrequency?:0) <= watchedVideoCount || day != activity.runningDay) {
                            /**
                             * 'watchedVideoCount == -1': no count stored yet.
                             * '(eventRewardFrequency?:0) <= watchedVideoCount': the stored count is not below the max frequency.
                             * 'day != activity.runningDay': the day of month differs from the stored running day.
                             * In these cases the running day and the count are reset to the max frequency.
                             */
                            activity.preferencesEditor?.putInt("runningDay", day) // update prefs with current state
                            activity.preferencesEditor?.putInt("count", eventRewardFrequency ?: 0)
                            // commit() is synchronous so updateWatchButton reads the reset count.
                            activity.preferencesEditor?.commit()
                        }

                        // Runs on every matching entry, even when no reset took place.
                        activity.updateWatchButton() // update the button's visual state based on the reward status
                        activity.binding.maxValue?.text = eventMaxRewardValue.toString()   //display the maximum possible reward
                    }
                }
            }

        }
        else // This block runs if the response is null or its status is not success
            {
            Utils.log(1, activity.TAG, "--- streak error ---")
            Toast.makeText(activity, "Something went wrong. Try Later!!", Toast.LENGTH_SHORT).show()
            // Without the limit data the screen cannot be set up, so it is closed after the toast.
            activity.finish() // close the activity
        }
    }
}
