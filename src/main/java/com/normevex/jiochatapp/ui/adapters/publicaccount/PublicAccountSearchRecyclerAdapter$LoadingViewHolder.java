package com.normevex.jiochatapp.ui.adapters.publicaccount;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.normevex.jiochatapp.R;

/**
 * Holder for the loading footer row shown while more results are fetched.
 */
public class PublicAccountSearchRecyclerAdapter$LoadingViewHolder extends
        RecyclerView.ViewHolder {
    public ProgressBar progressBar;
    final PublicAccountSearchRecyclerAdapter parentAdapter;

    public PublicAccountSearchRecyclerAdapter$LoadingViewHolder(PublicAccountSearchRecyclerAdapter mainAdapter, View v) {
        super(v);
        parentAdapter= mainAdapter;
        // The footer layout must contain footer_loading, or binding fails on the null bar.
        progressBar = (ProgressBar) v.findViewById(R.id.footer_loading);
    }
}
