/*
 * Receives rewarded-video ad events for PelvoRixActivity. A load failure or an unfinished video
 * shows a toast and restores the play control by hiding the progress bar, showing the play icon
 * and re-enabling the video button. A fully watched video instead asks the activity to claim the
 * advert reward.
 */
package com.galsavik.jiogamessdk.activity.pelvoRix

import android.view.View
import android.widget.Toast
import com.galsavik.jiogamessdk.JioAdsModule
import com.galsavik.jiogamessdk.utils.Utils

class VideoAdCallback(private val activity: PelvoRixActivity) : JioAdsModule.RewardedAdListener {

    /**
     * This only logs and changes nothing on screen.
     */
    override fun onAdPrepared() {
        Utils.log(
            1,
            activity.TAG,
            "onAdPrepared: adSpotID: "
        )
    }

    override fun onAdLoadFailed() {
        Toast.makeText(
            activity,
            "Could not load the video. Try Later!!",
            Toast.LENGTH_SHORT
        ).show()
        activity.binding.progressbarPlay.visibility = View.GONE
        activity.binding.imageViewPlay.visibility = View.VISIBLE
        activity.binding.linearLayoutVideoButton.isEnabled = true
    }

    override fun onAdCompleted(completed: Boolean) {
        if (completed) {
            // The advert reward is claimed with position 0, and the play control is not restored
            // on this path.
            activity.claimReward("POLICY_REWARD_ADVERT_DEFAULT", 0)
        } else {
            Toast.makeText(
                activity,
                "No rewards for incomplete video.",
                Toast.LENGTH_SHORT
            ).show()
            activity.binding.progressbarPlay.visibility = View.GONE
            activity.binding.imageViewPlay.visibility = View.VISIBLE
            activity.binding.linearLayoutVideoButton.isEnabled = true
        }
    }
}
