package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the game info sheet (fragment_game_info_bottom_sheet): the views its screen looks up, each under its own id.
 */
public final class FragmentGameInfoBottomSheetBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ConstraintLayout constraintInfoView;
    public final ConstraintLayout constraintShareView;

    public FragmentGameInfoBottomSheetBinding(LinearLayout rootView, ConstraintLayout constraintInfoView, ConstraintLayout constraintShareView) {
        this.rootView = rootView;
        this.constraintInfoView = constraintInfoView;
        this.constraintShareView = constraintShareView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentGameInfoBottomSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentGameInfoBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_game_info_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static FragmentGameInfoBottomSheetBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.constraintInfoView;
            ConstraintLayout constraintInfoView = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (constraintInfoView == null) {
                break missingId;
            }
            id = R.id.constraintShareView;
            ConstraintLayout constraintShareView = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (constraintShareView == null) {
                break missingId;
            }
            return new FragmentGameInfoBottomSheetBinding((LinearLayout) root, constraintInfoView, constraintShareView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
