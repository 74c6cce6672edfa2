package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding of the category list screen (category_list): the views its screen looks up, each under its own id.
 */
public final class CategoryListBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialToolbar toolbarCategoryList;
    public final ImageButton imageButtonSearch;
    public final ImageButton imageButtonShare;
    public final ShimmerFrameLayout shimmerCategoryList;
    public final NestedScrollView nestedScrollView;
    public final CardView cardViewProgress;
    public final ConstraintLayout constraintLayoutBody;
    public final RecyclerView recyclerViewCategoryList;
    public final LinearLayout linearLayoutTopViewPager;
    public final TextView textViewSubTitleCategoryDetails;
    public final TextView textViewDescriptionCategoryDetails;
    public final ImageView imageViewCategoryDetails;
    public final TabLayout indicatorContainerCategoryList;
    public final ViewPager topViewPagerCategoryDetails;

    public CategoryListBinding(LinearLayout rootView, MaterialToolbar toolbarCategoryList, ImageButton imageButtonSearch, ImageButton imageButtonShare, ShimmerFrameLayout shimmerCategoryList, NestedScrollView nestedScrollView, CardView cardViewProgress, ConstraintLayout constraintLayoutBody, RecyclerView recyclerViewCategoryList, LinearLayout linearLayoutTopViewPager, TextView textViewSubTitleCategoryDetails, TextView textViewDescriptionCategoryDetails, ImageView imageViewCategoryDetails, TabLayout indicatorContainerCategoryList, ViewPager topViewPagerCategoryDetails) {
        this.rootView = rootView;
        this.toolbarCategoryList = toolbarCategoryList;
        this.imageButtonSearch = imageButtonSearch;
        this.imageButtonShare = imageButtonShare;
        this.shimmerCategoryList = shimmerCategoryList;
        this.nestedScrollView = nestedScrollView;
        this.cardViewProgress = cardViewProgress;
        this.constraintLayoutBody = constraintLayoutBody;
        this.recyclerViewCategoryList = recyclerViewCategoryList;
        this.linearLayoutTopViewPager = linearLayoutTopViewPager;
        this.textViewSubTitleCategoryDetails = textViewSubTitleCategoryDetails;
        this.textViewDescriptionCategoryDetails = textViewDescriptionCategoryDetails;
        this.imageViewCategoryDetails = imageViewCategoryDetails;
        this.indicatorContainerCategoryList = indicatorContainerCategoryList;
        this.topViewPagerCategoryDetails = topViewPagerCategoryDetails;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CategoryListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CategoryListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.category_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static CategoryListBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.toolbarCategoryList;
            MaterialToolbar toolbarCategoryList = (MaterialToolbar) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (toolbarCategoryList == null) {
                break missingId;
            }
            id = R.id.imageButtonSearch;
            ImageButton imageButtonSearch = (ImageButton) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (imageButtonSearch == null) {
                break missingId;
            }
            id = R.id.imageButtonShare;
            ImageButton imageButtonShare = (ImageButton) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (imageButtonShare == null) {
                break missingId;
            }
            id = R.id.shimmerCategoryList;
            ShimmerFrameLayout shimmerCategoryList = (ShimmerFrameLayout) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (shimmerCategoryList == null) {
                break missingId;
            }
            id = R.id.nestedScrollView;
            NestedScrollView nestedScrollView = (NestedScrollView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (nestedScrollView == null) {
                break missingId;
            }
            id = R.id.cardViewProgress;
            CardView cardViewProgress = (CardView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (cardViewProgress == null) {
                break missingId;
            }
            id = R.id.constraintLayoutBody;
            ConstraintLayout constraintLayoutBody = (ConstraintLayout) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (constraintLayoutBody == null) {
                break missingId;
            }
            id = R.id.recyclerViewCategoryList;
            RecyclerView recyclerViewCategoryList = (RecyclerView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (recyclerViewCategoryList == null) {
                break missingId;
            }
            id = R.id.linearLayoutTopViewPager;
            LinearLayout linearLayoutTopViewPager = (LinearLayout) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (linearLayoutTopViewPager == null) {
                break missingId;
            }
            id = R.id.textViewSubTitleCategoryDetails;
            TextView textViewSubTitleCategoryDetails = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewSubTitleCategoryDetails == null) {
                break missingId;
            }
            id = R.id.textViewDescriptionCategoryDetails;
            TextView textViewDescriptionCategoryDetails = (TextView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (textViewDescriptionCategoryDetails == null) {
                break missingId;
            }
            id = R.id.imageViewCategoryDetails;
            ImageView imageViewCategoryDetails = (ImageView) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (imageViewCategoryDetails == null) {
                break missingId;
            }
            id = R.id.indicatorContainerCategoryList;
            TabLayout indicatorContainerCategoryList = (TabLayout) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (indicatorContainerCategoryList == null) {
                break missingId;
            }
            id = R.id.topViewPagerCategoryDetails;
            ViewPager topViewPagerCategoryDetails = (ViewPager) com.fasterxml.jackson.annotation.h0_2.n(id, root);
            if (topViewPagerCategoryDetails == null) {
                break missingId;
            }
            return new CategoryListBinding((LinearLayout) root, toolbarCategoryList, imageButtonSearch, imageButtonShare, shimmerCategoryList, nestedScrollView, cardViewProgress, constraintLayoutBody, recyclerViewCategoryList, linearLayoutTopViewPager, textViewSubTitleCategoryDetails, textViewDescriptionCategoryDetails, imageViewCategoryDetails, indicatorContainerCategoryList, topViewPagerCategoryDetails);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
