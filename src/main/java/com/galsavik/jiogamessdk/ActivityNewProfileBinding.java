package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * View binding of the profile screen (activity_new_profile), built by ProfileNewActivity from the views it looks up.
 */
public final class ActivityNewProfileBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CardView cardViewSave;
    public final EditText editTextFullName;
    public final EditText editTextUsername;
    public final ImageView imaViewArrowGender;
    public final ImageView imageViewLogo;
    public final ImageView imageViewProfileImage;
    public final LinearLayout linearlayoutParent;
    public final ProgressBar progressbarUpdate;
    public final TextView textViewDob;
    public final TextView textViewGender;
    public final TextView textViewHintDob;
    public final TextView textViewHintFullName;
    public final TextView textViewHintGender;
    public final TextView textViewHintUsername;
    public final TextView textviewChangeAvatar;
    public final TextView textviewPP;
    public final TextView textviewTnC;
    public final MaterialToolbar toolbarProfileNew;
    public final View viewEmpty;
    public final View viewEmptyCounter;

    public ActivityNewProfileBinding(LinearLayout rootView, CardView cardViewSave, EditText editTextFullName, EditText editTextUsername, ImageView imaViewArrowGender, ImageView imageViewLogo, ImageView imageViewProfileImage, LinearLayout linearlayoutParent, ProgressBar progressbarUpdate, TextView textViewDob, TextView textViewGender, TextView textViewHintDob, TextView textViewHintFullName, TextView textViewHintGender, TextView textViewHintUsername, TextView textviewChangeAvatar, TextView textviewPP, TextView textviewTnC, MaterialToolbar toolbarProfileNew, View viewEmpty, View viewEmptyCounter) {
        this.rootView = rootView;
        this.cardViewSave = cardViewSave;
        this.editTextFullName = editTextFullName;
        this.editTextUsername = editTextUsername;
        this.imaViewArrowGender = imaViewArrowGender;
        this.imageViewLogo = imageViewLogo;
        this.imageViewProfileImage = imageViewProfileImage;
        this.linearlayoutParent = linearlayoutParent;
        this.progressbarUpdate = progressbarUpdate;
        this.textViewDob = textViewDob;
        this.textViewGender = textViewGender;
        this.textViewHintDob = textViewHintDob;
        this.textViewHintFullName = textViewHintFullName;
        this.textViewHintGender = textViewHintGender;
        this.textViewHintUsername = textViewHintUsername;
        this.textviewChangeAvatar = textviewChangeAvatar;
        this.textviewPP = textviewPP;
        this.textviewTnC = textviewTnC;
        this.toolbarProfileNew = toolbarProfileNew;
        this.viewEmpty = viewEmpty;
        this.viewEmptyCounter = viewEmptyCounter;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
