package com.normevex.jiochatapp.ui.adapters.emoticon;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the child views of one list row so they are found once per inflated view.
 */
public class EmoticonShopListAdapter$ViewHolder {
    /**
     * This reference to the owning adapter is set but never read here.
     */
    final EmoticonShopListAdapter adapter;
    ImageView thumbnail;
    ProgressBar downloadProgress;
    TextView descriptionText;
    ImageView newBadge;
    ImageView completeIcon;
    ImageView freeIcon;
    TextView titleText;
    TextView priceText;
    RelativeLayout itemLayout;

    public EmoticonShopListAdapter$ViewHolder(EmoticonShopListAdapter adapter) {
        this.adapter = adapter;
    }
}
