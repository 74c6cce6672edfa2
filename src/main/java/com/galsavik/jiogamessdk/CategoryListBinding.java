package com.galsavik.jiogamessdk;

import android.view.View;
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
 * View binding of the category list screen (activity_category_lists), built by its screen from the views it looks up.
 */
public final class CategoryListBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CardView cardViewProgress;
    public final ConstraintLayout constraintLayoutBody;
    public final ImageView imageButtonSearch;
    public final ImageView imageButtonShare;
    public final ImageView imageViewCategoryDetails;
    public final TabLayout indicatorContainerCategoryList;
    public final ConstraintLayout linearLayoutTopViewPager;
    public final NestedScrollView nestedScrollView;
    public final RecyclerView recyclerViewCategoryList;
    public final ShimmerFrameLayout shimmerCategoryList;
    public final TextView textViewDescriptionCategoryDetails;
    public final TextView textViewSubTitleCategoryDetails;
    public final MaterialToolbar toolbarCategoryList;
    public final ViewPager topViewPagerCategoryDetails;

    public CategoryListBinding(LinearLayout rootView, CardView cardViewProgress, ConstraintLayout constraintLayoutBody, ImageView imageButtonSearch, ImageView imageButtonShare, ImageView imageViewCategoryDetails, TabLayout indicatorContainerCategoryList, ConstraintLayout linearLayoutTopViewPager, NestedScrollView nestedScrollView, RecyclerView recyclerViewCategoryList, ShimmerFrameLayout shimmerCategoryList, TextView textViewDescriptionCategoryDetails, TextView textViewSubTitleCategoryDetails, MaterialToolbar toolbarCategoryList, ViewPager topViewPagerCategoryDetails) {
        this.rootView = rootView;
        this.cardViewProgress = cardViewProgress;
        this.constraintLayoutBody = constraintLayoutBody;
        this.imageButtonSearch = imageButtonSearch;
        this.imageButtonShare = imageButtonShare;
        this.imageViewCategoryDetails = imageViewCategoryDetails;
        this.indicatorContainerCategoryList = indicatorContainerCategoryList;
        this.linearLayoutTopViewPager = linearLayoutTopViewPager;
        this.nestedScrollView = nestedScrollView;
        this.recyclerViewCategoryList = recyclerViewCategoryList;
        this.shimmerCategoryList = shimmerCategoryList;
        this.textViewDescriptionCategoryDetails = textViewDescriptionCategoryDetails;
        this.textViewSubTitleCategoryDetails = textViewSubTitleCategoryDetails;
        this.toolbarCategoryList = toolbarCategoryList;
        this.topViewPagerCategoryDetails = topViewPagerCategoryDetails;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
