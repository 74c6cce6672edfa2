package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the not-enough-crowns sheet (dialog_arena_warning): the views its screen looks up, each under its own id.
 */
public final class DialogArenaWarningBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView textViewStandAlone;
    public final Button standAloneButton;
    public final ImageView imageViewMainAvatar;

    public DialogArenaWarningBinding(LinearLayout rootView, TextView textViewStandAlone, Button standAloneButton, ImageView imageViewMainAvatar) {
        this.rootView = rootView;
        this.textViewStandAlone = textViewStandAlone;
        this.standAloneButton = standAloneButton;
        this.imageViewMainAvatar = imageViewMainAvatar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogArenaWarningBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogArenaWarningBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_arena_warning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static DialogArenaWarningBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.textViewStandAlone;
            TextView textViewStandAlone = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewStandAlone == null) {
                break missingId;
            }
            id = R.id.standAloneButton;
            Button standAloneButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (standAloneButton == null) {
                break missingId;
            }
            id = R.id.imageViewMainAvatar;
            ImageView imageViewMainAvatar = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageViewMainAvatar == null) {
                break missingId;
            }
            return new DialogArenaWarningBinding((LinearLayout) root, textViewStandAlone, standAloneButton, imageViewMainAvatar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
