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
        // isFormReady is cleared first and set again last, bracketing all field and label
        // updates.
        activity.isFormReady = false;
        Utils.canGamerNameBeChanged(activity, ProfileSetupHandler(activity));
        activity.binding.progressbarUpdate.setVisibility(View.INVISIBLE);
        // Empty stored values are skipped, so a field the activity already holds is not blanked by
        // a missing value; so is the login's "null" for a player with no full name yet, as the
        // games home's header skips it.
        if (Utils.fullName.length > 0 && Utils.fullName != "null") {
            activity.fullName = Utils.fullName;
        }
        if (Utils.gamerName.length > 0) {
            activity.gamerName = Utils.gamerName;
        }
        if (Utils.dob.length > 0) {
            activity.dob = Utils.dob;
        }
        if (Utils.gender.length > 0) {
            activity.gender = Utils.gender;
        }
        activity.updateGenderLabel();
        activity.updateHintVisibility();
        // Inputs are filled from the activity's values after the setters above, so they show the
        // stored value when one was non-empty, otherwise the activity's previous value.
        activity.binding.editTextUsername.setText(
            Editable.Factory.getInstance().newEditable(activity.gamerName)
        );
        activity.binding.editTextFullName.setText(
            Editable.Factory.getInstance().newEditable(activity.fullName)
        );
        activity.binding.textViewDob.setText(activity.dob);
        // API 24 and above use the MultiPlayerLabels texts. Older versions build the
        // required-field labels with the one-argument Html.fromHtml, each marked with a red
        // asterisk.
        if (Build.VERSION.SDK_INT >= 24) {
            activity.binding.textViewHintUsername.setText(MultiPlayerLabels.usernameLabel())
            activity.binding.textViewHintFullName.setText(MultiPlayerLabels.fullNameLabel())
            activity.binding.textViewHintDob.setText(MultiPlayerLabels.dobLabel())
            activity.binding.textViewHintGender.setText(MultiPlayerLabels.genderLabel())
        } else {
            activity.binding.textViewHintUsername.setText(
                Html.fromHtml("Username <font color='#EE0000'> *</font>")
            );
            activity.binding.textViewHintFullName.setText(
                Html.fromHtml("Full Name <font color='#EE0000'> *</font>")
            );
            activity.binding.textViewHintDob.setText(
                Html.fromHtml("DOB <font color='#EE0000'> *</font>")
            );
            activity.binding.textViewHintGender.setText(
                Html.fromHtml("Gender <font color='#EE0000'> *</font>")
            );
        }
        activity.isFormReady = true;
    }

    override fun invoke(value: Boolean) {
        refreshProfileView();
    }
}
