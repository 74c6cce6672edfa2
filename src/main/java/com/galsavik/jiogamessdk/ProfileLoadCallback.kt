package com.galsavik.jiogamessdk

import android.os.Build
import android.text.Editable
import android.text.Html
import android.view.View
import com.galsavik.jiogamessdk.activity.ProfileNewActivity
import com.galsavik.jiogamessdk.utils.Utils
import labels.MultiPlayerLabels

/**
 * Used as a Boolean callback, but the value is ignored: every invocation refreshes the profile
 * view the same way.
 */
public class ProfileLoadCallback(private val activity: ProfileNewActivity) : Function1<Boolean, Unit> {

    fun refreshProfileView() {
        // Prepare runs first and completeProfileRefresh runs last, bracketing all field and label
        // updates.
        ProfileNewActivity.prepareProfileRefresh(activity);
        Utils.canGamerNameBeChanged(activity, ProfileSetupHandler(activity));
        // Every binding access uses !!, so this throws if the activity's binding or any of these
        // views is null.
        ProfileNewActivity.getBinding(activity)!!.progressBar!!.setVisibility(View.INVISIBLE);
        // Empty stored values are skipped, so a field the activity already holds is not blanked by
        // a missing value.
        if (Utils.fullName.length > 0) {
            ProfileNewActivity.setFullName(activity, Utils.fullName);
        }
        if (Utils.gamerName.length > 0) {
            ProfileNewActivity.setGamerName(activity, Utils.gamerName);
        }
        if (Utils.dob.length > 0) {
            ProfileNewActivity.setDob(activity, Utils.dob);
        }
        if (Utils.gender.length > 0) {
            ProfileNewActivity.setGender(activity, Utils.gender);
        }
        ProfileNewActivity.applyProfileDetails(activity);
        ProfileNewActivity.refreshProfileState(activity);
        // Inputs are filled from the activity's values after the setters above, so they show the
        // stored value when one was non-empty, otherwise the activity's previous value.
        ProfileNewActivity.getBinding(activity)!!.usernameInput!!.setText(
            Editable.Factory.getInstance().newEditable(ProfileNewActivity.getGamerName(activity))
        );
        ProfileNewActivity.getBinding(activity)!!.fullNameInput!!.setText(
            Editable.Factory.getInstance().newEditable(ProfileNewActivity.getFullName(activity))
        );
        ProfileNewActivity.getBinding(activity)!!.dobText!!.setText(ProfileNewActivity.getDob(activity));
        // API 24 and above use the MultiPlayerLabels texts. Older versions build the
        // required-field labels with the one-argument Html.fromHtml, each marked with a red
        // asterisk.
        if (Build.VERSION.SDK_INT >= 24) {
            ProfileNewActivity.getBinding(activity)!!.usernameLabel!!.setText(MultiPlayerLabels.usernameLabel())
            ProfileNewActivity.getBinding(activity)!!.fullNameLabel!!.setText(MultiPlayerLabels.fullNameLabel())
            ProfileNewActivity.getBinding(activity)!!.dobLabel!!.setText(MultiPlayerLabels.dobLabel())
            ProfileNewActivity.getBinding(activity)!!.genderLabel!!.setText(MultiPlayerLabels.genderLabel())
        } else {
            ProfileNewActivity.getBinding(activity)!!.usernameLabel!!.setText(
                Html.fromHtml("Username <font color='#EE0000'> *</font>")
            );
            ProfileNewActivity.getBinding(activity)!!.fullNameLabel!!.setText(
                Html.fromHtml("Full Name <font color='#EE0000'> *</font>")
            );
            ProfileNewActivity.getBinding(activity)!!.dobLabel!!.setText(
                Html.fromHtml("DOB <font color='#EE0000'> *</font>")
            );
            ProfileNewActivity.getBinding(activity)!!.genderLabel!!.setText(
                Html.fromHtml("Gender <font color='#EE0000'> *</font>")
            );
        }
        ProfileNewActivity.completeProfileRefresh(activity);
    }

    override fun invoke(value: Boolean) {
        refreshProfileView();
    }
}
