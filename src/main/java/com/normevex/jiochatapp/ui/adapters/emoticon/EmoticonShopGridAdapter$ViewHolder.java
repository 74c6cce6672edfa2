package com.normevex.jiochatapp.ui.adapters.emoticon;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the child views of one grid row so they are found once per inflated view, not on every
 * bind.
 */
public class EmoticonShopGridAdapter$ViewHolder {
    /**
     * This reference to the owning adapter is set but never read here.
     */
    final EmoticonShopGridAdapter adapter;
    RelativeLayout itemLayout;
    public View saperator;
    ProgressBar downloadProgress;
    ImageView completeIcon;
    ImageView thumbnail;
    ImageView newBadge;
    TextView titleText;
    public Button stickerDownloadButton;

    public EmoticonShopGridAdapter$ViewHolder(EmoticonShopGridAdapter adapter) {
        this.adapter = adapter;
    }
}
