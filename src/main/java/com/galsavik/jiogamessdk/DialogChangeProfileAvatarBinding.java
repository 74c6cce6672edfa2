package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the change-avatar sheet (dialog_change_profile_avatar): the views its screen looks up, each under its own id.
 */
public final class DialogChangeProfileAvatarBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ProgressBar progressbarUpdateAvatar;
    public final RecyclerView recyclerViewAvatar;
    public final ImageView imageViewBackButton;
    public final CardView cardViewSave;

    public DialogChangeProfileAvatarBinding(LinearLayout rootView, ProgressBar progressbarUpdateAvatar, RecyclerView recyclerViewAvatar, ImageView imageViewBackButton, CardView cardViewSave) {
        this.rootView = rootView;
        this.progressbarUpdateAvatar = progressbarUpdateAvatar;
        this.recyclerViewAvatar = recyclerViewAvatar;
        this.imageViewBackButton = imageViewBackButton;
        this.cardViewSave = cardViewSave;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogChangeProfileAvatarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogChangeProfileAvatarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_change_profile_avatar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static DialogChangeProfileAvatarBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.progressbarUpdateAvatar;
            ProgressBar progressbarUpdateAvatar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (progressbarUpdateAvatar == null) {
                break missingId;
            }
            id = R.id.recyclerViewAvatar;
            RecyclerView recyclerViewAvatar = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (recyclerViewAvatar == null) {
                break missingId;
            }
            id = R.id.imageViewBackButton;
            ImageView imageViewBackButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageViewBackButton == null) {
                break missingId;
            }
            id = R.id.cardViewSave;
            CardView cardViewSave = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (cardViewSave == null) {
                break missingId;
            }
            return new DialogChangeProfileAvatarBinding((LinearLayout) root, progressbarUpdateAvatar, recyclerViewAvatar, imageViewBackButton, cardViewSave);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
