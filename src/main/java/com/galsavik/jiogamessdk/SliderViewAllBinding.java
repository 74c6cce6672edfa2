package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of a slider view-all row (slider_view_all): the views its screen looks up, each under its own id.
 */
public final class SliderViewAllBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout linearLayoutViewType0;
    public final LinearLayout linearLayoutViewType14;
    public final LinearLayout linearLayoutViewType17;
    public final LinearLayout linearLayoutViewType24;
    public final ImageView imageViewViewType0;
    public final ImageView imageViewViewType14;
    public final ImageView imageViewViewType17;
    public final ImageView imageViewViewType24;

    public SliderViewAllBinding(LinearLayout rootView, LinearLayout linearLayoutViewType0, LinearLayout linearLayoutViewType14, LinearLayout linearLayoutViewType17, LinearLayout linearLayoutViewType24, ImageView imageViewViewType0, ImageView imageViewViewType14, ImageView imageViewViewType17, ImageView imageViewViewType24) {
        this.rootView = rootView;
        this.linearLayoutViewType0 = linearLayoutViewType0;
        this.linearLayoutViewType14 = linearLayoutViewType14;
        this.linearLayoutViewType17 = linearLayoutViewType17;
        this.linearLayoutViewType24 = linearLayoutViewType24;
        this.imageViewViewType0 = imageViewViewType0;
        this.imageViewViewType14 = imageViewViewType14;
        this.imageViewViewType17 = imageViewViewType17;
        this.imageViewViewType24 = imageViewViewType24;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SliderViewAllBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SliderViewAllBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.slider_view_all, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static SliderViewAllBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.linearLayoutViewType0;
            LinearLayout linearLayoutViewType0 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (linearLayoutViewType0 == null) {
                break missingId;
            }
            id = R.id.linearLayoutViewType14;
            LinearLayout linearLayoutViewType14 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (linearLayoutViewType14 == null) {
                break missingId;
            }
            id = R.id.linearLayoutViewType17;
            LinearLayout linearLayoutViewType17 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (linearLayoutViewType17 == null) {
                break missingId;
            }
            id = R.id.linearLayoutViewType24;
            LinearLayout linearLayoutViewType24 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (linearLayoutViewType24 == null) {
                break missingId;
            }
            id = R.id.imageViewViewType0;
            ImageView imageViewViewType0 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageViewViewType0 == null) {
                break missingId;
            }
            id = R.id.imageViewViewType14;
            ImageView imageViewViewType14 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageViewViewType14 == null) {
                break missingId;
            }
            id = R.id.imageViewViewType17;
            ImageView imageViewViewType17 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageViewViewType17 == null) {
                break missingId;
            }
            id = R.id.imageViewViewType24;
            ImageView imageViewViewType24 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageViewViewType24 == null) {
                break missingId;
            }
            return new SliderViewAllBinding((LinearLayout) root, linearLayoutViewType0, linearLayoutViewType14, linearLayoutViewType17, linearLayoutViewType24, imageViewViewType0, imageViewViewType14, imageViewViewType17, imageViewViewType24);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
