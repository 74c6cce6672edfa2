/*
 * Applies the result of a username availability check to ChangeUseNameActivityNew as a (Boolean)
 * -> Unit callback. It always reveals the status text and hides the update progress bar. It then
 * shows either the available message in green with saving enabled, or the unavailable message in
 * red with saving disabled. Only an available result stores the checked name on the activity, so a
 * rejected name leaves any earlier accepted one in place.
 */
package com.galsavik.jiogamessdk

import com.galsavik.jiogamessdk.activity.ChangeUseNameActivityNew.Companion.enableSaveButton
import com.galsavik.jiogamessdk.activity.ChangeUseNameActivityNew.Companion.disableSaveButton
import android.view.View
import androidx.core.content.ContextCompat
import com.galsavik.jiogamessdk.activity.ChangeUseNameActivityNew

/**
 * username is the name that was checked, fixed when the callback is built, so the stored name
 * matches the result it came with.
 */
class UsernameAvailabilityCallback(
    private val activity: ChangeUseNameActivityNew,
    private val username: String
) : (Boolean) -> Unit {
    override fun invoke(isAvailable: Boolean) {
        activity.binding.textViewUserNameStatus.visibility = View.VISIBLE
        activity.binding.progressbarUpdate.visibility = View.INVISIBLE
        if (isAvailable) {
            activity.binding.textViewUserNameStatus.text =
                activity.resources.getString(R.string.available_username)
            activity.binding.textViewUserNameStatus.setTextColor(
                ContextCompat.getColor(
                    activity.mContext,
                    R.color.jioGreen
                )
            )
            // enableSaveButton and disableSaveButton are companion extension functions imported
            // from the activity class and called on this activity.
            activity.enableSaveButton()
            activity.username = username
        } else {
            activity.binding.textViewUserNameStatus.text =
                activity.resources.getString(R.string.not_available_username)
            activity.binding.textViewUserNameStatus.setTextColor(
                ContextCompat.getColor(
                    activity.mContext,
                    R.color.timerRed
                )
            )
            activity.disableSaveButton()
        }
    }
}
