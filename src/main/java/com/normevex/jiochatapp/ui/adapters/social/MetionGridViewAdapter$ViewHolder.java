package com.normevex.jiochatapp.ui.adapters.social;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

/**
 * Holds the views of one mention cell, attached as the view tag; mPortraitLayout is also tagged
 * with mPortrait and portraitText.
 */
public class MetionGridViewAdapter$ViewHolder {
   public TextView contactName;
   public ContactHeaderView mPortrait;
   public RelativeLayout mPortraitLayout;
   public TextView portraitText;
   final MetionGridViewAdapter adapter;

   public MetionGridViewAdapter$ViewHolder(MetionGridViewAdapter adapter) {
      this.adapter = adapter;
   }
}
