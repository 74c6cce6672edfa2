package com.normevex.jiochatapp.ui.adapters.chat;

import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.application.RCSAppContext;

/**
 * Holder for one carousel card; the card width is fixed once here, when the holder is created.
 */
public class CarouselHolderAdapter$SimpleViewHolder extends RecyclerView.ViewHolder {
    final CarouselHolderAdapter adapter;
    public final ImageView image;
    public final TextView title;
    public final TextView subtitle;
    public final RecyclerView knowMoreView;
    public final CardView cardView;


    public CarouselHolderAdapter$SimpleViewHolder(CarouselHolderAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        this.image = view.findViewById(R.id.image);
        this.title = view.findViewById(R.id.header);
        this.subtitle = view.findViewById(R.id.description);
        this.knowMoreView = view.findViewById(R.id.knowMoreView);
        this.cardView = view.findViewById(R.id.container);
        // A single answer fills the whole width. This depends on answers being set before holders
        // are created, and the size is not rechecked when holders are reused after setElements
        // changes the count.
        if (adapter.answers.size() == 1) {
            DisplayMetrics metrics = new DisplayMetrics();
            // These metrics are fetched but not used in this branch.
            RCSAppContext.getInstance().getCurrentActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            ViewGroup.LayoutParams params = cardView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            cardView.setLayoutParams(params);
            cardView.setCardBackgroundColor(adapter.context.getResources().getColor(R.color.colour_greybg));
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            RCSAppContext.getInstance().getCurrentActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // With several answers each card is 82% of the screen width, e.g. 1080 px gives 885
            // px, so the next card peeks in from the edge.
            double cardWidth = 0.82 * metrics.widthPixels;
            ViewGroup.LayoutParams params = cardView.getLayoutParams();
            params.width = (int)cardWidth;
            cardView.setLayoutParams(params);
            cardView.setCardBackgroundColor(adapter.context.getResources().getColor(R.color.colour_greybg));
        }
        knowMoreView.setLayoutManager(new LinearLayoutManager(RCSAppContext.getInstance().getContext(), LinearLayoutManager.VERTICAL, false));
    }

}
