/*
 * Holds the views of the row_view_type_14 layout and builds them by inflating that layout and
 * finding each child by id. inflate checks eight children in a fixed order and fails fast on the
 * first absent one. It hands seven of them plus the root to the constructor, and getRoot returns
 * that root to callers of the ViewBinding interface.
 */
package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class RowViewType14Binding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView backgroundImage;
    public final RecyclerView recyclerView;
    public final TextView headingText;
    public final TextView subHeadingText;
    public final TextView viewAllText;
    public final View emptyView;
    public final View secondEmptyView;

    /**
     * Stores the given views as they are; inflate is the usual way to get them, already checked
     * non-null.
     */
    public RowViewType14Binding(ConstraintLayout constraintLayout, ImageView imageView, RecyclerView recyclerView, TextView textView, TextView textView2, TextView textView3, View view, View view2) {
        this.rootLayout = constraintLayout;
        this.backgroundImage = imageView;
        this.recyclerView = recyclerView;
        this.headingText = textView;
        this.subHeadingText = textView2;
        this.viewAllText = textView3;
        this.emptyView = view;
        this.secondEmptyView = view2;
    }

    public static RowViewType14Binding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflates with attachToParent false, so viewGroup only supplies layout parameters and the
        // caller attaches the root.
        View view = layoutInflater.inflate(R.layout.row_view_type_14, viewGroup, false);
        // The root must be a ConstraintLayout, and this cast runs before any lookup, so a root of
        // another class throws ClassCastException.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // missingId is updated before each lookup, so the final exception names the first child
        // not found. For example, it names textView_heading_rvbp if the heading is absent.
        int missingId = R.id.imageView_bg_rvbp;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, missingId);
        if (imageView != null) {
            missingId = R.id.linearLayout_textHolder;
            // The text holder must exist but is not kept in the binding.
            if (((LinearLayout) ViewBindings.findChildViewById(view, missingId)) != null) {
                missingId = R.id.recyclerView_rvbp;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, missingId);
                if (recyclerView != null) {
                    missingId = R.id.textView_heading_rvbp;
                    TextView headingText = (TextView) ViewBindings.findChildViewById(view, missingId);
                    if (headingText != null) {
                        missingId = R.id.textView_sub_heading_rvbp;
                        TextView subHeadingText = (TextView) ViewBindings.findChildViewById(view, missingId);
                        if (subHeadingText != null) {
                            missingId = R.id.textView_viewAll_rvbp;
                            TextView viewAllText = (TextView) ViewBindings.findChildViewById(view, missingId);
                            if (viewAllText != null) {
                                missingId = R.id.view_empty_rvbp;
                                View emptyView = ViewBindings.findChildViewById(view, missingId);
                                if (emptyView != null) {
                                    missingId = R.id.view_empty_rvbp2;
                                    View secondEmptyView = ViewBindings.findChildViewById(view, missingId);
                                    if (secondEmptyView != null) {
                                        return new RowViewType14Binding(constraintLayout, imageView, recyclerView, headingText, subHeadingText, viewAllText, emptyView, secondEmptyView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a failed lookup; getResourceName turns the id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public View getRoot() {
        // This is the same object as rootLayout, so it is non-null after inflate.
        return this.rootLayout;
    }
}
