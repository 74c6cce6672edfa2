package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * View binding of the crowns transaction history screen (activity_crown_transaction_history): the views its screen looks up, each under its own id.
 */
public final class ActivityCrownTransactionHistoryBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialToolbar toolbarPelvoRixTxnHistory;
    public final ShimmerFrameLayout shimmerTxnList;
    public final NestedScrollView nestedScrollView;
    public final RecyclerView recyclerViewTxnHistory;
    public final ProgressBar progressbarTransaction;

    public ActivityCrownTransactionHistoryBinding(LinearLayout rootView, MaterialToolbar toolbarPelvoRixTxnHistory, ShimmerFrameLayout shimmerTxnList, NestedScrollView nestedScrollView, RecyclerView recyclerViewTxnHistory, ProgressBar progressbarTransaction) {
        this.rootView = rootView;
        this.toolbarPelvoRixTxnHistory = toolbarPelvoRixTxnHistory;
        this.shimmerTxnList = shimmerTxnList;
        this.nestedScrollView = nestedScrollView;
        this.recyclerViewTxnHistory = recyclerViewTxnHistory;
        this.progressbarTransaction = progressbarTransaction;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityCrownTransactionHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCrownTransactionHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_crown_transaction_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static ActivityCrownTransactionHistoryBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.toolbarPelvoRixTxnHistory;
            MaterialToolbar toolbarPelvoRixTxnHistory = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (toolbarPelvoRixTxnHistory == null) {
                break missingId;
            }
            id = R.id.shimmerTxnList;
            ShimmerFrameLayout shimmerTxnList = (ShimmerFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (shimmerTxnList == null) {
                break missingId;
            }
            id = R.id.nestedScrollView;
            NestedScrollView nestedScrollView = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (nestedScrollView == null) {
                break missingId;
            }
            id = R.id.recyclerViewTxnHistory;
            RecyclerView recyclerViewTxnHistory = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (recyclerViewTxnHistory == null) {
                break missingId;
            }
            id = R.id.progressbarTransaction;
            ProgressBar progressbarTransaction = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (progressbarTransaction == null) {
                break missingId;
            }
            return new ActivityCrownTransactionHistoryBinding((LinearLayout) root, toolbarPelvoRixTxnHistory, shimmerTxnList, nestedScrollView, recyclerViewTxnHistory, progressbarTransaction);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
