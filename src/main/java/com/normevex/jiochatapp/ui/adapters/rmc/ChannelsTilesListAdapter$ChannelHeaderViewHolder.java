package com.normevex.jiochatapp.ui.adapters.rmc;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Holder for the header row of the tile grid; the title and subtitle views are looked up but not
 * yet bound here.
 */
public class ChannelsTilesListAdapter$ChannelHeaderViewHolder
        extends RecyclerView.ViewHolder
{
    private TextView titleView;
    private TextView subtitleView;
    final ChannelsTilesListAdapter adapter;
    
    public ChannelsTilesListAdapter$ChannelHeaderViewHolder(ChannelsTilesListAdapter adapter, View view)
    {
        super(view);
        this.adapter = adapter;
        
        titleView = view.findViewById(2131364815);
        subtitleView = view.findViewById(2131364816);
    }
}
