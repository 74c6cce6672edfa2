package com.normevex.jiochatapp.ui.adapters.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.normevex.jiochatapp.R;

public class GridElementAdapter$SimpleViewHolder extends RecyclerView.ViewHolder {
    public final ImageView gridItem;
    public final ProgressBar progressBar;
    public GridElementAdapter$SimpleViewHolder(View view) {
        super(view);
        this.gridItem = view.findViewById(R.id.gridElement);
        this.progressBar = view.findViewById(R.id.progress_bar);
        // Starts visible so an empty cell shows progress until the first image finishes loading.
        progressBar.setVisibility(View.VISIBLE);

    }

}
