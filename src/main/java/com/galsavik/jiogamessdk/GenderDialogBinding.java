package com.galsavik.jiogamessdk;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the gender choice pop-up (dialog_gender), built by ProfileNewActivity from the views it looks up.
 */
public final class GenderDialogBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView textViewFemale;
    public final TextView textViewMale;
    public final TextView textViewOther;

    public GenderDialogBinding(ConstraintLayout rootView, TextView textViewFemale, TextView textViewMale, TextView textViewOther) {
        this.rootView = rootView;
        this.textViewFemale = textViewFemale;
        this.textViewMale = textViewMale;
        this.textViewOther = textViewOther;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
