package com.galsavik.jiogamessdk

import android.view.View
import com.galsavik.jiogamessdk.activity.ProfileNewActivity
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils

/**
 * A lambda-like callback that applies the initial editable state of the profile screen.
 *
 * @param activity Reference to the parent 'ProfileNewActivity' to update the UI.
 */
class ProfileSetupHandler(
    private val activity: ProfileNewActivity
) : (Boolean, Long) -> Unit {

    /**
     * The Long argument is not used; only the flag drives the screen state.
     */
    override fun invoke(aZcasd: Boolean, v: Long) {
        applyInitialState(aZcasd)
    }

    private fun applyInitialState(aZcasd: Boolean) {
        // The name input is focusable, enabled and fully opaque only when editable.
        activity.binding.editTextUsername.isFocusable = aZcasd
        activity.binding.editTextUsername.isEnabled = aZcasd
        // When not editable, the input is dimmed to 0.6 to show it is locked.
        activity.binding.editTextUsername.alpha = if (aZcasd) 1f else 0.6f
        Utils.log(4, activity.TAG, "initialValueSetup aZcasd $aZcasd")

        if (!aZcasd)
        {
            // Not editable: show the view that opens the username update screen.
            activity.binding.viewEmpty.visibility = View.VISIBLE
            // The listener is set again on each call; an earlier listener is replaced, not
            // stacked.
            activity.binding.viewEmpty.setOnClickListener { view: View -> onUpdateUsernameClick(activity, view) }
        } else {
            // Editable: hide that view.
            activity.binding.viewEmpty.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Passes the profile values as they are at click time, not at setup time.
         */
        fun onUpdateUsernameClick(activity: ProfileNewActivity, v: View) {
            Navigation.toUpdateUsernameNew(
                activity,
                activity.gamerName,
                activity.fullName,
                activity.dob,
                activity.gender
            )
        }
    }
}
