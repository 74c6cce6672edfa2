package com.normevex.jiochatapp.ui.adapters.social;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

/**
 * Holds the views of one cell of MetionGridViewAddAdapter, attached as the view tag; delete is the
 * per-contact removal icon.
 */
public class MetionGridViewAddAdapter$ViewHolder {
   public TextView contactName;
   public ImageView delete;
   public ContactHeaderView mPortrait;
   public TextView mPortraitText;
   public RelativeLayout mPortraitLayout;
   final MetionGridViewAddAdapter adapter;

   public MetionGridViewAddAdapter$ViewHolder(MetionGridViewAddAdapter adapter) {
      this.adapter = adapter;
   }
}
