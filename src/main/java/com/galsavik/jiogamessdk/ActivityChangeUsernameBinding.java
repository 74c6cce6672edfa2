package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * View binding of the change-username screen (activity_change_username): the views its screen looks up, each under its own id.
 */
public final class ActivityChangeUsernameBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialToolbar toolbarChangeUsername;
    public final ImageView imageViewCurrentUserProfile;
    public final TextView textViewCurrentUsernameNew;
    public final CardView cardViewSave;
    public final TextView textViewDiscard;
    public final EditText editTextNewUsername;
    public final ProgressBar progressbarUpdate;
    public final TextView textViewHintNewUsername;
    public final TextView textViewUserNameStatus;
    public final CardView cardViewUpdate;
    public final TextView textViewChangingUsernameDesc;
    public final TextView textViewEditUsername;
    public final LinearLayout layoutChangeUsername;
    public final LinearLayout changeUsernameLayout;

    public ActivityChangeUsernameBinding(LinearLayout rootView, MaterialToolbar toolbarChangeUsername, ImageView imageViewCurrentUserProfile, TextView textViewCurrentUsernameNew, CardView cardViewSave, TextView textViewDiscard, EditText editTextNewUsername, ProgressBar progressbarUpdate, TextView textViewHintNewUsername, TextView textViewUserNameStatus, CardView cardViewUpdate, TextView textViewChangingUsernameDesc, TextView textViewEditUsername, LinearLayout layoutChangeUsername, LinearLayout changeUsernameLayout) {
        this.rootView = rootView;
        this.toolbarChangeUsername = toolbarChangeUsername;
        this.imageViewCurrentUserProfile = imageViewCurrentUserProfile;
        this.textViewCurrentUsernameNew = textViewCurrentUsernameNew;
        this.cardViewSave = cardViewSave;
        this.textViewDiscard = textViewDiscard;
        this.editTextNewUsername = editTextNewUsername;
        this.progressbarUpdate = progressbarUpdate;
        this.textViewHintNewUsername = textViewHintNewUsername;
        this.textViewUserNameStatus = textViewUserNameStatus;
        this.cardViewUpdate = cardViewUpdate;
        this.textViewChangingUsernameDesc = textViewChangingUsernameDesc;
        this.textViewEditUsername = textViewEditUsername;
        this.layoutChangeUsername = layoutChangeUsername;
        this.changeUsernameLayout = changeUsernameLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityChangeUsernameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityChangeUsernameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_change_username, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static ActivityChangeUsernameBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.toolbarChangeUsername;
            MaterialToolbar toolbarChangeUsername = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (toolbarChangeUsername == null) {
                break missingId;
            }
            id = R.id.imageViewCurrentUserProfile;
            ImageView imageViewCurrentUserProfile = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageViewCurrentUserProfile == null) {
                break missingId;
            }
            id = R.id.textViewCurrentUsernameNew;
            TextView textViewCurrentUsernameNew = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewCurrentUsernameNew == null) {
                break missingId;
            }
            id = R.id.cardViewSave;
            CardView cardViewSave = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (cardViewSave == null) {
                break missingId;
            }
            id = R.id.textViewDiscard;
            TextView textViewDiscard = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewDiscard == null) {
                break missingId;
            }
            id = R.id.editTextNewUsername;
            EditText editTextNewUsername = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (editTextNewUsername == null) {
                break missingId;
            }
            id = R.id.progressbarUpdate;
            ProgressBar progressbarUpdate = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (progressbarUpdate == null) {
                break missingId;
            }
            id = R.id.textViewHintNewUsername;
            TextView textViewHintNewUsername = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewHintNewUsername == null) {
                break missingId;
            }
            id = R.id.textViewUserNameStatus;
            TextView textViewUserNameStatus = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewUserNameStatus == null) {
                break missingId;
            }
            id = R.id.cardViewUpdate;
            CardView cardViewUpdate = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (cardViewUpdate == null) {
                break missingId;
            }
            id = R.id.textViewChangingUsernameDesc;
            TextView textViewChangingUsernameDesc = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewChangingUsernameDesc == null) {
                break missingId;
            }
            id = R.id.textViewEditUsername;
            TextView textViewEditUsername = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewEditUsername == null) {
                break missingId;
            }
            id = R.id.layoutChangeUsername;
            LinearLayout layoutChangeUsername = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (layoutChangeUsername == null) {
                break missingId;
            }
            id = R.id.changeUsernameLayout;
            LinearLayout changeUsernameLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (changeUsernameLayout == null) {
                break missingId;
            }
            return new ActivityChangeUsernameBinding((LinearLayout) root, toolbarChangeUsername, imageViewCurrentUserProfile, textViewCurrentUsernameNew, cardViewSave, textViewDiscard, editTextNewUsername, progressbarUpdate, textViewHintNewUsername, textViewUserNameStatus, cardViewUpdate, textViewChangingUsernameDesc, textViewEditUsername, layoutChangeUsername, changeUsernameLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
